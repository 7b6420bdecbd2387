/*
 * Shows a QR code for paying a merchant from the balance. initActivity asks the injected presenter
 * for the code. The presenter hands the raw response back through setBalancePaidQRCode, which
 * renders the body text as a 400 by 400 QR bitmap.
 */
package com.solralor.pay.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.solralor.library.base.BaseActivity
import com.solralor.library.utils.QRCodeUtil
import com.solralor.pay.R
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.BalancePaidModule
import com.solralor.pay.mvp.contract.BalancePaidContract
import com.solralor.pay.mvp.presenter.BalancePaidPresenter
import javax.inject.Inject
import okhttp3.ResponseBody

/**
 * 余额直接支付
 */
class BalancePaidActivity : BaseActivity(), BalancePaidContract.View {

    @Inject
    lateinit var mPresenter: BalancePaidPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_paid
    }

    override fun initActivity() {
        findViewById<TextView>(R.id.txt_title).text = "向商家付款"
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        mPresenter.getBalancePaidQRCode()
    }

    override fun initInject() {
        getMainComponent()
                .plus(BalancePaidModule(this))
                .inject(this)
    }


    override fun setBalancePaidQRCode(responseBody: ResponseBody) {
        // string() reads the whole response body as text, and that full text, not a parsed field,
        // is what gets encoded into the QR image.
        findViewById<ImageView>(R.id.img_qr_code).setImageBitmap(QRCodeUtil.createQRCodeBitmap(responseBody.string(),400,400));
    }
}
