/*
 * Downloads APKs, cover images and sound files over HttpURLConnection and reports progress to
 * listener callbacks. downApkFile works out the target file in the public Downloads/apk folder and
 * skips the download when a complete copy is already there. downloadImg and downloadSound each run
 * on a GlobalScope IO coroutine and switch to the main dispatcher for every callback.
 * downloadSound also keeps a JSON list of finished sound paths in preferences, through
 * hasSoundCache and saveSoundCache, and counts a file as cached only when it exists and its path
 * is in that list.
 */
@file:JvmName("DownloadManagerKt")

package com.cj.webapp_Start.utils

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.cj.module_base.base.WebCons
import com.cj.module_base.util.ZSpUtils
import com.cj.module_base.util.gson
import com.cj.module_base.util.toJson
import com.cj.webapp_Start.listener.DownloadSoundListener
import com.cj.webapp_Start.sp_network.DownloadApkListener
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadManager

private const val TAG = "downloadApk"

/**
 * 下载文件
 */
fun FragmentActivity.downApkFile(
    downUrl: String?,
    fileSize: Long?, downloadApkListener: DownloadApkListener
) {
    if (downUrl != null) {
        // The name is the last URL segment, cut at "-". For example, "app-v2-release.apk" becomes
        // "release.apk", and "game-.apk" splits into "game" and ".apk", which is rebuilt as
        // "game.apk".
        var fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1)
        if (fileName.contains("-")) {
            val nameArr = fileName.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            fileName = nameArr[nameArr.size - 1]
            if (fileName.equals(".apk", true)) {
                fileName = nameArr[0] + ".apk"
            }
        }
        val sdPath: File =  File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ), "apk"
        )
        if (!sdPath.exists()) {
            sdPath.mkdirs()
        }
        val fileFullPath = sdPath.absolutePath + "/" + fileName
        val apkFile = File(fileFullPath)
        // onStart fires before the cache check, so a cached file still gets onStart followed at
        // once by onFinish.
        downloadApkListener.onStart()
        // The existing file is reused only if a positive size was given and the length on disk
        // matches it exactly. Otherwise downloadFile is called with the same path.
        if (apkFile.exists() && (fileSize ?: 0L) > 0L) { // 文件是否已经下载完毕
            val apkFileLenght: Long = apkFile.length()
            if (apkFileLenght == fileSize) {
                downloadApkListener.onFinish(fileFullPath)
                return
            }
        }
        downloadFile(downUrl, fileFullPath, fileSize, downloadApkListener)
    }
}

fun downloadImg(
    url: String,
    path: String,
    downloadListener: DownloadApkListener?
) {
    // Any file already at the path is deleted before the download starts. If createNewFile fails,
    // the parent folders are created so that the output stream can make the file later.
    GlobalScope.launch(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
        } catch(e: Exception) {
            e.printStackTrace()
            file.parentFile?.mkdirs()
        }
        withContext(Dispatchers.Main) {
            downloadListener?.onStart()
        }
        try {
            val img_url: URL = URL(url)
            connection = img_url.openConnection() as HttpURLConnection
            connection.apply {
                instanceFollowRedirects = true
                requestMethod = "GET"
                connectTimeout = 8000 // 连接超时
                readTimeout = 5000 // 读取超时
                doInput = true
                doInput = true
                setUseCaches(false)
            }
            var responseCode: Int = connection.getResponseCode() // 网络连接获取到响应状态码
            // On a 301 or 302 response, the call recurses with the Location URL. That starts a new
            // coroutine, which deletes the file again and calls onStart a second time.
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // 重定向：按 Location 重新下载
                val url2 = URL(connection.getHeaderField("Location"))
                downloadImg(url2.toString(), path, downloadListener)
            } else if (responseCode == HttpURLConnection.HTTP_OK) { // 成功
                // contentLength is -1 when the server does not send a length, and it is used only
                // in the progress log.
                val fileLength = connection.contentLength.toLong()
                var count: Long = 0
                val `is`: InputStream = connection.inputStream // 输入流，准备获取文件
                val os = FileOutputStream(file) // 文件输出流 + 下载的文件的路径
                // Copies the response in 4 KB chunks until read returns -1, then reports the
                // absolute path through onFinish on the main thread.
                val buffer = ByteArray(4 * 1024)
                while (true) {
                    val len: Int = `is`.read(buffer)
                    if (len == -1) {
                        withContext(Dispatchers.Main) {
                            Logger.d("封面保存成功:"+ file.name)
                            downloadListener?.onFinish(file.absolutePath)
                        }
                        break
                    }
                    os.write(buffer, 0, len)
                    count += len.toLong()
                    Logger.d(TAG, "file download: $count of $fileLength")
                }
                os.flush() // 清除缓冲区
                os.close()
                `is`.close()
            } else {// 非重定向 非请求成功
                // Any other status code, or any exception, reports the same fixed error message on
                // the main thread.
                withContext(Dispatchers.Main) {
                    Logger.d("封面保存失败:"+ file.name)
                    downloadListener?.onError("下载失败")
                }
            }
        } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Logger.d("封面保存失败:"+ file.name)
            downloadListener?.onError("下载失败")
        }
            e.printStackTrace()
        } finally {
            // Runs on every path, including after a redirect, so each connection is released.
            connection?.disconnect() // 断开连接
        }
    }

}


fun downloadSound(
    url: String,
    callBack: (String) -> Unit = {},
    listener: DownloadSoundListener
) {
    GlobalScope.launch(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        var file = File(WebCons.SOUND_CACHE_FILE_PATH)
        if (!file.exists()) {
            file.mkdirs()
        }
        // The cache file name is the text after the last "/" in the URL, so two URLs ending in the
        // same segment share one file.
        val soundFile = File(file, url.substringAfterLast("/"))
        // On a cache hit only callBack runs, and the listener is not notified. A file that exists
        // but is missing from the list is deleted and downloaded again.
        if (soundFile.exists() && hasSoundCache(soundFile.absolutePath)) {
            withContext(Dispatchers.Main) {
                callBack.invoke(soundFile.absolutePath)
            }
            return@launch
        } else {
            if (soundFile.exists()) {
                soundFile.delete()
            }
            withContext(Dispatchers.Main) {
                listener.onStart()
            }
            try {
                val img_url: URL = URL(url)
                connection = img_url.openConnection() as HttpURLConnection
                connection.apply {
                    requestMethod = "GET"
                    connectTimeout = 8000 // 连接超时
                    readTimeout = 5000 // 读取超时
                }
                if (connection.responseCode == HttpURLConnection.HTTP_OK) { // 成功
                    val `is`: InputStream = connection.inputStream // 输入流，准备获取文件
                    val os = FileOutputStream(soundFile) // 文件输出流 + 下载的文件的路径
                    val buffer = ByteArray(4 * 1024)
                    while (true) {
                        val len: Int = `is`.read(buffer)
                        if (len == -1) {
                            withContext(Dispatchers.Main) {
                                // On success callBack runs first, then the path is added to the
                                // cache list, then listener.onFinish runs.
                                callBack.invoke(soundFile.absolutePath)
                                saveSoundCache(soundFile.absolutePath)
                                Logger.d("音频保存成功:"+ soundFile.name)
                                listener.onFinish(soundFile.absolutePath)
                            }
                            break
                        }
                        os.write(buffer, 0, len)
                    }
                    os.flush() // 清除缓冲区
                    os.close()
                    `is`.close()
                } else {// 非请求成功
                    val errorConnection: HttpURLConnection = connection
                    withContext(Dispatchers.Main) {
                        // A failure appends an empty entry to the list. The error passed on is the
                        // HTTP response message or the exception message, and the exception
                        // message may be null.
                        saveSoundCache("")
                        Logger.d("音频保存失败:"+ soundFile.name)
                        listener.onError(errorConnection.responseMessage)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    saveSoundCache("")
                    Logger.d("音频保存失败:"+ soundFile.name)
                    listener.onError(e.message)
                }
                e.printStackTrace()
            } finally {
                connection?.disconnect() // 断开连接
            }
        }
    }

}

fun hasSoundCache(filePath:String):Boolean{
    // If the stored JSON parses to null, the check runs against an empty list and returns false.
    val json = ZSpUtils.getString("SoundCache")
    return (gson.fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)?:
            arrayListOf<String>()).contains(filePath)
}

/**
 * Reads the stored list, appends filePath and writes the whole list back as JSON. No duplicate
 * check is made, so repeated saves add repeated entries.
 */
fun saveSoundCache(filePath:String){
    val json = ZSpUtils.getString("SoundCache")
    var list =
        gson.fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)
    if (list == null) {
        list = ArrayList()
    }
    list.add(filePath)
    ZSpUtils.put("SoundCache", toJson(list))
}
