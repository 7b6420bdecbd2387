/*
 * The presenter requests redemption goods by a string goods id, and the view receives them wrapped
 * in JsonResult<RedemptionGoods>.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.RedemptionGoods

interface RedemptionContract {
    interface View : BaseView {
        fun setRedemptionGoods(result: JsonResult<RedemptionGoods>)
    }

    interface Presenter {
        fun getRedemptionGoods(goodsId: String)
    }
}
