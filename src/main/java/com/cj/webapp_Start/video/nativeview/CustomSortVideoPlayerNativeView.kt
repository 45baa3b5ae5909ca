/*
 * Hosts a short-video player inside a web-driven native view. In onInitialize, a sourceType of 3.0
 * selects the sort path: it builds a VideoDetailBean from the matching downloaded item, creates
 * the player with this view as its callback, restores today's saved watch time and fills the
 * parent. Any other source type goes to onInitializePlayer instead. Script calls are answered
 * through MethodCallback, and most of their player work is posted to a handler first. Player
 * callbacks forward events through sendEvent and count watch time in 5-second steps, saved per
 * episode and date. onSortDestroy saves that count and removes the player after 300 ms.
 */
package com.cj.webapp_Start.video.nativeview

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.SendEventMapDataUtil
import com.cj.module_base.util.SharedPreferencesUtil
import com.cj.webapp_Start.plugin.bean.VideoDetailBean
import com.cj.webapp_Start.plugin.unity.CustomVideoDownloadManager
import com.cj.webapp_Start.video.listener.CustomSortPlayerCallBack
import com.cj.webapp_Start.video.playerview.CustomSortVideoView
import com.jalvivo.mh.webapps.pugins.NativeViewPlugin
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.internal.LinkedTreeMap
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class CustomSortVideoPlayerNativeView(context: Context) : NativeViewPlugin.NativeView(context),
    CustomSortPlayerCallBack {

    private val JS_CALL_BACK_TAG: String = "Js_Function_Callback:  "
    private var player: CustomSortVideoView? = null
    private var videoDetailBean: VideoDetailBean? = null
    var isSortVideo = false

    private var viewIsShow = false

    //整体视频的总播放时间长
    private var total = 0L
    /**
     * Five minutes, which is 300000 ms. Once total reaches it, a watch-time event is sent and
     * total starts again from 0.
     */
    private val reportTime = 5 * 60 * 1000L
    /**
     * Set by initParams. Together with the local date, it keys the saved watch time, and it stays
     * empty unless the sort path ran.
     */
    private var episodeId = ""

    //当前播放时间点
    private var currentPlaySecond = 0
    /**
     * Starts at -1 so that the first report at second 0 still passes the check at 239 and adds
     * 5000 ms.
     */
    private var lastCountedSecond = -1
    private var totalTimePlay = 0
    private var progressPlay = 0

    fun setSortResolutions(data: List<Any>, methodCallback: MethodCallback) {
        Log.i(JS_CALL_BACK_TAG, "setResolutions:  $data")
        webViewFragment.handler.post {
            // Empty data is echoed back without loading anything. Otherwise doResources loads the
            // video and answers with null.
            if(data.size <=0){
                methodCallback.run(data)
            }else{
                doResources(methodCallback)
            }

        }

    }

    fun sortSeek(data: List<Any>, methodCallback: MethodCallback) {
        handler.post {
            Log.i(JS_CALL_BACK_TAG, "seek:  $data")
            val seekTo = (data[0] as Number).toLong()
            var seekTime = 0L
            // A target of 0 becomes 1 second, so 0 seeks to 1000 ms, while 42 seeks to 42000 ms.
            if(seekTo == 0L){
                seekTime = 1
            }else{
                seekTime = seekTo
            }
            player?.gsyVideoPlayer?.seekTo(seekTime * 1000L)
        }
        // Runs at once, before the posted seek has executed.
        methodCallback.run(data)
    }

    fun getSortCurrentTime(data: List<Any>, methodCallback: MethodCallback) {
        Log.i(JS_CALL_BACK_TAG, "getCurrentTime:  $data")
        // Whole seconds from the last progress report, or 0 if there has been none yet.
        methodCallback.run(currentPlaySecond)
    }

    fun setSortFullscreen(data: List<Any>, methodCallback: MethodCallback) {
        Logger.i(JS_CALL_BACK_TAG + "setFullscreen:  " + data)
        methodCallback.run(data)
    }

    fun setSortStartTime(data: List<Any>, methodCallback: MethodCallback) {
        Logger.i(JS_CALL_BACK_TAG + "setStartTime:  " + data)
        handler.post {
            val seekTo = (data[0] as Number).toLong()
            var seekTime = 0L
            if(seekTo == 0L){
                seekTime = 1
            }else{
                seekTime = seekTo
            }
            // The seek waits a further 100 ms after the posted block runs.
            handler.postDelayed(Runnable {
                player?.gsyVideoPlayer?.seekTo(seekTime * 1000L)
            },100)
        }
        methodCallback.run(data)
    }


    override fun onInitialize(data: Any?) {
        super.onInitialize(data)
        isFixed = false
        Logger.i(JS_CALL_BACK_TAG + "onInitialize:  " + data)

        try {
            (data as? LinkedTreeMap<*, *>)?.apply {
                // Gson map numbers arrive as Double. A missing key yields "", which never equals
                // 3.0, so that case goes to onInitializePlayer.
                val sourceType = if (containsKey("sourceType")) this["sourceType"] as Double else ""
                if (sourceType == 3.0) {
                    isSortVideo = true
                    // videoDetailBean is assigned only when a downloaded item matches. If none
                    // does, it stays null and doResources loads nothing.
                    initParams(data) {
                        videoDetailBean = it
                    }
                    player = CustomSortVideoView(context).apply {
                        setCustomSortPlayerCallBack(this@CustomSortVideoPlayerNativeView)
                    }
                    // Must follow initParams, because episodeId is set there.
                    total = SharedPreferencesUtil.getPlayerTimeRecordSort(context,episodeId,getLocalDate())
                    viewIsShow = true
                    initLayout()
                }else{
                    onInitializePlayer(data)
                }
            }
        } catch (e: Exception) {
            // A failed cast lands here and leaves the player uncreated.
            e.printStackTrace()
        }
    }

    /**
     * Hook for sources other than 3.0. It does nothing by default.
     */
    open fun onInitializePlayer(data: Any?){

    }

    private fun doResources(methodCallback: MethodCallback){
        post {
          videoDetailBean?.let {
              player?.setUp(arrayListOf(it))
              sendEvent(SendEventMapDataUtil.getVideoPlayMap(), null)
          }

        }
        methodCallback.run(null);
    }

    private fun initParams(
        data: Any?,
        callBack: (videoDetailBean: VideoDetailBean) -> Unit
    ) {
        (data as? LinkedTreeMap<*, *>)?.apply {
            val videoId = this["videoName"] as String
            episodeId = this["episodeId"] as String
            // Each downloaded item's stored JSON is parsed, and the first one whose episodeId
            // matches is used.
            CustomVideoDownloadManager.instance.downloadItems.firstOrNull {
                GsonUtil.jsonToMap(it.customDownloadData.downloadData)["episodeId"] == episodeId
            }?.let {
                val jsonData = GsonUtil.jsonToMap(it.customDownloadData.downloadData)
                val duration = jsonData["duration"] as Double
                val addr = jsonData["addr"] as String
                val sourceType = jsonData["sourceType"] as Double
                // Duration is truncated to Int, and sourceType becomes text such as "3.0".
                val videoDetailBean = VideoDetailBean(videoId, duration.toInt(), addr, episodeId,sourceType.toString())
                callBack(videoDetailBean)
            }
        }
    }

    private fun initLayout() {
        val layoutParams1 =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // The player fills this view, and this view is then stretched to fill its parent with zero
        // margins.
        sortView?.layoutParams = layoutParams1
        sortView?.let { addView(it) }

        var params: FrameLayout.LayoutParams =
            layoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.height = FrameLayout.LayoutParams.MATCH_PARENT
        params.setMargins(0, 0, 0, 0)
        layoutParams = params
        setXY(0, 0)

        onKeyListener()
    }

    private fun onKeyListener() {
        // Focus is needed for key events to reach the listener. onSortWebResume re-runs this when
        // the page resumes.
        isFocusableInTouchMode = true
        requestFocus()
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Back is consumed only while the player is shown. Otherwise it passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && viewIsShow) {
                    handler.post { this@CustomSortVideoPlayerNativeView.onDestroy() }
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }

    private val sortView: CustomSortVideoView?
        get() = player

    fun onSortWebResume() {
        onKeyListener()
    }

    fun onSortDestroy() {
        // Saves before removal. For the 300 ms until viewIsShow clears, another back press still
        // triggers onDestroy.
        SharedPreferencesUtil.savePlayerTimeRecordSort(context,episodeId,getLocalDate(),total)
        sendEvent(SendEventMapDataUtil.getPressedBackMap(),null)
        postDelayed({
            sortView?.let {
                removeView(it)
            }
            viewIsShow = false
        },300)
    }

    override fun onProgressBack(progress: Int, currentTime: Int, totalTime: Int) {
        progressPlay = progress
        // Milliseconds become whole seconds, so 12345 becomes 12.
        totalTimePlay = totalTime / 1000
        currentPlaySecond = currentTime / 1000
        sendEvent(
            SendEventMapDataUtil
                .getVideoPlayUpdateProgressMap(
                    progress.toString(),
                    totalTime,
                    currentTime
                ), null
        )

        // Runs once per whole-second position that is a multiple of 5; seeking can skip or
        // repeat multiples.
        if (currentPlaySecond % 5 == 0 && currentPlaySecond != lastCountedSecond) {
            lastCountedSecond = currentPlaySecond
            // Example: a total of 295000 grows to 300000 here, which meets reportTime, so the
            // event is sent and 0 is saved.
            total += 5000L //每5秒累计5000毫秒
            if (total >= reportTime) {
                sendEvent(SendEventMapDataUtil.sendWatchTime(), null)
                this.total = 0
            }
            // Saved on every counted step, so time survives a destroy that skips onSortDestroy.
            SharedPreferencesUtil.savePlayerTimeRecordSort(context,episodeId,getLocalDate(),total)
        }
    }


    override fun onCompletePlay() {
        // Completion sends the same back-pressed event as onSortDestroy but removes nothing.
        sendEvent(SendEventMapDataUtil.getPressedBackMap(),null)
    }

    override fun onBackPage() {
        // The player's back request goes through the same onDestroy path as the hardware back key.
        this@CustomSortVideoPlayerNativeView.onDestroy()
    }

    override fun onStartPlay() {
        // Forwards the player's start as a start-play event.
        sendEvent(SendEventMapDataUtil.getVideoStartPlayMap(), null)
    }


    private fun getLocalDate():String {
        val calendar = Calendar.getInstance(Locale.CHINA)
        // Formats the day in the default time zone, so a new day reads and writes a fresh saved
        // total.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(calendar.time)
    }

}
