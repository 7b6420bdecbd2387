/*
 * One presenter request for distribution data and one view callback receiving it wrapped in
 * JsonResult<DistributionBean>.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.DistributionBean
import com.solralor.pay.bean.JsonResult

interface DistributionCenterContract {
    interface View : BaseView {
        fun setDistributionData(results: JsonResult<DistributionBean>)
    }

    interface Presenter {
        fun getDistribution()
    }
}
