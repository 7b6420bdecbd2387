/*
 * Callbacks a presenter uses to show loading state and request errors.
 */
package com.solralor.library.base

import com.solralor.library.common.RequestError

interface BaseView {
    fun showLoading()

    fun showError(error: RequestError)

    fun dismissLoading()
}
