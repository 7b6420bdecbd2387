/*
 * Hosts a lottery web page in a WebView and bridges it to native screens. initActivity reads the
 * lottery id from the launching intent, builds the page URL with getUrl and turns off caching. It
 * also enables JavaScript, replaces the page's alert and confirm boxes with native dialogs, and
 * keeps link navigation inside the same WebView. The page can call getDiamond on the
 * LotteryInterface object to open the prize record list, which the top-right text also opens.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.solralor.library.base.BaseActivity
import com.solralor.library.common.switchPageTo
import com.solralor.pay.R
import com.solralor.pay.common.UserManager
import com.umeng.socialize.utils.DeviceConfig
import kotlinx.android.synthetic.main.activity_lottery.*

class LotteryActivity : BaseActivity() {

    private var mLotteryId = ""

    override fun initActivity() {
        // The launching intent must carry an "id" extra; its value is embedded in the page URL.
        mLotteryId = intent.getStringExtra("id")
        txt_right.text = "中奖记录"
        txt_right.setOnClickListener {
            switchPageTo(LotteryListActivity::class.java)
        }
        img_back.setOnClickListener {
            finish()
        }
        webView.clearCache(true)
        // Together with clearCache above and the timestamp in getUrl, this makes each visit fetch
        // the page fresh.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE        // 关闭webview中缓存
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.loadUrl(getUrl())
        webView.webChromeClient = object : WebChromeClient(){
            // Returning true tells the WebView the app shows the dialog itself. The page waits
            // until result.confirm runs, which is why the dialog cannot be dismissed any other
            // way.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {

                val b = AlertDialog.Builder(this@LotteryActivity)
                b.setTitle("Alert")
                b.setMessage(message)
                b.setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                b.setCancelable(false)
                b.create().show()
                return true
            }
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: android.webkit.JsResult): Boolean {

                val b = AlertDialog.Builder(this@LotteryActivity)
                b.setTitle("Confirm")
                b.setMessage(message)
                b.setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                b.setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
                // Back or outside dismissal counts as cancel, so the JavaScript confirm call
                // always gets an answer.
                b.setOnCancelListener { result.cancel() }
                b.create().show()
                return true                }
        }
        webView.webViewClient = object : WebViewClient(){
            // Loads every link in this WebView and returns true so no other app handles it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                webView.loadUrl(url)
                return true
            }
        }
        webView.addJavascriptInterface(LotteryInterface(), "LotteryInterface")
    }

    // If no local user exists, the token part becomes the literal text null. The mm value in
    // milliseconds makes each URL distinct.
    private fun getUrl() = "https://pay.example/cj/lottery.html?lottery_id=$mLotteryId" + "&token=${UserManager.getLocalUser()?.token}" + "&mm=${System.currentTimeMillis()}"

    override fun getLayoutId() = R.layout.activity_lottery

    // Nothing is injected for this screen.
    override fun initInject() {

    }

    class LotteryInterface {
        @JavascriptInterface
        fun getDiamond(){
            // Runs when the page's JavaScript calls it, on a WebView background thread.
            // FLAG_ACTIVITY_NEW_TASK is needed if DeviceConfig.context is not an Activity.
            val intent = Intent(DeviceConfig.context, LotteryListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            DeviceConfig.context.startActivity(intent)
        }
    }
}
