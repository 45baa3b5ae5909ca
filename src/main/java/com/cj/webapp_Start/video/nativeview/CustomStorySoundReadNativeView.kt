/*
 * Hosts a story-sound reader inside a native view embedded in a web page, and relays between the
 * reader and the page's script. Script calls arrive through the handlers registered in init; each
 * one posts its work to handler and answers its callback right away, so the callback fires before
 * the reader is touched. onInitialize must run first: it creates reader, reads the creation
 * parameters and stored sound files, and attaches the reader's view. Reader events and the back
 * key go back to the page as sendEvent maps keyed by "type".
 */
package com.cj.webapp_Start.video.nativeview

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import com.cj.module_base.util.liveSetValue
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.StorySoundFileDao
import com.cj.webapp_Start.utils.toast
import com.cj.webapp_Start.video.base.reader.story_reader.BaseCustomReader
import com.cj.webapp_Start.video.storyview.CustomStoryReadView
import com.cj.webapp_Start.video.storyview.CustomStorySoundReadView
import com.cj.webapp_Start.video.storyview.IStoryListener
import com.jalvivo.mh.webapps.listener.NativeMethod
import com.jalvivo.mh.webapps.pugins.NativeViewPlugin.NativeView
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.internal.LinkedTreeMap
import org.xutils.DbManager
import org.xutils.ex.DbException

class CustomStorySoundReadNativeView(context: Context) : NativeView(context) {

    /**
     * Prefix for every log line written by this class.
     */
    private val JS_CALL_BACK_TAG = "Js_Function_Callback:  "
    /**
     * Created in onInitialize; until then every handler's posted work does nothing, because each
     * reaches the reader through this field or storyView.
     */
    private var reader: IStoryListener? = null
    private var hideTime: Long = 0

    /**
     * Expects the sound view to be a BaseCustomReader, since outPage is reached only through that
     * cast.
     */
    private val back = NativeView.MethodHandler { params, callback ->
        Logger.i("${JS_CALL_BACK_TAG}back:  $params")
        handler.post {
            storyView?.apply {
                (this as BaseCustomReader).outPage()
            }
        }
        callback.run(params)
    }

    private val resume = NativeView.MethodHandler { params, callback ->
        Logger.i("${JS_CALL_BACK_TAG}resume:  $params")
        handler.post {
            storyView?.apply {
                // The 300 is passed to intoPage unchanged.
                intoPage(300)
            }
        }
        callback.run(params)
    }

    private val updateExpire = NativeView.MethodHandler { params, callback ->
        Logger.i("${JS_CALL_BACK_TAG}updateExpire:  $params")
        // With no arguments the callback gets null and nothing is posted; otherwise the first
        // argument must be a Boolean.
        if (params.isEmpty()) {
            callback.run(null)
        } else {
            handler.post {
                val isExpire = params[0] as Boolean
                storyView?.updateIsExpire(isExpire)

            }
            callback.run(params)
        }
    }
    private val destroy = NativeView.MethodHandler { params, callback ->
        Logger.i("${JS_CALL_BACK_TAG}destroy:  $params")
        // The reader tears down its own view first; onDestroy then detaches that view from this
        // one.
        handler.post {
            reader?.let {
                it.onDestroyView()
            }
            onDestroy()
        }
        callback.run(params)
    }

    private val shareDialog = NativeView.MethodHandler { params, callback ->
        Logger.i("${JS_CALL_BACK_TAG}shareDialog:  $params")
        handler.post {
            // share reports a Boolean: true is sent to the page as "doCopy", false as "doShare".
            reader?.share() {
                if(it){
                    sendEvent(mapOf("type" to "doCopy"),null)
                }else{
                    sendEvent(mapOf("type" to "doShare"),null)
                }
            }
        }
        callback.run(params)
    }

    private val toastMsg = NativeView.MethodHandler { params, callback ->
        Logger.i("${JS_CALL_BACK_TAG}toastMsg:  $params")
        // Same shape as updateExpire: an empty list answers null, otherwise the first argument
        // must be a String.
        if (params.isEmpty()) {
            callback.run(null)
        } else {
            handler.post {
                val msg = params[0] as String
                toast(webViewFragment.context, msg)
            }
            callback.run(params)
        }
    }

    init {
        registerMethod("back", back)
        registerMethod("resume", resume)
        registerMethod("destroy", destroy)
        registerMethod("shareDialog", shareDialog)
        registerMethod("toastMsg", toastMsg)
        registerMethod("updateExpire", updateExpire)
    }


    override fun onInitialize(params: Any?) {
        super.onInitialize(params)
        Logger.i("${JS_CALL_BACK_TAG}onInitialize:  $params")
        liveSetValue("release")
        isFixed = false
        reader = CustomStorySoundReadView(context) {
            callToH5(it)
        }
        // Any exception here, such as a missing key in params or a stored file with a null path,
        // is printed and ends setup; if initParams throws, initLayout is skipped and no view is
        // added.
        try {
            initParams(params)
            initLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initParams(params: Any?) {
        // Parameters that are not a LinkedTreeMap are ignored. getValue throws when "infoId", "id"
        // or "isExpire" is absent.
        val data = params as? LinkedTreeMap<String, Any>
        data?.let {
            val infoId = it.getValue("infoId") as String
            val id = it.getValue("id") as String
            val isExpire = it.getValue("isExpire") as Boolean
            reader?.setIsExpire(isExpire)
            reader?.apply {

                setStorySoundInfoId(infoId)
                setStorySoundId(id)
            }
            // Only the first matching stored file is loaded; an empty or null result leaves the
            // story content unset.
            val soundFileList = selectStoryFiles(infoId, id)
            soundFileList?.firstOrNull()?.let {
                reader?.setStoryContent(it.path!!)
            }

        }
    }

    private fun initLayout() {
        var params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        storyView?.layoutParams = params
        addView(storyView)
        isFocusableInTouchMode = true
        requestFocus()
        // The listener returns false, so the back key is never consumed; "closePage" is sent only
        // while the sound view is visible.
        setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                storyView?.takeIf {
                    it.visibility == View.VISIBLE
                }?.let {
                    sendEvent(mapOf("type" to "closePage"), null)
                }
            }
            false
        }

    }

    private fun callToH5(it: Pair<String, String>) {
        // The pair's first value picks the event and its second becomes the payload; any other
        // first value is dropped. Example: ("toCover", "42") sends {type: "toCover", value:
        // {infoId: "42"}}.
        when (it.first) {
            "toCover" -> {
                sendEvent(mapOf("type" to "toCover", "value" to mapOf("infoId" to it.second)), null)
            }
            "vip" -> {
                sendEvent(
                    mapOf("type" to "vip", "value" to mapOf("buyVip" to it.second)),
                    null
                )
            }
            "title" -> {
                sendEvent(
                    mapOf(
                        "type" to "title",
                        "value" to mapOf("title" to it.second, "infoId" to getNvInfoId())
                    ), null
                )
            }
        }
    }

    private fun getNvInfoId(): String {
        // Empty string when there is no reader or sound view.
        return storyView?.mStorySoundInfoId ?: ""
    }

    @NativeMethod("hide")
    override fun hide(
        params: MutableList<Any>?,
        callback: MethodCallback?
    ) {
        super.hide(params, callback)
    }

    /**
     * @param   infoId  创建时的选集infoId
     * @param   id  创建时的选集id
     * @return  selectStoryFiles  查询出数据库的录音文件
     */
    private fun selectStoryFiles(infoId: String, id: String): MutableList<StorySoundFileDao>? {
        // Matches rows whose infoId and id both equal the arguments; a DbException is printed and
        // yields null.
        val db: DbManager = DbHelper.getDbManager()
        val selectStoryFiles: MutableList<StorySoundFileDao>?
        try {
            selectStoryFiles = db.selector(StorySoundFileDao::class.java).where("infoId", "=", infoId)
                .and("id", "=", id).findAll()

            return selectStoryFiles
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun onDestroy() {
        // Detaches the view before the base class tears down.
        removeView(storyView)
        super.onDestroy()
    }
    /**
     * Not cached: each read asks reader again, so it is null before onInitialize.
     */
    private val storyView: CustomStorySoundReadView?
        get() = reader?.provideSoundView()

}
