/*
 * Drives the presell confirm screen in Robolectric against the shop server from ShopRule. Each
 * test changes the server's stored goods before it opens the screen, so the screen loads those
 * values. open starts the screen with promId 1 and a quantity, and pick walks one child screen
 * through a tap, a scripted answer and the hand-back of its result. The tests check the outcome by
 * reading the orders the server stored after submit.
 */
package com.solralor.pay.shopping

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.mall.activity.common.SPPayListActivity
import com.solralor.pay.mall.activity.common.SPTextAreaViewActivity
import com.solralor.pay.mall.activity.person.order.SPOrderListActivity
import com.solralor.pay.mall.activity.shop.SPConfirmPreSellOrderActivity
import com.solralor.pay.mall.activity.shop.SPOrderInvoceActivity
import com.solralor.pay.mall.widget.SPArrowRowView
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.ConsigneeAddressListActivity
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer

/**
 * The presell order of goods 19 (新款旗舰手机预售, presell 1, 3999.00, stock 100) against the shop server.
 */
@RunWith(RobolectricTestRunner::class)
class PreSellOrderTest {
    @get:Rule
    val shop = ShopRule()

    private lateinit var screen: SPConfirmPreSellOrderActivity

    private fun open(num: String) {
        screen = Robolectric.buildActivity(SPConfirmPreSellOrderActivity::class.java,
                Intent().putExtra("promId", "1").putExtra("num", num)).setup().get()
        // The screen counts as loaded only when two things hold: submit is enabled, and the goods
        // line reads the name, ¥3999.00 and x plus the quantity, for example x2.
        waitFor { screen.findViewById<View>(R.id.submit_tv).isEnabled && "新款旗舰手机预售\n¥3999.00  x$num" in texts(screen.window.decorView) }
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** Runs the screen [tap] starts through [answer], and hands its result back. */
    private fun <T : Activity> pick(tap: Int, cls: Class<T>, answer: (T) -> Unit) {
        screen.findViewById<View>(tap).performClick()
        // Taking the next started intent also removes it from the queue, so each pick sees only
        // the screen that its own tap started.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(cls.name, started.intent.component!!.className)
        // The child screen is built from the intent the tap started, so it reads the same extras
        // the real launch would carry.
        val controller = Robolectric.buildActivity(cls, started.intent).setup()
        answer(controller.get())
        waitFor { controller.get().isFinishing }
        val result = shadowOf(controller.get())
        // Finishing the child does not by itself deliver its result to the screen under
        // Robolectric, so receiveResult hands the child's result code and intent to the screen's
        // onActivityResult.
        shadowOf(screen).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }

    /**
     * Reads every order the server has stored, as JSON objects; these tests expect either none or
     * exactly one.
     */
    private fun orders() = shop.server.state().list("orders").map { it as JsonObject }

    @Test
    fun confirmingAPresellOrderWithAddressMessageAndInvoiceOpensPayment() {
        shop.signIn("1")
        // With a deposit of 500.00 and quantity 2, the screen shows a deposit of 2 × 500 = 1000.00
        // and a tail of 2 × 3999 − 1000 = 6998.00, and 1000.00 is due now.
        shop.server.state().goods(19).getAsJsonObject("prom").addProperty("deposit_price", "500.00")
        open("2")
        assertEquals("示例用户  13800000001", text(R.id.order_consignee_tv))
        assertEquals("¥1000.00", text(R.id.deposit_tv))
        assertEquals("¥6998.00", text(R.id.tail_money_tv))
        assertEquals("应付金额： ¥1000.00", text(R.id.order_amount_tv))

        pick(R.id.consignee_layout, ConsigneeAddressListActivity::class.java) {
            val list = it.findViewById<RecyclerView>(R.id.rcy_address)
            // User 1 has two addresses here; the test taps the second row, which is why the stored
            // order has address_id 2.
            waitFor { list.childCount == 2 }
            list.getChildAt(1).performClick()
        }
        pick(R.id.order_message_view, SPTextAreaViewActivity::class.java) {
            it.findViewById<TextView>(R.id.edt_content).text = "周末送货"
            it.findViewById<View>(R.id.txt_confirm).performClick()
        }
        assertEquals("周末送货", screen.findViewById<SPArrowRowView>(R.id.order_message_view).subText)
        pick(R.id.order_invoice_view, SPOrderInvoceActivity::class.java) {
            it.findViewById<CheckBox>(R.id.chk_invoice).isChecked = true
            it.findViewById<TextView>(R.id.edt_invoice_title).text = "示例公司"
            it.findViewById<TextView>(R.id.edt_invoice_taxpayer).text = "TAX001"
            it.findViewById<TextView>(R.id.edt_invoice_desc).text = "办公用品"
            it.findViewById<View>(R.id.txt_confirm).performClick()
        }
        // The invoice row joins the title and the description with a dash; the taxpayer number
        // appears only in the stored order.
        assertEquals("示例公司—办公用品", screen.findViewById<SPArrowRowView>(R.id.order_invoice_view).subText)

        screen.findViewById<View>(R.id.submit_tv).performClick()
        waitFor { screen.isFinishing }
        // single fails unless submitting stored exactly one order.
        val order = orders().single()
        assertEquals(listOf("1", "2", "2", "周末送货", "示例公司", "TAX001", "办公用品", "1000.00"),
                listOf("user_id", "address_id", "goods_num", "user_note", "invoice_title", "taxpayer", "invoice_desc", "order_amount").map { order[it].asString })
        // Stock falls from 100 by the quantity 2 as soon as the order is stored, before any
        // payment is made.
        assertEquals(98, shop.server.state().goods(19)["store_count"].asInt)
        val pay = shadowOf(screen).nextStartedActivity
        assertEquals(SPPayListActivity::class.java.name, pay.component!!.className)
        // The payment screen gets the new order's master order sn and the 1000.00 deposit, not the
        // full 7998.00.
        assertEquals("master_order_sn=${order["master_order_sn"].asString} order_amount=1000.00", pay.getSerializableExtra("order").toString())
    }

    @Test
    fun submitNeedsAnAddressAndAnOrderWithNothingDueOpensTheOrderList() {
        shop.signIn("2")
        // an address list answered with no result at all still loads the order
        val back = shop.answer("user/getaddresslist") { ShopServer.ok(null) }
        open("1")
        back()
        // With no address, the prompt line shows and the address block is hidden.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.order_address_tv).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.order_address_rl).visibility)
        screen.findViewById<View>(R.id.submit_tv).performClick()
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast())
        // Submitting without an address stops before any order reaches the server.
        assertTrue(orders().isEmpty())

        shop.signIn("1")
        // A zero deposit leaves nothing due now, so after submit the order list opens instead of
        // payment.
        shop.server.state().goods(19).getAsJsonObject("prom").addProperty("deposit_price", "0")
        open("1")
        screen.findViewById<View>(R.id.submit_tv).performClick()
        waitFor { screen.isFinishing }
        // No invoice was chosen, so the stored invoice description is the screen's default text.
        assertEquals("不开发票", orders().single()["invoice_desc"].asString)
        assertEquals(SPOrderListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
