/*
 * Holds an agreement's title and the url of its content.
 */
package com.solralor.pay.bean

data class Agreement(val title: String,
                     val url: String)
