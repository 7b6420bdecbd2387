/*
 * Binds a mixed shopping-cart list of store rows, category headings and recommended goods,
 * choosing a layout from each item's type key. Each store row gets its own nested adapter for that
 * store's cart goods. Long clicks, child clicks and count-field focus changes in the nested rows
 * are passed to listeners held by the outer adapter. Those listeners are read when the event
 * fires, so their setters work whether they are called before or after binding.
 */
package com.solralor.pay.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.solralor.library.rx.RxView
import com.solralor.library.utils.ImageLoader
import com.solralor.pay.R
import com.solralor.pay.bean.Cart
import com.solralor.pay.bean.GuessYouLikeGoods
import com.solralor.pay.bean.Nav
import com.solralor.pay.bean.ShoppingCartType
import com.solralor.pay.bean.Store

/**
 * The list is handed to the base adapter, which draws one row per entry; each entry's item type
 * must equal one of the keys registered in init.
 */
class ShoppingCartAdapter(val activity: Activity?, val list: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {
    /**
     * These three stay null until their setters are called, and events that arrive while a field
     * is null are dropped.
     */
    private var mOnChildItemChildLongClickListener: BaseQuickAdapter.OnItemChildLongClickListener? = null
    private var mOnChildItemChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null
    private var mOnChildFocusChangeListener: OnFocusChangeListener? = null

    /**
     * TYPE_NONE and TYPE_SHOPPING_CART_EMPTY get layouts here, but convert has no branch for them,
     * so those rows show their layout unchanged.
     */
    init {
        addItemType(ShoppingCartType.TYPE_NONE.key, R.layout.lyt_empty_view)
        addItemType(ShoppingCartType.TYPE_GOODS_CATEGORY_NAME.key, R.layout.fragment_home_item_featured)
        addItemType(ShoppingCartType.TYPE_SHOPPING_CART_EMPTY.key, R.layout.fragment_shopping_cart_empty)
        addItemType(ShoppingCartType.TYPE_SHOPPING_CART.key, R.layout.fragment_shopping_cart_item)
        addItemType(ShoppingCartType.TYPE_GUESS_YOU_LIKE_GOODS.key, R.layout.fragment_shopping_cart_item_recommend_goods)
    }

    /**
     * Passes the nested adapter and the Cart captured at bind time, so a handler gets the item
     * without looking it up by position.
     */
    interface OnFocusChangeListener {
        fun onFocusChange(v: View, hasFocus: Boolean, adapter: BaseQuickAdapter<*, *>, item: Cart)
    }

    fun setOnChildItemChildClickListener(onItemChildClickListener: BaseQuickAdapter.OnItemChildClickListener) {
        this.mOnChildItemChildClickListener = onItemChildClickListener
    }

    fun setOnChildItemChildLongClickListener(onItemChildLongClickListener: BaseQuickAdapter.OnItemChildLongClickListener) {
        this.mOnChildItemChildLongClickListener = onItemChildLongClickListener
    }

    fun setOnChildFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        this.mOnChildFocusChangeListener = onFocusChangeListener
    }

    /**
     * Each branch casts the item to the bean its type key implies; a mismatched item would throw
     * ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            ShoppingCartType.TYPE_SHOPPING_CART.key -> {
                val store = (item as Store)

                // These two clicks go to the base adapter's own item child click listener, not the
                // forwarded child listeners below.
                helper.addOnClickListener(R.id.txt_store_name)
                helper.addOnClickListener(R.id.img_store_select)

                // store_logo is appended straight after the host, so it must begin with a slash.
                ImageLoader.loadImage("http://shop.example${store.store_logo}", helper.getView<ImageView>(R.id.img_store_icon)!!)

                helper.setText(R.id.txt_store_name, store.store_name)

                // A fresh nested adapter is built on every bind, so nothing set on an earlier one
                // carries over.
                var shoppingCartChildItemAdapter = ShoppingCartChildItemAdapter()
                helper.getView<RecyclerView>(R.id.rcv_goods).also {
                    it.setHasFixedSize(true)
                    it.layoutManager = LinearLayoutManager(activity)
                    // The inner list does not scroll by itself, so only the outer list scrolls.
                    it.isNestedScrollingEnabled = false
                    it.adapter = shoppingCartChildItemAdapter
                    shoppingCartChildItemAdapter.setNewData(store.cartList)
                }

                helper.getView<ImageView>(R.id.img_store_select).also {
                    // The store icon is shown selected only when isNotCheckAll is false.
                    it.isSelected = !store.isNotCheckAll
                }

                // The position passed on is the index within this store's cartList, not within the
                // outer list. Returning true consumes the long click even when no listener is set.
                shoppingCartChildItemAdapter.setOnItemLongClickListener { adapter, view, position ->
                    if (mOnChildItemChildLongClickListener != null)
                        mOnChildItemChildLongClickListener!!.onItemChildLongClick(adapter, view, position)
                    return@setOnItemLongClickListener true
                }
            }

            ShoppingCartType.TYPE_GOODS_CATEGORY_NAME.key -> {
                helper.setText(R.id.txt_featured_name, (item as Nav).tab_title)

                // The font is loaded from assets on each bind of a heading row.
                val type = Typeface.createFromAsset(activity?.assets, "fonts/FANDOLSONG-BOLD.OTF")
                val tv = helper.getView<TextView>(R.id.txt_featured_name)
                tv.setTypeface(type)
            }

            ShoppingCartType.TYPE_GUESS_YOU_LIKE_GOODS.key -> {
                val goods = (item as GuessYouLikeGoods)

                helper.addOnClickListener(R.id.img_add_goods)

                // The thumbnail is requested at 200 by 200 for this goods_id.
                ImageLoader.loadImage(
                        String.format("http://shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", 200, 200, goods.goods_id),
                        helper.getView<ImageView>(R.id.img_goods_cover)!!
                )
                helper.setText(R.id.txt_goods_title, goods.goods_name)
                // Sign and price are both coloured FF5500, and the price is drawn larger.
                helper.setText(R.id.txt_goods_price, Html.fromHtml("<font color=\"#FF5500\">¥</font><font color=\"#FF5500\"><big> ${goods.shop_price}</big></font>"))
            }
        }
    }


    /**
     * It is an inner class so that it can reach the outer adapter's listener fields.
     */
    inner class ShoppingCartChildItemAdapter : BaseQuickAdapter<Cart, BaseViewHolder>(R.layout.fragment_shopping_cart_item_goods) {
        override fun convert(helper: BaseViewHolder, item: Cart) {
            // All five views share one action. adapterPosition is read when the click happens, so
            // it is the row's current index in the nested list.
            RxView.setOnClickListeners(object : RxView.Action1<View> {
                override fun onClick(view: View) {
                    if (mOnChildItemChildClickListener != null) {
                        mOnChildItemChildClickListener!!.onItemChildClick(this@ShoppingCartChildItemAdapter, view, helper.adapterPosition)
                    }
                }

            }, helper.getView(R.id.txt_goods_count_subtract), helper.getView(R.id.txt_goods_count_add), helper.getView(R.id.txt_goods_title), helper.getView(R.id.img_goods_select), helper.getView(R.id.img_goods_cover))

            helper.getView<ImageView>(R.id.img_goods_select).also {
                // Only selected == 1 marks the item selected; any other value clears it.
                it.isSelected = item.selected == 1
            }

            helper.setText(R.id.txt_goods_title, item.goods_name)
            // The balance-support label shows only when is_balance_pay is 0.
            helper.setVisible(R.id.txt_balance_support, item.is_balance_pay == 0)

            helper.setText(R.id.edt_goods_count, item.goods_num.toString())
            // The subtract control is dark when goods_num is 2 or more and light at 1 or below.
            // Only the colour changes; its clicks are still forwarded.
            if (item.goods_num > 1) {
                helper.setTextColor(R.id.txt_goods_count_subtract, Color.parseColor("#333333"))
            } else {
                helper.setTextColor(R.id.txt_goods_count_subtract, Color.parseColor("#cccccc"))
            }

            helper.setText(R.id.txt_goods_price, Html.fromHtml("<font color=\"#FF5500\">¥</font><font color=\"#FF5500\"><big> ${item.goods_price}</big></font>"))

            // Goods rows load through the disk-cache variant, while recommended goods use plain
            // loadImage.
            ImageLoader.loadImageDiskCache(
                    String.format("http://shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", 200, 200, item.goods_id),
                    helper.getView<ImageView>(R.id.img_goods_cover)!!
            )

            val editText = helper.getView<EditText>(R.id.edt_goods_count)
            // The watcher is kept in a tag, so a rebound row swaps it instead of adding one more
            (editText.getTag(R.id.edt_goods_count) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
            // The tag set in also() is the one read back and removed on the next bind of this
            // view.
            editText.addTextChangedListener(object :TextWatcher{
                // Strip a leading zero from the entered count
                override fun afterTextChanged(editable: Editable?) {
                    val text = editable.toString()
                    val length = text.length
                    // Each pass removes one zero, and the edit fires afterTextChanged again. So
                    // "007" becomes "07" and then "7", and a lone "0" becomes empty.
                    if (editable != null && length > 0 && text.startsWith("0"))
                    {
                        editable.replace(0, 1, "")
                        return
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }.also { editText.setTag(R.id.edt_goods_count, it) })

            // Setting the listener replaces the previous one, so focus events always report the
            // Cart from the latest bind.
            editText.onFocusChangeListener = object: View.OnFocusChangeListener{
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (mOnChildFocusChangeListener != null) {
                        mOnChildFocusChangeListener!!.onFocusChange(v!!, hasFocus, this@ShoppingCartChildItemAdapter, item)
                    }
                }
            }
        }
    }

}
