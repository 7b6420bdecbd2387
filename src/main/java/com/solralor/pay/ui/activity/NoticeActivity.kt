/*
 * Shows a notice image described by a JSON "data" extra parsed into a Notice, and routes a tap on
 * it to the page its url_type and app_url point at. initActivity parses the extra, loads the image
 * and wires two clicks: the image calls switchPage and then finishes, and the close button only
 * finishes. switchPage picks a target page first by url_type, then for some types by app_url, and
 * fills a Bundle with the extras that page reads. However the activity ends, onDestroy posts
 * EVENT_NOTICE_CLOSE on the default EventBus.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.ImageLoader
import com.solralor.library.utils.JsonUtil
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.NavUrlType
import com.solralor.pay.bean.Notice
import com.solralor.pay.common.EVENT_NOTICE_CLOSE
import com.solralor.pay.common.STUDENT_STORE_ID
import com.solralor.pay.common.UserManager
import com.solralor.pay.mall.MyReactActivity
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.common.SPCustomActivity
import com.solralor.pay.mall.activity.person.SPCouponCenterActivity
import com.solralor.pay.mall.activity.person.catipal.SPTopUpActivity
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.shop.SPFightGroupsActivity
import com.solralor.pay.mall.activity.shop.SPFlashSaleActivity
import com.solralor.pay.mall.activity.shop.SPIntegralMallActivity
import com.solralor.pay.mall.activity.shop.SPMadeShopActivity
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPStoreHomeActivity
import com.solralor.pay.mall.activity.shop.SPSuperShopActivity
import com.solralor.pay.mall.utils.SPUtils

import org.greenrobot.eventbus.EventBus

class NoticeActivity :BaseActivity(){

    override fun getLayoutId(): Int {
        return R.layout.activity_notice
    }

    override fun initInject() {

    }

    override fun initActivity() {

        // A missing or empty extra, or JSON that json2Bean turns into null, leaves the layout
        // empty with no listeners set, so no click handler is attached here.
        if (intent==null||TextUtils.isEmpty(intent.getStringExtra("data")))
            return

        val data=intent.getStringExtra("data")

        val bean = JsonUtil.json2Bean(data,Notice::class.java)

        if (bean==null)
            return

        val url=bean.url

        // The close button is only made visible once the image is ready. Both callbacks return
        // false, so Glide still goes on to update the target itself.
        ImageLoader.loadImage(url,findViewById(R.id.img_notice),object :RequestListener<Drawable>{
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                findViewById<ImageView>(R.id.img_notice_close).visibility=View.VISIBLE
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }
        })

        findViewById<ImageView>(R.id.img_notice).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                // finish runs after switchPage in every case, so the notice closes even when no
                // branch matched and nothing was opened, and also after a login redirect.
                switchPage(bean)

                finish()
            }
        })

        findViewById<ImageView>(R.id.img_notice_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })

    }

    /**
     * url_type is a String and is compared with each NavUrlType's type converted by toString; a
     * url_type matching none of the branches does nothing.
     */
    private fun switchPage(bean: Notice){

        val bundle= Bundle()

        val url_type=bean.url_type

        if (url_type == NavUrlType.TYPE_CUSTOM_URL.type.toString()) {
            // A custom URL is either "superShop", a "customMade=<store id>" pair, or anything
            // else, which opens as a web page with app_url as its address.
            if (bean.app_url.equals("superShop")) {
                switchPageTo(SPSuperShopActivity::class.java)
            } else if (bean.app_url?.startsWith("customMade=") == true) {

                if (!TextUtils.isEmpty(bean.app_url)) {
                    // "customMade=<store id>": the store id follows the "="
                    val url = bean.app_url!!.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    // For "customMade=12" the split gives ["customMade", "12"], so store_id is 12.
                    bundle.putInt("store_id", url[1].toInt())

                    switchPageTo(SPMadeShopActivity::class.java, bundle)
                } else {
                    switchPageTo(SPMadeShopActivity::class.java)
                }
            } else {
                bundle.putString("web_title", "示例快报")
                bundle.putString("web_url", bean.app_url)
                switchPageTo(SPCommonWebActivity::class.java, bundle)
            }
        } else if (url_type == NavUrlType.TYPE_APP_URL.type.toString()) {

            // App paths are matched by exact string equality; a path matching no branch opens
            // nothing.
            if (bean.app_url == "/index.php/Mobile/Goods/integralMall") {
                switchPageTo(SPIntegralMallActivity::class.java)
            } else if (bean.app_url == "/index.php/Mobile/Activity/flash_sale_list") {
                switchPageTo(SPFlashSaleActivity::class.java)
            } else if (bean.app_url == "/index.php/Mobile/Team/index") {
                switchPageTo(SPFightGroupsActivity::class.java)
            } else if (bean.app_url == "/index.php/Mobile/User/recharge") {
                switchPageTo(SPTopUpActivity::class.java)
            } else if (bean.app_url == "/index.php/Mobile/Jiushop/index") {
                ToastUtil.showShortToast("暂未开放,敬请期待")
            } else if (bean.app_url == "/index.php/Mobile/Life/index") {

                // Each branch that needs a login shows the unlogged toast, opens the login page
                // with KEY_FROM set to "Home", and returns before opening the requested page.
                if (!UserManager.isOnLoginState()) {
                    ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))

                    bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                    switchPageTo(SPLoginActivity::class.java, bundle)
                    return
                }

                // This page is started with a plain Intent instead of switchPageTo, and the whole
                // bundle holding "uid" travels as the "data" extra.
                bundle.putString("uid", UserManager.getLocalUser()!!.user_id)
                val intent = Intent(this, MyReactActivity::class.java)
                intent.putExtra("data", bundle)
                startActivity(intent)
            } else if (bean.app_url == "/index.php/Mobile/activity/coupon_list") {

                if (!UserManager.isOnLoginState()) {
                    ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                    bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                    switchPageTo(SPLoginActivity::class.java, bundle)
                    return
                }

                switchPageTo(SPCouponCenterActivity::class.java)
            } else if (bean.app_url == "/index.php/Mobile/Distribut/index") {


                if (!UserManager.isOnLoginState()) {
                    ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                    bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                    switchPageTo(SPLoginActivity::class.java, bundle)
                    return
                }

                switchPageTo(DistributionCenterActivity::class.java)
            }
        } else if (url_type == NavUrlType.TYPE_GOODS_CATEGORY.type.toString()) {
            // For a category notice, app_url holds the category id as decimal text, put in as an
            // Int under "category_id".
            bundle.putInt("category_id", bean.app_url!!.toInt())
            switchPageTo(ProductListActivity::class.java, bundle)
        } else if (url_type == NavUrlType.TYPE_GOODS_DETAIL.type.toString()) {
            // For goods detail and custom activity, app_url is passed on unchanged as a string id.
            bundle.putString("goods_id", bean.app_url)
            switchPageTo(SPProductDetailActivity::class.java, bundle)

        } else if (url_type == NavUrlType.TYPE_CUSTOM_STUDENT.type.toString()) {
            // The student store ignores app_url and always uses STUDENT_STORE_ID.
            bundle.putInt("store_id", STUDENT_STORE_ID)
            switchPageTo(SPStoreHomeActivity::class.java, bundle)
        } else if (url_type == NavUrlType.TYPE_GOODS_CUSTOM_ACTIVITY.type.toString()) {
            bundle.putString("id", bean.app_url)
            switchPageTo(SPCustomActivity::class.java, bundle)
        } else if (url_type == NavUrlType.TYPE_NEWS.type.toString()) {
            bundle.putString("web_title", "新闻详情")
            // News links pass app_url through SPUtils.getTotalUrl before it becomes the web page's
            // address.
            bundle.putString("web_url", SPUtils.getTotalUrl(bean.app_url))
            switchPageTo(SPCommonWebActivity::class.java, bundle)
        }


    }

    override fun onDestroy() {
        super.onDestroy()

        // The event is posted on every destroy, whether the user tapped the image, tapped close,
        // or left another way, so subscribers learn the notice is gone.
        EventBus.getDefault().post(EventBusMessage(EVENT_NOTICE_CLOSE))
    }

}
