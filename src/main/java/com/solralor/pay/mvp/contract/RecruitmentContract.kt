/*
 * The presenter fetches the agreement as a raw ResponseBody and the join application as
 * JsonResult<JoinApply>. The view also has setDisagree, which takes a RequestError instead of a
 * result.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.library.common.RequestError
import com.solralor.pay.bean.JoinApply
import com.solralor.pay.bean.JsonResult

import okhttp3.ResponseBody

interface RecruitmentContract {
    interface View : BaseView {
        fun setAgreement(responseBody: ResponseBody)
        fun setJoinApply(result: JsonResult<JoinApply>)
        fun setDisagree(error: RequestError)
    }

    interface Presenter {
        fun getAgreement()
        fun getJoinApply()
    }
}
