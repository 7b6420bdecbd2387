/*
 * Shows paged search results for the keyword passed in the intent as "q", in either a list or a
 * two-column grid, with sort tabs and a right-hand filter drawer. All request state lives in
 * mParams: the sort tabs, filter events and paging listeners each change it, then call
 * refreshData, which sends it to the injected presenter. The presenter answers through
 * setGoodsList or showError. Those two methods read the mIsRefreshing and mIsLoading flags to
 * decide whether to replace or append the shared mGoodsList and which refresh animation to stop.
 */
package com.solralor.pay.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.EventBusMessage
import com.solralor.library.common.RequestError
import com.solralor.library.common.switchPageTo
import com.solralor.library.utils.ImageLoader
import com.solralor.pay.App
import com.solralor.pay.R
import com.solralor.pay.bean.Goods
import com.solralor.pay.bean.GoodsList
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.common.EVENT_FILTER_CONFIRM
import com.solralor.pay.common.EVENT_JUMP_SHOPPING_CART
import com.solralor.pay.common.SettingManager
import com.solralor.pay.common.getMainComponent
import com.solralor.pay.di.component.ProductListModule
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPStoreHomeActivity
import com.solralor.pay.mvp.contract.ProductListContract
import com.solralor.pay.mvp.presenter.ProductListPresenter
import com.solralor.pay.ui.fragment.ProductListFilterFragment
import com.solralor.pay.widget.ProductFilterTabView
import com.solralor.pay.widget.ProductFilterTabView.ProductSortType
import com.solralor.pay.widget.recyclerview.GridSpaceItemDecoration
import com.cynezo.hi.read.ui.adapter.ProductGridAdapter
import com.cynezo.hi.read.ui.adapter.ProductListAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_product_search.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * function:商品搜索
 */
class ProductSearchActivity : BaseActivity(), ProductListContract.View, ProductFilterTabView.OnSortClickListener {
    /**
     * Filled by initInject; refreshData calls into it, so it must be injected before the first
     * load.
     */
    @Inject
    lateinit var mPresenter: ProductListPresenter

    private var mNotDataView: View? = null
    private var mAdapter: BaseQuickAdapter<Goods, BaseViewHolder>? = null
    /**
     * The one backing list that is handed to whichever adapter setLayoutManager creates, so
     * toggling grid/list keeps the loaded items.
     */
    private var mGoodsList: MutableList<Goods> = ArrayList()
    private var mIsGrid: Boolean = false
    private var mIsRefreshing: Boolean = false
    private var mIsLoading: Boolean = false
    /**
     * One-based page sent as "p"; load-more raises it and every reset puts it back to 1.
     */
    private var mCurrentPage: Int = 1
    private var mPageSize: Int = 12
    private val mItemDecoration = GridSpaceItemDecoration(24, 24, 40, 40, 40, 40)
    /**
     * Query parameters for every request; the keys used here are q, a, p, pagesize, sort,
     * sort_asc, plus whatever the filter event adds, such as price and brand_id.
     */
    private var mParams: MutableMap<String, Any> = mutableMapOf()

    override fun initInject() {
        getMainComponent()
            .plus(ProductListModule(this))
            .inject(this)
    }

    override fun initActivity() {
        mIsGrid = SettingManager.getListShowIsGrid()
        App.instance.productListType = 1
        intent?.let {
            mParams["q"] = it.getStringExtra("q")
            // The keyword is shown followed by "×"; tapping this area goes back to SearchActivity.
            txt_search_key.text = "${mParams["q"]} ×"
        }
        initView()
        refreshData()
    }

    private fun initView() {
        //默认空布局
        mNotDataView = layoutInflater.inflate(R.layout.empty_view, recyclerView?.parent as ViewGroup, false)
        // Retry: shows the loading view in place of the empty view and reloads page 1; the list is
        // already empty when this view is visible.
        mNotDataView?.setOnClickListener {
            mAdapter?.let {
                it.setEmptyView(R.layout.loading_view, recyclerView?.parent as ViewGroup)
            }
            mCurrentPage = 1
            refreshData()
        }

        setLayoutManager(mIsGrid)

        refreshLayout.setOnRefreshListener {
            mIsRefreshing = true
            mCurrentPage = 1
            refreshData()
        }

        refreshLayout.setOnLoadMoreListener {
            mIsLoading = true
            mCurrentPage += 1
            refreshData()
        }
        //返回
        img_back.setOnClickListener {
            if (lyt_drawer.isDrawerOpen(Gravity.RIGHT)) {
                lyt_drawer.closeDrawers()
            } else {
                finish()
            }
        }

        //关键词
        lyt_search.setOnClickListener {
            // This screen is finished so that a new search replaces it instead of stacking on top
            // of it.
            switchPageTo(SearchActivity::class.java)
            finish()
        }

        //列表/网格切换
        img_show_mode.setOnClickListener {
            mIsGrid = !mIsGrid
            SettingManager.setListShowIsGrid(mIsGrid)
            setLayoutManager(mIsGrid)
        }

        //筛选排序回调
        view_tab_filter.setOnSortClickListener(this)

        lyt_search?.requestFocus()
    }

    /**
     * Builds a new adapter on each call, so the item click listeners below must be attached again
     * every time; the spacing decoration is used only in grid mode.
     */
    private fun setLayoutManager(isGrid: Boolean) {
        if (isGrid) {
            mAdapter = ProductGridAdapter(mGoodsList)
            recyclerView.addItemDecoration(mItemDecoration)
            recyclerView.layoutManager = GridLayoutManager(this, 2)
            recyclerView.adapter = mAdapter

            ImageLoader.loadImage(R.mipmap.ic_list_mode_grid, img_show_mode)
        } else {
            mAdapter = ProductListAdapter(mGoodsList)
            recyclerView.removeItemDecoration(mItemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = mAdapter

            ImageLoader.loadImage(R.mipmap.ic_list_mode_list, img_show_mode)
        }
        //商品点击
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.txt_enter_store, R.id.store_item_root_view, R.id.txt_store_name -> {
                    val goods = adapter.getItem(position) as Goods
                    val storeBundle = Bundle()
                    storeBundle.putInt("store_id", goods.store_id)
                    switchPageTo(SPStoreHomeActivity::class.java, storeBundle)
                }
            }
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val goods = adapter.getItem(position) as Goods
            val goodsBundle = Bundle().apply { putString("goods_id", goods.goods_id) }
            switchPageTo(SPProductDetailActivity::class.java, goodsBundle)
        }
    }

    /**
     * Delivered on the main thread, so it may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventBusMessage) {
        when (message.what) {
            EVENT_JUMP_SHOPPING_CART -> {
                finish()
            }
            EVENT_FILTER_CONFIRM -> {
                // An empty map clears only price and brand_id. A non-empty map replaces them, so a
                // value left out of it no longer filters.
                val filters = message.obj as MutableMap<String, String>
                if (filters.isNotEmpty()) {
                    view_tab_filter?.refreshFilterViewState(ProductSortType.FILTER)
                    mParams.keys.removeAll(listOf("price", "brand_id"))
                    mParams.putAll(filters)
                } else {
                    view_tab_filter?.refreshFilterViewState(ProductSortType.FILTER_CANCEL)
                    mParams.remove("price")
                    mParams.remove("brand_id")
                }
                mCurrentPage = 1
                mIsRefreshing = true
                refreshData()
                lyt_drawer.closeDrawers()
            }
        }
    }

    /**
     * function：商品列表数据
     */
    override fun setGoodsList(goods: JsonResult<GoodsList>) {
        // A refresh drops the old items before the new page is added; a load-more keeps them and
        // appends.
        if (mIsRefreshing) {
            refreshLayout.finishRefresh()
            mGoodsList.clear()
            mIsRefreshing = false
        }
        if (mIsLoading) {
            refreshLayout.finishLoadMore()
            mIsLoading = false
        }

        // With no result the flags are already cleared above, so only the adapter is refreshed and
        // nothing is added.
        val list = goods.result ?: run { mAdapter?.notifyDataSetChanged(); return }

        //设置筛选数据
        val filterFragment = supportFragmentManager.findFragmentById(R.id.fragment_filter) as ProductListFilterFragment
        // The filter drawer is rebuilt from every response, including load-more pages.
        filterFragment.setData(list)

        list.goods_list?.let {
            // A short page means this was the last one: for example, 7 items with a page size of
            // 12 turns off load-more. A full last page is only noticed when the next request
            // returns fewer items.
            if (it.size < mPageSize) refreshLayout.finishLoadMoreWithNoMoreData()
            mGoodsList.addAll(it)
        }

        if (mGoodsList.size == 0) {
            mAdapter?.setEmptyView(mNotDataView)
        }

        mAdapter?.notifyDataSetChanged()

        refreshView()
    }

    /**
     * Stops whichever animation is running so that the list stays usable after a failure.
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
            // the failed page is asked for again by the next load-more
            mCurrentPage -= 1
        }
    }

    /**
     * a, p and pagesize are written again on every call, which restores them after COMPOSITE has
     * cleared every key except q. For example, the third load-more sends p=4 and pagesize=12.
     */
    fun refreshData() {
        mParams["a"] = "search"
        mParams["p"] = mCurrentPage
        mParams["pagesize"] = mPageSize

        mPresenter.getGoodsList(mParams)
    }

    /**
     * Each sort choice below resets to page 1 and reloads as a refresh; FILTER only opens the
     * drawer and returns before the reload.
     */
    override fun onFilterClick(sortType: ProductSortType) {
        //没选中类型时排序默认是升序（asc）
        when (sortType) {
            //综合
            ProductSortType.COMPOSITE -> {
                // Keeps only the keyword, dropping the sort keys and any price or brand filter.
                mParams.keys.retainAll(setOf("q"))
            }
            //销量
            ProductSortType.SALES -> {
                mParams["sort"] = "sales_sum"
                mParams["sort_asc"] = "desc"
            }
            //价格
            ProductSortType.PRICE -> {
                mParams["sort"] = "shop_price"
                // Repeated presses alternate between asc and desc. After SALES has set desc, the
                // first PRICE press therefore gives asc.
                if (!mParams.containsKey("sort_asc")) {
                    mParams["sort_asc"] = "asc"
                } else {
                    if ((mParams["sort_asc"] as String).contentEquals("asc")) {
                        mParams["sort_asc"] = "desc"
                    } else {
                        mParams["sort_asc"] = "asc"
                    }
                }
            }
            //打开筛选
            ProductSortType.FILTER -> {
                openRightFilterView()
                return
            }
            else -> {}
        }
        mCurrentPage = 1
        mIsRefreshing = true
        refreshData()
    }

    private fun openRightFilterView() {
        lyt_drawer.openDrawer(Gravity.RIGHT)
        // Unlocking lets the drawer also be closed with a swipe.
        lyt_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT)
    }

    /**
     * Keeps the sort arrow in the tab bar in step with sort_asc after each load: desc passes true
     * and any other value passes false. With no sort_asc the arrow is left unchanged.
     */
    fun refreshView() {
        if (mParams.containsKey("sort_asc")) {
            val value = mParams["sort_asc"] as String
            if (value.contentEquals("desc")) {
                view_tab_filter.setSort(true)
            } else {
                view_tab_filter.setSort(false)
            }
        }
    }

    /**
     * Back closes an open filter drawer first, the same as the back button in the header.
     */
    override fun onBackPressed() {
        if (lyt_drawer.isDrawerOpen(Gravity.RIGHT)) {
            lyt_drawer.closeDrawers()
        } else {
            finish()
        }
    }

    /**
     * The synthetic view references used above, such as refreshLayout, recyclerView, lyt_drawer
     * and view_tab_filter, come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_product_search
    }

    /**
     * Returns true so that the base class uses EventBus for this screen, which onEvent relies on.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

}
