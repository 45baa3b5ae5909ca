/*
 * Loads images into ImageViews through Glide, with variants for circular avatars, rounded corners,
 * placeholder and error images, and request listeners. Every public method builds a RequestOptions
 * and passes the source through doUrl, so that web string addresses get a cache key without their
 * query. It then starts a request bound to the view's lifecycle. The object keeps no state, so the
 * methods can be called in any order. A newer request on the same view replaces the earlier one.
 */
package com.xyz.informercial.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

import java.lang.ref.SoftReference

/**
 * Glide的封装类，实现大图加载，圆角图片加载以及gif图片加载
 */
object GlideManager {
    // 含 http 的字符串地址包装为 MyGlideUrl，缓存键不带查询参数
    private fun doUrl(url: Any): Any {
        // Only a non-empty String that contains "http" anywhere in it is wrapped. Resource ids,
        // File, Uri, other strings and empty strings go to Glide unchanged. For example,
        // "img/a.png?v=2" stays a plain string, while a web address ending in "?token=1" becomes a
        // MyGlideUrl whose cache key drops the query.
        return if (url is String) if (EmptyUtils.isNotEmpty(url)) {
            if (url.contains("http")) {
                MyGlideUrl(url)
            } else {
                url
            }
        } else url else url
    }

    fun loadAvatarUrl(url: Any, imageView: ImageView) {
        // circleCrop trims the image to a circle that fits its shorter side, and that shape is
        // what sets the avatar variants apart from loadUrl.
        val options1 = RequestOptions().centerCrop().circleCrop()
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            // Glide.with ties the request to the lifecycle of whatever hosts this view, so it
            // pauses or cancels with that screen. into replaces any request already running on the
            // view.
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options1)
                .into(imageView1)
        }
    }

    fun loadAvatarUrl(
        url: Any,
        imageView: ImageView,
        defaultRes: Int
    ) {
        // One resource serves both as the image shown while loading and as the one left in place
        // if the load fails.
        val options1 = RequestOptions().centerCrop().circleCrop()
            .error(defaultRes).placeholder(defaultRes)
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options1)
                .into(imageView1)
        }
    }

    fun loadAvatarUrl(
        url: Any, imageView: ImageView,
        requestListener: RequestListener<Drawable>
    ) {
        val options1 = RequestOptions().centerCrop().circleCrop()
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            // asDrawable fixes the resource type to Drawable so that a RequestListener<Drawable>
            // fits. If the listener returns true from onResourceReady or onLoadFailed, Glide
            // leaves the view for the listener to update.
            Glide.with(imageView)
                .asDrawable()
                .load(doUrl(url))
                .apply(options1)
                .listener(requestListener)
                .into(imageView1)
        }
    }

    /**
     * 加载大图
     *
     * @param url
     * @param imageView
     */
    fun loadUrl(
        url: Any,
        imageView: ImageView
    ) {
        // Empty options apply no transformation, so the view's own scaleType decides how the image
        // fits.
        val options = RequestOptions()
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options)
                .into(imageView1)
        }
    }

    /**
     * 加载大图(图片的正返回图确保铺满ImageView，网络失败或者本地失败，设置统一的占位图)
     *
     * @param url                 图片的url  可以是具体的图片的resID 、File、Uri、字符串Url或者其他来源的url
     * @param imageView           目的控件
     * @param defaultRes          占位图
     */
    fun loadUrl(
        url: Any,
        imageView: ImageView,
        defaultRes: Int
    ) {
        // centerCrop scales the image until both sides cover the view and crops the overflow, so
        // the image always fills it.
        val options1 = RequestOptions()
            .centerCrop()
            .error(defaultRes).placeholder(defaultRes)
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options1)
                .into(imageView1)
        }
    }

    fun loadUrl(
        url: Any,
        imageView: ImageView,
        defaultError: Int,
        defaultPlaceholder: Int
    ) {
        // Unlike the three-argument loadUrl, the error and placeholder images differ here and no
        // crop is set.
        val options1 = RequestOptions()
            .error(defaultError).placeholder(defaultPlaceholder)
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options1)
                .into(imageView1)
        }
    }

    /**
     * 加载大图
     *
     * @param url             图片的url  可以是具体的图片的resID 、File、Uri、字符串Url或者其他来源的url
     * @param imageView       目的控件
     * @param requestListener 请求监听
     */
    fun loadUrl(
        url: Any,
        imageView: ImageView,
        requestListener: RequestListener<Drawable>
    ) {
        val options = RequestOptions()
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .asDrawable()
                .load(doUrl(url))
                .apply(options)
                .listener(requestListener)
                .into(imageView1)
        }
    }

    /**
     * 加载大图
     *
     * @param url             图片的url  可以是具体的图片的resID 、File、Uri、字符串Url或者其他来源的url
     * @param imageView       目的控件
     * @param requestListener 请求监听
     */
    fun loadUrl(
        url: Any,
        imageView: ImageView,
        defaultError: Int,
        defaultPlaceholder: Int,
        requestListener: RequestListener<Drawable>
    ) {
        // This works like the listener variant above but adds separate error and placeholder
        // images. If the listener handles a failure by returning true, the error image is not
        // shown.
        val options1 = RequestOptions()
            .error(defaultError).placeholder(defaultPlaceholder)
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .asDrawable()
                .load(doUrl(url))
                .apply(options1)
                .listener(requestListener)
                .into(imageView1)
        }
    }

    /**
     * 加载圆角图
     *
     * @param url         图片的url  可以是具体的图片的resID 、File、Uri、字符串Url或者其他来源的url
     * @param imageView   目的控件
     * @param roundRadius 圆角大小
     */
    fun loadRoundUrl(
        url: Any,
        imageView: ImageView,
        roundRadius: Int
    ) {
        // RoundedCorners takes its radius in pixels and accepts only values greater than zero. No
        // other transformation is set, so the corners are cut into the decoded bitmap itself.
        val options = RequestOptions.bitmapTransform(RoundedCorners(roundRadius))
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options)
                .into(imageView1)
        }
    }

    /**
     * 加载圆角图
     *
     * @param url         图片的url  可以是具体的图片的resID 、File、Uri、字符串Url或者其他来源的url
     * @param imageView   目的控件
     * @param roundRadius 圆角大小
     */
    fun loadRoundUrl(
        url: Any,
        imageView: ImageView,
        roundRadius: Int,
        defaultRes: Int
    ) {
        // The placeholder and error image come from the same options, but Glide applies the
        // rounding only to the loaded image, so they keep square corners.
        val options1 = RequestOptions.bitmapTransform(RoundedCorners(roundRadius))
            .error(defaultRes).placeholder(defaultRes)
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options1)
                .into(imageView1)
        }
    }

    /**
     * 加载Gif图
     *
     * @param url
     * @param imageView
     */
    fun loadGifUrl(
        url: Any,
        imageView: ImageView
    ) {
        // Loading as a Drawable lets Glide decode an animated GIF into a drawable that plays in
        // the view, and still images load as usual.
        val options = RequestOptions()
        val imageViewSoftReference = SoftReference(imageView)
        val imageView1 = imageViewSoftReference.get()
        if (imageView1 != null) {
            Glide.with(imageView)
                .load(doUrl(url))
                .apply(options)
                .into(imageView1)
        }
    }

    fun clearDiskCache() {
    }

    fun clearMemory() {
    }
}
