/*
 * Immutable record of one red packet, nesting its RedPacketInfo details alongside status and
 * times.
 */
package com.solralor.pay.bean

data class RedPacket(
    val earn: String,
    val get_order_id: String,
    val get_time: Int,
    val id: Int,
    val red_packet_info: RedPacketInfo,
    val rid: Int,
    val status: Int,
    val uid: Int,
    val used_time: String
)
