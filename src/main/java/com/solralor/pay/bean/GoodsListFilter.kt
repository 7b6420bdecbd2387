/*
 * Holds one brand or price filter entry shown in a multi-type list.
 */
package com.solralor.pay.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class GoodsListFilter(
    var href: String = "",
    var id: Int = 0,
    var name: String = "",
    var item_type: Int = FilterType.TYPE_ITEM.type
): MultiItemEntity {
    /**
     * Defaults to TYPE_ITEM.
     */
    override fun getItemType(): Int {
        return item_type
    }
}
