/*
 * Connects web-page requests to native video work. process turns the JSON input into a map and
 * dispatches on its "action" to choosing videos or media, pulling cover frames, showing a preview
 * or computing MD5 digests. Cover frames are pulled on a worker thread and cached as JPEGs under
 * the temp directory, in a folder named from Md5Utils.to16Str of the path. Pictures and mp4 files
 * are digested at once. Other videos wait in md5List until the last index of a batch arrives; each
 * is then remuxed to mp4 with ffmpeg and digested one after another. The top-level chooseType, set
 * by the two choose actions, decides whether doMd5 treats an "index" as part of a batch.
 */
package com.cj.webapp_Start.plugin

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.language
import com.cj.webapp_Start.activity.VideoCutActivity
import com.cj.webapp_Start.utils.DigestUtils2
import com.cj.webapp_Start.utils.VideoPathUtils
import com.cj.webapp_Start.utils.pathToName
import com.cj.webapp_Start.utils.toast
import com.cj.webapp_Start.view.VideoPreviewDialog
import com.common.use.util.FileNameUtil
import com.common.use.util.FileUtils
import com.common.use.util.Md5Utils
import com.jalvivo.mh.webapps.Plugin
import com.jalvivo.mh.webapps.WebViewLaunchFragment
import com.jalvivo.mh.webapps.utils.Logger
import com.mh.webappStart.android_plugin_impl.beans.ChooseVideoParamsBean
import com.mh.webappStart.android_plugin_impl.plugins.plugin.BasePlugin
import com.mh.webappStart.android_plugin_impl.plugins.plugin_impl.ChooseMediaImpl
import com.mh.webappStart.android_plugin_impl.plugins.plugin_impl.ChooseVideoImpl
import com.mh.webappStart.android_plugin_impl.plugins.plugin_impl.isPic
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import io.saas.usyk7v.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class VideoPlugin : BasePlugin("videoPlugin") {
    /**
     * Created on the first preview and reused for every later one.
     */
    var previewDialog: VideoPreviewDialog? = null
    /**
     * An action that matches no branch gets no response at all; each branch handles its own
     * threading and answers the callback itself.
     */
    override fun process(input: String, callback: Plugin.PluginCallback) {
        Logger.e("input", input)
        // Numbers from the map are read through `as Number` in the handlers, so any numeric type
        // the parser yields is accepted.
        val params: Map<String, Any?> = GsonUtil.jsonToMap(input)
        when (params["action"]) {
            "choose" -> {
                choseVide(params, callback)
            }
            "chooseMedia" -> {
                chooseMedia(params, callback)
            }
            "getCovers" -> {
                getCovers(params, callback)
            }
            "preview" -> {
                // preview creates and shows a dialog, so it is moved onto the UI thread; the other
                // actions arrive on the caller's thread.
                webViewFragment.activity.runOnUiThread { preview(params, callback) }
            }
            "md5" -> {
                doMd5(params, callback)
            }
        }
    }

    /**
     * Answers with `count` frame URLs, 10 if absent, spread evenly over `duration` seconds. A
     * missing "duration" or a count of 0 throws inside the try and ends in the failure branch.
     */
    private fun getCovers(params: Map<String, Any?>, callback: Plugin.PluginCallback) {
        Thread {
            var success = false
            try {
                if (params.containsKey("path")) {
                    val videoFile = File(webViewFragment.realPath(params["path"].toString()))
                    val md5 = Md5Utils.to16Str(videoFile.path)
                    if (videoFile.exists()) {
                        val media = MediaMetadataRetriever()
                        media.setDataSource(videoFile.absolutePath)
                        val length: Int =
                            if (params.containsKey("count")) (params["count"] as Number).toInt() else 10
                        // Milliseconds between frames: a duration of 30 with count 10 gives 30 *
                        // 1000 / 10 = 3000.
                        val avg = (params["duration"] as Number).toInt() * 1000L / length
                        val urls: MutableList<String> = ArrayList()
                        for (i in 0 until length) {
                            val file = File(
                                webViewFragment.tempDir,
                                "cover/" + md5 + "/" + i + ".jpg"
                            )
                            // A JPEG already cached for this index is reused without touching the
                            // retriever.
                            if (file.exists() && file.isFile) {
                                urls.add("tmp:///cover/" + md5 + "/" + i + ".jpg")
                            } else {
                                // i * avg / 1000 is integer seconds, so times are truncated: with
                                // avg 2500, frame 1 is taken at 2 s rather than 2.5 s.
                                // OPTION_CLOSEST_SYNC returns the sync frame nearest that time.
                                val frame =
                                    media.getFrameAtTime(
                                        TimeUnit.SECONDS.toMicros(i * avg / 1000),
                                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                                    )
                                // When no frame comes back, that index is left out, so the list
                                // can hold fewer than `count` URLs.
                                if (frame != null) {
                                    if (!file.parentFile.exists()) {
                                        file.parentFile.mkdirs()
                                    }
                                    try {
                                        FileOutputStream(file).use { out ->
                                            BufferedOutputStream(out).use { bos ->
                                                frame.compress(
                                                    Bitmap.CompressFormat.JPEG,
                                                    100,
                                                    bos
                                                )
                                                bos.flush()
                                            }
                                        }
                                        frame.recycle()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                    urls.add("tmp:///cover/" + md5 + "/" + i + ".jpg")
                                }
                            }
                        }
                        // Set before responding, so an exception thrown while responding does not
                        // also send the failure reply below.
                        success = true
                        try {
                            val response = HashMap<String, Any>()
                            response["success"] = true
                            response["data"] = urls
                            callback.response(response)
                            media.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Any path that does not reach the response, whether a missing key, a missing file or
            // an exception, shows this toast, and the callback is answered with a failure.
            if (!success) {
                ToastUtils.showLong(language("该文件名字有特殊字符，请重新命名!"))
                callback.response(hashMapOf("success" to false))
            }
        }.start()
    }

    private fun choseVide(input: Map<String, Any?>, callback: Plugin.PluginCallback) {
        // Recorded before the picker opens, so later md5 calls are handled one file at a time.
        chooseType = ChooseType.CHOSEVIDE
        val params = ChooseVideoParamsBean()
        if (input.containsKey("sourceType")) {
            params.sourceType = (input["sourceType"] as List<String>)
        }
        if (input.containsKey("maxDuration")) {
            params.maxDuration = ((input["maxDuration"] as Number).toInt())
        }
        if (input.containsKey("camera")) {
            params.camera = (input["camera"] as String)
        }
        // Output is left uncompressed, and VideoCutActivity is passed in as the class used for
        // cutting.
        params.compressed = false
        params.videoCutClass = VideoCutActivity::class.java
        webViewFragment.activity.runOnUiThread {
            // Set on the UI thread just before the picker launches. It is top-level, so other code
            // can read it, and nothing here resets it.
            goChoose = true
            ChooseVideoImpl.getInstance().action(webViewFragment, params, callback)
        }
    }

    private fun chooseMedia(input: Map<String, Any?>, callback: Plugin.PluginCallback) {
        // Marks the session as multi-select, which lets doMd5 read "index" and "listSize" as
        // positions in a batch.
        chooseType = ChooseType.CHOOSEMEDIA
        val params = ChooseVideoParamsBean()
        if (input.containsKey("maxDuration")) {
            params.maxDuration = ((input["maxDuration"] as Number).toInt())
        }
        if (input.containsKey("camera")) {
            params.camera = (input["camera"] as String)
        }
        if (input.containsKey("maxSelect")) {
            params.maxSelect = ((input["maxSelect"] as Number).toInt())
        }
        webViewFragment.activity.runOnUiThread {
            goChoose = true
            ChooseMediaImpl.getInstance().action(webViewFragment, params, callback)
        }
    }

    /**
     * http and https URLs are used as given; any other value goes through realPath. A missing url
     * is answered with a failure, while a shown dialog sends no response.
     */
    private fun preview(input: Map<String, Any?>, callback: Plugin.PluginCallback) {
        val rUrl = input["url"]
        if (rUrl != null) {
            val url =
                if (rUrl.toString().startsWith("http")) rUrl.toString() else webViewFragment.realPath(
                    rUrl.toString()
                )
            if (previewDialog == null) {
                previewDialog = VideoPreviewDialog(webViewFragment.context)
            }
            previewDialog?.show(url)
        } else {
            val response = HashMap<String, Any>()
            response["success"] = false
            response["msg"] = "the resource not found"
            callback.response(response)
        }
    }

    private fun doMd5(
        params: Map<String, Any?>,
        callback: Plugin.PluginCallback
    ) {
        // Batch mode needs both a chooseMedia session and an "index"; "listSize" must then be
        // present, or the cast throws.
        val filePath = params["path"].toString()
        if (chooseType == ChooseType.CHOOSEMEDIA && params.containsKey("index")) {
            val index = (params["index"] as Number).toInt()
            val mediaSize = (params["listSize"] as Number).toInt()
            // Index 0 or below starts a new batch, discarding anything still queued.
            if (index <= 0) {
                md5List.clear()
            }
            Logger.i("video_md5: -index: $index -mediaSize: $mediaSize")
            changeGeShi(filePath, index, mediaSize, callback)
        } else {
            // A single file is treated as index 0 of a batch of 1, so changeGeShi starts
            // converting it at once.
            md5List.clear()
            changeGeShi(filePath, 0, 1, callback)
        }
    }

    private fun changeGeShi(
        url: String,
        index: Int,
        listSize: Int,
        callback: Plugin.PluginCallback
    ) {
        val originFilePath = webViewFragment.realPath(url)
        // Collapses doubled slashes that realPath may leave behind.
        val path = originFilePath.replace("//", "/")
        val originFile = File(path)
        // A deleted source gets a toast and a failure response, and is never queued.
        if (!originFile.exists()) {
            toast(webViewFragment.context, webViewFragment.context.getString(R.string.file_deleted))
            callback.response(hashMapOf("success" to false))
            return
        }
        // Pictures and .mp4 files, checked without regard to case, are digested from their own
        // bytes with no conversion.
        if (isPic(path) || path.lowercase().endsWith(".mp4")){
            val response = HashMap<String, Any>()
            try {
                val inputStream = FileInputStream(path)
                val md5 = DigestUtils2.md5Hex(inputStream)
                response["md5"] = md5
                Logger.i("video_md5: " + response["md5"])
                response["success"] = true
                callback.response(response)
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                response["success"] = false
                callback.response(response)
            }
        }else{
            // Other video formats are remuxed to mp4 first, once the whole batch has arrived
            md5List.add(Pair(path, callback))
            if (index >= listSize - 1) {
                getMd5(0, ArrayList(md5List))
            }
        }
    }

    /**
     * Pending path and callback pairs, shared across doMd5 calls until the batch is complete.
     */
    val md5List: MutableList<Pair<String, Plugin.PluginCallback>> = ArrayList()
    /**
     * Converts and digests list[index], answers that entry's own callback, then moves on to the
     * next entry. The chain advances only after a successful digest, so an exception stops the
     * items after it.
     */
    fun getMd5(index: Int, list: List<Pair<String, Plugin.PluginCallback>>) {
        codeToMp4(
            list[index].first
        ) { path ->
            val response = HashMap<String, Any>()
            try {
                val inputStream = FileInputStream(path)
                val md5 = DigestUtils2.md5Hex(inputStream)
                response["md5"] = md5
                Logger.i("video_md5: " + response["md5"])
                response["success"] = true
                list[index].second.response(response)
                inputStream.close()
                // The next conversion goes through the fragment's handler after 1 ms, so it starts
                // outside the current ffmpeg callback and not as a nested call.
                webViewFragment.handler.postDelayed({
                    val i = index + 1
                    if (i < list.size) {
                        getMd5(i, list)
                    }
                }, 1)
            } catch (e: Exception) {
                e.printStackTrace()
                response["success"] = false
                list[index].second.response(response)
            }
        }
    }

    /**
     * Remuxes videoUrl to mp4 and passes the resulting path to callback. If the target already
     * exists, it is passed back without running ffmpeg.
     */
    private fun codeToMp4(videoUrl: String, callback: (path: String) -> Unit) {
        //更改后缀
        var path = videoUrl.substring(videoUrl.lastIndexOf("."))
        if (TextUtils.isEmpty(path) || !path.equals(".mp4", ignoreCase = true)) {
            path = ".mp4"
        }
        val old = videoUrl.pathToName()
        val destPath = FileNameUtil.getRootUrl(videoUrl) +
                File.separator + "_cut_" + old + path
        if (FileUtils.isFileExists(destPath)) {
            callback(destPath)
            return
        }
        LogUtils.d("原地址：$videoUrl", "新地址：$destPath")
        // -y overwrites the target and "-codec copy" copies the streams without re-encoding, which
        // changes only the container.
        val cmd = arrayOf("ffmpeg", "-y", "-i", videoUrl, "-codec", "copy", destPath)
        // Kept in a field so unload can dispose it; only the most recent subscriber is held.
        myRxFFmpegSubscriber = MyRxFFmpegSubscriber(webViewFragment.fragment as WebViewLaunchFragment, videoUrl, destPath, callback)
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(
            myRxFFmpegSubscriber!!
        )
    }

    /**
     * Forwards ffmpeg's outcome: on finish it saves the new path through VideoPathUtils and passes
     * it on; on cancel or error it passes the original URL, so the source file is digested
     * instead.
     */
    class MyRxFFmpegSubscriber(
        homeFragment: WebViewLaunchFragment,
        private val videoUrl: String,
        private val destPath: String,
        private val callback: (path: String) -> Unit
    ) :
        RxFFmpegSubscriber() {
        /**
         * Held weakly so a running conversion does not keep the fragment in memory.
         */
        private val mWeakReference = WeakReference(homeFragment)
        override fun onFinish() {
            VideoPathUtils.saveVideoPath(mWeakReference.get()?.context, destPath)
            callback(destPath)
            Log.e("kkk", "cut video Url = finish: $destPath")
        }

        override fun onProgress(progress: Int, progressTime: Long) {
            Log.e("kkk", "cut video Url = progress: $progress --- $progressTime")
        }

        override fun onCancel() {
            callback(videoUrl)
            Log.e("kkk", "cut video Url = cancel: ---")
        }

        override fun onError(message: String) {
            callback(videoUrl)
            Log.e("kkk", "cut video Url = error: $message")
        }
    }

    private var myRxFFmpegSubscriber: MyRxFFmpegSubscriber? = null

    /**
     * Disposes the latest conversion before the base plugin unloads.
     */
    override fun unload() {
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber!!.dispose()
        }
        super.unload()
    }
}

/**
 * Set to true whenever a picker is launched; shared at file level.
 */
var goChoose = false

/**
 * Starts as CHOSEVIDE, so doMd5 handles every request as a single file until chooseMedia has run.
 */
var chooseType: ChooseType = ChooseType.CHOSEVIDE
