/*
 * Holds one favourited goods entry, with its price kept as text.
 */
package com.solralor.pay.bean

data class FavouriteGood (
     val cat_id3:Int,
     val distance:Double,
     val goods_id:Int,
     val goods_name:String,
     val is_virtual:Int,
     val shop_price:String,
     val store_id:Int
 )
