/*
 * Exposes cartoon chapter downloads to a Unity bridge: each Unity.Method reads its arguments from
 * args[0], which is an ArrayList, and answers through its callback. The singleton keeps
 * downloadItems, a list of CustomCartoonDownloadItem that is mirrored into
 * WebApplication.cartoonList, and the query methods pass that list to extension functions.
 * download builds a CartoonFileDao from the request map, checks that its paths stay inside the
 * cache folder, works out one file path per page, merges any row already stored, and then calls
 * createNewTask. onInitialize loads the stored rows into dbList once per isFirst cycle and
 * rebuilds a task for each row on IO coroutines. unload sets isFirst back to true and clears both
 * lists, so the next onInitialize reads the database again.
 */
package com.cj.webapp_Start.plugin.unity

import com.blankj.utilcode.util.LogUtils
import com.cj.module_base.base.WebCons
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.mudule_file_download.CartoonFileDownloadTask
import com.cj.mudule_file_download.data.FileDownloadData
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.CartoonFileDao
import com.cj.webapp_Start.base.BaseUnity
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.utils.getCartoonCacheList
import com.cj.webapp_Start.utils.getCartoonDownDetailList
import com.cj.webapp_Start.utils.getCartoonItemDetail
import com.cj.webapp_Start.utils.getCartoonItemList
import com.cj.webapp_Start.utils.getCartoonList
import com.cj.webapp_Start.utils.getDownloadMsgCartoon
import com.cj.webapp_Start.utils.removeCartoon
import com.jalvivo.mh.webapps.unity.Unity
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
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

class CustomCartoonDownloadManager private constructor() : BaseUnity() {
    /**
     * Stays null until initDownList assigns a CopyOnWriteArrayList; its iterators work on
     * snapshots, so the start and pause loops can run while coroutines are still adding items.
     */
    private var downloadItems: MutableList<CustomCartoonDownloadItem>? = null
    /**
     * When true, the next onInitialize reloads dbList from the database; initFileData sets it to
     * false and unload sets it back to true.
     */
    var isFirst: Boolean = true
    /**
     * Holds the rows read at the first initialization; every later initDownList call rebuilds
     * tasks from the same rows until unload sets isFirst again.
     */
    private val dbList: MutableList<CartoonFileDao> = ArrayList()

    @Deprecated("")
    var list: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            // A Double as the first element returns a copy of every item; any other value is
            // passed to getCartoonList as a string filter. The !! means onInitialize must already
            // have run.
            if ((args[0] as ArrayList<*>?)!![0] is Double) {
                cb.run(ArrayList(downloadItems!!))
            } else {
                cb.run(downloadItems.getCartoonList(""+(args[0] as ArrayList<Any>)[0] as String))
            }
        }
    }

    //下载详情列表
    var detailList: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            // A numeric argument always gives an empty list; only a string id reaches
            // getCartoonDownDetailList.
            if ((args[0] as ArrayList<*>?)!![0] is Double) {
                cb.run(ArrayList<Any?>())
            } else {
                cb.run(downloadItems.getCartoonDownDetailList((args[0] as ArrayList<Any>)[0] as String))
            }
        }
    }

    var download: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            // args[0] holds the page URL list at index 0 and the chapter metadata map at index 1.
            val cacheUrl = (args[0] as ArrayList<Any?>?)!![0] as MutableList<String>
            val map = (args[0] as ArrayList<*>)[1] as MutableMap<String, Any>

            //非空数据判断,防止错误数据进行下载
            if (map.isEmpty()) {
                cb.run(map)
                return
            }

            // The same map JSON is kept here as the item's content and is also stored on the dao
            // as customaryInfo.
            val customaryInfo = FileDownloadData()
            customaryInfo.setDownloadData(GsonUtil.mapToJson(map))

            val mapJson = GsonUtil.mapToJson(map)

            try {
                val cartoonFileDao = CartoonFileDao()
                cartoonFileDao.setCustomaryInfo(GsonUtil.mapToJson(map))

                val pathList: MutableList<String> = ArrayList()
                for (path in cacheUrl) {
                    //将下载路径按照http:**:**进行截取
                    val cachePath = path.substring(path.indexOf("http"))
                    val address = URLDecoder.decode(cachePath)
                    pathList.add(address)
                }
                cartoonFileDao.setUrl(pathList)
                // Only keys present in the map are copied, so fields that are missing keep the
                // dao's defaults.
                val jsonObject = JSONObject(mapJson)
                if (jsonObject.has("id")) {
                    cartoonFileDao.setId(jsonObject.getString("id"))
                }
                if (jsonObject.has("infoId")) {
                    cartoonFileDao.setInfoId(jsonObject.getString("infoId"))
                }
                if (jsonObject.has("format")) {
                    cartoonFileDao.setFileType(jsonObject.getString("format"))
                }
                if (jsonObject.has("chapterName")) {
                    cartoonFileDao.setFileName(jsonObject.getString("chapterName"))
                }

                if (jsonObject.has("size")) {
                    cartoonFileDao.setSize(jsonObject.getDouble("size"))
                }
                if (jsonObject.has("downloadTime")) {
                    cartoonFileDao.setCreateTime(jsonObject.getLong("downloadTime"))
                }
                if (jsonObject.has("imgADdr")) {
                    cartoonFileDao.setImgADdr(jsonObject.getString("imgADdr"))
                }
                if (jsonObject.has("horizontal")) {
                    cartoonFileDao.setHorizontal(jsonObject.getString("horizontal"))
                }
                if (jsonObject.has("chapterOrder")) {
                    cartoonFileDao.setChapterOrder(jsonObject.getInt("chapterOrder"))
                }
                if (jsonObject.has("cornId")) {
                    // Numbers from the bridge arrive as doubles, so cornId is read as a double and
                    // truncated, e.g. 3.0 becomes 3.
                    cartoonFileDao.setCornId(jsonObject.getDouble("cornId").toInt())
                }

                // A chapterName or infoId that resolves outside the cartoon's own folder (e.g.
                // "../x") gets the map echoed back and no task is created.
                if (!isInCacheFolder(cartoonFileDao)) {
                    cb.run(map)
                    return
                }


                // Must come after setUrl and setFileName, because the local paths are derived from
                // both.
                setPath(cartoonFileDao)

                //漫画的回滚数据
                val selectIdFiles = hasSelectDownloadByIdFiles(cartoonFileDao.fileName, cartoonFileDao.infoId)
                selectIdFiles?.let {
                    LogUtils.e("漫画数据库查询数据-添加任务：" + it.size)
                }

                cartoonFileDao.setSizeStr("请稍等")
                cartoonFileDao.setSpeed("")
                // Only the first matching row is used: its no, status and progress carry over.
                // Otherwise the chapter starts at status 0 with an empty error list.
                if (selectIdFiles != null && selectIdFiles.isNotEmpty()) {
                    //可以回滚下载任务
                    cartoonFileDao.setNo(selectIdFiles[0].no)
                    cartoonFileDao.setStatus(selectIdFiles[0].status)
                    cartoonFileDao.setProgress(selectIdFiles[0].progress)
                } else {
                    //设置默认状态
                    cartoonFileDao.setStatus(0)
                    cartoonFileDao.setErrorList(ArrayList<String?>())
                }

                // Passing cb marks this as a new request, so createNewTask saves the dao and
                // answers with the created item.
                createNewTask(cartoonFileDao, customaryInfo, cb)
            } catch (e: JSONException) {
                // The caller still receives an empty string before the RuntimeException
                // propagates.
                cb.run("")
                throw RuntimeException(e)
            }
        }
    }

    @Deprecated("")
    var clearCaches: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            // Always answers "success" and changes nothing.
            cb.run("success")
        }
    }

    var cacheList: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            try {
                // Any failure while building the list is answered with an empty list.
                cb.run(downloadItems.getCartoonCacheList())
            } catch (e: Exception) {
                cb.run(ArrayList<Any?>())
                e.printStackTrace()
            }
        }
    }

    //漫画章节下载列表
    var itemList: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            // The params map goes through JSON so that typed getters can be used; when infoId is
            // present, pageIndex and pageSize are required, and a missing one leads to the
            // JSONException path.
            val itemSearchParams = GsonUtil.mapToJson((args[0] as ArrayList<Any>)[0] as MutableMap<*, *>)
            //漫画详情，分页搜索
            try {
                val jsonObject = JSONObject(itemSearchParams)
                if (jsonObject.has("infoId")) {
                    val cartoonPageId = jsonObject.getString("infoId")
                    val pageIndex = jsonObject.getInt("pageIndex")
                    val pageSize = jsonObject.getInt("pageSize")
                    cb.run(downloadItems.getCartoonItemList(cartoonPageId, pageIndex, pageSize))
                } else {
                    cb.run(ArrayList<Any?>())
                }
            } catch (e: JSONException) {
                cb.run(ArrayList<Any?>())
                throw RuntimeException(e)
            }
        }
    }

    //删除某一个漫画内的章节或者所有章节
    var removeAll: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            val idList = (args[0] as ArrayList<Any>)[0] as ArrayList<*>
            // Walks the ids from the last one to the first, removing each id from the database and
            // then from downloadItems before moving on to the next.
            var i = idList.size - 1
            while (i >= 0) {
                //从数据库中移除漫画数据
                removeCartoonAll((idList[i] as String))
                //从下载列表中进行移除
                downloadItems.removeCartoon(idList[i] as String)
                i--
            }
            // Answers "success" whatever the individual removals did.
            cb.run("success")
        }
    }

    private val itemDetail: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            val itemSearchParams = GsonUtil.mapToJson((args[0] as ArrayList<Any>)[0] as MutableMap<*, *>)
            //漫画项目详情
            try {
                val jsonObject = JSONObject(itemSearchParams)
                if (jsonObject.has("infoId")) {
                    val cartoonPageId = jsonObject.getString("infoId")
                    // When infoId is present, "id" is also required; without it, the callback gets
                    // null and then the exception is rethrown.
                    val itemId = jsonObject.getString("id")
                    cb.run(downloadItems.getCartoonItemDetail(cartoonPageId, itemId))
                } else {
                    cb.run(null)
                }
            } catch (e: JSONException) {
                cb.run(null)
                throw RuntimeException(e)
            }
        }
    }

    private val getDownloadMsg: Unity.Method<*> = object : Unity.Method<Any> {
        override fun call(cb: Unity.MethodCallback<Any>, vararg args: Any) {
            // Unlike the other handlers, args[0] is itself the id list, and only its first entry
            // is used.
            val idList = args[0] as ArrayList<Any>
            if (!idList.isEmpty()) {
                try {
                    cb.run(downloadItems.getDownloadMsgCartoon(idList[0] as String)) //通过页面id查找所有漫画信息
                } catch (e: java.lang.Exception) {
                    cb.run(ArrayList<Any?>())
                    e.printStackTrace()
                }
            } else {
                cb.run(ArrayList<Any?>())
            }
        }
    }

    /**
     * Handlers are registered once, when the singleton is constructed.
     */
    init {
        this.registerMethod("list", list)
        this.registerMethod("detailList", detailList)
        this.registerMethod("download", download)
        this.registerMethod("startAll", startAll)
        this.registerMethod("maxDownloadingCount", maxDownloadingCount)
        this.registerMethod("clearCaches", clearCaches)
        this.registerMethod("detailList", detailList)
        this.registerMethod("cacheList", cacheList)
        this.registerMethod("itemList", itemList)
        this.registerMethod("removeAll", removeAll)
        this.registerMethod("itemDetail", itemDetail)
        this.registerMethod("getDownloadMsg", getDownloadMsg)
    }


    /**
     * Starts every item that has a task, except those whose dao status is 4 or 1.
     */
    override fun startAllTask() {
        super.startAllTask()
        downloadItems?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val textDownload = iterator.next()
                val fileDownloadTask = textDownload.getFileDownloadTask()
                if (fileDownloadTask != null && textDownload.getCartoonFileDao().status != 4 && textDownload.getCartoonFileDao().status != 1) {
                    fileDownloadTask.start()
                }
            }
        }
    }

    /**
     * Pauses every item that has a task, except those already at status 2, the value that restored
     * tasks are set to as paused.
     */
    override fun pauseAllTask() {
        super.pauseAllTask()
        downloadItems?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val textDownload = iterator.next()
                val fileDownloadTask = textDownload.getFileDownloadTask()
                if (fileDownloadTask != null && textDownload.getCartoonFileDao().status != 2) {
                    fileDownloadTask.pause()
                }
            }
        }
    }

    /**
     * dbList is reloaded only when isFirst is set, but initDownList runs on every call and
     * replaces downloadItems with a new list.
     */
    override fun onInitialize(initParams: Any?) {
        super.onInitialize(initParams)
        if (isFirst) {
            initFileData()
        }
        initDownList()
    }

    /**
     * isFirst is cleared before the query runs; if the query fails, dbList stays empty.
     */
    private fun initFileData() {
        isFirst = false
        dbList.clear()
        val downFiles = selectDownloadedFiles()
        if (downFiles != null) {
            LogUtils.e("漫画数据库查询数据-启动：" + downFiles.size)
            dbList.addAll(downFiles)
        }
    }

    private fun initDownList() {
        val appUserName: String? = ZSpUtils.getString("appUserId")
        // The limit is stored per user under "<appUserId>_downloadCount", default "1"; e.g. user
        // "42" with "3" stored allows 3 parallel downloads. A value that is not a number throws.
        val downCount = ZSpUtils.getString(appUserName + "_downloadCount", "1").toInt()
        DownloadDispatcher.setMaxParallelRunningCount(downCount)

        // The new list starts empty and is filled asynchronously, so callers that read it right
        // after onInitialize may see only some of the restored items.
        downloadItems = CopyOnWriteArrayList()
        val time = System.currentTimeMillis()
        GlobalScope.launch(Dispatchers.IO) {
            // Each row gets its own MainScope, and createNewTask cancels that scope once the item
            // has been added.
            for (i in 0 until dbList.size) {
                val mainScope = MainScope()
                mainScope.launch(Dispatchers.IO) {
                    val data = FileDownloadData()
                    data.setDownloadData(dbList[i].customaryInfo)
                    createNewTask(dbList[i], data, null, mainScope)
                }
            }
        }
        // Measures only the time taken to launch the coroutines, not the time taken to create the
        // tasks.
        LogUtils.d("漫画数据库初始化时间:" + (System.currentTimeMillis() - time))
    }


    /**
     * Pauses every task regardless of its status, unlike pauseAllTask.
     */
    fun ondestroy(){
        downloadItems?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val textDownload = iterator.next()
                val fileDownloadTask = textDownload.getFileDownloadTask()
                if (fileDownloadTask != null ) {
                    fileDownloadTask.pause()
                }
            }
        }
    }

    //创建新的下载条目
    fun createNewTask(cartoonFileDao: CartoonFileDao, data: FileDownloadData, cb: Unity.MethodCallback<Any>?, mainScope: CoroutineScope? = null) {
        val customCartoonDownloadItem = CustomCartoonDownloadItem()
        customCartoonDownloadItem.setWebViewFragment(webViewFragment)
        customCartoonDownloadItem.setExecutor(executor)
        // The id joins infoId and id with no separator, e.g. "12" and "7" give "127".
        customCartoonDownloadItem.setDownloadId(cartoonFileDao.infoId + cartoonFileDao.id)
        customCartoonDownloadItem.setContent(data)
        // When an item reports removal, it is dropped from both lists; the shared cartoonList is
        // changed only while holding its own lock.
        customCartoonDownloadItem.setDownRemove { _, item, _ ->
            try {
                downloadItems?.remove(item)
                synchronized(WebApplication.cartoonList) { WebApplication.cartoonList.remove(item) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //封面不存在或为空时重新下载
        val cachePath: String = WebCons.CARTOON_CACHE_FILE_PATH
        // Covers live in the folder named by the MD5 of infoId; a folder that is missing, or a
        // cover that is missing or zero bytes long, starts a new download of that cover.
        val infoFile = File(cachePath, MD5.md5(cartoonFileDao.getInfoId()))
        val coverFile = File(infoFile, cartoonFileDao.getInfoId() + ".jpg")
        if (!infoFile.exists() || !coverFile.exists() || (coverFile.exists() && coverFile.length() == 0L)) {
            downloadImg(cartoonFileDao, false)
        }
        val horizontalFile = File(infoFile, cartoonFileDao.getInfoId() + "_horizontal.jpg")
        if (!infoFile.exists() || !horizontalFile.exists() || (horizontalFile.exists() && horizontalFile.length() == 0L)) {
            downloadImg(cartoonFileDao, true)
        }

        val fileDownloadTask = CartoonFileDownloadTask(cartoonFileDao)
        // The task is built from the dao and reports progress through the item's listener;
        // initWithInfo then ties the item to the dao and the task.
        fileDownloadTask.download(customCartoonDownloadItem.listener)
        customCartoonDownloadItem.initWithInfo(cartoonFileDao, fileDownloadTask)
        // New requests are always saved. Restored rows are saved only when status 1, 0 or 5 is
        // rewritten to 2, which the code marks as paused.
        if (cb != null) {
            insertOrUpdateCartoon(cartoonFileDao)

        } else {
            //从数据库恢复的任务，部分状态改为暂停并保存
            if (cartoonFileDao.status == 1 || cartoonFileDao.status == 0 || cartoonFileDao.status == 5) {
                cartoonFileDao.setStatus(2)
                insertOrUpdateCartoon(cartoonFileDao)
            }
        }

        try {
            downloadItems?.add(customCartoonDownloadItem)
            synchronized(WebApplication.cartoonList) { WebApplication.cartoonList.add(customCartoonDownloadItem) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only bridge requests get an answer; restored tasks pass a null cb.
        cb?.run(customCartoonDownloadItem)
        // Cancels the per-row scope created by initDownList; it is null for bridge calls.
        mainScope?.cancel()
    }


    /**
     * Resets isFirst so that the next onInitialize reloads from the database, pauses the tasks,
     * and then empties both lists; a NoClassDefFoundError is ignored.
     */
    override fun unload() {
        super.unload()
        try {
            isFirst = true
            pauseAllTask()
            downloadItems?.clear()
            WebApplication.cartoonList.clear()
        } catch (e: NoClassDefFoundError) {
        }
    }

    /**
     * Returns every stored CartoonFileDao row, or null when the query throws a DbException.
     */
    private fun selectDownloadedFiles(): MutableList<CartoonFileDao>? {
        var selectIdFiles: MutableList<CartoonFileDao>?
        val db = DbHelper.getDbManager()
        try {
            selectIdFiles = db.selector(CartoonFileDao::class.java).findAll()
        } catch (ex: DbException) {
            ex.printStackTrace()
            selectIdFiles = null
        }
        return selectIdFiles
    }


    //isHorizontal为true时下载横版封面
    private fun downloadImg(cartoonFileDao: CartoonFileDao?, isHorizontal: Boolean) {
        // Passes both cover addresses, the orientation flag, infoId and the cache root to the
        // inherited downloadImg; a null dao does nothing.
        cartoonFileDao?.let {
            downloadImg(it.imgADdr, it.horizontal,
                    isHorizontal, it.infoId, WebCons.CARTOON_CACHE_FILE_PATH, 1)
        }
    }


    //id下载数据回滚
    private fun hasSelectDownloadByIdFiles(fileName: String, infoId: String): MutableList<CartoonFileDao>? {
        var selectIdFiles: MutableList<CartoonFileDao>?
        val db = DbHelper.getDbManager()
        try {
            // Both file_name and infoId must match; a DbException gives null, which callers treat
            // the same as no match.
            selectIdFiles = db.selector(CartoonFileDao::class.java).where("file_name", "=", fileName).and("infoId", "=", infoId).findAll()
        } catch (ex: DbException) {
            ex.printStackTrace()
            selectIdFiles = null
        }
        return selectIdFiles
    }

    private fun isInCacheFolder(cartoonFileDao: CartoonFileDao): Boolean {
        return try {
            // canonicalFile resolves ".." segments, so a fileName such as "../other" resolves to
            // the cache root and fails the prefix test.
            val infoDir = File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5(cartoonFileDao.infoId)).canonicalFile
            // The trailing separator stops a sibling folder such as "<md5>X" from matching the
            // prefix.
            val prefix = infoDir.path + File.separator
            val chapterDir = File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5(cartoonFileDao.infoId) + File.separator + cartoonFileDao.fileName).canonicalFile
            val coverFile = File(infoDir, cartoonFileDao.infoId + "_horizontal.jpg").canonicalFile
            // Both the chapter folder and the horizontal cover must lie under the cartoon folder;
            // any exception gives false.
            chapterDir.path.startsWith(prefix) && coverFile.path.startsWith(prefix)
        } catch (e: Exception) {
            false
        }
    }

    private fun setPath(cartoonFileDao: CartoonFileDao) {
        val urlList = cartoonFileDao.urlList
        val parentPath = File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5(cartoonFileDao.infoId) + File.separator + cartoonFileDao.fileName)
        val pathList: MutableList<String> = ArrayList()
        val errorList: MutableMap<String, String> = HashMap()
        for (url in urlList) {
            //通过页面id查找，url列表，进行拼接下载缓存
            val substring = url.substring(url.lastIndexOf("/") + 1) //例：00001.png
            pathList.add(parentPath.path + "/" + substring)

            //初始化错误列表
            errorList[substring] = ""
        }
        cartoonFileDao.setPath(pathList)
    }

    companion object {
        private var instance: CustomCartoonDownloadManager? = null

        @Throws(NoClassDefFoundError::class)
        fun getInstance(): CustomCartoonDownloadManager {
            // Created on the first call and then reused; unload keeps the same instance.
            if (instance == null) {
                instance = CustomCartoonDownloadManager()
            }
            return instance!!
        }
    }
}
