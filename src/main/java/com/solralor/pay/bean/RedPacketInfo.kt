/*
 * Immutable red packet details: a name, a type code and price bounds.
 */
package com.solralor.pay.bean

data class RedPacketInfo(
    val max_price: Double,
    val min_price: Double,
    val name: String,
    val type: Int
)
