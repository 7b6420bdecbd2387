/*
 * Holds one product's id, name, price and cat_id3, all as strings.
 */
package com.solralor.pay.bean

data class HighQualityGood(
    val cat_id3: String,
    val goods_id: String,
    val goods_name: String,
    val shop_price: String
)
