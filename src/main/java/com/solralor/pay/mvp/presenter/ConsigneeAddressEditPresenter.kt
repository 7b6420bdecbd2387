/*
 * Deletes a consignee address, adds a new one, or adds a school address. Each has its own API call
 * and its own result method on the view. Every request reports errors through showError and
 * registers its subscription with addDisposable.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.ConsigneeAddressEditContract

import javax.inject.Inject

class ConsigneeAddressEditPresenter @Inject constructor(private val api: ApiInterface,
                                                        private val mView: ConsigneeAddressEditContract.View) : BasePresenter(), ConsigneeAddressEditContract.Presenter {
    /**
     * 收货地址删除
     */
    override fun getDeleteAddress(id: String) {
        // The id is sent as given, and setDeleteResult receives the whole response, so the view
        // must read it to learn whether the delete worked.
        api.getDeleteAddress(id)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    mView.setDeleteResult(it)
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }

    /**
     * 添加新收货地址
     */
    override fun postAddAddress(mutableMap: MutableMap<String, Any>) {
        // The caller builds the map's keys and values, and they are passed to postAddAddress
        // unchanged.
        api.postAddAddress(mutableMap)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    mView.setAddResult(it)
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }

    /**
     * 添加新学校地址
     */
    override fun postAddSchoolAddress(mutableMap: MutableMap<String, Any>) {
        // Same flow as postAddAddress but with the school endpoint and setSchoolAddressResult, so
        // the two kinds of result never share a view method.
        api.postAddSchoolAddress(mutableMap)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    mView.setSchoolAddressResult(it)
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }
}
