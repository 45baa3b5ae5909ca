/*
 * Shared top-level helpers: one Gson instance for JSON conversion, unit and resource conversions
 * through SizeUtils and ContextCompat (the resource ones resolve through the current top
 * activity), toast shortcuts, and typed wrappers that post, set and observe LiveDataBus values by
 * string key. It also writes a Bitmap to a JPEG file and registers it with the media store.
 * Finally it reads files whose first byte is XORed with each following byte. Observers cast each
 * payload to the type they expect, so a poster and its observers must agree on the key and the
 * type.
 */
package com.cj.module_base.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.MediaStore
import android.util.Pair
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.cj.module_base.bean.CoverBean
import com.cj.module_base.util.toast.ZToastUtils
import com.jalvivo.mh.webapps.utils.LanguageShowUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import kotlin.experimental.xor

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/**
 * 根据key获取多语系
 * @receiver String
 * @return String
 */
fun String.language(): String {
    // When no translation exists the key itself is shown, so an unknown key "title" displays as
    // "title".
    val byKey = LanguageShowUtils.getInstance().getLanguageByKey(this)
    return byKey ?: this
}

/**
 * The extension above compiles to a static language(String), the same JVM signature as this
 * function, so the JvmName is required to avoid a declaration clash.
 */
@JvmName("languageOf")
fun language(text: String): String = text.language()

fun Number.toLong() = toLong()

//把R资源转换成String
fun @receiver:StringRes Int.string() = ActivityUtils.getTopActivity().getString(this)

//dp转px
val Number.dp2px: Int
    get() = SizeUtils.dp2px(toFloat())

/**
 * Float.getDp2px() and getDp2px(Float) would both compile to getDp2px(float); the JvmName keeps
 * them apart.
 */
@JvmName("dp2pxOf")
fun Float.getDp2px(): Int = SizeUtils.dp2px(this)

fun getDp2px(dp: Float): Int = SizeUtils.dp2px(dp)

//px转dp
val Number.px2dp: Int
    get() = SizeUtils.px2dp(toFloat())

//sp转px
val Number.sp2px: Int
    get() = SizeUtils.sp2px(toFloat())

//px转sp
val Number.px2sp: Int
    get() = SizeUtils.px2sp(toFloat())

//把R颜色值转换成int
fun Context.color(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

//把R颜色值转换成int
fun @receiver:ColorRes Int.color(): Int = ContextCompat.getColor(ActivityUtils.getTopActivity(), this)

/**
 * @receiver Context
 * @param bitmap Bitmap
 * @param filePath File
 * @param fileName String
 */
fun Context.saveFile(bitmap: Bitmap, filePath: File, fileName: String) {
    // ".jpg" is always appended, so fileName "a" becomes a.jpg inside filePath, replacing any file
    // already there.
    val reFile = File(filePath, "$fileName.jpg")
    val fo = FileOutputStream(reFile)
    // The type is looked up from the .jpg extension in the JDK's file name map and is reused for
    // the media store row or the scan.
    val mimeType = getMimeType(reFile)
    // Quality 100 is the highest JPEG setting; the stream is closed before the file is read back
    // for copying.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo)
    fo.close()

    // From Q on, the file's bytes are copied into a new row of the shared images collection; below
    // Q, the existing file path is handed to the media scanner instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
            // On Q and above a copy goes into the shared images collection
            val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, reFile.name)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            })
            // Returning here also skips the bitmap recycle at the end of the function.
            if (uri == null) {
                LogUtils.e("图片保存失败")
                return
            }
            val outputStream = contentResolver.openOutputStream(uri)!!
            val fis = FileInputStream(reFile)
            FileUtils.copy(fis, outputStream)
            fis.close()
            outputStream.close()
            LogUtils.e("图片保存成功")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    } else {
        // The callback runs asynchronously once scanning completes, after this function has
        // already returned.
        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(reFile.path), arrayOf(mimeType)) { path, _ ->
            LogUtils.e("图片已成功保存到$path")
        }
    }
    // The bitmap is recycled on every path that reaches this point, so callers must not draw it
    // afterwards.
    if (!bitmap.isRecycled) {
        bitmap.recycle() //记得释放资源，否则会内存溢出
    }
}

fun getMimeType(file: File): String {
    val fileNameMap = URLConnection.getFileNameMap()
    return fileNameMap.getContentTypeFor(file.name)
}

/**
 *
 * @param content Any?
 * @return Unit
 */
fun showToast(content: Any?) {
    // The string template turns null into "null" and any other object into its toString().
    ZToastUtils.showShort("$content")
}

/**
 * 矩形toast
 * @param content Any?
 * @param isTop Boolean
 */
fun showToastTop(content: Any?, isTop: Boolean = true) {
    ZToastUtils.showShortTop("$content", isTop)
}

/**
 *发送LiveEventBus事件
 * @param key String?
 * @param value T
 */
fun <T> livePostValue(key: String?, value: T) {
    // Posts the value, whereas liveSetValue assigns value directly on the same key.
    LiveDataBus.get().with(key).postValue(value)
}

fun livePostValueFloat(key: String?, value: Pair<Float, Float>) {
    LiveDataBus.get().with(key).postValue(value)
}

fun livePostValue(key: String?) {
    // The fixed "myKey" payload acts only as a signal; the no-argument liveObserve ignores it.
    LiveDataBus.get().with(key).postValue("myKey")
}

fun livePostValueString(key: String?, value: String) {
    LiveDataBus.get().with(key).postValue(value)
}

fun <T> liveSetValue(key: String?, value: T) {
    LiveDataBus.get().with(key).value = value
}

fun liveSetValue(key: String?) {
    LiveDataBus.get().with(key).value = "myKey"
}

/**
 * every time can receive the event data
 * @receiver LifecycleOwner
 * @param key String?
 * @param block Function1<T, Unit>
 * @return Unit
 */
inline fun <reified T> LifecycleOwner.liveObserve(key: String?, crossinline block: (T) -> Unit) {
    LiveDataBus.get().with(key).observe(this@liveObserve) {
        // With reified T this is a checked cast, so a payload of another type throws
        // ClassCastException inside the observer.
        block(it as T)
    }
}

fun LifecycleOwner.liveObserveFloat(key: String?, block: (Pair<Float, Float>) -> Unit) {
    // The payload is cast to android.util.Pair, matching livePostValueFloat.
    LiveDataBus.get().with<Any>(key).observe(this, {
        block(it as Pair<Float, Float>)
    })
}

fun LifecycleOwner.liveObserve(key: String?, block: () -> Unit) {
    LiveDataBus.get().with<Any>(key).observe(this, {
        block()
    })
}

fun LifecycleOwner.liveObserveString(key: String?, block: (String) -> Unit) {
    LiveDataBus.get().with<Any>(key).observe(this, {
        block(it as String)
    })
}

/**
 * 相当于注册成了观察者，发送数据时一直执行
 * @receiver LifecycleOwner
 * @param key String?
 * @param isOneAccept Boolean
 * @param block Function1<T, Unit>
 */
inline fun <reified T> LifecycleOwner.liveObserveSticky(key: String?, isOneAccept: Boolean = false, crossinline block: (T) -> Unit) {
    // isOneAccept is passed straight through to observeSticky and defaults to false.
    LiveDataBus.get().with<Any>(key).observeSticky(this, isOneAccept, {
        block(it as T)
    })
}

/**
 *
 * @receiver LifecycleOwner
 * @param key String?
 * @param isOneAccept Boolean
 * @param block Function1<CoverBean, Unit>
 */
fun LifecycleOwner.liveObserveStickyCover(key: String?, isOneAccept: Boolean = false, block: (CoverBean) -> Unit) {
    LiveDataBus.get().with<Any>(key).observeSticky(this, isOneAccept, {
        block(it as CoverBean)
    })
}

/**
 * A 0 resource id leaves that side without a drawable.
 */
fun TextView.setTextImgRes(leftImage: Int = 0, topImage: Int = 0, rightImage: Int = 0, bottomImage: Int = 0) {
    this.setCompoundDrawablesWithIntrinsicBounds(leftImage, topImage, rightImage, bottomImage)
}

/**
 * 解码
 * @receiver String? 文件路径
 * @return String
 */
fun String?.decodeFileToString(): String {
    val startTime = System.currentTimeMillis()
    var inputStream: FileInputStream? = null
    try {
        // A null path or missing file throws here; the exception is caught and "" is returned.
        inputStream = FileInputStream(this)
        // available() is taken as the whole file size, and a single read is relied on to fill the
        // buffer.
        val length = inputStream.available()
        val b = ByteArray(length)
        inputStream.read(b)
        // The first byte is the key; each later byte is XORed with it and moved one index left,
        // e.g. key 5 and byte 7 give 7 xor 5 = 2 at index 0.
        val sByte = b[0]
        val decodeByte = ByteArray(length)
        for (i in 1 until (length - 1)) {
            decodeByte[i - 1] = (b[i] xor (sByte)).toByte()
        }
        return String(decodeByte)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        inputStream?.close()
    }
    LogUtils.e("decodeFileTime = " + (System.currentTimeMillis() - startTime))
    return ""
}


/**
 * img 专用 解码路径解码
 * @receiver String? 文件路径
 * @return ByteArray
 */
fun String?.decodeIMGFileToString(): ByteArray {
    val startTime = System.currentTimeMillis()
    var inputStream: FileInputStream? = null
    try {
        inputStream = FileInputStream(this)
        val length = inputStream.available()
        val b = ByteArray(length)
        inputStream.read(b)
        val sByte = b[0]
        val decodeByte = ByteArray(length)
        // Every byte after the key is decoded into index i - 1.
        for (i in 1 until length) {
            decodeByte[i - 1] = (b[i] xor (sByte)).toByte()
        }
        return decodeByte
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        inputStream?.close()
    }
    LogUtils.e("decodeFileTime = " + (System.currentTimeMillis() - startTime))
    return byteArrayOf()
}

/**
 * Gives Java callers a distinct static name next to the String? extension of the same name.
 */
@JvmName("decodeIMGFileOf")
fun decodeIMGFileToString(path: String?): ByteArray = path.decodeIMGFileToString()

/**
 *
 * 解码方法 - img 专用
 * @receiver ByteArray 进入需要解码的ByteArray
 * @return ByteArray
 */
fun ByteArray.decodeIMGFileToString(): ByteArray {
    val startTime = System.currentTimeMillis()
    try {
        val b = this
        val length = b.size
        // An empty array throws on b[0]; the exception is caught and an empty array is returned.
        val sByte = b[0]
        val decodeByte = ByteArray(length)
        for (i in 1 until length) {
            decodeByte[i - 1] = (b[i] xor (sByte)).toByte()
        }
        return decodeByte
    } catch (e: Exception) {
        e.printStackTrace()
    }
    LogUtils.e("decodeFileTime = " + (System.currentTimeMillis() - startTime))
    return byteArrayOf()
}

/**
 * 根据类型解析json
 * @param json String?
 * @param clazz Class<T>
 * @return T
 */
fun <T> fromJsonObj(json: String?, clazz: Class<T>): T {
    // A null json string makes Gson return null even though T is declared non-null.
    return gson.fromJson(json, clazz)
}

/**
 *
 * @param array String?
 * @return ArrayList<T>?
 */
inline fun <reified T> fromJsonList(array: String?): ArrayList<T>? {
    // The anonymous TypeToken captures the reified T, so Gson builds elements of T rather than
    // generic maps.
    return gson.fromJson(array, object : TypeToken<ArrayList<T>>() {}.type)
}

/**
 *
 * @param array String?
 * @return Map<String, T>?
 */
inline fun <reified T> fromJsonMap(array: String?): Map<String, T>? {
    // JSON object keys become the map's String keys and each value is parsed as T.
    return gson.fromJson(array, object : TypeToken<Map<String, T>>() {}.type)
}

/**
 *
 * @param obj T
 * @return String
 */
fun <T> toJson(obj: T): String {
    // A null obj serializes to the text "null".
    return gson.toJson(obj)
}
