/*
 * Hosts a lottery web page in an X5 WebView and links it to native screens. The loaded URL is
 * built from the intent's lottery id, the local user's token and the current time. Installed
 * clients show the page's alert and confirm dialogs natively and keep link navigation inside this
 * WebView. The page can call getDiamond on the object registered as "LotteryInterface" to open the
 * prize list, which the title bar's right button also opens.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.webkit.JavascriptInterface

import androidx.appcompat.app.AlertDialog

import com.solralor.library.base.BaseActivity
import com.solralor.library.common.switchPageTo
import com.solralor.pay.R
import com.solralor.pay.common.UserManager
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.utils.DeviceConfig
import kotlinx.android.synthetic.main.activity_lottery_x5.*

class LotteryX5Activity : BaseActivity() {
    override fun initInject() {
    }

    private var mLotteryId = ""
    override fun initActivity() {
        // getUrl reads mLotteryId, so it has to be set before loadUrl runs.
        mLotteryId = intent.getStringExtra("id")
        txt_right.text = "中奖记录"
        txt_right.setOnClickListener {
            this@LotteryX5Activity.switchPageTo(LotteryListActivity::class.java)
        }
        img_back.setOnClickListener {
            finish()
        }
        // The cache is cleared and caching turned off, so the page is fetched fresh on each open.
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.javaScriptEnabled = true //设置支持Javascript
        webView.settings.javaScriptCanOpenWindowsAutomatically = true //允许JS自动打开窗口
        webView.loadUrl(getUrl())

        //设置支持alert弹窗
        webView.webChromeClient = object :  com.tencent.smtt.sdk.WebChromeClient(){
            //处理alert弹出框
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                // The dialog can't be cancelled, so OK is the only way out, and it calls confirm
                // to release the page's waiting alert.
                AlertDialog.Builder(this@LotteryX5Activity).apply {
                    setTitle("Alert")
                    setMessage(message)
                    setPositiveButton(android.R.string.ok) { _, _ ->
                        result.confirm()
                    }
                    setCancelable(false)
                    create().show()
                }
                // Returning true tells the WebView this handler showed the dialog, so it shows no
                // default one.
                return true
            }
            //处理confirm弹出框
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                AlertDialog.Builder(this@LotteryX5Activity).apply {
                    setTitle("Confirm")
                    setMessage(message)
                    // OK answers the page's confirm with true through confirm; Cancel answers
                    // false through cancel.
                    setPositiveButton(android.R.string.ok) { _, _ ->
                        result.confirm()
                    }
                    setNegativeButton(android.R.string.cancel) { _, _ ->
                        result.cancel()
                    }
                    // Back or a tap outside cancels too, so the page's script is always answered
                    setOnCancelListener { result.cancel() }
                    create().show()
                }
                return true
            }
        }
        webView.webViewClient = object : com.tencent.smtt.sdk.WebViewClient() {
            override fun shouldOverrideUrlLoading(view: com.tencent.smtt.sdk.WebView?, url: String?): Boolean {
                // Each link loads in this same WebView; returning true marks the URL as handled
                // here.
                webView.loadUrl(url)
                return true
            }
        }
        //供网页JS调用的接口
        webView.addJavascriptInterface(LotteryInterface(), "LotteryInterface")
    }

    override fun getLayoutId(): Int = R.layout.activity_lottery_x5

    private fun getUrl(): String{
        // mm is the current time in milliseconds, so each URL differs; with no local user the
        // template writes the text null as the token.
        return "https://pay.lottery-mall.example/cj/lottery.html?lottery_id=$mLotteryId&token=${UserManager.getLocalUser()?.token}&mm=${System.currentTimeMillis()}"
    }

    class LotteryInterface {
        @JavascriptInterface
        fun getDiamond(){
            // The nested class holds no activity reference, so it starts the list from
            // DeviceConfig.context and adds FLAG_ACTIVITY_NEW_TASK, which a start from a
            // non-activity context requires.
            val intent = Intent(DeviceConfig.context, LotteryListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            DeviceConfig.context.startActivity(intent)
        }
    }
}
