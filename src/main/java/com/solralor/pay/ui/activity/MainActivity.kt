/*
 * Runs the main screen: four bottom-navigation tabs, a queue of popup notices and a red-packet
 * overlay. initActivity asks MainPresenter for config, notices, unread count and red packets, and
 * the results come back through the MainContract.View callbacks. A tab switch goes through
 * onNavigationItemSelected, which builds a hide-then-add-or-show transaction and records the
 * visible fragment in mCurrentFragment. Notices are shown one at a time from the head of
 * mPopupNotices through NoticeActivity, and an EVENT_NOTICE_CLOSE event advances the queue.
 * Opening a red packet needs both an 800 ms timer and the presenter's reply to raise openTag to 2
 * before the detail panel appears.
 */
package com.solralor.pay.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.JsonUtil
import com.solralor.pay.R
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.Notice
import com.solralor.pay.bean.Popup
import com.solralor.pay.bean.RedPacket
import com.solralor.pay.bean.RedPacketResult
import com.solralor.pay.common.EVENT_JUMP_SHOPPING_CART
import com.solralor.pay.common.EVENT_NOTICE_CLOSE
import com.solralor.pay.common.EVENT_NOTIFICATION_MESSAGE_COUNT
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.common.SettingManager
import com.solralor.pay.common.UserManager
import com.solralor.pay.di.component.MainModule
import com.solralor.pay.mall.utils.AwardRotateAnimation
import com.solralor.pay.mall.utils.SPUtils
import com.solralor.pay.mvp.contract.MainContract
import com.solralor.pay.mvp.presenter.MainPresenter
import com.solralor.pay.ui.fragment.CategoryFragment
import com.solralor.pay.ui.fragment.HomeFragment
import com.solralor.pay.ui.fragment.MineFragment
import com.solralor.pay.ui.fragment.ShoppingCartFragment
import com.soubao.tpshop.utils.SPStringUtils

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), MainContract.View, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Time of the last back press that showed the toast. A second press within 2000 ms of it sends
     * the task to the background.
     */
    private var exitTime = 0L

    @Inject
    lateinit var mPresenter: MainPresenter
    /**
     * Each tab fragment is created on its first selection and then reused, so returning to a tab
     * shows the same instance with its state.
     */
    private val mHomeFragment by lazy { HomeFragment() }
    private val mCategoryFragment by lazy { CategoryFragment() }
    private val mShoppingCartFragment by lazy { ShoppingCartFragment() }
    private val mMineFragment by lazy { MineFragment() }

    /**
     * Set only by selectNavigationItem so that the next selection commits with
     * commitAllowingStateLoss. It is cleared after that one commit.
     */
    private var mIsSwitchFragment = false

    /**
     * Starts as a plain Fragment that is never added; the first switchFragment hides it and then
     * replaces the reference with a real tab.
     */
    private var mCurrentFragment: Fragment = Fragment()

    private var mRedPacketAnimation: Animation? = null

    /**
     * Notices whose time window contains the current time; index 0 is the one currently shown or
     * about to be shown.
     */
    private var mPopupNotices: MutableList<Notice> = ArrayList()
    /**
     * Every listener gets each touch event before the normal dispatch.
     */
    private var mTouchListeners: MutableList<TouchListener> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun initInject() {
        // Injects mPresenter, which is lateinit and must be set before any presenter call.
        getMainComponent().plus(MainModule(this))
                .inject(this)
    }

    /**
     * Delivered on the main thread because both branches touch views or start an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventBusMessage) {
        if (message.what == EVENT_JUMP_SHOPPING_CART) {
            selectNavigationItem(FRAGMENT_SHOPPING_CART)
        }
        // Closing a notice drops the head and shows the next one, so three queued notices appear
        // in order, and after the third close the empty list shows nothing.
        if (message.what == EVENT_NOTICE_CLOSE) {
            if (mPopupNotices.isNotEmpty()) {
                mPopupNotices.removeAt(0)
            }
            switchNotice()
        }
    }

    override fun initActivity() {
        nav_view.setOnNavigationItemSelectedListener(this)
        // Setting the selected item fires onNavigationItemSelected, which adds the home fragment
        // with a plain commit because mIsSwitchFragment is still false.
        nav_view.selectedItemId = R.id.navigation_home
        checkRedPacket()
        if (UserManager.getLocalUser() != null) {
            mPresenter.getUnreadMessageCount()
        }
        mPresenter.getConfig()
        mPresenter.getNoticeUrl()
    }

    override fun onResume() {
        super.onResume()
        if (UserManager.getLocalUser() != null) {
            // The lottery id is refreshed each time the screen comes to the foreground while a
            // user is logged in.
            mPresenter.getLotteryId()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to this activity re-checks for red packets and refreshes the unread badge
        // count.
        checkRedPacket()
        if (UserManager.getLocalUser() != null) {
            mPresenter.getUnreadMessageCount()
        }
    }

    override fun setNoticeUrl(result: JsonResult<Popup>) {
        if (result.result == null) return
        if (result.result.elastic != null) {
            for (notice in result.result.elastic) {
                // Current time in seconds, compared strictly against the dates parsed as doubles:
                // with start "100" and end "200", a current time of 150 is queued but 200 is not.
                val current = System.currentTimeMillis() / 1000
                val start = notice.start_date
                val end = notice.end_date
                // A notice without dates stops the scan
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) break
                if (current < end.toDouble() && current > start.toDouble()) {
                    mPopupNotices.add(notice)
                }
            }
            // Shows the first queued notice, and only when the elastic list was present.
            switchNotice()
        }

        if (result.result.susp != null && result.result.susp.isNotEmpty()) {
            // Only the first susp entry is passed to the home fragment's floating lottery.
            mHomeFragment.initLotteryFloat(result.result.susp[0])
        }
    }

    private fun switchNotice() {
        if (mPopupNotices.isNotEmpty()) {
            val bundle = Bundle()
            // The head notice is passed to NoticeActivity as JSON under the key "data".
            bundle.putString("data", JsonUtil.bean2Json(mPopupNotices[0]))
            switchPageTo(NoticeActivity::class.java, bundle)
        }
    }

    override fun setLotteryId(result: JsonResult<Int>) {
        SettingManager.setLotteryId(result.result.toString())
    }

    override fun setUnreadMessageCount(count: Int) {
        // Broadcasts the count so subscribers elsewhere can update their badges.
        EventBus.getDefault().post(EventBusMessage(EVENT_NOTIFICATION_MESSAGE_COUNT, count))
    }

    override fun setRedPacketData(dataList: JsonResult<List<RedPacket>>) {
        // Each packet re-binds the open button's click listener, so with several packets a tap
        // opens the last one in the list.
        dataList.result?.forEach {
            lyt_red_packet.visibility = View.VISIBLE
            lyt_red_packet_open.visibility = View.VISIBLE
            initOpenRedPacket(it)
        }
    }

    override fun openRedPacketResult(result: JsonResult<RedPacketResult>) {
        result.result?.let {
            // Type 1 is cash, 2 is diamonds and 3 is a coupon value; any other type leaves the old
            // text but still counts toward openTag.
            when (it.type) {
                1 -> txt_red_packet_num.text = "${it.earn}元"
                2 -> txt_red_packet_num.text = "${it.earn}九钻"
                3 -> txt_red_packet_num.text = "价值${it.earn}元优惠券"
            }
            // The reply's half of the two-step count.
            openTag++
            showRedPacketDetail()
        }
    }

    private fun checkRedPacket() {
        // 判断登录
        if (UserManager.isOnLoginState()) {
            initRedPacket()
            mPresenter.getRedPacket()
        }
    }

    private fun initRedPacket() {
        mRedPacketAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_red_packet)
        lyt_red_packet_open.animation = mRedPacketAnimation
        if (UserManager.isOnLoginState() && !SPUtils.isTokenExpire(0)) {
            val user = UserManager.getLocalUser()!!
            if (!SPStringUtils.isEmpty(user.mobile) || !SPStringUtils.isEmpty(user.nickname)) {
                // Prefers the nickname and falls back to the mobile number.
                val name = if (SPStringUtils.isEmpty(user.nickname)) user.mobile else user.nickname
                txt_red_packet_username.text = "${name}的红包"
                txt_red_packet_detail_username.text = "${name}的红包"
            }
        }
        // All panels start hidden until setRedPacketData reports packets.
        lyt_red_packet.visibility = View.GONE
        lyt_red_packet_open.visibility = View.GONE
        lyt_red_packet_detail.visibility = View.GONE
        img_red_packet_close.setOnClickListener {
            lyt_red_packet.visibility = View.GONE
            lyt_red_packet_open.visibility = View.GONE
            lyt_red_packet_detail.visibility = View.GONE
        }
        // Closing the detail asks for red packets again, so any remaining packet is offered next.
        img_red_packet_detail_close.setOnClickListener {
            lyt_red_packet.visibility = View.GONE
            lyt_red_packet_open.visibility = View.GONE
            lyt_red_packet_detail.visibility = View.GONE
            checkRedPacket()
        }
    }

    // The detail is shown once both the animation and the open request have finished
    private var openTag = 0
    private fun initOpenRedPacket(redPacket: RedPacket) {
        val rotateAnimation = AwardRotateAnimation()
        rotateAnimation.repeatCount = Animation.INFINITE
        img_red_packet_open.setOnClickListener {
            // Reset on every tap. The timer and the server reply each add 1 in whichever order
            // they finish: the timer firing at 800 ms gives 1, and a later reply gives 2 and shows
            // the detail.
            openTag = 0
            img_red_packet_open.startAnimation(rotateAnimation)

            // A new Timer for each tap. Its task runs on the timer's thread, so view work is
            // posted with runOnUiThread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        img_red_packet_open.clearAnimation()
                        openTag++
                        showRedPacketDetail()
                    }
                    // Stops the timer thread after its single run.
                    timer.cancel()
                }

            }, 800L)

            mPresenter.openRedPacket(redPacket.id)
        }
    }

    // 打开红包详情
    fun showRedPacketDetail() {
        // Only the exact value 2 shows the detail, so either step alone leaves the open panel in
        // place.
        if (openTag == 2) {
            lyt_red_packet.visibility = View.VISIBLE
            lyt_red_packet_open.visibility = View.GONE
            lyt_red_packet_detail.visibility = View.VISIBLE
        }
    }

    /**
     * Indexes are the companion constants. An unknown index changes nothing but leaves the flag
     * set for the next selection.
     */
    fun selectNavigationItem(index: Int) {
        mIsSwitchFragment = true

        when (index) {
            FRAGMENT_HOME -> nav_view.selectedItemId = R.id.navigation_home
            FRAGMENT_CATEGORY -> nav_view.selectedItemId = R.id.navigation_category
            FRAGMENT_SHOPPING_CART -> nav_view.selectedItemId = R.id.navigation_shopping_cart
            FRAGMENT_MINE -> nav_view.selectedItemId = R.id.navigation_mine
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var targetFragment: Fragment? = null
        when (item.itemId) {
            R.id.navigation_home -> targetFragment = mHomeFragment
            R.id.navigation_category -> targetFragment = mCategoryFragment
            R.id.navigation_shopping_cart -> targetFragment = mShoppingCartFragment
            R.id.navigation_mine -> targetFragment = mMineFragment
        }

        if (mIsSwitchFragment) {
            // The non-null assertion throws for any menu id other than the four tabs.
            switchFragment(targetFragment!!).commitAllowingStateLoss()
            mIsSwitchFragment = false
        } else {
            switchFragment(targetFragment!!).commit()
        }

        return true
    }

    private fun switchFragment(targetFragment: Fragment): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        // A first visit adds the fragment into R.id.container; later visits show the existing
        // instance.
        if (!targetFragment.isAdded) {
            transaction.hide(mCurrentFragment)
                    .add(R.id.container, targetFragment)
        } else {
            transaction.hide(mCurrentFragment)
                    .show(targetFragment)
        }
        // Recorded before the commit, so the caller must commit the returned transaction or this
        // reference and the screen disagree.
        mCurrentFragment = targetFragment
        return transaction
    }

    interface TouchListener {
        fun onTouchEvent(event: MotionEvent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mTouchListeners.forEach {
            it.onTouchEvent(ev!!)
        }
        // Listeners cannot consume events; the result always comes from the normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

    fun registerTouchListener(listener: TouchListener) {
        // There is no duplicate check, so a listener registered twice is called twice per event.
        mTouchListeners.add(listener)
    }

    fun unregisterTouchListener(listener: TouchListener) {
        mTouchListeners.remove(listener)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only ACTION_DOWN is handled, so one press counts once and every back event is consumed
        // here.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(applicationContext, "再按一次返回到桌面", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                // Moves the task to the back instead of finishing the activity, so the app stays
                // alive.
                moveTaskToBack(!isTaskRoot)
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        /**
         * Indexes for selectNavigationItem; EVENT_JUMP_SHOPPING_CART, for example, selects index
         * 2.
         */
        const val FRAGMENT_HOME = 0
        const val FRAGMENT_CATEGORY = 1
        const val FRAGMENT_SHOPPING_CART = 2
        const val FRAGMENT_MINE = 3
    }
}
