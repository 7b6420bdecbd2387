/*
 * Shows a paged product list that can be sorted and filtered, and that switches between a
 * one-column list and a two-column grid. Every request parameter collects in one shared map.
 * Intent extras, sort taps from the tab view and filter choices posted through EventBus all write
 * into it, and refreshData adds the page fields before handing it to the presenter.
 * Pull-to-refresh and load-more set a flag and move the page number, and setGoodsList and
 * showError clear those flags and stop the refresh layout's animations. A right-side drawer holds
 * the filter fragment, which receives each non-null result.
 */
package com.solralor.pay.ui.activity

import android.os.Bundle
import android.text.TextUtils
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
import com.solralor.pay.widget.recyclerview.GridSpaceItemDecoration
import com.cynezo.hi.read.ui.adapter.ProductGridAdapter
import com.cynezo.hi.read.ui.adapter.ProductListAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_product_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 宝贝分类
 */
class ProductListActivity : BaseActivity(), ProductListContract.View, ProductFilterTabView.OnSortClickListener {

    @Inject
    lateinit var mPresenter: ProductListPresenter
    /**
     * Replaced by setLayoutManager on every mode switch, which is why the click listeners are set
     * there; both adapter kinds share mGoodsList.
     */
    private var mAdapter: BaseQuickAdapter<Goods, BaseViewHolder>? = null
    /**
     * Shown when a response leaves mGoodsList empty; tapping it swaps in a loading view and asks
     * again for page 1.
     */
    private var mNotDataView: View? = null

    /**
     * The single backing list for whichever adapter is active, so switching modes keeps the loaded
     * items without a new request.
     */
    private val mGoodsList = mutableListOf<Goods>()
    //是否是网格模式
    private var mIsGrid = false
    //网格模式
    private val mItemDecoration = GridSpaceItemDecoration(24, 24, 40, 40, 40, 40)

    //是否正在刷新
    private var mIsRefreshing = false
    //是否正在加载
    private var mIsLoading = false

    /**
     * Page numbers start at 1; load-more increments this before its request goes out.
     */
    private var mCurrentPage = 1
    /**
     * A page shorter than this ends paging; for example, 7 items with a size of 12 makes
     * setGoodsList call finishLoadMoreWithNoMoreData.
     */
    private var mPageSize = 12
    /**
     * -1 means no category; refreshData only sends an id above 0, and the same rule applies to
     * mBrandId.
     */
    private var mCategoryId = -1
    private var mCouponId: String = ""
    private var mBrandId = -1
    /**
     * Sort, filter, page and intent values all live in this one map, so whatever is put here stays
     * in every later request until it is removed or the map is cleared.
     */
    private val mParams = mutableMapOf<String, Any>()

    override fun getLayoutId(): Int {
        return R.layout.activity_product_list
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun initInject() {
        getMainComponent().plus(ProductListModule(this)).inject(this)
    }

    override fun initActivity() {
        // The saved mode is read before initView so that the first adapter already matches it.
        mIsGrid = SettingManager.getListShowIsGrid()
        App.instance.setProductListType(1)
        if(intent != null){
            mCategoryId = intent.getIntExtra("category_id", -1)
            if(intent.getStringExtra("coupon_id") != null) mCouponId = intent.getStringExtra("coupon_id")!!
            mBrandId = intent.getIntExtra("brand_id", -1)
        }

        initView()
        refreshData()
    }

    private fun initView() {

        // Inflated against the RecyclerView's parent without attaching it, so its layout params
        // suit that parent while the adapter decides when to show it.
        mNotDataView = layoutInflater.inflate(R.layout.empty_view, recyclerView.parent as ViewGroup, false)
        mNotDataView?.setOnClickListener {
            mAdapter?.setEmptyView(R.layout.loading_view, recyclerView.parent as ViewGroup)
            mCurrentPage = 1
            refreshData()
        }

        setLayoutManager(mIsGrid)

        refreshLayout.setOnRefreshListener {
            mIsRefreshing = true
            mCurrentPage = 1
            refreshData()
        }

        // The page is advanced before the request, and showError steps it back if the load fails.
        refreshLayout.setOnLoadMoreListener {
            mIsLoading = true
            mCurrentPage ++
            refreshData()
        }

        img_back.setOnClickListener {
            // The back arrow first closes an open filter drawer and only leaves the screen when
            // the drawer is closed, the same as onBackPressed.
            if(lyt_drawer.isDrawerOpen(Gravity.RIGHT)){
                lyt_drawer.closeDrawers()
            }else{
                finish()
            }
        }

        lyt_search.setOnClickListener{
            switchPageTo(SearchActivity::class.java)
        }

        img_show_mode.setOnClickListener {
            mIsGrid = !mIsGrid
            SettingManager.setListShowIsGrid(mIsGrid)
            setLayoutManager(mIsGrid)
        }

        view_tab_filter.setOnSortClickListener(this)

        lyt_search.requestFocus()
    }

    private fun setLayoutManager(isGrid: Boolean){
        if(isGrid){
            mAdapter = ProductGridAdapter(mGoodsList)

            // Because the modes alternate, list mode always removes the decoration before grid
            // mode can add it again, so the spacing is never doubled.
            recyclerView.addItemDecoration(mItemDecoration)
            recyclerView.layoutManager = GridLayoutManager(this, 2)
            recyclerView.adapter = mAdapter

            ImageLoader.loadImage(R.mipmap.ic_list_mode_grid, img_show_mode)
        }else{
            mAdapter = ProductListAdapter(mGoodsList)

            recyclerView.removeItemDecoration(mItemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = mAdapter

            ImageLoader.loadImage(R.mipmap.ic_list_mode_list, img_show_mode)
        }

        // Taps on the store button open the store home page with the item's store_id.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == 2131298229 || view.id == R.id.txt_enter_store){
                val goods = adapter.getItem(position) as Goods
                val bundle = Bundle()
                bundle.putInt("store_id", goods.store_id)
                switchPageTo(SPStoreHomeActivity::class.java, bundle)
            }
        }

        // A tap on a row opens the product detail page for that item's goods_id.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val goods = adapter.getItem(position) as Goods
            val bundle = Bundle()
            bundle.putString("goods_id", goods.goods_id)
            switchPageTo(SPProductDetailActivity::class.java, bundle)
        }
    }

    /**
     * Views are touched here, so delivery is on the main thread; the subscription is active
     * because isOpenEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventBusMessage) {
        when (message.what) {
            EVENT_JUMP_SHOPPING_CART -> {
                finish()
            }

            EVENT_FILTER_CONFIRM -> {
                lyt_drawer.closeDrawers()
                val params = message.obj as MutableMap<String, String>
                // A map replaces price and brand_id, and an empty map clears them; refreshData
                // puts brand_id back when mBrandId is above 0.
                if(!params.isEmpty()){
                    view_tab_filter.refreshFilterViewState(ProductFilterTabView.ProductSortType.FILTER)
                    // Removing both keys first means a new filter map without price also drops an
                    // earlier price instead of keeping it.
                    mParams.keys.removeAll(listOf("price", "brand_id"))
                    mParams.putAll(params)
                }else{
                    view_tab_filter.refreshFilterViewState(ProductFilterTabView.ProductSortType.FILTER_CANCEL)
                    mParams.remove("price")
                    mParams.remove("brand_id")
                }

                // A confirmed filter restarts from page 1 as a refresh, so the old items are
                // cleared when the answer arrives.
                mCurrentPage = 1
                mIsRefreshing = true
                refreshData()
            }
        }
    }

    override fun setGoodsList(goods: JsonResult<GoodsList>) {
        // The old items are cleared only once the response is here, so they stay visible while the
        // request runs.
        if(mIsRefreshing){
            refreshLayout.finishRefresh()
            mGoodsList.clear()
            mIsRefreshing = false
        }
        if(mIsLoading){
            refreshLayout.finishLoadMore()
            mIsLoading = false
        }

        // A null result still redraws, which shows the cleared list after a refresh.
        if(goods.result == null) { mAdapter?.notifyDataSetChanged(); return }

        // The filter fragment in the drawer is updated with the same result, but only if it is
        // attached.
        if(supportFragmentManager.findFragmentById(R.id.fragment_filter) != null){
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_filter) as ProductListFilterFragment
            fragment.setData(goods.result)
        }

        if(goods.result.goods_list != null){
            if(goods.result.goods_list.size < mPageSize){
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
            mGoodsList.addAll(goods.result.goods_list)
        }
        // The empty view is shown only when nothing at all is held, so an empty later page leaves
        // the earlier items in place.
        if(mGoodsList.size == 0){
            mAdapter?.setEmptyView(mNotDataView)
        }
        mAdapter?.notifyDataSetChanged()

        // Brings the sort arrow back in line with sort_asc in the map.
        refreshView()
    }

    override fun showError(error: RequestError) {
        super.showError(error)
        // On failure the list keeps its current items, because nothing is cleared here.
        if(mIsRefreshing){
            refreshLayout.finishRefresh()
            mIsRefreshing = false
        }
        if(mIsLoading){
            refreshLayout.finishLoadMore()
            mIsLoading = false
            // the failed page is asked for again by the next load-more
            mCurrentPage--
        }
    }

    fun refreshData(){
        // The page fields are written again on every call, while sort and filter keys stay in the
        // map from earlier calls.
        mParams["a"] = "goodsList"
        mParams["p"] = mCurrentPage
        mParams["pagesize"] = mPageSize
        if(mCategoryId > 0){
            mParams["id"] = mCategoryId
        }
        if(mBrandId > 0){
            mParams["brand_id"] = mBrandId
        }
        if(!TextUtils.isEmpty(mCouponId)){
            mParams["coupon_id"] = mCouponId
        }
        mPresenter.getGoodsList(mParams)
    }

    override fun onFilterClick(sortType: ProductFilterTabView.ProductSortType) {
        when (sortType) {
            // Clearing the map drops the sort, price and brand filter as well; refreshData then
            // adds back the page fields together with the category, brand and coupon taken from
            // the intent.
            ProductFilterTabView.ProductSortType.COMPOSITE -> mParams.clear()

            ProductFilterTabView.ProductSortType.SALES -> {
                mParams["sort"] = "sales_sum"
                mParams["sort_asc"] = "desc"
            }

            ProductFilterTabView.ProductSortType.PRICE -> {
                mParams["sort"] = "shop_price"
                // The first price tap sorts ascending and each later tap flips the order. After
                // SALES has set "desc", the first PRICE tap gives "desc" to "asc"; with no
                // sort_asc key it starts at "asc".
                if(!mParams.containsKey("sort_asc")){
                    mParams["sort_asc"] = "asc"
                }else{
                    val sort = mParams["sort_asc"] as String
                    if(sort.contentEquals("asc")){
                        mParams["sort_asc"] = "desc"
                    }else{
                        mParams["sort_asc"] = "asc"
                    }
                }
            }

            // Filter only opens the drawer and returns early without a request; the request
            // follows EVENT_FILTER_CONFIRM.
            ProductFilterTabView.ProductSortType.FILTER -> { openRightFilterView(); return }
            else -> {}
        }

        mCurrentPage = 1
        mIsRefreshing = true
        refreshData()
    }

    private fun openRightFilterView(){
        lyt_drawer.openDrawer(Gravity.RIGHT)
        // Unlocking lets the user drag the right drawer as well as close it from code.
        lyt_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT)
    }

    fun refreshView(){
        // A "desc" value sets the tab's sort flag to true and any other value sets it to false;
        // with no sort_asc key the tab is left as it is.
        if(mParams.containsKey("sort_asc")){
            val sort = mParams["sort_asc"] as String
            if(sort.contentEquals("desc")){
                view_tab_filter.setSort(true)
            }else{
                view_tab_filter.setSort(false)
            }
        }
    }

    override fun onBackPressed() {
        // An open filter drawer takes the back press first and is closed instead of leaving the
        // screen.
        if(lyt_drawer.isDrawerOpen(Gravity.RIGHT)){
            lyt_drawer.closeDrawers()
        }else{
            finish()
        }
    }
}
