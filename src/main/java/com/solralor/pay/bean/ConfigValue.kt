/*
 * Pairs an appid with a secret, both non-null strings.
 */
package com.solralor.pay.bean

data class ConfigValue(
    val appid: String,
    val secret: String
)
