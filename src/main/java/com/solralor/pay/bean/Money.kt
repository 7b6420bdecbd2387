/*
 * Groups three Double amounts in one immutable value with generated equality.
 */
package com.solralor.pay.bean

data class Money(
    val achieve_money: Double,
    val today_money: Double,
    val withdrawals_money: Double
)
