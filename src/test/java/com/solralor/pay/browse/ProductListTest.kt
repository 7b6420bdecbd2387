/*
 * Checks ProductListActivity and ProductSearchActivity against the rule's shop server: 12-goods
 * pages that stop after a short page, list and grid modes, the sort tabs, the filter drawer,
 * retrying a failed page, and taps on goods and stores. open() builds a screen from the given
 * extras, stores its RecyclerView in list, and waits for an exact number of goods, so every helper
 * that reads list works on the screen opened last. Tests add goods with addSnack before opening a
 * screen, so the first load already contains them. Snack ids double as price and sales, which
 * makes the expected orders easy to work out.
 */
package com.solralor.pay.browse

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynezo.hi.read.ui.adapter.ProductGridAdapter
import com.google.gson.JsonObject
import com.cynezo.hi.read.ui.adapter.ProductListAdapter
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.bean.FilterType
import com.solralor.pay.common.SettingManager
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPStoreHomeActivity
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.activity.ProductSearchActivity
import com.solralor.pay.ui.adapter.ProductFilterAdapter
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import java.io.IOException

/** The goods lists of a category and of a keyword: paging, modes, sorting, filtering, taps. */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {
    @get:Rule
    val shop = ShopRule()

    private lateinit var list: RecyclerView

    /**
     * The wait needs the exact count, so a wrong count only shows up as a waitFor failure.
     */
    private fun <T : Activity> open(cls: Class<T>, extras: Intent, count: Int): T {
        val activity = Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get()
        list = activity.findViewById(R.id.recyclerView)
        waitFor { goodsIds(list).size == count }
        return activity
    }

    private fun category(id: Int, count: Int) = open(ProductListActivity::class.java, Intent().putExtra("category_id", id), count)

    private fun search(q: String, count: Int) = open(ProductSearchActivity::class.java, Intent().putExtra("q", q), count)

    private fun ids(vararg ids: Int) = ids.map { it.toString() }

    /** Adds goods [id] of category 311 to the server, priced [id] yuan and sold [id] times. */
    private fun addSnack(id: Int, name: String = "散装零食$id") = shop.server.state().let { st ->
        st.goods.add(st.goods(11).deepCopy().apply {
            addProperty("goods_id", "$id"); addProperty("goods_name", name)
            addProperty("shop_price", "$id.00"); addProperty("sales_sum", id)
        })
    }

    /**
     * The price arrow is identified by the resource id its drawable was created from.
     */
    private fun sortArrow(activity: Activity) = shadowOf(activity.findViewById<ImageView>(R.id.img_sort_price).drawable).createdFromResId

    @Test
    fun aCategoryPagesByTwelveUntilAShortPage() {
        (101..109).forEach { addSnack(it) }
        // Category 3 holds goods 11 to 14 plus snacks 101 to 109, 13 goods in all. The first page
        // takes 12 of them, ending with 108.
        val activity = category(3, 12)
        assertEquals(ids(11, 12, 13, 14) + (101..108).map { "$it" }, goodsIds(list))
        assertTrue(texts(list).contains("黄油曲奇饼干"))
        list.scrollBy(0, 100_000)
        // The second page holds only 109. A page shorter than 12 ends paging.
        waitFor { goodsIds(list).size == 13 }
        assertEquals("109", goodsIds(list).last())
        // the short page ended paging: a new goods is not fetched by another push at the end
        addSnack(110)
        // Scrolling up and then to the end again pushes at the end a second time.
        list.scrollBy(0, -200)
        list.scrollBy(0, 100_000)
        // The pause and idle give a stray request time to land before the count is checked.
        Thread.sleep(300)
        idle()
        assertEquals(13, goodsIds(list).size)
        // a sort after paging starts again from the first page
        tapText(activity.findViewById(R.id.view_tab_filter), "销量")
        waitFor { goodsIds(list).size == 12 }
        // Sorting by sales, the snacks rank by id because id is their sales count, so 110 leads
        // the snacks. Only the first 12 of the 14 goods show.
        assertEquals(ids(11, 14, 12, 13, 110, 109, 108, 107, 106, 105, 104, 103), goodsIds(list))
    }

    @Test
    fun listAndGridModesToggleAndAreRemembered() {
        val activity = category(41, 3)
        assertTrue(list.adapter is ProductListAdapter)
        assertTrue(texts(list).containsAll(listOf("高等数学课本", "学生专区", "进店")))
        activity.findViewById<View>(R.id.img_show_mode).performClick()
        idle()
        assertTrue(list.adapter is ProductGridAdapter)
        assertTrue(list.layoutManager is GridLayoutManager)
        assertEquals(ids(15, 16, 20), goodsIds(list))
        // The grid choice is saved, so the search screen opened next also starts in grid mode.
        assertTrue(SettingManager.getListShowIsGrid())
        search("课本", 2)
        assertTrue(list.adapter is ProductGridAdapter)
    }

    @Test
    fun sortTabsOrderByCompositeSalesAndPriceBothWays() {
        val activity = category(1, 7)
        val tabs = activity.findViewById<View>(R.id.view_tab_filter)
        tapText(tabs, "销量")
        waitFor { goodsIds(list) == ids(3, 4, 6, 1, 2, 5, 19) }
        // a repeated tap on the chosen sort does not reload
        shop.server.state().goods(19).addProperty("sales_sum", 5000)
        tapText(tabs, "销量")
        Thread.sleep(300)
        idle()
        assertEquals(ids(3, 4, 6, 1, 2, 5, 19), goodsIds(list))
        tapText(tabs, "价格")
        // The first price tap sorts ascending and shows the up arrow. The second tap reverses to
        // descending.
        waitFor { goodsIds(list) == ids(4, 3, 6, 2, 1, 19, 5) }
        assertEquals(R.mipmap.ic_price_sort_up, sortArrow(activity))
        tapText(tabs, "价格")
        waitFor { goodsIds(list) == ids(5, 19, 1, 2, 6, 3, 4) }
        assertEquals(R.mipmap.ic_price_sort_down, sortArrow(activity))
        tapText(tabs, "综合")
        // 综合 returns to id order and resets the price arrow.
        waitFor { goodsIds(list) == ids(1, 2, 3, 4, 5, 6, 19) }
        assertEquals(R.mipmap.ic_price_sort_normal, sortArrow(activity))
    }

    @Test
    fun searchResultsKeepTheirKeywordThroughSorting() {
        val activity = search("手机", 4)
        // The keyword shows as a removable 手机 × tag, and the sorts below keep searching for it.
        assertTrue(texts(activity.window.decorView).contains("手机 ×"))
        val tabs = activity.findViewById<View>(R.id.view_tab_filter)
        tapText(tabs, "销量")
        waitFor { goodsIds(list) == ids(3, 1, 2, 19) }
        tapText(tabs, "综合")
        waitFor { goodsIds(list) == ids(1, 2, 3, 19) }
    }

    /** Opens the filter drawer from the 筛选 tab and returns the filter's view. */
    private fun openDrawer(activity: FragmentActivity): View {
        val drawer = activity.findViewById<DrawerLayout>(R.id.lyt_drawer)
        tapText(activity.findViewById(R.id.view_tab_filter), "筛选")
        // The drawer animation is settled first, so its open state is final when it is checked.
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT))
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_filter)!!.requireView()
    }

    @Test
    fun theFilterDrawerNarrowsByBrandAndPriceAndResets() {
        // A brand 12 is added and given to goods 6. The test then checks that selecting brand 2
        // does not also select brand 12.
        shop.server.state().list("brands").add(JsonObject().apply { addProperty("id", 12); addProperty("name", "十二牌") })
        shop.server.state().goods(6).addProperty("brand_id", 12)
        val activity = category(1, 7)
        val drawer = activity.findViewById<DrawerLayout>(R.id.lyt_drawer)
        val filter = openDrawer(activity)
        val chips = filter.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(texts(filter).containsAll(listOf("颜色", "黑色", "品牌", "示例牌", "样品牌", "通用牌", "重置", "确定")))
        // brand 2 is not taken for brand 12
        tapRow(chips, "样品牌", R.id.txt_filter)
        assertFalse(rowAt(chips, rowOf(chips, "十二牌"))!!.findViewById<View>(R.id.txt_filter).isSelected)
        tapRow(chips, "示例牌", R.id.txt_filter)
        // Brand 示例牌 together with price 1000-2000 leaves only goods 1.
        tapRow(chips, "1000-2000", R.id.txt_filter)
        tapText(filter, "确定")
        waitFor { goodsIds(list) == ids(1) }
        settle(drawer)
        // Confirming the filter also closes the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT))

        // bounds typed the wrong way round are swapped
        openDrawer(activity)
        tapText(filter, "重置")
        // The custom price row is located by its item type, not by its position.
        val custom = (chips.adapter as ProductFilterAdapter).data.indexOfFirst { it.itemType == FilterType.TYPE_CUSTOM_PRICE.type }
        for ((id, price) in listOf(R.id.edt_min_price to "2000", R.id.edt_max_price to "100")) {
            // Each bound is focused, typed and then unfocused in turn, as a user would enter it.
            rowAt(chips, custom)!!.findViewById<EditText>(id).run { requestFocus(); setText(price); clearFocus() }
        }
        tapText(filter, "确定")
        // The bounds 2000 and 100 are read as 100 to 2000, which yields goods 1 and 2.
        waitFor { goodsIds(list) == ids(1, 2) }

        openDrawer(activity)
        tapText(filter, "重置")
        tapText(filter, "确定")
        waitFor { goodsIds(list) == ids(1, 2, 3, 4, 5, 6, 19) }
    }

    @Test
    fun aFilterConfirmedAfterPagingShowsTheFirstPage() {
        (101..113).forEach { addSnack(it) }
        for (screen in listOf({ category(3, 12) }, { search("零食", 12) })) {
            val activity = screen()
            list.scrollBy(0, 100_000)
            waitFor { goodsIds(list).size > 12 }
            val filter = openDrawer(activity)
            tapRow(filter.findViewById(R.id.recyclerView), "100-200", R.id.txt_filter)
            tapText(filter, "确定")
            // The 100-200 filter matches goods 13 and every snack. The list shows only the first
            // page of 12, goods 13 plus 101 to 111, rather than continuing from the scrolled
            // position.
            waitFor { goodsIds(list) == ids(13) + (101..111).map { "$it" } }
        }
    }

    /**
     * This reads a private boolean field by reflection, and throws if the screen class has no
     * field of that name.
     */
    private fun flag(activity: Activity, name: String) = activity.javaClass.getDeclaredField(name).run { isAccessible = true; getBoolean(activity) }

    @Test
    fun aFailedPageIsAskedForAgainAndAnAnswerWithoutResultEmptiesTheList() {
        (101..113).forEach { addSnack(it) }
        for ((screen, key) in listOf({ category(3, 12) } to "goods/goodslist", { search("零食", 12) } to "goods/search")) {
            val activity = screen()
            // The next page request fails with an IOException. back() restores the normal answer
            // once loading has stopped.
            val back = shop.answer(key) { throw IOException("offline") }
            list.scrollBy(0, 100_000)
            waitFor { !flag(activity, "mIsLoading") }
            back()
            // Scrolling away and back to the end asks for the failed page again.
            list.scrollBy(0, -200)
            list.scrollBy(0, 100_000)
            waitFor { goodsIds(list).size > 12 }
            // An ok answer with a null result after a sort must empty the list of snacks.
            shop.answer(key) { ShopServer.ok(null) }
            tapText(activity.findViewById(R.id.view_tab_filter), "销量")
            waitFor { !flag(activity, "mIsRefreshing") && texts(list).none { it.startsWith("散装零食") } }
        }
    }

    @Test
    fun goodsAndStoreTapsOpenTheirScreens() {
        // The test fails if the generated value of this id changes.
        assertEquals(2131298229, R.id.txt_store_name)
        for (screen in listOf({ category(41, 3) }, { search("课本", 2) })) {
            // The screen's class name is used as the assertion message, so a failure shows which
            // of the two screens broke.
            val name = screen().javaClass.simpleName
            drainStarted()
            tapRow(list, "高等数学课本")
            assertEquals("15", extra<SPProductDetailActivity>("goods_id"))
            for (child in listOf(R.id.txt_store_name, R.id.txt_enter_store)) {
                tapRow(list, "高等数学课本", child)
                // Both the store name and the enter-store button open store 29.
                assertEquals(name, 29, extra<SPStoreHomeActivity>("store_id"))
            }
        }
    }

    @Test
    fun anEmptyResultReloadsOnTap() {
        search("茶叶", 0)
        // An empty result shows a 点击重试 row inside the list.
        waitFor { "点击重试" in texts(list) }
        addSnack(120, "明前茶叶")
        tapText(list, "点击重试")
        // Tapping 点击重试 fetches again, and this time finds the goods added in the meantime.
        waitFor { goodsIds(list) == ids(120) }
        assertTrue("明前茶叶" in texts(list))
    }
}
