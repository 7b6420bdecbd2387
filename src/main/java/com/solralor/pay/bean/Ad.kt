package com.solralor.pay.bean

/**
 * 首页广告
 */
class Ad
