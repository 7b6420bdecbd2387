/*
 * Shows the user's lottery prizes in a RecyclerView and lets them claim a prize or open its goods
 * detail. The presenter fetches the list and returns it through setLotteryList. Tapping the claim
 * button stores that prize's id and opens the address list for a result. A returned address is
 * sent with the stored id through getLotteryStatus, and that callback reloads the list. mGoodsList
 * is the same list the adapter holds, so it is changed in place.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.Lottery
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.LotteryListModule
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mvp.contract.LotteryContract
import com.solralor.pay.mvp.presenter.LotteryPresenter
import com.cynezo.hi.read.ui.adapter.LotteryListAdapter
import kotlinx.android.synthetic.main.activity_lottery_list.*

import javax.inject.Inject

class LotteryListActivity : BaseActivity(), LotteryContract.View{
    /**
     * Replaces the shown items only when the result has at least one entry; a null or empty result
     * leaves the previous list on screen.
     */
    override fun setLotteryList(goods: JsonResult<List<Lottery>>) {
        if (goods.result != null && goods.result.isNotEmpty()){
            mGoodsList.clear()
            mGoodsList.addAll(goods.result)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun setLotteryStatus(result: JsonResult<String>) {
        // The response content is not read; any status reply triggers a fresh fetch, so the
        // claimed prize shows its new state.
        mPresenter.getLotteryList()
    }

    @Inject
    lateinit var mPresenter: LotteryPresenter
    /**
     * Handed to LotteryListAdapter, so reassigning it instead of mutating it would leave the
     * adapter showing the old list.
     */
    private var mGoodsList:MutableList<Lottery> = mutableListOf()
    private var mAdapter: BaseQuickAdapter<Lottery, BaseViewHolder>?=null
    override fun initInject() {
        // mPresenter is lateinit, so this injection has to run before any method here uses it.
        getMainComponent().plus(LotteryListModule(this)).inject(this)
    }

    override fun initActivity() {
        txt_title.text = "我的奖品"
        mAdapter = LotteryListAdapter(mGoodsList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter?.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,view: View, position: Int) {
                // position indexes mGoodsList directly, which lines up because the adapter was
                // built on this same list.
                val lottery = mGoodsList[position]

                //跳转宝贝详情
                val goods = lottery.goods
                if (view.id == R.id.txt_get){
                    // onActivityResult reads mId after the address screen returns, so the claim
                    // goes to the prize tapped last.
                    mId = mGoodsList[position].id
                    val intent = Intent(this@LotteryListActivity,ConsigneeAddressListActivity::class.java)
                    intent.putExtra("getLotteryAddress", "1")
                    startActivityForResult(intent,100)
                }

                // Only the first goods entry's goods_id is sent; a null or empty goods list makes
                // this button do nothing.
                if (view.id ==  R.id.txt_goods_detail && goods != null && !goods.isEmpty()){
                    val bundle = Bundle()
                    bundle.putString("goods_id",goods[0]?.goods_id)
                    this@LotteryListActivity.switchPageTo(SPProductDetailActivity::class.java, bundle)
                }
            }

        })
        img_back.setOnClickListener {
            finish()
        }
        mPresenter.getLotteryList()
    }

    override fun getLayoutId(): Int = R.layout.activity_lottery_list


    private var consigneeAddress: ConsigneeAddress? = null
    private var mId = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode 102 is acted on, whatever the requestCode; every other result is
        // ignored.
        if (resultCode == 102) {
            consigneeAddress = data!!.getSerializableExtra("consignee") as ConsigneeAddress

            // With no address or an empty address_id, the user is asked to add an address and no
            // claim is sent.
            if (consigneeAddress == null || TextUtils.isEmpty(consigneeAddress!!.address_id)) {
                ToastUtil.showShortToast("请添加收货地址")
                return
            }

            mPresenter.getLotteryStatus(mId, consigneeAddress!!.address_id!!)
        }
    }
}
