/*
 * Preloads an HLS playlist and its AES-128 key files into a local cache directory so that later
 * playback can read them from disk. preloadVideo checks the URL and passes the work to the shared
 * pool from VideoCacheUtils. downloadAndCacheM3u8 then fetches the playlist with OkHttp, retrying
 * failed requests, and while reading it line by line fetches each key it names, synchronously, on
 * the same response thread. The playlist text is then saved as index.m3u8 and the callback runs.
 * Key URIs may be absolute or are resolved against the playlist URL, and each key file name must
 * stay inside the cache directory.
 */
@file:JvmName("VideoCacheUtilsKt")

package com.cj.module_video_download.download

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

    /**
     * Counts retries after the first attempt, so a playlist is requested at most four times.
     */
    private const val MAX_PRELOAD_RETRY_TIMES = 3

    /**
     * 提供视频预加载功能
     * @param videoUrl 预加载视频的url地址
     * @param cacheFile 存放缓存视频的目录
     *
     */
    fun Context.preloadVideo(videoUrl: String, cacheFile: File, callBack: () -> Unit) {
        // Only URLs starting with http, which includes https, are preloaded; any other URL is
        // logged and dropped, and callBack is never called.
        if (!videoUrl.startsWith("http")) {
            Log.d(
                VideoCacheUtils.instance.tag,
                "videoUrl 地址错误：$videoUrl"
            )
            return
        }
        // The pool thread only starts the request, and OkHttp delivers the response on its own
        // thread. An http URL without .m3u8 in it is only logged, and callBack never runs.
        VideoCacheUtils.instance.getThreadPool()?.execute {
            Log.d(
                VideoCacheUtils.instance.tag,
                "videoUrl 预缓存：$videoUrl"
            )
            // 提前缓存视频
            if (videoUrl.contains(".m3u8")) downloadAndCacheM3u8(videoUrl, cacheFile, callBack)
        }

    }


    /**
     * 下载预缓存m3u8文件，并且把里面的key下载到指定目录
     *
     * @param m3u8Url 远程m3u8访问地址
     * @param cacheFile 存放缓存视频的目录
     * @param callBack 下载完成之后的回调
     */
    private fun downloadAndCacheM3u8(
        m3u8Url: String,
        cacheFile: File,
        callBack: () -> Unit,
        retryTimes: Int = 0,
    ) {


        // A new request and a new client are built on every attempt, including each retry.
        val build = Request.Builder().url(m3u8Url).build()

        val builder = OkHttpClient.Builder()
        // callTimeout limits the whole call to 10 seconds, on top of the separate connect, read
        // and write limits.
        builder.callTimeout(10, TimeUnit.SECONDS)
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.build().newCall(build)
            .enqueue(object : okhttp3.Callback {

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    // An I/O failure issues the same request again, up to MAX_PRELOAD_RETRY_TIMES
                    // times; after that the playlist stays unloaded and callBack is not called.
                    if (retryTimes < MAX_PRELOAD_RETRY_TIMES) downloadAndCacheM3u8(
                        m3u8Url,
                        cacheFile,
                        callBack,
                        retryTimes + 1
                    )
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {

                    if (response.isSuccessful) {
                        try {
                            // With a null body nothing is written, but the finally block still
                            // calls callBack.
                            response.body?.byteStream()?.let {
                                val bufferedReader = BufferedReader(InputStreamReader(it))
                                // Each line is stored with the platform line separator, so the
                                // saved playlist uses the device's line endings rather than the
                                // server's.
                                val stringBuffer = StringBuffer()

                                var line: String? = bufferedReader.readLine()
                                while (line != null) {
                                    stringBuffer.append(line)
                                    stringBuffer.append(
                                        System.getProperty("line.separator")
                                    )

                                    // AES加密
                                    if (line.contains("#EXT-X-KEY:METHOD=AES-128,URI=")) {
                                        // Takes the text between the quotes of the URI
                                        // attribute. For example, URI="key.key",IV=0x1 gives
                                        // key.key. This relies on URI being quoted.
                                        var encryptionPath = line.substring(
                                            line.indexOf("URI=") + 5,
                                            line.indexOf('"', line.indexOf("URI=") + 5)
                                        )
                                        // An absolute key URI serves both as the download URL and
                                        // as the name passed on for the local file.
                                        if (encryptionPath.startsWith("http")) {
                                            // 通过绝对路径下载加密key，把key文件预缓存到本地
                                            downloadEncryptionFile(
                                                encryptionPath,
                                                encryptionPath,
                                                cacheFile
                                            )
                                        } else {
                                            // 相对地址，需要拼接出完整的Url
                                            val encryptionUrl = resolveEncryptionUrl(
                                                encryptionPath,
                                                m3u8Url
                                            )
                                            // The relative path, not the resolved URL, names the
                                            // local file, so the playlist's own URI points at it
                                            // once index.m3u8 sits in the same directory. If
                                            // resolution returned an empty string, building the
                                            // request throws; the rest of the playlist is then
                                            // neither read nor saved, and callBack still runs.
                                            downloadEncryptionFile(
                                                encryptionUrl,
                                                encryptionPath,
                                                cacheFile
                                            )
                                        }
                                    }

                                    line = bufferedReader.readLine()
                                }


                                // 缓存m3u8文件到本地缓存目录，后面播放的时候就从本地缓存目录读取
                                val m3u8File = File(cacheFile, "index.m3u8")
                                // createNewFile is needed only when the file is missing, because
                                // FileOutputStream truncates and overwrites any earlier
                                // index.m3u8.
                                if (!m3u8File.exists()) {
                                    m3u8File.createNewFile()
                                }
                                val fileOutputStream = FileOutputStream(m3u8File)
                                // 保存到本地
                                LogUtils.e(stringBuffer.toString())
                                // Kotlin's toByteArray encodes the text as UTF-8.
                                fileOutputStream.write(stringBuffer.toString().toByteArray())
                                fileOutputStream.flush()
                                fileOutputStream.close()


                                bufferedReader.close()
                                it.close()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // This runs on success or exception, but never for a non-2xx response.
                            // Key downloads finish on this thread before it, so the key files are
                            // written by then.
                            callBack()
                            response.body?.close()
                        }
                    } else {
                        // An error status loads no playlist, so callBack is not called.
                        response.body?.close()
                    }
                }

            })
    }


    /**
     * 下载 AES 加密文件
     *
     * @param encryptionUrl AES密钥文件的下载地址
     * @param encryptionPath AES密钥文件的名称
     * @param cacheFile 密钥文件需要存放的目录
     *
     */
    private fun downloadEncryptionFile(
        encryptionUrl: String,
        encryptionPath: String,
        cacheFile: File,
    ) {
        // Each key gets a single attempt with no retry.
        val build = Request.Builder().url(encryptionUrl).build()

        val builder = OkHttpClient.Builder()
        builder.callTimeout(10, TimeUnit.SECONDS)
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        val call = builder.build().newCall(build)
        val callback = object : okhttp3.Callback {
                // Failures are ignored, so any key cached earlier under the same name stays in
                // place.
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    if (response.isSuccessful) {
                        try {
                            val inputStream = response.body?.byteStream()
                            if (null != inputStream) {

                                // Drops a query string from the name; for example, key.key?t=5
                                // becomes key.key.
                                val fileName =
                                    if (encryptionPath.contains("?"))
                                        encryptionPath.substring(
                                            0,
                                            encryptionPath.lastIndexOf("?")
                                        )
                                    else
                                        encryptionPath
                                val encryptionFile =
                                    File(cacheFile, fileName)
                                // Names that resolve outside cacheFile, such as ../x.key, are
                                // refused before any file is created. The return leaves
                                // onResponse, and the finally block still closes the body.
                                if (!isInsideDirectory(cacheFile, encryptionFile)) {
                                    Log.d(
                                        VideoCacheUtils.instance.tag,
                                        "encryptionPath 地址错误：$encryptionPath"
                                    )
                                    return
                                }

                                // An empty file is created first so that readBytes below has
                                // something to read on the first download.
                                if (!encryptionFile.exists()) {
                                    encryptionFile.createNewFile()
                                }

                                // 判断是否需要重新下载秘钥文件
                                // 加密文件名字是一样的，但是可用于加密的key不一样，这时候就需要重新下载
                                // The stored key is compared byte for byte, since AES-128 keys
                                // all have the same length.
                                val key = inputStream.readBytes()
                                if (!key.contentEquals(encryptionFile.readBytes())) {
                                    val fileOutputStream =
                                        FileOutputStream(encryptionFile)
                                    fileOutputStream.write(key)
                                    fileOutputStream.flush()
                                    fileOutputStream.close()
                                }

                            }
                            inputStream?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            response.body?.close()
                        }
                    }
                }

            }
        // Runs on the playlist's response thread, so the key is on disk before the preload calls back
        try {
            callback.onResponse(call, call.execute())
        } catch (e: IOException) {
            // execute throws IOException on network failure or timeout, and that is passed to
            // onFailure.
            callback.onFailure(call, e)
        }
    }

    /**
     * 拼接出完整的 encryption Url 地址 相对地址 -> 完整URL地址
     *
     * @param encryptionPath 加密文件的相对地址
     * @param m3u8Url m3u8的远程访问绝对地址
     * @return 加密地址的绝对地址
     *
     */
    private fun resolveEncryptionUrl(
        encryptionPath: String,
        m3u8Url: String,
    ): String {
        return try {
            val url = URL(m3u8Url)
            URL(url, encryptionPath).toString()
        } catch (e: MalformedURLException) {
            // A malformed playlist URL gives an empty string instead of an exception.
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private fun isInsideDirectory(dir: File, file: File): Boolean {
        // Canonical paths resolve .. segments and symbolic links, so a name cannot get out of the
        // directory through path text alone.
        val basePath = dir.canonicalPath
        // The trailing separator stops a sibling such as /cache2 from matching the base /cache.
        // For example, /cache/key.key starts with /cache/ and passes, while the directory itself
        // does not.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }
