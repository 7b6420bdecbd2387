/*
 * Checks MainActivity's Home tab against the rule's shop server: the order of home blocks,
 * pull-to-refresh, banner and row taps, nav routing by url_type, clearing a rejected login, the
 * unread badge, search and scan, and the lottery float. home() builds the activity and fills
 * controller, activity and list, so each test calls it before the helpers that read these fields.
 * rows() turns the adapter's data into labels for comparison. Taps take a rows() index plus one as
 * the list position. Some tests change the server's state before home() so that the first load
 * already sees the change.
 */
package com.solralor.pay.browse

import android.Manifest
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Transformation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.solralor.library.common.EventBusMessage
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.bean.Block
import com.solralor.pay.bean.Goods
import com.solralor.pay.bean.Nav
import com.solralor.pay.common.SettingManager
import com.solralor.pay.common.UserManager
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.common.SPCustomActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPStoreHomeActivity
import com.solralor.pay.mall.zxing.MipcaActivityCapture
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.LotteryActivity
import com.solralor.pay.ui.activity.MainActivity
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.activity.SearchActivity
import com.solralor.pay.ui.adapter.HomeAdapter
import com.solralor.pay.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer

/** The Home tab as MainActivity shows it, against the shop server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val shop = ShopRule()

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    /**
     * The wait needs more than one row, because the list is not yet counted as loaded while it
     * holds only one item.
     */
    private fun home() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        list = activity.findViewById(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
    }

    /**
     * Blocks appear as "block" plus their type, and navs by title_name, falling back to tab_title
     * when title_name is empty. Every other item is cast to Goods, so an item of another type
     * throws here.
     */
    private fun rows() = (list.adapter as HomeAdapter).data.map {
        when (it) {
            is Block -> "block" + it.block_type
            is Nav -> it.title_name.ifEmpty { it.tab_title }
            else -> (it as Goods).goods_name
        }
    }

    /** The list of pages inside a banner. */
    private fun pages(banner: Int) = activity.findViewById<ViewGroup>(banner).getChildAt(0) as RecyclerView

    private fun tapPage(banner: Int, pos: Int) = tapAt(pages(banner), pos)

    @Test
    fun blocksShowInTheirOrderAndAPullReloadsThem() {
        home()
        // 纯棉圆领T恤 appears twice because two blocks both list it.
        assertEquals(listOf("block10", "分类", "购物车", "数码", "抽奖", "block0", "限时折扣", "手机保护壳", "纯棉圆领T恤",
            "黄油曲奇饼干", "热卖数码", "示例智能手机 A1", "无线键盘鼠标套装", "热卖服饰", "纯棉圆领T恤", "跑步运动鞋",
            "课本教材", "文具用品"), rows())
        // For block10, the list shows its text 全场满 99 元包邮 where rows() shows only its type.
        assertEquals(listOf("全场满 99 元包邮", "分类", "购物车", "数码", "抽奖"), texts(list).take(5))
        assertEquals(3, pages(R.id.lyt_loop).adapter!!.itemCount)

        // This nav must have an empty title_name, since rows() shows 限时折扣 only through the
        // tab_title fallback. Changing the server copy makes a reload visible as 今日折扣.
        shop.server.state().blocks[4].asJsonObject.addProperty("tab_title", "今日折扣")
        val pull = activity.findViewById<View>(R.id.refreshLayout)
        // The finger drags down 600 px, from y 100 to 700, before lifting, which pulls the refresh
        // layout.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f)) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        waitFor { "今日折扣" in rows() }
        // There are still 18 rows after the reload, so the reloaded blocks replace the old rows
        // instead of being appended.
        assertEquals(18, rows().size)
    }

    @Test
    fun bannersBlocksAndGoodsRowsOpenTheirScreens() {
        home()
        drainStarted()
        // Scrolling to the top lays out the loop banner, so its first page can be tapped.
        list.scrollToPosition(0)
        idle()
        tapPage(R.id.lyt_loop, 0)
        assertEquals(1, extra<ProductListActivity>("category_id"))

        // The text banner is the row after block10. That row sits at block10's index plus two, and
        // scrolling there lays it out.
        list.scrollToPosition(rows().indexOf("block10") + 1)
        idle()
        tapPage(R.id.banner_text, 0)
        assertEquals(3, extra<ProductListActivity>("category_id"))

        // Data indices are one less than list positions, so +1 turns block0's index into the
        // position of the row after it, which opens goods 5.
        tapAt(list, rows().indexOf("block0") + 1)
        assertEquals("5", extra<SPProductDetailActivity>("goods_id"))
        tapRow(list, "手机保护壳")
        assertEquals("3", extra<SPProductDetailActivity>("goods_id"))
        tapRow(list, "手机保护壳", R.id.txt_see_similarity)
        assertEquals(112, extra<ProductListActivity>("category_id"))
        val student = rows().indexOf("文具用品") + 1
        // A zero-height row could not take the tap, so the row is checked for a laid-out height
        // first.
        assertTrue(rowAt(list, student)!!.height > 0)
        tapAt(list, student)
        assertEquals(42, extra<ProductListActivity>("category_id"))
    }

    @Test
    fun navIconsRouteByUrlType() {
        // The extra navs go into the server's third block before home() runs, so the first load
        // shows them.
        val navs = shop.server.state().blocks[2].asJsonObject.getAsJsonArray("nav")
        for ((name, type, url) in listOf(Triple("快报", 0, "http://news.example/a"), Triple("活动", 4, "9"),
            Triple("新闻", 5, "/news/1.html"), Triple("学生", 2222, "x"))) {
            navs.add(JsonObject().apply { addProperty("title_name", name); addProperty("url_type", type); addProperty("app_url", url) })
        }
        home()
        drainStarted()
        tapRow(list, "快报")
        assertEquals("http://news.example/a", extra<SPCommonWebActivity>("web_url"))
        tapRow(list, "活动")
        assertEquals("9", extra<SPCustomActivity>("id"))
        tapRow(list, "新闻")
        started<SPCommonWebActivity>().let {
            assertEquals("新闻详情", it.getStringExtra("web_title"))
            assertEquals("http://mall.example/news/1.html", it.getStringExtra("web_url"))
        }
        tapRow(list, "学生")
        // The 学生 nav, with url_type 2222 and app_url "x", opens store 29.
        assertEquals(29, extra<SPStoreHomeActivity>("store_id"))
        // a login-gated target sends a logged-out user to sign in
        tapRow(list, "抽奖")
        assertEquals("Home", extra<SPLoginActivity>(SPLoginActivity.KEY_FROM))
        assertEquals(activity.getString(R.string.toast_person_unlogin), ShadowToast.getTextOfLatestToast())
        // The 分类 nav does not start a screen. It switches the bottom navigation to the category
        // tab.
        tapRow(list, "分类")
        assertEquals(R.id.navigation_category, activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun aLoginTheServerRejectsIsClearedOnStart() {
        shop.signIn("1")
        // The signed-in token is marked expired on the server, and the test passes once the app
        // has dropped the login.
        shop.server.state().expiredTokens.add("seed-token-1")
        home()
        waitFor { !UserManager.isOnLoginState() }
    }

    @Test
    fun theUnreadBadgeFollowsTheCount() {
        shop.signIn("1")
        home()
        val badge = activity.findViewById<TextView>(R.id.txt_message_count)
        waitFor { badge.isShown && badge.text == "2" }
        assertTrue(UserManager.isOnLoginState())
        // A count of 12 shows as 9+, and a count of 0 hides the badge.
        EventBus.getDefault().post(EventBusMessage(2, 12))
        assertEquals("9+", badge.text.toString())
        EventBus.getDefault().post(EventBusMessage(2, 0))
        assertFalse(badge.isShown)
    }

    @Test
    fun searchBoxOpensSearchAndScanAsksForTheCamera() {
        home()
        drainStarted()
        activity.findViewById<View>(R.id.view_search).performClick()
        started<SearchActivity>()
        val scan = activity.findViewById<View>(R.id.img_scan)
        scan.performClick()
        // The scan tap requests exactly the camera permission and nothing else.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // A denial of that request shows the toast text asserted below.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("您已拒绝拍照权限，并设置不再询问 请设置允许访问", ShadowToast.getTextOfLatestToast())
        // Once the permission is granted, the same tap starts the capture screen instead of asking
        // again.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        scan.performClick()
        started<MipcaActivityCapture>()
    }

    /** The alpha [v] is left at when its animation ends. */
    private fun endAlpha(v: View): Float {
        // With no animation running, the view keeps full alpha, which is 1.
        val a = v.animation ?: return 1f
        a.startTime = 0
        // The animation is restarted at time 0 and sampled at 10,000 ms. The result is therefore
        // its end alpha only if it lasts under 10 s.
        return Transformation().also { a.getTransformation(10_000, it) }.alpha
    }

    @Test
    fun theLotteryFloatHidesWhileTheFingerMovesAndOpensTheLottery() {
        shop.signIn("1")
        home()
        val float = activity.findViewById<View>(R.id.lyt_lottery_float)
        // The float shows only for a signed-in user, and the wait also covers the stored lottery
        // id 7 that the tap needs later.
        waitFor { float.isShown && SettingManager.getLotteryId() == "7" }
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100f, 200f, 0))
        // Moving the finger up by 100 px dims the float to half alpha.
        assertEquals(0.5f, endAlpha(float), 0.01f)
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f, 200f, 0))
        // After the finger lifts, the float returns to full alpha.
        waitFor { endAlpha(float) == 1f }
        drainStarted()
        activity.findViewById<View>(R.id.img_lottery_float).performClick()
        assertEquals("7", extra<LotteryActivity>("id"))
        // a show still pending when the screen goes is dropped with it
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        controller.pause().stop().destroy()
        // The sleep of 1.6 s lets any delayed show come due, and idle then runs it. The test
        // passes only if nothing fails after destroy.
        Thread.sleep(1600)
        idle()
    }

    @Test
    fun anEmptyHomeAnswerIsAskedForOnceMore() {
        var asked = 0
        // Every block_index request is counted and answered with an empty JSON object.
        shop.answer("index/block_index") { asked++; ShopServer.ok(JsonObject()) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { asked >= 2 }
        // each answer that is looked at could ask again
        repeat(3) {
            Thread.sleep(200)
            idle()
        }
        // The empty first answer causes exactly one retry, and the second empty answer causes
        // none.
        assertEquals(2, asked)
    }
}
