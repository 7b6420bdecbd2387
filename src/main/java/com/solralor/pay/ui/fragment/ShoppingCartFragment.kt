/*
 * Shows the shopping cart as a two-column grid of store groups, cart items, an empty-cart
 * placeholder and recommended goods, and turns each user change (select, quantity, select-all)
 * into a JSON update passed to the presenter's list request. The presenter answers through
 * setShoppingCartList, which rebuilds mDataItems, appends the recommended-goods block when not
 * editing, and recomputes the select-all flag and the ids to delete. mDataItems is handed to the
 * adapter once with setNewData and afterwards changed in place, each change followed by
 * notifyDataSetChanged. Edit mode swaps the checkout bar for a delete button and hides the
 * recommended goods and footer. Login and refresh events from EventBus also reload the cart.
 */
package com.solralor.pay.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.solralor.library.base.BaseFragment
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.RequestError
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.JsonUtil
import com.solralor.library.utils.SoftKeyboardStateHelper
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.bean.Cart
import com.solralor.pay.bean.GuessYouLikeGoods
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.Nav
import com.solralor.pay.bean.ShoppingCart
import com.solralor.pay.bean.ShoppingCartType
import com.solralor.pay.bean.Store
import com.solralor.pay.common.EVENT_LOGIN_SUCCESS
import com.solralor.pay.common.EVENT_REFRESH_SHOPPING_CART
import com.solralor.pay.common.REQUEST_SUCCESS
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.common.UserManager
import com.solralor.pay.di.component.ShoppingCartModule
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.shop.SPConfirmOrderActivity
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPStoreHomeActivity
import com.solralor.pay.mvp.contract.ShoppingCartContract
import com.solralor.pay.mvp.presenter.ShoppingCartPresenter
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.adapter.ShoppingCartAdapter
import com.solralor.pay.widget.recyclerview.ShoppingCartItemDecoration

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_shopping_cart.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoppingCartFragment : BaseFragment(), ShoppingCartContract.View {
    private lateinit var mAdapter: ShoppingCartAdapter
    /**
     * True while editing; in this state the recommended block and footer are hidden, and a reload
     * does not add the block back.
     */
    private var mIsEdit: Boolean = false
    private var mIsLoading: Boolean = false
    /**
     * Set only by pull-to-refresh, so finishRefresh is called only when the user started a
     * refresh; cleared when either the list or an error arrives.
     */
    private var mIsRefreshing: Boolean = false
    private var mCurrentPage: Int = 1

    /**
     * Recomputed by refreshCheckAllState: true when no cart item in any store has selected == 0,
     * which includes a cart with no items.
     */
    private var mIsCheckAll: Boolean = true

    /**
     * Ids of the selected items, rebuilt on every list response and sent by the delete button.
     */
    private var mDeleteIdList = mutableListOf<String>()

    /**
     * Replaced only when a non-empty store list arrives; checkAllClick walks this list, not
     * mDataItems.
     */
    private var mShoppingCartGoods: List<Store> = arrayListOf()
    /**
     * A Nav header followed by the recommended goods, added to and removed from mDataItems as one
     * block.
     */
    private var mGuessYouLikeGoods: MutableList<MultiItemEntity> = arrayListOf()
    private val mDataItems: MutableList<MultiItemEntity> = mutableListOf()

    @Inject
    lateinit var mPresenter: ShoppingCartPresenter

    /**
     * Builds the injection component with ShoppingCartModule(this) to fill mPresenter; if context
     * is null, nothing is injected.
     */
    override fun initInject() {
        context?.getMainComponent()
                ?.plus(ShoppingCartModule(this))
                ?.inject(this)
    }

    override fun setContentId(): Int = R.layout.fragment_shopping_cart

    override fun isOpenEventBus() = true

    override fun initFragment() {
        // Must run first, because it creates mAdapter, which the edit toggle and the list
        // callbacks use.
        initRecyclerView()

        // 全选
        img_check_all.setOnClickListener { checkAllClick() }

        // 全选
        txt_check_all.setOnClickListener { checkAllClick() }

        // 编辑
        txt_edit.setOnClickListener { refreshEditState() }

        // 删除
        btn_delete.setOnClickListener {
            // Joins ids with a trailing comma, e.g. ["3","7"] becomes "3,7,"; the button is
            // disabled while the list is empty.
            var idList = ""
            mDeleteIdList.forEach {
                idList = "$idList$it,"
            }

            mPresenter.getDeleteShoppingCartGoods(idList)
        }

        // 结算
        btn_buy.setOnClickListener {
            // Opens order confirmation without passing any data.
            activity?.switchPageTo(SPConfirmOrderActivity::class.java)
        }

        // 软键盘关闭时，重新给RecyclerView requestFocus。
        SoftKeyboardStateHelper(recyclerView).addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            }

            // Taking focus back to the list lets a quantity EditText lose focus, and the focus
            // listener below commits the typed number only on focus loss.
            override fun onSoftKeyboardClosed() {
                recyclerView.requestFocus()
            }
        })

        // Zero totals shown before the first response; the HTML colors and enlarges the amount.
        val priceStr = "合计 :" + "<font color=\"#FF5500\"><big>" +
                "¥ " + 0 + "</big></font>"
        txt_total_price.text = Html.fromHtml(priceStr)

        val concessionsPriceStr = "已优惠 :" + "¥ " + 0

        txt_concessions_price.text = concessionsPriceStr

        // An empty update string asks for a plain reload with no item changes.
        mPresenter.getShoppingCartList("")
    }

    /**
     * If everything is selected, every item is cleared, otherwise every item is selected; all
     * items from all stores go into one JSON update, and the response rebuilds the rows.
     */
    private fun checkAllClick() {
        val cartList = arrayListOf<Cart>()
        if (mIsCheckAll) {
            for (shoppingCartItem in mShoppingCartGoods) {
                for (item in shoppingCartItem.cartList) {
                    item.selected = 0
                }
                cartList.addAll(shoppingCartItem.cartList)
            }
        } else {
            for (shoppingCartItem in mShoppingCartGoods) {
                for (item in shoppingCartItem.cartList) {
                    item.selected = 1
                }
                cartList.addAll(shoppingCartItem.cartList)
            }
        }
        refreshShoppingCart(JsonUtil.bean2Json(cartList))
    }

    // 刷新全选状态
    private fun refreshCheckAllState() {
        mIsCheckAll = true
        mDeleteIdList.clear()
        for (multiItem in mDataItems) {
            if (multiItem is Store) {
                multiItem.isNotCheckAll = false
                for (item in multiItem.cartList) {
                    when (item.selected) {
                        0 -> {
                            multiItem.isNotCheckAll = true
                            mIsCheckAll = false
                        }

                        else -> {
                            mDeleteIdList.add(item.id)
                        }
                    }
                }
            }
        }

        btn_delete.isEnabled = mDeleteIdList.size > 0
        img_check_all.isSelected = mIsCheckAll
    }

    // 刷新编辑状态
    private fun refreshEditState() {
        if (mIsEdit) {
            txt_edit.text = "编辑"
            mIsEdit = false
            mDataItems.addAll(mGuessYouLikeGoods)
            btn_delete.visibility = View.GONE
            group_buy.visibility = View.VISIBLE
            mAdapter.footerLayout.visibility = View.VISIBLE
        } else {
            txt_edit.text = "完成"
            mDataItems.removeAll(mGuessYouLikeGoods)
            btn_delete.visibility = View.VISIBLE
            group_buy.visibility = View.GONE
            mAdapter.footerLayout.visibility = View.GONE
            mIsEdit = true
        }

        mAdapter.notifyDataSetChanged()
    }

    private fun initRecyclerView() {
        // Two columns: the span lookup gives recommended goods one column each and every other row
        // the full width.
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        mAdapter = ShoppingCartAdapter(activity, arrayListOf())

        btn_login.setOnClickListener {
            activity?.switchPageTo(SPLoginActivity::class.java)
        }

        val footer = LayoutInflater.from(activity).inflate(R.layout.fragment_shopping_cart_footer, recyclerView, false)
        mAdapter.setFooterView(footer)

        mAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            if (mDataItems[position].itemType == ShoppingCartType.TYPE_GUESS_YOU_LIKE_GOODS.key) {
                1
            } else {
                2
            }
        }

        // 猜你喜欢点击事件
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position]
            if (data is GuessYouLikeGoods) {
                val bundle = Bundle()
                bundle.putString("goods_id", data.goods_id)
                activity?.switchPageTo(SPProductDetailActivity::class.java, bundle)
            }
        }

        // 点击事件
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // 猜你喜欢进入购物车
                R.id.img_add_goods -> {
                    val goods = adapter.data[position] as GuessYouLikeGoods
                    // Adds a single unit; the result arrives in setAddShoppingCartResult.
                    mPresenter.getAddShoppingCartGoods(goods.goods_id, 1)
                }
                // 整个商铺选中功能
                R.id.img_store_select -> {
                    // A store that is not fully selected gets all its items selected, otherwise
                    // all are cleared; only this store's items are sent.
                    val store = adapter.data[position] as Store
                    if (store.isNotCheckAll) {
                        for (item in store.cartList) {
                            item.selected = 1
                        }
                    } else {
                        for (item in store.cartList) {
                            item.selected = 0
                        }
                    }

                    refreshShoppingCart(JsonUtil.bean2Json(store.cartList))
                }
                // 进入商铺首页
                R.id.txt_store_name -> {
                    val store = adapter.data[position] as Store
                    val bundle = Bundle()
                    bundle.putInt("store_id", store.store_id)
                    activity?.switchPageTo(SPStoreHomeActivity::class.java, bundle)
                }
            }
        }

        // 长按事件
        mAdapter.setOnChildItemChildLongClickListener { adapter, _, position ->
            val item = adapter?.getItem(position)
            if (item is Cart) {
                AlertDialog.Builder(context!!).apply {
                    setItems(arrayOf("删除", "找相似")) { _, which ->
                        when (which) {
                            0 -> mPresenter.getDeleteShoppingCartGoods(item.id)
                            1 -> {
                                val bundle = Bundle()
                                bundle.putInt("category_id", item.cat_id3)
                                activity?.switchPageTo(ProductListActivity::class.java, bundle)
                            }
                        }
                    }
                    show()
                }
            }
            // Returning true consumes the long press.
            true
        }

        mAdapter.setOnChildItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // 商品图片、标题点击
                R.id.img_goods_cover, R.id.txt_goods_title -> {
                    val cart = adapter.data[position] as Cart
                    val bundle = Bundle()
                    bundle.putString("goods_id", cart.goods_id)
                    bundle.putString("item_id", cart.item_id)
                    activity?.switchPageTo(SPProductDetailActivity::class.java, bundle)
                }
                // 商品选中
                R.id.img_goods_select -> {
                    // Toggles selection: 0 becomes 1, and any other value becomes 0.
                    val cart = adapter.data[position] as Cart
                    if (cart.selected == 0) {
                        cart.selected = 1
                    } else {
                        cart.selected = 0
                    }

                    refreshShoppingCart(JsonUtil.bean2Json(listOf(cart)))
                }
                // 商品减
                R.id.txt_goods_count_subtract -> {
                    // The count never drops below 1: at 1 a toast is shown and the count stays,
                    // but the item is still marked selected and sent. Example: 3 becomes 2.
                    val cart = adapter.data[position] as Cart
                    if (cart.goods_num > 1) {
                        cart.goods_num = cart.goods_num - 1
                    } else {
                        ToastUtil.showShortToast("最少购买1件哦")
                    }
                    cart.selected = 1
                    refreshShoppingCart(JsonUtil.bean2Json(listOf(cart)))
                }
                // 商品加
                R.id.txt_goods_count_add -> {
                    val cart = adapter.data[position] as Cart
                    // No upper bound is applied here; the item is also marked selected.
                    cart.goods_num = cart.goods_num + 1
                    cart.selected = 1

                    refreshShoppingCart(JsonUtil.bean2Json(listOf(cart)))
                }
            }
        }

        mAdapter.setOnChildFocusChangeListener(object : ShoppingCartAdapter.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean, adapter: BaseQuickAdapter<*, *>, item: Cart) {
                // Acts only on focus loss. Non-empty text is parsed as the new count, and parseInt
                // throws for text that is not an Int. Empty text just rebinds the rows so the old
                // count shows again.
                if (!hasFocus) {
                    val editText = v as EditText
                    val editable = editText.text
                    // 输入不为空则刷新
                    if (editable.isNotEmpty()) {
                        item.goods_num = Integer.parseInt(editText.text.toString())
                        refreshShoppingCart(JsonUtil.bean2Json(listOf(item)))
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })

        recyclerView.adapter = mAdapter
        // Keeps the list from taking focus on touch.
        recyclerView.isFocusableInTouchMode = false

        recyclerView.addItemDecoration(ShoppingCartItemDecoration())

        // From here on, rows change by editing mDataItems and notifying the adapter.
        mAdapter.setNewData(mDataItems)

        refreshLayout.setOnRefreshListener {
            mIsRefreshing = true
            // Resets the page counter, then reloads; setShoppingCartList clears the recommended
            // block on refresh so it is fetched again.
            mCurrentPage = 1
            mPresenter.getShoppingCartList("")
        }

        // Paging is off, so only pull-to-refresh is available.
        refreshLayout.setEnableLoadMore(false)
    }

    /**
     *  刷新购物车
     */
    private fun refreshShoppingCart(updateFormData: String) {
        mPresenter.getShoppingCartList(updateFormData)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBusMessage: EventBusMessage) {
        when (eventBusMessage.what) {
            // After login the login header is hidden and the cart is reloaded for the new user.
            EVENT_LOGIN_SUCCESS -> {
                if (UserManager.isOnLoginState()) {
                    lyt_shopping_cart_header.visibility = View.GONE
                }

                refreshShoppingCart("")
            }
            EVENT_REFRESH_SHOPPING_CART -> { // 更新购物车
                refreshShoppingCart("")
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The login header is shown only while logged out, checked each time the page resumes.
        if (UserManager.isOnLoginState()) {
            lyt_shopping_cart_header.visibility = View.GONE
        } else {
            lyt_shopping_cart_header.visibility = View.VISIBLE
        }
    }

    override fun setGuessYouLikeGoods(goods: List<GuessYouLikeGoods>) {
        // An empty answer is ignored, so any earlier recommendations stay.
        if (goods.isEmpty()) {
            return
        }

        if (mGuessYouLikeGoods.isNotEmpty()) {
            mGuessYouLikeGoods.clear()
        }
        val nav = Nav(type = ShoppingCartType.TYPE_GOODS_CATEGORY_NAME.value, tab_title = "看看热卖")
        mGuessYouLikeGoods.add(nav)
        mGuessYouLikeGoods.addAll(goods)

        // Prevents a second copy when the list response has already appended this block.
        if (!mDataItems.containsAll(mGuessYouLikeGoods)) {
            mDataItems.addAll(mGuessYouLikeGoods)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Spinner cleanup runs before the status check, so it stops even when the request fails; a
     * failed status leaves the current rows as they are.
     */
    override fun setShoppingCartList(jsonResult: JsonResult<ShoppingCart>) {
        if (mIsRefreshing) {
            refreshLayout.finishRefresh()
            // Clearing the block here makes the code below fetch fresh recommendations.
            if (mGuessYouLikeGoods.isNotEmpty()) {
                mGuessYouLikeGoods.clear()
            }
            mIsRefreshing = false
        }

        if (mIsLoading) {
            refreshLayout.finishLoadMore()
            mIsLoading = false
        }

        if (jsonResult.status != REQUEST_SUCCESS) {
            return
        }

        if (mDataItems.isNotEmpty()) {
            mDataItems.clear()
        }

        // A missing result leaves an empty grid.
        val shoppingCart = jsonResult.result ?: run { mAdapter.notifyDataSetChanged(); return }

        // Without total_price, the totals shown before stay; amounts are shown with two decimals,
        // e.g. 12.5 shows as "12.50".
        shoppingCart.total_price?.let {
            val priceStr = "合计 :" + "<font color=\"#FF5500\"><big>" +
                    "¥ " + String.format("%.2f", it.total_fee) + "</big></font>"

            txt_total_price.text = Html.fromHtml(priceStr)

            val concessionsPriceStr = "已优惠 :" + "¥ " + String.format("%.2f", it.cut_fee)

            txt_concessions_price.text = concessionsPriceStr
        }

        val storeList = shoppingCart.storeList

        // A null or empty store list shows one empty-cart placeholder row and hides the bottom
        // bar.
        if (storeList == null || storeList.isEmpty()) {
            mDataItems.add(Nav(type = ShoppingCartType.TYPE_SHOPPING_CART_EMPTY.value))
            lyt_bottom_menu.visibility = View.GONE
        } else {
            mShoppingCartGoods = storeList
            mDataItems.addAll(mShoppingCartGoods)
            lyt_bottom_menu.visibility = View.VISIBLE
        }

        // When the block is empty, recommendations are requested and containsAll on the empty
        // block is true, so nothing is added here; setGuessYouLikeGoods appends them later.
        if (!mIsEdit) {
            if (mGuessYouLikeGoods.isEmpty()) {
                mPresenter.getGuessYouLikeGoods()
            }

            if (!mDataItems.containsAll(mGuessYouLikeGoods)) {
                mDataItems.addAll(mGuessYouLikeGoods)
            }
        }

        // 刷新全选框
        refreshCheckAllState()

        mAdapter.notifyDataSetChanged()
    }

    /**
     * 添加购物车成功后刷新购物车
     */
    override fun setAddShoppingCartResult(result: JsonResult<Map<String, Any>>) {
        ToastUtil.showShortToast(result.msg)
        refreshShoppingCart("")
    }

    /**
     *  删除购物车商品成功后刷新购物车
     * @param result
     */
    override fun setDeleteShoppingCartGoodsResult(result: JsonResult<String>) {
        ToastUtil.showShortToast(result.msg)
        refreshShoppingCart("")

        if (mIsEdit) {
            refreshEditState()
        }
    }

    /**
     * Stops any running refresh spinner; the rows stay as they were.
     */
    override fun showError(error: RequestError) {
        super.showError(error)
        if (mIsRefreshing) {
            refreshLayout.finishRefresh()
            mIsRefreshing = false
        }

        if (mIsLoading) {
            refreshLayout.finishLoadMore()
            mIsLoading = false
        }
    }
}
