/*
 * Gives each kind of filter row a distinct integer code, from 0 to 3.
 */
package com.solralor.pay.bean

enum class FilterType(val type:Int) {
    TYPE_TITLE(0),TYPE_ITEM(1),TYPE_PRICE(2),TYPE_CUSTOM_PRICE(3);
}
