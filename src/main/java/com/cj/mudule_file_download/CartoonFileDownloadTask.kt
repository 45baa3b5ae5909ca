/*
 * Downloads all URLs of one cartoon entry in parallel with FileDownloader into a directory keyed
 * by the MD5 of its infoId plus its fileName. download must run first: it builds the queue set and
 * fills ids and iTasks, which start, restartFail and remove then use. The story helpers check
 * story download records against the story cache directory and share no state with the download.
 */
package com.cj.mudule_file_download

import android.util.Log

import com.blankj.utilcode.util.FileUtils
import com.cj.module_base.base.WebCons
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.CartoonFileDao
import com.cj.mudule_file_download.model.StoryFileDao
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader

import java.io.File

import org.xutils.DbManager
import org.xutils.common.util.MD5
import org.xutils.ex.DbException

class CartoonFileDownloadTask(private val fileInfo: CartoonFileDao) {
    private val TAG = "DownloadTaskFile"
    private var queueSet: FileDownloadQueueSet? = null
    private var callBack: FileDownloadListener? = null
    /**
     * Ids and tasks from the latest download call, in URL order; remove clears the stored record
     * for each id, and the tasks are reused to restart.
     */
    private val ids = mutableListOf<Int>()
    private val iTasks = mutableListOf<BaseDownloadTask>()

    /**
     * 下载文件
     */
    fun download(callBack: FileDownloadListener?) {
        this.callBack = callBack
        // For example <cartoon cache>/<md5 of infoId>/<fileName>; deleteAllFile rebuilds the same
        // path.
        val parentFile = File(
            "${WebCons.CARTOON_CACHE_FILE_PATH}${File.separator}${MD5.md5(fileInfo.infoId)}${File.separator}${fileInfo!!.fileName}"
        )
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        // Cleared so that a repeated download call keeps no tasks from an earlier queue.
        this@CartoonFileDownloadTask.ids.clear()
        this.iTasks.clear()
        Log.d(TAG, "download: 下载${fileInfo!!.fileName}")
        Log.d(TAG, "parentFile: ${parentFile.path}")
        Log.d(TAG, "urlList: ${fileInfo!!.urlList.size}")
        queueSet = FileDownloadQueueSet(callBack)
        val tasks = mutableListOf<BaseDownloadTask>()
        fileInfo!!.urlList?.forEach {
            // Passing true makes the path a directory, so each URL gets its own file inside it.
            val createTask = FileDownloader.getImpl().create(it)
                .setPath(parentFile.path, true)
            tasks.add(createTask)

            this@CartoonFileDownloadTask.ids.add(createTask.id)
            this@CartoonFileDownloadTask.iTasks.add(createTask)
        }
        // downloadTogether only registers the tasks for parallel download; nothing runs until
        // start.
        queueSet?.apply {
            disableCallbackProgressTimes()
            setCallbackProgressTimes(500)
            setCallbackProgressMinInterval(500)
            setAutoRetryTimes(3)
            FileDownloader.enableAvoidDropFrame()
            //并发下载
            downloadTogether(tasks)
        }
    }

    /**
     * A task that has already run must be reused before it can start again, so this serves both
     * the first run and a resume after pause.
     */
    fun start() {
        iTasks.forEach {
            if (it.isUsing) {
                it?.reuse()
            }
        }
        queueSet?.start()
    }

    /**
     * Ids come as decimal strings, and a non-number throws from toInt. The queue restarts only the
     * matching tasks: for example, "7" and "9" restart two of the tasks.
     */
    fun restartFail(list: List<String>) {
        val iTasks = mutableListOf<BaseDownloadTask>()
        this.iTasks.forEach {
            list.forEach { id ->
                if (it.id == id.toInt()) {
                    if (it.isUsing) {
                        it?.reuse()
                    }
                    iTasks.add(it)
                }
            }
        }
        queueSet?.downloadTogether(iTasks)
        queueSet?.start()
    }

    fun pause() {
        FileDownloader.getImpl().pause(callBack)
    }

    fun remove() {
        pause()
        deleteAllFile()
    }

    private fun deleteAllFile() {
        val parentFile = File(
            "${WebCons.CARTOON_CACHE_FILE_PATH}${File.separator}${MD5.md5(fileInfo.infoId)}${File.separator}${fileInfo!!.fileName}"
        )
        // Clears each task's saved progress before deleting the directory, so a later download
        // starts from zero.
        if (ids.size > 0) {
            ids.forEach { FileDownloader.getImpl().clear(it, parentFile?.path) }
        }
        FileUtils.delete(parentFile)
    }

    /**
     * Deletes the record passed in when the database has one with the same infoId and fileName but
     * the story directory holds no file of that name.
     */
    fun queryStoryAndDeleteNull(fileInfo: StoryFileDao) {
        val list = selectDownloadByIdAll(fileInfo.infoId)
        val storyFileDao = list?.find { fileInfo.fileName == it.fileName }
        if (storyFileDao != null) {//数据库中是否有该条记录
            val fileList = findFileList(
                File("${WebCons.STORY_CACHE_FILE_PATH}${File.separator}${MD5.md5(fileInfo.infoId)}")
            )
            val fileName = fileList.find { fileInfo.fileName == it }
            if (fileName.isNullOrEmpty()) {//文件不存在，删除数据库该条数据
                val storyFileDaoList = mutableListOf<StoryFileDao>()
                storyFileDaoList.add(fileInfo)
                removeFile(storyFileDaoList)
            }
        }
    }

    /**
     * 根据Id查询全部的下载信息
     */
    fun selectDownloadByIdAll(infoId: String): List<StoryFileDao>? {
        var storyFileDaoList: List<StoryFileDao> = arrayListOf()
        val dbManager = DbHelper.getDbManager()
        try {
            storyFileDaoList = dbManager.selector(StoryFileDao::class.java).where("infoId", "=", infoId).findAll()
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return storyFileDaoList
    }

    /**
     * 删除指定的下载信息
     */
    fun removeFile(storyFileDaoList: List<StoryFileDao>) {
        val dbManager = DbHelper.getDbManager()
        try {
            // A failure ends the loop, so later records stay in the database.
            storyFileDaoList.forEach { storyFileDao -> dbManager.delete(storyFileDao) }
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    private fun findFileList(file: File): List<String> {
        // listFiles returns null for a missing directory, which gives an empty list.
        val listFiles = file.listFiles()
        val list = mutableListOf<String>()
        listFiles?.forEach {
            list.add(it.name)
        }
        return list
    }

}
