/*
 * Fetches the code for balance payment and passes the whole response to setBalancePaidQRCode, or
 * the error to showError. The subscription is registered with addDisposable.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.BalancePaidContract

import javax.inject.Inject

/**
 * 功能描述：余额支付
 */
class BalancePaidPresenter @Inject constructor(private val api: ApiInterface,
                                               private val mView: BalancePaidContract.View) : BasePresenter(), BalancePaidContract.Presenter {
    override fun getBalancePaidQRCode() {
        // Takes no arguments, and each call starts a new request with its own subscription.
        api.getBalancePaidQRCode()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    mView.setBalancePaidQRCode(it)
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }
}
