/*
 * Home screen of the shop. It asks the injected presenter for home data and turns the returned
 * blocks into a header banner plus a 12-column grid of rows. Every tap on a row, banner slide or
 * floating image goes through navSwitchPage to a page or a main tab. The presenter answers through
 * setData or showError, and both also end a pull-to-refresh started by the refresh listener. The
 * scroll offset and the refresh drag set the toolbar's colour and transparency. A floating lottery
 * image slides aside while a finger moves on the screen, and a Timer brings it back 1.5 s after
 * the finger lifts.
 */
package com.solralor.pay.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.react.bridge.UiThreadUtil
import com.github.chengs.banner.listener.OnDefaultImageViewLoader
import com.github.chengs.banner.view.BannerBgContainer
import com.github.chengs.banner.view.LoopLayout
import com.github.chengs.banner.widget.IndicatorLocation
import com.github.chengs.banner.widget.LoopStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solralor.library.base.BaseFragment
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.RequestError
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.ImageLoader
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.Block
import com.solralor.pay.bean.BlockType
import com.solralor.pay.bean.Goods
import com.solralor.pay.bean.HomeData
import com.solralor.pay.bean.Nav
import com.solralor.pay.bean.NavUrlType
import com.solralor.pay.bean.Notice
import com.solralor.pay.common.EVENT_NOTIFICATION_MESSAGE_COUNT
import com.solralor.pay.common.STUDENT_STORE_ID
import com.solralor.pay.common.SettingManager
import com.solralor.pay.common.UserManager
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.HomeModule
import com.solralor.pay.mall.MyReactActivity
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.common.SPCustomActivity
import com.solralor.pay.mall.activity.person.SPCouponCenterActivity
import com.solralor.pay.mall.activity.person.catipal.SPTopUpActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.person.user.SPMessageCenterActivityNew
import com.solralor.pay.mall.activity.shop.SPFightGroupsActivity
import com.solralor.pay.mall.activity.shop.SPFlashSaleActivity
import com.solralor.pay.mall.activity.shop.SPIntegralMallActivity
import com.solralor.pay.mall.activity.shop.SPMadeShopActivity
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPStoreHomeActivity
import com.solralor.pay.mall.activity.shop.SPSuperShopActivity
import com.solralor.pay.mall.zxing.MipcaActivityCapture
import com.solralor.pay.mvp.contract.HomeContract
import com.solralor.pay.mvp.presenter.HomePresenter
import com.solralor.pay.ui.activity.DistributionCenterActivity
import com.solralor.pay.ui.activity.LotteryActivity
import com.solralor.pay.ui.activity.LotteryX5Activity
import com.solralor.pay.ui.activity.MainActivity
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.activity.SearchActivity
import com.solralor.pay.ui.adapter.HomeAdapter
import com.solralor.pay.widget.recyclerview.HomeItemDecoration
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.soubao.tpshop.utils.SPStringUtils

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

/**
 * With PermissionsDispatcher's annotations, showCameraWithPermissionCheck opens the scanner only
 * once the camera permission is granted, and cameraNeverAsk runs when the user has refused it for
 * good.
 */
@RuntimePermissions
class HomeFragment : BaseFragment(), HomeContract.View {

    /**
     * Set by initInject. Every fetch and the final disposal go through it, so it must be injected
     * before initFragment runs.
     */
    @Inject
    lateinit var mPresenter: HomePresenter

    /**
     * Sum of every vertical scroll delta since the list was set up, in pixels. It changes only by
     * whole dy values, so it is either at most 0 or at least 1.
     */
    private var mOverallYScroll = 0.0

    private lateinit var mAdapter: HomeAdapter

    /**
     * Page counter: reset to 1 on refresh and increased on load-more.
     */
    private var mCurrentPage = 1

    private var mHeaderView: View? = null

    /**
     * Set when a load-more starts. setData and showError finish the load-more indicator only while
     * it is set, then clear it.
     */
    private var mIsLoading = false

    /**
     * Set when a pull-to-refresh starts. setData and showError finish the refresh indicator only
     * while it is set, then clear it.
     */
    private var mIsRefreshing = false

    private var mBannerLayout: LoopLayout<Nav>? = null

    private var mBannerBgContainer: BannerBgContainer? = null

    /**
     * Rows shown below the banner, rebuilt from scratch by setData. The span lookup reads item
     * types from it by position.
     */
    private val mDataItems = mutableListOf<MultiItemEntity>()

    /**
     * Brings the floating image back. A new one is made on each lift while the image is hidden,
     * and it is cancelled by FloatTask, by a quick second touch and by onDestroy.
     */
    private var mTimer: Timer? = null
    // Set while an empty home answer has been asked for once more
    private var mAskedAgain = false

    /**
     * Kept in a field so the listener can remove itself after its first layout pass and be removed
     * again when the float is closed.
     */
    private var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * True while the floating image rests in place. It gates hiding, so the hide animation starts
     * only once per shown state.
     */
    private var isShowFloatImage = true

    /**
     * Horizontal pixels the float slides to hide, measured once after layout in initLotteryFloat.
     */
    private var mMoveDistance = 0

    /**
     * Y of the previous touch event, so each move is measured against the last one rather than the
     * first.
     */
    private var mStartY = 0f

    /**
     * Wall-clock time in ms of the last lift that scheduled a return of the float.
     */
    private var mUpTime = 0L

    /**
     * Builds a subcomponent with a HomeModule for this fragment and injects mPresenter. If the
     * context is null, or plus returns null, nothing is injected.
     */
    override fun initInject() {
        context?.run {
            getMainComponent().let {
                it.plus(HomeModule(this@HomeFragment))?.inject(this@HomeFragment)
            }
        }
    }

    /**
     * The view must be set up first, because the data callbacks write into mAdapter, the banner
     * and the toolbar.
     */
    override fun initFragment() {
        initView()
        fetchData()
    }

    private fun initView() {
        // The grid has 12 columns, so the span sizes below fit different numbers of items per row.
        recyclerView.layoutManager = GridLayoutManager(activity, 12)
        mAdapter = HomeAdapter(activity, mutableListOf())
        // Nav items take 3 columns (4 per row), discount goods take 4 (3 per row), hot goods take
        // 6 (2 per row), and every other row takes the full width.
        mAdapter.setSpanSizeLookup { gridLayoutManager, i ->
            when (mDataItems[i].itemType) {
                BlockType.TYPE_NAV.key -> 3
                BlockType.TYPE_GOODS_DISCOUNT.key -> 4
                BlockType.TYPE_GOODS_HOT.key -> 6
                else -> 12
            }
        }
        // The similar-items button opens the product list for the good's third-level category.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.txt_see_similarity) {
                val item = adapter.data[i] as Goods
                val bundle = Bundle()
                bundle.putInt("category_id", item.cat_id3)
                activity?.switchPageTo(ProductListActivity::class.java, bundle)
            }
        }
        // A tapped row may be a Nav, a Block or a Goods item, and each kind is routed differently.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter.data[i]
            if (item is Nav) {
                // Category title rows that setData inserts above goods groups do not react to
                // taps.
                if (item.item_type == BlockType.TYPE_GOODS_CATEGORY_NAME.value) {
                    return@setOnItemClickListener
                } else {
                    navSwitchPage(item)
                }
            }
            if (item is Block) {
                // A Block is wrapped in an image-type Nav so that navSwitchPage can route it by
                // its url_type and app_url.
                val nav = Nav(
                    item_type = BlockType.TYPE_IMAGE.value,
                    pic = item.pic,
                    url = item.url,
                    url_type = item.url_type,
                    app_url = item.app_url
                )
                navSwitchPage(nav)
            }
            if (item is Goods) {
                val bundle = Bundle()
                bundle.putString("goods_id", item.goods_id.toString())
                activity?.switchPageTo(SPProductDetailActivity::class.java, bundle)
            }
        }
        recyclerView.adapter = mAdapter
        // The view is inflated against recyclerView without attaching it, and the adapter then
        // adds it as its header.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.fragment_home_banner, recyclerView, false)
        mAdapter.setHeaderView(mHeaderView)
        initBanner()
        recyclerView.addItemDecoration(HomeItemDecoration())
        // Fades the toolbar in as the list scrolls, using the running total of scroll offsets.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mOverallYScroll += dy
                // At 0 or above (scrolled back to top) the toolbar is fully transparent. At 300 px
                // its background alpha is 255*300/600 = 127, about half opaque. Past 600 px it
                // takes the solid primary colour.
                when {
                    mOverallYScroll <= 0 -> {
                        lyt_toolbar.setBackgroundColor(Color.argb(0, 0x32, 0xA9, 0x56))
                        view_search.alpha = 0.8f
                    }
                    mOverallYScroll >= 1 && mOverallYScroll <= 600 -> {
                        view_search.alpha = 0.8f + mOverallYScroll.toFloat() / 600
                        lyt_toolbar.setBackgroundColor(
                            Color.argb(
                                (255 * (mOverallYScroll.toFloat() / 600)).toInt(),
                                0x32,
                                0xA9,
                                0x56
                            )
                        )
                    }
                    else -> lyt_toolbar.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                }
            }
        })
        // Pull-to-refresh resets the page to 1 and fetches again. setData or showError then close
        // the header.
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mIsRefreshing = true
                mCurrentPage = 1
                fetchData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mIsLoading = true
                mCurrentPage++
            }

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // While the refresh header is pulled, the toolbar fades out in step with the pull.
                // At percent 0.4 its alpha is 0.6, and from percent 1 onward it is fully hidden.
                lyt_toolbar.alpha = 1f - Math.min(percent, 1f)
                img_scan.alpha = 1f - Math.min(percent, 1f)
                img_message.alpha = 1f - Math.min(percent, 1f)
                view_search.alpha = 0.8f - Math.min(percent, 1f)
            }
        })
        // Pull-up loading is turned off, so only pull-to-refresh reaches the listener.
        refreshLayout.setEnableLoadMore(false)
        // Asks for the camera permission before opening the scanner.
        img_scan.setOnClickListener { showCameraWithPermissionCheck() }
        view_search.setOnClickListener { activity?.switchPageTo(SearchActivity::class.java) }
        // Logged-out users get a toast and the login page, tagged as coming from Home. Logged-in
        // users open the message centre.
        img_message.setOnClickListener {
            if (!UserManager.isOnLoginState()) {
                val bundle = Bundle()
                ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                activity?.switchPageTo(SPLoginActivity::class.java, bundle)
            } else {
                activity?.switchPageTo(SPMessageCenterActivityNew::class.java)
            }
        }
    }

    /**
     * Sets up the header banner: a slide every 4000 ms with a 400 ms scroll animation, centred
     * indicators, and a shared background container.
     */
    private fun initBanner() {
        mHeaderView?.run {
            mBannerLayout = findViewById(R.id.lyt_loop)
            mBannerBgContainer = findViewById(R.id.banner_bg_container)
            mBannerLayout?.loop_ms = 4000            //设置轮播时间间隔
            mBannerLayout?.loop_duration = 400             //设置滚动动画执行时间
            mBannerLayout?.scaleAnimation = true                //设置滚动动画是否支持缩放
            mBannerLayout?.loop_style = LoopStyle.Empty           //设置轮播样式
            mBannerLayout?.indicatorLocation = IndicatorLocation.Center  //设置轮播指示器的位置
            mBannerLayout?.initializeData(activity)                      //初始化相关数据
            mBannerLayout?.setOnLoadImageViewListener(object : OnDefaultImageViewLoader() {
                override fun onLoadImageView(view: ImageView, obj: Any) {
                    // Slides are drawn with 30 px rounded corners and loaded at 300x300 px.
                    val options = RequestOptions.bitmapTransform(RoundedCorners(30))
                        .override(300, 300)
                    Glide.with(view.context)
                        .load(obj)
                        .apply(options)
                        .into(view)
                }
            })
            // A slide without an app_url does nothing on tap.
            mBannerLayout?.setOnBannerItemClickListener { position, data -> //判断是否需要处理点击事件
                val nav = data[position] as Nav
                if (!TextUtils.isEmpty(nav.app_url)) {
                    navSwitchPage(nav)
                }
            }
        }
    }

    /**
     * Shows the unread message badge. A count above 9 shows "9+", 1 to 9 shows the number, and 0
     * or less hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    fun onEvent(event: EventBusMessage) {
        if (event.what == EVENT_NOTIFICATION_MESSAGE_COUNT) {
            txt_message_count.visibility = View.VISIBLE
            if (event.count > 9) {
                txt_message_count.text = "9+"
            } else {
                if (event.count > 0) {
                    txt_message_count.text = event.count.toString()
                } else {
                    txt_message_count.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The loop is stopped before its data and background are replaced, then restarted with the new
     * slides.
     */
    private fun setBannerData(datas: List<Nav>) {
        mBannerLayout?.stopLoop()
        mBannerLayout?.setLoopData(datas)
        mBannerBgContainer?.setBannerBackBg(activity, datas)
        mBannerLayout?.bannerBgContainer = mBannerBgContainer
        mBannerLayout?.startLoop()          //开始轮播
    }


    /**
     * Runs only once the camera permission is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun showCamera() {
        activity?.switchPageTo(MipcaActivityCapture::class.java)
    }

    /**
     * 当用户选择不再询问的时候执行该方法
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun cameraNeverAsk() {
        ToastUtil.showShortToast("您已拒绝拍照权限，并设置不再询问 请设置允许访问")
    }

    /**
     * Hands the result to PermissionsDispatcher's two-argument helper, which calls showCamera or
     * cameraNeverAsk as the outcome requires.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * Each call loads the home data and also checks the login token through the presenter.
     */
    private fun fetchData() {
        mPresenter.getData()
        mPresenter.isTokenExpire()
    }


    /**
     * Routes a tapped item by its url_type, and within some types by its app_url. Types or paths
     * that match no branch do nothing.
     */
    private fun navSwitchPage(item: Nav) {
        val bundle = Bundle()
        if (item.url_type == NavUrlType.TYPE_CUSTOM_URL.type) {
            when {
                item.app_url == "superShop" -> activity?.switchPageTo(SPSuperShopActivity::class.java)
                // For "customMade=12" the split gives ["customMade", "12"], so store 12 is opened.
                // Any text after the "=" must be a whole number, or toInt throws.
                item.app_url.startsWith("customMade=") -> {
                    if (!TextUtils.isEmpty(item.app_url)) {
                        val strarray = item.app_url.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        bundle.putInt("store_id", strarray[1].toInt())
                        activity?.switchPageTo(SPMadeShopActivity::class.java, bundle)
                    } else {
                        activity?.switchPageTo(SPMadeShopActivity::class.java)
                    }
                }
                else -> {
                    // Any other custom app_url is opened as a web page.
                    bundle.putString("web_title", "示例快报")
                    bundle.putString("web_url", item.app_url)
                    activity?.switchPageTo(SPCommonWebActivity::class.java, bundle)
                }
            }
        } else if (item.url_type == NavUrlType.TYPE_APP_URL.type) {
            // This branch needs the fragment to be hosted by MainActivity, since the cast throws
            // otherwise.
            val mainActivity = context as MainActivity
            when {
                // These four paths switch the main bottom tabs with index 0 to 3 instead of
                // opening a new page.
                item.app_url == "/index.php/Mobile/index/index" -> mainActivity.selectNavigationItem(0)
                item.app_url == "/index.php/Mobile/Goods/categoryList" -> mainActivity.selectNavigationItem(1)
                item.app_url == "/index.php/Mobile/Cart/index" -> mainActivity.selectNavigationItem(2)
                item.app_url == "/index.php/Mobile/User/index" -> mainActivity.selectNavigationItem(3)
                item.app_url == "/index.php/Mobile/Goods/integralMall" -> mainActivity.switchPageTo(
                    SPIntegralMallActivity::class.java
                )
                item.app_url == "/index.php/Mobile/Activity/flash_sale_list" -> mainActivity.switchPageTo(
                    SPFlashSaleActivity::class.java
                )
                item.app_url == "/index.php/Mobile/Team/index" -> mainActivity.switchPageTo(
                    SPFightGroupsActivity::class.java
                )
                item.app_url == "/index.php/Mobile/User/recharge" -> mainActivity.switchPageTo(
                    SPTopUpActivity::class.java
                )
                item.app_url == "/index.php/Mobile/Jiushop/index" -> ToastUtil.showShortToast("暂未开放,敬请期待")
                // This and the next three entries first send logged-out users to login and return
                // early.
                item.app_url == "/index.php/Mobile/Life/index" -> {
                    if (!UserManager.isOnLoginState()) {
                        ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                        bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                        mainActivity.switchPageTo(SPLoginActivity::class.java, bundle)
                        return
                    }
                    // The !! relies on isOnLoginState having returned true just above.
                    bundle.putString("uid", UserManager.getLocalUser()!!.user_id)
                    val intent = Intent(mainActivity, MyReactActivity::class.java)
                    //邮递数据包
                    intent.putExtra("data", bundle)
                    // The bundle travels nested under the "data" extra rather than as the intent's
                    // own extras.
                    startActivity(intent)
                }
                item.app_url == "/index.php/Mobile/activity/coupon_list" -> {
                    if (!UserManager.isOnLoginState()) {
                        ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                        bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                        mainActivity.switchPageTo(SPLoginActivity::class.java, bundle)
                        return
                    }
                    mainActivity.switchPageTo(SPCouponCenterActivity::class.java)
                }
                item.app_url == "/index.php/Mobile/Distribut/index" -> {
                    if (!UserManager.isOnLoginState()) {
                        ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                        bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                        mainActivity.switchPageTo(SPLoginActivity::class.java, bundle)
                        return
                    }
                    mainActivity.switchPageTo(DistributionCenterActivity::class.java)
                }
                item.app_url == "/index.php/Api/Prize/index" -> {
                    if (!UserManager.isOnLoginState()) {
                        ToastUtil.showShortToast(mainActivity.getString(R.string.toast_person_unlogin))
                        bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                        mainActivity.switchPageTo(SPLoginActivity::class.java, bundle)
                        return
                    }
                    // Without a stored lottery id, the tap does nothing.
                    if (TextUtils.isEmpty(SettingManager.getLotteryId())) {
                        return
                    }
                    bundle.putString("id", SettingManager.getLotteryId())
                    // Below Android 8.0 the X5 variant of the lottery page is used, and from 8.0
                    // on the other one.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        mainActivity.switchPageTo(LotteryX5Activity::class.java, bundle)
                    } else {
                        mainActivity.switchPageTo(LotteryActivity::class.java, bundle)
                    }
                }
            }
        } else if (item.url_type == NavUrlType.TYPE_GOODS_CATEGORY.type) {  //分类
            // Here app_url must hold a whole-number category id, or toInt throws
            // NumberFormatException.
            bundle.putInt("category_id", item.app_url.toInt())
            activity?.switchPageTo(ProductListActivity::class.java, bundle)
        } else if (item.url_type == NavUrlType.TYPE_GOODS_DETAIL.type) {  //详情
            bundle.putString("goods_id", item.app_url)
            activity?.switchPageTo(SPProductDetailActivity::class.java, bundle)
        } else if (item.url_type == NavUrlType.TYPE_CUSTOM_STUDENT.type) {  //学生商城
            // Opens a fixed store, STUDENT_STORE_ID, whatever the item's app_url holds.
            bundle.putInt("store_id", STUDENT_STORE_ID)
            activity?.switchPageTo(SPStoreHomeActivity::class.java, bundle)
        } else if (item.url_type == NavUrlType.TYPE_GOODS_CUSTOM_ACTIVITY.type) {
            bundle.putString("id", item.app_url)
            activity?.switchPageTo(SPCustomActivity::class.java, bundle)
        } else if (item.url_type == NavUrlType.TYPE_NEWS.type) {
            bundle.putString("web_title", "新闻详情")
            // News paths may be relative, so getTotalUrl turns them into a full address first.
            bundle.putString("web_url", getTotalUrl(item.app_url))
            activity?.switchPageTo(SPCommonWebActivity::class.java, bundle)
        }
    }

    /**
     * A path that starts with "http", which also covers "https", is returned as is. Other paths
     * get the mall host put in front, and an empty path gives null.
     */
    fun getTotalUrl(urlPath: String): String? {
        if (!SPStringUtils.isEmpty(urlPath)) {
            val url: String = if (urlPath.startsWith("http")) {
                urlPath   //如果是完整的就不处理了
            } else {
                "http://mall.example" + urlPath
            }
            return url
        }
        return null
    }

    /**
     * Presenter callback with fresh home data. It first closes any running refresh or load-more
     * indicator, whatever the data holds.
     */
    override fun setData(result: HomeData) {
        if (mIsRefreshing) {
            refreshLayout.finishRefresh()
            mIsRefreshing = false
            lyt_toolbar.visibility = View.VISIBLE
        }
        if (mIsLoading) {
            refreshLayout.finishLoadMore()
            mIsLoading = false
        }
        val blocks = result.blocks
        if (blocks != null && blocks.isNotEmpty()) {
            // A non-empty answer re-arms the single retry used below, so each empty answer after a
            // good one is retried once.
            mAskedAgain = false
            if (mDataItems.isNotEmpty()) {
                mDataItems.clear()
            }

            // Blocks are laid out in order, as a number. Banner blocks add no rows and feed the
            // header banner instead.
            blocks.sortedBy { it.order.toIntOrNull() }.forEach {
                // sortedBy puts blocks whose order is not a whole number first, keeping their
                // received order. For orders "2", "1" and "x", the layout is "x", "1", "2".
                when {
                    it.block_type == BlockType.TYPE_IMAGE.value -> mDataItems.add(it)
                    it.block_type == BlockType.TYPE_BANNER.value -> it.nav?.let { navList ->
                        setBannerData(navList)
                        // roll_time loses its last character before parsing, so a value such as
                        // "5s" gives 5 * 1000 = 5000 ms. This is set after setBannerData has
                        // already restarted the loop.
                        mBannerLayout?.loop_ms = it.roll_time.substring(0, it.roll_time.length - 1).toInt() * 1000
                    }
                    it.block_type == BlockType.TYPE_BANNER_TEXT.value -> mDataItems.add(it)
                    it.block_type == BlockType.TYPE_GOODS_DISCOUNT.value -> {
                        // Each discount block becomes one title row followed by its goods. Every
                        // good is tagged with the block's type so that it gets the discount layout
                        // and span.
                        mDataItems.add(Nav(item_type = BlockType.TYPE_GOODS_CATEGORY_NAME.value, tab_title = it.tab_title))
                        it.goods_list.forEach { goods ->
                            goods.item_type = it.block_type
                            mDataItems.add(goods)
                        }
                    }
                    it.block_type == BlockType.TYPE_GOODS_HOT.value -> {

                        // Hot blocks hold several tabs. Each tab with goods adds its own title row
                        // followed by its goods, and tabs without goods add nothing.
                        it.nav?.forEach { nav ->
                            if (nav.goods_list.isNotEmpty()) {
                                mDataItems.add(Nav(item_type = BlockType.TYPE_GOODS_CATEGORY_NAME.value, tab_title = nav.tab_title))
                                nav.goods_list.forEach { goods ->
                                    goods.item_type = it.block_type
                                    mDataItems.add(goods)
                                }
                            }
                        }

                    }
                    else -> {
                        // Any other block type adds its nav entries as rows, each tagged with the
                        // block's type so that the adapter and span lookup treat it as that type.
                        it.nav?.let { navList ->
                            if (navList.isNotEmpty()) {
                                navList.forEach { nav ->
                                    nav.item_type = it.block_type
                                    mDataItems.add(nav)
                                }
                            }
                        }
                    }
                }
            }
            // Hands the rebuilt list to the adapter, then sets the adapter on the list again.
            mAdapter.setNewData(mDataItems)
            recyclerView.adapter = mAdapter
        } else if (!mAskedAgain) {
            // With null or empty blocks the current rows stay, and the data is requested once more.
            mAskedAgain = true
            mPresenter.getData()
        }

    }

    /**
     * Presenter callback on a failed request. It ends the indicators and logs the message, leaving
     * the current rows as they were.
     */
    override fun showError(error: RequestError) {
        if (mIsRefreshing) {
            refreshLayout.finishRefresh()
            mIsRefreshing = false
        }
        if (mIsLoading) {
            refreshLayout.finishLoadMore()
            mIsLoading = false
        }
        Logger.e(error.msg.toString())
    }

    /**
     * Shows the floating lottery image for the notice and wires its hiding, its return, its close
     * button and its customer-service button. Touches reach it through MainActivity's touch
     * listener, so they are seen wherever the finger is on the screen.
     */
    fun initLotteryFloat(notice: Notice) {
        ImageLoader.loadImage(notice.url, img_lottery_float)
        lyt_lottery_float.visibility = View.VISIBLE
        val touchListener = object : MainActivity.TouchListener {
            override fun onTouchEvent(event: MotionEvent) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //手指抬起后1.5秒内再次按下则取消定时器
                        if (System.currentTimeMillis() - mUpTime < 1500) {
                            mTimer?.cancel()
                        }
                        mStartY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val endY = event.y
                        val movedY = mStartY - endY

                        // A move of more than 10 px between two events hides the float, but only
                        // while it is shown, so the slide-out runs once per gesture.
                        if (Math.abs(movedY) > 10 && isShowFloatImage) {
                            hideFloatImage(mMoveDistance)
                        }
                        mStartY = endY
                    }
                    MotionEvent.ACTION_UP -> {
                        // Once the float is hidden, each lift schedules its return in 1.5 s. A new
                        // touch within that time cancels the return, so the float stays hidden
                        // while the user keeps scrolling.
                        if (!isShowFloatImage) {
                            mUpTime = System.currentTimeMillis()      //记录手指抬起时间
                            mTimer = Timer()
                            mTimer?.schedule(FloatTask(), 1500)
                        }
                    }
                }
            }
        }
        (activity as MainActivity).registerTouchListener(touchListener)
        mOnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val screenWidth = getDisplayMetrics(context!!)[0]
                // With a 1080 px screen, a right edge at 1040 and a width of 160, the distance is
                // 40 + 80 = 120. The float then slides until half of it lies past the screen edge.
                mMoveDistance = screenWidth - lyt_lottery_float.right + lyt_lottery_float.width / 2
                // It removes itself after the first layout, so the distance is measured once.
                lyt_lottery_float.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
            }

        }
        lyt_lottery_float.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
        img_lottery_float.setOnClickListener {
            // A notice without url_type is not tappable. Otherwise url_type must be a whole number
            // for toInt.
            if (TextUtils.isEmpty(notice.url_type)) {
                return@setOnClickListener
            }
            navSwitchPage(
                Nav(
                    item_type = BlockType.TYPE_IMAGE.value,
                    pic = notice.url,
                    url = notice.url,
                    url_type = notice.url_type.toInt(),
                    app_url = notice.app_url
                )
            )

        }
        // Closing undoes the setup: it drops the layout listener, stops the animation, stops touch
        // tracking and hides the float.
        img_lottery_float_close.setOnClickListener {
            lyt_lottery_float.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
            lyt_lottery_float.clearAnimation()
            (activity as MainActivity).unregisterTouchListener(touchListener)
            lyt_lottery_float.visibility = View.GONE
        }
        // Opens the customer-service web page with the user's id, nickname and avatar, each
        // URL-encoded. When logged out, all three are sent empty.
        img_customer_service.setOnClickListener {
            val intent = Intent(activity, SPCommonWebActivity::class.java)
            var userId = ""
            var nickName = ""
            var headPic = ""
            if (UserManager.isOnLoginState()) {
                val info = UserManager.getLocalUser()
                userId = info!!.user_id
                nickName = info.nickname
                headPic = info.head_pic
            }
            intent.putExtra(
                "web_url",
                "http://mall.example/index.php?m=Mobile&c=supplier&a=appServiceContact&store_id=18&user_id=${Uri.encode(userId)}&nickname=${Uri.encode(nickName)}&head_pic=${Uri.encode(headPic)}"
            )
            startActivity(intent)
        }
    }

    /**
     * Runs on the Timer's own thread, so the animation is posted to the UI thread.
     */
    inner class FloatTask : TimerTask() {
        override fun run() {
            UiThreadUtil.runOnUiThread {
                showFloatImage(mMoveDistance)
            }
            // the timer's thread ends with its only task
            mTimer?.cancel()
        }
    }

    /**
     * Slides the float back from distance to its place while fading from 0.5 to full opacity over
     * 300 ms. fillAfter keeps the end state drawn, and view animations move only the drawing, not
     * the layout bounds.
     */
    internal fun showFloatImage(distance: Int) {
        isShowFloatImage = true
        val translateAnimation = TranslateAnimation(distance.toFloat(), 0f, 0f, 0f)
        translateAnimation.duration = 300
        val alphaAnimation = AlphaAnimation(0.5f, 1.0f)
        alphaAnimation.duration = 300
        val animationSet = AnimationSet(true)
        animationSet.fillAfter = true
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        lyt_lottery_float.startAnimation(animationSet)
    }

    /**
     * Mirror of showFloatImage: it slides out by distance and fades to 0.5, then stays there
     * because fillAfter is set. It clears isShowFloatImage so that later moves don't restart it.
     */
    private fun hideFloatImage(distance: Int) {
        Log.e("Tag", "隐藏动画执行")
        isShowFloatImage = false
        val translateAnimation = TranslateAnimation(0f, distance.toFloat(), 0f, 0f)
        translateAnimation.duration = 300
        val alphaAnimation = AlphaAnimation(1.0f, 0.5f)
        alphaAnimation.duration = 300
        val animationSet = AnimationSet(true)
        animationSet.fillAfter = true
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        lyt_lottery_float.startAnimation(animationSet)
    }

    //获取屏幕宽高
    private fun getDisplayMetrics(context: Context): IntArray {
        // Returns [width, height] in pixels. The context must be an Activity, or the cast throws.
        val result = IntArray(2)
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        result[0] = metrics.widthPixels
        result[1] = metrics.heightPixels
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending presenter requests are disposed, the banner loop is stopped and a pending float
        // show is cancelled, so none outlives the fragment.
        mPresenter.unDisposable()
        mBannerLayout?.stopLoop()
        mTimer?.cancel()
    }

    /**
     * Opting in to the event bus, which the onEvent subscriber needs to receive the message count.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

    /**
     * fragment_home is the layout whose views, such as recyclerView, refreshLayout and
     * lyt_toolbar, are reached through the synthetic import.
     */
    override fun setContentId(): Int {
        return R.layout.fragment_home
    }

}
