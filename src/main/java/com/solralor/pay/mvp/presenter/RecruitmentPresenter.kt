/*
 * Loads recruitment data with one API request per method, each subscription registered through
 * addDisposable.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.RecruitmentContract

import javax.inject.Inject

class RecruitmentPresenter @Inject constructor(private val api: ApiInterface, private val mView: RecruitmentContract.View):
    BasePresenter(), RecruitmentContract.Presenter {

    override fun getAgreement() {
        addDisposable(api.getAgreement().compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer({
                mView.showError(it)
            }) {
                mView.setAgreement(it)
            }))
    }

    /**
     * Here the first consumer callback, which the other presenters send to showError, goes to
     * setDisagree instead, so whatever that callback receives is shown through setDisagree; the
     * response goes to setJoinApply.
     */
    override fun getJoinApply() {
        addDisposable(api.getJoinApply().compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer({
                mView.setDisagree(it)
            }) {
                mView.setJoinApply(it)
            }))
    }
}
