/*
 * Holds promotion times, type and price; only prom_price is nullable, and Serializable permits
 * Java serialization.
 */
package com.solralor.pay.bean

import java.io.Serializable

data class Prom(
    val prom_end_time: String,
    val prom_price: String?,
    val prom_start_time: String,
    val prom_type: Int,
    val server_current_time: String
) : Serializable
