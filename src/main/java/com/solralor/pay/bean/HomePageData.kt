/*
 * Groups ad and product lists with a server time value.
 */
package com.solralor.pay.bean

data class HomePageData(
    val ad: List<Ad>,
    val flash_sale_goods: List<Any>,
    val high_quality_goods: List<HighQualityGood>,
    val new_goods: List<NewGood>,
    val promotion_goods: List<PromotionGood>,
    val server_time: Int
)
