/*
 * Hosts a native novel or comic reader inside a web page and relays messages between the page's
 * script and the reader. `onInitialize` creates the reader with a callback that routes reader
 * events through `callToH5` to `sendEvent`. It then reads the page's parameters, saves font and
 * select-mode settings, loads the first matching downloaded file row from the database, and
 * attaches the reader's view. The handlers registered in `init` queue their view work on `handler`
 * and answer the callback right away, without waiting for that work to run. `storyView`,
 * `nvInfoId` and `nvType` are all recomputed from `reader` on every access.
 */
package com.cj.webapp_Start.video.nativeview

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import com.cj.module_base.util.ZSpUtils
import com.cj.module_base.util.liveSetValue
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.CartoonFileDao
import com.cj.mudule_file_download.model.StoryFileDao
import com.cj.webapp_Start.utils.toast
import com.cj.webapp_Start.video.base.reader.story_reader.BaseCustomReader
import com.cj.webapp_Start.video.base.reader.story_reader.CustomStoryReader
import com.cj.webapp_Start.video.storyview.CustomStoryReadView
import com.cj.webapp_Start.video.storyview.IStoryListener
import com.jalvivo.mh.webapps.listener.NativeMethod
import com.jalvivo.mh.webapps.pugins.NativeViewPlugin
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.internal.LinkedTreeMap
import org.xutils.DbManager
import org.xutils.ex.DbException

class CustomStoryReadNativeView (context: Context) : NativeViewPlugin.NativeView(context){

    /**
     * Prefix put on every log line this class writes.
     */
    private val JS_CALL_BACK_TAG = "Js_Function_Callback:  "

    /**
     * Stays null until `onInitialize` runs; `storyView` and every handler reach the reader only
     * through this field, so calls made before then do nothing.
     */
    private var reader: IStoryListener? = null

    override fun onInitialize(params: Any?) {
        super.onInitialize(params)
        Logger.i(JS_CALL_BACK_TAG + "onInitialize:  "+params)
        liveSetValue("release")
        setFixed(false)
        // The reader is created before `initParams` because `initParams` configures it through
        // `reader?.` calls, which would be silently skipped while it is null.
        reader = CustomStoryReadView(context) {
            callToH5(it)
        }
        // A missing key makes `getValue` throw, and a wrong type makes a cast throw. Either one
        // ends `initParams` and also skips `initLayout`, so the view is never added.
        try {
            initParams(params)
            initLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setFocusableInTouchMode(true)
        requestFocus()
        // A view holds only one key listener, so this one is replaced once `initLayout` reaches
        // its own `setOnKeyListener` call.
        setOnKeyListener { _, keyCode, event ->
            when {
                // Returning false leaves back-press handling to the rest of the framework after
                // the page exit has started.
                keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN -> {
                    storyView?.outPage()
                    return@setOnKeyListener false
                }
                // Volume-up falls through to the final `return true`, so every key-up event is
                // consumed here, not only volume events.
                event.action == KeyEvent.ACTION_UP -> {
                    when(keyCode) {
                        KeyEvent.KEYCODE_VOLUME_UP -> reader?.volumeUp()
                        KeyEvent.KEYCODE_VOLUME_DOWN -> {reader?.volumeDown(); return@setOnKeyListener true}
                    }
                }
            }
            return@setOnKeyListener true
        }

    }


    private fun initParams(params: Any?) {
        // Gson turns JSON objects into `LinkedTreeMap` and JSON numbers into `Double`. Anything
        // else fails this cast, and setup is then skipped entirely.
        val param = params as? LinkedTreeMap<String, Any>
        if (param != null) {
            val infoId: String = param.getValue("infoId") as String
            val id: String = param.getValue("id") as String
            val type = param.getValue("type") as String
            val isExpire = param.getValue("isExpire") as Boolean
            reader?.setIsExpire(isExpire)
            // Any type other than "novel" is treated as a comic.
            if (type == "novel") {
                // The page sends numbers as `Double`, so 18.0 is stored as 18.
                val fontSize = param.getValue("fontSize") as Double
                ZSpUtils.put("font_size", fontSize.toInt())
                // The key is optional. "1" is stored as 1, while a non-numeric string such as
                // "abc", or a non-string value, falls back to 2.
                if (param.containsKey("selectMode")) {
                    try {
                        val selectMode = param.getValue("selectMode") as String
                        ZSpUtils.put("selectMode", selectMode.toInt())
                    } catch (e: Exception) {
                        ZSpUtils.put("selectMode", 2)
                        e.printStackTrace()
                    }
                }
                reader?.setStoryInfoId(infoId)
                reader?.setStoryId(id)
                val fileList = selectStoryFiles(infoId, id)
                if (!fileList.isNullOrEmpty()) {
                    // Only the first matching row is used; an empty result list is skipped.
                    reader?.setStoryContent(fileList[0].path)
                }
            } else {
                reader?.setCartoonInfoId(infoId)
                reader?.setCartoonId(id)

                val fileList = selectCartoonFiles(infoId, id)
                if (!fileList.isNullOrEmpty()) {
                    // As with stories, only the first row's pathList is read and an empty list
                    // is skipped.
                    reader?.setCartoonContent(fileList[0].pathList)
                }
            }
        }
    }

    private fun initLayout() {
        // Makes the reader fill this container in both directions.
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        (storyView as View?)?.layoutParams = params
        this.addView(storyView as View?)
        storyView?.getWindow(webViewFragment.activity.window)
        setFocusableInTouchMode(true)
        requestFocus()
        // While the reader is visible, a back press sends "closePage" to the page. The listener
        // still returns false, so the default back handling also runs.
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when(keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (storyView?.visibility == View.VISIBLE) {
                            sendEvent(mapOf("type" to "closePage"),null)
                        }
                    }
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Starts the reader's exit on the handler and echoes the params back unchanged.
     */
    private val back = NativeViewPlugin.NativeView.MethodHandler { params, callback ->
        Logger.i(JS_CALL_BACK_TAG + "back:  "+params)
        handler.post{
            storyView?.outPage()
        }
        callback.run(params)
    }

    private val resume = NativeViewPlugin.NativeView.MethodHandler { params, callback ->
        Logger.i(JS_CALL_BACK_TAG + "resume:  "+params)
        handler.post{
            storyView?.intoPage(300L)
        }
        callback.run(params)
    }

    private var hideTime = 0L
    @NativeMethod("hide")
    override fun hide(params: MutableList<Any>?, callback: NativeViewPlugin.NativeView.MethodCallback?) {
        super.hide(params, callback)
    }

    private val updateExpire = NativeViewPlugin.NativeView.MethodHandler { params, callback ->
        Logger.i(JS_CALL_BACK_TAG + "updateExpire:  "+params)
        // With no arguments, the callback gets null and nothing is queued. A non-Boolean first
        // element throws inside the posted block.
        if (params.isEmpty()) {
            callback.run(null)
            return@MethodHandler
        }
        handler.post{
            val isExpire = params[0] as Boolean
            storyView?.updateIsExpire(isExpire)
        }
        callback.run(params)
    }

    /**
     * 销毁阅读器界面
     */
    private val destroy = NativeViewPlugin.NativeView.MethodHandler { params, callback ->
        Logger.i(JS_CALL_BACK_TAG + "destroy:  "+params)
        handler.post{
            // A null `closeing` (no reader view) counts as already closing, so teardown runs at
            // once. Otherwise `outPage` starts first and teardown follows 300 ms later.
            if (storyView?.closeing ?: true) {
                reader?.onDestroyView()
                onDestroy()
            } else {
                storyView?.outPage()
                handler.postDelayed({
                    reader?.onDestroyView()
                    onDestroy()
                }, 300)
            }
        }
        callback.run(params)
    }

    /**
     * 显示分享弹窗
     */
    private val shareDialog = NativeViewPlugin.NativeView.MethodHandler { params, callback ->
        Logger.i(JS_CALL_BACK_TAG + "shareDialog:  "+params)
        handler.post{
            // The reader reports true for a copy action, sent as "doCopy", and false for a share
            // action, sent as "doShare".
            reader?.share{
                if (it) {
                    sendEvent(mapOf("type" to "doCopy"),null)
                } else {
                    sendEvent(mapOf("type" to "doShare"),null)
                }
            }
        }
        callback.run(params)
    }

    /**
     * 显示提示
     */
    private val toastMsg = NativeViewPlugin.NativeView.MethodHandler { params, callback ->
        Logger.i(JS_CALL_BACK_TAG + "toastMsg:  "+params)
        // Same empty-argument rule as `updateExpire`; the first argument must be a `String`.
        if (params.isEmpty()) {
            callback.run(null)
            return@MethodHandler
        }
        handler.post{
            val msg = params[0] as String
            toast(webViewFragment.context, msg)
        }
        callback.run(params)
    }

    /**
     * 收藏状态改变
     */
    private val isCollect = NativeViewPlugin.NativeView.MethodHandler { params, callback ->
        Logger.i(JS_CALL_BACK_TAG + "isCollect:  "+params)
        if (params.isEmpty()) {
            callback.run(null)
            return@MethodHandler
        }
        handler.post{
            val isCollect: Boolean = params[0] as Boolean

            // The reader's resulting state is sent back to the page together with the current info
            // id and content type.
            storyView?.isCollect(isCollect) { isC ->
                sendEvent(mapOf("type" to "doCollect", "value" to mapOf("isCollect" to isC, "infoId" to nvInfoId, "type" to nvType)),null)
            }
        }
        callback.run(params)
    }

    /**
     * Kotlin runs property initializers and `init` blocks in declaration order. The handler
     * properties above are therefore already set here; moving this block above them would register
     * nulls.
     */
    init {
        registerMethod("back", back)
        registerMethod("resume", resume)
        registerMethod("destroy", destroy)
        registerMethod("shareDialog", shareDialog)
        registerMethod("toastMsg", toastMsg)
        registerMethod("isCollect", isCollect)
        registerMethod("updateExpire", updateExpire)
    }


    /**
     * Turns a (key, value) pair from the reader into a page event; keys not listed here are
     * dropped. For "fontSize", a value such as "18.5" makes `toInt` throw.
     */
    private fun callToH5(it: Pair<String, String>) {
        when(it.first) {
            "title" -> {
                sendEvent(mapOf(
                    "type" to "title",
                    "value" to mapOf(
                        "title" to it.second,
                        "infoId" to nvInfoId,
                        "type" to nvType
                    )
                ),null)
            }
            "fontSize" -> {
                sendEvent(mapOf("type" to "fontSize", "value" to mapOf("fontSize" to it.second.toInt())),null)
            }
            "selectMode" -> {
                sendEvent(mapOf("type" to "updateSelectMode", "value" to mapOf("selectMode" to it.second)),null)
            }
            "toCover" -> {
                sendEvent(mapOf("type" to "toCover", "value" to mapOf("infoId" to it.second)),null)
            }
            "vip" -> {
                sendEvent(mapOf("type" to "vip", "value" to mapOf("buyVip" to it.second)),null)
            }
            "changeLight" -> {
                sendEvent(mapOf("type" to "changeLight", "value" to mapOf("isLight" to it.second)),null)
            }
        }
    }

    /**
     * Returns null if the query throws `DbException`; callers treat null the same as an empty
     * list.
     */
    private fun selectStoryFiles(infoId: String, id: String): List<StoryFileDao>? {
        val db = DbHelper.getDbManager()
        var files: List<StoryFileDao>? = null
        try {
            files = db.selector(StoryFileDao::class.java)
                    .where("infoId", "=", infoId).and("id", "=", id).findAll()

        } catch (e: DbException) {
            e.printStackTrace()
        }
        return files
    }
    /**
     * Same lookup as `selectStoryFiles`, run against the comic file table.
     */
    private fun selectCartoonFiles(infoId: String, id: String): List<CartoonFileDao>? {
        val db = DbHelper.getDbManager()
        var files: List<CartoonFileDao>? = null
        try {
            files = db.selector(CartoonFileDao::class.java)
                .where("infoId", "=", infoId).and("id", "=", id).findAll()

        } catch (e: DbException) {
            e.printStackTrace()
        }
        return files
    }

    /**
     * Null when `reader` is null or `provideView` returns null; the cast throws if the view is not
     * a `CustomStoryReader`.
     */
    private val storyView: CustomStoryReader?
        get() = reader?.`provideView`() as CustomStoryReader?

    internal val nvInfoId: String
        get() {
            // Prefers the comic info id and falls back to the story id only when the comic id is
            // empty, not when it is null. For example, comic "" and story "42" give "42", while a
            // null comic id gives "".
            var infoId = storyView?.mCartoonInfoId
            if (infoId != null && infoId.isEmpty()) {
                infoId = storyView?.mStoryInfoId?:""
            }
            return infoId?:""
        }

    internal val nvType: String
        get() {
            // "comic" is returned only for a non-empty comic info id; a null view or null id gives
            // "novel".
            return if (storyView?.mCartoonInfoId?.isNotEmpty() == true) { "comic"} else { "novel"}
        }

    override fun onDestroy() {
        // The reader view is detached before the base class cleanup runs.
        removeView(storyView as View?)
        super.onDestroy()
    }
}
