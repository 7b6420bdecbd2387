/*
 * Encodes non-empty text as a CODE_128 bar code with ZXing, then reuses QRCodeUtil.toBitmap to
 * paint the resulting matrix black on white.
 */
package com.solralor.library.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer

/**
 * 条形码生成工具(ZXing, CODE_128)
 */
object BarCodeUtil {

    /**
     * 生成内容为content的条形码, 至少width x height大小; content为空时返回null
     */
    fun createBarCode(content: String?, width: Int, height: Int): Bitmap? {
        if (content.isNullOrEmpty()) {
            return null
        }
        return QRCodeUtil.toBitmap(Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height))
    }
}
