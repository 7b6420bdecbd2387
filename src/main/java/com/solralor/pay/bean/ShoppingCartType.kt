package com.solralor.pay.bean

/**
 * 购物车 item布局类型
 */
enum class ShoppingCartType(val key: Int, val value: String) {
    /**
     * Each key equals its ordinal, and value is that key as text; reordering entries breaks this.
     */
    TYPE_NONE(0, "0"),                //无数据
    TYPE_GOODS_CATEGORY_NAME(1, "1"),      //商品类型名称
    TYPE_SHOPPING_CART_EMPTY(2, "2"),          //购物车空
    TYPE_SHOPPING_CART(3, "3"),           //购物车
    TYPE_GUESS_YOU_LIKE_GOODS(4, "4")     //猜你喜欢
}
