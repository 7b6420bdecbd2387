/*
 * Error shape shared by parsed HTTP error bodies and the NetErrorHandle fallback.
 */
package com.solralor.library.common

data class RequestError (var msg: Any?,var status:Int = 0,var throwable: Throwable )
