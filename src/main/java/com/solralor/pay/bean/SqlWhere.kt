/*
 * Immutable trio of goods, num and order fields, all held as strings.
 */
package com.solralor.pay.bean

data class SqlWhere(
    val goods: String,
    val num: String,
    val order: String
)
