/*
 * Pairs field c with a goods price stored as a Double.
 */
package com.solralor.pay.bean

data class LevelOrder(
    val c: Int,
    val goods_price: Double
)
