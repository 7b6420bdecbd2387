/*
 * Loads the school list for a caller-built query map and hands it to the view. The request goes
 * through ApiInterface and the shared scheduler transformer, and its consumer sends failures to
 * showError and responses to setSchoolList.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.mvp.contract.SelectSchoolContract
import javax.inject.Inject

class SelectSchoolPresenter @Inject
constructor(private val api: ApiInterface, private val mView: SelectSchoolContract.View) :
        BasePresenter(), SelectSchoolContract.Presenter {

    // The map goes to the API unchanged, so its keys and values must already be what the request
    // expects.
    override fun getSchoolList(mutableMap: MutableMap<String, Any>) {
        val disposable = api.getSchoolList(mutableMap)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer<JsonResult<List<ConsigneeAddress>>>({
                    this.mView.showError(it)
                }) {
                    // The whole JsonResult is passed, not only its result field.
                    this.mView.setSchoolList(it)
                })
        addDisposable(disposable)
    }

}
