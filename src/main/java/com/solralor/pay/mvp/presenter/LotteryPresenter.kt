/*
 * Fetches lottery data for a lottery screen. Each method starts one ApiInterface request and
 * passes it through TransformUtils.defaultSchedulers. It then subscribes with a consumer whose
 * first callback goes to showError and whose second goes to a view setter, and hands the
 * subscription to addDisposable from BasePresenter.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.LotteryContract

import javax.inject.Inject

class LotteryPresenter @Inject constructor(private val api: ApiInterface, private val mView: LotteryContract.View):
    BasePresenter(), LotteryContract.Presenter {
    override fun getLotteryList() {
        addDisposable(api.getLotteryList().compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer({
                    mView.showError(it)
                }) {
                    mView.setLotteryList(it)
                }))
    }

    /**
     * Both ids go to the API unchanged, and the whole response is passed to setLotteryStatus.
     */
    override fun getLotteryStatus(id: String, addressId: String) {
        addDisposable(api.getLotteryStatus(id, addressId).compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer({
                mView.showError(it)
            }) {
                mView.setLotteryStatus(it)
            }))
    }
}
