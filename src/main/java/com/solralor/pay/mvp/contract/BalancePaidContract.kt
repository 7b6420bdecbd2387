/*
 * The presenter fetches the balance-payment QR code, and the view receives it as a raw
 * ResponseBody, not a parsed JsonResult.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView

import okhttp3.ResponseBody

interface BalancePaidContract {
    interface View : BaseView {
        fun setBalancePaidQRCode(responseBody: ResponseBody)
    }

    interface Presenter {
        fun getBalancePaidQRCode()
    }
}
