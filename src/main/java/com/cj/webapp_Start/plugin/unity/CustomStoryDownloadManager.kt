/*
 * Exposes story-file downloading to the Unity script layer: the constructor builds Unity.Method
 * handlers and registers them by name, and each handler reads its arguments from the first element
 * of args as an ArrayList. On each onInitialize it loads persisted StoryFileDao rows from the
 * database (only while isFirst is set), rebuilds downloadItems, and recreates one task per row on
 * IO coroutines. New downloads arrive through the "download" handler, which maps the caller's
 * metadata into a StoryFileDao, confines the target path to the story's cache folder and calls
 * createNewTask. createNewTask ties a CustomStoryDownloadItem to a StoryFileDownloadTask, saves
 * the row, and adds the item to both downloadItems and WebApplication.storyList; the item's remove
 * hook takes it out of both. The query handlers read downloadItems, so what they return depends on
 * onInitialize having rebuilt it.
 */
package com.cj.webapp_Start.plugin.unity

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.cj.module_base.base.WebCons
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.mudule_file_download.StoryFileDownloadTask
import com.cj.mudule_file_download.data.FileDownloadData
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.StoryFileDao
import com.cj.webapp_Start.base.BaseUnity
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.utils.getDownloadMsgStory
import com.cj.webapp_Start.utils.getStoryCacheList
import com.cj.webapp_Start.utils.getStoryDetailList
import com.cj.webapp_Start.utils.getStoryItemDetail
import com.cj.webapp_Start.utils.getStoryItemList
import com.cj.webapp_Start.utils.getStoryList
import com.cj.webapp_Start.utils.removeStory
import com.jalvivo.mh.webapps.unity.Unity
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.MD5
import org.xutils.ex.DbException

@Suppress("UNCHECKED_CAST")
class CustomStoryDownloadManager private constructor() : BaseUnity() {
    /**
     * Stays null until initDownList assigns a new CopyOnWriteArrayList, and it is replaced on
     * every onInitialize; the concurrent list type lets IO coroutines add items while handlers
     * iterate it.
     */
    private var downloadItems: MutableList<CustomStoryDownloadItem>? = null

    var list: Unity.Method<*> //下载列表
    var detailList: Unity.Method<*> //下载详情列表
    var cacheList: Unity.Method<*> //获取缓存列表
    var itemList: Unity.Method<*> //获取小说(选中)剧集
    var download: Unity.Method<*> //添加下载
    var clearCaches: Unity.Method<*> //清除缓存列表
    var removeAll: Unity.Method<*> //全部移除下载列表
    private val itemDetail: Unity.Method<*> //获取小说(选中)剧集详情
    private val getDownloadMsg: Unity.Method<*>

    /**
     * Guards initFileData so the database is read only on the first onInitialize after
     * construction or after unload sets it back to true.
     */
    var isFirst = true

    /**
     * Snapshot of persisted rows; initDownList recreates a task for each entry, so it decides
     * which downloads reappear after each onInitialize.
     */
    val dbList: MutableList<StoryFileDao> = ArrayList()

    init {
        list = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                // A Double first argument selects an unfiltered copy of every item; otherwise the
                // argument is cast to String and used as an infoId filter.
                if ((args[0] as ArrayList<*>)[0] is Double) {
                    cb.run(ArrayList(downloadItems))
                } else {
                    val infoId = (args[0] as ArrayList<*>)[0] as String
                    cb.run(downloadItems.getStoryList(infoId))
                }
            }
        }
        detailList = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                // Unlike list, a Double first argument here yields an empty list rather than every
                // item.
                if ((args[0] as ArrayList<*>)[0] is Double) {
                    cb.run(ArrayList<Any>())
                } else {
                    val infoId = (args[0] as ArrayList<*>)[0] as String
                    cb.run(downloadItems.getStoryDetailList(infoId))
                }
            }
        }
        cacheList = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                try {
                    // Any exception from the query is answered with an empty list, so the callback
                    // still runs once.
                    cb.run(downloadItems.getStoryCacheList())
                } catch (e: Exception) {
                    cb.run(ArrayList<Any>())
                    e.printStackTrace()
                }
            }
        }
        itemList = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                // The first argument is a map, re-serialized to JSON so JSONObject can convert
                // field types; once infoId is present, pageIndex and pageSize are required and a
                // missing one raises JSONException.
                val map = (args[0] as ArrayList<*>)[0]
                val jsonStr = GsonUtil.mapToJson(map as Map<*, *>)
                try {
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("infoId")) {
                        val infoId = jsonObject.getString("infoId")
                        val pageIndex = jsonObject.getInt("pageIndex")
                        val pageSize = jsonObject.getInt("pageSize")
                        cb.run(downloadItems.getStoryItemList(infoId, pageIndex, pageSize))
                    } else {
                        cb.run(ArrayList<Any>())
                    }
                } catch (e: JSONException) {
                    cb.run(ArrayList<Any>())
                    throw RuntimeException(e)
                }
            }
        }
        download = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                val url = (args[0] as ArrayList<*>)[0] as String
                LogUtils.e("url= $url")
                if (TextUtils.isEmpty(url)) {
                    cb.run(HashMap<Any, Any>())
                    return
                } else {
                    if (!url.contains("http")) {
                        cb.run(HashMap<Any, Any>())
                        return
                    }
                }
                // An empty metadata map is sent back unchanged and no task is created.
                val map = (args[0] as ArrayList<*>)[1] as Map<*, *>
                if (map.isEmpty()) {
                    cb.run(map)
                    return
                }
                val data = FileDownloadData()
                data.downloadData = GsonUtil.mapToJson(map)
                val jsonStr = GsonUtil.mapToJson(map)
                try {
                    val dao = StoryFileDao()
                    dao.customaryInfo = GsonUtil.mapToJson(map)
                    dao.url = URLDecoder.decode(url.substring(url.indexOf("http")))
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("id")) {
                        dao.id = jsonObject.getString("id")
                    }
                    // fileName is set only when both infoId and format exist; format is appended
                    // without a separator, so chapterName "Ch1" with format ".txt" gives
                    // "Ch1.txt", and without chapterName the infoId is used instead.
                    if (jsonObject.has("infoId")) {
                        dao.infoId = jsonObject.getString("infoId")
                        if (jsonObject.has("format")) {
                            dao.fileType = jsonObject.getString("format")
                            if (jsonObject.has("chapterName")) {
                                dao.fileName = jsonObject.getString("chapterName") + jsonObject.getString("format")
                            } else {
                                dao.fileName = jsonObject.getString("infoId") + jsonObject.getString("format")
                            }
                        }
                    }
                    if (jsonObject.has("size")) {
                        dao.size = jsonObject.getDouble("size")
                    }
                    if (jsonObject.has("downloadTime")) {
                        dao.createTime = jsonObject.getLong("downloadTime")
                    }
                    if (jsonObject.has("imgADdr")) {
                        dao.imgADdr = jsonObject.getString("imgADdr")
                    }
                    if (jsonObject.has("chapterOrder")) {
                        dao.chapterOrder = jsonObject.getInt("chapterOrder")
                    }
                    if (jsonObject.has("cornId")) {
                        // Read as a double and truncated, so a map value of 3.0 is stored as 3.
                        dao.cornId = jsonObject.getDouble("cornId").toInt()
                    }
                    // Finds an existing row with the same id and infoId, so a download added again
                    // keeps that row's no, status and progress.
                    val bookList = hasSelectDownloadByIdFiles(dao.id, dao.infoId)
                    if (bookList != null) {
                        LogUtils.e("小说数据库查询数据-添加任务：" + bookList.size)
                    }
                    // Each story gets its own folder under the story cache root, named by the MD5
                    // of infoId.
                    val storyFolder = File(WebCons.STORY_CACHE_FILE_PATH + File.separator + MD5.md5(dao.infoId))
                    val path = storyFolder.path + "/" + dao.fileName
                    // A fileName that resolves outside the story folder, such as one containing
                    // "../", is answered with an empty map and no task is created.
                    if (!isInsideFolder(storyFolder, File(path))) {
                        cb.run(HashMap<Any, Any>())
                        return
                    }
                    dao.path = path
                    // Placeholder size text and an empty speed stand until the listener reports
                    // progress.
                    dao.sizeStr = "请稍等"
                    dao.speed = ""
                    // Only the first matching row is reused; with no match the new row starts at
                    // status 0.
                    if (bookList != null && bookList.isNotEmpty()) {
                        dao.no = bookList[0].no
                        dao.status = bookList[0].status
                        dao.progress = bookList[0].progress
                    } else {
                        dao.status = 0
                    }
                    createNewTask(dao, data, cb)
                } catch (e: JSONException) {
                    cb.run("")
                    throw RuntimeException(e)
                }
            }
        }
        // Answers "success" immediately and reads no arguments.
        clearCaches = object : Unity.Method<Any?> {
            override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
                cb.run("success")
            }
        }
        removeAll = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                // The argument is a list of infoIds, handled from last to first; each is passed to
                // removeStoryAll and removed from downloadItems before one "success" reply.
                val infoList = (args[0] as ArrayList<*>)[0] as ArrayList<*>
                var i = infoList.size - 1
                while (i >= 0) {
                    removeStoryAll(infoList[i] as String)
                    downloadItems.removeStory(infoList[i] as String)
                    i--
                }
                cb.run("success")
            }
        }
        itemDetail = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                val map = (args[0] as ArrayList<*>)[0]
                val jsonStr = GsonUtil.mapToJson(map as Map<*, *>)
                try {
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("infoId")) {
                        val infoId = jsonObject.getString("infoId")
                        // Once infoId is present, id is also required; a missing id raises
                        // JSONException.
                        val id = jsonObject.getString("id")
                        cb.run(downloadItems.getStoryItemDetail(infoId, id))
                    } else {
                        cb.run(null)
                    }
                } catch (e: JSONException) {
                    cb.run(null)
                    throw RuntimeException(e)
                }
            }
        }

        getDownloadMsg = object : Unity.Method<Any> {
            override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
                // An empty argument list yields an empty list; otherwise the first element, as a
                // String, is the key for getDownloadMsgStory.
                val list = args[0] as ArrayList<*>
                if (list.isEmpty()) {
                    cb.run(ArrayList<Any>())
                } else {
                    try {
                        cb.run(downloadItems.getDownloadMsgStory(list[0] as String))
                    } catch (e: Exception) {
                        cb.run(ArrayList<Any>())
                        e.printStackTrace()
                    }
                }
            }
        }
        // Handlers are reachable from scripts only under these names; startAll and
        // maxDownloadingCount are not declared in this class.
        registerMethod("list", list)
        registerMethod("download", download)
        registerMethod("startAll", startAll)
        registerMethod("maxDownloadingCount", maxDownloadingCount)
        registerMethod("clearCaches", clearCaches)
        registerMethod("detailList", detailList)
        registerMethod("cacheList", cacheList)
        registerMethod("itemList", itemList)
        registerMethod("removeAll", removeAll)
        registerMethod("itemDetail", itemDetail)
        registerMethod("getDownloadMsg", getDownloadMsg)
    }

    override fun onInitialize(initParams: Any?) {
        super.onInitialize(initParams)
        // The database is read only on the first call, but initDownList runs every time and
        // rebuilds downloadItems from dbList.
        if (isFirst) initFileData()
        initDownList()
    }

    private fun initFileData() {
        // Clearing first keeps a reload after unload from duplicating rows.
        isFirst = false
        dbList.clear()
        val books = selectDownloadedFiles()
        if (books != null) {
            LogUtils.e("小说数据库查询数据-启动：" + books.size)
            dbList.addAll(books)
        }
    }

    private fun initDownList() {
        val userId = ZSpUtils.getString("appUserId")
        // The parallel limit is stored per user under "<userId>_downloadCount" and defaults to
        // "1"; parseInt throws on a non-numeric stored value.
        DownloadDispatcher.setMaxParallelRunningCount(Integer.parseInt(ZSpUtils.getString("${userId}_downloadCount", "1")))
        downloadItems = CopyOnWriteArrayList()
        val time = System.currentTimeMillis()
        // Tasks are created asynchronously, so the timing log below measures only the launch and
        // downloadItems fills in afterwards; each task gets its own MainScope, which createNewTask
        // cancels when done.
        GlobalScope.launch(Dispatchers.IO) {
            for (i in 0 until dbList.size) {
                val mainScope = MainScope()
                mainScope.launch(Dispatchers.IO) {
                    val data = FileDownloadData()
                    data.downloadData = dbList[i].customaryInfo
                    createNewTask(dbList[i], data, null, mainScope)
                }
            }
        }
        LogUtils.d("小说数据库初始化时间:${System.currentTimeMillis() - time}")
    }

    /**
     * A non-null cb marks a user-started download: the row is always saved and cb receives the new
     * item. A null cb marks a restore from the database. downloadId concatenates infoId and id, so
     * infoId "a" and id "7" give "a7".
     */
    fun createNewTask(storyFileDao: StoryFileDao, data: FileDownloadData, cb: Unity.MethodCallback<Any>? = null, mainScope: CoroutineScope? = null) {
        val storyItem = CustomStoryDownloadItem()
        storyItem.webViewFragment = webViewFragment
        storyItem.executor = executor
        storyItem.downloadId = storyFileDao.infoId + storyFileDao.id
        storyItem.setContent(data)
        // The remove hook undoes both adds at the end of this method; storyList is locked because
        // it is a shared collection.
        storyItem.setDownRemove { storyItem, cartoonItem, soundItem ->
            downloadItems?.remove(storyItem)
            synchronized(WebApplication.storyList) { WebApplication.storyList.remove(storyItem) }
        }

        val destFolder = File(WebCons.STORY_CACHE_FILE_PATH, MD5.md5(storyFileDao.infoId))

        // 封面图不存在或为空时重新下载
        val fileName = File(destFolder, storyFileDao?.infoId + ".jpg")
        // The cover is fetched again when the folder or "<infoId>.jpg" is missing, or when that
        // file has length 0.
        if (!destFolder.exists() || !fileName.exists() || fileName.exists() && fileName.length() == 0L) {
            downloadImg(storyFileDao)
        }
        val fileDownloadTask = StoryFileDownloadTask(storyFileDao)
        // The task receives the item's listener before initWithInfo attaches the task to the item;
        // the cast requires the listener to be a DownloadListener4WithSpeed.
        fileDownloadTask.download(storyItem.listener as DownloadListener4WithSpeed)
        storyItem.initWithInfo(storyFileDao, fileDownloadTask)

        if (cb != null) {
            insertOrUpdateStory(storyFileDao)
        } else {
            // Restored rows with status 0, 1 or 5 are saved as status 2; any other status is left
            // as persisted and not written again.
            if (storyFileDao.status == 1 || storyFileDao.status == 0 || storyFileDao.status == 5) {
                storyFileDao.status = 2
                insertOrUpdateStory(storyFileDao)
            }
        }

        // The item joins both lists only after the row is saved.
        downloadItems?.add(storyItem)
        synchronized(WebApplication.storyList) { WebApplication.storyList.add(storyItem) }
        cb?.run(storyItem)
        mainScope?.cancel()
    }

    override fun startAllTask() {
        super.startAllTask()
        if (downloadItems != null) {
            var i = 0
            val len = downloadItems!!.size
            while (i < len) {
                val item = downloadItems!![i]
                // Items with status 4 or 1 are skipped; len is read once, so items added during
                // the loop are not started.
                if (item.fileDownloadTask != null && item.storyFileDao.status != 4 && item.storyFileDao.status != 1) {
                    item.fileDownloadTask!!.start()
                }
                i++
            }
        }
    }

    override fun pauseAllTask() {
        super.pauseAllTask()
        if (downloadItems != null) {
            var i = 0
            val len = downloadItems!!.size
            while (i < len) {
                val item = downloadItems!![i]
                // Every task is paused except those whose status is 2.
                if (item.fileDownloadTask != null && item.storyFileDao.status != 2) {
                    item.fileDownloadTask!!.pause()
                }
                i++
            }
        }
    }

    /**
     * 查询下载过的文件
     */
    private fun selectDownloadedFiles(): List<StoryFileDao>? {
        val db = DbHelper.getDbManager()
        try {
            return db.selector(StoryFileDao::class.java).findAll()
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 查询是否属于数据库内已下载
     */
    private fun hasSelectDownloadByIdFiles(id: String, infoId: String): List<StoryFileDao>? {
        val db = DbHelper.getDbManager()
        try {
            // Matches on both id and infoId; a DbException returns null, which the caller treats
            // like no match.
            return db.selector(StoryFileDao::class.java)
                    .where("id", "=", id)
                    .and("infoId", "=", infoId)
                    .findAll()
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return null
    }

    override fun unload() {
        super.unload()
        try {
            // Resetting isFirst makes the next onInitialize reload rows from the database; a
            // NoClassDefFoundError raised here is swallowed.
            isFirst = true
            pauseAllTask()
            downloadItems?.clear()
            WebApplication.storyList.clear()
        } catch (e: NoClassDefFoundError) {
        }
    }


    private fun isInsideFolder(folder: File, file: File): Boolean {
        return try {
            // Canonical paths resolve ".." and symlinks, and the appended separator keeps a
            // sibling folder "abc2" from matching "abc"; an IOException counts as outside.
            file.canonicalPath.startsWith(folder.canonicalPath + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    private fun downloadImg(storyFileDao: StoryFileDao?) {
        if (storyFileDao != null) {
            // Passes the story cache root and a final argument of 0 to the inherited downloadImg
            // overload.
            downloadImg(storyFileDao.imgADdr, storyFileDao.infoId, WebCons.STORY_CACHE_FILE_PATH, 0)
        }
    }

    companion object {
        /**
         * Created by the first getInstance call and reused by every later call.
         */
        private var instance: CustomStoryDownloadManager? = null
        fun getInstance(): CustomStoryDownloadManager {
            if (instance == null) {
                instance = CustomStoryDownloadManager()
            }
            return instance!!
        }
    }

    /**
     * Pauses every item that has a task regardless of status, whereas pauseAllTask leaves status 2
     * running.
     */
    public fun ondestroy() {
        if (downloadItems != null && downloadItems!!.isNotEmpty()) {
            for (downLoadItem in downloadItems!!) {
                if (downLoadItem.fileDownloadTask != null) {
                    downLoadItem.fileDownloadTask!!.pause()
                }
            }
        }
    }
}
