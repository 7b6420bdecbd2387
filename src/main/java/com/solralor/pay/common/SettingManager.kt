/*
 * Stores app settings in SharedPreferences through SharedPreferencesUtil, with each setting under
 * a fixed string key. These settings are the lottery id, the grid/list display mode, arbitrary
 * config strings written by name, and recent search keywords. Hot keywords are read back from
 * CONFIG_HOT_KEYWORDS as Config JSON whose value is split on "|". Recent keywords are kept as one
 * comma-joined string with the newest first. Reads and writes share only the preference store, so
 * a value written by setConfig under a key is exactly what the matching getter parses.
 */
package com.solralor.pay.common

import android.text.TextUtils
import com.solralor.library.utils.JsonUtil
import com.solralor.library.utils.SharedPreferencesUtil
import com.solralor.pay.bean.Config

object SettingManager {


    const val KEY_SEARCH_KEY = "search_key"
    const val CONFIG_HOT_KEYWORDS = "hot_keywords"
    const val CONFIG_KEY_IM_CHOOSE = "im_choose"
    const val CONFIG_PHONE = "phone"
    const val CONFIG_QQ = "qq"
    const val CONFIG_POINT_RATE = "point_rate"
    const val CONFIG_ADDRESS = "address"
    const val CONFIG_STORE_NAME = "store_name"
    const val CONFIG_KEY_SMS_TIME_OUT = "sms_time_out"
    /**
     * Private key used only by the grid-mode getter and setter.
     */
    const private val GOODS_LIST_MODE_GRID = "GOODS_LIST_MODE_GRID"
    const val CONFIG_LOTTERY_ID = "lottery_id"
    const val CONFIG_KEY_IS_AUDIT = "app_test"                    // 是否是审核模式 返回1是审核模式 0是线上
    const val CONFIG_KEY_IS_BLOCK_INDEX = "is_block_index"              // 是否显示库id 0不显示 1是显示

    /**抽奖id*/
    @JvmStatic
    fun getLotteryId(): String? {
        return SharedPreferencesUtil.getString(CONFIG_LOTTERY_ID)
    }

    @JvmStatic
    fun setLotteryId(lotteryId: String) {
        SharedPreferencesUtil.putString(CONFIG_LOTTERY_ID, lotteryId)
    }

    /**列表模式*/
    @JvmStatic
    fun getListShowIsGrid(): Boolean {
        // Defaults to false, so the list layout is shown until grid mode is saved.
        return SharedPreferencesUtil.getBoolean(GOODS_LIST_MODE_GRID, false)
    }

    @JvmStatic
    fun setListShowIsGrid(isGrid: Boolean) {
        SharedPreferencesUtil.putBoolean(GOODS_LIST_MODE_GRID, isGrid)
    }

    /**
     * The name is used as the raw preference key. getConfigHotKeywords therefore expects
     * CONFIG_HOT_KEYWORDS to hold Config JSON.
     */
    @JvmStatic
    fun setConfig(name: String, config: String) {
        SharedPreferencesUtil.putString(name, config)
    }

    @JvmStatic
    fun getConfigHotKeywords(): List<String>? {
        val keywords = SharedPreferencesUtil.getString(CONFIG_HOT_KEYWORDS)
        if (!TextUtils.isEmpty(keywords)) {
            val config = JsonUtil.json2Bean(keywords!!, Config::class.java)
            // A value of "phone|shoes" yields ["phone", "shoes"]. If parsing yields no Config or
            // no value, the result is null rather than empty.
            return config?.value?.split("|")
        }
        return emptyList()
    }

    @JvmStatic
    fun getConfigRecentKeywords(): List<String>? {
        val keywords = SharedPreferencesUtil.getString(KEY_SEARCH_KEY)
        if (!TextUtils.isEmpty(keywords)) {
            // Trailing empty pieces are removed, so "a,b," gives ["a", "b"]. An empty store,
            // including after clearing, returns an empty list.
            return keywords?.split(Regex(","))?.dropLastWhile { it.isEmpty() }
        }
        return emptyList()
    }

    @JvmStatic
    fun setConfigRecentKeywords(keyword: String) {
        var keywords = keyword
        val oldKeywords = SharedPreferencesUtil.getString(KEY_SEARCH_KEY)
        if (!TextUtils.isEmpty(oldKeywords)) {
            // contains is a substring test, so with "phone" stored, adding "ph" is skipped. With
            // "b,a" stored, adding "c" gives "c,b,a", while re-adding "a" leaves the order
            // unchanged. The list has no size limit.
            keywords = if (!oldKeywords!!.contains(keyword)) "$keyword,$oldKeywords" else oldKeywords
        }
        SharedPreferencesUtil.putString(KEY_SEARCH_KEY, keywords)
    }

    @JvmStatic
    fun clearConfigRecentKeywords() {
        // Storing "" makes getConfigRecentKeywords return an empty list.
        SharedPreferencesUtil.putString(KEY_SEARCH_KEY, "")
    }
}
