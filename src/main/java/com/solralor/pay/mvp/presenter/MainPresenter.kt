/*
 * Drives the main screen: each public method issues one ApiInterface request with the same
 * scheduler transform, registers the subscription through addDisposable, and routes the first
 * consumer callback to showError. Most methods hand the whole response to a view setter. getConfig
 * instead writes to SettingManager and never calls the view on success, and getUnreadMessageCount
 * unwraps and converts the result first. The methods share no state besides the injected api and
 * view, so they can be called in any order.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.library.utils.JsonUtil
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.common.SettingManager
import com.solralor.pay.mvp.contract.MainContract

import javax.inject.Inject

class MainPresenter @Inject constructor(private val api: ApiInterface, private val mView: MainContract.View) :
    BasePresenter(), MainContract.Presenter {

    override fun getNoticeUrl() {
        addDisposable(api.getNoticeUrl().compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer({
                mView.showError(it)
            }) {
                mView.setNoticeUrl(it)
            }))
    }

    override fun getConfig() {
        addDisposable(api.getConfig().compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer({
                mView.showError(it)
            }) {
                // Store each config entry as JSON under its name
                if (it.result != null && it.status > 0) {
                    it.result?.config?.let { config ->
                        config.forEach { value ->
                            SettingManager.setConfig(value.name, JsonUtil.bean2Json(value))
                        }
                    }
                }
            }))
    }

    override fun getRedPacket() {
        addDisposable(api.getRedPacketList().compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer({
                mView.showError(it)
            }) {
                mView.setRedPacketData(it)
            }))
    }


    override fun getUnreadMessageCount() {
        addDisposable(api.getUserUnreadMessageCount().compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer({
                mView.showError(it)
            }) {
                // When the result is null, setUnreadMessageCount is not called at all; otherwise
                // the value is converted with toInt before it reaches the view.
                it.result?.apply {
                    mView.setUnreadMessageCount(this.toInt())
                }

            }))
    }

    override fun getLotteryId() {
        addDisposable(
            api.getLotteryId()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer({
                    mView.showError(it)
                }) {
                    mView.setLotteryId(it)
                })
        )
    }

    /**
     * The id is sent exactly as the caller passes it, and the view receives the full open result.
     */
    override fun openRedPacket(redPacketId: Int) {
        addDisposable(
            api.getOpenRedPacketResult(redPacketId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer({
                    mView.showError(it)
                }) {
                    mView.openRedPacketResult(it)
                })
        )
    }
}
