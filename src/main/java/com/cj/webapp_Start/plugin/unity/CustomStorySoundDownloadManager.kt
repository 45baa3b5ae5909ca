/*
 * Exposes story-sound downloads to the Unity bridge by registering named methods in the
 * constructor, each reading its arguments from the first element of args and answering through the
 * callback. Download records live in a xUtils database table of StorySoundFileDao rows;
 * onInitialize loads them once into dbList, then initDownList turns each row into a download task.
 * createNewTask is the shared path for new requests and restored records: it builds a
 * CustomStorySoundDownloadItem, starts the StorySoundFileDownloadTask, saves the record and adds
 * the item to both downloadItems and WebApplication.storySoundList under the manager's lock.
 * startAllTask, pauseAllTask, unload and ondestroy then act on whatever downloadItems holds.
 */
package com.cj.webapp_Start.plugin.unity

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.cj.module_base.base.WebCons
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.mudule_file_download.StorySoundFileDownloadTask
import com.cj.mudule_file_download.data.FileDownloadData
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.StorySoundFileDao
import com.cj.webapp_Start.base.BaseUnity
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.utils.getDownloadMsgStorySound
import com.cj.webapp_Start.utils.getStorySoundCacheList
import com.cj.webapp_Start.utils.getStorySoundDetailList
import com.cj.webapp_Start.utils.getStorySoundItemDetail
import com.cj.webapp_Start.utils.getStorySoundItemList
import com.cj.webapp_Start.utils.getStorySoundList
import com.cj.webapp_Start.utils.removeStorySound
import com.jalvivo.mh.webapps.unity.Unity
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.xutils.DbManager
import org.xutils.common.util.MD5
import org.xutils.ex.DbException

/**
 * Only one instance exists, created through getInstance; unload leaves it in place, so the same
 * object is initialized again later.
 */
class CustomStorySoundDownloadManager private constructor() : BaseUnity() {
    /**
     * Null until the first initDownList, which replaces it with a new empty list, so every read
     * goes through a safe call or a prior null check.
     */
    private var downloadItems: MutableList<CustomStorySoundDownloadItem>? = null
    var isFirst = true //为true时在初始化时从数据库读取下载记录

    /**
     * Rows read from the database by initFileData; it is filled once per load cycle and then read
     * by the restoring coroutines.
     */
    val dbList: MutableList<StorySoundFileDao> = ArrayList()
    @Deprecated("")
    var list: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            //如果是数字类型 就是获取的全部 直接返回downloadItems
            val method =
                if (((args[0] as ArrayList<*>).get(0) is Double)) ArrayList(downloadItems!!) else {
                    downloadItems.getStorySoundList(
                        (args[0] as ArrayList<*>).get(0) as String
                    )
                }
            cb.run(method)

        }
    }


    var detailList: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            // A numeric argument has no detail list, so it gets an empty list instead of the full
            // set that list returns.
            if (((args[0] as ArrayList<*>).get(0) is Double)) {
                cb.run(ArrayList<Any?>())
            } else {
                cb.run(
                    downloadItems.getStorySoundDetailList(
                        (args[0] as ArrayList<*>).get(0) as String
                    )
                )
            }
        }
    }

    var cacheList: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            try {
                // Any failure in building the cache list still answers the caller, with an empty
                // list.
                cb.run(downloadItems.getStorySoundCacheList())
            } catch (e: Exception) {
                cb.run(ArrayList<Any?>())
                e.printStackTrace()
            }

        }
    }

    var itemList: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            // The incoming map is turned into JSON so the keys can be read with typed getters.
            val jsonString = GsonUtil.mapToJson((args[0] as ArrayList<*>).get(0) as Map<*, *>)
            try {
                val jsonObject = JSONObject(jsonString)
                if (jsonObject.has("infoId")) {
                    val infoId = jsonObject.getString("infoId")
                    // pageIndex and pageSize are required once infoId is present; a missing one
                    // raises JSONException.
                    val pageIndex: Int = jsonObject.getInt("pageIndex")
                    val pageSize: Int = jsonObject.getInt("pageSize")
                    cb.run(
                        downloadItems.getStorySoundItemList(
                            infoId, pageIndex, pageSize
                        )
                    )
                } else {
                    cb.run(ArrayList<Any?>())
                }
            } catch (e: JSONException) {
                // The callback gets an empty list before the exception is rethrown, so the caller
                // is answered either way.
                cb.run(ArrayList<Any?>())
                throw RuntimeException(e)
            }
        }
    }

    var download: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            // args[0] holds the URL at index 0 and the download parameters map at index 1.
            val url = (args[0] as ArrayList<*>).get(0) as String
            LogUtils.e("url= $url")
            if (TextUtils.isEmpty(url)) {
                cb.run(HashMap<Any?, Any?>())
                return
            }
            // Any text before the first "http" is dropped later at the substring, so the URL must
            // contain it somewhere.
            if (!url.contains("http")) {
                cb.run(HashMap<Any?, Any?>())
                return
            }
            //下载参数
            val map = (args[0] as ArrayList<*>).get(1) as Map<*, *>
            // An empty parameter map is returned to the caller as it came, and no task is created.
            if (map.isEmpty()) {
                cb.run(map)
                return
            }
            val data = FileDownloadData()
            data.downloadData = GsonUtil.mapToJson(map)
            val json = GsonUtil.mapToJson(map)
            try {
                val storyFileDao = StorySoundFileDao()
                storyFileDao.customaryInfo = GsonUtil.mapToJson(map)
                storyFileDao.url = URLDecoder.decode(url.substring(url.indexOf("http")))
                val jsonObject = JSONObject(json)
                if (jsonObject.has("id")) {
                    storyFileDao.id = jsonObject.getString("id")
                }
                if (jsonObject.has("infoId")) {
                    storyFileDao.infoId = jsonObject.getString("infoId")

                    if (jsonObject.has("format")) {
                        storyFileDao.fileType = jsonObject.getString("format")

                        if (jsonObject.has("chapterName")) {
                            // The name is the two strings joined with nothing between them:
                            // chapterName "Ch1" with format "mp3" gives "Ch1mp3". fileName stays
                            // unset when infoId or format is missing.
                            storyFileDao.fileName =
                                jsonObject.getString("chapterName") + jsonObject.getString("format")
                        } else {
                            storyFileDao.fileName =
                                jsonObject.getString("infoId") + jsonObject.getString("format")
                        }
                    }
                }
                if (jsonObject.has("size")) {
                    storyFileDao.size = jsonObject.getDouble("size")
                }
                if (jsonObject.has("downloadTime")) {
                    storyFileDao.createTime = jsonObject.getLong("downloadTime")
                }
                if (jsonObject.has("imgADdr")) {
                    storyFileDao.imgADdr = jsonObject.getString("imgADdr")
                }

                if (jsonObject.has("chapterOrder")) {
                    storyFileDao.chapterOrder = jsonObject.getInt("chapterOrder")
                }
                if (jsonObject.has("cornId")) {
                    // cornId is read as a double and truncated, so 3.9 is stored as 3.
                    storyFileDao.cornId = jsonObject.getDouble("cornId").toInt()
                }

                // The database is looked up by the id and infoId pair, so repeating a download
                // request reuses the stored record's values.
                val hasSelectDownloadByIdFiles =
                    hasSelectDownloadByIdFiles(storyFileDao.id, storyFileDao.infoId)
                if (hasSelectDownloadByIdFiles != null) {
                    LogUtils.e("小说数据库查询数据-添加任务：" + hasSelectDownloadByIdFiles.size)
                }
                // All files for one infoId go into a folder named by the MD5 of that infoId.
                val storyFolder = java.io.File(
                    WebCons.STORY_SOUND_CACHE_FILE_PATH + File.separator + MD5.md5(storyFileDao.infoId)
                )
                storyFileDao.path = storyFolder.path + "/" + storyFileDao.fileName
                // The name comes from caller data, so a chapterName with ".." segments could
                // resolve outside the folder; such paths are refused with an empty map.
                if (!isInsideFolder(storyFolder, storyFileDao.path)) {
                    cb.run(HashMap<Any?, Any?>())
                    return
                }
                storyFileDao.sizeStr = "请稍等"
                storyFileDao.speed = ""
                // With a stored match, the first row's no, status and progress carry over so the
                // task resumes instead of restarting; a new record starts with status 0.
                if (!hasSelectDownloadByIdFiles.isNullOrEmpty()) {
                    // 已有记录时沿用之前的下载序号no
                    storyFileDao.no = hasSelectDownloadByIdFiles[0].no
                    storyFileDao.status = hasSelectDownloadByIdFiles[0].status

                    //沿用已有记录的进度
                    storyFileDao.progress = hasSelectDownloadByIdFiles[0].progress
                } else {
                    storyFileDao.status = 0
                }
                // Passing cb makes createNewTask save the record and answer the caller with the
                // new item.
                createNewTask(storyFileDao, data, cb)
            } catch (e: JSONException) {
                cb.run("")
                throw RuntimeException(e)
            }
        }
    }

    @Deprecated("")
    var clearCaches: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            cb.run("success")
        }
    }

    /**
     * Each infoId is removed from storage through removeStorySoundAll and from downloadItems
     * through removeStorySound, last to first, before one "success" reply.
     */
    var removeAll: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            val infoIdList = (args[0] as ArrayList<*>).get(0) as ArrayList<*>
            for (i in infoIdList.size - 1 downTo 0) {
                removeStorySoundAll(infoIdList[i] as String)
                downloadItems.removeStorySound(infoIdList[i] as String)
            }
            cb.run("success")
        }
    }

    private val itemDetail: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            val jsonString = GsonUtil.mapToJson((args[0] as ArrayList<*>).get(0) as Map<*, *>)
            try {
                val jsonObject = JSONObject(jsonString)
                if (jsonObject.has("infoId")) {
                    val infoId = jsonObject.getString("infoId")
                    // Once infoId is present, id is also required; without it getString throws and
                    // the caller gets null.
                    val sourceId = jsonObject.getString("id")
                    cb.run(
                        downloadItems.getStorySoundItemDetail(
                            infoId, sourceId
                        )
                    )
                } else {
                    cb.run(null)
                }
            } catch (e: JSONException) {
                cb.run(null)
                throw RuntimeException(e)
            }
        }
    }

    private val getDownloadMsg: Unity.Method<*> = object : Unity.Method<Any?> {
        override fun call(cb: Unity.MethodCallback<Any?>, vararg args: Any?) {
            // Unlike the other methods, args[0] itself is the list here, and only its first
            // element is used.
            val infoIdList = args[0] as ArrayList<*>
            if (infoIdList.isNotEmpty()) {
                try {
                    cb.run(downloadItems.getDownloadMsgStorySound(infoIdList[0] as String))
                } catch (e: Exception) {
                    cb.run(ArrayList<Any?>())
                    e.printStackTrace()
                }
            } else {
                cb.run(ArrayList<Any?>())
            }

        }
    }

    /**
     * These names are what the Unity side calls; startAll and maxDownloadingCount are fields that
     * are not declared in this class.
     */
    init {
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
        // isFirst limits the database read to the first initialization after creation or after
        // unload; initDownList runs on every initialize.
        if (isFirst) {
            initFileData()
        }
        initDownList()
    }

    private fun initFileData() {
        isFirst = false
        dbList.clear()
        val downloadedFiles = selectDownloadedFiles()
        if (downloadedFiles != null) {
            LogUtils.e("小说数据库查询数据-启动：" + downloadedFiles.size)
            dbList.addAll(downloadedFiles)
        }
    }

    private fun initDownList() {
        // The parallel limit is kept per user under "<userId>_downloadCount" and defaults to 1;
        // the stored text must parse as an integer, or toInt throws.
        val userId = ZSpUtils.getString("appUserId")
        //配置下载的数量
        DownloadDispatcher.setMaxParallelRunningCount(
            ZSpUtils.getString(userId + "_downloadCount", "1")
                .toInt()
        )
        downloadItems = ArrayList<CustomStorySoundDownloadItem>()
        val mTime = System.currentTimeMillis()
        // Each stored row is restored in its own IO coroutine, so the rows finish in no fixed
        // order; the list accesses in createNewTask are locked because of this.
        GlobalScope.launch(Dispatchers.IO) {
            for (i in dbList.indices) {
                // The scope is passed to createNewTask, which cancels it once that row's task is
                // set up.
                val myScope = MainScope()
                myScope.launch(Dispatchers.IO) {
                    val downloadData = FileDownloadData()
                    downloadData.downloadData = dbList[i].customaryInfo
                    createNewTask(dbList[i], downloadData, myScope = myScope)
                }
            }
        }

        LogUtils.d("小说数据库初始化时间:" + (System.currentTimeMillis() - mTime))
    }

    /**
     * Called with cb for a new request and with myScope for a restored row; which one is present
     * decides how the record is saved and who is told.
     */
    fun createNewTask(
        storyFileDao: StorySoundFileDao,
        data: FileDownloadData,
        cb: Unity.MethodCallback<Any?>? = null,
        myScope: CoroutineScope? = null
    ) {
        val downloadItem = CustomStorySoundDownloadItem()
        downloadItem.webViewFragment = webViewFragment
        downloadItem.executor = executor
        // The id joins infoId and id with nothing between them: infoId "12" with id "3" gives
        // "123".
        downloadItem.downloadId = storyFileDao.infoId + storyFileDao.id
        downloadItem.setContent(data)
        // When an item reports removal, it is taken out of both lists under the same lock used for
        // adding.
        downloadItem.setDownRemove downRemove@{ storyItem: CustomStoryDownloadItem?, cartoonItem: CustomCartoonDownloadItem?, info: CustomStorySoundDownloadItem? ->
            synchronized(this@CustomStorySoundDownloadManager) {
                downloadItems?.remove(info)
                WebApplication.storySoundList.remove(info)
            }
        }

        //图片下载
        val file = java.io.File(WebCons.STORY_SOUND_CACHE_FILE_PATH, MD5.md5(storyFileDao.infoId))
        val file1 = java.io.File(file, storyFileDao.infoId + ".jpg")
        // The cover image is fetched again when the folder or "<infoId>.jpg" is missing, or when
        // the jpg is zero bytes.
        if (!file.exists() || !file1.exists()) {
            downloadImg(storyFileDao)
        } else if (file1.exists()) {
            if (file1.length() ==0L){
                downloadImg(storyFileDao)
            }
        }
        //任务下载
        val downloadTask = StorySoundFileDownloadTask(storyFileDao)
        // The item's listener must be a DownloadListener4WithSpeed, or the cast throws before the
        // task is bound.
        downloadTask.download(downloadItem.listener as DownloadListener4WithSpeed)
        //将下载记录与下载任务绑定到downloadItem
        downloadItem.initWithInfo(storyFileDao, downloadTask)

        // A caller request always saves the record. A restored record is saved only when its
        // status is 1, 0 or 5, and it is saved with status 2.
        if (cb != null) {
            insertOrUpdateStory(storyFileDao)
        }else {
            // 自动恢复的任务，状态为1、0、5时改为2并保存
            if (storyFileDao.status == 1 ||
                storyFileDao.status == 0 ||
                storyFileDao.status == 5
            ) {
                storyFileDao.status = 2
                insertOrUpdateStory(storyFileDao)
            }
        }
        // Both lists are changed together under the manager's lock, so they always hold the same
        // items.
        synchronized(this) {
            downloadItems?.add(downloadItem)
            WebApplication.storySoundList.add(downloadItem)
        }
        if (cb != null) {
            cb.run(downloadItem)
        }
        myScope?.cancel()
    }

    /**
     * 开始所有任务 状态为4或1的任务不会重新启动
     */
    override fun startAllTask() {
        super.startAllTask()
        if (downloadItems != null) {
            for (i in downloadItems!!.indices) {
                val fileDownloadTask = downloadItems!![i].fileDownloadTask
                //避免重复启动任务
                if (fileDownloadTask != null && downloadItems!![i].storyFileDao.status != 4 && downloadItems!![i].storyFileDao.status != 1) {
                    fileDownloadTask.start()
                }
            }
        }
    }

    /**
     * 暂停所有任务
     */
    override fun pauseAllTask() {
        super.pauseAllTask()

        if (downloadItems != null) {
            for (i in downloadItems!!.indices) {
                val fileDownloadTask = (downloadItems!![i]).fileDownloadTask
                // Items with status 2 are left alone; every other item with a task is paused.
                if (fileDownloadTask != null && downloadItems!![i].storyFileDao.status != 2) {
                    fileDownloadTask.pause()
                }
            }
        }
    }

    /**
     * Both sides are made canonical before comparing. The added separator keeps a sibling folder
     * such as "abc2" from passing as "abc". Any IOException counts as outside.
     */
    private fun isInsideFolder(folder: File, path: String?): Boolean {
        if (path == null) return false
        return try {
            val base = folder.canonicalPath
            File(path).canonicalPath.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Reads every stored row; a DbException is logged and gives null, which initFileData skips.
     */
    private fun selectDownloadedFiles(): List<StorySoundFileDao>? {
        val dbManager: DbManager = DbHelper.getDbManager()
        var list: List<StorySoundFileDao>? = null
        try {
            list = dbManager.selector(StorySoundFileDao::class.java).findAll()
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Returns the rows matching both id and infoId, or null after a DbException; the caller
     * handles null and empty alike.
     */
    private fun hasSelectDownloadByIdFiles(
        id: String, infoId: String
    ): List<StorySoundFileDao>? {
        val dbManager: DbManager = DbHelper.getDbManager()
        var list: List<StorySoundFileDao>? = null
        try {
            list = dbManager.selector(StorySoundFileDao::class.java).where("id", "=", id)
                .and("infoId", "=", infoId).findAll()
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return list
    }

    override fun unload() {
        super.unload()
        try {
            // Setting isFirst again makes the next onInitialize reload from the database; tasks
            // are paused before both lists are emptied, so no running task is dropped from them.
            isFirst = true
            pauseAllTask()
            downloadItems?.clear()
            WebApplication.storySoundList.clear()
        } catch (e: NoClassDefFoundError) {

        }
    }

    /**
     * 下载图片
     */
    private fun downloadImg(storyFileDao: StorySoundFileDao?) {
        if (storyFileDao != null) {
            // The last argument 0 and the cache root are passed to the inherited overload, which
            // is keyed by infoId.
            downloadImg(
                storyFileDao.imgADdr, storyFileDao.infoId, WebCons.STORY_SOUND_CACHE_FILE_PATH, 0
            )
        }
    }

    /**
     * Unlike pauseAllTask, this pauses every item's task whatever its status, and it leaves the
     * lists untouched.
     */
    fun ondestroy() {
        if (!downloadItems.isNullOrEmpty()) {
            for (i in 0 until downloadItems!!.size) {
                downloadItems!![i].fileDownloadTask?.pause()
            }
        }
    }

    companion object {

        private var instance: CustomStorySoundDownloadManager? = null

        @Throws(NoClassDefFoundError::class)
        fun getInstance(): CustomStorySoundDownloadManager {
            // The first call creates the instance and later calls return the same one; the check
            // has no lock around it.
            if (instance == null) {
                instance = CustomStorySoundDownloadManager()
            }
            return instance!!
        }
    }
}
