/*
 * Per-item spec pricing, with price and exch_price both kept as strings.
 */
package com.solralor.pay.bean

data class SpecGoodsPrice(
    val exch_price: String,
    val item_id: Int,
    val key_name: String,
    val price: String,
    val spec_img: String
)
