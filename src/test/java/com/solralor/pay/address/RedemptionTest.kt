/*
 * Robolectric tests cover the exchange-goods screen, which gets a JSON list of two goods copied
 * from the server state. It shows the goods in a banner whose label follows the current page,
 * opens a goods' detail on tap, and on confirm or pay posts an EventBusMessage and finishes. The
 * test registers itself on the default EventBus before each test and unregisters after, so posted
 * holds exactly what the screen sent.
 */
package com.solralor.pay.address

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.chengs.banner.Banner
import com.google.gson.JsonArray
import com.solralor.library.common.EventBusMessage
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.ui.activity.RedemptionActivity
import com.solralor.pay.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Choosing an exchange goods: the banner, its label, and the choice posted on the event bus. */
@RunWith(RobolectricTestRunner::class)
class RedemptionTest {
    @get:Rule
    val shop = ShopRule()

    /**
     * Each test runs on a new instance, so the list starts empty.
     */
    private val posted = mutableListOf<EventBusMessage>()

    /**
     * Without a threadMode, EventBus delivers on the posting thread.
     */
    @Subscribe
    fun onMessage(message: EventBusMessage) {
        posted.add(message)
    }

    @Before
    fun listen() = EventBus.getDefault().register(this)

    /**
     * Unregistering keeps earlier test instances off the shared default bus.
     */
    @After
    fun stop() = EventBus.getDefault().unregister(this)

    /** Goods 13 (no specs, exchanged for 5.00) and goods 7 (two sizes), as the order screen passes them. */
    private fun start(): RedemptionActivity {
        val goods = JsonArray()
        // deepCopy keeps exch_price out of the server's stored goods; goods 7 gets none, so its
        // label shows 0.00.
        goods.add(shop.server.state().goods(13).deepCopy().apply { addProperty("exch_price", "5.00") })
        goods.add(shop.server.state().goods(7).deepCopy())
        return Robolectric.buildActivity(RedemptionActivity::class.java, Intent().putExtra("goodsList", goods.toString())).setup().get()
    }

    private fun label(activity: RedemptionActivity) = activity.findViewById<TextView>(R.id.txt_goods_name).text.toString()

    @Test
    fun bannerLabelFollowsThePageAndAffirmPostsTheChosenSpec() {
        val activity = start()
        assertNotNull(activity.mPresenter)
        // The label reads "换购+", then the exchange price, then "元: " and the goods name.
        assertEquals("换购+5.00元: 每日坚果礼盒", label(activity))
        // The banner's first child is the RecyclerView that holds the pages.
        val pages = (activity.findViewById<Banner>(R.id.banner)).getChildAt(0) as RecyclerView
        pages.getChildAt(0).performClick()
        assertEquals("13", shadowOf(activity).nextStartedActivity.getStringExtra("goods_id"))

        pages.smoothScrollToPosition(1)
        // Waits for both the new label and the end of the scroll, so page 1 has a laid-out holder
        // to tap.
        waitFor { label(activity) == "换购+0.00元: 纯棉圆领T恤" && pages.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        pages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(SPProductDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("7", detail.getStringExtra("goods_id"))

        activity.findViewById<View>(R.id.txt_affirm).performClick()
        // Goods 7 has specs, so confirm first asks for one and posts nothing yet.
        assertTrue(posted.isEmpty())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("尺码:M", "尺码:L"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }.take(2))
        // Position 1, "尺码:L", is the spec whose id 702 is posted.
        dialog.listView.performItemClick(null, 1, 0)
        // Running the main looper lets the dialog's click handling post and finish.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(6, posted.single().what)
        assertEquals(mapOf("exch_goods_id" to "7", "exch_spec_id" to "702"), posted.single().obj)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun affirmWithoutSpecsAndPayPostTheirChoice() {
        val activity = start()
        activity.findViewById<View>(R.id.txt_affirm).performClick()
        // Goods 13 has no specs, so confirm posts at once and the map has no exch_spec_id.
        assertEquals(mapOf("exch_goods_id" to "13"), posted.single().obj)
        assertTrue(activity.isFinishing)

        val pay = start()
        pay.findViewById<View>(R.id.txt_pay).performClick()
        // Pay on a second screen also posts what 6, with no object, after the first message.
        assertEquals(listOf(6, 6), posted.map { it.what })
        assertEquals(null, posted[1].obj)
        assertTrue(pay.isFinishing)
    }
}
