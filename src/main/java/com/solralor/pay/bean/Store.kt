/*
 * Groups one store's cart entries and check state into a list row that always reports the
 * shopping-cart item type.
 */
package com.solralor.pay.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Store(var cartList: List<Cart>,
                 var isNotCheckAll: Boolean,
                 val is_own_shop: Int,
                 val store_id: Int,
                 val store_logo: String,
                 val store_name: String) : MultiItemEntity {

    /**
     * Every Store returns the same key, so the multi-type adapter gives all store rows one layout.
     */
    override fun getItemType(): Int {
        return ShoppingCartType.TYPE_SHOPPING_CART.key
    }
}
