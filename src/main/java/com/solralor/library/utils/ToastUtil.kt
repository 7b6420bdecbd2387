/*
 * Shows short or long toast messages through one Toast instance kept for the whole process. The
 * first call of any overload creates it from its context and text. Every later call only swaps the
 * text and duration on that same instance and shows it again, so a new message replaces the
 * current one instead of queueing behind it. Because of that reuse, the context passed to later
 * calls is not used.
 */
package com.solralor.library.utils

import android.content.Context
import android.widget.Toast

import com.solralor.library.BaseApplication

object ToastUtil {
    /**
     * Null only until the first show call; nothing here resets it.
     */
    private var mToast: Toast? = null
    fun showShortToast(context: Context, resId: Int) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
        } else {
            mToast!!.setText(resId)
            mToast!!.setDuration(Toast.LENGTH_SHORT)
        }
        mToast!!.show()
    }

    /**
     * Uses BaseApplication.appContext when it creates the first toast, so it can be called without
     * a Context at hand.
     */
    fun showShortToast(resId: Int) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.appContext, resId, Toast.LENGTH_SHORT)
        } else {
            mToast!!.setText(resId)
            mToast!!.setDuration(Toast.LENGTH_SHORT)
        }
        mToast!!.show()
    }

    fun showShortToast(hint: String) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.appContext, hint, Toast.LENGTH_SHORT)
        } else {
            mToast!!.setText(hint)
            mToast!!.setDuration(Toast.LENGTH_SHORT)
        }
        mToast!!.show()
    }

    fun showShortToast(context: Context, hint: String) {
        if (mToast == null) {
            mToast = Toast.makeText(context, hint, Toast.LENGTH_SHORT)
        } else {
            mToast!!.setText(hint)
            mToast!!.setDuration(Toast.LENGTH_SHORT)
        }
        mToast!!.show()
    }

    fun showLongToast(context: Context, resId: Int) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resId, Toast.LENGTH_LONG)
        } else {
            mToast!!.setText(resId)
            mToast!!.setDuration(Toast.LENGTH_LONG)
        }
        mToast!!.show()
    }

    fun showLongToast(context: Context, hint: String) {
        if (mToast == null) {
            mToast = Toast.makeText(context, hint, Toast.LENGTH_LONG)
        } else {
            mToast!!.setText(hint)
            mToast!!.setDuration(Toast.LENGTH_LONG)
        }
        mToast!!.show()
    }
}
