/*
 * Builds a three-column grid of product filter options from a GoodsList and turns the user's picks
 * into a filter event. setData fills mDataItems once with title entries whose sub-items are the
 * options, then expands them. The adapter's params map holds the current picks: the reset button
 * clears it, and the confirm button reads min_price, max_price and brand_id from it and posts them
 * on EventBus as EVENT_FILTER_CONFIRM. initFragment must run before setData, because setData calls
 * the lateinit mAdapter.
 */
package com.solralor.pay.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.solralor.library.base.BaseFragment
import com.solralor.library.common.EventBusMessage
import com.solralor.library.utils.SoftKeyboardStateHelper
import com.solralor.pay.R
import com.solralor.pay.bean.FilterTitle
import com.solralor.pay.bean.FilterType
import com.solralor.pay.bean.GoodsList
import com.solralor.pay.bean.GoodsListFilter
import com.solralor.pay.common.EVENT_FILTER_CONFIRM
import com.solralor.pay.ui.adapter.ProductFilterAdapter
import com.solralor.pay.widget.recyclerview.GridSpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_product_list_filter.*
import org.greenrobot.eventbus.EventBus

class ProductListFilterFragment : BaseFragment() {

    /**
     * Flat list shared with the adapter; titles are added here and their options appear after
     * expandAll.
     */
    private val mDataItems = mutableListOf<MultiItemEntity>()
    private lateinit var mAdapter: ProductFilterAdapter

    override fun setContentId(): Int {
        return R.layout.fragment_product_list_filter
    }

    override fun initFragment() {
        recyclerView.setLayoutManager(GridLayoutManager(activity, 3))
        recyclerView.addItemDecoration(GridSpaceItemDecoration(30, 15, 30, 30, 15, 15))

        mAdapter = ProductFilterAdapter(activity, mDataItems)
        // With three columns, a span of 3 gives a title or the custom price row a whole row, and a
        // span of 1 fits three options per row.
        mAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            val itemType = mDataItems[position].itemType
            // Titles and the custom price row span the full width
            if (itemType == FilterType.TYPE_TITLE.type || itemType == FilterType.TYPE_CUSTOM_PRICE.type) {
                3
            } else {
                1
            }
        }
        recyclerView.setAdapter(mAdapter)

        SoftKeyboardStateHelper(recyclerView).addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            }

            // When the keyboard closes, focus returns to the list and every row is rebound from
            // the adapter's current state.
            override fun onSoftKeyboardClosed() {
                recyclerView.requestFocus()
                mAdapter.notifyDataSetChanged()
            }
        })

        // Clears every pick, the price bounds included, and redraws all rows.
        txt_reelect.setOnClickListener {
            mAdapter.params.clear()
            mAdapter.notifyDataSetChanged()
        }

        txt_confirm.setOnClickListener {
            val map = mutableMapOf<String, Any>()
            // A price range is sent only when both bounds are filled; with one bound alone, no
            // price key is added.
            if (!mAdapter.params["min_price"].isNullOrEmpty() && !mAdapter.params["max_price"].isNullOrEmpty()) {
                var min = mAdapter.params["min_price"]!!.toFloat()
                var max = mAdapter.params["max_price"]!!.toFloat()
                // Swap the bounds when they were entered in reverse order
                if (min > max) {
                    mAdapter.params["min_price"] = max.toString()
                    mAdapter.params["max_price"] = min.toString()
                }
                // For example, min "200" and max "50" are swapped to "50.0" and "200.0", giving
                // "50.0-200.0", while unswapped bounds keep the text as entered.
                map["price"] = mAdapter.params["min_price"].toString() + "-" + mAdapter.params["max_price"].toString()
            }
            if (!mAdapter.params["brand_id"].isNullOrEmpty()) {
                map["brand_id"] = mAdapter.params["brand_id"]!!
            }
            EventBus.getDefault().post(EventBusMessage(EVENT_FILTER_CONFIRM, obj = map))
        }
    }

    fun setData(bean: GoodsList) {

        // Only the first GoodsList fills the grid; every later call returns here, even if it
        // carries different filters.
        if (mDataItems.isNotEmpty()) {
            return
        }

        bean.filter_spec?.forEach {
            it.setSubItems(it.item)
            mDataItems.add(it)
        }

        bean.filter_attr?.forEach {
            it.setSubItems(it.item)
            mDataItems.add(it)
        }

        // The brand section is added only when filter_brand is not null.
        bean.filter_brand?.let {
            val title = FilterTitle("品牌", 4, "4")
            title.setSubItems(bean.filter_brand)
            mDataItems.add(title)
        }


        // The price title always starts with a custom price row, but it is added to the list only
        // when filter_price is not null; each price option is retyped as TYPE_PRICE so it takes
        // one column.
        val title = FilterTitle("价格", 5, "5")
        title.addSubItem(GoodsListFilter(item_type = FilterType.TYPE_CUSTOM_PRICE.type))
        bean.filter_price?.let {
            it.forEach {
                it.item_type = FilterType.TYPE_PRICE.type
                title.addSubItem(it)
            }
            mDataItems.add(title)
        }

        // expandAll comes after the data change so the sub-items of every title are inserted below
        // it.
        mAdapter.notifyDataSetChanged()
        mAdapter.expandAll()
    }

    override fun initInject() {

    }

}
