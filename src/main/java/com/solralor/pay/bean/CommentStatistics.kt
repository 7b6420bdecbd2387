/*
 * Groups high, center and low rates and sums with image and total sums, and implements
 * Serializable.
 */
package com.solralor.pay.bean

import java.io.Serializable

data class CommentStatistics(
    val center_rate: Int,
    val center_sum: String,
    val high_rate: Int,
    val high_sum: String,
    val img_sum: String,
    val low_rate: Int,
    val low_sum: String,
    val total_sum: Int
) : Serializable
