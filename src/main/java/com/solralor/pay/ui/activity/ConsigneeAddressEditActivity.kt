/*
 * Creates, edits or deletes a delivery address in one of two forms: regional (province, city,
 * district and town) or school (school, area and building). An optional ConsigneeAddress arrives
 * in the "consignee" extra and fills the form. One object, mConsigneeAddress, is the shared state
 * that the switches, the picker results and checkData all write into. Submit checks the text
 * fields, builds a parameter map from that object and passes it to the presenter. The presenter's
 * callbacks then close the screen with RESULT_OK on status 1, or show the returned message.
 */
package com.solralor.pay.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.RequestError
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.common.RESULT_CODE_SELECT_CITY_DATA
import com.solralor.pay.common.RESULT_CODE_SELECT_SCHOOL_DATA
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.ConsigneeAddressEditModule
import com.solralor.pay.mall.activity.person.address.SPCitySelectActivity
import com.solralor.pay.mvp.contract.ConsigneeAddressEditContract
import com.solralor.pay.mvp.presenter.ConsigneeAddressEditPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_consignee_address_edit.*

class ConsigneeAddressEditActivity : BaseActivity(), ConsigneeAddressEditContract.View {

    @Inject
    lateinit var mPresenter: ConsigneeAddressEditPresenter

    // Non-null once initActivity finishes: it is either the passed-in address or a fresh
    // ConsigneeAddress, and every later !! relies on that.
    private var mConsigneeAddress: ConsigneeAddress? = null

    override fun getLayoutId(): Int = R.layout.activity_consignee_address_edit

    override fun initInject() {
        // Builds a subcomponent with this activity as the View and fills the lateinit mPresenter,
        // so the presenter is usable only after this runs.
        getMainComponent().plus(ConsigneeAddressEditModule(this)).inject(this)
    }

    override fun initActivity() {
        txt_title.text = "收货地址"
        img_back.setOnClickListener { finish() }

        // A present extra means edit mode; without one the screen creates a new address.
        if (intent != null && intent.getSerializableExtra("consignee") != null) {
            mConsigneeAddress = intent.getSerializableExtra("consignee") as ConsigneeAddress
        }

        if (mConsigneeAddress != null) {
            // The delete menu appears only in edit mode, where an existing address is being shown.
            txt_menu.visibility = View.VISIBLE
            txt_menu.text = "删除"
            txt_menu.setOnClickListener {
                deleteAddress()
            }

            edt_consignee_name.setText(mConsigneeAddress?.consignee)
            edt_consignee_mobile.setText(mConsigneeAddress?.mobile)
            edt_consignee_address.setText(mConsigneeAddress?.address)
            // is_default is compared as the string "1"; any other value, null included, leaves the
            // switch off.
            switch_set_default.isChecked = mConsigneeAddress!!.is_default == "1"
            // An empty or null school_building_id marks a regional address; any non-empty value,
            // e.g. "12", selects the school layout and school label text.
            if (TextUtils.isEmpty(mConsigneeAddress!!.school_building_id)) {
                switch_set_student.isChecked = false
                txt_address_type.text = "所在地区："
                txt_consignee_region.text =
                    StringBuilder().append(mConsigneeAddress?.province_name).append(" ")
                        .append(mConsigneeAddress?.city_name).append(" ")
                        .append(mConsigneeAddress?.district_name).append(" ")
                        .append(mConsigneeAddress?.twon_name).toString()
            } else {
                txt_address_type.text = "所在学校："
                switch_set_student.isChecked = true
                txt_consignee_region.text =
                    StringBuilder().append(mConsigneeAddress?.school_name).append(" ")
                        .append(mConsigneeAddress?.school_area_name).append(" ")
                        .append(mConsigneeAddress?.school_building_name).toString()
            }

        } else {
            mConsigneeAddress = ConsigneeAddress()
        }

        // Switching type clears only the shown region text; ids of the other type stay in
        // mConsigneeAddress, and the submit branch decides which ids are sent.
        switch_set_student.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                txt_address_type.text = "所在学校："
            } else {
                txt_address_type.text = "所在地区："
            }
            txt_consignee_region.text = ""
        }
        // The default flag is written straight into the shared object, but only the regional
        // branch sends is_default.
        switch_set_default.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mConsigneeAddress!!.is_default = "1"
            } else {
                mConsigneeAddress!!.is_default = "0"
            }
        }
        btn_submit.setOnClickListener {
            // checkData copies the three text fields into mConsigneeAddress, so it must run before
            // either map is built.
            if (!checkData()) return@setOnClickListener
            if (switch_set_student.isChecked) {
                // The school payload carries no province, city, district, twon or is_default keys.
                val params = mutableMapOf<String, Any>(
                    Pair("consignee", mConsigneeAddress!!.consignee),
                    Pair("mobile", mConsigneeAddress!!.mobile),
                    Pair("school_id", mConsigneeAddress!!.school_id),
                    Pair("school_area_id", mConsigneeAddress!!.school_area_id),
                    Pair("school_building_id", mConsigneeAddress!!.school_building_id),
                    Pair("address", mConsigneeAddress!!.address)
                )
                // address_id is added only when the address already has one, so a new
                // address is sent without it.
                val resultParams = if (!TextUtils.isEmpty(mConsigneeAddress!!.address_id))
                    // apply adds address_id to params and returns that same map.
                    params.apply {
                        put(
                            "address_id",
                            mConsigneeAddress!!.address_id!!
                        )
                    }
                else params

                mPresenter.postAddSchoolAddress(resultParams)
            } else {
                val params = mutableMapOf<String, Any>(
                    Pair("consignee", mConsigneeAddress!!.consignee),
                    Pair("province", mConsigneeAddress!!.province),
                    Pair("city", mConsigneeAddress!!.city),
                    Pair("district", mConsigneeAddress!!.district),
                    Pair("twon", mConsigneeAddress!!.twon),
                    Pair("address", mConsigneeAddress!!.address),
                    Pair("mobile", mConsigneeAddress!!.mobile),
                    Pair("is_default", mConsigneeAddress!!.is_default)
                )
                // The same rule applies here: address_id is sent only when the edited address
                // already has one.
                val resultParams = if (!TextUtils.isEmpty(mConsigneeAddress!!.address_id))
                    params.apply { put("address_id", (mConsigneeAddress!!.address_id!!)) }
                else params
                mPresenter.postAddAddress(resultParams)
            }
        }
        // The switch decides which picker opens; the current object is passed so the picker can
        // see the existing selection.
        txt_consignee_region.setOnClickListener {
            if (switch_set_student.isChecked) {
                val intent = Intent(this@ConsigneeAddressEditActivity, SelectSchoolActivity::class.java)
                intent.putExtra("consignee", mConsigneeAddress)
                // Results are told apart later by resultCode, not by these request codes.
                startActivityForResult(intent, 101)

            } else {
                val intent = Intent(this@ConsigneeAddressEditActivity, SPCitySelectActivity::class.java)
                intent.putExtra("consignee", mConsigneeAddress)
                intent.putExtra("isShowTown", true)

                startActivityForResult(intent, 100)
            }
        }

    }

    // Status 1 counts as success for the regional save; any other status keeps the screen open and
    // shows msg.
    override fun setAddResult(results: JsonResult<String>) {
        if (results.status == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtil.showShortToast(results.msg)
        }
    }

    override fun setSchoolAddressResult(results: JsonResult<String>) {
        if (results.status == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtil.showShortToast(results.msg)
        }
    }

    override fun setDeleteResult(results: JsonResult<String>) {
        if (results.status == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtil.showShortToast(results.msg)
        }
    }

    override fun showError(error: RequestError) {
        super.showError(error)
        ToastUtil.showShortToast(error.msg.toString())
    }

    private fun deleteAddress() {
        val builder = AlertDialog.Builder(this@ConsigneeAddressEditActivity)
        builder.setTitle("删除提醒")
        builder.setMessage("确定删除该地址吗?")
        // The negative button carries the confirm action and starts the delete; the positive
        // button, labelled cancel, only dismisses.
        builder.setNegativeButton("确定") { dialog, _ ->
            dialog.dismiss()
            // Reached only in edit mode; the request uses the id of the address passed in, and the
            // screen closes later in setDeleteResult.
            mPresenter.getDeleteAddress(mConsigneeAddress?.address_id!!)
        }
        builder.setPositiveButton("取消") { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    // Stops at the first failing field with a toast. Name and address count as empty when only
    // whitespace, yet are stored untrimmed. Mobile fails only at zero length, so "  " passes.
    private fun checkData(): Boolean {
        if (edt_consignee_name.text.toString().trim { it <= ' ' }.isEmpty()) {
            ToastUtil.showShortToast("请输入收货人")
            return false
        } else {
            mConsigneeAddress!!.consignee = edt_consignee_name.text.toString()
        }

        if (TextUtils.isEmpty(edt_consignee_mobile.text)) {
            ToastUtil.showShortToast("请输入联系方式")
            return false
        } else {
            mConsigneeAddress!!.mobile = edt_consignee_mobile.text.toString()
        }

        if (edt_consignee_address.text.trim { it <= ' ' }.isEmpty()) {
            ToastUtil.showShortToast("请输入详细地址")
            return false
        } else {
            mConsigneeAddress!!.address = edt_consignee_address.text.toString()
        }
        return true
    }


    // Picker results are matched by resultCode constants; any other code leaves the form
    // unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CODE_SELECT_CITY_DATA) {
            // If there is no data or no extra, the method returns before touching the form.
            val consignee = (data?.getSerializableExtra("consignee") ?: return) as ConsigneeAddress
            val address =
                "${consignee.provinceLabel} ${consignee.cityLabel} ${consignee.districtLabel} ${consignee.townLabel}"
            txt_consignee_region.text = address
            // Only the ids are copied into the shared object; the labels are just displayed, so
            // submit sends ids.
            mConsigneeAddress!!.apply {
                province = consignee.province
                city = consignee.city
                district = consignee.district
                twon = consignee.twon
            }
        }
        if (resultCode == RESULT_CODE_SELECT_SCHOOL_DATA) {
            val consignee = (data?.getSerializableExtra("consignee") ?: return) as ConsigneeAddress
            val address =
                "${consignee.schoolLabel} ${consignee.collegeLabel} ${consignee.buildingLabel}"
            txt_consignee_region.text = address
            mConsigneeAddress!!.apply {
                school_id = consignee.school_id
                school_area_id = consignee.school_area_id
                // A non-empty school_building_id stored here also makes this address open in the
                // school layout on a later edit, per the check in initActivity.
                school_building_id = consignee.school_building_id

            }
        }
    }
}
