/*
 * Registers itself on the view's tree observer in its constructor, so watching starts at once. The
 * single isSoftKeyboardOpened flag turns the per-layout comparison into edge events. Listeners
 * hear about each change once, not on every layout pass, in the order they were added.
 */
package com.solralor.library.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 软键盘开关监听: 每次布局后比较窗口可见区域与根布局的高度, 差值超过根布局高度的1/4即视为软键盘弹出
 */
class SoftKeyboardStateHelper(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

    private val listeners = mutableListOf<SoftKeyboardStateListener>()
    private var isSoftKeyboardOpened = false

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val rootHeight = view.rootView.height
        // 状态栏和导航栏也算在差值里, 所以用1/4作门槛
        val heightDiff = rootHeight - rect.height()
        // Example: a root height of 2000 sets the threshold at 500. A visible frame of 1200 makes
        // the difference 800, which is reported as the keyboard height.
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true
            listeners.forEach { it.onSoftKeyboardOpened(heightDiff) }
        } else if (isSoftKeyboardOpened && heightDiff <= rootHeight / 4) {
            isSoftKeyboardOpened = false
            listeners.forEach { it.onSoftKeyboardClosed() }
        }
    }

    fun addSoftKeyboardStateListener(listener: SoftKeyboardStateListener) {
        listeners.add(listener)
    }

    interface SoftKeyboardStateListener {
        fun onSoftKeyboardOpened(keyboardHeightInPx: Int)

        fun onSoftKeyboardClosed()
    }
}
