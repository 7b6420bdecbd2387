/*
 * Collects absolute URLs and action names used outside the Retrofit interface; URL_IMAGE is a
 * format string taking width, height and goods id.
 */
package com.solralor.pay.api

/**
 * 相关链接
 */
const val BASE_HOST = "http://shop.mall.example/"

const val BASE_HOST_PREFIX = "http://shop.mall.example"
const val URL_LOTTERY = "http://pay.mall.example/cj/lottery.html?"

const val URL_IMAGE = "http://shop.mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s"
const val URL_PAY_UNION_PAY = "$BASE_HOST_PREFIX/index.php?m=api&c=NewUnionPay&a=dopay"

const val ACTION_GOODS_SEARCH = "search"
const val ACTION_GOODS_LIST = "goodsList"
