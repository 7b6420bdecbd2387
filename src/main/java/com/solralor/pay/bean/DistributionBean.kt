/*
 * Bundles distribution figures: lower counts, money, reward, sales volume, store name and time,
 * and user.
 */
package com.solralor.pay.bean

data class DistributionBean(
    val lower_count: List<Int>,
    val money: Money,
    val reward: String,
    val sales_volume: String,
    val store_name: String,
    val store_time: Long,
    val user: UserInfo
)
