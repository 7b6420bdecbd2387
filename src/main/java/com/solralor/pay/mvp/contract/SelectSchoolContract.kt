/*
 * The presenter searches schools with filter fields in a mutable String-to-Any map, and the view
 * receives a JsonResult holding a list of ConsigneeAddress.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.JsonResult

interface SelectSchoolContract {
    interface View : BaseView {
        fun setSchoolList(list: JsonResult<List<ConsigneeAddress>>)
    }

    interface Presenter {
        fun getSchoolList(map: MutableMap<String, Any>)
    }
}
