/*
 * Shows a notice screen for joining as a merchant, driven by an injected presenter whose results
 * come back through the View callbacks. On start it asks for the agreement; setAgreement opens
 * AgreementActivity with the first agreement's url. An EVENT_AGREEMENT_STATUS event then either
 * enables the open button or closes this screen. Tapping that button asks for the join
 * application, and setJoinApply routes to login or on to SPMerchantsShopActivity. The lateinit
 * mPresenter must be injected before initActivity or any callback uses it.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.solralor.library.base.BaseActivity
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.RequestError
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.JsonUtil
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.JoinApply
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.common.EVENT_AGREEMENT_STATUS
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.common.UserManager
import com.solralor.pay.di.component.RecruitmentModule
import com.solralor.pay.mall.activity.person.SPMerchantsShopActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mvp.contract.RecruitmentContract
import com.solralor.pay.mvp.presenter.RecruitmentPresenter

import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class RecruitmentActivity : BaseActivity(), RecruitmentContract.View {

    @Inject
    lateinit var mPresenter: RecruitmentPresenter

    /**
     * Builds the presenter through the RecruitmentModule subcomponent of the main component and
     * fills mPresenter.
     */
    override fun initInject() {
        getMainComponent().plus(RecruitmentModule(this))
            .inject(this)
    }


    /**
     * Returning true turns on EventBus use for this activity, which onEvent depends on.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recruitment
    }

    override fun initActivity() {
        findViewById<TextView>(R.id.txt_title).text = "入驻须知"
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.txt_open).setOnClickListener {
            mPresenter.getJoinApply()
        }

        // Runs on every initActivity, so the agreement page is opened each time this screen is
        // created.
        requestAgreement()
    }

    /**
     * Delivered on the main thread because the handler touches views and may call finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventBusMessage) {
        when (message.what) {
            EVENT_AGREEMENT_STATUS -> {
                (message.obj as Boolean).apply {
                    findViewById<TextView>(R.id.txt_open).isEnabled = this
                    if (!this){
                        finish()
                    }
                }
            }
            else -> {}
        }
    }


    private fun requestAgreement() {
        mPresenter.getAgreement()
    }

    /**
     * 协议结果
     */
    override fun setAgreement(responseBody: ResponseBody) {
        // The body is read once; only entry 0 of agreement_list is used, its url appended to a
        // fixed host and passed as "url". An empty list opens nothing.
        JSONObject(responseBody.string()).getJSONArray("agreement_list").run {
            if (length() > 0) {
                Bundle().apply {
                    putString(
                        "url",
                        "http://shop.example" + getJSONObject(0).getString("url")
                    )
                }.run { switchPageTo(AgreementActivity::class.java, this) }
            }
        }
    }

    /**
     * 不同意回调
     */
    override fun setDisagree(error: RequestError) {
        ToastUtil.showShortToast(error.msg.toString())
    }


    override fun setJoinApply(result: JsonResult<JoinApply>) {
        // Either a logged-out user or a null result sends the user to login, with KEY_FROM naming
        // this screen as the origin.
        if (!UserManager.isOnLoginState() || null == result.result) {
            Bundle().apply {
                ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                putString(SPLoginActivity.KEY_FROM, "RecruitmentActivity")
            }.run {
                switchPageTo(SPLoginActivity::class.java, this)
            }
        } else {
            // The result is serialized to JSON under "merchantsResult"; this screen stays on the
            // back stack.
            Intent(
                this, SPMerchantsShopActivity::class.java
            ).apply {
                putExtra(
                    "merchantsResult",
                    JsonUtil.bean2Json(result.result)
                )
                startActivity(this)
            }
        }
    }

    override fun showError(error: RequestError) {
        // Base handling runs first, then the message is also shown as a toast.
        super.showError(error)
        ToastUtil.showShortToast(error.msg.toString())
    }
}
