/*
 * Downloads one video file with OkDownload into a directory named by the MD5 of a name derived
 * from its URL. download only builds the task. start enqueues it with the stored listener, and
 * pause cancels it. remove also drops the saved breakpoint, the file and the database record.
 */
package com.cj.mudule_file_download

import android.net.Uri
import android.util.Log

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.cj.module_base.base.WebCons
import com.cj.mudule_file_download.db.jianpian.JianPianInfo
import com.cj.mudule_file_download.db.jianpian.JianPianStorageFactory
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed

import java.io.File

import org.xutils.common.util.MD5

class JianPianDownloadTask(private val jianPianInfo: JianPianInfo) {
    private val TAG = "DownloadTaskFile"
    private var task: DownloadTask? = null
    private var callBack: DownloadListener4WithSpeed? = null

    /**
     * 下载文件
     */
    fun download(callBack: DownloadListener4WithSpeed? = null) {
        this.callBack = callBack
        val url = jianPianInfo.url
        val urlToName = getJianPianUrlToName(url)
        val parentFile = File("${WebCons.VIDEO_CACHE_FILE_PATH}${File.separator}${MD5.md5(urlToName)}")
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        Log.d(TAG, "download: 下载${urlToName}")
        Log.d(TAG, "parentFile: ${parentFile.path}")
        // Uses five connections and reports progress at most every 500 ms. Turning off
        // pass-if-completed means an already finished file is fetched again.
        task = DownloadTask.Builder(jianPianInfo.url, parentFile)
            .setFilename(urlToName)
            .setConnectionCount(5)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .setPriority(10)
            .build()
    }

    fun start() {
        task?.enqueue(callBack)
    }

    fun pause() {
        task?.cancel()
    }

    fun remove() {
        pause()
        // Clearing the breakpoint makes a later download start from zero instead of resuming.
        task?.id?.let { OkDownload.with().breakpointStore().remove(it) }
        val urlToName = getJianPianUrlToName(jianPianInfo.url)
        FileUtils.delete(File("${WebCons.VIDEO_CACHE_FILE_PATH}${File.separator}${MD5.md5(urlToName)}").path + File.separator + urlToName)
        //去掉数据库数据
        ActivityUtils.getTopActivity()?.let {
            // The record is removed 100 ms later on the top activity's decor view; with no top
            // activity the record stays.
            it.window?.decorView?.postDelayed({

                JianPianStorageFactory.getJianPianStorage(it).remove(jianPianInfo.url)

            },100)
        }
    }


}
/**
 * Joins the last two path segments. For example, /a/b/c.mp4 gives "bc.mp4". A single segment such
 * as /x.mp4 fails at index -1 and falls back to "x.mp4". An empty path uses lastPathSegment.
 */
fun getJianPianUrlToName(url: String): String?{
    val pathSegments = Uri.parse(url).pathSegments
    return if (pathSegments == null || pathSegments?.size == 0) {
        Uri.parse(url).lastPathSegment
    } else {
        kotlin.run {
            try {
                "${pathSegments[pathSegments.size - 2]}${pathSegments[pathSegments.size - 1]}"
            } catch (e: Exception) {
                e.printStackTrace()
                pathSegments[pathSegments.size - 1]
            }
        }
    }
}
