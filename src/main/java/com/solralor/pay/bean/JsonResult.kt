/*
 * Wraps a payload of any type with a status code and message.
 */
package com.solralor.pay.bean

data class JsonResult<T>(
    val msg: String,
    val result: T,
    val status: Int
)
