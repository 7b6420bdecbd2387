/*
 * Holds one goods category record with parent link, level, display flags and commission.
 */
package com.solralor.pay.bean

/**
 * Every field is required; none has a default.
 */
data class GoodsSecondLevelCategoryData(
    val id: Int,
    val name: String,
    val mobile_name: String,
    val parent_id: Int,
    val parent_id_path: String,
    val level: Int,
    val sort_order: Int,
    val is_show: Int,
    val image: String,
    val is_hot: Int,
    val cat_group: Int,
    val commission: Int,
    val commission_rate: Int,
    val type_id: Int
)
