/*
 * Shows a distributor dashboard: a header with avatar, nickname, store name and earnings figures,
 * and a four-column grid of eight menu tiles. Data flows from the injected presenter's
 * getDistribution call back into setDistributionData, which fills the views and sets hasshop and
 * shoptimeString. The grid click handler and the add button both read hasshop, so the tiles only
 * open pages once loaded data reports a store. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. It calls getDistribution again whenever the change action is sent.
 */
package com.solralor.pay.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.base.BaseActivity
import com.solralor.library.utils.ImageLoader
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.DistributionBean
import com.solralor.pay.bean.DistributionMenu
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.common.UserManager
import com.solralor.pay.di.component.DistributionCenterModule
import com.solralor.pay.mall.activity.common.SPCommonWebActivity
import com.solralor.pay.mall.activity.person.distribution.SPDistributeListActivity
import com.solralor.pay.mall.activity.person.distribution.SPDistributionOrderActivity
import com.solralor.pay.mall.activity.person.distribution.SPMyShopActivity
import com.solralor.pay.mall.activity.person.distribution.SPMyShopSettingActivity
import com.solralor.pay.mall.activity.person.distribution.SPMyTeamActivity
import com.solralor.pay.mall.http.base.SPMobileHttptRequest
import com.solralor.pay.mall.utils.SPUtils
import com.solralor.pay.mvp.contract.DistributionCenterContract
import com.solralor.pay.mvp.presenter.DistributionCenterPresenter
import com.solralor.pay.widget.recyclerview.GridItemDecoration
import kotlinx.android.synthetic.main.activity_distribution_center.*

import javax.inject.Inject

class DistributionCenterActivity: BaseActivity(),DistributionCenterContract.View,View.OnClickListener{

    /**
     * Order matters: the item click handler maps grid positions 0 to 7 to actions by index, so
     * inserting or moving an entry here changes which page each tile opens.
     */
    private val mMenuList = listOf(
            DistributionMenu(R.drawable.distribution_order,"经销订单"),
            DistributionMenu(R.drawable.my_team,"我的团队"),
            DistributionMenu(R.drawable.my_card,"我的名片"),
            DistributionMenu(R.drawable.distribution_sort,"经销排行"),
            DistributionMenu(R.drawable.new_distribution,"新手必看"),
            DistributionMenu(R.drawable.view_shop,"查看网店"),
            DistributionMenu(R.drawable.distribution_detail,"奖励明细"),
            DistributionMenu(R.drawable.member_center,"个人中心"))

    /**
     * Set and registered in onCreate, then unregistered in onDestroy, so both steps rely on this
     * same instance.
     */
    private lateinit var mReceiver : DataChangeReceiver
    /**
     * Stays false until setDistributionData sees a store_time of at least 1. It gates the menu
     * grid and is forwarded to the distribute list page.
     */
    private var hasshop = false

    @Inject
    lateinit var mPresenter : DistributionCenterPresenter

    override fun initInject()  = getMainComponent().plus(DistributionCenterModule(this)).inject(this)

    override fun getLayoutId() = R.layout.activity_distribution_center

    override fun initActivity() {

        img_back.setOnClickListener(this)
        img_distribute_set.setOnClickListener(this)
        lyt_distribute.setOnClickListener(this)
        btn_add_distribute.setOnClickListener(this)

        val adapter = Adapter(mMenuList)
        recyclerView.adapter = adapter
        // Four columns, so the eight menu entries form two rows.
        recyclerView.layoutManager = GridLayoutManager(this,4)
        recyclerView.addItemDecoration(GridItemDecoration(1,1,ContextCompat.getColor(this,R.color.color_divider),false))
        adapter.setOnItemClickListener {
            _, _, position ->
            if (hasshop){
                when(position){
                    0 -> startActivity(Intent(this, SPDistributionOrderActivity::class.java))
                    1 -> startActivity(Intent(this, SPMyTeamActivity::class.java))
                    2 -> {
                        // The web cases set the activity title and webUrl first, because
                        // openWebPage reads both when building its intent.
                        title = "我的名片"
                        webUrl =SPMobileHttptRequest.getRequestUrl("Distribut","qr_code")
                        openWebPage()
                    }
                    3 -> {
                        title = "经销排行榜"
                        webUrl =SPMobileHttptRequest.getRequestUrl("Distribut","rankings")
                        openWebPage()
                    }
                    4 ->{
                        ToastUtil.showShortToast("暂未开放")
                    }
                    5 -> startActivity(Intent(this, SPMyShopActivity::class.java))
                    6 ->{
                        title = "分成明细"
                        webUrl =SPMobileHttptRequest.getRequestUrl("Distribut","rebate_log")
                        openWebPage()
                    }
                    7 ->{
                        // The last tile closes this screen instead of opening another.
                        finish()
                    }
                }
            }else ToastUtil.showShortToast(shoptimeString)
        }
        // Starts the load whose result is delivered to setDistributionData.
        mPresenter.getDistribution()


        val bean = UserManager.getLocalUser()
        if (bean != null){
            // Only a non-null head_pic is loaded, as a circle with a white border and a default
            // avatar placeholder.
            bean.head_pic?.let { ImageLoader.loadCircle(img_avatar,it,6.0F,Color.WHITE,R.mipmap.img_default_avatar) }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter("com.solralor.pay.contribute_change")
        mReceiver = DataChangeReceiver()
        registerReceiver(mReceiver,filter)
    }

    /**
     * Shown in txt_store_time and also used as the toast for locked tiles, so it doubles as the
     * no-store message.
     */
    private var shoptimeString = ""

    override fun setDistributionData(results: JsonResult<DistributionBean>) {

        val bean = results.result

        if (bean != null){
            txt_nickname.text = bean.user.nickname
            txt_store_name.text = bean.store_name

            // A store_time below 1, such as 0, counts as no store. Any other value is formatted as
            // a PHP-style timestamp by SPUtils.
            if (bean.store_time < 1){
                shoptimeString = "您还未开店"
                hasshop = false
            }else{
                shoptimeString = "开店时间：" + SPUtils.getDateFromPhpTime(bean.store_time)
                hasshop = true
            }
            txt_store_time.text = shoptimeString

            txt_user_money.text = bean.user.withdrawable
            if (bean.user.withdrawable.toDouble() == 0.0){
                img_distribute.visibility = View.GONE
            }else img_distribute.visibility = View.VISIBLE

            txt_today_money.text = bean.money.today_money.toString()
            txt_sales_volume.text = bean.sales_volume.toString()
            txt_achieve_money.text = bean.money.achieve_money.toString()
        }
    }

    /**
     * Binds each menu entry's name and image into the item layout. helper and item are nullable
     * here, so a null helper skips binding and a null item passes null through.
     */
    inner class Adapter(val list:     List<DistributionMenu>) : BaseQuickAdapter<DistributionMenu, BaseViewHolder>(R.layout.activity_distribution_center_menu,list){
        override fun convert(helper: BaseViewHolder?, item: DistributionMenu?) {
            helper?.setText(R.id.txt_menu_name, item?.name)
            helper?.getView<ImageView>(R.id.img_menu_image)?.let{
                ImageLoader.loadImage(item?.image,it)
            }
        }
    }

    private var webUrl : String = ""

    override fun onClick(v: View) {
        when(v.id){
            R.id.img_back -> finish()
            R.id.img_distribute_set -> {
                startActivity(Intent(this, SPMyShopSettingActivity::class.java))
            }
            R.id.lyt_distribute -> {
                startActivity(Intent(this, BalanceManagementActivity::class.java))
            }
            R.id.btn_add_distribute -> {
                val intent = Intent(this,SPDistributeListActivity::class.java)
                // Passes the current store flag so the list page can tell whether the user has a
                // store.
                intent.putExtra("hasshop",hasshop)
                startActivity(intent)
            }
        }
    }

    /**
     * Uses whatever was last written to title and webUrl, so callers must set both before calling.
     */
    private fun openWebPage(){
        val intent = Intent(this, SPCommonWebActivity::class.java)
        intent.putExtra("web_title",title)
        intent.putExtra("web_url",webUrl)
        startActivity(intent)
    }

    inner class DataChangeReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // Checks the action again even though the filter only admits this one, then reloads
            // the dashboard data.
            if ("com.solralor.pay.contribute_change" == intent.action)
                mPresenter.getDistribution()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(mReceiver)
    }

}
