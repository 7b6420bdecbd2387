/*
 * Holds one user's shipping address as string fields, all empty by default except is_default,
 * which starts as "0". getAddressDetail builds the display line: a non-empty school_building_id
 * selects school, area and building names plus address, otherwise province, city, district and
 * town names plus address are joined with no separators. For example, school_building_id "12",
 * school_name "A", empty area, building "B" and address "101" give "AB101".
 */
package com.solralor.pay.bean

import android.text.TextUtils
import com.solralor.library.utils.JsonUtil
import java.io.Serializable

/**
 * 用户收货地址
 */
data class ConsigneeAddress(
    var address: String = "",
    var address_id: String = "", // 收货地址id
    var city: String = "",
    var city_name: String = "", // 市名称
    var consignee: String = "", // 收货人
    var country: String = "",
    var district: String = "",
    var district_name: String = "", // 县区名称
    var email: String = "",
    var is_default: String = "0", // 是否默认地址
    var latitude: String = "",
    var longitude: String = "",
    var mobile: String = "", // 手机号
    var province: String = "",
    var province_name: String = "", // 省名称
    var school_id: String = "", // 院校ID
    var school_area_id: String = "", // 学校区域id
    var school_building_id: String = "", // 楼栋ID
    var twon: String = "",
    var twon_name: String = "", // 乡镇名称
    var user_id: String = "",
    var zipcode: String = "",
    var provinceLabel: String = "",
    var cityLabel: String = "",
    var districtLabel: String = "",
    var townLabel: String = "",

    val city_id: String = "",
    val district_id: String = "",
    val id: String = "",
    val parent_id: String = "",
    val building_name: String = "",
    val g_agent_user_id: String = "",
    val s_agent_user_id: String = "",
    val province_id: String = "",
    val school_name: String = "",
    val school_area_name: String = "", // 学校区域名称
    val school_building_name: String = "", // 学校楼栋名称
    var schoolLabel: String = "",
    var collegeLabel: String = "",
    var buildingLabel: String = ""

) : Serializable {

    // 地址显示规则
    fun getAddressDetail(): String {
        // 如果有school_building_id，则显示校区楼栋信息
        return if (!TextUtils.isEmpty(school_building_id)) {
            "$school_name$school_area_name$school_building_name$address"
        }
        // 否则显示普通省市区信息
        else {
            "$province_name$city_name$district_name$twon_name$address"
        }
    }

    /**
     * Replaces the data-class toString, so string templates and logging show JsonUtil.bean2Json
     * output instead of the field list. equals and hashCode still compare every constructor field,
     * labels included.
     */
    override fun toString(): String {
        return JsonUtil.bean2Json(this)
    }
}
