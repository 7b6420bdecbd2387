/*
 * Turns view clicks into RxJava streams and passes them to a callback. setOnClickListeners builds
 * one click Observable per target and calls the action only for the first click in each 500 ms
 * window. Subscribing runs ViewClickOnSubscribe, which installs the view's click listener.
 */
package com.solralor.library.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

object RxView {
    fun setOnClickListeners(action: Action1<View>, vararg target: View) {
        target.forEach {
            // throttleFirst passes one click, then drops the rest for 500 ms: taps at 0, 200 and
            // 600 ms give actions at 0 and 600.
            RxView.onClick(it).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                action.onClick(it)
            }
        }
    }


    /**
     * View点击事件流
     * @param view 需要监听View
     * @return Observable
     */
    private fun onClick(view: View): Observable<View> {
        Preconditions.checkNotNull(view, "view == null")
        return Observable.create(ViewClickOnSubscribe(view))
    }

    private class ViewClickOnSubscribe(private val view: View) : ObservableOnSubscribe<View> {

        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<View>) {
            Preconditions.checkUiThread()
            val listener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!e.isDisposed) {
                        e.onNext(view)
                    }
                }
            }
            // setOnClickListener replaces any listener already on the view, so a later
            // subscription on the same view takes over its clicks.
            view.setOnClickListener(listener)
        }
    }

    interface Action1<T> {
        fun onClick(view: T)
    }

}
