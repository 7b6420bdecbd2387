/*
 * Immutable record. goods is a nullable list that may itself hold null entries, so check both. All
 * other fields are non-null.
 */
package com.solralor.pay.bean

data class Lottery(
    val act_name: String,
    val add_time: String,
    val cate: Int,
    val draw_time: String,
    val goods: List<Goods?>?,
    val id: String,
    val image_url:String,
    val item_id: String,
    val name: String,
    val pack: String,
    val prize_id: String,
    val prizes: String,
    val status: Int,
    val title:String,
    val type_id: Int,
    val user_id: String

)
