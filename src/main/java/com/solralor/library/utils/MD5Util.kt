/*
 * Hashes the string's bytes with MD5 and prints each of the 16 digest bytes as two hex digits.
 */
package com.solralor.library.utils

import java.security.MessageDigest

/**
 * MD5工具
 */
object MD5Util {

    /**
     * 取字符串的MD5, 返回32位小写十六进制. charsetName为空时按UTF-8取字节
     */
    fun MD5Encode(origin: String, charsetName: String): String {
        val bytes = if (charsetName.isEmpty()) origin.toByteArray() else origin.toByteArray(charset(charsetName))
        val digest = MessageDigest.getInstance("MD5").digest(bytes)
        val sb = StringBuilder()
        for (b in digest) {
            // Masking gives 0..255, so byte -1 prints as ff.
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
