/*
 * Holds one goods record plus an item_type tag that places it among the blocks of a multi-type
 * list. Most fields default to empty strings or zero, but comment_statistics and good_comment_rate
 * have no default and must be passed in. Implementing MultiItemEntity lets a multi-type adapter
 * ask getItemType for the layout key, while Serializable lets the whole object travel between
 * components.
 */
package com.solralor.pay.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.solralor.pay.bean.BlockType.*
import java.io.Serializable

/**
 * Java serialization also writes prom, spec_goods_price and comment_statistics, so their types
 * must be serializable whenever those fields are set.
 */
data class Goods(
    var item_type: String = "",
    var cat_id3: Int = 0,
    var brand_id: Int = 0,
    var click_count: Int = 0,
    var close_reason: String = "",
    var collect_sum: Int = 0,
    var comment_count: Int = 0,
    var cost_price: String = "",
    var create_time: String = "",
    var distribut: String = "",
    var exchange_integral: Int = 0,
    var give_integral: Int = 0,
    var goods_content: String = "",
    var goods_id: String = "",
    var goods_name: String = "",
    var goods_remark: String = "",
    var goods_sn: String = "",
    var goods_state: Int = 0,
    var goods_type: Int = 0,
    var is_free_shipping: Int = 0,
    var is_hot: Int = 0,
    var is_new: Int = 0,
    var is_on_sale: Int = 0,
    var is_own_shop: Int = 0,
    var is_recommend: Int = 0,
    var is_virtual: Int = 0,
    var keywords: String = "",
    var label_id: String = "",
    var label_name: String = "",
    var last_update: Int = 0,
    var market_price: String = "",
    var mobile_content: String = "",
    var on_time: Int = 0,
    var original_img: String = "",
    var plate_bottom: Int = 0,
    var plate_top: Int = 0,
    var prom_id: Int = 0,
    var prom_type: Int = 0,
    var sales_sum: Int = 0,
    var shop_price: String = "",
    var exch_price: String = "",
    var sku: String = "",
    var sort: String = "",
    var spu: String = "",
    var store_name: String = "",
    var store_cat_id1: Int = 0,
    var store_cat_id2: Int = 0,
    var store_count: Int = 0,
    var store_id: Int = 0,
    var suppliers_id: Int = 0,
    var template_id: Int = 0,
    var prom: Prom?=null,
    var spec_goods_price: MutableList<GoodsSpec>?=null,
    val comment_statistics: CommentStatistics,
    val good_comment_rate: Int
) : Serializable, MultiItemEntity {
    override fun getItemType(): Int {
        // Matches item_type against each BlockType entry's value string and returns that entry's
        // Int key; for example, an item_type equal to TYPE_BANNER.value yields TYPE_BANNER.key.
        // Branches are checked top to bottom, so if two values were equal the earlier one wins,
        // and any string matching none of the six returns TYPE_NONE.key.
        return when (item_type) {
            TYPE_GOODS_CATEGORY_NAME.value -> TYPE_GOODS_CATEGORY_NAME.key
            TYPE_BANNER.value -> TYPE_BANNER.key
            TYPE_NAV.value -> TYPE_NAV.key
            TYPE_BANNER_TEXT.value -> TYPE_BANNER_TEXT.key
            TYPE_GOODS_HOT.value -> TYPE_GOODS_HOT.key
            TYPE_GOODS_DISCOUNT.value -> TYPE_GOODS_DISCOUNT.key
            else -> TYPE_NONE.key
        }
    }

}
