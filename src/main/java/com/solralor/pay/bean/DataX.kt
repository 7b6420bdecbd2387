/*
 * Describes one goods item: its id, name and image, prices stored as strings, and a spec price
 * list.
 */
package com.solralor.pay.bean

data class DataX(
    val exch_price: String,
    val goods_id: Int,
    val goods_name: String,
    val original_img: String,
    val shop_price: String,
    val spec_goods_price: List<SpecGoodsPrice>
)
