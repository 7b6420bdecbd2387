/*
 * Shows an agreement page in a WebView, loaded from the "url" extra. The user's answer is posted
 * on EventBus as an EventBusMessage with EVENT_AGREEMENT_STATUS and obj true or false, and the
 * screen then closes. Links tapped inside the page load in the same WebView. Both the back arrow
 * and the system back key step back through that in-view history before the activity itself is
 * left.
 */
package com.solralor.pay.ui.activity

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.EventBusMessage
import com.solralor.pay.R
import com.solralor.pay.common.EVENT_AGREEMENT_STATUS
import kotlinx.android.synthetic.main.activity_agreement.*
import org.greenrobot.eventbus.EventBus

class AgreementActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun initActivity() {
        val url = intent.getStringExtra("url");
        webView.loadUrl(url);

        //设置是否支持Javascript
        webView.settings.javaScriptEnabled = true
        //设置是否可以进行缩放
        webView.settings.setSupportZoom(true)
        //是否开启内置缩放控件
        webView.settings.builtInZoomControls = true
        //是否使用宽视口
        webView.settings.useWideViewPort = true
        //单列排列内容
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //是否以概览模式加载页面
        webView.settings.loadWithOverviewMode = true
        //隐藏横向滚动条
        webView.isHorizontalScrollBarEnabled = false;
        webView.webViewClient = object : WebViewClient() {
            // Returning true after loading the url here keeps every link inside this WebView. The
            // back arrow is shown because there is now an earlier page to return to.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                findViewById<ImageView>(R.id.img_back).visibility = View.VISIBLE
                return true
            }

            // Recomputes the arrow's visibility after each finished page, so it is hidden again
            // once goBack reaches the first page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (webView.canGoBack()) {
                    findViewById<ImageView>(R.id.img_back).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                }
            }
        }

        // With no history left the arrow does nothing; unlike the back key, it never closes the
        // screen.
        findViewById<ImageView>(R.id.img_back).setOnClickListener(View.OnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            }
        })
        findViewById<TextView>(R.id.txt_agree).setOnClickListener(View.OnClickListener {
            // Event code 5 carries the agreement choice to subscribers, with obj telling agree
            // from disagree. The screen closes either way.
            EventBus.getDefault().post(EventBusMessage(what = EVENT_AGREEMENT_STATUS, obj = true))
            finish()
        })
        findViewById<TextView>(R.id.txt_disagree).setOnClickListener {
            EventBus.getDefault().post(EventBusMessage(what = EVENT_AGREEMENT_STATUS, obj = false))
            finish()
        }
    }

    /**
     * The back key walks the WebView history first and leaves the activity only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun initInject() {

    }
}
