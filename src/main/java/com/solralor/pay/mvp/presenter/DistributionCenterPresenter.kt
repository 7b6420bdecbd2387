/*
 * Requests distribution center data and hands the whole response to setDistributionData, or the
 * error to showError. The subscription is registered with addDisposable.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.DistributionCenterContract

import javax.inject.Inject

class DistributionCenterPresenter @Inject constructor(private val api: ApiInterface,
                                                      private val mView: DistributionCenterContract.View) : BasePresenter(), DistributionCenterContract.Presenter {
    override fun getDistribution() {
        // The result is not checked for null here, unlike in the category requests, so
        // setDistributionData must cope with an empty response.
        api.getDistributionData()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    mView.setDistributionData(it)
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }
}
