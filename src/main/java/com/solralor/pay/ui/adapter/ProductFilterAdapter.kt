/*
 * Binds a product-filter list of title rows, brand options, preset price ranges and a custom
 * price-range row, all sharing one params map. Brand and preset-price clicks parse the last path
 * segment of the item's href into params, then call notifyDataSetChanged so every row rebinds and
 * works out its selected state from params alone. The custom row shows the current min and max,
 * and writes typed values back only when a field loses focus. Callers read params to get the
 * chosen filter.
 */
package com.solralor.pay.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.solralor.pay.R
import com.solralor.pay.bean.FilterTitle
import com.solralor.pay.bean.FilterType
import com.solralor.pay.bean.GoodsListFilter

class ProductFilterAdapter(
    val activity: Activity?,
    val list: List<MultiItemEntity>
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    /**
     * An empty value means nothing is chosen for that key, and every rebind compares rows against
     * these strings.
     */
    var params: MutableMap<String, String> = mutableMapOf("min_price" to "", "max_price" to "", "brand_id" to "")

    init {
        addItemType(FilterType.TYPE_TITLE.type, R.layout.fragment_product_list_filter_item_title)
        addItemType(FilterType.TYPE_ITEM.type, R.layout.fragment_product_list_filter_item)
        // Brand and preset-price rows share one layout, so both bind txt_filter.
        addItemType(FilterType.TYPE_PRICE.type, R.layout.fragment_product_list_filter_item)
        addItemType(FilterType.TYPE_CUSTOM_PRICE.type, R.layout.fragment_product_list_filter_item_price)
    }

    /**
     * The cast in each branch assumes the item's type code matches its registered class; a
     * mismatch throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            FilterType.TYPE_TITLE.type -> {
                item as FilterTitle
                helper.setText(R.id.tvTitle, item.name)
            }
            FilterType.TYPE_ITEM.type -> {
                item as GoodsListFilter
                helper.setText(R.id.txt_filter, item.name)
                helper.getView<TextView>(R.id.txt_filter).isSelected = false
                // The non-empty check stops an empty brand_id from matching hrefs that end in "/".
                // For example, href "x/brand/12" matches brand_id "12".
                if (params["brand_id"]?.isNotEmpty() == true && item.href.substringAfterLast("/") == params["brand_id"]) {
                    helper.getView<TextView>(R.id.txt_filter).isSelected = true
                }

                helper.getView<TextView>(R.id.txt_filter).setOnClickListener {
                    if (it.isSelected) {
                        params["brand_id"] = ""
                    } else {
                        // the brand id is the last path segment of the href
                        val i = item.href.lastIndexOf("/")
                        if (i != -1 && i < item.href.length) {
                            // For "x/brand/12" this gives "12". If the href ends in "/", it gives
                            // "", which clears the brand.
                            val lastStr = item.href.substring(i+1, item.href.length)
                            params["brand_id"] = lastStr
                        }
                    }
                    // Rebinding all rows deselects the previously chosen brand, since only one
                    // brand_id is stored.
                    notifyDataSetChanged()
                }
            }
            FilterType.TYPE_PRICE.type -> {
                item as GoodsListFilter
                helper.setText(R.id.txt_filter, item.name)
                helper.getView<TextView>(R.id.txt_filter).isSelected = false
                // With min "100" and max "200", a name starting "100-200" is selected. The second
                // test matches a "0" lower bound against a name ending in max plus the fixed
                // suffix.
                if (item.name.startsWith("${params["min_price"]}-${params["max_price"]}")
                    || (params["min_price"] == "0" && item.name.endsWith("${params["max_price"]}元以下"))) {
                    helper.getView<TextView>(R.id.txt_filter).isSelected = true
                }
                helper.getView<TextView>(R.id.txt_filter).setOnClickListener {
                    if (it.isSelected) {
                        params["min_price"] = ""
                        params["max_price"] = ""
                    } else {
                        // the last path segment of the href holds the range as "min-max"
                        val i = item.href.lastIndexOf("/")
                        if (i != -1 && i < item.href.length) {
                            val lastStr = item.href.substring(i+1, item.href.length)
                            // The segment splits at its first dash, so "100-200" gives min "100"
                            // and max "200". A segment with no dash leaves params unchanged.
                            if (lastStr.contains("-")) {
                                params["min_price"] = lastStr.substring(0, lastStr.indexOf("-"))
                                params["max_price"] = lastStr.substring(lastStr.indexOf("-")+1, lastStr.length)
                            }
                        }
                    }
                    notifyDataSetChanged()
                }
            }
            FilterType.TYPE_CUSTOM_PRICE.type -> {
                item as GoodsListFilter
                // Filling these from params makes a chosen preset range show up in the custom
                // fields after the rebind.
                helper.getView<EditText>(R.id.edt_min_price).setText(params["min_price"])
                helper.getView<EditText>(R.id.edt_max_price).setText(params["max_price"])
                // Typed text reaches params only on focus loss. A rebind before that resets the
                // field from params.
                helper.getView<EditText>(R.id.edt_min_price).setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        params["min_price"] = (v as EditText).text.toString()
                    }
                }
                helper.getView<EditText>(R.id.edt_max_price).setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        params["max_price"] = (v as EditText).text.toString()
                    }
                }
            }
        }
    }

}
