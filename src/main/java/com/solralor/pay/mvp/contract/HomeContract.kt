/*
 * The presenter loads home data and checks token expiry, but the view only has a setter for
 * HomeData.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.HomeData

interface HomeContract {
    interface View : BaseView {
        fun setData(result: HomeData)
    }

    interface Presenter {
        fun getData()
        fun isTokenExpire()
    }
}
