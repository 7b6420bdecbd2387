/*
 * Keeps a stack of live activities that BaseActivity pushes in onCreate and removes in onDestroy,
 * and finishes them one at a time, by class, or all together. The top of the stack is the most
 * recently added activity.
 */
package com.solralor.library.common

import android.app.Activity
import java.util.Stack

object AppManager {

    //activity栈
    private val activityStack: Stack<Activity> by lazy { Stack<Activity>() }


    /**
     * 添加activity
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 移除activity
     */
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * 关闭最后一个activity
     */
    fun finishActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        finishActivity(activityStack.lastElement())
    }

    /**
     * 关闭指定activity
     */
    fun finishActivity(activity: Activity?) {
        activity?.let {
            activityStack.remove(it)
            it.finish()
        }
    }

    /**
     * 关闭指定类名的所有Activity
     */
    fun finishActivity(cls: Class<*>) {
        var index = 0
        var size = activityStack.size
        while (index < size) {
            val activity = activityStack[index]
            if (activity != null && activity.javaClass == cls) {
                finishActivity(activity)
                // The removal shifts the next element into this index, so index and size both step
                // back; for example, matches at 0 and 1 are both found.
                index -= 1
                size -= 1
            }
            index += 1
        }
    }

    /**
     * 获取当前activity
     */
    fun currentActivity(): Activity {
        return activityStack.lastElement()
    }

    fun finishAllActivity() {
        var index = 0
        val size = activityStack.size
        while (index < size) {
            if (activityStack[index] != null) {
                activityStack[index].finish()
            }
            index += 1
        }
        // finish does not run onDestroy at once, so the stack is cleared here, and the later
        // removeActivity calls find nothing.
        activityStack.clear()
    }

    fun appExit() {
        try {
            finishAllActivity()
        } catch (e: Exception) {
        }

    }
}
