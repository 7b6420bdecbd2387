/*
 * Groups config entries with payment and login lists, and any of those lists may be null.
 */
package com.solralor.pay.bean

data class ConfigBean(
    val config: List<Config>?,
    val payment: List<Login>?,
    val login: List<Login>?,
)
