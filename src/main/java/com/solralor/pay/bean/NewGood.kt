/*
 * Keeps all three values, shop_price included, as Strings.
 */
package com.solralor.pay.bean

data class NewGood(
    val goods_id: String,
    val goods_name: String,
    val shop_price: String
)
