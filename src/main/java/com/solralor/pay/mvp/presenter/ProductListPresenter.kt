/*
 * Loads the product list: getGoodsList sends the caller's map of query values straight to the API
 * and applies the default scheduler transform. It keeps the subscription via addDisposable and
 * passes the first consumer callback's value to showError and the response to setGoodsList.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.ProductListContract

import javax.inject.Inject

class ProductListPresenter @Inject constructor(private val api: ApiInterface, private val mView: ProductListContract.View):
    BasePresenter(), ProductListContract.Presenter {
    override fun getGoodsList(mutableMap: MutableMap<String, Any>) {
        addDisposable(api.getGoodsList(mutableMap).compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer({
                    mView.showError(it)
                }) {
                    mView.setGoodsList(it)
                }))
    }
}
