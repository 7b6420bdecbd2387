/*
 * Opens the goods detail screen against the shop server and works its spec dialog. The tests check
 * the text shown, the quantity bounds, the cart rows stored on the server, and which confirm
 * screen the buy button starts for each kind of goods. openDialog loads the detail, taps buy and
 * waits for the dialog fragment tagged spec. A dialog draws in its own window, so its views are
 * searched from that window's decor view, kept in sheet and used by text, click and tag. Server
 * goods are changed before openDialog, so the detail loads the change.
 */
package com.solralor.pay.shopping

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.shop.SPConfirmOrderActivity
import com.solralor.pay.mall.activity.shop.SPConfirmPreSellOrderActivity
import com.solralor.pay.mall.activity.shop.SPConfirmVirtualOrderActivity
import com.solralor.pay.mall.activity.shop.SPGroupProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.entity.SerializableMap
import com.solralor.pay.mall.widget.tagview.TagView
import com.solralor.pay.ui.dialog.AddShoppingCartDialog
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
import org.robolectric.shadows.ShadowToast

/**
 * The goods detail and its spec/cart dialog against the shop server. Goods 7 (纯棉圆领T恤, 59.00) has
 * the sizes M/L/XL (spec items 701-703, stock 10/11/12).
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    @get:Rule
    val shop = ShopRule()

    private lateinit var detail: SPProductDetailActivity
    private lateinit var sheet: View

    private fun goods(id: Int): JsonObject = shop.server.state().goods(id)

    /** Opens the detail of [goodsId] and its dialog. */
    private fun openDialog(goodsId: String) {
        detail = Robolectric.buildActivity(SPProductDetailActivity::class.java, Intent().putExtra("goods_id", goodsId)).setup().get()
        waitFor { detail.product != null }
        detail.findViewById<View>(R.id.sp_detail_buy_btn).performClick()
        // Both the fragment and its dialog may still be missing, and the safe calls let the
        // condition read false until they exist.
        waitFor { (detail.supportFragmentManager.findFragmentByTag("spec") as? AddShoppingCartDialog)?.dialog?.isShowing == true }
        sheet = (detail.supportFragmentManager.findFragmentByTag("spec") as AddShoppingCartDialog).requireDialog().window!!.decorView
    }

    private fun text(id: Int) = sheet.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = sheet.findViewById<View>(id).performClick()

    /**
     * Lists v and every view below it, depth first, with each parent before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
    /**
     * Spec tags are found by their text anywhere in the sheet; first throws if no TagView has that
     * text.
     */
    private fun tag(title: String) = all(sheet).first { it is TagView && it.text.toString() == title }

    /** Taps [id], checks that it started [cls] and gives the values of its extras [keys]. */
    private fun starts(id: Int, cls: Class<*>, vararg keys: String): List<Any?> {
        click(id)
        // Reading the next started intent also removes it, so when openDialog is called again the
        // next call sees the newest start.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(cls.name, started.component!!.className)
        // A key that is not among the extras reads as null; if the intent has no extras at all,
        // the !! fails.
        return keys.map { started.extras!!.get(it) }
    }

    @Test
    fun detailShowsTheGoodsAndTheDialogAddsTheChosenSpecToTheCart() {
        shop.signIn("1")
        openDialog("7")
        assertEquals("纯棉圆领T恤", detail.findViewById<TextView>(R.id.sp_detail_name_tv).text.toString())
        assertEquals("¥59.00", detail.findViewById<TextView>(R.id.sp_detail_price_tv).text.toString())
        assertEquals("纯棉圆领T恤", text(R.id.txt_name))
        assertEquals("¥59.00", text(R.id.txt_price))
        // The dialog opens with size M chosen, which is item 701 with a stock of 10.
        assertEquals("数量(剩余10件)", text(R.id.product_spec_store_count_txtv))
        assertEquals("商品编号: 无", text(R.id.txt_sku))

        tag("L").performClick()
        // Choosing L switches the stock shown to 11.
        waitFor { text(R.id.product_spec_store_count_txtv) == "数量(剩余11件)" }
        // The last spec-change broadcast the app sent carries the chosen spec map and the count at
        // that moment, which is 1.
        val broadcast = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == "com.solralor.pay.spec_change" }
        assertEquals(mapOf("尺码" to "32"), (broadcast.getSerializableExtra("spec") as SerializableMap).map)
        assertEquals(1, broadcast.getIntExtra("count", 0))

        // Two taps from 1 give 3, and the cart stores that count under L's item 702.
        click(R.id.cart_plus_btn)
        click(R.id.cart_plus_btn)
        assertEquals("3", text(R.id.cart_count_dtxtv))
        click(R.id.btn_add_cart)
        waitFor { ShadowToast.getTextOfLatestToast() == "加入购物车成功" }
        val row = shop.server.state().carts("1").map { it as JsonObject }.first { it["goods_id"].asString == "7" }
        assertEquals("702", row["item_id"].asString)
        assertEquals(3, row["goods_num"].asInt)
    }

    @Test
    fun quantityStaysBetweenOneAndTheSpecStockAndAddingNeedsASignIn() {
        openDialog("7")
        click(R.id.cart_minus_btn)
        assertEquals("购买数量不能小于1", ShadowToast.getTextOfLatestToast())
        assertEquals("1", text(R.id.cart_count_dtxtv))
        // Twelve taps from 1 stop at 10, M's stock, and the tap that would go past it shows the
        // stock toast.
        repeat(12) { click(R.id.cart_plus_btn) }
        assertEquals("10", text(R.id.cart_count_dtxtv))
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast())

        // Nobody is signed in during this test, so adding to the cart starts the login screen and
        // stores no cart row.
        starts(R.id.btn_add_cart, SPLoginActivity::class.java)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertTrue(shop.server.state().carts("1").none { (it as JsonObject)["goods_id"].asString == "7" })
        // a cleared count is no count
        sheet.findViewById<TextView>(R.id.cart_count_dtxtv).text = ""
        // With the count text empty, minus gives the same under-one toast as it does at 1.
        click(R.id.cart_minus_btn)
        assertEquals("购买数量不能小于1", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun buyNowRoutesByGoodsKind() {
        shop.signIn("1")
        openDialog("7")
        // Ordinary goods pass the chosen item 701 and the count as strings.
        assertEquals(listOf(true, "7", "701", "1"), starts(R.id.btn_buy_now, SPConfirmOrderActivity::class.java, "isBuyNow", "goods_id", "item_id", "num"))

        openDialog("20")
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btn_add_cart).visibility)
        // For goods 20 the cart button is hidden, and num and item_id arrive as the numbers 1 and
        // 0, not as strings as in the ordinary path.
        assertEquals(listOf("20", "在线课程学习卡", "99.00", "99.00", 1, 0), starts(R.id.btn_buy_now, SPConfirmVirtualOrderActivity::class.java,
                "goods_id", "goodName", "goodPrice", "shopPrice", "num", "item_id"))

        // An exchange integral of 300 makes the button read 立即兑换, and the order screen gets
        // isIntegralGood with item id 0.
        goods(3).addProperty("exchange_integral", 300)
        openDialog("3")
        assertEquals("立即兑换", text(R.id.btn_buy_now))
        assertEquals(listOf(true, "3", "0", "1"), starts(R.id.btn_buy_now, SPConfirmOrderActivity::class.java, "isIntegralGood", "goods_id", "item_id", "num"))

        // For goods 19 one plus tap makes the quantity 2, which is passed as num together with
        // promId 1 to the presell screen.
        openDialog("19")
        assertEquals("立即预订", text(R.id.btn_buy_now))
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btn_add_cart).visibility)
        click(R.id.cart_plus_btn)
        assertEquals(listOf("1", "2"), starts(R.id.btn_buy_now, SPConfirmPreSellOrderActivity::class.java, "promId", "num"))

        // prom_type 6 with prom_id 5 shows the join row, and tapping it opens the group detail
        // with 5 as team_id.
        goods(2).apply { addProperty("prom_type", 6); addProperty("prom_id", 5) }
        openDialog("2")
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.lyt_join).visibility)
        assertEquals(listOf("5", "0"), starts(R.id.txt_join, SPGroupProductDetailActivity::class.java, "team_id", "item_id"))
    }
}
