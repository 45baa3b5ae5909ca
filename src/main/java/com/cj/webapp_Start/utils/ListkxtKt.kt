/*
 * Extension helpers turn in-memory lists of downloaded story, audio-story and cartoon items into
 * per-book views, keyed by each item's infoId. Each media kind gets the same set of views: the
 * chapters of one book, per-book summaries with Base64 covers, chapter ids, sorted pages, a single
 * chapter, a count-and-title summary, a removal, and a sorted chapter list for reading. Book
 * summaries parse the JSON customaryInfo of a book's first item and fetch covers through
 * queryCover, which checks CoverDao rows and then a cache-directory file. The removal helpers also
 * edit the matching WebApplication list, so that list must hold the same items. The final helpers
 * read files and map status strings and codes to integer codes.
 */
@file:JvmName("ListkxtKt")

package com.cj.webapp_Start.utils

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.cj.module_base.base.WebCons
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.decodeIMGFileToString
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.CartoonFileDao
import com.cj.mudule_file_download.model.CoverDao
import com.cj.mudule_file_download.model.StoryFileDao
import com.cj.mudule_file_download.model.StorySoundFileDao
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.plugin.Base64Utils
import com.cj.webapp_Start.plugin.bean.ListItemData
import com.cj.webapp_Start.plugin.bean.StoryToH5Data
import com.cj.webapp_Start.plugin.unity.CustomCartoonDownloadItem
import com.cj.webapp_Start.plugin.unity.CustomStoryDownloadItem
import com.cj.webapp_Start.plugin.unity.CustomStorySoundDownloadItem
import java.io.File
import java.io.FileInputStream
import org.xutils.DbManager
import org.xutils.common.util.MD5
import org.xutils.ex.DbException

/**
 * 小说列表查询
 */
fun List<CustomStoryDownloadItem>?.getStoryList(infoId: String): List<CustomStoryDownloadItem> {
    // A null receiver gives a new empty list; otherwise the result is a fresh filtered copy in the
    // receiver's order.
    return this?.filter { it.storyFileDao.infoId == infoId } ?: arrayListOf()
}

/**
 * Builds one StoryToH5Data per distinct infoId, so a book with 30 downloaded chapters yields a
 * single entry.
 */
fun List<CustomStoryDownloadItem>?.getStoryCacheList(): MutableList<StoryToH5Data> {
    val storyList = mutableListOf<StoryToH5Data>()
    val startTime = System.currentTimeMillis()
    // Any exception, such as a failed cast on fullFlag or cornId, stops the loop and returns only
    // the beans built before it.
    try {
        //根据输入条件分组，输入的条件相同的分成一组
        val groupedList: Map<String, List<CustomStoryDownloadItem>>? = this?.groupBy { it.storyFileDao?.infoId ?: "" }

        // map is used only for its side effect of filling storyList; groupBy keeps keys in
        // first-appearance order, so books come out in the order their first chapter appears.
        groupedList?.map {
            //拿到每一组中的第一个对象解析书籍信息
            val map = GsonUtil.jsonToMap(it.value[0].storyFileDao.customaryInfo) as Map<String, Any>

            val bean = StoryToH5Data()
            bean.infoId = map["infoId"] as? String
            bean.author = map["author"] as? String
            bean.title = map["title"] as? String
            bean.maxClsName = map["maxClsName"] as? String
            // Hard casts with no fallback: a missing fullFlag or cornId, or a value that is not a
            // Double, throws and reaches the catch. cornId arrives as a Double and is truncated to
            // Int.
            bean.fullFlag = map["fullFlag"] as Double
            bean.cornId = (map["cornId"] as Double).toInt()
            //查询封面竖图
            val cover = queryCover(bean.infoId, 0, false)
            if (!TextUtils.isEmpty(cover)) {
                // The cover path is read through decodeIMGFileToString and then Base64-encoded, so
                // the H5 side gets the image inline.
                bean.imgADdr = Base64Utils.encode(decodeIMGFileToString(cover))
            }
            //查询封面横图
            val coverHorizontal = queryCover(bean.infoId, 0, true)
            if (!TextUtils.isEmpty(coverHorizontal)) {
                bean.horizontal = Base64Utils.encode(decodeIMGFileToString(coverHorizontal))
            }

            storyList.add(bean)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return storyList
    }
    LogUtils.d("meadeStoryCacheTime = " + (System.currentTimeMillis() - startTime))

    return storyList
}

fun List<CustomStoryDownloadItem>?.getStoryDetailList(infoId: String): MutableList<String> {
    val detailIds = mutableListOf<String>()
    val startTime = System.currentTimeMillis()
    // Ids come out in list order, not chapterOrder order.
    this?.filter { it.storyFileDao.infoId == infoId }?.forEach {
        detailIds.add(it.storyFileDao.id)
    }
    LogUtils.d("meadeStoryDetailTime = " + (System.currentTimeMillis() - startTime))
    return detailIds
}

fun List<CustomStoryDownloadItem>?.getStoryItemList(
    infoId: String,
    pageIndex: Int,
    pageSize: Int
): MutableList<CustomStoryDownloadItem> {
    // pageIndex is treated as 1-based, but 0 and 1 both map to the first page. It must not be
    // negative, because a negative page makes the subList start negative.
    var page = pageIndex
    val storyItemList = mutableListOf<CustomStoryDownloadItem>()
    if (page > 0) {
        page -= 1
    }
    val startTime = System.currentTimeMillis()
    this?.filter { it.storyFileDao.infoId == infoId }?.let { filterList: List<CustomStoryDownloadItem> ->
        //页数大于0并且查询到的数据为0,都表示这本书的章节数据全部都被用户看完了
        if (page > 0 && filterList.size <= page * pageSize) {
            Log.i("story", "没有小说数据了")
        } else {

            // sortedBy is stable and returns a new list, so the receiver's order is untouched; a
            // single item needs no sort.
            val targetList = if (filterList.size>1) filterList.sortedBy { it.storyFileDao.chapterOrder } else filterList
            // The end index is capped at the list size, so a short last page is returned instead
            // of throwing. subList is a view, but addAll copies it into the result.
            storyItemList.addAll(targetList.subList(page*pageSize,(pageSize+page*pageSize).let { if (it>targetList.size) targetList.size else it }))
        }
    }
    LogUtils.d("meadeStoryItemTime = " + (System.currentTimeMillis() - startTime))
    return storyItemList
}

fun List<CustomStoryDownloadItem>?.getStoryItemDetail(
    infoId: String,
    id: String
): CustomStoryDownloadItem? {
    // Both the book and chapter ids must match; null comes back when nothing matches or the
    // receiver is null.
    return this?.firstOrNull { it.storyFileDao.infoId == infoId && it.storyFileDao.id == id }
}

fun List<CustomStoryDownloadItem>?.getDownloadMsgStory(infoId: String): ListItemData {
    val listItemData = ListItemData()
    // This block runs only when at least one chapter matches; otherwise the empty info is
    // returned.
    this?.filter { it.storyFileDao.infoId == infoId }?.takeIf { it.isNotEmpty() }?.let { list: List<CustomStoryDownloadItem> ->
        listItemData.size = list.size
        // The title comes from the first matching chapter. The non-safe cast throws if the title
        // is missing or not a String, and nothing here catches it.
        val map = GsonUtil.jsonToMap(list[0].storyFileDao.customaryInfo) as Map<String, Any>
        listItemData.title = map["title"] as String

    }
    return listItemData
}

fun MutableList<CustomStoryDownloadItem>?.removeStory(infoId: String) {
    this?.apply {
        // Walks from the end so that removeAt does not shift indices still to be visited.
        for (i in this.size-1 downTo 0) {
            if (this[i].storyFileDao.infoId == infoId){
                // Calls remove() on the item's download task before the item is dropped from the
                // list.
                this[i].fileDownloadTask.remove()
                this.removeAt(i)
                // Removes by the same index i from the global list. This relies on
                // WebApplication.storyList holding the same items at the same positions as the
                // receiver.
                WebApplication.storyList.removeAt(i)
            }
        }
    }
}

/**
 * 开始阅读小说,取得该书所有章节并按章节顺序排序
 */
fun MutableList<CustomStoryDownloadItem>?.getReadList(infoId: String): MutableList<StoryFileDao> {
    val startReadList = mutableListOf<StoryFileDao>()
    val startTime = System.currentTimeMillis()
    // Collects the StoryFileDao objects themselves, not copies of the download items.
    this?.filter { it.storyFileDao.infoId == infoId}?.forEach {
        startReadList.add(it.storyFileDao)
    }
    val readCostTime = System.currentTimeMillis() - startTime
    if (startReadList.size>1){
        // Sorts in place by chapterOrder. The logged time covers only the filtering, because it is
        // measured before the sort.
        startReadList.sortBy { it.chapterOrder }
    }
    LogUtils.d("meadeReadTime = $readCostTime")
    return startReadList
}

/**
 * 有声小说查询
 */
fun List<CustomStorySoundDownloadItem>?.getStorySoundList(infoId: String): List<CustomStorySoundDownloadItem> {

    // Same as the story lookup, but over audio-story items, whose chapter data is also reached
    // through storyFileDao.
    return this?.filter { it.storyFileDao.infoId == infoId } ?: arrayListOf()

}

/**
 * Same grouping, parsing and cover lookup as the story version, also with cover type 0. Any
 * failure returns the beans built so far.
 */
fun List<CustomStorySoundDownloadItem>?.getStorySoundCacheList(): MutableList<StoryToH5Data> {
    val storyList = mutableListOf<StoryToH5Data>()
    val startTime = System.currentTimeMillis()
    try {
        //根据输入条件分组，输入的条件相同的分成一组
        val groupedList: Map<String, List<CustomStorySoundDownloadItem>>? = this?.groupBy { it.storyFileDao?.infoId ?: "" }

        groupedList?.map {
            //拿到每一组中的第一个对象解析书籍信息
            val map = GsonUtil.jsonToMap(it.value[0].storyFileDao.customaryInfo) as Map<String, Any>

            val bean = StoryToH5Data()
            bean.infoId = map["infoId"] as? String
            bean.author = map["author"] as? String
            bean.title = map["title"] as? String
            bean.maxClsName = map["maxClsName"] as? String
            bean.fullFlag = map["fullFlag"] as Double
            bean.cornId = (map["cornId"] as Double).toInt()
            //查询封面竖图
            val cover = queryCover(bean.infoId, 0, false)
            if (!TextUtils.isEmpty(cover)) {
                bean.imgADdr = Base64Utils.encode(decodeIMGFileToString(cover))
            }
            //查询封面横图
            val coverHorizontal = queryCover(bean.infoId, 0, true)
            if (!TextUtils.isEmpty(coverHorizontal)) {
                bean.horizontal = Base64Utils.encode(decodeIMGFileToString(coverHorizontal))
            }

            storyList.add(bean)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return storyList
    }
    LogUtils.d("meadeStoryCacheTime = " + (System.currentTimeMillis() - startTime))

    return storyList
}

/**
 * Returns chapter ids in list order for one audio book; a null receiver yields an empty list.
 */
fun List<CustomStorySoundDownloadItem>?.getStorySoundDetailList(infoId: String): MutableList<String> {
    val detailIds = mutableListOf<String>()
    val startTime = System.currentTimeMillis()
    this?.filter { it.storyFileDao.infoId == infoId }?.forEach {
        detailIds.add(it.storyFileDao.id)
    }
    LogUtils.d("meadeStoryDetailTime = " + (System.currentTimeMillis() - startTime))
    return detailIds
}

fun List<CustomStorySoundDownloadItem>?.getStorySoundItemList(
    infoId: String,
    pageIndex: Int,
    pageSize: Int
): MutableList<CustomStorySoundDownloadItem> {
    // Same 1-based paging as the story version. Example: pageSize 5, pageIndex 1, 3 chapters gives
    // page 0 and the slice 0..3.
    var page = pageIndex
    val storyItemList = mutableListOf<CustomStorySoundDownloadItem>()
    if (page > 0) {
        page -= 1
    }
    val startTime = System.currentTimeMillis()
    this?.filter { it.storyFileDao.infoId == infoId }?.let { filterList: List<CustomStorySoundDownloadItem> ->
        //页数大于0并且查询到的数据为0,都表示这本书的章节数据全部都被用户看完了
        if (page > 0 && filterList.size <= page * pageSize) {
            Log.i("story", "没有小说数据了")
        } else {
            val targetList = if (filterList.size > 1) filterList.sortedBy { it.storyFileDao.chapterOrder } else filterList
            storyItemList.addAll(targetList.subList(page*pageSize,(pageSize+page*pageSize).let { if (it>targetList.size) targetList.size else it }))
        }
    }
    LogUtils.d("meadeStoryItemTime = " + (System.currentTimeMillis() - startTime))
    return storyItemList
}

fun List<CustomStorySoundDownloadItem>?.getStorySoundItemDetail(
    infoId: String,
    id: String
): CustomStorySoundDownloadItem? {
    // Returns the first chapter matching both ids, or null.
    return this?.firstOrNull { it.storyFileDao.infoId == infoId && it.storyFileDao.id == id }
}

fun List<CustomStorySoundDownloadItem>?.getDownloadMsgStorySound(infoId: String): ListItemData {
    val listItemData = ListItemData()
    // An empty match leaves ListItemData at its defaults; otherwise size is the chapter count and
    // title comes from the first chapter.
    this?.filter { it.storyFileDao.infoId == infoId }?.takeIf { it.isNotEmpty() }?.let { list: List<CustomStorySoundDownloadItem> ->
        listItemData.size = list.size
        val map = GsonUtil.jsonToMap(list[0].storyFileDao.customaryInfo) as Map<String, Any>
        listItemData.title = map["title"] as String

    }
    return listItemData
}

fun MutableList<CustomStorySoundDownloadItem>?.removeStorySound(infoId: String) {
    this?.apply {
        // Iterates backwards so removals do not skip items.
        for (i in this.size-1 downTo 0) {
            if (this[i].storyFileDao.infoId == infoId){
                this[i].fileDownloadTask.remove()
                // Unlike the story and cartoon versions, this removes the item returned by
                // removeAt from the global list by equality, not by index.
                WebApplication.storySoundList.remove(this.removeAt(i))
            }
        }
    }
}

/**
 * 开始阅读有声小说,取得该书所有章节并按章节顺序排序
 */
fun MutableList<CustomStorySoundDownloadItem>?.getReadSoundList(infoId: String): MutableList<StorySoundFileDao> {
    val startReadList = mutableListOf<StorySoundFileDao>()
    val startTime = System.currentTimeMillis()
    // The audio chapter records are returned sorted by chapterOrder, in place, when there are two
    // or more.
    this?.filter { it.storyFileDao.infoId == infoId}?.forEach {
        startReadList.add(it.storyFileDao)
    }
    val readCostTime = System.currentTimeMillis() - startTime
    if (startReadList.size>1){
        startReadList.sortBy { it.chapterOrder }
    }
    LogUtils.d("meadeReadTime = $readCostTime")
    return startReadList
}

/**
 * 漫画查询
 */
fun List<CustomCartoonDownloadItem>?.getCartoonList(infoId: String): List<CustomCartoonDownloadItem> {

    // Cartoon items carry their data in cartoonFileDao; the filter mirrors the story lookups.
    return this?.filter { it.cartoonFileDao.infoId == infoId } ?: arrayListOf()

}

fun List<CustomCartoonDownloadItem>?.getCartoonDownDetailList(infoId: String): MutableList<String> {
    val detailIds = mutableListOf<String>()
    val startTime = System.currentTimeMillis()
    // Collects cartoon chapter ids in list order.
    this?.filter { it.cartoonFileDao.infoId == infoId }?.forEach {
        detailIds.add(it.cartoonFileDao.id)
    }
    LogUtils.d("meadeCartoonDetailTime = " + (System.currentTimeMillis() - startTime))
    return detailIds
}

/**
 * Same per-book summary as the story versions, but covers are queried with type 1. For type 1,
 * queryCover reads the separate horizontal field.
 */
fun List<CustomCartoonDownloadItem>?.getCartoonCacheList(): List<StoryToH5Data> {
    val cartoonList = mutableListOf<StoryToH5Data>()
    val startTime = System.currentTimeMillis()
    try {
        //根据输入条件分组，输入的条件相同的分成一组
        val groupedList: Map<String, List<CustomCartoonDownloadItem>>? = this?.groupBy { it.cartoonFileDao?.infoId ?: "" }

        groupedList?.map {
            //拿到每一组中的第一个对象解析书籍信息
            val map = GsonUtil.jsonToMap(it.value[0].cartoonFileDao.customaryInfo) as Map<String, Any>

            val bean = StoryToH5Data()
            bean.infoId = map["infoId"] as? String
            bean.author = map["author"] as? String
            bean.title = map["title"] as? String
            bean.maxClsName = map["maxClsName"] as? String
            bean.fullFlag = map["fullFlag"] as Double
            bean.cornId = (map["cornId"] as Double).toInt()
            //查询封面竖图
            val cover = queryCover(bean.infoId, 1, false)
            if (!TextUtils.isEmpty(cover)) {
                bean.imgADdr = Base64Utils.encode(decodeIMGFileToString(cover))
            }
            //查询封面横图
            val coverHorizontal = queryCover(bean.infoId, 1, true)
            if (!TextUtils.isEmpty(coverHorizontal)) {
                bean.horizontal = Base64Utils.encode(decodeIMGFileToString(coverHorizontal))
            }

            cartoonList.add(bean)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return cartoonList
    }
    LogUtils.d("meadeCartoonCacheTime = " + (System.currentTimeMillis() - startTime))

    return cartoonList
}

fun MutableList<CustomCartoonDownloadItem>?.removeCartoon(infoId: String) {
    this?.apply {
        // Reverse iteration keeps indices valid while items are removed.
        for (i in this.size-1 downTo 0) {
            if (this[i].cartoonFileDao.infoId == infoId){
                this[i].fileDownloadTask.remove()
                this.removeAt(i)
                // Index-based removal from WebApplication.cartoonList, which assumes that list
                // mirrors the receiver position by position.
                WebApplication.cartoonList.removeAt(i)
            }
        }
    }
}

fun List<CustomCartoonDownloadItem>?.getCartoonItemList(
    infoId: String,
    pageIndex: Int,
    pageSize: Int
): MutableList<CustomCartoonDownloadItem> {
    // Same paging rule: pageIndex 2 with pageSize 20 gives page 1 and items 20..39, clipped to the
    // list size.
    var page = pageIndex
    val cartoonItemList = mutableListOf<CustomCartoonDownloadItem>()
    if (page > 0) {
        page -= 1
    }
    val startTime = System.currentTimeMillis()
    this?.filter { it.cartoonFileDao.infoId == infoId }?.let { filterList: List<CustomCartoonDownloadItem> ->
        //页数大于0并且查询到的数据为0,都表示这本书的章节数据全部都被用户看完了
        if (page > 0 && filterList.size <= page * pageSize) {
            Log.i("cartoom", "没有漫画数据了")
        } else {
            // Sorting is stable, so chapters with equal chapterOrder keep their list order.
            val targetList = if (filterList.size > 1) filterList.sortedBy { it.cartoonFileDao.chapterOrder } else filterList
            cartoonItemList.addAll(targetList.subList(page*pageSize,(pageSize+page*pageSize).let { if (it>targetList.size) targetList.size else it }))
        }
    }
    LogUtils.d("meadeCartoonItemTime = " + (System.currentTimeMillis() - startTime))
    return cartoonItemList
}

fun List<CustomCartoonDownloadItem>?.getCartoonItemDetail(
    infoId: String,
    id: String
): CustomCartoonDownloadItem? {
    // Returns null when no chapter matches both ids.
    return this?.firstOrNull { it.cartoonFileDao.infoId == infoId && it.cartoonFileDao.id == id }
}

/**
 * 开始阅读漫画,取得该漫画所有章节并按章节顺序排序
 */
fun MutableList<CustomCartoonDownloadItem>?.getReadCartoonList(infoId: String): MutableList<CartoonFileDao> {
    val startReadList = mutableListOf<CartoonFileDao>()
    val startTime = System.currentTimeMillis()
    // Gathers the book's CartoonFileDao records for reading. They are sorted afterwards, and that
    // sort is not included in the logged time.
    this?.filter { it.cartoonFileDao.infoId == infoId}?.forEach {
        startReadList.add(it.cartoonFileDao)
    }
    val readCostTime = System.currentTimeMillis() - startTime
    if (startReadList.size>1){
        startReadList.sortBy { it.chapterOrder }
    }
    LogUtils.d("meadeReadTime = $readCostTime")
    return startReadList
}

fun List<CustomCartoonDownloadItem>?.getDownloadMsgCartoon(infoId: String): ListItemData {
    val listItemData = ListItemData()
    // Counts the matching cartoon chapters and reads the title from the first one's customaryInfo.
    this?.filter { it.cartoonFileDao.infoId == infoId }?.takeIf { it.isNotEmpty() }?.let { list: List<CustomCartoonDownloadItem> ->
        listItemData.size = list.size
        val map = GsonUtil.jsonToMap(list[0].cartoonFileDao.customaryInfo) as Map<String, Any>
        listItemData.title = map["title"] as String

    }
    return listItemData
}

/**
 * Returns a cover file path for a book, or an empty string. It checks database rows first, then an
 * existing file in the cache directory.
 */
fun queryCover(infoId: String?, type: Int, isHorizontal: Boolean): String {
    var cover: String
    val dbManager: DbManager = DbHelper.getDbManager()
    try {
        // Selects every CoverDao row with this type and infoId; several rows may exist.
        val covers = dbManager.selector(CoverDao::class.java).where("type","=",type).and("infoId","=",infoId).findAll()
        cover = if (covers != null && covers.size > 0) {
            var resultCard: String? = ""
            // Stops at the first row with a non-empty path. For type 1 it reads horizontal or
            // coverPath depending on isHorizontal; for any other type it always reads coverPath.
            for (i in covers.indices) {
                resultCard = if (type == 1) {
                    // 漫画
                    if (isHorizontal) {
                        (covers.get(i) as CoverDao).horizontal
                    } else {
                        (covers.get(i) as CoverDao).coverPath
                    }
                } else {
                    // 小说
                    (covers.get(i) as CoverDao).coverPath
                }

                if (!resultCard.isNullOrEmpty()) {
                    break
                }
            }
            // If every row's path is null or empty, resultCard ends as that last value, and null
            // becomes an empty string.
            resultCard ?: ""
        } else {
            ""
        }

        // 数据库中没有记录时,回退到本地缓存目录中的封面文件
        val coverFile = if (TextUtils.isEmpty(cover)) {
            if (type == 1) {
                if (isHorizontal) {
                    // Fallback path: the cache root, a subfolder named by the MD5 of infoId, and
                    // the file infoId_horizontal.jpg. Vertical covers use infoId.jpg.
                    File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5(infoId), infoId + "_horizontal.jpg")
                } else {
                    File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5(infoId), infoId + ".jpg")
                }
            } else {
                File(WebCons.STORY_CACHE_FILE_PATH + File.separator + MD5.md5(infoId), infoId + ".jpg")
            }
        } else null

        if (coverFile != null) {
            // The fallback is used only when the file exists; otherwise the empty string stands.
            if (coverFile.exists()) {
                cover = coverFile.path
            }
        }

    } catch (e: DbException) {
        e.printStackTrace()
        cover = ""
    }

    return cover
}

@Throws(Exception::class)
fun encodeBase64File(path: String): String {
    val file = File(path)
    val inputFile = FileInputStream(file)
    // Reads the whole file in one read() call into a buffer sized by available(); an empty file
    // yields an empty Base64 string.
    val buffer = ByteArray(inputFile.available())
    inputFile.read(buffer)
    inputFile.close()
    return Base64Utils.encode(buffer)
}

@Throws(Exception::class)
fun decodeBase64File(path: String): String {
    val file = File(path)
    val inputFile = FileInputStream(file)
    val buffer = ByteArray(inputFile.available())
    inputFile.read(buffer)
    inputFile.close()
    // Despite its name, it does no Base64 step: the raw bytes are returned as text, and Kotlin's
    // String(ByteArray) decodes them as UTF-8.
    return String(buffer)
}

/**
 * Strips the directory and the last extension: "/a/b/x.tar.gz" becomes "x.tar", and "/a/b/readme"
 * stays "readme".
 */
fun String.pathToName(): String =  this.substringAfterLast("/").substringBeforeLast(".")

fun String?.ftpState() : Int {
    // Null or empty gives 2, as does any unknown text. "started", "stopped" and "finished" give 3,
    // 4 and 7, codes that checkVideoState also accepts.
    return if (TextUtils.isEmpty(this)) 2 else when(this) {
        "started" -> 3
        "stopped" -> 4
        "finished" -> 7
        else -> 2
    }
}

fun checkVideoState(start: Int): Int {
    // Maps input codes to output codes. For example, 7 becomes 4, any of 5, 6, 9, 10, 11 or 14
    // becomes 5, and anything unlisted becomes 2.
    return when (start) {
        2 -> 1
        3 -> 3
        4 -> 0
        5,6,9,10,11,14 -> 5
        7 -> 4
        13 -> 6
        else -> 2
    }
}

fun Int.jpVideoState() : Int{
    // Maps 1 to 4 onto 3, 0, 4 and 5; every other value, including 0 and negatives, gives 1.
    return when(this){
        1 -> 3
        2 -> 0
        3 -> 4
        4 -> 5
        else -> 1
    }
}
