/*
 * Holds one user's profile, account balances, referral links and order and activity counters as a
 * Kotlin data class, so equals, hashCode and copy are generated over every constructor property.
 * Only birthday, nickname, sex and the properties after xcx_qrcode are var and can change after
 * construction. Those later properties default to 0, except waitPay, waitSend and waitReceive,
 * which every caller must pass. The class implements Serializable, and its text form comes from
 * JsonUtil rather than the data-class default.
 */
package com.solralor.pay.bean

import com.solralor.library.utils.JsonUtil

import java.io.Serializable

/**
 * 用户详情
 */
data class UserInfo(
    val agent_money: String,
    val bank_card: String,
    val bank_name: String,
    var birthday: String,
    val commission: String,
    val discount: String,
    val distribut_level: Int,
    val distribut_money: String,
    val email: String,
    val email_validated: Int,
    val first_leader: Int,
    val frozen_money: String,
    val head_pic: String,
    val idcard: String,
    val im_accid: String,
    val is_certification: Int,
    val is_distribut: Int,
    val is_lock: Int,
    val is_student: Int,
    val last_ip: String,
    val last_login: String,
    val level: Int,
    val level_name: String,
    val message_mask: Int,
    val mobile: String,
    val mobile_validated: Int,
    val netease_accid: String,
    val netease_token: String,
    var nickname: String,
    val password: String,
    val pay_points: Int,
    val paypwd: String,
    val piv_type: Int,
    val push_id: String,
    val qq: String,
    val realname: String,
    val reg_time: String,
    val second_leader: Int,
    var sex: Int,
    val status: Int,
    val third_leader: Int,
    val token: String,
    val total_amount: String,
    val underling_number: Int,
    val user_id: String,
    val user_money: String,
    val withdrawable: String,
    val xcx_qrcode: String,
    var coupon_count: Int = 0,
    var collect_count: Int = 0,
    var focus_count: Int = 0,
    var visit_count: Int = 0,
    var return_count: Int = 0,
    var waitPay: Int,
    var waitSend: Int,
    var waitReceive: Int,
    var comment_count: Int = 0,
    var uncomment_count: Int = 0,
    var serve_comment_count: Int = 0,
    var is_second_agent: Int = 0,//是否为次级代理
    var cart_goods_num: Int = 0
) : Serializable {
    // Replaces the generated data-class toString, so logging and string templates show what
    // JsonUtil.bean2Json builds instead of the Name(field=value, ...) form.
    override fun toString(): String {
        // The whole object is handed to the converter as is; no property is filtered or formatted
        // in this method.
        return JsonUtil.bean2Json(this)
    }
}
