/*
 * Supplies reusable ObservableTransformers for Observable.compose that move upstream work off the
 * main thread and deliver results on the Android main thread.
 */
package com.solralor.library.utils

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object TransformUtils {
    /**
     * 默认线程调度
     */
    @JvmStatic
    fun <T> defaultSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            // Subscription and disposal both run on the io pool. observeOn comes last, so the
            // subscriber and any operators added after compose run on the main thread.
            it.unsubscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * realm线程调度
     */
    @JvmStatic
    fun <T> realmSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            // newThread starts a fresh thread for each subscription rather than drawing from the
            // io pool.
            it.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
