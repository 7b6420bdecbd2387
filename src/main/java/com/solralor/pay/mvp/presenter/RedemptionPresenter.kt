/*
 * Requests the redemption goods list for one goods id from ApiInterface, applies the shared
 * default-scheduler transformer, and subscribes with a consumer built from two lambdas.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.RedemptionGoods
import com.solralor.pay.mvp.contract.RedemptionContract
import javax.inject.Inject

class RedemptionPresenter @Inject
constructor(private val api: ApiInterface, private val mView: RedemptionContract.View) :
        BasePresenter(), RedemptionContract.Presenter {

    override fun getRedemptionGoods(goodsId: String) {
        val disposable = api.getRedemptionGoodsList(goodsId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer<JsonResult<RedemptionGoods>>({
                }) {
                })
        // Passing the subscription to addDisposable keeps a handle on it in BasePresenter rather
        // than dropping it here.
        addDisposable(disposable)
    }

}
