/*
 * Shared top-level constants for the app: server response codes, activity request and result
 * codes, request-parameter and intent extra keys, sort values and EventBus event ids. It also has
 * three helpers. Two turn a stored image path into either a full URL string or a Uri, and one
 * sorts server error codes into token failures. The token response codes are used both here and by
 * callers that compare server results, so changing a value changes how token errors are detected.
 */
package com.solralor.pay.common

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

/**
 * 全局变量
 */

const val REQUEST_SUCCESS = 1                    // 请求服务器成功
/**
 * These three codes are the only ones validationTokenExpire treats as token errors.
 */
const val RESPONSE_CODE_TOKEN_EMPTY = -100             // token缺失
const val RESPONSE_CODE_TOKEN_EXPIRE = -101           // token过期
const val RESPONSE_CODE_TOKEN_INVALID = -102          // token无效

const val RESULT_CODE_SELECT_CITY_DATA = 100
const val RESULT_CODE_SELECT_SCHOOL_DATA = 101

const val REQUEST_CODE_UNIONPAY = 102

const val ID = "id"
const val KEY_USER_ID = "uid"
const val KEY_UNIQUE_ID = "unique_id"
const val KEY_SCHOOL_ID = "school_id"
const val KEY_ACCOUNT = "account"
const val KEY_PARENT_ID = "parent_id"
const val KEY_AVATAR = "head_pic"
const val USER_TOKEN = "token"
const val KEY_WEB_URL = "web_url"
const val KEY_WEB_TITLE = "web_title"
const val BRAND_ID = "brand_id"
const val CATEGORY_ID = "category_id"
const val STORE_ID = "store_id"
const val GOODS_ID = "goods_id"
const val COUPON_ID = "coupon_id"
const val KEY_LOTTERY_ID = "lottery_id"
const val KEY_ORDER_SN = "order_sn"
const val KEY_PAY_TYPE = "pay_type"
const val MIN_PRICE = "min_price"
const val MAX_PRICE = "max_price"
const val ITEM_ID = "item_id"
const val ACTION = "a"
const val PRICE = "price"
const val PAGE = "p"
const val PAGE_SIZE = "pagesize"
const val SORT = "sort"
const val SORT_ASC = "sort_asc"


const val SEARCH_KEY = "q"
const val SORT_ASC_ASC = "asc"
const val SORT_ASC_DESC = "desc"
const val SORT_SHOP_PRICE = "shop_price"         // 商城价
const val SORT_SALES_SUM = "sales_sum"           // 销量

const val BUGLY_APPID = "YOUR_BUGLY_APPID"

// EventBus 广播事件
const val EVENT_LOGIN_SUCCESS = 1                // 登录成功
const val EVENT_NOTIFICATION_MESSAGE_COUNT = 2   // 通知消息数
const val EVENT_JUMP_SHOPPING_CART = 3           // 跳转到购物车
const val EVENT_FILTER_CONFIRM = 4               // 筛选后应用操作
const val EVENT_AGREEMENT_STATUS = 5             // 协议状态
const val EVENT_REDEMPTION_GOODS_CHOOSE = 6     // 兑换商品选择
const val EVENT_REFRESH_SHOPPING_CART = 7       //刷新购物车
const val EVENT_NOTICE_CLOSE = 8               //关闭公告

const val STUDENT_STORE_ID = 29//学生专区

const val INTENT_DATA = "data"
const val INTENT_GOODS = "goods"
const val INTENT_CONSIGNEE = "consignee"
const val INTENT_DATA_URL = "url"

/**
 * Empty or null-like input gives null. Anything starting with "http" (which also covers "https")
 * is returned unchanged. Any other path is appended directly after the fixed host text with no
 * separator added, so "/img/a.jpg" becomes the host followed by "/img/a.jpg".
 */
fun getImageUrl(imagePath: String): String? {
    return if (TextUtils.isEmpty(imagePath)) {
        null
    } else if (imagePath.startsWith("http")) {
        imagePath
    } else {
        "http://shop.example$imagePath"
    }

}

/**
 * Remote paths are parsed as-is. A local file is decoded and inserted into MediaStore, adding a
 * new gallery entry on every call. It returns null if the file cannot be decoded or the gallery
 * takes no image.
 */
fun getImageUri(context: Context, imagePath: String): Uri? {
    if (TextUtils.isEmpty(imagePath)) {
        return null
    } else {
        // The same "http" prefix test as getImageUrl, so https paths are also parsed as remote.
        if (imagePath.startsWith("http")) {
            return Uri.parse(imagePath)
        } else {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            if (bitmap != null) {
                val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, null, null)
                return if (path != null) Uri.parse(path) else null
            }
        }
        // Reached only for a local path that BitmapFactory could not decode, for example a missing
        // or non-image file.
        return null
    }
}

/**
 * Returns true for the missing, expired and invalid token codes alike, despite the name. Every
 * other code, including REQUEST_SUCCESS, gives false.
 */
fun validationTokenExpire(errorCode: Int): Boolean {
    return errorCode == RESPONSE_CODE_TOKEN_EXPIRE || errorCode == RESPONSE_CODE_TOKEN_INVALID || errorCode == RESPONSE_CODE_TOKEN_EMPTY
}
