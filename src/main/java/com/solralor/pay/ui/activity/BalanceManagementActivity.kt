/*
 * Shows the locally stored user's balance, frozen and withdrawable amounts, plus entries for
 * top-up, balance payment, withdrawal and four history pages. On start it asks the injected
 * presenter whether the login token has expired. The answer comes back through isTokenExpire or
 * showError, and either one stores a status in statusCode. onClick reads that status: a positive
 * value opens the chosen history page in SPCommonWebActivity. Anything else, including the initial
 * 0 before any answer, shows a not-logged-in toast and opens SPLoginActivity.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.RequestError
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.UserInfo
import com.solralor.pay.common.UserManager
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.BalanceManagementModule
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.person.catipal.SPTopUpActivity
import com.solralor.pay.mall.activity.person.catipal.SPWithdrawActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.widget.SPArrowRowView
import com.solralor.pay.mvp.contract.BalanceManagementContract
import com.solralor.pay.mvp.presenter.BalanceManagementPresenter
import javax.inject.Inject

class BalanceManagementActivity : BaseActivity(), BalanceManagementContract.View, View.OnClickListener {

    /**
     * Filled in initInject through the main component's BalanceManagementModule subcomponent;
     * initActivity calls it, so injection must already have run.
     */
    @Inject
    lateinit var mPresenter: BalanceManagementPresenter

    /**
     * Snapshot of UserManager.getLocalUser() taken in initActivity and not refreshed while the
     * screen stays open; the withdrawal screen receives this same object.
     */
    private var user: UserInfo? = null
    /**
     * Status from the last token check: 0 until the presenter answers, and only values above 0 let
     * the history rows open.
     */
    private var statusCode: Int = 0
    /**
     * Web address picked by the last history row tap, sent to the web screen as "web_url".
     */
    private var webUrl: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_spcapital_manage
    }

    override fun initInject() {
        getMainComponent()
            .plus(BalanceManagementModule(this))
            .inject(this)
    }

    override fun initActivity() {

        val imgBack = findViewById<ImageView>(R.id.img_back)
        imgBack.visibility = View.VISIBLE
        imgBack.setOnClickListener {
            this@BalanceManagementActivity.finish()
        }
        findViewById<TextView>(R.id.txt_title).text = this@BalanceManagementActivity.getString(R.string.capital_balance)

        user = UserManager.getLocalUser()
        // Precondition: a locally stored user must exist here, since these reads use !! on it.
        findViewById<TextView>(R.id.txt_balance_value).text = user!!.user_money
        findViewById<TextView>(R.id.txt_frozen_balance).text = this@BalanceManagementActivity.getString(R.string.capital_frozen_balance, user!!.frozen_money)
        findViewById<TextView>(R.id.txt_withdrawn_balance).text = this@BalanceManagementActivity.getString(R.string.capital_withdrawn_balance, user!!.withdrawable)

        findViewById<LinearLayout>(R.id.lyt_recharge).setOnClickListener { startActivity(Intent(this@BalanceManagementActivity, SPTopUpActivity::class.java)) }
        findViewById<LinearLayout>(R.id.lyt_pay).setOnClickListener {
            startActivity(Intent(this@BalanceManagementActivity, BalancePaidActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.lyt_withdraw).setOnClickListener {
            val openIntent = Intent(this@BalanceManagementActivity, SPWithdrawActivity::class.java)
            openIntent.putExtra("user", user)
            startActivity(openIntent)
        }

        findViewById<SPArrowRowView>(R.id.capital_balance_detail).setOnClickListener(this@BalanceManagementActivity)
        findViewById<SPArrowRowView>(R.id.capital_point_detail).setOnClickListener(this@BalanceManagementActivity)
        findViewById<SPArrowRowView>(R.id.capital_recharge_history).setOnClickListener(this@BalanceManagementActivity)
        findViewById<SPArrowRowView>(R.id.capital_withdraw_history).setOnClickListener(this@BalanceManagementActivity)

        // Until the answer arrives through isTokenExpire or showError, statusCode stays 0 and any
        // row tap is handled as not logged in.
        mPresenter.isTokenExpire()
    }

    override fun onClick(v: View?) {
        // Sets the activity's own title property along with webUrl, and that title is then sent as
        // "web_title". An id not listed here leaves the previous title and webUrl unchanged.
        when (v?.id) {
            R.id.capital_balance_detail -> {
                title = this.resources.getString(R.string.capital_account_detail)
                webUrl = "http://shop.example/index.php?m=Api&c=User&a=account_list"
            }
            R.id.capital_point_detail -> {
                title = this.resources.getString(R.string.capital_point_detail)
                webUrl = "http://shop.example/index.php?m=Api&c=User&a=points_list"
            }
            R.id.capital_recharge_history -> {
                title = this.resources.getString(R.string.capital_recharge_history)
                webUrl = "http://shop.example/index.php?m=Api&c=User&a=recharge_list"
            }
            R.id.capital_withdraw_history -> {
                title = this.resources.getString(R.string.capital_withdraw_history)
                webUrl = "http://shop.example/index.php?m=Api&c=User&a=withdrawals_list"
            }
        }
        // Example: a token check that answered status 1 opens the page. Status 0 or a non-positive
        // error status sends the user to login instead, with KEY_FROM set to "CapitalManage".
        if (statusCode > 0) {
            val openIntent = Intent(this@BalanceManagementActivity, SPCommonWebActivity::class.java)
            openIntent.putExtra("web_title", title)
            openIntent.putExtra("web_url", webUrl)
            startActivity(openIntent)
        } else {
            ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
            val bundle = Bundle()
            bundle.putString(SPLoginActivity.KEY_FROM, "CapitalManage")
            this@BalanceManagementActivity.switchPageTo(SPLoginActivity::class.java, bundle)
        }
    }

    /**
     * Stores the response status unchanged; its sign alone decides what onClick does.
     */
    override fun isTokenExpire(results: JsonResult<String>) {
        statusCode = results.status
    }

    /**
     * After the base error handling, the error's status replaces statusCode, so rows open
     * afterwards only if that status is above 0.
     */
    override fun showError(error: RequestError) {
        super.showError(error)
        statusCode = error.status
    }
}
