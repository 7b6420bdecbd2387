/*
 * Immutable pairing of a numeric sc_id with its sc_name text.
 */
package com.solralor.pay.bean

data class StoreInfo(
        val sc_id: Int,
        val sc_name: String
)
