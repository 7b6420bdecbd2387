/*
 * The presenter posts address or school-address fields as a mutable String-to-Any map and deletes
 * by string id. Each operation has its own view callback taking JsonResult<String>, so the view
 * can tell which request finished.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.JsonResult

interface ConsigneeAddressEditContract {
    interface View : BaseView {
        fun setAddResult(results: JsonResult<String>)
        fun setDeleteResult(results: JsonResult<String>)
        fun setSchoolAddressResult(results: JsonResult<String>)
    }

    interface Presenter {
        fun postAddAddress(map: MutableMap<String, Any>)
        fun getDeleteAddress(id: String)
        fun postAddSchoolAddress(map: MutableMap<String, Any>)
    }
}
