/*
 * Binds the home screen's mixed list of nav entries, blocks and goods to one layout per block type
 * key, and turns taps on the rotating text banner into page switches. The init block pairs each
 * BlockType key with a layout. convert then switches on the holder's view type and casts the item
 * to the bean that type carries. TYPE_NONE and TYPE_STUDENT rows inflate their layouts, but
 * convert has no branch for them. Text-banner rows build a HomeBannerTextAdapter whose item clicks
 * go to navSwitchPage, which routes by url_type and app_url to an activity, a MainActivity tab, or
 * the login screen first.
 */
package com.solralor.pay.ui.adapter

import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.github.chengs.banner.Banner
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.ImageLoader
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.Block
import com.solralor.pay.bean.BlockType
import com.solralor.pay.bean.Goods
import com.solralor.pay.bean.Nav
import com.solralor.pay.bean.NavUrlType
import com.solralor.pay.common.SettingManager
import com.solralor.pay.common.UserManager
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.common.SPCustomActivity
import com.solralor.pay.mall.activity.person.SPCouponCenterActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.shop.SPFightGroupsActivity
import com.solralor.pay.mall.activity.shop.SPFlashSaleActivity
import com.solralor.pay.mall.activity.shop.SPIntegralMallActivity
import com.solralor.pay.mall.activity.shop.SPMadeShopActivity
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPSuperShopActivity
import com.solralor.pay.mall.utils.SPUtils
import com.solralor.pay.ui.activity.DistributionCenterActivity
import com.solralor.pay.ui.activity.LotteryActivity
import com.solralor.pay.ui.activity.LotteryX5Activity
import com.solralor.pay.ui.activity.MainActivity
import com.solralor.pay.ui.activity.ProductListActivity

/**
 * activity may be null, and every page switch made through it is then skipped; the app-url routes
 * use the adapter's own context instead.
 */
class HomeAdapter(val activity: Activity?, val list: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    /**
     * Each item's reported item type must equal one of these keys for the view type to resolve to
     * a layout and for convert's when to match it.
     */
    init {
        addItemType(BlockType.TYPE_NONE.key, R.layout.lyt_empty_view)
        addItemType(BlockType.TYPE_IMAGE.key, R.layout.fragment_home_item_image)
        addItemType(BlockType.TYPE_GOODS_CATEGORY_NAME.key, R.layout.fragment_home_item_featured)
        addItemType(BlockType.TYPE_NAV.key, R.layout.fragment_home_item_nav)
        addItemType(BlockType.TYPE_BANNER_TEXT.key, R.layout.fragment_home_item_banner_text)
        addItemType(BlockType.TYPE_STUDENT.key, R.layout.fragment_home_item_student)
        addItemType(BlockType.TYPE_GOODS_DISCOUNT.key, R.layout.fragment_home_item_good_discount)
        addItemType(BlockType.TYPE_GOODS_HOT.key, R.layout.fragment_home_item_good_hot)
    }


    /**
     * The view type comes from the registered key, and the cast in each branch assumes the item's
     * class fits that key: category titles and nav icons are Nav, image and text-banner rows are
     * Block, discount and hot rows are Goods.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            BlockType.TYPE_GOODS_CATEGORY_NAME.key -> {
                helper.setText(R.id.txt_featured_name, (item as Nav).tab_title)
                // The font is read from the app's assets on every bind of a title row.
                val typeFace = Typeface.createFromAsset(activity?.assets, "fonts/FANDOLSONG-BOLD.OTF")
                helper.getView<TextView>(R.id.txt_featured_name).typeface = typeFace
            }
            BlockType.TYPE_NAV.key -> {
                (item as Nav).let {
                    helper.setText(R.id.txt_nav, it.title_name)
                    // Nav icon paths are joined to the shop host before loading.
                    ImageLoader.loadImage("http://mall.example" + it.pic, helper.getView(R.id.img_nav))
                }
            }

            BlockType.TYPE_IMAGE.key -> {
                (item as Block).let {
                    // Full width and wrap-content height are set in code, so each image row gets
                    // new params on every bind.
                    val constraintLayoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    // The block's own size becomes the ratio string, for example "750:300" for a
                    // block 750 wide and 300 high.
                    constraintLayoutParams.dimensionRatio = "${it.width}:${it.height}"

                    val image = helper.getView<ImageView>(R.id.img_image)
                    image.layoutParams = constraintLayoutParams

                    ImageLoader.loadImage("http://mall.example" + it.pic, helper.getView(R.id.img_image))

                }
            }

            BlockType.TYPE_BANNER_TEXT.key -> {
                (item as Block).let {
                    // A fresh banner adapter is built from the block's nav list on each bind and
                    // started at once.
                    val bannerTextAdapter = HomeBannerTextAdapter(it.nav)
                    helper.getView<Banner>(R.id.banner_text).setAdapter(bannerTextAdapter).start()
                    // The position indexes the banner adapter's own data, so the tapped Nav comes
                    // from the block's list, not from this adapter's list.
                    bannerTextAdapter.setOnItemClickListener { adapter, _, position ->
                        val nav = adapter.data[position] as Nav
                        navSwitchPage(nav)
                    }
                }

            }
            // Both goods layouts share this binding, so each must contain every view id used
            // below.
            BlockType.TYPE_GOODS_DISCOUNT.key,
            BlockType.TYPE_GOODS_HOT.key -> {
                (item as Goods).let {
                    ImageLoader.loadImage(it.original_img, helper.getView(R.id.img_goods_cover))
                    helper.setText(R.id.txt_goods_title, it.goods_name)

                    // The price is split at its first dot so the whole part shows large and the
                    // fraction small: "129.00" becomes ¥, a big "129" and a small ".00".
                    helper.setText(R.id.txt_goods_price, Html.fromHtml(
                        "<font>¥<big>${it.shop_price.substring(0, it.shop_price.indexOf("."))}</big><small>${
                            it.shop_price.substring(
                                it.shop_price.indexOf("."),
                                it.shop_price.length
                            )
                        }</small></font>"))
                    // Recycled rows may still show an old price, so it is cleared before the
                    // comparison decides whether to fill it again.
                    helper.setText(R.id.txt_goods_market_price, "")
                    // The two prices are compared as raw strings, so "99.0" and "99.00" count as
                    // different and the market price is shown.
                    if (it.shop_price != it.market_price) {
                        val paint: TextPaint = helper.getView<TextView>(R.id.txt_goods_market_price).paint
                        paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG)
                        // The market price is reformatted to two decimals: "199" is shown as
                        // "¥199.00".
                        helper.setText(R.id.txt_goods_market_price, "¥" + String.format("%.2f", (it.market_price.toFloat())))
                    }
                    // Taps on this view reach the child-click listener set by whoever owns this
                    // adapter.
                    helper.addOnClickListener(R.id.txt_see_similarity)

                }
            }
        }

    }



    /**
     * Routes a tapped nav entry first by url_type, then by app_url. A url_type or app_url that
     * matches no branch opens nothing.
     */
    private fun navSwitchPage(nav: Nav) {
        var bundle = Bundle()
        when (nav.url_type) {
            NavUrlType.TYPE_CUSTOM_URL.type -> {
                // The exact name "superShop" opens the super shop page with no extras.
                if (nav.app_url == "superShop") {
                    activity?.let { it.switchPageTo(SPSuperShopActivity::class.java) }
                } else if (nav.app_url.startsWith("customMade=")) {
                    if (!nav.app_url.isNullOrEmpty()) {
                        // The store id follows the "=" in the url
                        bundle.putInt("store_id", nav.app_url.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt())
                        activity?.let { it.switchPageTo(SPMadeShopActivity::class.java, bundle) }
                    } else {
                        activity?.let { it.switchPageTo(SPMadeShopActivity::class.java) }
                    }
                } else {
                    // Any other custom URL opens in the shared web page under a fixed title, with
                    // app_url as its address.
                    bundle.putString("web_title", "晨光快报")
                    bundle.putString("web_url", nav.app_url)
                    activity?.let { it.switchPageTo(SPCommonWebActivity::class.java, bundle) }
                }
            }
            NavUrlType.TYPE_APP_URL.type -> {
                // App-url routes cast the adapter's context to MainActivity, because they switch
                // its bottom tabs or start pages from it.
                val mainActivity = mContext as MainActivity
                when {
                    nav.app_url == "/index.php/Mobile/index/index" -> {
                        // The four main paths select bottom tabs by index 0 to 3; the later paths
                        // start dedicated activities instead.
                        mainActivity.selectNavigationItem(0)
                    }
                    nav.app_url == "/index.php/Mobile/Goods/categoryList" -> {
                        mainActivity.selectNavigationItem(1)
                    }
                    nav.app_url == "/index.php/Mobile/Cart/index" -> {
                        mainActivity.selectNavigationItem(2)
                    }
                    nav.app_url == "/index.php/Mobile/User/index" -> {
                        mainActivity.selectNavigationItem(3)
                    }
                    nav.app_url == "/index.php/Mobile/Goods/integralMall" -> {
                        mainActivity.switchPageTo(SPIntegralMallActivity::class.java)
                    }
                    nav.app_url == "/index.php/Mobile/Activity/flash_sale_list" -> {
                        mainActivity.switchPageTo(SPFlashSaleActivity::class.java)
                    }
                    nav.app_url == "/index.php/Mobile/Team/index" -> {
                        mainActivity.switchPageTo(SPFightGroupsActivity::class.java)
                    }
                    nav.app_url == "/index.php/Mobile/activity/coupon_list" -> {
                        // Coupon, distribution and lottery entries require login. A logged-out
                        // user gets a toast and the login screen tagged as coming from Home, and
                        // the return skips the target page.
                        if (!UserManager.isOnLoginState()) {
                            ToastUtil.showShortToast(mainActivity.getString(R.string.toast_person_unlogin))
                            bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                            mainActivity.switchPageTo(SPLoginActivity::class.java, bundle)
                            return
                        }
                        mainActivity.switchPageTo(SPCouponCenterActivity::class.java)
                    }
                    nav.app_url == "/index.php/Mobile/Distribut/index" -> {
                        if (!UserManager.isOnLoginState()) {
                            ToastUtil.showShortToast(mainActivity.getString(R.string.toast_person_unlogin))
                            bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                            mainActivity.switchPageTo(SPLoginActivity::class.java, bundle)
                            return
                        }
                        mainActivity.switchPageTo(DistributionCenterActivity::class.java)
                    }
                    nav.app_url == "/index.php/Api/Prize/index" -> {
                        if (!UserManager.isOnLoginState()) {
                            ToastUtil.showShortToast(mainActivity.getString(R.string.toast_person_unlogin))
                            bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                            mainActivity.switchPageTo(SPLoginActivity::class.java, bundle)
                            return
                        }
                        val lotteryBundle = Bundle()
                        // The lottery page gets its id from stored settings, not from the nav
                        // entry.
                        lotteryBundle.putString("id", SettingManager.getLotteryId())
                        // Below Android 8.0 (API 26) the X5 lottery activity is opened; from 8.0
                        // on, LotteryActivity is used.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            mainActivity.switchPageTo(LotteryX5Activity::class.java, lotteryBundle)
                        } else {
                            mainActivity.switchPageTo(LotteryActivity::class.java, lotteryBundle)
                        }
                    }
                }
            }

            NavUrlType.TYPE_GOODS_CATEGORY.type -> {
                // For this type app_url holds a numeric category id, which is parsed to Int.
                bundle.putInt("category_id", nav.app_url.toInt())
                activity?.let { it.switchPageTo(ProductListActivity::class.java, bundle) }
            }
            NavUrlType.TYPE_GOODS_DETAIL.type -> {
                // The goods id is passed on as the raw app_url string.
                bundle.putString("goods_id", nav.app_url)
                activity?.let { it.switchPageTo(SPProductDetailActivity::class.java, bundle) }
            }
            NavUrlType.TYPE_GOODS_CUSTOM_ACTIVITY.type -> {
                bundle.putString("id", nav.app_url)
                activity?.let { it.switchPageTo(SPCustomActivity::class.java, bundle) }
            }
            NavUrlType.TYPE_NEWS.type -> {
                bundle.putString("web_title", "新闻详情")
                // The news link is passed through SPUtils.getTotalUrl before it opens in the
                // shared web page.
                bundle.putString("web_url", SPUtils.getTotalUrl(nav.app_url))
                activity?.let { it.switchPageTo(SPCommonWebActivity::class.java, bundle) }
            }
        }

    }


}
