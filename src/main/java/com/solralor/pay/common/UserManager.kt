/*
 * Saves the logged-in user and the consignee address into SharedPreferences as strings and parses
 * them back with JsonUtil. Login state is derived only from whether the stored user string is
 * non-empty. clearUserInfo blanks both the user and the address, but leaves the first-enter value
 * in place.
 */
package com.solralor.pay.common

import android.text.TextUtils
import com.solralor.library.utils.JsonUtil
import com.solralor.library.utils.SharedPreferencesUtil
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.UserInfo

object UserManager {
    private val USER_INFO = "user_info"
    private val CONSIGNEE_ADDRESS = "ConsigneeAddress"
    private val USER_FIRST_ENTER = "user_first_enter_app"
    /**
     * This field and consigneeAddress are fixed null vals that are never assigned. The elvis in
     * each getter therefore always falls through and re-reads and re-parses preferences on every
     * call.
     */
    private val localUser: UserInfo? = null
    private val consigneeAddress: ConsigneeAddress? = null

    fun getLocalUser(): UserInfo? {
        // The lambda is invoked immediately with (). An empty stored string gives null instead of
        // a parse attempt.
        return localUser ?: {
            getUserInfo().let {
                if (TextUtils.isEmpty(it)) {
                    null
                } else {
                    JsonUtil.json2Bean(it!!, UserInfo::class.java)
                }
            }
        }()
    }

    fun saveUserInfo(user: UserInfo) {
        SharedPreferencesUtil.putString(USER_INFO, user.toString())
    }

    private fun getUserInfo(): String? {
        return SharedPreferencesUtil.getString(USER_INFO)
    }

    fun getConsigneeAddress(): ConsigneeAddress? {
        return consigneeAddress ?: {
            getConsigneeAddressString().let {
                if (TextUtils.isEmpty(it)) {
                    // With nothing stored, this returns a placeholder address built from a prompt
                    // string rather than null.
                    ConsigneeAddress("请选择地址")
                } else {
                    JsonUtil.json2Bean(it!!, ConsigneeAddress::class.java)
                }
            }
        }()
    }

    fun saveConsigneeAddress(address: ConsigneeAddress) {
        SharedPreferencesUtil.putString(CONSIGNEE_ADDRESS, address.toString())
    }

    private fun getConsigneeAddressString(): String? {
        return SharedPreferencesUtil.getString(CONSIGNEE_ADDRESS)
    }

    /**
     * The date is stored exactly as the given string, with no parsing.
     */
    fun saveUserFirstEnter(date: String) {
        SharedPreferencesUtil.putString(USER_FIRST_ENTER, date)
    }

    fun getUserFirstEnter(): String? {
        return SharedPreferencesUtil.getString(USER_FIRST_ENTER)
    }

    /**
     * Writing "" in clearUserInfo makes this false.
     */
    fun isOnLoginState() = !TextUtils.isEmpty(getUserInfo())

    fun clearUserInfo() {
        SharedPreferencesUtil.putString(USER_INFO, "")
        SharedPreferencesUtil.putString(CONSIGNEE_ADDRESS, "")
    }
}
