/*
 * Drives MainActivity's category tab and SearchActivity under Robolectric against the rule's shop
 * server, and checks the lists they show, which row is selected, and the extras of the screens
 * that taps start. The category test switches the bottom navigation, waits for the children list
 * to fill, and then taps a left entry and a grandchild. The keyword test first lets MainActivity's
 * start store the hot keywords. It then submits with both keys, restarts the search screen to read
 * the recent list, taps rows and clears the history. The last test checks that an empty keyword
 * only shows a toast.
 */
package com.solralor.pay.browse

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.common.SettingManager
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.MainActivity
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.activity.ProductSearchActivity
import com.solralor.pay.ui.activity.SearchActivity
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The Category tab, and searching from the search screen. */
@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {
    @get:Rule
    val shop = ShopRule()

    @Test
    fun categoriesShowTheirChildrenAndAGrandchildOpensItsGoods() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_category
        idle()
        val left = activity.findViewById<RecyclerView>(R.id.recycler_category)
        val right = activity.findViewById<RecyclerView>(R.id.recycler_category_children)
        // The children arrive after setup, so the test waits for the right-hand list to show text
        // before it reads either list.
        waitFor { texts(right).isNotEmpty() }
        assertEquals(listOf("数码", "服饰", "食品", "文教"), texts(left))
        // The right-hand list puts each child before its own children. For example, 手机 is followed
        // by 智能手机 and 手机配件, and then 电脑 starts the next group.
        assertEquals(listOf("手机", "智能手机", "手机配件", "电脑", "笔记本电脑", "键盘鼠标"), texts(right))
        // This finds the laid-out left row whose only text is name and reads the selected state of
        // its name view. first throws if no such row is on screen.
        fun selected(name: String) = (0 until left.childCount).map { left.getChildAt(it) }
            .first { texts(it) == listOf(name) }.findViewById<View>(R.id.txt_category_name).isSelected
        assertTrue(selected("数码"))

        tapText(left, "服饰")
        waitFor { texts(right).firstOrNull() == "上衣" }
        assertEquals(listOf("上衣", "T恤", "外套", "鞋子", "运动鞋"), texts(right))
        assertTrue(selected("服饰"))
        assertFalse(selected("数码"))
        // Earlier starts are drained first, so the check below reads the screen that the 外套 tap
        // opens.
        drainStarted()
        tapText(right, "外套")
        // 外套 is a grandchild under 服饰, and the list screen it starts carries its id 212.
        assertEquals(212, extra<ProductListActivity>("category_id"))
    }

    @Test
    fun keywordsAreSearchedAndRememberedNewestFirst() {
        // the start stores the config rows, hot_keywords among them
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The !! fails the test if no hot keywords were stored at all.
        waitFor { SettingManager.getConfigHotKeywords()!!.isNotEmpty() }
        drainStarted()
        main.findViewById<View>(R.id.view_search).performClick()
        // The search screen is built from the intent that the search box click started, so it
        // receives the same extras the app passes.
        val screen = Robolectric.buildActivity(SearchActivity::class.java, started<SearchActivity>()).setup()
        val search = screen.get()
        val recent = search.findViewById<RecyclerView>(R.id.rcy_recent_search)
        val hot = search.findViewById<RecyclerView>(R.id.rcy_hot_search)
        val edit = search.findViewById<EditText>(R.id.edt_search)
        idle()
        assertEquals(listOf("手机", "T恤", "饼干", "笔记本"), texts(hot))
        assertFalse(recent.isShown)

        // Both Enter and Search submit the typed keyword. 外套 is submitted last, so it becomes the
        // newest entry.
        for ((keyword, key) in listOf("饼干" to KeyEvent.KEYCODE_ENTER, "外套" to KeyEvent.KEYCODE_SEARCH)) {
            edit.setText(keyword)
            search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            assertEquals(keyword, extra<ProductSearchActivity>("q"))
        }
        // The screen goes through a full restart before the recent list is read. The list then
        // shows 外套 before 饼干, newest first.
        screen.pause().stop().restart().start().resume()
        idle()
        assertEquals(listOf("外套", "饼干"), texts(recent))

        tapText(hot, "T恤")
        assertEquals("T恤", extra<ProductSearchActivity>("q"))
        tapText(recent, "饼干")
        assertEquals("饼干", extra<ProductSearchActivity>("q"))
        // Tapping the hot T恤 puts it first. Tapping the recent 饼干 opens a search but leaves its
        // place unchanged.
        assertEquals(listOf("T恤", "外套", "饼干"), SettingManager.getConfigRecentKeywords())

        search.findViewById<View>(R.id.img_delete).performClick()
        idle()
        assertFalse(recent.isShown)
        // The delete icon both hides the recent list and empties the stored keywords.
        assertEquals(emptyList<String>(), SettingManager.getConfigRecentKeywords())
    }

    @Test
    fun anEmptyKeywordOnlyShowsTheHint() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        drainStarted()
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(search.getString(R.string.hint_search_keyword), ShadowToast.getTextOfLatestToast())
        // No screen may start when the keyword is empty.
        assertNull(nextStarted())
    }
}
