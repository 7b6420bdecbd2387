/*
 * Asks the server whether the current token has expired and hands the raw response to the view, or
 * the error to showError. The request goes through defaultSchedulers, and its subscription is
 * registered with addDisposable from BasePresenter.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.BalanceManagementContract

import javax.inject.Inject

class BalanceManagementPresenter @Inject constructor(private val api: ApiInterface,
                                                     private val mView: BalanceManagementContract.View) : BasePresenter(), BalanceManagementContract.Presenter {
    override fun isTokenExpire() {
        // No status is checked here, so the view's isTokenExpire alone decides what counts as
        // expired.
        api.getIsTokenExpire()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    mView.isTokenExpire(it)
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }
}
