/*
 * Pairs each block kind's int view-type key with the string code that Block.getItemType matches.
 */
package com.solralor.pay.bean

/**
 * Every value is the decimal text of its key, so each code maps to exactly one key.
 */
enum class BlockType(val key: Int, val value: String) {
    /**
     *没有类型
     */
    TYPE_NONE(-1, "-1"),

    /**
     * 图片类型
     */
    TYPE_IMAGE(0, "0"),


    /**
     * 课程分类名字
     */
    TYPE_GOODS_CATEGORY_NAME(1111, "1111"),

    /**
     * 广告类型
     */
    TYPE_BANNER(1, "1"),

    /**
     * 导航类型
     */
    TYPE_NAV(2, "2"),
    /**
     * 文字广告类型
     */
    TYPE_BANNER_TEXT(10, "10"),

    /**
     * 科目类型
     */
    TYPE_STUDENT(2222, "2222"),
    /**
     * 热卖课程
     */
    TYPE_GOODS_HOT(3, "3"),
    /**
     * 折扣课程
     */
    TYPE_GOODS_DISCOUNT(13, "13")
}
