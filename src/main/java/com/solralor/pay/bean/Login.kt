/*
 * Immutable data class of ten values: nine strings plus an integer status.
 */
package com.solralor.pay.bean

data class Login(
    val author: String,
    val bank_code: String,
    val code: String,
    val desc: String,
    val icon: String,
    val name: String,
    val scene: String,
    val status: Int,
    val type: String,
    val version: String
)
