/*
 * Wraps Glide requests into ImageViews with fixed option sets: circular crops, placeholder and
 * error drawables, fit-center scaling and chosen disk cache strategies. Every request starts from
 * the application context, so it follows the application lifecycle rather than that of the screen
 * showing the view.
 */
package com.solralor.library.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.solralor.library.BaseApplication

/**
 * Glide加载图片工具类
 */
object ImageLoader {

    /**
     * 加载头像
     */
    fun loadHeadImage(headUrl: Any?, imageView: ImageView) {
        Glide.with(BaseApplication.appContext)
                .load(headUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
    }

    /**
     * 加载圆形头像
     */
    public fun loadCircle(imageView: ImageView, url: Any, borderWidth: Float, borderColor: Int, placeholder: Int) {
        // The placeholder shows while loading, and the fallback shows when url resolves to null.
        // DATA disk caching keeps the unmodified source, so the border transform runs again on
        // each decode.
        val requestOptions = RequestOptions()
                .placeholder(placeholder)
                .fallback(placeholder)
                .centerCrop()
                .transform(GlideCircleBorderTransform(borderWidth, borderColor))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
        Glide.with(BaseApplication.appContext)
                .load(url)
                .apply(requestOptions)
                .into(imageView)
    }

    //加载网络图片
    fun loadImage(imageUrl: Any?, imageView: ImageView, defImg: Int) {
        // placeholderOf already sets defImg as placeholder, so the later placeholder call sets the
        // same value again; error shows defImg when loading fails.
        val opts = RequestOptions
                .placeholderOf(defImg)
                .error(defImg)
                .placeholder(defImg)
        Glide.with(BaseApplication.appContext)
                .load(imageUrl)
                .apply(opts)
                .into(imageView)
    }

    /**
     * RESOURCE disk caching stores the decoded, fit-centered result rather than the source data.
     */
    fun loadImageDiskCacheFitCenter(imageUrl: String?, imageView: ImageView, defImg: Int) {
        val opts = RequestOptions
                .placeholderOf(defImg)
                .error(defImg)
                .placeholder(defImg)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(BaseApplication.appContext)
                .load(imageUrl)
                .apply(opts)
                .into(imageView)
    }

    /**
     * Same options as the String overload. Kotlin calls with a String argument pick the String
     * version, and other models, such as a Uri or a resource id, come here.
     */
    fun loadImageDiskCacheFitCenter(imageUrl: Any?, imageView: ImageView, defImg: Int) {
        val opts = RequestOptions
                .placeholderOf(defImg)
                .error(defImg)
                .placeholder(defImg)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(BaseApplication.appContext)
                .load(imageUrl)
                .apply(opts)
                .into(imageView)
    }

    //加载网络图片
    fun loadImage(imageUrl: Any?, imageView: ImageView) {
        Glide.with(BaseApplication.appContext).load(imageUrl).into(imageView)
    }

    //加载网络图片
    fun loadImage(imageUrl: Any?, imageView: ImageView, listener: RequestListener<Drawable>) {
        Glide.with(BaseApplication.appContext).load(imageUrl).listener(listener).into(imageView)
    }

    //加载网络图片 缓存到本地
    fun loadImageDiskCache(imageUrl: Any?, imageView: ImageView) {
        // ALL caches both the source data and the transformed result.
        Glide.with(BaseApplication.appContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }

}
