/*
 * Fail-fast checks: checkNotNull throws with the caller's message on null, and checkUiThread
 * throws, naming the current thread, unless it runs on the main looper's thread.
 */
package com.solralor.library.rx

import android.os.Looper

/**
 * RxView用的参数与线程检查
 */
object Preconditions {

    /**
     * value为null时抛出NullPointerException(message)
     */
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * 不在主线程时抛出IllegalStateException
     */
    fun checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name)
        }
    }
}
