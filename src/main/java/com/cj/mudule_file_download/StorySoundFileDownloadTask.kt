/*
 * Downloads one story sound file with OkDownload to <story sound cache>/<md5 of
 * infoId>/<fileName>. download only builds the task and stores the listener, so it must come
 * before start. pause cancels but keeps the breakpoint, and remove also clears it and deletes the
 * file.
 */
package com.cj.mudule_file_download

import android.util.Log

import com.blankj.utilcode.util.FileUtils
import com.cj.module_base.base.WebCons
import com.cj.mudule_file_download.model.StorySoundFileDao
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed

import java.io.File

import org.xutils.common.util.MD5

class StorySoundFileDownloadTask(private val fileInfo: StorySoundFileDao) {
    private val TAG = "DownloadTaskFile"
    private var task: DownloadTask? = null
    private var callBack: DownloadListener4WithSpeed? = null

    /**
     * 下载文件
     */
    fun download(callBack: DownloadListener4WithSpeed? = null) {
        this.callBack = callBack
        val parentFile = File("${WebCons.STORY_SOUND_CACHE_FILE_PATH}${File.separator}${MD5.md5(fileInfo.infoId)}")
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        Log.d(TAG, "download: 下载${fileInfo.fileName}")
        Log.d(TAG, "parentFile: ${parentFile.path}")
        // Progress is reported at most every 500 ms. Turning off pass-if-completed re-downloads a
        // finished file.
        task = DownloadTask.Builder(fileInfo.url, parentFile)
            .setFilename(fileInfo.fileName)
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
        // Without the breakpoint, a later download starts from zero. Only the file is deleted, not
        // its directory.
        task?.id?.let { OkDownload.with().breakpointStore().remove(it) }
        FileUtils.delete(File(
            "${WebCons.STORY_SOUND_CACHE_FILE_PATH}${File.separator}${MD5.md5(fileInfo.infoId)}"
        ).path + File.separator + fileInfo!!.fileName)
    }

}
