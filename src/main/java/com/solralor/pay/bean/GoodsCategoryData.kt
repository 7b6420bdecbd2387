/*
 * Describes one goods category and nests its child categories in sub_category to form a tree. Only
 * isSelected can be changed, and it starts as false.
 */
package com.solralor.pay.bean

data class GoodsCategoryData (
    val id:Int,
    val name:String,
    val mobile_name:String,
    val parent_id:Int,
    val parent_id_path:String,
    val sort_order:Int,
    val is_show:Int,
    val image:String,
    val is_hot:Int,
    val cat_group:Int,
    val commission:Int,
    val commission_rate:Int,
    val type_id:Int,
    val sub_category:List<GoodsCategoryData>,
    var isSelected:Boolean = false
)
