/*
 * Covers the distribution centre, the merchant recruitment notice with its agreement screen, and
 * the about screen, each launched under Robolectric against ShopRule's stub shop server. centre()
 * waits until the shop's opening-time text is filled. menu() clicks one row of the centre's
 * RecyclerView and returns the intent that click started, or null. The recruitment flow launches
 * RecruitmentActivity and waits for it to start AgreementActivity, then launches that intent by
 * hand. Tapping agree or disagree finishes the agreement screen, and the test then checks what
 * that did to the recruitment screen.
 */
package com.solralor.pay.account

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.person.SPMerchantsShopActivity
import com.solralor.pay.mall.activity.person.distribution.SPDistributeListActivity
import com.solralor.pay.mall.activity.person.distribution.SPMyTeamActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.utils.SPUtils
import com.solralor.pay.ui.activity.AboutActivity
import com.solralor.pay.ui.activity.AgreementActivity
import com.solralor.pay.ui.activity.BalanceManagementActivity
import com.solralor.pay.ui.activity.DistributionCenterActivity
import com.solralor.pay.ui.activity.RecruitmentActivity
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The distributor centre, the merchant join notice with its agreement, and the about screen. */
@RunWith(RobolectricTestRunner::class)
class ShopJoinTest {
    @get:Rule
    val shop = ShopRule()

    private fun centre(): DistributionCenterActivity {
        val centre = launch(DistributionCenterActivity::class.java)
        // The text is filled either from the shop's data or with the no-shop message, so a
        // non-empty text means the answer is in.
        waitFor { centre.text(R.id.txt_store_time).isNotEmpty() }
        return centre
    }

    private fun menu(centre: Activity, position: Int): Intent? {
        // getChildAt counts the laid-out rows, so position is a row that is shown;
        // nextStartedActivity pops the intent, or gives null when the click started nothing.
        centre.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(position).performClick()
        return shadowOf(centre).nextStartedActivity
    }

    @Test
    fun distributionCentreShowsTheShopAndRoutesItsButtonsAndMenu() {
        shop.signIn("1")
        val centre = centre()
        val shown = listOf(R.id.txt_nickname, R.id.txt_store_name, R.id.txt_store_time, R.id.txt_user_money, R.id.txt_today_money,
            R.id.txt_sales_volume, R.id.txt_achieve_money).map { centre.text(it) }
        // The values come from seeded user 1 and its shop; the opening time is formatted from the
        // seed's timestamp by SPUtils.getDateFromPhpTime.
        assertEquals(listOf("示例用户", "示例的小店", "开店时间：" + SPUtils.getDateFromPhpTime(1690000000), "120.00", "12.5", "3260.00", "86.0"), shown)
        assertEquals(View.VISIBLE, centre.findViewById<View>(R.id.img_distribute).visibility)

        centre.tap(R.id.lyt_distribute)
        centre.started(BalanceManagementActivity::class.java)
        centre.tap(R.id.btn_add_distribute)
        assertTrue(centre.started(SPDistributeListActivity::class.java).getBooleanExtra("hasshop", false))
        // Menu row 1 opens the team screen; row 2 opens a web page with its own title and the
        // qr_code API URL under the server's base URL; row 4 only toasts that it is not open yet.
        assertEquals(SPMyTeamActivity::class.java.name, menu(centre, 1)!!.component!!.className)
        val card = menu(centre, 2)!!
        assertEquals(SPCommonWebActivity::class.java.name, card.component!!.className)
        assertEquals("我的名片", card.getStringExtra("web_title"))
        assertEquals(shop.server.baseUrl() + "index.php?m=api&c=Distribut&a=qr_code", card.getStringExtra("web_url"))
        menu(centre, 4)
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast())

        // a change of the shop elsewhere is picked up on the broadcast
        synchronized(shop.server.state()) { shop.server.state().list("distribut_stores")[0].asJsonObject.addProperty("store_name", "新店名") }
        centre.sendBroadcast(Intent("com.solralor.pay.contribute_change"))
        waitFor { centre.text(R.id.txt_store_name) == "新店名" }

        // without a shop the menu only says so
        shop.signIn("2")
        // User 2 has no shop in the seed, so the time text says so, the distribute badge is gone,
        // and menu row 0 starts nothing and only toasts.
        val none = centre()
        assertEquals("您还未开店", none.text(R.id.txt_store_time))
        assertEquals(View.GONE, none.findViewById<View>(R.id.img_distribute).visibility)
        assertEquals(null, menu(none, 0))
        assertEquals("您还未开店", ShadowToast.getTextOfLatestToast())
        none.tap(R.id.btn_add_distribute)
        // The default of true makes this check fail unless the extra is explicitly false.
        assertFalse(none.started(SPDistributeListActivity::class.java).getBooleanExtra("hasshop", true))
    }

    /** Waits for the screen to start a [cls]. */
    private fun Activity.next(cls: Class<*>): Intent {
        // started() reads the recorded intent at once, so this first waits until the screen has
        // recorded one, then checks its class.
        waitFor { shadowOf(this).peekNextStartedActivity() != null }
        return started(cls)
    }

    /**
     * Pairs the recruitment screen with the AgreementActivity intent it starts without any tap.
     */
    private fun recruitment() = launch(RecruitmentActivity::class.java).let { it to it.next(AgreementActivity::class.java) }

    private fun answer(agreement: Intent, id: Int) {
        val screen = launch(AgreementActivity::class.java, agreement)
        // The agreement screen loads exactly the url extra it was given into its WebView.
        assertEquals(agreement.getStringExtra("url"), shadowOf(screen.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        screen.tap(id)
        // Either answer finishes the agreement screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun agreeingEnablesOpeningWhichSendsTheApplicationOn() {
        shop.signIn("1")
        val (join, agreement) = recruitment()
        // The agreement URL is a fixed address, not one built from the stub server's base URL.
        assertEquals("http://shop.example/index.php/Home/Article/detail/article_id/1", agreement.getStringExtra("url"))
        // txt_open is disabled by hand, so the test can see agreeing enable it again.
        join.findViewById<View>(R.id.txt_open).isEnabled = false
        answer(agreement, R.id.txt_agree)
        assertTrue(join.findViewById<View>(R.id.txt_open).isEnabled)
        join.tap(R.id.txt_open)
        // The application is passed on as a JSON string whose store_name comes from the seeded
        // shop.
        val apply = join.next(SPMerchantsShopActivity::class.java).getStringExtra("merchantsResult")!!
        assertEquals("示例的小店", org.json.JSONObject(apply).getString("store_name"))
    }

    @Test
    fun disagreeingClosesTheNoticeAndOpeningLoggedOutAsksForASignIn() {
        val (join, agreement) = recruitment()
        // When signed out, opening goes to the sign-in screen, marked as coming from
        // RecruitmentActivity.
        join.tap(R.id.txt_open)
        assertEquals("RecruitmentActivity", join.next(SPLoginActivity::class.java).getStringExtra(SPLoginActivity.KEY_FROM))
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        answer(agreement, R.id.txt_disagree)
        // Disagreeing also finishes the recruitment screen behind the notice.
        assertTrue(join.isFinishing)
    }

    @Test
    fun aboutShowsTheAppVersion() {
        val about = launch(AboutActivity::class.java)
        assertEquals("关于", about.text(R.id.txt_title))
        assertEquals("当前版本 :V1.0", about.text(R.id.txt_version))
    }
}
