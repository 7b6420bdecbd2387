package com.solralor.pay.bean

/**
 * 购物车实体类
 */
data class ShoppingCart(
    var storeList: MutableList<Store>?,
    val total_price: TotalPrice?
)
