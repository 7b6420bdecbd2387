/*
 * Holds one configuration entry; every field, including value, is a non-null string.
 */
package com.solralor.pay.bean

data class Config(
    val desc: String,
    val id: String,
    val inc_type: String,
    val name: String,
    val value: String
)
