/*
 * The presenter lists lotteries and queries a status by lottery id and address id, both strings.
 * The view receives the list and the status, each in a JsonResult.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.Lottery

interface LotteryContract {
    interface View : BaseView {
        fun setLotteryList(goods: JsonResult<List<Lottery>>)
        fun setLotteryStatus(result: JsonResult<String>)
    }

    interface Presenter {
        fun getLotteryList()
        fun getLotteryStatus(id: String, addressId: String)
    }
}
