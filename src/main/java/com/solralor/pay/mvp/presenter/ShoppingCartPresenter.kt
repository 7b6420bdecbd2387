/*
 * Drives a shopping cart screen through ApiInterface calls that load the cart, add and delete
 * goods, and fetch guess-you-like suggestions. Each call applies the shared scheduler transformer,
 * sends failures to the view's showError and responses to a matching setter, and registers its
 * disposable with BasePresenter. Loading the cart also starts the suggestions request when the
 * cart call fails or returns a status other than REQUEST_SUCCESS.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.bean.GuessYouLikeGoods
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.ShoppingCart
import com.solralor.pay.common.REQUEST_SUCCESS
import com.solralor.pay.mvp.contract.ShoppingCartContract
import javax.inject.Inject

class ShoppingCartPresenter @Inject
constructor(private val api: ApiInterface, private val mView: ShoppingCartContract.View) :
        BasePresenter(), ShoppingCartContract.Presenter {

    override fun getGuessYouLikeGoods() {
        val disposable = api.getGuessYouLikeGoods()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer<JsonResult<List<GuessYouLikeGoods>>>({
                    this.mView.showError(it)
                }) {
                    // A response with a null result calls no setter, so the view's suggestions
                    // stay as they were.
                    if (it.result != null)
                        this.mView.setGuessYouLikeGoods(it.result)
                })
        addDisposable(disposable)
    }

    override fun getShoppingCartList(cartFormData: String) {
        val disposable = api.postShoppingCartList(cartFormData)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer<JsonResult<ShoppingCart>>({
                    // On failure the error is shown first, and the suggestions are still requested
                    // afterwards.
                    this.mView.showError(it)
                    this.getGuessYouLikeGoods()
                }) {
                    // Any status other than REQUEST_SUCCESS starts the suggestions request, yet
                    // the cart response reaches the view in every case.
                    if (it.status != REQUEST_SUCCESS)
                        this.getGuessYouLikeGoods()
                    this.mView.setShoppingCartList(it)
                })
        addDisposable(disposable)
    }

    override fun getAddShoppingCartGoods(goods_id: String, goods_num: Int) {
        val disposable = api.getAddShoppingCartGoods(goods_id, goods_num)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer<JsonResult<Map<String, Any>>>({
                    this.mView.showError(it)
                }) {
                    // The map result from the add call is forwarded whole, and its status is not
                    // checked here.
                    this.mView.setAddShoppingCartResult(it)
                })
        addDisposable(disposable)
    }

    override fun getDeleteShoppingCartGoods(ids: String) {
        val disposable = api.getDeleteShoppingCartGoods(ids)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer<JsonResult<String>>({
                    this.mView.showError(it)
                }) {
                    this.mView.setDeleteShoppingCartGoodsResult(it)
                })
        addDisposable(disposable)
    }
}
