/*
 * Immutable value holding a num count with cut_fee and total_fee amounts.
 */
package com.solralor.pay.bean

data class TotalPrice(val cut_fee: Double,
                      val num: Int,
                      val total_fee: Double)
