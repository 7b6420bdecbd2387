/*
 * Models a filter heading row that can expand, carrying its filter entries and a hasMore flag.
 */
package com.solralor.pay.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class FilterTitle (
    var name:String = "",
    var type:Int = 0,
    var filterId:String = "",
    var item:List<GoodsListFilter> = emptyList(),
    var hasMore:Boolean = false
): AbstractExpandableItem<GoodsListFilter>(),MultiItemEntity{
    /**
     * Item type and level both use TYPE_TITLE, so every heading reports 0 for each.
     */
    override fun getItemType(): Int = FilterType.TYPE_TITLE.type
    override fun getLevel(): Int = FilterType.TYPE_TITLE.type
}
