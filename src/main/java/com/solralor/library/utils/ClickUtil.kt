/*
 * Detects repeated clicks per call site. The caller's file and line key the time of its last call,
 * and a gap of 1 to 999 ms counts as fast.
 */
package com.solralor.library.utils

/**
 * 防暴力连击工具
 */
object ClickUtil {
    private val records = HashMap<String, Long>()

    fun isFastClick(): Boolean {
        if (records.size > 1000) {
            records.clear()
        }
        val stack = Throwable().stackTrace
        val s = stack[1].fileName + stack[1].lineNumber
        val lastClickTime = records.get(s)
        val thisClickTime = System.currentTimeMillis()
        records.put(s, thisClickTime)
        return (thisClickTime - (lastClickTime ?: 0L)) in 1..999
    }
}
