/*
 * Holds one goods specification option with its prices and image.
 */
package com.solralor.pay.bean

import java.io.Serializable

data class GoodsSpec(
    val exch_price: String,
    val item_id: Int,
    val key_name: String,
    val price: String,
    val spec_img: String
) : Serializable
