/*
 * Wraps the list of favourited goods entries under a single field.
 */
package com.solralor.pay.bean

data class FavouriteGoods (
    val favourite_goods:List<FavouriteGood>
)
