/*
 * Loads the user's consignee addresses through the main component's API into a RecyclerView and
 * lets the user add, edit or pick one. The menu button, each row's edit link and, outside picking
 * mode, a row tap all go through editAddress. That opens ConsigneeAddressEditActivity with request
 * code 100, and a RESULT_OK reply refetches the whole list.
 */
package com.solralor.pay.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.consumer
import com.solralor.library.utils.ToastUtil
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.R
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.common.getMainComponent
import kotlinx.android.synthetic.main.mall_consignee_address_list.*

/**
 * 收货地址列表
 * Started with "getAddress" or "getLotteryAddress" = "1", a tapped row is returned with result code
 * 102 and the extra "consignee"; otherwise a tapped row opens the edit screen.
 */
class ConsigneeAddressListActivity : BaseActivity() {

    // Starts empty and is filled by setNewData after each load, which replaces the shown rows
    // rather than appending to them.
    private val mAdapter = AddressAdapter(listOf())

    override fun getLayoutId(): Int {
        return R.layout.mall_consignee_address_list
    }

    override fun initActivity() {
        txt_title.text = "收货地址"
        txt_back.setOnClickListener { finish() }
        txt_menu.setOnClickListener { editAddress(null) }
        rcy_address.layoutManager = LinearLayoutManager(this)
        rcy_address.adapter = mAdapter
        // Decided once at start: either extra equal to "1" turns picking on, and any other value
        // or a missing extra leaves it off.
        val picking = intent.getStringExtra("getAddress") == "1" || intent.getStringExtra("getLotteryAddress") == "1"
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ConsigneeAddress
            if (picking) {
                setResult(102, Intent().putExtra("consignee", item))
                finish()
            } else {
                editAddress(item)
            }
        }
        loadAddressList()
    }

    override fun initInject() {
    }

    private fun loadAddressList() {
        getMainComponent().api().getAddressList()
            .compose(TransformUtils.defaultSchedulers())
            .subscribeWith(consumer<JsonResult<List<ConsigneeAddress>>>({
                ToastUtil.showShortToast(it.msg.toString())
            }) {
                mAdapter.setNewData(it.result ?: listOf())
            })
    }

    private fun editAddress(address: ConsigneeAddress?) {
        val intent = Intent(this, ConsigneeAddressEditActivity::class.java)
        // A null address adds no "consignee" extra; the menu button takes this path.
        address?.let { intent.putExtra("consignee", it) }
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit screen finishes with RESULT_OK after a save or a delete.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) loadAddressList()
    }

    inner class AddressAdapter(list: List<ConsigneeAddress>) : BaseQuickAdapter<ConsigneeAddress, BaseViewHolder>(R.layout.mall_consignee_address_item, list) {
        override fun convert(helper: BaseViewHolder, item: ConsigneeAddress) {
            helper.setText(R.id.txt_consignee_name, "${item.consignee}  ${item.mobile}")
            helper.setText(R.id.txt_consignee_address, item.getAddressDetail())
            // The edit link opens editing even in picking mode, where a tap elsewhere on the row
            // would return the address instead.
            helper.getView<View>(R.id.txt_address_edit).setOnClickListener { editAddress(item) }
        }
    }
}
