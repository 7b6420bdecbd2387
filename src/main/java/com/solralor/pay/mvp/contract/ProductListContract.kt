/*
 * The presenter requests goods with query fields in a mutable String-to-Any map, and the view
 * receives the result as JsonResult<GoodsList>.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.GoodsList
import com.solralor.pay.bean.JsonResult

interface ProductListContract {
    interface View : BaseView {
        fun setGoodsList(goods: JsonResult<GoodsList>)
    }

    interface Presenter {
        fun getGoodsList(map: MutableMap<String, Any>)
    }
}
