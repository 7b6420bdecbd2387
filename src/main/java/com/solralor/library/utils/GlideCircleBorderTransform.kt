/*
 * Glide transformation that circle-crops the image through TransformationUtils, then strokes a
 * ring onto the cropped bitmap. The ring's width and color are its only parameters, so they alone
 * drive equals, hashCode and the disk cache key. Glide uses these to tell cached results of
 * different rings apart. If a parameter is added, all three must change together.
 */
package com.solralor.library.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide变换: 裁成圆形, 再沿边画一圈borderWidth宽、borderColor色的描边
 */
class GlideCircleBorderTransform(private val borderWidth: Float, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.color = borderColor
        // 描边整条画在圆内, 不被图片边缘截掉
        val radius = (Math.min(result.width, result.height) - borderWidth) / 2
        // With a 100x100 crop and borderWidth 4, radius is (100 - 4) / 2 = 48. The 4-pixel stroke
        // is centred on that circle and covers 46 to 50, so it reaches the edge exactly.
        Canvas(result).drawCircle(result.width / 2f, result.height / 2f, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array())
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideCircleBorderTransform && other.borderWidth == borderWidth && other.borderColor == borderColor
    }

    override fun hashCode(): Int {
        return ID.hashCode() * 31 * 31 + borderWidth.hashCode() * 31 + borderColor
    }

    companion object {
        private const val ID = "com.solralor.library.utils.GlideCircleBorderTransform"
    }
}
