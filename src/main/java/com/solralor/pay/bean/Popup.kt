/*
 * Groups Notice entries into three lists, any of which may be null rather than empty.
 */
package com.solralor.pay.bean

data class Popup(
    val elastic: List<Notice>?,
    val susp: List<Notice>?,
    val other: List<Notice>?
)
