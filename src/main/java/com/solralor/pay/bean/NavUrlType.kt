/*
 * Maps each constant to an Int code. The codes are not in declared order: 2222 comes before 5.
 */
package com.solralor.pay.bean

enum class NavUrlType(val type: Int) {
    TYPE_CUSTOM_URL(0),
    TYPE_APP_URL(1),
    TYPE_GOODS_CATEGORY(2),
    TYPE_GOODS_DETAIL(3),
    TYPE_GOODS_CUSTOM_ACTIVITY(4),
    TYPE_CUSTOM_STUDENT(2222),
    TYPE_NEWS(5)
}
