/*
 * Holds one recommended product and marks it as an entry for a multi-type list.
 */
package com.solralor.pay.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class GuessYouLikeGoods(
    val comment_count: Int,
    val goods_id: String,
    val goods_name: String,
    val goods_sn: String,
    val is_virtual: Int,
    val shop_price: String
): MultiItemEntity {
    /**
     * Every instance reports this same ShoppingCartType key.
     */
    override fun getItemType(): Int = ShoppingCartType.TYPE_GUESS_YOU_LIKE_GOODS.key
}
