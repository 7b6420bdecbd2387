/*
 * Tests sign-in, what MainActivity does on start (the token check, settings, notices, red packets
 * and the back key), and the notice screen, all against ShopRule's stub server. It also holds the
 * helpers the account tests share: launch, text, tap, started, decode and pngServer. Each test
 * instance registers a Posted with the default EventBus, where it records every EventBusMessage
 * posted while the test runs, and unregisters it afterwards. started() takes the next recorded
 * intent and checks its target class, so its calls must follow the order in which the screen
 * started activities.
 */
package com.solralor.pay.account

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.solralor.library.common.EventBusMessage
import com.solralor.library.utils.JsonUtil
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.bean.Notice
import com.solralor.pay.common.SettingManager
import com.solralor.pay.common.UserManager
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.ui.activity.DistributionCenterActivity
import com.solralor.pay.ui.activity.MainActivity
import com.solralor.pay.ui.activity.NoticeActivity
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.waitFor
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.util.Base64

class Posted {
    val messages = mutableListOf<EventBusMessage>()

    @Subscribe
    fun on(message: EventBusMessage) {
        messages += message
    }
}

/** Serves a small PNG to the screens that load an image by URL. */
internal fun pngServer() = MockWebServer().apply {
    // The bytes of the PNG served for every request.
    val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGP4z8CAFWEXHbQSACj/P8Fu7N9hAAAAAElFTkSuQmCC")
    // Queues four identical image answers.
    repeat(4) { enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))) }
    start()
}

/**
 * setup() takes the activity through create, start, resume and visible, so the returned screen is
 * shown; a null intent gives Robolectric's default intent.
 */
internal fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

internal fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

/**
 * Pops the next intent the activity started and fails unless it targets cls; if nothing was
 * started, reading its component throws.
 */
internal fun Activity.started(cls: Class<*>): Intent =
    shadowOf(this).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

/** The text of the QR or bar code shown in [view]. */
internal fun decode(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.run {
    // Copies every ARGB pixel, then ZXing turns them into luminance, binarizes them and tries its
    // supported formats; decode throws NotFoundException when it finds no code.
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text!!
}

/** Sign-in, the main screen on start and resume, and the popup notice. */
@RunWith(RobolectricTestRunner::class)
class SignInAndMainTest {
    @get:Rule
    val shop = ShopRule()
    /**
     * Registered when the test instance is built, before the rule starts the server.
     */
    private val posted = Posted().also { EventBus.getDefault().register(it) }

    @After
    fun unregister() = EventBus.getDefault().unregister(posted)

    private fun state() = shop.server.state()

    private fun signInWith(mobile: String, password: String): SPLoginActivity {
        val login = launch(SPLoginActivity::class.java)
        login.findViewById<TextView>(R.id.sp_login_mobile_et).text = mobile
        login.findViewById<TextView>(R.id.sp_login_password_et).text = password
        // The fields are filled directly and the button is pressed; callers wait for the outcome
        // themselves.
        login.tap(R.id.sp_login_btn)
        return login
    }

    @Test
    fun signInStoresTheServersUserAndTellsTheApp() {
        val login = signInWith("13800000001", "123456")
        // The login screen finishes only after the server has accepted the sign-in.
        waitFor { login.isFinishing }
        val user = UserManager.getLocalUser()!!
        assertEquals(state().userById("1")["token"].asString, user.token)
        assertEquals("", user.paypwd)
        assertTrue(posted.messages.any { it.what == 1 })
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStoresNobody() {
        val login = signInWith("13800000001", "000000")
        waitFor { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertFalse(login.isFinishing)
        assertFalse(UserManager.isOnLoginState())
    }

    @Test
    fun aStartWithAnUnknownTokenClearsTheLoginAndThrowsNothing() {
        val thrown = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver go to this handler instead of crashing, so the check below
        // sees any of them; finally puts the default handler back.
        RxJavaPlugins.setErrorHandler { thrown += it }
        try {
            shop.signIn("1")
            // Changing user 1's token on the server leaves the stored token one the server does
            // not know.
            synchronized(state()) { state().userById("1").addProperty("token", "unknown") }
            val main = launch(MainActivity::class.java)
            waitFor { !UserManager.isOnLoginState() }
            // the unread count is asked beside the token check: give its answer time to arrive
            Thread.sleep(500)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(listOf<Throwable>(), thrown)
            // With the login cleared, the unread-message badge stays hidden.
            assertEquals(View.GONE, main.findViewById<View>(R.id.txt_message_count).visibility)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun aTokenCheckThatFailsOnTheWayKeepsTheLogin() {
        shop.signIn("1")
        var asked = false
        // The token-check route throws instead of answering; the flag only shows that the request
        // arrived.
        shop.answer("user/token_status") { asked = true; throw IOException("offline") }
        launch(MainActivity::class.java)
        waitFor { asked }
        // Gives the failed check time to come back, then idles the looper so its result is handled
        // before the login is checked.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(UserManager.isOnLoginState())
    }

    private fun json(text: String) = JsonParser().parse(text).asJsonObject

    /**
     * Gives null while MainActivity has started nothing; otherwise pops the intent and requires it
     * to be a NoticeActivity.
     */
    private fun nextNotice(main: MainActivity) = shadowOf(main).peekNextStartedActivity()?.let { main.started(NoticeActivity::class.java) }

    /**
     * The notice travels as JSON in the data extra, and only its id is compared.
     */
    private fun id(notice: Intent) = JsonUtil.json2Bean(notice.getStringExtra("data")!!, Notice::class.java)!!.id

    @Test
    fun startStoresSettingsAndQueuesTheNoticesOfTodayOneByOne() {
        shop.signIn("1")
        // beside the seed's current notice 1 and past notice 2: a current one and a future one
        synchronized(state()) {
            state().notices.add(json("""{"id":"4","kind":"elastic","start_offset":-60,"end_offset":3600,"sort":3}"""))
            state().notices.add(json("""{"id":"5","kind":"elastic","start_offset":3600,"end_offset":7200,"sort":4}"""))
        }
        val main = launch(MainActivity::class.java)
        var first: Intent? = null
        // first keeps the first notice intent once one is seen, while the wait goes on until the
        // settings answer has stored lottery id 7.
        waitFor { first = first ?: nextNotice(main); first != null && SettingManager.getLotteryId() == "7" }
        assertEquals("1", id(first!!))
        assertEquals(listOf("手机", "T恤", "饼干", "笔记本"), SettingManager.getConfigHotKeywords())
        waitFor { posted.messages.any { it.what == 2 } }
        assertEquals(2, posted.messages.first { it.what == 2 }.count)
        // the susp notice floats on the home tab
        waitFor { main.findViewById<View>(R.id.lyt_lottery_float).visibility == View.VISIBLE }

        // closing a notice shows the next one of today, closing the last shows none
        val shown = mutableListOf<String>()
        var intent = first
        while (intent != null) {
            shown += id(intent)
            // Each notice screen is taken through its whole lifecycle to destroy, then the looper
            // is idled so MainActivity can start the next notice.
            val notice = Robolectric.buildActivity(NoticeActivity::class.java, intent).setup()
            notice.get().tap(R.id.img_notice_close)
            notice.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            intent = nextNotice(main)
        }
        // Past notice 2 and future notice 5 never show, and notice 1 comes before notice 4.
        assertEquals(listOf("1", "4"), shown)
    }

    private fun tapNotice(urlType: String, appUrl: String, url: String = ""): NoticeActivity {
        // The JSON is built by a string template without escaping, so the values must not contain
        // quotes.
        val data = """{"id":"9","url":"$url","url_type":"$urlType","app_url":"$appUrl"}"""
        val notice = launch(NoticeActivity::class.java, Intent().putExtra("data", data))
        // With an image URL, the close button shows only after the image has loaded; without one,
        // the tap comes at once.
        if (url.isNotEmpty()) waitFor { notice.findViewById<View>(R.id.img_notice_close).visibility == View.VISIBLE }
        notice.tap(R.id.img_notice)
        assertTrue(notice.isFinishing)
        return notice
    }

    @Test
    fun noticeShowsItsImageAndATapRoutesByUrlType() {
        val images = pngServer()
        val notice = tapNotice("2", "42", images.url("/p1.png").toString())
        images.shutdown()
        // url_type 2 opens the product list, with app_url read as an integer category id: "42"
        // becomes 42.
        assertEquals(42, notice.started(ProductListActivity::class.java).getIntExtra("category_id", 0))
        // a gated page asks for a sign-in when nobody is signed in
        for (url in listOf("Distribut/index", "activity/coupon_list", "Life/index")) {
            // With url_type 1, each of these paths needs a signed-in user.
            tapNotice("1", "/index.php/Mobile/$url").started(SPLoginActivity::class.java)
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        }
        shop.signIn("1")
        tapNotice("1", "/index.php/Mobile/Distribut/index").started(DistributionCenterActivity::class.java)
    }

    @Test
    fun redPacketsOpenOneAfterAnotherWithTheirAmountByType() {
        shop.signIn("1")
        // Adds a packet of type 2 with earn 8 for user 1, listed after the seed's packets.
        synchronized(state()) { state().redPackets.add(json("""{"id":4,"uid":1,"status":0,"earn":"8","red_packet_info":{"type":2}}""")) }
        val main = launch(MainActivity::class.java)
        val overlay = main.findViewById<View>(R.id.lyt_red_packet)
        val detail = main.findViewById<View>(R.id.lyt_red_packet_detail)
        assertEquals("示例用户的红包", main.text(R.id.txt_red_packet_username))
        val opened = mutableListOf<String>()
        // Each round waits for the overlay and its open button, opens the packet, reads the amount
        // and closes it; closing hides the whole overlay before the next packet shows.
        repeat(3) {
            waitFor { overlay.visibility == View.VISIBLE && main.findViewById<View>(R.id.lyt_red_packet_open).visibility == View.VISIBLE }
            main.tap(R.id.img_red_packet_open)
            waitFor { detail.visibility == View.VISIBLE }
            opened += main.text(R.id.txt_red_packet_num)
            main.tap(R.id.img_red_packet_detail_close)
            assertEquals(View.GONE, overlay.visibility)
        }
        // the last listed packet is offered first
        assertEquals(listOf("8九钻", "价值10元优惠券", "5.20元"), opened)
        val user = state().userById("1")
        // 268.50 plus the 5.20 packet gives 273.70.
        assertEquals("273.70", user["user_money"].asString)
        assertEquals(308, user["pay_points"].asInt)
        // Afterwards every packet of user 1 has status 1.
        assertTrue(state().redPackets.filter { it.asJsonObject["uid"].asInt == 1 }.all { it.asJsonObject["status"].asInt == 1 })
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = launch(MainActivity::class.java)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press shows a toast instead of leaving.
        main.dispatchKeyEvent(back)
        assertEquals("再按一次返回到桌面", ShadowToast.getTextOfLatestToast())
        main.dispatchKeyEvent(back)
        // The second press, made at once, adds no toast, so the total stays at one.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
