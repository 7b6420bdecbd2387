/*
 * Robolectric tests cover the lottery page in the platform WebView and in the X5 WebView, and the
 * prize list with its claim flow, against the ShopRule server. The web tests check that the loaded
 * URL carries the lottery id from the intent and the signed-in user's token. They also check that
 * the title button and the page's JavaScript interface both open the prize list. JS alert and
 * confirm must come up as dialogs whose buttons, or a cancel, answer the page's result object. The
 * prize tests hand a picked address back through receiveResult and read the prize record from the
 * server state.
 */
package com.solralor.pay.address

import android.content.Intent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.ConsigneeAddressListActivity
import com.solralor.pay.ui.activity.LotteryActivity
import com.solralor.pay.ui.activity.LotteryListActivity
import com.solralor.pay.ui.activity.LotteryX5Activity
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The lottery page in both web views, and the prize list with its claim. */
@RunWith(RobolectricTestRunner::class)
class LotteryTest {
    @get:Rule
    val shop = ShopRule()

    /**
     * Re-reads the prize record on every call, so status and address_id show the latest server
     * state.
     */
    private fun prize(id: String) = shop.server.state().list("prizes").map { it.asJsonObject }.first { it["id"].asString == id }

    /**
     * Reads starts from the application shadow, so it also catches starts made by the JavaScript
     * interface.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun lotteryPageLoadsWithTheTokenAndOpensThePrizes() {
        val user = shop.signIn("1")
        val activity = Robolectric.buildActivity(LotteryActivity::class.java, Intent().putExtra("id", "7")).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // lottery_id 7 comes from the intent's "id" extra and the token from signIn; what follows
        // mm= is not checked.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("https://pay.example/cj/lottery.html?lottery_id=7&token=${user.token}&mm="))

        activity.findViewById<View>(R.id.txt_right).performClick()
        assertEquals(LotteryListActivity::class.java.name, nextStarted().component!!.className)
        (web.getJavascriptInterface("LotteryInterface") as LotteryActivity.LotteryInterface).getDiamond()
        assertEquals(LotteryListActivity::class.java.name, nextStarted().component!!.className)

        // JS alert and confirm come up as dialogs whose buttons answer the page
        val answers = mutableListOf<Boolean>()
        // Each result() records whatever its receiver is given in answers.
        fun result() = object : JsResult(JsResult.ResultReceiver { answers.add(it.result) }) {}
        val chrome = web.webChromeClient
        // Returning true tells the web view that the client shows the alert itself.
        assertTrue(chrome.onJsAlert(null, null, "中奖啦", result()))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button confirms, so the receiver gets true.
        waitFor { answers == listOf(true) }
        val asked = result()
        assertTrue(chrome.onJsConfirm(null, null, "再抽一次?", asked))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(confirm.window!!.decorView).contains("再抽一次?"))
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Robolectric's JsResult records a cancel instead of answering
        waitFor { shadowOf(asked).wasCancelled() }
        // so does leaving the dialog by back
        val left = result()
        chrome.onJsConfirm(null, null, "再抽一次?", left)
        ShadowDialog.getLatestDialog().cancel()
        waitFor { shadowOf(left).wasCancelled() }

        // The back image finishes the activity.
        activity.findViewById<View>(R.id.img_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun x5LotteryPageLoadsWithTheTokenAndOpensThePrizes() {
        val user = shop.signIn("1")
        val activity = Robolectric.buildActivity(LotteryX5Activity::class.java, Intent().putExtra("id", "7")).setup().get()
        val x5 = activity.findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView)
        // Under Robolectric the X5 view's inner view is a platform WebView, so its shadow gives
        // the URL and the interface.
        val web = shadowOf(x5.view as WebView)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("https://pay.lottery-mall.example/cj/lottery.html?lottery_id=7&token=${user.token}&mm="))
        activity.findViewById<View>(R.id.txt_right).performClick()
        assertEquals(LotteryListActivity::class.java.name, nextStarted().component!!.className)
        (web.getJavascriptInterface("LotteryInterface") as LotteryX5Activity.LotteryInterface).getDiamond()
        assertEquals(LotteryListActivity::class.java.name, nextStarted().component!!.className)
        val answers = mutableListOf<String>()
        // One result object is reused for both dialogs, so answers collects confirm and cancel in
        // order.
        val result = object : com.tencent.smtt.export.external.interfaces.JsResult {
            override fun confirm() { answers.add("ok") }
            override fun cancel() { answers.add("cancel") }
        }
        assertTrue(x5.webChromeClient.onJsConfirm(x5, null, "再抽一次?", result))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(confirm.window!!.decorView).contains("再抽一次?"))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { answers == listOf("ok") }
        // back answers the page with a cancel
        x5.webChromeClient.onJsConfirm(x5, null, "再抽一次?", result)
        ShadowDialog.getLatestDialog().cancel()
        waitFor { answers == listOf("ok", "cancel") }
    }

    @Test
    fun prizeIsClaimedWithAnAddressAndListedOnce() {
        shop.signIn("1")
        val activity = Robolectric.buildActivity(LotteryListActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // User "1" has two prizes, and only the first still shows the claim button.
        waitFor { rows.childCount == 2 }
        assertEquals(listOf("每日坚果礼盒", "领取"), texts(rows.getChildAt(0)).filter { it == "每日坚果礼盒" || it == "领取" })
        assertEquals(listOf("线圈笔记本"), texts(rows.getChildAt(1)).filter { it == "线圈笔记本" || it == "领取" })

        rows.getChildAt(0).findViewById<View>(R.id.txt_goods_detail).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(SPProductDetailActivity::class.java.name, detail.component!!.className)
        // Goods detail opens the product page for goods 13.
        assertEquals("13", detail.getStringExtra("goods_id"))

        rows.getChildAt(0).findViewById<View>(R.id.txt_get).performClick()
        val ask = shadowOf(activity).nextStartedActivity
        assertEquals(ConsigneeAddressListActivity::class.java.name, ask.component!!.className)
        // The claim opens the address list in lottery mode, which returns code 102 with the picked
        // address.
        assertEquals("1", ask.getStringExtra("getLotteryAddress"))
        shadowOf(activity).receiveResult(ask, 102, Intent().putExtra("consignee", ConsigneeAddress(address_id = "2")))
        // The claim moves the prize status from 1 to 2 on the server, and the row loses its claim
        // button once the list reloads.
        waitFor { prize("1")["status"].asInt == 2 && !texts(rows.getChildAt(0)).contains("领取") }
        assertEquals("2", prize("1")["address_id"].asString)
        // The claimed prize stays a single row; the list still has two items.
        assertEquals(2, rows.adapter!!.itemCount)
    }

    @Test
    fun claimWithoutAnAddressIsRefused() {
        shop.signIn("1")
        val activity = Robolectric.buildActivity(LotteryListActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.childCount == 2 }
        rows.getChildAt(0).findViewById<View>(R.id.txt_get).performClick()
        val ask = shadowOf(activity).nextStartedActivity
        // the picked address has no id
        shadowOf(activity).receiveResult(ask, 102, Intent().putExtra("consignee", ConsigneeAddress()))
        // Without an id the claim is refused with a toast, and the status stays 1.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast())
        assertEquals(1, prize("1")["status"].asInt)
    }
}
