/*
 * Holds page settings as string fields plus an optional block list.
 */
package com.solralor.pay.bean

data class HomeData(
    val blocks: List<Block>?,
    val footer_id: String,
    val is_footer: String,
    val is_header: String,
    val is_notice: String,
    val is_search: String,
    val is_shop: String,
    val search_id: String,
    val search_style: String
)
