/*
 * Uploads local pictures and videos to an S3-compatible endpoint for a web page and reports
 * progress back as "aws.event" events. The page first sends "host" to build the client with
 * session credentials, then sends "upload" once per file; "resume" and "cancel" address transfers
 * by the caller's id. One instance listens to every transfer and maps SDK transfer ids back to
 * caller ids through ids. In CHOOSEMEDIA mode the uploads form a batch, and its size, success and
 * error maps decide when one final complete event is sent. "publish" and "published" bracket that
 * batch and keep the screen on while it runs.
 */
package com.cj.webapp_Start.plugin

import android.text.TextUtils
import android.view.WindowManager
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.blankj.utilcode.util.LogUtils
import com.cj.module_base.util.GsonUtil
import com.cj.webapp_Start.plugin.ChooseType.CHOOSEMEDIA
import com.cj.webapp_Start.plugin.ChooseType.CHOSEVIDE
import com.cj.webapp_Start.utils.PowerManagerUtils
import com.cj.webapp_Start.utils.pathToName
import com.common.use.util.FileNameUtil
import com.common.use.util.FileUtils
import com.jalvivo.mh.webapps.Plugin
import com.jalvivo.mh.webapps.utils.Logger
import com.mh.webappStart.android_plugin_impl.plugins.plugin_impl.isPic
import java.io.File
import java.util.Hashtable

/**
 * Registers under the name "aws.sdk". It is the TransferListener of every observer it creates, so
 * this one object receives the state, progress and error callbacks for all uploads.
 */
class AwsUploadPlugin : Plugin("aws.sdk"), TransferListener {
    var transferUtility: TransferUtility? = null
    var s3Client: AmazonS3? = null
    var basicSessionCredentials: BasicSessionCredentials? = null
    /**
     * Maps caller id to observer; resume and cancel look transfers up here. Hashtable rejects null
     * keys and values.
     */
    var observers: MutableMap<String, TransferObserver> = Hashtable()
    /**
     * The reverse of observers: maps SDK transfer id to caller id for the listener callbacks. An
     * unknown transfer id is reported with an empty id.
     */
    var ids: MutableMap<Int, String> = Hashtable()
    /**
     * Expected number of files in a CHOOSEMEDIA batch; every upload's size field overwrites it.
     */
    var videoListSize = 0
    /**
     * Used as both the connection and the socket timeout in milliseconds, which is 30 minutes.
     */
    val outTime = 1800000
    /**
     * Maps caller id to its index in the batch. successMap and errorMap hold the same indexes for
     * finished keys, and their combined size is compared with videoListSize.
     */
    val uploadMap = mutableMapOf<String, Int>()
    val successMap = mutableMapOf<String, Int>()
    val errorMap = mutableMapOf<String, Int>()



    override fun process(action: String, callback: Plugin.PluginCallback) {
        val data = GsonUtil.jsonToMap(action)
        // host 请求携带密钥，不写入日志
        if (data["action"] != "host") {
            Logger.e("action", action)
        }
        // A missing or unknown action falls to the else branch and answers success false.
        when (data["action"] ?: "") {
            "host" -> doHostAction(data, callback)
            "upload" -> doUploadAction(data, callback)
            "resume" -> doResumeAction(data, callback)
            "cancel" -> doCancelAction(data, callback)

            "publish" -> {
                doPublishAction(data, callback)
            }
            "published" -> {
                doPublishedAction(data, callback)
            }
            else -> callback.response(hashMapOf("success" to false))
        }
    }

    /** 开始发布：保持屏幕常亮并清空上传统计 */
    private fun doPublishAction(data: Map<String, Any>, callback: Plugin.PluginCallback) {
        PowerManagerUtils.instance.onOpenLight(webViewFragment.context, true)
        publishing = true
        // The counts are cleared before the page starts the batch, so totals from an earlier batch
        // cannot reach videoListSize early.
        errorMap.clear()
        uploadMap.clear()
        successMap.clear()
        try {
            // Window flags must change on the UI thread. A failure here is only printed, and the
            // call still reports success.
            webViewFragment.activity.runOnUiThread {
                webViewFragment.activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        callback.response(hashMapOf("success" to true))
    }

    /** 结束发布：取消屏幕常亮 */
    private fun doPublishedAction(data: Map<String, Any>, callback: Plugin.PluginCallback) {
        PowerManagerUtils.instance.onOpenLight(webViewFragment.context, false)
        publishing = false

        try {
            webViewFragment.activity.runOnUiThread {
                webViewFragment.activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        callback.response(hashMapOf("success" to true))
    }

    /// amazon S3
    private fun doHostAction(data: Map<String, Any>, callback: Plugin.PluginCallback) {
        // An absent field becomes the string "null" rather than failing.
        val accessKey = data["access"].toString()
        val secret = data["secret"].toString()
        val sessionToken = data["token"].toString()
        val endPointUrl = data["endpoint"].toString()
        TransferNetworkLossHandler.getInstance(webViewFragment.context)
        // Replaced on every host call. The provider below reads this field on each request, so a
        // new token takes effect without rebuilding the client.
        basicSessionCredentials =
            BasicSessionCredentials(accessKey, secret, sessionToken)
        // The client is built only once; the endpoint, timeouts and path-style access from later
        // host calls are ignored.
        if (null == s3Client) {
            val options = S3ClientOptions.builder().setPathStyleAccess(true).build()
            val configuration = ClientConfiguration()
            configuration.connectionTimeout = outTime
            configuration.socketTimeout = outTime
            configuration.maxErrorRetry = 3
            s3Client = AmazonS3Client(object : AWSCredentialsProvider {
                override fun refresh() {}

                override fun getCredentials(): AWSCredentials {
                    return basicSessionCredentials!!
                }
            }, configuration).apply {
                setS3ClientOptions(options)
            }
            // The region is set before the endpoint, which then overrides the host used for
            // requests.
            s3Client?.setRegion(Region.getRegion(Regions.US_WEST_2))
            s3Client?.setEndpoint(endPointUrl)
        }
        val result = HashMap<String, Any>()
        result["success"] = true
        callback.response(result)
    }

    private fun doUploadAction(data: Map<String, Any>, callback: Plugin.PluginCallback) {
        val key = data["id"].toString()
        val bucketName = data["bucket"].toString()
        val objectKey = data["path"].toString()
        val keyName = data["key"].toString()
        // In batch mode size and index must be numbers; a missing or non-numeric value throws.
        if (CHOOSEMEDIA == chooseType) {
            videoListSize = (data["size"] as Number).toInt()

            val index = (data["index"] as Number).toInt()
            uploadMap[key] = index
            Logger.i("upload: -index: $index")
        }
        // Without an earlier host call nothing is uploaded and the callback never answers.
        if (null != s3Client) {
            if (null == transferUtility) {
                transferUtility = TransferUtility.builder().context(webViewFragment.context)
                    .s3Client(s3Client!!).build()
            }
            val localPath = webViewFragment.realPath(objectKey)
            // Collapses doubled slashes, e.g. "/a//b.jpg" becomes "/a/b.jpg".
            var targetPath = localPath.replace("//", "/")
            transferUtility?.let {
                // Pictures and .mp4 files are uploaded as they are. Anything else first goes
                // through codeToMp4, which may swap in a prepared _cut_ copy.
                if (isPic(targetPath) || targetPath.lowercase()
                        .endsWith(".mp4")
                ) {
                    Logger.e("targetPath: $targetPath")
                    // Uploads to keyName in bucketName; objectKey only locates the local file. The
                    // observer is linked to this listener and to both maps before success is
                    // answered.
                    val observer =
                        it.upload(bucketName, keyName, File(targetPath))
                    observers[key] = observer
                    observer.setTransferListener(this)
                    ids[observer.id] = key
                    val result = HashMap<String, Any>()
                    result["success"] = true
                    callback.response(result)
                } else {
                    codeToMp4(targetPath) { path ->
                        targetPath = path
                        Logger.e("targetPath: $targetPath")
                        val observer =
                            it.upload(bucketName, keyName, File(targetPath))
                        observers[key] = observer
                        observer.setTransferListener(this)
                        ids[observer.id] = key
                        val result = HashMap<String, Any>()
                        result["success"] = true
                        callback.response(result)
                    }
                }
            }
        }
    }

    override fun onStateChanged(id: Int, state: TransferState) {
        Logger.e("onStateChanged")
        val data = HashMap<String, Any>()
        data["id"] = ids[id] ?: ""
        // Per-file mode forwards every state change, and only COMPLETED adds event complete.
        if (CHOSEVIDE == chooseType) {
            if (state == TransferState.COMPLETED) {
                data["event"] = "complete"
                Logger.e("onStateChanged complete")
            }
            Logger.e("data$data")
            executor.executeEvent("aws.event", data, null)
        } else {
            val key = data["id"].toString()
            val index = uploadMap[key] ?: -1
            // A success removes any earlier error for the same key, so a retried upload that
            // recovers is counted only once.
            if (key.isNotEmpty() && state == TransferState.COMPLETED) {
                successMap[key] = index
                if (errorMap.containsKey(key)) {
                    errorMap.remove(key)
                }
            }
            LogUtils.e(
                "index = $index",
                "successMap.size = ${successMap.size}",
                "errorMap.size = ${errorMap.size}",
                "videoListSize = $videoListSize"
            )
            // Fires once every file has ended; e.g. a size of 3 with two successes and one error
            // matches. If the triggering state is not COMPLETED, the event carries only the id,
            // without complete.
            if (videoListSize == successMap.size + errorMap.size) {
                if (state == TransferState.COMPLETED) {
                    if (errorMap.isNotEmpty()) {
                        val errorList = mutableListOf<Any>()
                        // The error list holds batch indexes, not messages.
                        errorMap.forEach { (_, value) ->
                            errorList.add(value)
                        }
                        data["error"] = errorList
                    }
                    data["event"] = "complete"
                    Logger.e("onStateChanged complete")
                }
                Logger.e("data$data")
                executor.executeEvent("aws.event", data, null)
            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        val data = HashMap<String, Any>()
        data["id"] = ids[id] ?: ""
        data["event"] = "progress"
        // A fraction, not a percent, formatted with the default locale: 512 of 2048 bytes gives
        // "0.25".
        val progress = String.format("%.2f", bytesCurrent.toDouble() / bytesTotal)
        Logger.e("progress$progress")
        val dataData = HashMap<String, Any>()
        dataData["percent"] = progress
        data["data"] = dataData
        Logger.e("data$data")
        executor.executeEvent("aws.event", data, null)
    }

    override fun onError(id: Int, ex: Exception?) {
        val data = HashMap<String, Any>()
        // In per-file mode an error ends that file, with the exception text as its error.
        if (CHOSEVIDE == chooseType) {
            data["id"] = ids[id] ?: ""
            data["event"] = "complete"
            ex?.let {
                data["error"] = it.toString()
            }
            ex?.printStackTrace()
            Logger.e("data$data")
            executor.executeEvent("aws.event", data, null)
        } else {
            data["id"] = ids[id] ?: ""
            val key = data["id"].toString()
            // On a second error for a key, the batch completes with the error list once the counts
            // reach videoListSize; otherwise nothing is sent.
            if (errorMap.containsKey(key)) {
                if (videoListSize == errorMap.size + successMap.size) {
                    data["event"] = "complete"
                    val errorList = mutableListOf<Any>()
                    errorMap.forEach { (_, value) ->
                        errorList.add(value)
                    }
                    data["error"] = errorList
                    Logger.e("data$data")
                    executor.executeEvent("aws.event", data, null)
                }
            } else {
                // On the first error for a key, its index is recorded and the transfer is resumed
                // once.
                val index = uploadMap[key] ?: -1
                errorMap[key] = index
                if (null != observers[key]) {
                    if (null != transferUtility) {
                        transferUtility?.resume(observers[key]?.id ?: 0)
                    }
                }
            }
        }
    }


    private fun doResumeAction(data: Map<String, Any>, callback: Plugin.PluginCallback) {
        val id = data["id"].toString()
        val result = HashMap<String, Any>()
        // An unknown id or a missing transfer utility answers success false.
        if (null != observers[id] && null != transferUtility) {
            transferUtility!!.resume(observers[id]?.id ?: 0)
            result["success"] = true
        } else {
            result["success"] = false
        }
        callback.response(result)
    }

    private fun doCancelAction(data: Map<String, Any>, callback: Plugin.PluginCallback) {
        val id = data["id"].toString()
        val result = HashMap<String, Any>()
        if (null != observers[id] && null != transferUtility) {
            transferUtility!!.cancel(observers[id]?.id ?: 0)
            result["success"] = true
        } else {
            result["success"] = false
        }
        callback.response(result)
    }

    /**
     * @param path 文件url
     * @param completed 转成功的mp4文件或源文件url*/
    private fun codeToMp4(path: String, completed: ((String) -> Unit)) {
        // Extension examples: "/a/clip.MOV" gives ".mp4", "/a/clip.MP4" keeps ".MP4", and a path
        // with no dot gives ".mp4".
        val dotIndex = path.lastIndexOf(".")
        val suffix = if (dotIndex >= 0) path.substring(dotIndex) else ""
        val extension =
            if (TextUtils.isEmpty(suffix) || !suffix.equals(".mp4", true))
                ".mp4" else suffix
        val name = "${path.pathToName()}$extension"
        // Looks for a _cut_ copy next to the source. If it exists, that copy is uploaded;
        // otherwise the source path is. completed runs synchronously either way.
        val oldPath = "${FileNameUtil.getRootUrl(path)}${File.separator}_cut_$name"
        if (FileUtils.isFileExists(oldPath)) {
            completed(oldPath)
            return
        }
        completed(path)
    }
}
