/*
 * Builds an Observer from lambdas, each doing nothing by default; success comes last so it can be
 * written as a trailing lambda.
 */
package com.solralor.library.common

fun <T> consumer(error: (RequestError) -> Unit = {},complete: () -> Unit = {},success : (T) -> Unit = {}): Observer<T>{
    return object : Observer<T>(){
        override fun netSuccess(t: T) {
           success.invoke(t)
        }

        override fun netError(e: RequestError) {
            error.invoke(e)
        }

        override fun onComplete() {
            complete.invoke()
        }
    }
}
