/*
 * Lets the user pick a school, then a college within it, then a building within that, filling in
 * the ConsigneeAddress from the "consignee" extra and handing it back as the result. Each level's
 * rows come from SelectSchoolPresenter.getSchoolList and arrive in setSchoolList, which replaces
 * the adapter's data. Three header TextViews act as tabs: mCurrentItem records the level being
 * picked and decides both which tab is highlighted and how a row tap is read. Tapping a header
 * goes back to that level and clears the ids below it, and canCheck lets only one row tap through
 * for each loaded list.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.base.BaseActivity
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.common.RESULT_CODE_SELECT_SCHOOL_DATA
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.SelectSchoolModule
import com.solralor.pay.mvp.contract.SelectSchoolContract
import com.solralor.pay.mvp.presenter.SelectSchoolPresenter
import kotlinx.android.synthetic.main.activity_select_school.*
import javax.inject.Inject

class SelectSchoolActivity : BaseActivity(), SelectSchoolContract.View {
    @Inject
    lateinit var mPresenter: SelectSchoolPresenter
    /**
     * Starts empty; each list the presenter returns replaces its data wholesale.
     */
    private val mAdapter = SchoolAdapter(listOf())
    /**
     * Cleared by a row tap and set again only in setSchoolList, so a second tap before the next
     * level's list arrives is ignored rather than read against the old rows.
     */
    private var canCheck = true

    override fun initInject() {
        getMainComponent().plus(SelectSchoolModule(this)).inject(this)
    }

    override fun initActivity() {
        mConsigneeAddress = intent.getSerializableExtra("consignee") as ConsigneeAddress
        txt_title.text = "选择学校"
        img_back.setOnClickListener { finish() }

        txt_menu.visibility = View.VISIBLE
        txt_menu.text = "确定"
        txt_menu.setOnClickListener {
            // All three ids must be set; with a school and college picked but no building, the
            // incomplete-address toast shows and the screen stays open.
            if (TextUtils.isEmpty(mConsigneeAddress!!.school_id) || TextUtils.isEmpty(mConsigneeAddress!!.school_area_id) || TextUtils.isEmpty(mConsigneeAddress!!.school_building_id)) {
                ToastUtil.showShortToast(getString(R.string.toast_address_nocompletion))
            } else {
                // With complete ids but an empty schoolLabel the screen still closes, only without
                // setting a result.
                if (!TextUtils.isEmpty(mConsigneeAddress!!.schoolLabel)) {
                    val intent = Intent()
                    intent.putExtra("consignee", mConsigneeAddress)
                    setResult(RESULT_CODE_SELECT_SCHOOL_DATA, intent)
                }
                finish()
            }
        }

        // Going back to the first level clears every id and reloads the top-level schools,
        // requested with parent_id "0".
        txt_school.setOnClickListener {
            mCurrentItem = 0
            mConsigneeAddress!!.school_id = ""
            mConsigneeAddress!!.school_area_id = ""
            mConsigneeAddress!!.school_building_id = ""
            mTextViews[0]?.setText(R.string.school)
            mTextViews[1]?.setText(R.string.college)
            mTextViews[2]?.setText(R.string.building)
            mPresenter.getSchoolList(mutableMapOf("parent_id" to "0"))
            setTextViewSelect()
        }

        // Colleges are children of the chosen school, so the school id is sent as parent_id; the
        // building id is cleared along with the college id.
        txt_college.setOnClickListener {
            if (TextUtils.isEmpty(mConsigneeAddress!!.school_id)) {
                ToastUtil.showShortToast(getString(R.string.toast_no_select_school))
            } else {
                mConsigneeAddress!!.school_area_id = ""
                mConsigneeAddress!!.school_building_id = ""
                mTextViews[1]?.setText(R.string.college)
                mTextViews[2]?.setText(R.string.building)
                mCurrentItem = 1
                mPresenter.getSchoolList(mutableMapOf("parent_id" to mConsigneeAddress!!.school_id))
                setTextViewSelect()
            }
        }

        txt_building.setOnClickListener {
            if (TextUtils.isEmpty(mConsigneeAddress!!.school_id) || TextUtils.isEmpty(mConsigneeAddress!!.school_area_id)) {
                ToastUtil.showShortToast(getString(R.string.toast_no_select_college))
                // With a school chosen its colleges are listed; without one the schools stay
                if (!TextUtils.isEmpty(mConsigneeAddress!!.school_id)) txt_college.performClick()
            } else {
                mConsigneeAddress!!.school_building_id = ""
                mConsigneeAddress!!.buildingLabel = ""
                mTextViews[2]?.setText(R.string.building)
                mCurrentItem = 2
                setTextViewSelect()
                // Buildings are requested under the key school_id, but its value is the college
                // (area) id, unlike the parent_id query of the two upper levels.
                mPresenter.getSchoolList(mutableMapOf("school_id" to mConsigneeAddress!!.school_area_id))
            }
        }
        // The tabs are looked up here, before setTextViewSelect below first reads them; the
        // listeners above only reach them later, when tapped.
        for (i in mTextViews.indices) {
            mTextViews[i] = findViewById<TextView>(mTextViewIds[i])
        }
        if (mConsigneeAddress == null) {
            mConsigneeAddress = ConsigneeAddress()
            mConsigneeAddress!!.schoolLabel = ""
            mConsigneeAddress!!.collegeLabel = ""
            mConsigneeAddress!!.buildingLabel = ""
        }
        mCurrentItem = 0
        setTextViewSelect()
        rcy_select_school.adapter = mAdapter
        rcy_select_school.layoutManager = LinearLayoutManager(this)
        mPresenter.getSchoolList(mutableMapOf("parent_id" to "0"))

        // The tapped row is read by the level in mCurrentItem, then the level moves one step down
        // and setTextViewSelect moves the highlight with it.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var item: ConsigneeAddress = adapter.data.get(position) as ConsigneeAddress
            when (mCurrentItem) {
                0 -> {
                    if (canCheck) {
                        // Tapping the school already chosen again keeps its college and building;
                        // only a different school resets the lower labels.
                        if (item.id != mConsigneeAddress!!.school_id) {
                            mConsigneeAddress!!.schoolLabel = item.school_name
                            mConsigneeAddress!!.school_id = item.id
                            mConsigneeAddress!!.school_area_id = ""
                            mTextViews[0]?.setText(item.school_name)
                            mTextViews[1]?.setText(R.string.college)
                            mTextViews[2]?.setText(R.string.building)
                        }
                        mCurrentItem = 1
                        // Example: tapping school id "12" sets school_id to "12", moves to level 1
                        // and requests parent_id=12; canCheck stays false until those colleges
                        // arrive.
                        mPresenter.getSchoolList(mutableMapOf("parent_id" to item.id))
                        canCheck = false
                    }
                }
                1 -> {
                    if (canCheck) {
                        if (item.id != mConsigneeAddress!!.school_area_id) {
                            mConsigneeAddress!!.collegeLabel = item.school_name
                            mConsigneeAddress!!.school_area_id = item.id
                            mConsigneeAddress!!.school_building_id = ""
                            mTextViews[1]?.setText(item.school_name)
                            mTextViews[2]?.setText(R.string.building)
                        }
                        mCurrentItem = 2
                        // Example: tapping college id "34" requests school_id=34, the buildings of
                        // that college.
                        mPresenter.getSchoolList(mutableMapOf("school_id" to item.id))
                        canCheck = false
                    }
                }
                2 -> {
                    if (canCheck) {
                        if (item.id != mConsigneeAddress!!.school_building_id) {
                            mConsigneeAddress!!.buildingLabel = item.building_name
                            mConsigneeAddress!!.school_building_id = item.id
                            mTextViews[2]?.setText(item.building_name)
                        }
                        // Level 3 means all three are chosen; no list is requested, so canCheck
                        // stays false and row taps do nothing until a header tab loads a list
                        // again.
                        mCurrentItem = 3
                        canCheck = false
                    }
                }
            }
            setTextViewSelect()
        }
    }

    override fun setSchoolList(list: JsonResult<List<ConsigneeAddress>>) {
        // Row taps are allowed again now that the rows shown belong to the level in mCurrentItem.
        canCheck = true
        // An empty result empties the list, so no row of the previous level is left to tap.
        if (list.result != null) {
            mAdapter.setNewData(list.result)
        }
    }

    // Index of the level being picked: 0 school, 1 college, 2 building, 3 done
    private var mCurrentItem = 0
    private var mConsigneeAddress: ConsigneeAddress? = null
    /**
     * Paints the tab whose index equals mCurrentItem and the others white; at 3, after a building
     * is chosen, no tab is highlighted.
     */
    private fun setTextViewSelect() {
        for (i in 0 until mTextViews.size) {
            if (mCurrentItem == i) {
                mTextViews[i]?.setBackgroundColor(resources.getColor(R.color.botton_nav_bg))
            } else {
                mTextViews[i]?.setBackgroundColor(Color.WHITE)
            }
        }
        if (mCurrentItem == 4) {
            mTextViews[3]?.setBackgroundColor(resources.getColor(R.color.botton_nav_bg))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_school
    }

    private val mTextViewIds = intArrayOf(R.id.txt_school, R.id.txt_college, R.id.txt_building)
    private val mTextViews = arrayOfNulls<TextView>(3)

    /**
     * Rows hold schools, colleges or buildings, so the label comes from whichever name is set.
     */
    inner class SchoolAdapter(list: List<ConsigneeAddress>) : BaseQuickAdapter<ConsigneeAddress, BaseViewHolder>(R.layout.consignee_select_citiy_item, list) {
        override fun convert(helper: BaseViewHolder, item: ConsigneeAddress) {
            if (!TextUtils.isEmpty(item.building_name))
                helper.setText(R.id.tv_city, item.building_name)
            // Runs after building_name, so when both names are set school_name is the one shown.
            if (!TextUtils.isEmpty(item.school_name))
                helper.setText(R.id.tv_city, item.school_name)
        }
    }
}
