/*
 * Robolectric tests drive the consignee address screens against the fake shop server from
 * ShopRule, and check both what each screen shows and what the server then stores. Each test signs
 * in user "1" and builds its activities with Robolectric. Screens they start are taken from the
 * shadows with nextStartedActivity, which consumes each intent, and results are handed back with
 * receiveResult. A picker therefore reaches the editor only through runPicker, which builds it
 * from the editor's own intent and returns its result. Wherever the screen changes after a server
 * round trip, the test waits through waitFor before asserting.
 */
package com.solralor.pay.address

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.solralor.library.utils.JsonUtil
import com.google.gson.JsonObject
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.mall.activity.person.address.SPCitySelectActivity
import com.solralor.pay.texts
import com.solralor.pay.ui.activity.ConsigneeAddressEditActivity
import com.solralor.pay.ui.activity.ConsigneeAddressListActivity
import com.solralor.pay.ui.activity.SelectSchoolActivity
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The address list, the address editor and its two pickers, against the shop server. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    /**
     * JUnit builds a new test instance, and so a new ShopRule, for each test method.
     */
    @get:Rule
    val shop = ShopRule()

    /**
     * Re-reads user "1"'s stored addresses on every call, so assertions see what a save or delete
     * left on the server rather than what the screen shows.
     */
    private fun addresses() = shop.server.state().addresses("1").map { it.asJsonObject }

    /**
     * Builds the bean through a JSON round trip of the stored record; first throws when no record
     * has that address_id.
     */
    private fun address(id: String) =
        JsonUtil.json2Bean(addresses().first { it["address_id"].asString == id }.toString(), ConsigneeAddress::class.java)!!

    private fun edit(consignee: ConsigneeAddress? = null): ConsigneeAddressEditActivity {
        // Without a consignee the intent has no "consignee" extra, which the editor treats as a
        // new address (no delete menu, as the third test shows).
        val intent = Intent().apply { consignee?.let { putExtra("consignee", it) } }
        return Robolectric.buildActivity(ConsigneeAddressEditActivity::class.java, intent).setup().get()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Waits for a list row showing [text] and taps it. */
    private fun tapRow(list: RecyclerView, text: String) {
        var row: View? = null
        // Only attached children are searched, so the row must already be laid out; waitFor
        // retries the lookup, whose last expression is the condition, until a row whose texts
        // contain the text appears.
        waitFor { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }; row != null }
        row!!.performClick()
    }

    private fun tapRegion(list: ListView, name: String) {
        // The next region level loads after the previous tap, so this waits until an adapter item
        // equals the name; items must compare equal to a plain string label.
        waitFor { (0 until list.count).any { list.adapter.getItem(it) == name } }
        // performItemClick with a null view and id 0 still calls the list's item click listener at
        // that position.
        list.performItemClick(null, (0 until list.count).first { list.adapter.getItem(it) == name }, 0)
    }

    /** Starts the picker [edit] asked for, lets [pick] run it, and hands its result back. */
    private fun <T : Activity> runPicker(edit: Activity, cls: Class<T>, pick: (T) -> Unit): Intent {
        // The editor's most recent start must be the requested picker; consuming it here leaves
        // later starts for later checks.
        val asked = shadowOf(edit).nextStartedActivity
        assertEquals(cls.name, asked.component!!.className)
        // Built from the same intent, so the picker sees the extras the editor sent, such as
        // isShowTown.
        val picker = Robolectric.buildActivity(cls, asked).setup().get()
        pick(picker)
        // The picker must have called finish by itself once the picks were made; only then is its
        // result final.
        assertTrue(picker.isFinishing)
        // Robolectric matches the request intent to its request code and calls the editor's
        // onActivityResult with the picker's code and data.
        shadowOf(edit).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return asked
    }

    @Test
    fun listShowsTheAddressesAndReturnsThePickedOne() {
        shop.signIn("1")
        val list = Robolectric.buildActivity(ConsigneeAddressListActivity::class.java,
            Intent().putExtra("getLotteryAddress", "1")).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rcy_address)
        tapRow(rows, "第一示例大学文学院一号宿舍楼301 室")
        // Each row shows name and mobile separated by two spaces, and the region names run
        // together before the detail.
        assertTrue(texts(rows).containsAll(listOf("示例用户  13800000001", "东方省东一号市中心区前街道幸福路 8 号")))
        // The test expects result code 102 and the tapped school address, id "2", in the
        // "consignee" extra.
        assertEquals(102, shadowOf(list).resultCode)
        assertEquals("2", (shadowOf(list).resultIntent.getSerializableExtra("consignee") as ConsigneeAddress).address_id)
        assertTrue(list.isFinishing)
    }

    @Test
    fun listOpensTheEditorAndReloadsAfterASave() {
        shop.signIn("1")
        val list = Robolectric.buildActivity(ConsigneeAddressListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rcy_address)
        // The menu opens the editor for a new address, so its intent has no consignee extra.
        list.click(R.id.txt_menu)
        assertEquals(null, shadowOf(list).nextStartedActivity.getSerializableExtra("consignee"))

        tapRow(rows, "东方省东一号市中心区前街道幸福路 8 号")
        // Without the lottery extra a row tap opens the editor and the list stays open.
        assertFalse(list.isFinishing)
        val editIntent = shadowOf(list).nextStartedActivity
        assertEquals(ConsigneeAddressEditActivity::class.java.name, editIntent.component!!.className)
        val editor = Robolectric.buildActivity(ConsigneeAddressEditActivity::class.java, editIntent).setup().get()
        // The editor joins the province, city, district and town names with single spaces.
        assertEquals("东方省 东一号市 中心区 前街道", editor.text(R.id.txt_consignee_region))
        editor.type(R.id.edt_consignee_name, "李四")
        editor.click(R.id.btn_submit)
        waitFor { editor.isFinishing }
        // The result carries no data; the list must reload from the server on its own for the new
        // name to show.
        shadowOf(list).receiveResult(editIntent, shadowOf(editor).resultCode, null)
        waitFor { "李四  13800000001" in texts(rows) }
        // Only the name changed: region ids and the default flag are kept, and no record is added.
        assertEquals(listOf("李四", "1", "4", "1"), addresses()[0].let { a -> listOf("consignee", "province", "twon", "is_default").map { a[it].asString } })
        assertEquals(2, addresses().size)
    }

    @Test
    fun newRegionAddressIsPickedLevelByLevelAndSaved() {
        shop.signIn("1")
        val editor = edit()
        assertEquals(View.GONE, editor.findViewById<View>(R.id.txt_menu).visibility)
        editor.type(R.id.edt_consignee_name, "王五")
        editor.type(R.id.edt_consignee_mobile, "13700000000")
        editor.type(R.id.edt_consignee_address, "三号门")
        editor.findViewById<Switch>(R.id.switch_set_default).isChecked = true
        editor.click(R.id.txt_consignee_region)
        val asked = runPicker(editor, SPCitySelectActivity::class.java) { picker ->
            val list = picker.findViewById<ListView>(R.id.lst_region)
            // Province, city, district and town are tapped in that order, each list loading after
            // the previous pick.
            for (name in listOf("西方省", "西二号市", "中心区", "后街道")) tapRegion(list, name)
        }
        // A new address asks the region picker for the town level as well.
        assertTrue(asked.getBooleanExtra("isShowTown", false))
        assertEquals("西方省 西二号市 中心区 后街道", editor.text(R.id.txt_consignee_region))

        editor.click(R.id.btn_submit)
        waitFor { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = addresses().last()
        // Region levels are saved as ids, not names; province "16" is the same id the region
        // picker returns for 西方省 in the last test.
        assertEquals(listOf("王五", "13700000000", "16", "24", "25", "27", "三号门", "1"),
            listOf("consignee", "mobile", "province", "city", "district", "twon", "address", "is_default").map { saved[it].asString })
        // Saving a new default clears the flag on the address that had it, so only one stays
        // default.
        assertEquals("0", addresses().first()["is_default"].asString)
    }

    @Test
    fun schoolAddressIsEditedThroughTheSchoolPicker() {
        shop.signIn("1")
        // Address "2" is a school address, so the editor opens with the school switch on and the
        // school label.
        val editor = edit(address("2"))
        assertTrue(editor.findViewById<Switch>(R.id.switch_set_student).isChecked)
        assertEquals("所在学校：", editor.text(R.id.txt_address_type))
        assertEquals("第一示例大学 文学院 一号宿舍楼", editor.text(R.id.txt_consignee_region))
        editor.click(R.id.txt_consignee_region)
        runPicker(editor, SelectSchoolActivity::class.java) { picker ->
            val rows = picker.findViewById<RecyclerView>(R.id.rcy_select_school)
            // School, college and building must be tapped in order, since each list is loaded from
            // the previous pick.
            for (name in listOf("第二示例学院", "商学院", "西区宿舍楼")) tapRow(rows, name)
            assertEquals(listOf("第二示例学院", "商学院", "西区宿舍楼"),
                listOf(R.id.txt_school, R.id.txt_college, R.id.txt_building).map { picker.text(it) })
            picker.click(R.id.txt_menu)
            // Confirming a complete school pick returns result code 101.
            assertEquals(101, shadowOf(picker).resultCode)
        }
        assertEquals("第二示例学院 商学院 西区宿舍楼", editor.text(R.id.txt_consignee_region))
        editor.click(R.id.btn_submit)
        waitFor { editor.isFinishing }
        // Editing keeps the record count at two and overwrites address "2" with the new school,
        // college and building ids.
        assertEquals(2, addresses().size)
        val saved = addresses()[1]
        assertEquals(listOf("2", "1002", "1202", "2005", "西区宿舍楼"),
            listOf("address_id", "school_id", "school_area_id", "school_building_id", "school_building_name").map { saved[it].asString })
    }

    @Test
    fun deleteAsksFirstAndOnlyConfirmDeletes() {
        shop.signIn("1")
        val editor = edit(address("1"))
        assertEquals("删除", editor.text(R.id.txt_menu))
        // Each call opens a new dialog and finds the button by its label among the positive and
        // negative ones, so the test does not depend on which side each label sits.
        fun button(label: String): View {
            editor.click(R.id.txt_menu)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            return listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)
                .map { dialog.getButton(it) }.first { it.text.toString() == label }
        }
        button("取消").performClick()
        // Cancel just closes the dialog: no address is removed and the editor stays.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(2, addresses().size)
        assertFalse(editor.isFinishing)

        button("确定").performClick()
        waitFor { editor.isFinishing }
        assertEquals(listOf("2"), addresses().map { it["address_id"].asString })
        // After address "1" is deleted, the remaining address "2" is the default.
        assertEquals("1", addresses()[0]["is_default"].asString)
    }

    @Test
    fun submitChecksNameMobileDetailAndRegion() {
        shop.signIn("1")
        val editor = edit()
        // On an empty form the name is checked first.
        editor.click(R.id.btn_submit)
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast())
        // Each step fills one field and expects the toast for the next missing one;
        // whitespace-only values such as "  " for the name and " " for the detail still count as
        // missing.
        val steps = listOf(Triple(R.id.edt_consignee_name, "  ", "请输入收货人"), Triple(R.id.edt_consignee_name, "赵六", "请输入联系方式"),
            Triple(R.id.edt_consignee_mobile, "13600000000", "请输入详细地址"), Triple(R.id.edt_consignee_address, " ", "请输入详细地址"))
        for ((field, value, toast) in steps) {
            editor.type(field, value)
            editor.click(R.id.btn_submit)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        editor.type(R.id.edt_consignee_address, "一号")
        // all three filled, but no region picked: the server refuses and the screen stays
        editor.click(R.id.btn_submit)
        // The region check comes from the server, so its toast appears only after the request
        // returns.
        waitFor { ShadowToast.getTextOfLatestToast() == "请选择所在地区" }
        assertFalse(editor.isFinishing)
        assertEquals(2, addresses().size)

        // the school switch changes the label, clears the region and opens the school picker
        editor.findViewById<TextView>(R.id.txt_consignee_region).text = "东方省"
        editor.findViewById<Switch>(R.id.switch_set_student).isChecked = true
        assertEquals("所在学校：", editor.text(R.id.txt_address_type))
        assertEquals("", editor.text(R.id.txt_consignee_region))
        editor.click(R.id.txt_consignee_region)
        // With the school switch on, the region field opens the school picker instead of the
        // region picker.
        assertEquals(SelectSchoolActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickersGoBackByTabsAndRefuseMissingLevels() {
        shop.signIn("1")
        // An empty ConsigneeAddress starts the school picker with nothing chosen.
        val intent = Intent().putExtra("consignee", ConsigneeAddress())
        val school = Robolectric.buildActivity(SelectSchoolActivity::class.java, intent).setup().get()
        val rows = school.findViewById<RecyclerView>(R.id.rcy_select_school)
        val ctx = school.applicationContext
        // A lower tab cannot be opened before the level above it is picked; each refusal shows its
        // own toast.
        school.click(R.id.txt_college)
        assertEquals(ctx.getString(R.string.toast_no_select_school), ShadowToast.getTextOfLatestToast())
        tapRow(rows, "第一示例大学")
        school.click(R.id.txt_building)
        assertEquals(ctx.getString(R.string.toast_no_select_college), ShadowToast.getTextOfLatestToast())
        tapRow(rows, "文学院")
        waitFor { "一号宿舍楼" in texts(rows) }
        school.click(R.id.txt_menu)
        // Confirming without a building is refused and the picker stays open.
        assertEquals(ctx.getString(R.string.toast_address_nocompletion), ShadowToast.getTextOfLatestToast())
        assertFalse(school.isFinishing)
        // back to the school level: the schools are listed again and the picks below are dropped
        school.click(R.id.txt_school)
        tapRow(rows, "第二示例学院")
        // Picking another school resets the college tab to its default label, dropping the earlier
        // college.
        assertEquals(ctx.getString(R.string.college), school.text(R.id.txt_college))
        tapRow(rows, "工学院")
        tapRow(rows, "东区宿舍楼")
        school.click(R.id.txt_menu)
        val picked = shadowOf(school).resultIntent.getSerializableExtra("consignee") as ConsigneeAddress
        // The result carries the ids of the school (1002), college (1201) and building (2004)
        // picked.
        assertEquals(listOf("1002", "1201", "2004"), listOf(picked.school_id, picked.school_area_id, picked.school_building_id))
        // a school without colleges empties the list instead of leaving the schools to pick as colleges
        shop.server.state().list("schools").add(JsonObject().apply { addProperty("id", 1003); addProperty("parent_id", 0); addProperty("school_name", "第三示例学院") })
        school.click(R.id.txt_school)
        tapRow(rows, "第三示例学院")
        waitFor { rows.adapter!!.itemCount == 0 }

        // the region picker: a tab goes back a level; without the town level the district ends it
        val region = Robolectric.buildActivity(SPCitySelectActivity::class.java, Intent()).setup().get()
        val list = region.findViewById<ListView>(R.id.lst_region)
        assertEquals(View.GONE, region.findViewById<View>(R.id.txt_town).visibility)
        tapRegion(list, "东方省")
        tapRegion(list, "东一号市")
        // The province tab goes back to the province list, so a new province can be picked.
        region.click(R.id.txt_province)
        tapRegion(list, "西方省")
        assertEquals("西方省", region.text(R.id.txt_province))
        tapRegion(list, "西一号市")
        tapRegion(list, "新城区")
        // The district pick ends the picker with result code 100.
        assertEquals(100, shadowOf(region).resultCode)
        val area = shadowOf(region).resultIntent.getSerializableExtra("consignee") as ConsigneeAddress
        // twon stays empty because the town level was never shown; the labels carry names while
        // the other fields carry ids.
        assertEquals(listOf("16", "17", "21", "", "西方省", "新城区"),
            listOf(area.province, area.city, area.district, area.twon, area.provinceLabel, area.districtLabel))
    }
}
