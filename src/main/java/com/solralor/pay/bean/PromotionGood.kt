/*
 * Pairs a goods id and name with its end time and shop price, all kept as strings.
 */
package com.solralor.pay.bean

data class PromotionGood(
    val end_time: String,
    val goods_id: String,
    val goods_name: String,
    val shop_price: String
)
