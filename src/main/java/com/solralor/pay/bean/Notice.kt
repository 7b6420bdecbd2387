/*
 * Carries one notice entry; five fields are var and can change after construction, the rest are
 * fixed, and equality compares all sixteen.
 */
package com.solralor.pay.bean

data class Notice(
    val desc: String,
    val end_date: String,
    val id: String,
    val start_date: String,
    val title: String,
    val to_url: String,
    val url_type: String,
    val app_url: String,
    val type: Int,
    val sort: Int,
    var money: Int,
    var is_able: String,
    var goods_id: String,
    var item_id: String,
    var coupon_id: String,
    val url: String,
)
