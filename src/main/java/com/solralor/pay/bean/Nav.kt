/*
 * A row for multi-type lists: getItemType maps type when it is set, and item_type otherwise, to a
 * view type key.
 */
package com.solralor.pay.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 导航、轮播项：首页各区块的导航项，也用作首页和购物车列表中的标题行
 */
data class Nav(
    var item_type: String = "",//首页列表类型，取 BlockType 的 value
    val type: String = "",//购物车列表类型，取 ShoppingCartType 的 value
    val tab_title: String = "",
    val title_name: String = "",
    val pic: String = "",
    val url: String = "",
    val url_type: Int = 0,
    val app_url: String = "",
    val notice_info: String = "",
    val goods_list: List<Goods> = listOf()
) : MultiItemEntity {
    override fun getItemType(): Int {
        return if (type.isNotEmpty()) {
            // first throws on a cart type with no matching entry, while an unknown item_type falls
            // back to TYPE_NONE.
            ShoppingCartType.values().first { it.value == type }.key
        } else {
            (BlockType.values().find { it.value == item_type } ?: BlockType.TYPE_NONE).key
        }
    }
}
