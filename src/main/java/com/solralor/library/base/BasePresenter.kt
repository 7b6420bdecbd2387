/*
 * Collects RxJava subscriptions in one CompositeDisposable created on first add; unDisposable
 * clears it, disposing every held subscription while keeping the container usable for later adds.
 */
package com.solralor.library.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter {
    private var mCompositeDisposable: CompositeDisposable? = null
    fun addDisposable(disposable: Disposable) {
        mCompositeDisposable?: also {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(disposable)
    }

    fun unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.clear()
        }
    }
}
