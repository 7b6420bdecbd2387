/*
 * Shows a two-pane goods category screen: a left list of top-level categories and a right list of
 * their child categories, each child row holding its own three-column grid of sub-categories.
 * initFragment sets up the lists and header buttons, then asks the presenter for top-level data.
 * The presenter answers through setData, which selects the first entry and requests its children;
 * those come back through setChildCategoryData. mLastClickPosition is the selection state shared
 * by the click listener and the layout callback, and a main-thread EventBus subscription keeps the
 * unread-message badge current.
 */
package com.solralor.pay.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.base.BaseFragment
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.ImageLoader
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.GoodsCategoryData
import com.solralor.pay.common.EVENT_NOTIFICATION_MESSAGE_COUNT
import com.solralor.pay.common.UserManager
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.CategoryModule
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.person.user.SPMessageCenterActivityNew
import com.solralor.pay.mall.zxing.MipcaActivityCapture
import com.solralor.pay.mvp.contract.CategoryContract
import com.solralor.pay.mvp.presenter.CategoryPresenter
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.activity.SearchActivity
import com.solralor.pay.widget.recyclerview.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_category.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain

class CategoryFragment : BaseFragment(), CategoryContract.View {

    /**
     * Filled by initInject through the main component extended with CategoryModule; every
     * presenter call below relies on that injection having run.
     */
    @Inject
    lateinit var mPresenter: CategoryPresenter

    private lateinit var mCategoryAdapter: CategoryAdapter

    private lateinit var mCategoryChildAdapter: CategoryChildAdapter

    /**
     * Index of the selected row in the left list; starts at 0 to match the entry setData selects,
     * and is read on each click to clear the previous selection.
     */
    private var mLastClickPosition = 0

    override fun setContentId(): Int {
        return R.layout.fragment_category
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    /**
     * Injects mPresenter from a subcomponent whose module is bound to this fragment as the view;
     * nothing is injected when the fragment has no context.
     */
    override fun initInject() {
        context?.let {
            it.getMainComponent()
                    ?.plus(CategoryModule(this))
                    ?.inject(this)
        }
    }

    /**
     * Both adapters are created before mPresenter.getData(), because the presenter's answers in
     * setData and setChildCategoryData write straight into them.
     */
    override fun initFragment() {
        //分类
        recycler_category.layoutManager = LinearLayoutManager(activity)
        mCategoryAdapter = CategoryAdapter()
        recycler_category.adapter = mCategoryAdapter
        //子分类
        recycler_category_children.layoutManager = LinearLayoutManager(activity)
        mCategoryChildAdapter = CategoryChildAdapter()
        recycler_category_children.adapter = mCategoryChildAdapter
        //二维码扫描
        img_scan.setOnClickListener { showCameraWithPermissionCheck() }
        view_search.setOnClickListener {
            activity?.switchPageTo(SearchActivity::class.java)
        }
        // A logged-out user gets a toast and is sent to login with KEY_FROM set to "Home" instead
        // of opening the message center.
        img_message.setOnClickListener {
            if (UserManager.isOnLoginState()){
                activity?.switchPageTo(SPMessageCenterActivityNew::class.java)
            }else{
                var bundle = Bundle()
                ToastUtil.showShortToast(getString(R.string.toast_person_unlogin))
                bundle.putString(SPLoginActivity.KEY_FROM, "Home")
                activity?.switchPageTo(SPLoginActivity::class.java,bundle)
            }

        }
        // Requests the top-level categories; the result arrives in setData.
        mPresenter.getData()
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun showCamera() {
        activity?.switchPageTo(MipcaActivityCapture::class.java)
    }

    /**
     * Runs when CAMERA was denied with "never ask again"; it only shows a toast and opens nothing.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun cameraNeverAsk() {
        ToastUtil.showShortToast("您已拒绝拍照权限，并设置不再询问 请设置允许访问")
    }

    /**
     * Hands the result to the two-argument handler that pairs with the CAMERA annotations, which
     * then calls showCamera or cameraNeverAsk.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
    /**
     * A count above 9 shows "9+", 1 to 9 shows the number, and 0 or less hides the badge; for
     * example 12 gives "9+" and 3 gives "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventBusMessage) {
        when (message.what) {
            //刷新消息数量
            EVENT_NOTIFICATION_MESSAGE_COUNT -> {
                txt_message_count.visibility = View.VISIBLE
                if (message.count > 9) {
                    txt_message_count.text = "9+"
                } else if (message.count > 0){
                    txt_message_count.text = message.count.toString()
                }else {
                    txt_message_count.visibility = View.GONE
                }
            }
        }
    }

    override fun setData(results: List<GoodsCategoryData>) {
        if (results.isNotEmpty()) {
            // An id of 0 in the first entry skips both the pre-selection and the child request.
            if (results[0].id != 0) {
                results[0].isSelected = true
                mLastClickPosition = 0
                mPresenter.getData(results[0].id)
            }
            mCategoryAdapter.setNewData(results)
            // Runs once after the list is first laid out, then removes itself, so that the row at
            // mLastClickPosition is marked selected only when its view exists.
            recycler_category.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    recycler_category.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mCategoryAdapter.getViewByPosition(recycler_category, mLastClickPosition, R.id.txt_category_name)?.let {
                        it.isSelected = true
                    }
                }
            })
            // A tap on the already selected row is ignored. Otherwise the flags are swapped, every
            // row is redrawn, and children are requested for the new id. For example, with row 0
            // selected, tapping row 2 sets data[2] true and data[0] false, calls
            // getData(results[2].id), and stores 2.
            mCategoryAdapter.setOnItemClickListener { adapter, view, position ->
                if (position == mLastClickPosition) {
                    return@setOnItemClickListener
                }
                (adapter.data[position] as GoodsCategoryData).run {
                    isSelected = true
                    (adapter.data[mLastClickPosition] as GoodsCategoryData).isSelected = false
                    adapter.notifyDataSetChanged()
                    mPresenter.getData(results[position].id)
                    mLastClickPosition = position
                }
            }
        }
    }

    /**
     * An empty child list hides the right pane rather than leaving old rows showing; a non-empty
     * one replaces all of its data.
     */
    override fun setChildCategoryData(results: List<GoodsCategoryData>) {
        if (results.isNotEmpty()) {
            recycler_category_children.visibility = View.VISIBLE
            mCategoryChildAdapter.setNewData(results)
        } else {
            recycler_category_children.visibility = View.GONE
        }
    }

    inner class CategoryAdapter : BaseQuickAdapter<GoodsCategoryData, BaseViewHolder>(R.layout.fragment_category_item_left_category) {

        /**
         * Selection is shown through the TextView's selected state, so the row's look follows
         * item.isSelected on every rebind, including after notifyDataSetChanged.
         */
        override fun convert(helper: BaseViewHolder?, item: GoodsCategoryData?) {
            helper?.setText(R.id.txt_category_name, item?.mobile_name)
            helper?.getView<TextView>(R.id.txt_category_name)?.let {
                it.isSelected = item?.isSelected!!
            }
        }

    }

    inner class CategoryChildAdapter : BaseQuickAdapter<GoodsCategoryData, BaseViewHolder>(R.layout.fragment_category_item_right_category) {

        /**
         * Each bind builds a new non-scrolling, auto-measuring three-column grid, so the inner
         * list expands to its full height inside the outer list instead of scrolling by itself.
         */
        override fun convert(helper: BaseViewHolder?, item: GoodsCategoryData?) {
            helper?.setText(R.id.txt_category_title, item?.mobile_name)
            helper?.getView<RecyclerView>(R.id.recycler_category_item)?.let {
                it.setHasFixedSize(true)
                var gridLayoutManager = object : GridLayoutManager(activity, 3) {
                    override fun isAutoMeasureEnabled(): Boolean {
                        return true
                    }

                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                it.layoutManager = gridLayoutManager
                it.isNestedScrollingEnabled = false
                var adapter = CategoryChildItemAdapter()
                it.adapter = adapter
                // Tapping a grid cell opens ProductListActivity with that cell's id under
                // "category_id".
                adapter.setOnItemClickListener { adapter, view, position ->
                    (adapter.data[position] as GoodsCategoryData).run {
                        var bundle = Bundle()
                        bundle.putInt("category_id", this.id)
                        activity?.switchPageTo(ProductListActivity::class.java, bundle)
                    }
                }
                adapter.setNewData(item?.sub_category)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its pending work once the fragment is destroyed.
        mPresenter.unDisposable()
    }

    inner class CategoryChildItemAdapter : BaseQuickAdapter<GoodsCategoryData, BaseViewHolder>(R.layout.fragment_category_item_right_category_item) {

        override fun convert(helper: BaseViewHolder?, item: GoodsCategoryData?) {
            helper?.setText(R.id.txt_category_goods_name, item?.mobile_name)
            // The cover path from item.image is appended to a fixed host prefix before the image
            // is loaded into the cell.
            ImageLoader.loadImage("http://shop.example${item?.image}", helper?.getView<ImageView>(R.id.img_category_goods_cover)!!)
        }
    }
}
