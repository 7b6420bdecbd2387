/*
 * Holds one page block whose fields are all strings except height_style, url_type and the two
 * lists, and tells a multi-type list adapter which layout to use. getItemType is its only logic:
 * it turns the block_type code into a BlockType key.
 */
package com.solralor.pay.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Block(
    val block_type: String,//类型(图片:0  导航:2  热销商品标签:3  课程discount:13 文字广告、公告：10  两个图片：1）
    val div_order: String,//分割线(1  显示   0  不显示)
    val goods: String,
    val goods_list: List<Goods>,
    val msg_bg_color: String,
    val msg_font_color: String,
    val name_show: String,
    val nav: List<Nav>?,
    val notice_pic: String,
    val num: String,//图片列表个数
    val order: String,//排序，从小到大排序
    val roll_time: String,
    val search_style: String,
    val shape_type: String,
    val show_type: String,
    val spacing: String,
    val app_url: String,
    val width: String,
    val height: String,
    val height_style: Int,
    val pic: String,
    val url: String,
    val url_type: Int,
    val tab_title: String,
    val text_font: String,
    val timeid: String
) :
    MultiItemEntity {
    /**
     * Compares block_type with the string value of each listed constant and returns that
     * constant's int key. For example, "13" gives 13 and "2222" gives 2222. Any other string gives
     * -1, including "1", which TYPE_BANNER carries but this when does not list.
     */
    override fun getItemType(): Int {
        // Matching is exact string equality, so " 3" or "03" does not match "3".
        return when (block_type) {
            BlockType.TYPE_GOODS_CATEGORY_NAME.value -> {
                BlockType.TYPE_GOODS_CATEGORY_NAME.key
            }
            BlockType.TYPE_NAV.value -> {
                BlockType.TYPE_NAV.key
            }
            BlockType.TYPE_IMAGE.value -> {
                BlockType.TYPE_IMAGE.key
            }
            BlockType.TYPE_BANNER_TEXT.value -> {
                BlockType.TYPE_BANNER_TEXT.key
            }
            BlockType.TYPE_STUDENT.value -> {
                BlockType.TYPE_STUDENT.key
            }
            BlockType.TYPE_GOODS_HOT.value -> {
                BlockType.TYPE_GOODS_HOT.key
            }
            BlockType.TYPE_GOODS_DISCOUNT.value -> {
                BlockType.TYPE_GOODS_DISCOUNT.key
            }
            else -> {
                BlockType.TYPE_NONE.key
            }
        }
    }
}
