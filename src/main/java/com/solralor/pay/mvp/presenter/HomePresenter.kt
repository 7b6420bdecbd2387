package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.common.REQUEST_SUCCESS
import com.solralor.pay.common.UserManager
import com.solralor.pay.common.validationTokenExpire
import com.solralor.pay.mvp.contract.HomeContract

import javax.inject.Inject

class HomePresenter @Inject constructor(private val api: ApiInterface,
                                        private val mView: HomeContract.View) : BasePresenter(), HomeContract.Presenter {
    override fun getData() {
        // A null result skips setData and shows no error.
        api.getHomeData()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    it.result?.run {
                        mView.setData(it.result!!)
                    }
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }

    override fun isTokenExpire() {
        // Any status other than 1 counts as expired and clears stored user info; a failed request
        // clears it, after showError, only when its status is a token code, not on a network failure.
        api.getIsTokenExpire()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    if (it.status != REQUEST_SUCCESS) {
                        // token过期
                        UserManager.clearUserInfo()
                    }
                }, error = {
                    mView.showError(it)
                    if (validationTokenExpire(it.status)) UserManager.clearUserInfo()
                }))
                .apply { addDisposable(this) }
    }
}
