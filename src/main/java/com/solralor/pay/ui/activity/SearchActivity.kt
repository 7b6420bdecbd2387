/*
 * Shows a search screen with a text box, a wrapping list of recent keywords and a wrapping list of
 * hot keywords, both read from SettingManager. initActivity wires the buttons and both lists, then
 * calls refreshView. refreshView loads both keyword lists and hides each section when its list is
 * null or empty. onRestart runs the same refresh, so a keyword saved during a search is shown on
 * return. Pressing search or enter, or tapping a keyword, goes through startSearch, which saves a
 * non-empty keyword as recent and opens ProductSearchActivity with it under the "q" extra.
 */
package com.solralor.pay.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.solralor.library.base.BaseActivity
import com.solralor.library.common.EventBusMessage
import com.solralor.library.utils.KeyBoardUtils
import com.solralor.library.utils.ToastUtil
import com.solralor.pay.R
import com.solralor.pay.common.EVENT_JUMP_SHOPPING_CART
import com.solralor.pay.common.SettingManager

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : BaseActivity() {

    /**
     * Both adapters start empty, so no keywords appear until refreshView supplies their data.
     */
    private val mRecentAdapter: SearchAdapter = SearchAdapter(emptyList())

    private val mHotAdapter: SearchAdapter = SearchAdapter(emptyList())

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initInject() {
    }

    /**
     * Runs on the main thread. Only EVENT_JUMP_SHOPPING_CART is acted on, and it closes this
     * screen; any other what value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventBusMessage) {
        when (message.what) {
            EVENT_JUMP_SHOPPING_CART -> {
                finish()
            }
        }
    }

    /**
     * Returning true is what lets onEvent receive messages.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun initActivity() {
        txt_cancel.setOnClickListener { finish() }
        // Refreshing right after clearing reloads the recent list from SettingManager, so the
        // screen matches the cleared store.
        img_delete.setOnClickListener {
            SettingManager.clearConfigRecentKeywords()
            refreshView()
        }

        rcy_recent_search.adapter = mRecentAdapter
        // A wrapping row flex layout places keywords left to right like tags and starts a new line
        // when a row is full.
        val recentLayoutManager = FlexboxLayoutManager(this)
        recentLayoutManager.flexWrap = FlexWrap.WRAP
        recentLayoutManager.flexDirection = FlexDirection.ROW
        recentLayoutManager.alignItems = AlignItems.STRETCH
        recentLayoutManager.justifyContent = JustifyContent.FLEX_START
        rcy_recent_search.layoutManager = recentLayoutManager

        rcy_hot_search.adapter = mHotAdapter
        val hotLayoutManager = FlexboxLayoutManager(this)
        hotLayoutManager.flexWrap = FlexWrap.WRAP
        hotLayoutManager.flexDirection = FlexDirection.ROW
        hotLayoutManager.alignItems = AlignItems.STRETCH
        hotLayoutManager.justifyContent = JustifyContent.FLEX_START
        rcy_hot_search.layoutManager = hotLayoutManager

        // Tapping a keyword searches it directly, and startSearch saves it again as a recent
        // keyword.
        mRecentAdapter.setOnItemClickListener { adapter, _, position ->
            startSearch(adapter.data[position].toString())
        }
        mHotAdapter.setOnItemClickListener { adapter, _, position ->
            startSearch(adapter.data[position].toString())
        }

        refreshView()
    }

    /**
     * onRestart runs on coming back from ProductSearchActivity, so a keyword just saved by
     * startSearch shows up in the recent list.
     */
    override fun onRestart() {
        super.onRestart()
        refreshView()
    }

    fun refreshView() {
        val recentKeywords = SettingManager.getConfigRecentKeywords()
        if (recentKeywords == null || recentKeywords.isEmpty()) {
            lyt_recent_search.visibility = View.GONE
            rcy_recent_search.visibility = View.GONE
        } else {
            lyt_recent_search.visibility = View.VISIBLE
            rcy_recent_search.visibility = View.VISIBLE
        }

        val hotKeywords = SettingManager.getConfigHotKeywords()
        if (hotKeywords == null || hotKeywords.isEmpty()) {
            txt_hot_search.visibility = View.GONE
            rcy_hot_search.visibility = View.GONE
        } else {
            txt_hot_search.visibility = View.VISIBLE
            rcy_hot_search.visibility = View.VISIBLE
        }

        // 更新数据
        mRecentAdapter.setNewData(recentKeywords)
        mHotAdapter.setNewData(hotKeywords)
    }

    /**
     * Only key-down presses of search or enter start a search, so the matching key-up cannot start
     * a second one. Empty text shows a hint toast and closes the keyboard instead of searching.
     * Every event still reaches super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_SEARCH || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val searchKey = edt_search.text.toString()
                    if (TextUtils.isEmpty(searchKey)) {
                        ToastUtil.showShortToast(getString(R.string.hint_search_keyword))
                        KeyBoardUtils.closeKeyboard(edt_search, this)
                        return super.dispatchKeyEvent(event)
                    }
                    startSearch(searchKey)
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * An empty key is not saved, but ProductSearchActivity is still opened with it.
     */
    private fun startSearch(searchKey: String) {
        if (!TextUtils.isEmpty(searchKey)) {
            // 保存最近搜索的关键词
            SettingManager.setConfigRecentKeywords(searchKey)
        }
        val intent = Intent(this, ProductSearchActivity::class.java)
        intent.putExtra("q", searchKey)
        this.startActivity(intent)
    }

    inner class SearchAdapter constructor(list: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.activity_search_item, list) {

        /**
         * Each item only binds its keyword text into txt_keyword.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.txt_keyword, item)
        }
    }
}
