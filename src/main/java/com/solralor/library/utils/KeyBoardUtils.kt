/*
 * Hides the soft keyboard by handing the EditText's window token to the system InputMethodManager,
 * with no extra flags.
 */
package com.solralor.library.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘工具
 */
object KeyBoardUtils {

    /**
     * 关闭editText弹出的软键盘
     */
    fun closeKeyboard(editText: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
