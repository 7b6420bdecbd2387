/*
 * Turns text into QR code bitmaps with ZXing. createQRCodeBitmap fixes the encoding hints.
 * createQRImage builds on it, adding the empty-content check and an optional logo drawn over the
 * centre. toBitmap, which BarCodeUtil also calls, renders any BitMatrix into an ARGB_8888 bitmap
 * of the matrix's own size.
 */
package com.solralor.library.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * 二维码生成工具(ZXing)
 */
object QRCodeUtil {

    /**
     * 生成内容为content的二维码图片, 至少width x height大小
     */
    @JvmStatic
    fun createQRCodeBitmap(content: String, width: Int, height: Int): Bitmap {
        // 高容错级别, 中间盖上logo后仍能识别
        val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "utf-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1)
        return toBitmap(QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints))
    }

    /**
     * 生成中间带logo的二维码; logo为null时不画logo, content为空时返回null
     */
    @JvmStatic
    fun createQRImage(content: String?, width: Int, height: Int, logo: Bitmap?): Bitmap? {
        if (content.isNullOrEmpty()) {
            return null
        }
        val bitmap = createQRCodeBitmap(content, width, height)
        // A logo with zero width or height is skipped, which also keeps the scale below from
        // dividing by zero.
        if (logo != null && logo.width > 0 && logo.height > 0) {
            // logo按比例缩到二维码宽的1/5, 画在正中
            val scale = bitmap.width / 5f / Math.max(logo.width, logo.height)
            val w = logo.width * scale
            val h = logo.height * scale
            val left = (bitmap.width - w) / 2
            val top = (bitmap.height - h) / 2
            // Bitmap.createBitmap returns a mutable bitmap, so the Canvas can draw the logo
            // straight into the result.
            Canvas(bitmap).drawBitmap(logo, null, RectF(left, top, left + w, top + h), null)
        }
        return bitmap
    }

    /**
     * 黑白点阵转成可绘制的Bitmap
     */
    internal fun toBitmap(matrix: BitMatrix): Bitmap {
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
