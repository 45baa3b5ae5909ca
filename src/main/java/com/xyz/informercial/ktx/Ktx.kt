package com.xyz.informercial.ktx

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.cj.module_base.util.encryption.AESUtilsExt
import com.cj.webapp_Start.sp_network.KeyMap
import com.cj.webapp_Start.sp_network.ParamsGenerator
import com.xyz.informercial.listener.DownloadFileListener
import com.xyz.informercial.utils.EmptyUtils
import com.xyz.informercial.utils.sm4.Sm4Util
import com.xyz.informercial.utils.toast.ZToastUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import okio.Buffer

/**
 * Each conversion widens the number to Float before SizeUtils sees it, so a value such as 1.5
 * keeps its fraction.
 */
val Number.dp2px get() = SizeUtils.dp2px(this.toFloat())
val Number.px2dp get() = SizeUtils.px2dp(this.toFloat())
val Number.sp2px get() = SizeUtils.sp2px(this.toFloat())
val Number.px2sp get() = SizeUtils.px2sp(this.toFloat())

fun Context.color(color: Int) = ContextCompat.getColor(this, color)
/**
 * Unlike Context.color, this resolves against whichever activity ActivityUtils reports on top at
 * call time.
 */
fun Int.color() = ContextCompat.getColor(ActivityUtils.getTopActivity(), this)
fun Context.string(string: Int): String = resources.getString(string)
fun Int.string(): String = ActivityUtils.getTopActivity().resources.getString(this)

/**
 * The regex matches leading and trailing whitespace only, so "  ab c " becomes "ab c". When
 * EmptyUtils reports the string empty, the result is an empty string.
 */
fun String.regexSpace(): String = if (EmptyUtils.isNotEmpty(this))
    Pattern.compile("^\\s*|\\s*$").matcher(this).replaceAll("") else ""

/**
 * HALF_UP rounds a half away from zero, so 0.25 gives "0.3" and -0.25 gives "-0.3".
 */
fun Double.oneDecimal(): String = DecimalFormat("0.0").apply {
    roundingMode = RoundingMode.HALF_UP
}.format(this)

fun String.oneDecimal(): String = toDouble().oneDecimal()

fun Double.twoDecimal(): String = DecimalFormat("0.00").apply {
    roundingMode = RoundingMode.HALF_UP
}.format(this)

fun String.twoDecimal(): String = toDouble().twoDecimal()

/**
 * 2.5 gives "3" and -2.5 gives "-3".
 */
fun Double.noDecimal(): String = DecimalFormat("0").apply {
    roundingMode = RoundingMode.HALF_UP
}.format(this)

fun String.noDecimal(): String = toDouble().noDecimal()

/**
 * Formats to two places, then drops a ".00" suffix. So 3.0 gives "3" and 3.456 gives "3.46", but
 * 3.5 stays "3.50" because "3.50" ends in neither ".00" nor ".0".
 */
fun Double.twoOrNoneDecimal(): String {
    var s = DecimalFormat("0.00").apply {
        roundingMode = RoundingMode.HALF_UP
    }.format(this)
    s = if (!TextUtils.isEmpty(s) && s.endsWith(".00"))
        s.substring(0, s.length - 3)
    else if (!TextUtils.isEmpty(s) && s.endsWith(".0"))
        s.substring(0, s.length - 2)
    else
        s
    return s
}

fun String.twoOrNoneDecimal(): String = toDouble().twoOrNoneDecimal()

/**
 * content is turned into text with toString, and isCenter is passed on to ZToastUtils unchanged.
 */
fun toast(content: Any?, isCenter: Boolean = false) = ZToastUtils.showShort(content?.toString(), isCenter)
fun Any?.toast() = toast(this)
fun toastLong(content: Any?, isCenter: Boolean = false) = ZToastUtils.showLong(content?.toString(), isCenter)

/**
 * Writes the bitmap as a JPEG at quality 95 into the app's own DCIM folder, named by the current
 * time in milliseconds. On Android Q and above it then adds a MediaStore row under DCIM and copies
 * the file's bytes into it. Below Q it asks the media scanner to index the file where it is.
 */
@Throws(FileNotFoundException::class)
fun Context.saveFile(bitmap: Bitmap) {
    //创建图片文件保存的文件夹
    val storePath = File(getExternalFilesDir(""), Environment.DIRECTORY_DCIM)
    if (!storePath.exists()) storePath.mkdirs()
    //创建图片文件
    val imageFile = File(storePath, "${System.currentTimeMillis()}.jpg")
    val out = FileOutputStream(imageFile)
    // The MIME type comes from the ".jpg" name alone, through getMimeType below.
    val mimeType = getMimeType(imageFile)
    //将图片文件写入文件
    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
    //更新保存的信息
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val displayName = imageFile.name
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }
        val contentResolver = contentResolver
        val insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // A null Uri means MediaStore refused the row; a failure toast is shown and nothing is
        // copied.
        if (insert == null) {
            toast("图片保存失败")
            return
        }
        try {
            // The JPEG in app storage is not deleted, so after a successful copy the image exists
            // both there and in the shared DCIM collection.
            contentResolver.openOutputStream(insert)!!.let { outputStream ->
                FileInputStream(imageFile).let { inputStream ->
                    FileUtils.copy(inputStream, outputStream)
                    inputStream.close()
                    outputStream.close()
                    toast("图片保存成功")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    } else {
        // The scan callback receives the scanned path and its content Uri, and shows both in a
        // toast.
        MediaScannerConnection.scanFile(
            Utils.getApp(), arrayOf(imageFile.path), arrayOf(mimeType)
        ) { path, uri -> toast("图片已成功保存到" + path + "___" + uri) }
    }
}

/**
 * Only the extension in file.name is used for the lookup, through the JDK file-name map; the
 * file's contents are never read.
 */
fun getMimeType(file: File): String {
    val fileNameMap = URLConnection.getFileNameMap()
    return fileNameMap.getContentTypeFor(file.name)
}

val gson = GsonBuilder().disableHtmlEscaping().create()

fun <T> fromJsonObj(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)

/**
 * reified T lets the anonymous TypeToken keep the element type, so Gson builds objects of T rather
 * than generic maps.
 */
inline fun <reified T> fromJsonList(array: String?): List<T> = gson.fromJson(array, object : TypeToken<List<T>>() {}.type)
inline fun <reified T> fromJsonMap(array: String?): Map<String, T> = gson.fromJson(array, object : TypeToken<Map<String, T>>() {}.type)

fun <T> toJson(obj: T): String = gson.toJson(obj)

fun Context.activityIsPortrait(): Boolean = Configuration.ORIENTATION_PORTRAIT == resources.configuration.orientation

/**
 * 通知系统相册发生变化
 */
fun Context.notifyGallery(path: String) {
    MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
}

/**
 * Reads the whole file into a buffer sized by available(), then XORs every byte after the first
 * with the first byte. The output keeps the full length, so its last byte stays 0: bytes
 * [k,a,b,c,d] give [a^k,b^k,c^k,d^k,0]. Any failure, including a null path or a missing file,
 * returns an empty array.
 */
fun String?.decodeIMGFileToString(): ByteArray {
    val startTime = System.currentTimeMillis()
    var fis: FileInputStream? = null
    val result = try {
        fis = FileInputStream(this)
        val available = fis.available()
        val bufferByte = ByteArray(available)
        fis.read(bufferByte)
        // 首字节为异或密钥，其余字节逐一异或还原
        val key = bufferByte[0]
        ByteArray(available).apply {
            for (j in 1 until available) {
                this[j - 1] = (bufferByte[j].toInt() xor key.toInt()).toByte()
            }
        }
    } catch (e: Throwable) {
        try {
            e.printStackTrace()
        } finally {
            fis?.close()
        }
        // Elapsed time is logged only on the failure path.
        val endTime = System.currentTimeMillis()
        LogUtils.e("decodeFileTime = ${endTime - startTime}")
        return ByteArray(0)
    }
    fis?.close()
    return result
}

/**
 * Starts a fresh MainScope, does the I/O on Dispatchers.IO and calls every listener method on
 * Main. Order is start, then progress after each chunk of up to 4096 bytes, then success or error.
 * end runs from the outer finally on every exit, and the scope is then cancelled, so each call
 * uses its own scope once.
 */
fun downloadFile(url: String, path: String, listener: DownloadFileListener) {
    val scope = MainScope()
    scope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            listener.start()
        }
        val file = File(path)
        var conn: HttpURLConnection? = null
        try {
            // Any existing file at path is replaced by an empty one before connecting, so a failed
            // run leaves an empty or partial file there.
            if (file.exists()) file.delete()
            file.createNewFile()
            conn = URL(url).openConnection() as HttpURLConnection?
            if (conn == null) return@launch
            conn.apply {
                instanceFollowRedirects = true
                requestMethod = "GET"
                connectTimeout = 8000
                readTimeout = 5000
                doInput = true
                doInput = true
                useCaches = false
            }.run {
                // 302 and 301 are handled here: the Location header starts a new downloadFile call
                // with the same path and listener. This call returns, so its finally still fires
                // end while the new call fires its own start.
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    val location = getHeaderField("Location")
                    val newUrl = URL(location).toString()
                    downloadFile(newUrl, path, listener)
                    return@launch
                }
                // Both 200 and 206 count as success; any other code goes to listener.error and the
                // download stops.
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    Log.d("downloadFile", "服务器错误：$responseCode")
                    withContext(Dispatchers.Main) {
                        listener.error("服务器错误：$responseCode")
                    }
                    return@launch
                }
            }
            // contentLength is -1 when the server does not send a length. In that case 1024
            // becomes the divisor for progress.
            var fileSize = conn.contentLength.toLong()
            if (fileSize < 0) {
                Log.d("downloadFile", "无法获取文件大小")
                fileSize = 1024
            }
            var fileSizeDownoladed = 0L
            val inputStream = conn.inputStream
            val fos = FileOutputStream(file)
            val buffer = ByteArray(4096)
            try {
                var len: Int = inputStream.read(buffer)
                while (len != -1) {
                    fos.write(buffer, 0, len)
                    fileSizeDownoladed += len.toLong()
                    // p is cumulative bytes times 100 over fileSize. For example, 8192 bytes read
                    // of a 16384-byte file gives 50.
                    withContext(Dispatchers.Main) {
                        //更新进度条，展示进度
                        val p = (fileSizeDownoladed * 100 / fileSize).toInt()
                        listener.progress(p, fileSize)
                    }
                    len = inputStream.read(buffer)
                }
                Log.d("downloadFile", "下载成功:" + file.name)
                withContext(Dispatchers.Main) {
                    //文件下载完成回调
                    listener.success(path)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.d("downloadFile", "下载失败:" + file.name)
                withContext(Dispatchers.Main) {
                    listener.error(e.message.toString())
                }
            } finally {
                fos.flush()
                fos.close()
                inputStream.close()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d("downloadFile", "下载失败:" + file.name)
            withContext(Dispatchers.Main) {
                listener.error(e.message.toString())
            }
        } finally {
            conn?.disconnect()
            withContext(Dispatchers.Main) {
                listener.end()
            }
            scope.cancel()
        }
    }
}

/**
 * Takes the receiver's UTF-8 bytes and passes them to Sm4Util.encrypt with the Base64-decoded key.
 * The result is Base64-encoded with newlines and tabs removed, so it fits on one header line. If
 * any step throws, key itself is returned unchanged.
 */
fun String.encodeHeaders(key: String): String {
    var encodeKey = key
    try {
        val headers = this.toByteArray()
        encodeKey = Base64.encodeToString(
            Sm4Util.encrypt(headers, Base64.decode(key, Base64.DEFAULT)), Base64.DEFAULT
        ).trim().replace("\n", "").replace("\t", "")
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return encodeKey
}

/**
 * If the parsed map has a non-null "data" entry, only that value is serialized again; otherwise
 * the whole map is. Gson reads numbers as Double, so {"data":{"id":1}} reaches ParamsGenerator as
 * {"id":1.0}. JSON null input yields null.
 */
fun String.requestEncrypt(): String? {
    return with(gson.fromJson<Map<String, Any?>>(this, Map::class.java as Type)) {
        this?.let {
            if (get("data") == null) {
                val json = gson.toJson(this)
                ParamsGenerator(json).buildRequestData()
            } else {
                val data = get("data")
                val toJson = gson.toJson(data)
                ParamsGenerator(toJson).buildRequestData()
            }
        }
    }
}

/**
 * 响应结果解密
 */
@Throws(IOException::class) fun Response.responseDecrypt(): String? {
    val resp: MutableMap<String?, Any?>?
    val response = body
    // string() consumes the OkHttp body, so it cannot be read again from this Response.
    val message = response?.string() ?: ""
    // The request body is written out and parsed back into a ParamsGenerator, to recover the key
    // under which KeyMap stored this request's AES key.
    val requestBuffer = Buffer()
    request.body?.writeTo(requestBuffer)
    val params = requestBuffer.readString(Charset.forName("UTF-8"))
    val paramsGenerator = gson.fromJson(params, ParamsGenerator::class.java)
    // Returns the rewritten JSON on success and null when parsing gives null or decryption fails.
    // Returns an empty string when any step throws, for example when "data" is missing or is not a
    // String.
    try {
        resp = gson.fromJson(message, Map::class.java as Type)
        if (resp != null) {
            val respData = resp["data"] as String
            // The KeyMap entry is removed only after a successful decrypt.
            val aesKey = KeyMap.instance.getKey(paramsGenerator.key ?: "")
            val decryptData = AESUtilsExt.decryptBase64(respData, aesKey)
            return if (decryptData != null) {
                KeyMap.instance.remove(paramsGenerator.key ?: "")
                // The decrypted text is parsed back into objects, so the returned JSON holds data
                // as structured JSON, not as a quoted string. Numbers become Double, so
                // {"code":0,"data":"…"} comes back as {"code":0.0,"data":{…}}.
                resp["data"] = fromJsonObj(decryptData, Any::class.java) as Any
                gson.toJson(resp)
            } else
                null
        }
        return null
    } catch (e: Throwable) {
        e.printStackTrace()
    } finally {
        requestBuffer.close()
    }
    return ""
}
