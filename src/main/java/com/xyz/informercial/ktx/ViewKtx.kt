/*
 * Extension helpers for text views, bitmaps, image loading, inflation, click throttling and scroll
 * state. A String URL containing "-ssl" is not loaded directly: it is downloaded through
 * downloadFile into an images folder under the external cache dir, read back as bytes with
 * decodeIMGFileToString, and handed to GlideManager; other models go to GlideManager unchanged. A
 * zero-length cached file is deleted and fetched again, and a cached file Glide fails to load is
 * deleted and fetched once more. decodePic follows the same cache path but hands data to a
 * callback instead of a view.
 */
package com.xyz.informercial.ktx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xyz.informercial.R
import com.xyz.informercial.listener.DownloadFileListener
import com.xyz.informercial.utils.DoubleUtils
import com.xyz.informercial.utils.GlideManager
import java.io.File

class ViewKtx {

}

//禁用同时按的高亮色   Link 一定要可点的( point any touch)

fun TextView.spanClickBackground(@ColorInt highlightColor: Int = R.color.transparent.color()) {
    // LinkMovementMethod makes clickable spans respond to taps; the highlight color is what shows
    // under a pressed span.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = highlightColor
}

//设置textview的左右上下图片，默认不显示
fun TextView.setTextImgRes(@DrawableRes leftImage: Int = 0,@DrawableRes topImage: Int = 0,@DrawableRes rightImage: Int = 0,@DrawableRes bottomImage: Int = 0) {
    // A resource id of 0 leaves that side empty, so any side not passed is cleared; bounds come
    // from each drawable's intrinsic size.
    setCompoundDrawablesWithIntrinsicBounds(leftImage,topImage,rightImage,bottomImage)
}

fun TextView.setTextColorRes(@ColorRes resId:Int) {
    setTextColor(ContextCompat.getColor(context,resId))
}

/**
 * Null and already recycled bitmaps are left alone; an error from recycle is printed, not thrown.
 */
fun Bitmap?.goRecycled() {
    try {
        if (null != this && !this.isRecycled) {
            this.recycle()
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

/**
 * The callback gets Pair(url, null) when the URL can be loaded as it is, or Pair(null, bytes) with
 * the cached file's data for a "-ssl" URL.
 */
fun decodePic(context:Context,url: String,callBack: (Pair<String?,ByteArray?>) -> Unit) {
    try {
        if (url.contains("-ssl")) {
            val filePath = File(context.externalCacheDir,"images")
            try {
                if (!filePath.exists()) {
                    filePath.mkdirs()
                }
                // The cache file is named by the text after the last "/", so "a/b/pic-ssl.png" is
                // stored as pic-ssl.png and two URLs ending in the same name share one file.
                val imgPath= File(filePath,url.substringAfterLast("/"))
                if (!imgPath.exists()) {
                    if (!filePath.exists()) {
                        filePath.mkdirs()
                    }
                    downSslImage(url,imgPath) { path ->
                        val bytes=path.decodeIMGFileToString()
                        callBack(Pair(null,bytes))
                    }
                } else {
                    // A zero-length file counts as missing: it is deleted and downloaded again.
                    if (imgPath.length()!=0L) {
                        val bytes=imgPath.absolutePath.decodeIMGFileToString()
                        callBack(Pair(null,bytes))
                    } else {
                        imgPath.delete()

                        if (!filePath.exists()) {
                            filePath.mkdirs()
                        }
                        downSslImage(url,imgPath) { path ->
                            val bytes=path.decodeIMGFileToString()
                            callBack(Pair(null,bytes))
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } else {
            callBack(Pair(url,null))
        }
    } catch (t: Throwable) {
        t.printStackTrace()

        // On an error outside the cache branch the caller gets the URL alone, to load it directly.
        callBack(Pair(url,null))
    }
}

/**
 * Only a String containing "-ssl" takes the cache path; every other model goes straight to
 * GlideManager.loadUrl.
 */
fun ImageView.loadUrl(url: Any,@DrawableRes defaultRes: Int = 0) {
    try {
        if (url is String && url.contains("-ssl")) {
            val filePath = File(context.externalCacheDir,"images")
            try {
                if (!filePath.exists()) {
                    filePath.mkdirs()
                }
                val imgPath= File(filePath,url.substringAfterLast("/"))
                if (!imgPath.exists()) {
                    if (!filePath.exists()) {
                        filePath.mkdirs()
                    }
                    // count 0 marks the first attempt, which leaves one retry if Glide later fails
                    // on the file.
                    downSslImage(url,imgPath,defaultRes,0)
                } else {
                    if (imgPath.length()!=0L) {
                        loadSslImage(url,imgPath.absolutePath,defaultRes,0)
                    } else {
                        imgPath.delete()
                        if (!filePath.exists()) {
                            filePath.mkdirs()
                        }
                        downSslImage(url,imgPath,defaultRes,0)
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } else {
            GlideManager.loadUrl(url,this,defaultRes)
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

/**
 * Only success is overridden here; once the file is saved it is loaded into this view with the
 * same count.
 */
private fun ImageView.downSslImage(url: String, filePath: File, @DrawableRes defaultRes: Int = 0, count:Int) {
    downloadFile(url,filePath.absolutePath, object :
        DownloadFileListener {
        override fun success(path:String) {
            loadSslImage(url,path,defaultRes,count)
        }
    })
}

private fun downSslImage(url: String, filePath: File, callBack: (path:String) -> Unit) {
    downloadFile(url,filePath.absolutePath, object :
        DownloadFileListener {
        override fun success(path:String) {
            callBack(path)
        }
    })
}

private fun ImageView.loadSslImage(url: String,filePath:String, @DrawableRes defaultRes: Int = 0,count:Int) {
    try {
        val bytes=filePath.decodeIMGFileToString()
        // The bytes are decoded here only to check they form an image; if decodeByteArray returns
        // null, nothing is loaded and the view is left unchanged.
        val bitmap= BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (null != bitmap) {
            // Glide decodes the bytes into a bitmap of its own, so the view never draws the one
            // recycled below.
            GlideManager.loadUrl(bytes,this,defaultRes,defaultRes,object :
                RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    Log.i("loadSslImage","加载失败：$filePath")

                    // Deleting the file means the next load finds no cache and downloads again.
                    File(filePath).delete()

                    // Glide reports failure, so the decoded bitmap is freed here;
                    // the cached file was deleted just above, so a fresh download starts from an
                    // empty slot.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    // The first attempt (count 0) allows one re-download with count 1; a failure
                    // on that attempt stops here, so a bad file does not loop.
                    if (count<1) {
                        downSslImage(url,File(filePath),defaultRes,1)
                    }

                    // Returning false lets Glide go on with its own failure handling, such as
                    // showing the error drawable.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    Log.i("loadSslImage","加载成功：$filePath")

                    this@loadSslImage.run {
                        // The decoded check copy is recycled at once for a view not attached,
                        // and when an attached view leaves the window.
                        if (!ViewCompat.isAttachedToWindow(this)) {
                            if (!bitmap.isRecycled) {
                                bitmap.recycle()
                            }
                        } else {
                            this.addOnAttachStateChangeListener(object :
                                View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(p0: View) {
                                }

                                override fun onViewDetachedFromWindow(p0: View) {
                                    // The listener removes itself so the check bitmap is recycled
                                    // on the first detach only.
                                    p0.removeOnAttachStateChangeListener(this)

                                    if (!bitmap.isRecycled) {
                                        bitmap.recycle()
                                    }
                                }
                            })
                        }
                    }

                    // Returning false lets Glide set the drawable on the view as usual.
                    return false
                }
            })
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

fun ImageView.loadAvatarUrl(url: Any,@DrawableRes defaultRes: Int = 0) {
    try {
        GlideManager.loadAvatarUrl(url, this, defaultRes)
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

fun ImageView.loadGifUrl(url: Any) {
    // Unlike loadAvatarUrl there is no try/catch here, so an exception from GlideManager reaches
    // the caller.
    GlideManager.loadGifUrl(url, this)
}

fun Context.inflate(@LayoutRes id: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View {
    // With the default null root, layout_ attributes on the XML root are ignored until the view is
    // added to a parent.
    return LayoutInflater.from(this).inflate(id, root, attachToRoot)
}

//防止快速重复点击
fun View.clickSingleListener(click: View.OnClickListener) {
    setOnClickListener {
        // The view is passed to DoubleUtils; a click it reports as too fast is dropped before the
        // wrapped listener runs.
        if (DoubleUtils.isFastDoubleClick(this@clickSingleListener)) {
            return@setOnClickListener
        }
        click.onClick(it)
    }
}

fun RecyclerView.scrollToTopOrBottomListener(callBack: (top:Boolean,bottom:Boolean)->Unit){
    // canScrollVertically(-1) false means the list is at the top and (1) false means at the
    // bottom; a list shorter than the view reports both as true.
    setOnScrollChangeListener{_,_,_,_,_->
        callBack(!this.canScrollVertically(-1),!this.canScrollVertically(1))
    }
}

fun ViewPager2.disEnabledOverScrollMode(){
    (getChildAt(0) as? RecyclerView)?.overScrollMode=RecyclerView.OVER_SCROLL_NEVER
}
/**
 * Converts dp to whole pixels with SizeUtils from the utilcode library.
 */
fun getDp2px(dp: Float): Int = com.blankj.utilcode.util.SizeUtils.dp2px(dp)
