/*
 * Immutable pair of an earn string and an integer type code.
 */
package com.solralor.pay.bean

data class RedPacketResult(
    val earn: String,
    val type: Int
)
