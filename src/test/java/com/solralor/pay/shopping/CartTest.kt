/*
 * Checks the cart tab of MainActivity against the rule's shop server under a tall h2000dp screen.
 * The tests cover signing in from the cart, selection at the all, store and item levels, quantity
 * changes, deleting by long press and in edit mode, the list's end gap, hot goods, and taps that
 * open other screens. Each test opens the tab through openCart or signedInCart, which fill
 * activity and root. goodsRow and storeRow then find bound rows by their shown text. Expected
 * totals come from the seed: 2 × 29.90 gives 合计 59.80, and 2 × (39.00 − 29.90) gives 已优惠 18.20.
 * cartState reads the server's own cart, so changes the app sends can be checked there.
 */
package com.solralor.pay.shopping

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.solralor.library.common.EventBusMessage
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.mall.activity.person.user.SPLoginActivity
import com.solralor.pay.mall.activity.shop.SPConfirmOrderActivity
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity
import com.solralor.pay.mall.activity.shop.SPStoreHomeActivity
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.MainActivity
import com.solralor.pay.ui.activity.NoticeActivity
import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.fragment.ShoppingCartFragment
import com.solralor.pay.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer

/**
 * The cart tab against the shop server: seeded user 1 holds 2 × 手机保护壳 (29.90, market 39.00,
 * checked, store 示例自营店) and 1 × 高等数学课本 (36.00, market 42.00, unchecked, store 学生专区).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CartTest {
    @get:Rule
    val shop = ShopRule()

    private lateinit var activity: MainActivity
    private lateinit var root: View

    private fun openCart() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_shopping_cart
        // The fragment is looked up only after it is visible, since switching the tab shows it
        // some time after the selection changes.
        waitFor { activity.supportFragmentManager.fragments.any { it is ShoppingCartFragment && it.isVisible } }
        root = activity.supportFragmentManager.fragments.first { it is ShoppingCartFragment }.requireView()
    }

    private fun signedInCart() {
        shop.signIn("1")
        openCart()
        // Waiting for the 高等数学课本 row makes sure the signed-in cart has loaded before the test
        // acts.
        goodsRow("高等数学课本")
    }

    /**
     * This lists the view and all its descendants depth first, so a view can be found by id
     * anywhere under root.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The bound row of the cart goods [name] (waits until it shows). */
    private fun goodsRow(name: String): View {
        var row: View? = null
        waitFor {
            val title = all(root).firstOrNull { it.id == R.id.txt_goods_title && (it as TextView).text.toString() == name && it.isShown }
            // The walk goes up from the shown title to the ancestor whose parent is rcv_goods,
            // which is the goods row itself.
            row = generateSequence(title) { it.parent as? View }.firstOrNull { (it.parent as? View)?.id == R.id.rcv_goods }
            row != null
        }
        return row!!
    }

    private fun storeRow(name: String): View {
        waitFor { name in texts(root) }
        // The store row is taken to be the direct parent of the store name text.
        return all(root).first { it.id == R.id.txt_store_name && (it as TextView).text.toString() == name }.parent as View
    }

    /** Runs [action] and gives the [cls] screen it started (skipping the popup notice MainActivity may open meanwhile). */
    private fun starts(cls: Class<*>, action: () -> Unit): Intent {
        // Earlier starts are drained first, so only screens started by action are examined.
        while (shadowOf(activity).nextStartedActivity != null) continue
        action()
        // first throws if action started no screen other than NoticeActivity.
        return generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component!!.className != NoticeActivity::class.java.name }
            .also { assertEquals(cls.name, it.component!!.className) }
    }

    private fun view(id: Int) = root.findViewById<View>(id)

    private fun tap(row: View, id: Int) = row.findViewById<View>(id).performClick()
    private fun cart() = shop.server.state().carts("1").map { it as JsonObject }
    /**
     * Each cart row becomes goods id x count : selected. For example, 3x2:1 is two of goods 3,
     * selected.
     */
    private fun cartState() = cart().map { "${it["goods_id"].asString}x${it["goods_num"].asInt}:${it["selected"].asInt}" }
    private fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
    private fun waitTotals(total: String, cut: String) = waitFor { text(R.id.txt_total_price) == "合计 :¥ $total" && text(R.id.txt_concessions_price) == "已优惠 :¥ $cut" }

    @Test
    fun signingInFromTheCartLoadsTheServersCartGroupedByStore() {
        openCart()
        assertEquals(View.VISIBLE, view(R.id.lyt_shopping_cart_header).visibility)
        val login = starts(SPLoginActivity::class.java) { view(R.id.btn_login).performClick() }

        val screen = Robolectric.buildActivity(SPLoginActivity::class.java, login).setup().get()
        screen.findViewById<EditText>(R.id.sp_login_mobile_et).setText("13800000001")
        screen.findViewById<EditText>(R.id.sp_login_password_et).setText("123456")
        screen.findViewById<View>(R.id.sp_login_btn).performClick()
        waitFor { screen.isFinishing }

        goodsRow("高等数学课本")
        assertEquals(View.GONE, view(R.id.lyt_shopping_cart_header).visibility)
        val order = listOf("示例自营店", "手机保护壳", "学生专区", "高等数学课本", "看看热卖")
        assertEquals(order, texts(view(R.id.recyclerView)).filter { it in order }.distinct())
        // Only 手机保护壳 is checked, so the totals are 59.80 and 18.20, and check-all stays off.
        waitTotals("59.80", "18.20")
        assertFalse(view(R.id.img_check_all).isSelected)
    }

    @Test
    fun checkAllStoreAndItemSendTheSelectionAndShowTheServersTotals() {
        signedInCart()
        view(R.id.img_check_all).performClick()
        // With everything checked, 59.80 + 36.00 = 95.80 and 18.20 + 6.00 = 24.20.
        waitTotals("95.80", "24.20")
        assertEquals(listOf("3x2:1", "15x1:1"), cartState())
        assertTrue(view(R.id.img_check_all).isSelected)

        // The check-all text toggles selection just as the icon does, here clearing every
        // selection.
        view(R.id.txt_check_all).performClick()
        waitTotals("0.00", "0.00")
        assertEquals(listOf("3x2:0", "15x1:0"), cartState())

        tap(storeRow("学生专区"), R.id.img_store_select)
        // Selecting the 学生专区 store selects its only goods, which gives 36.00 and 6.00.
        waitTotals("36.00", "6.00")
        assertTrue(storeRow("学生专区").findViewById<View>(R.id.img_store_select).isSelected)

        tap(goodsRow("手机保护壳"), R.id.img_goods_select)
        waitTotals("95.80", "24.20")
        tap(goodsRow("高等数学课本"), R.id.img_goods_select)
        waitTotals("59.80", "18.20")
        assertEquals(listOf("3x2:1", "15x1:0"), cartState())
    }

    @Test
    fun quantityStepsStayAtLeastOneAndATypedCountIsSentWhenFocusLeaves() {
        signedInCart()
        tap(goodsRow("高等数学课本"), R.id.txt_goods_count_add)
        // Adding one 高等数学课本 also selects it: 59.80 + 2 × 36.00 = 131.80 and 18.20 + 2 × 6.00 =
        // 30.20.
        waitTotals("131.80", "30.20")
        assertEquals("15x2:1", cartState()[1])

        tap(goodsRow("手机保护壳"), R.id.txt_goods_count_subtract)
        // Dropping 手机保护壳 to 1 gives 29.90 + 72.00 = 101.90 and 9.10 + 12.00 = 21.10.
        waitTotals("101.90", "21.10")
        tap(goodsRow("手机保护壳"), R.id.txt_goods_count_subtract)
        // A second subtract at a count of 1 only shows a toast, and the server keeps the count at
        // 1.
        assertEquals("最少购买1件哦", ShadowToast.getTextOfLatestToast())
        waitFor { cartState()[0] == "3x1:1" }

        val count = goodsRow("手机保护壳").findViewById<EditText>(R.id.edt_goods_count)
        count.requestFocus()
        count.setText("04")
        // The leading zero is dropped as soon as the text is set.
        assertEquals("4", count.text.toString())
        count.clearFocus()
        // The typed 4 is sent only when focus leaves: 4 × 29.90 + 72.00 = 191.60 and 4 × 9.10 +
        // 12.00 = 48.40.
        waitTotals("191.60", "48.40")
        assertEquals("3x4:1", cartState()[0])
    }

    /**
     * The long-press menu must list 删除 then 找相似. item 0 deletes and item 1 finds similar goods.
     */
    private fun longPressChoose(row: View, item: Int) {
        row.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("删除", "找相似"), (0 until dialog.listView.count).map { dialog.listView.adapter.getItem(it).toString() })
        dialog.listView.performItemClick(null, item, 0)
    }

    @Test
    fun longPressDeletesOrFindsSimilarAndEditModeDeletesTheSelected() {
        signedInCart()
        val similar = starts(ProductListActivity::class.java) { longPressChoose(goodsRow("手机保护壳"), 1) }
        assertEquals(112, similar.getIntExtra("category_id", 0))

        longPressChoose(goodsRow("手机保护壳"), 0)
        // Deleting 手机保护壳 removes its store row too, because the store had no other goods.
        waitFor { "示例自营店" !in texts(root) }
        assertEquals(listOf("15x1:0"), cartState())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())

        // A selected row for goods 16 is added to the server cart, so the delete button can be
        // enabled and then deletes only that row.
        shop.server.state().carts("1").add(cart()[0].deepCopy().apply { addProperty("id", "9"); addProperty("goods_id", "16"); addProperty("selected", 1) })
        view(R.id.txt_edit).performClick()
        assertEquals("完成", text(R.id.txt_edit))
        // Edit mode hides the 看看热卖 section and shows the delete button.
        waitFor { "看看热卖" !in texts(root) }
        assertEquals(View.VISIBLE, view(R.id.btn_delete).visibility)
        EventBus.getDefault().post(EventBusMessage(7))
        waitFor { view(R.id.btn_delete).isEnabled }
        view(R.id.btn_delete).performClick()
        // Only the selected goods 16 is removed, and edit mode ends when the delete finishes.
        waitFor { cartState() == listOf("15x1:0") && text(R.id.txt_edit) == "编辑" }
        waitFor { "看看热卖" in texts(root) }
    }

    @Test
    fun theLastRowEndsTheListAndACartAnsweredWithoutResultEmptiesIt() {
        signedInCart()
        val list = view(R.id.recyclerView) as RecyclerView
        waitFor { all(root).any { it.id == R.id.img_add_goods } }
        // the hot goods came after the first layout: the last row ends with the list's 30 px gap, not
        // the 15 px between rows
        val last = list.adapter!!.itemCount - 1
        list.scrollToPosition(last)
        waitFor { list.findViewHolderForAdapterPosition(last) != null }
        assertEquals(30, list.layoutManager!!.getBottomDecorationHeight(list.findViewHolderForAdapterPosition(last)!!.itemView))
        // From now on the cart list is answered with an ok whose result is null. Posting message 7
        // then leaves the list without the seeded goods.
        shop.answer("cart/cartlist") { ShopServer.ok(null) }
        EventBus.getDefault().post(EventBusMessage(7))
        waitFor { "手机保护壳" !in texts(list) }
    }

    @Test
    fun hotGoodsAddAndTheRowsOpenDetailStoreAndOrder() {
        signedInCart()
        var plus: View? = null
        waitFor { plus = all(root).firstOrNull { it.id == R.id.img_add_goods && it.isShown }; plus != null }
        // The goods title sits under the plus button's grandparent, which gives the name of the
        // hot goods being added.
        val name = (all(plus!!.parent.parent as View).first { it.id == R.id.txt_goods_title } as TextView).text.toString()
        plus!!.performClick()
        goodsRow(name)
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast())
        // The added goods becomes the last server cart row, with a count of 1.
        assertEquals(name to 1, cart().last().let { it["goods_name"].asString to it["goods_num"].asInt })

        // The cover opens goods 3, the store name opens store 29, and buy opens order
        // confirmation.
        assertEquals("3", starts(SPProductDetailActivity::class.java) { tap(goodsRow("手机保护壳"), R.id.img_goods_cover) }.getStringExtra("goods_id"))
        assertEquals(29, starts(SPStoreHomeActivity::class.java) { tap(storeRow("学生专区"), R.id.txt_store_name) }.getIntExtra("store_id", 0))
        starts(SPConfirmOrderActivity::class.java) { view(R.id.btn_buy).performClick() }
    }
}
