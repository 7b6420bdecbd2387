/*
 * Opens a payment web page for the order in the order_sn extra or, without one, a top-up of the
 * account extra using the stored user's token and user_id.
 */
package com.solralor.pay.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.solralor.library.base.BaseWebActivity
import com.solralor.pay.common.UserManager

class UnionPayActivity : BaseWebActivity() {

    override val url: String
        get() {
            return when {
                !TextUtils.isEmpty(mOrderSn) -> String.format("https://shop.example/index.php?m=api&c=NewUnionPay&a=dopay&order_sn=%s", mOrderSn)
                else -> String.format("https://shop.example/index.php?m=api&c=NewUnionPay&a=dopay&account=%s&pay_type=CZ&token=%s&user_id=%s", mAccount, UserManager.getLocalUser()?.token, UserManager.getLocalUser()?.user_id)
            }

        }

    private var mOrderSn = ""
    private var mAccount: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; a missing order_sn becomes an empty string, which selects
        // the top-up URL.
        mOrderSn = intent.getStringExtra("order_sn") ?: ""
        mAccount = intent.getStringExtra("account") ?: ""
        super.onCreate(savedInstanceState)
        setTitle("")
    }

    override fun finish() {
        // The caller always gets RESULT_OK on close, whatever the page showed.
        setResult(RESULT_OK)
        super.finish()
    }
}
