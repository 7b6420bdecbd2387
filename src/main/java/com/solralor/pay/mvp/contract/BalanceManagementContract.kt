/*
 * Pairs a presenter call that checks token expiry with a view callback receiving the server's
 * JsonResult<String>.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.JsonResult

interface BalanceManagementContract {
    interface View : BaseView {
        fun isTokenExpire(results: JsonResult<String>)
    }

    interface Presenter {
        fun isTokenExpire()
    }
}
