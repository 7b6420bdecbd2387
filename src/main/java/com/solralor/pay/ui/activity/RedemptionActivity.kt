/*
 * Lets the user pick one goods item from a banner and reports the choice back over EventBus before
 * closing. The goods arrive as a JSON array in the "goodsList" extra and are parsed into
 * mGoodsList, whose indexes match banner positions. The scroll listener keeps mCurrentPosition on
 * the shown item and refreshes the price label, which uses the first spec's exch_price when specs
 * exist and the item's own exch_price otherwise. The confirm button posts
 * EVENT_REDEMPTION_GOODS_CHOOSE with a map of ids, going through a spec dialog first when the item
 * has specs. The pay button posts the same event with a null obj.
 */
package com.solralor.pay.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.chengs.banner.Banner
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.JsonUtil
import com.solralor.pay.R
import com.solralor.pay.bean.Goods
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.RedemptionGoods
import com.solralor.pay.common.EVENT_REDEMPTION_GOODS_CHOOSE
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.RedemptionModule
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mvp.contract.RedemptionContract
import com.solralor.pay.mvp.presenter.RedemptionPresenter
import com.solralor.pay.ui.adapter.FeaturedStackBannerAdapter

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import javax.inject.Inject

/**
 * 选择兑换界面
 */
class RedemptionActivity : BaseActivity(), RedemptionContract.View {

    @Inject
    lateinit var mPresenter: RedemptionPresenter

    /**
     * Filled once in initActivity from the intent; read by the label, the scroll listener and the
     * confirm button.
     */
    var mGoodsList = mutableListOf<Goods>()
    /**
     * Index into mGoodsList of the item now shown; starts at 0 and is changed only by the banner
     * scroll listener.
     */
    var mCurrentPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_redemption
    }

    override fun initInject() {
        getMainComponent().plus(RedemptionModule(this)).inject(this)
    }

    /**
     * Left empty; goods come from the intent, not from the presenter.
     */
    override fun setRedemptionGoods(result: JsonResult<RedemptionGoods>) {
    }

    override fun initActivity() {
        intent?.apply {
            getStringExtra("goodsList").run {
                val jsonArray = JSONArray(this)
                for (index in 0 until jsonArray.length()) {
                    // Each element is re-serialized and parsed into Goods; the !! means a failed
                    // parse throws instead of skipping the element.
                    JsonUtil.json2Bean(
                        jsonArray.getJSONObject(index).toString(),
                        Goods::class.java
                    )!!.run {
                        mGoodsList.add(this)
                    }
                }

                // With an empty list no banner adapter, label or listeners are set up, but the
                // buttons below still work.
                if (mGoodsList.isNotEmpty()) {
                    FeaturedStackBannerAdapter(
                       mGoodsList
                    ).run {
                        // Auto-play is off, so the shown item changes only when the user scrolls,
                        // which the listener below reports.
                        findViewById<Banner>(R.id.banner).setAdapter(
                            this
                        ).setAutoPlaying(false).start()
                        if (mGoodsList.size > 0){
                            // Example: with specs whose exch_price values are 5 and 8, the label
                            // shows +5, the first spec's price, even though the dialog lets any
                            // spec be chosen.
                            if (mGoodsList[mCurrentPosition].spec_goods_price != null && mGoodsList[mCurrentPosition].spec_goods_price!!.size > 0){
                                findViewById<TextView>(R.id.txt_goods_name).text = Html.fromHtml("换购<font color='#FF5500'><b>+${mGoodsList[mCurrentPosition].spec_goods_price?.get(0)?.exch_price}</b></font>元: ${mGoodsList[mCurrentPosition].goods_name}")
                            }else{
                                findViewById<TextView>(R.id.txt_goods_name).text = Html.fromHtml("换购<font color='#FF5500'><b>+${mGoodsList[mCurrentPosition].exch_price}</b></font>元: ${mGoodsList[mCurrentPosition].goods_name}")
                            }
                        }

                        // The tapped item is read from the adapter's data and only its goods_id is
                        // passed to the product detail screen.
                        setOnItemClickListener { adapter, view, position ->
                            val goods: Goods = adapter.data[position] as Goods
                            Bundle().apply {
                                putString("goods_id",goods.goods_id)
                                switchPageTo(SPProductDetailActivity::class.java,this)
                            }
                        }

                        findViewById<Banner>(R.id.banner).setOnScrollListener(object : com.github.chengs.banner.listener.OnScrollListener{
                            override fun onBannerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                            }

                            override fun onBannerScrollStateChanged(
                                recyclerView: RecyclerView,
                                position: Int,
                                newState: Int
                            ) {
                                // The reported position is stored as is, then the label is rebuilt
                                // with the same spec-or-item price rule as at start.
                                mCurrentPosition = position
                                if (mGoodsList[mCurrentPosition].spec_goods_price != null && mGoodsList[mCurrentPosition].spec_goods_price!!.size > 0){
                                    findViewById<TextView>(R.id.txt_goods_name).text = Html.fromHtml("换购<font color='#FF5500'><b>+${mGoodsList[mCurrentPosition].spec_goods_price?.get(0)?.exch_price}</b></font>元: ${mGoodsList[mCurrentPosition].goods_name}")
                                }else{
                                    findViewById<TextView>(R.id.txt_goods_name).text = Html.fromHtml("换购<font color='#FF5500'><b>+${mGoodsList[mCurrentPosition].exch_price}</b></font>元: ${mGoodsList[mCurrentPosition].goods_name}")
                                }
                            }

                            override fun onBannerScrolledPosition(
                                recyclerView: RecyclerView,
                                position: Int
                            ) {

                            }

                        })

                    }
                }
            }
        }


        findViewById<TextView>(R.id.txt_affirm).setOnClickListener {
            val map = mutableMapOf<String,String>()
            // If the list is empty no id is added and an empty map is posted.
            if (mGoodsList.size > 0){
                if (mGoodsList[mCurrentPosition].spec_goods_price != null && mGoodsList[mCurrentPosition].spec_goods_price!!.size > 0){
                    // With specs, the user picks one from a list of key_name values. The chosen
                    // index `which` maps back to the same spec_goods_price list to get item_id.
                    AlertDialog.Builder(
                        this,
                        AlertDialog.THEME_HOLO_LIGHT
                    ).setItems(
                        mutableListOf<CharSequence>()
                            .apply {
                                mGoodsList[mCurrentPosition].spec_goods_price?.run {
                                    for (spec in this) {
                                        // Dialog rows follow the order of spec_goods_price, one
                                        // key_name per spec.
                                        this@apply.add(spec.key_name)
                                    }
                                }
                            }.toTypedArray()
                    ) { dialog, which ->
                        map.put("exch_goods_id",mGoodsList[mCurrentPosition].goods_id)
                        map.put("exch_spec_id",mGoodsList[mCurrentPosition].spec_goods_price!![which].item_id.toString())
                        EventBusMessage(
                            EVENT_REDEMPTION_GOODS_CHOOSE,
                            0,
                            "",
                            map
                        ).run {
                            // Posting, dismissing and finishing happen only once a row is picked;
                            // cancelling the dialog leaves the screen open with nothing sent.
                            EventBus.getDefault().post(this)
                            dialog.dismiss()
                            finish()
                        }
                    }.show()
                    // Returns so the post below is skipped; for spec goods the event is sent only
                    // from the dialog callback.
                    return@setOnClickListener
                }else{
                    map.put("exch_goods_id",mGoodsList[mCurrentPosition].goods_id)
                    if (mGoodsList[mCurrentPosition].spec_goods_price != null && mGoodsList[mCurrentPosition].spec_goods_price!!.isNotEmpty()){
                        map.put("exch_spec_id",mGoodsList[mCurrentPosition].spec_goods_price!![0].item_id.toString())
                    }
                }
            }
            // Reached for goods without specs, or an empty list, with the map built above.
            EventBusMessage(
                EVENT_REDEMPTION_GOODS_CHOOSE,
                0,
                "",
                map
            ).run {
                EventBus.getDefault().post(this)
                finish()
            }
        }

        findViewById<TextView>(R.id.txt_pay).setOnClickListener {
            // Posts the same event type but with a null obj instead of an id map, then closes.
            EventBusMessage(
                EVENT_REDEMPTION_GOODS_CHOOSE,
                0,
                "",
                null
            ).run {
                EventBus.getDefault().post(this)
                finish()
            }
        }

    }
}
