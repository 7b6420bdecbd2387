/*
 * DisposableObserver that passes each item to netSuccess and converts errors through
 * NetErrorHandle before netError; completion is ignored, and subclasses override only the hooks
 * they need.
 */
package com.solralor.library.common

import io.reactivex.observers.DisposableObserver

/**
 * 重构网络请求Observer
 */
open class Observer<T>: DisposableObserver<T>() {

    override fun onNext(t: T) {
        netSuccess(t)
    }

    override fun onError(e: Throwable) {
        val error = NetErrorHandle.handleError(e)
        netError(error)
    }
    open fun netSuccess(t: T) {}

    open fun netError(e: RequestError){}

    override fun onComplete() {}
}
