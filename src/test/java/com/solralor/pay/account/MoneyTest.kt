/*
 * Drives the balance screen and the top-up, withdraw, pay-code and offline-pay screens under
 * Robolectric against the stub shop server that ShopRule starts for each test. Results are read
 * from three places: the shown texts, the intents each screen starts, and the server's state. Most
 * tests sign in a seeded user and open the balance screen through balance(), which waits for its
 * token check. Because Robolectric only records started activities, each recorded intent is then
 * launched by hand. QR and bar codes are read back by decoding the ImageView's bitmap with ZXing.
 * Withdrawals are checked by the balance and rows the server holds afterwards.
 */
package com.solralor.pay.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.common.UserManager
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.person.catipal.SPTopUpActivity
import com.solralor.pay.mall.activity.person.catipal.SPWithdrawActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.person.user.SPPayPwdActivity
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.BalanceManagementActivity
import com.solralor.pay.ui.activity.BalancePaidActivity
import com.solralor.pay.ui.activity.PersonPayActivity
import com.solralor.pay.ui.activity.UnionPayActivity
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The balance screen and what it opens, and the offline pay code. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    /**
     * A fresh stub server per test, with its seed copied anew, and shop.base.url pointed at it.
     */
    @get:Rule
    val shop = ShopRule()

    /**
     * Reads the server's live record, so it shows changes the app made through the server, such as
     * a withdrawal.
     */
    private fun user(id: String) = shop.server.state().userById(id)

    private fun balance(): BalanceManagementActivity {
        val screen = launch(BalanceManagementActivity::class.java)
        // the history rows wait for the token check
        val status = BalanceManagementActivity::class.java.getDeclaredField("statusCode").apply { isAccessible = true }
        // statusCode is private, so it is read by reflection; 0 counts as no answer yet, and
        // waitFor idles the main looper so the token check's reply can be delivered.
        waitFor { status.getInt(screen) != 0 }
        return screen
    }

    @Test
    fun balanceShowsTheStoredUserAndItsRowsOpenTheHistoryPages() {
        shop.signIn("1")
        val screen = balance()
        // Only the first four shown texts are compared: the label, the balance, the frozen amount
        // and the withdrawable amount of seeded user 1.
        assertEquals(listOf("账户余额", "268.50", "冻结金额：0.00", "可提现金额：120.00"), texts(screen.window.decorView).take(4))
        val rows = listOf(R.id.capital_balance_detail, R.id.capital_point_detail, R.id.capital_recharge_history, R.id.capital_withdraw_history)
        // Each tap starts SPCommonWebActivity; its title extra and the part of its URL after &a=
        // tell which history page was asked for.
        val pages = rows.map { row ->
            screen.tap(row)
            screen.started(SPCommonWebActivity::class.java).run { getStringExtra("web_title") + " " + getStringExtra("web_url")!!.substringAfter("&a=") }
        }
        assertEquals(listOf("余额明细 account_list", "积分明细 points_list", "充值记录 recharge_list", "提现记录 withdrawals_list"), pages)
        // each row shows the title of its page
        assertEquals(pages.map { it.substringBefore(" ") }, rows.map { texts(screen.findViewById(it)).first() })
    }

    @Test
    fun historyRowsAskForASignInWhenTheTokenFails() {
        val token = shop.signIn("1").token
        // The server's state is shared with the threads that answer requests, so it is changed
        // while holding its lock.
        synchronized(shop.server.state()) { shop.server.state().expiredTokens.add(token) }
        val screen = balance()
        screen.tap(R.id.capital_withdraw_history)
        // KEY_FROM records which screen sent the user to sign in.
        assertEquals("CapitalManage", screen.started(SPLoginActivity::class.java).getStringExtra(SPLoginActivity.KEY_FROM))
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rechargeTakesAPresetOrTypedAmountToTheUnionPayPage() {
        shop.signIn("1")
        val screen = balance()
        screen.tap(R.id.lyt_recharge)
        // The recorded intent is launched by hand, so the top-up screen gets whatever extras the
        // balance screen put on it.
        val topUp = launch(SPTopUpActivity::class.java, screen.started(SPTopUpActivity::class.java))
        assertEquals("268.50", topUp.text(R.id.balance_tv))
        // The preset charge_tv2 fills the field with 100; the typed 88.5 then replaces it.
        topUp.tap(R.id.charge_tv2)
        assertEquals("100", topUp.text(R.id.charge_et))
        topUp.findViewById<TextView>(R.id.charge_et).text = "88.5"
        topUp.tap(R.id.next_tv)
        val pay = launch(UnionPayActivity::class.java, topUp.started(UnionPayActivity::class.java))
        // The URL must end with the typed amount, pay_type CZ, and the stored user's token and id;
        // seed-token-1 is user 1's token in the seed.
        assertTrue(loaded(pay).endsWith("&a=dopay&account=88.5&pay_type=CZ&token=seed-token-1&user_id=1"))
        pay.finish()
        // Finishing the pay page reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)

        // an order's page (without an account extra)
        assertTrue(loaded(launch(UnionPayActivity::class.java, Intent().putExtra("order_sn", "M42"))).endsWith("&a=dopay&order_sn=M42"))
    }

    /**
     * Takes the first child of the content view to be the page's WebView; the shadow returns the
     * last URL loaded into it.
     */
    private fun loaded(activity: Activity) =
        shadowOf(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl

    @Test
    fun payShowsAQrCodeOfTheServersPayCode() {
        shop.signIn("1")
        val screen = balance()
        screen.tap(R.id.lyt_pay)
        val paid = launch(BalancePaidActivity::class.java, screen.started(BalancePaidActivity::class.java))
        val qr = paid.findViewById<ImageView>(R.id.img_qr_code)
        // The QR image is set only once the pay code arrives from the server, so the test polls
        // until a drawable exists.
        waitFor { qr.drawable != null }
        assertEquals(user("1")["pay_code"].asString, decode(qr))
    }

    private fun withdraw(): SPWithdrawActivity {
        val screen = balance()
        screen.tap(R.id.lyt_withdraw)
        val withdraw = launch(SPWithdrawActivity::class.java, screen.started(SPWithdrawActivity::class.java))
        // The withdraw screen counts as ready once its rule text, beginning with "1.", has arrived
        // and is shown.
        waitFor { withdraw.findViewById<View>(R.id.withdraw_tv1).isShown && withdraw.text(R.id.withdraw_tv1).startsWith("1.") }
        return withdraw
    }

    /**
     * setText also fires any TextWatcher on the field, and the fee preview test relies on that.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    @Test
    fun withdrawalSendsTheHashedPasswordAndTakesTheMoney() {
        shop.signIn("1")
        val withdraw = withdraw()
        assertEquals("268.50", withdraw.text(R.id.withdraw_money_tv))
        assertEquals("示例微信", withdraw.text(R.id.withdraw_method_name))
        assertEquals("1.提现金额须大于10元,小于5000元", withdraw.text(R.id.withdraw_tv1))
        // withdraw_all_tv copies the whole balance into the amount field.
        withdraw.tap(R.id.withdraw_all_tv)
        assertEquals("268.50", withdraw.text(R.id.withdraw_money_et))
        withdraw.type(R.id.withdraw_money_et, "100")
        withdraw.type(R.id.withdraw_pwd_et, "112233")
        withdraw.tap(R.id.submit_tv)
        // Submitting shows a confirmation dialog, and its positive button sends the withdrawal.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { withdraw.isFinishing }
        // 268.50 minus 100 leaves 168.50 on the server, and the single withdrawal row records
        // 100.00 to the bound WeChat account.
        assertEquals("168.50", user("1")["user_money"].asString)
        val row = shop.server.state().list("withdrawals").single().asJsonObject
        assertEquals(listOf("100.00", "微信", "示例微信", "示例"), listOf("money", "bank_name", "bank_card", "realname").map { row[it].asString })
    }

    @Test
    fun withdrawalWithoutTheUserExtraTakesATypedAmount() {
        shop.signIn("1")
        // Launched with no intent, so no user is passed in and withdraw_all_tv only toasts that
        // there is no balance to withdraw.
        val withdraw = launch(SPWithdrawActivity::class.java)
        waitFor { withdraw.text(R.id.withdraw_tv1).startsWith("1.") }
        withdraw.tap(R.id.withdraw_all_tv)
        assertEquals("当前无余额可以提现", ShadowToast.getTextOfLatestToast())
        // a lone decimal point is no amount yet
        withdraw.type(R.id.withdraw_money_et, ".")
        withdraw.type(R.id.withdraw_pwd_et, "112233")
        withdraw.tap(R.id.submit_tv)
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast())
        withdraw.type(R.id.withdraw_money_et, "100")
        withdraw.tap(R.id.submit_tv)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Here the server balance is checked as soon as a dialog shows, without pressing any of
        // its buttons.
        assertEquals("168.50", user("1")["user_money"].asString)
    }

    @Test
    fun feePreviewKeepsToTheMinimumAndMaximumFee() {
        shop.signIn("1")
        val withdraw = withdraw()
        // Each amount is typed in turn and the fee text read back. 50 × 0.006 = 0.3 is raised to
        // the minimum of 1; 268.5 × 0.006 = 1.611 shows as 1.61; 4000 × 0.006 = 24 is capped at
        // 20; an empty field shows 0.00.
        val fees = listOf("50", "268.5", "4000", "").map {
            withdraw.type(R.id.withdraw_money_et, it)
            withdraw.text(R.id.withdraw_fee_tv)
        }
        // 0.6 % of the amount, at least 1 and at most 20
        assertEquals(listOf("手续费：1元", "手续费：1.61元", "手续费：20元", "手续费：0.00元"), fees)
    }

    @Test
    fun withdrawalChecksAccountAmountAndPassword() {
        shop.signIn("1")
        val withdraw = withdraw()
        // Each pair is typed and submitted, and the latest toast is read: an empty amount, a zero
        // amount and an empty password are each refused.
        val toasts = listOf("" to "112233", "0" to "112233", "20" to "").map { (money, pwd) ->
            withdraw.type(R.id.withdraw_money_et, money)
            withdraw.type(R.id.withdraw_pwd_et, pwd)
            withdraw.tap(R.id.submit_tv)
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf("请输入提现金额", "提现金额不能为0", "请输入交易密码"), toasts)
        // the server checks the password
        withdraw.type(R.id.withdraw_pwd_et, "654321")
        withdraw.tap(R.id.submit_tv)
        // A wrong password goes to the server, which rejects it; the screen stays open and the
        // balance is unchanged.
        waitFor { ShadowToast.getTextOfLatestToast() == "支付密码错误" }
        assertFalse(withdraw.isFinishing)
        assertEquals("268.50", user("1")["user_money"].asString)

        // For a user with a bound WeChat account, the bind row only toasts that it is bound, and
        // set_pwd_tv opens SPPayPwdActivity with the user's mobile.
        withdraw.tap(R.id.withdraw_bind_rl)
        assertEquals("您已绑定微信", ShadowToast.getTextOfLatestToast())
        withdraw.tap(R.id.set_pwd_tv)
        assertEquals("13800000001", withdraw.started(SPPayPwdActivity::class.java).getStringExtra("value"))

        // without a bound WeChat account nothing is sent, and binding needs WeChat installed
        shop.signIn("2")
        // User 2 has no bound WeChat account in the seed, so a second withdraw screen is opened
        // for that user.
        val unbound = withdraw()
        assertEquals("还未绑定微信，请绑定", unbound.text(R.id.withdraw_method_tv))
        unbound.type(R.id.withdraw_money_et, "20")
        unbound.type(R.id.withdraw_pwd_et, "1")
        unbound.tap(R.id.submit_tv)
        assertEquals("您还未绑定微信", ShadowToast.getTextOfLatestToast())
        unbound.tap(R.id.withdraw_bind_rl)
        // Under Robolectric, binding stops at the prompt to install WeChat.
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast())
        // No withdrawal row was written at any point in this test.
        assertEquals(0, shop.server.state().list("withdrawals").size())
    }

    @Test
    fun personPayShowsBarAndQrCodesOfTheMobile() {
        // A local image server lets the avatar URL load.
        val images = pngServer()
        // The stored user is replaced by a copy whose avatar points at the image server.
        UserManager.saveUserInfo(shop.signIn("1").copy(head_pic = images.url("/u1.png").toString()))
        val pay = launch(PersonPayActivity::class.java)
        assertEquals("线下支付", pay.text(R.id.txt_title))
        // The bar code can be decoded at once, while the QR image appears later, so the test polls
        // for it.
        assertEquals("13800000001", decode(pay.findViewById(R.id.img_bar_code)))
        val qr = pay.findViewById<ImageView>(R.id.img_qr_code)
        waitFor { qr.drawable != null }
        // The image server is stopped only after the QR image is set.
        images.shutdown()
        assertEquals("13800000001", decode(qr))
        // without an avatar the QR code is drawn all the same
        UserManager.saveUserInfo(shop.signIn("1").copy(head_pic = ""))
        val plain = launch(PersonPayActivity::class.java).findViewById<ImageView>(R.id.img_qr_code)
        waitFor { plain.drawable != null }
        assertEquals("13800000001", decode(plain))
        // and with nobody signed in the screen still opens
        UserManager.clearUserInfo()
        assertEquals("线下支付", launch(PersonPayActivity::class.java).text(R.id.txt_title))
    }
}
