package com.solralor.pay.bean

/**
 * 0:No event 1:Group 2:Rush Purchase 3:Discount
 *
 * prom_start_time/prom_end_time  开始/结束时间包含0为永久有效 都包含才代表永久有效
 */
data class Activity(val data: MutableList<Data>,
                    val prom_end_time: Int,
                    val prom_price: String,
                    val prom_start_time: Int,
                    val prom_type: Int,
                    val server_current_time: Int)
