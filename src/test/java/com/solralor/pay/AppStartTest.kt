package com.solralor.pay

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solralor.pay.ui.activity.MainActivity
import com.solralor.pay.ui.fragment.CategoryFragment
import com.solralor.pay.ui.fragment.MineFragment
import com.solralor.pay.ui.fragment.ShoppingCartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app starts through App and MainActivity against the shop server: the Home tab shows the
 * seeded home blocks, and the other three tabs are there to switch to.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val shop = ShopRule()

    @Test
    fun homeShowsTheSeededBlocksAndTheOtherTabsOpen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        val shown = texts(list)
        // the text banner, the nav icons and the discount block's title row, in the seed's order
        assertTrue(shown.toString(), shown.containsAll(listOf("全场满 99 元包邮", "分类", "购物车", "限时折扣")))
        assertTrue(shown.indexOf("分类") < shown.indexOf("限时折扣"))

        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(listOf("首页", "分类", "购物车", "我的"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        val tabs = mapOf(
            R.id.navigation_category to CategoryFragment::class.java,
            R.id.navigation_shopping_cart to ShoppingCartFragment::class.java,
            R.id.navigation_mine to MineFragment::class.java
        )
        for ((item, fragment) in tabs) {
            nav.selectedItemId = item
            waitFor { activity.supportFragmentManager.fragments.any { fragment.isInstance(it) && it.isVisible } }
        }
    }
}
