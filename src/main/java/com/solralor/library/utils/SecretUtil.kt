/*
 * Builds signing values: a key from an MD5 of a timestamp plus salt, a Unix time in seconds, a
 * sorted query string, and an MD5 signature of a URL with salt appended.
 */
package com.solralor.library.utils

import android.graphics.Bitmap

object SecretUtil {

    private var url_sign_salt: String = "URL_SIGN_SALT_PLACEHOLDER"

    private var aes_key_salt: String = "AES_KEY_SALT_PLACEHOLDER"


    @JvmStatic
    fun calculateAESPKey(stamp: String): String {
        val base = stamp + SecretUtil.aes_key_salt
        val key = MD5Util.MD5Encode(base, "")

        val idx = key.length
        println("$idx")

        if (key != null) {
            // Keeps the characters from index 16 onward of the MD5Encode result.
            return key.substring(16)
        }
        return ""
    }

    @JvmStatic
    fun stamp(): Long {
        return System.currentTimeMillis() / 1000
    }


    fun getSignUrl(url: String, params: Map<String, Any>): String {
        var paramStr = ""
        // Sorting by key makes the output independent of map order, so {b=2, a=1} gives a=1&b=2.
        val handledMap = params.toSortedMap()

        for (key in handledMap.keys) {
            paramStr += "$key=${handledMap[key]}&"
        }
        paramStr = paramStr.removeSuffix("&")
        return paramStr
    }

    fun base64StrToImg(imgStr: String?): Bitmap? {
        return null
    }

    /**
     * 验签: url拼接salt后取MD5
     */

    @JvmStatic
    fun sign(url: String): String {
        // 将key的值也拼接到url 没有encode
        val signUrl = "$url$url_sign_salt"
        val sign = MD5Util.MD5Encode(signUrl, "")
        return sign ?: ""
    }


}
