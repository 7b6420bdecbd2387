package com.solralor.library.common

/**
 * data 将该类修饰为数据类
 */
data class EventBusMessage(
    var what: Int = -1, //消息的发送的地址
    var count: Int = -1, //消息的编号
    var message_name: String = "",
    var obj: Any? = null //消息携带的数据
)
