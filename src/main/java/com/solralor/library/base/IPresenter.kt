/*
 * Presenter contract that binds to a BaseView and later releases it.
 */
package com.solralor.library.base

interface IPresenter<T: BaseView> {
    fun attachView(mRootView: T)

    fun detachView()
}
