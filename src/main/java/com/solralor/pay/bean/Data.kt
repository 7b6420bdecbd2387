/*
 * Carries a titled section with content, an integer type and its goods list.
 */
package com.solralor.pay.bean

data class Data(
    val content: String,
    val data: List<Goods>,
    val title: String,
    val type: Int
)
