/*
 * Models one shopping-cart line read from JSON by Gson; goods_num and selected are var, so
 * quantity and selection can be changed on the instance in place.
 */
package com.solralor.pay.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson reads id, store_id and goods_num under either key, e.g. "cartID" or "id", but writes only
 * the first name.
 */
data class Cart(
    @SerializedName("cartID", alternate = ["id"]) val id: String,
    @SerializedName("storeID", alternate = ["store_id"]) val store_id: String,
    @SerializedName("goodsNum", alternate = ["goods_num"]) var goods_num: Int,
    val add_time: Int,
    val bar_code: String,
    val cat_id3: Int,
    val goods_id: String,
    val goods_name: String,
    val is_balance_pay: Int,
    val goods_price: String,
    val goods_sn: String,
    val is_on_sale: Int,
    val item_id: String,
    val market_price: String,
    val member_goods_price: String,
    val prom_id: String,
    val prom_title: String,
    val prom_type: Int,
    var selected: Int,
    val session_id: String,
    val sgs_id: Int,
    val shop_id: Int,
    val sku: String,
    val spec_key: String,
    val spec_key_name: String,
    val store_count: Int,
    val user_id: String,
    val weight: Int
)
