/*
 * Turns any throwable into a RequestError: an HTTP error with a body has that body parsed as
 * RequestError JSON; otherwise, or when parsing yields null, a fallback with status 0 wraps the
 * throwable.
 */
package com.solralor.library.common

import com.solralor.library.utils.JsonUtil
import com.orhanobut.logger.Logger
import retrofit2.HttpException

/**
 * 异常处理工具类
 */
object NetErrorHandle {

    fun handleError(throwable: Throwable) : RequestError {
        var errorResponse: RequestError? = null
        if (throwable is HttpException) {
            val errorBody = throwable.response()
                .errorBody()?.string()
            if (null != errorBody) {
                errorResponse = JsonUtil.json2Bean(errorBody, RequestError::class.java)
            }
        }

        Logger.e("${throwable.javaClass}${throwable.message}")
        return errorResponse ?: RequestError("未定义的异常", 0, throwable)
    }
}
