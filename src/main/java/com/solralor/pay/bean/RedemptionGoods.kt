/*
 * Groups one Goods with its Activity and Store, plus untyped lists of comments and specs.
 */
package com.solralor.pay.bean

data class RedemptionGoods(
    val activity: Activity,
    val comment: List<Any>,
    val goods: Goods,
    val goods_spec_list: List<Any>,
    val spec_goods_price: List<Any>,
    val store: Store
)
