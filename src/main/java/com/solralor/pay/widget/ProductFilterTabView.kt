/*
 * A tab bar of sort choices (composite, sales, price) plus an optional filter tab that reports
 * taps to one OnSortClickListener and recolors itself. onClick passes the tapped type to the
 * listener first, then refreshSortViewState highlights that tab and records whether price is
 * active. setSort later picks the price arrow, but only while price is active. The filter tab is
 * shown only when App reports isFilterShow, and its highlight is set on its own through
 * refreshFilterViewState.
 */
package com.solralor.pay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solralor.pay.App
import com.solralor.pay.R

class ProductFilterTabView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnClickListener {

    private val mTxtComposite: TextView
    private val mTxtSales: TextView
    private val mImgPriceSort: ImageView
    private val mTxtPriceSort: TextView
    private val mTxtFilter: TextView
    /**
     * Id of the last tapped view; it starts at 0, so the first tap never counts as a repeat.
     */
    private var mLastSortId = 0
    private var mOnSortClickListener: OnSortClickListener? = null
    /**
     * True only after refreshSortViewState(PRICE); it decides whether setSort shows an arrow.
     */
    private var mIsPriceSort: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_product_filter_tab, this)


        mTxtComposite = view.findViewById<TextView>(R.id.txt_sort_composite)
        // Composite starts highlighted, but mLastSortId is still 0, so a first tap on composite
        // still reaches the listener.
        mTxtComposite.setTextColor(resources.getColor(R.color.color_text_sort_selected))
        mTxtComposite.setOnClickListener(this)

        mTxtSales = view.findViewById<TextView>(R.id.txt_sort_sales)
        mTxtSales.setOnClickListener(this)

        val lytPriceSort = view.findViewById<View>(R.id.lyt_sort_price)

        mImgPriceSort = view.findViewById<ImageView>(R.id.img_sort_price)
        mTxtPriceSort = view.findViewById<TextView>(R.id.txt_sort_price)
        lytPriceSort.setOnClickListener(this)

        mTxtFilter = view.findViewById<TextView>(R.id.txt_sort_filter)
        mTxtFilter.setOnClickListener(this)

        if (App.getInstance().isFilterShow()) {
            mTxtFilter.visibility = View.VISIBLE
        } else {
            mTxtFilter.visibility = View.GONE
        }

        view.invalidate()
        mIsPriceSort = false
    }

    override fun onClick(v: View) {
        // Without a listener, taps do nothing, not even recoloring.
        if (mOnSortClickListener == null) {
            return
        }
        // A second tap on composite or sales is swallowed, while a repeat on price still reaches
        // the listener.
        if (mLastSortId == v.id) {
            if (v.id == R.id.txt_sort_sales || v.id == R.id.txt_sort_composite) {
                return
            }
        }
        if (v.id == R.id.txt_sort_composite) {
            mOnSortClickListener!!.onFilterClick(ProductSortType.COMPOSITE)
            refreshSortViewState(ProductSortType.COMPOSITE)
        } else if (v.id == R.id.txt_sort_sales) {
            mOnSortClickListener!!.onFilterClick(ProductSortType.SALES)
            refreshSortViewState(ProductSortType.SALES)
        } else if (v.id == R.id.lyt_sort_price) {
            mOnSortClickListener!!.onFilterClick(ProductSortType.PRICE)
            refreshSortViewState(ProductSortType.PRICE)
        } else if (v.id == R.id.txt_sort_filter) {
            mOnSortClickListener!!.onFilterClick(ProductSortType.FILTER)
        }
        // The filter tab is recorded as well, so after sales, filter, sales the second sales tap
        // is not swallowed.
        mLastSortId = v.id
    }

    /**
     * Resets all three sort tabs and the price icon to normal and clears mIsPriceSort, then
     * highlights one tab; FILTER and FILTER_CANCEL leave all three normal.
     */
    fun refreshSortViewState(sortType: ProductSortType) {
        mTxtComposite.setTextColor(resources.getColor(R.color.sort_normal_text_color))
        mTxtSales.setTextColor(resources.getColor(R.color.sort_normal_text_color))
        mTxtPriceSort.setTextColor(resources.getColor(R.color.sort_normal_text_color))
        mImgPriceSort.setImageResource(R.mipmap.ic_price_sort_normal)
        mIsPriceSort = false
        when (sortType) {
            ProductSortType.COMPOSITE -> mTxtComposite.setTextColor(resources.getColor(R.color.color_text_sort_selected))
            ProductSortType.SALES -> mTxtSales.setTextColor(resources.getColor(R.color.color_text_sort_selected))
            ProductSortType.PRICE -> {
                mTxtPriceSort.setTextColor(resources.getColor(R.color.color_text_sort_selected))
                mIsPriceSort = true
            }
            else -> {
            }
        }
    }

    /**
     * Only FILTER highlights the filter tab; any other value, FILTER_CANCEL included, turns it
     * back to normal.
     */
    fun refreshFilterViewState(sortType: ProductSortType) {
        mTxtFilter.setTextColor(resources.getColor(R.color.sort_normal_text_color))
        if (sortType == ProductSortType.FILTER) {
            mTxtFilter.setTextColor(resources.getColor(R.color.color_text_sort_selected))
        }
    }

    /**
     * isDesc true shows the down arrow and false the up arrow; while price is not the active sort,
     * the neutral icon is shown whatever isDesc is.
     */
    fun setSort(isDesc: Boolean) {
        if (mIsPriceSort) {
            if (isDesc) {
                mImgPriceSort.setImageResource(R.mipmap.ic_price_sort_down)
            } else {
                mImgPriceSort.setImageResource(R.mipmap.ic_price_sort_up)
            }
        } else {
            mImgPriceSort.setImageResource(R.mipmap.ic_price_sort_normal)
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnSortClickListener(onSortClickListener: OnSortClickListener) {
        mOnSortClickListener = onSortClickListener
    }

    /**
     * onClick never sends FILTER_CANCEL; only callers of the refresh methods can pass it.
     */
    enum class ProductSortType {
        COMPOSITE,
        SALES,
        PRICE,
        FILTER,
        FILTER_CANCEL
    }

    interface OnSortClickListener {
        fun onFilterClick(sortType: ProductSortType)
    }
}
