/*
 * Bridges a Flutter method channel to native video listeners. Calls from Dart update the stored
 * URL and are passed on to every registered VideoFlutterPluginListener, while callback sends
 * events back to Dart. onAttachedToEngine must run before callback, because it sets the lateinit
 * channel; it also registers the video view factory. The URL is kept so that a listener added
 * after play still receives onPlay at once.
 */
package com.elroro.star.plugins.video

import android.content.Context
import android.util.Log
import com.elroro.star.plugins.video.view.VideoPlatformViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class VideoFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var context: Context
    private lateinit var channel : MethodChannel

    /** 视频播放地址 */
    private var videoUrl: String = ""
    /** 视频播放生命周期事件监听 */
    private var listeners: MutableList<VideoFlutterPluginListener>? = null

    init {
        log("init plugin")
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        log("onAttachedToEngine")
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
        binding.platformViewRegistry.registerViewFactory(VIEW_TYPE_ID, VideoPlatformViewFactory())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        log("onDetachedFromEngine")
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        log("onMethodCall >>> method:${call.method}")
        when (call.method) {
            METHOD_INIT -> {
                // Init clears the URL without notifying listeners, so listeners added later get no
                // onPlay.
                videoUrl = ""
                result.success("OK")
            }
            METHOD_PLAY -> {
                // A missing url argument is stored as empty, yet listeners still get onPlay with
                // the empty string.
                videoUrl = call.argument<String>("url") ?: ""
                callPlay(videoUrl)
                result.success("OK")
            }
            METHOD_PAUSE -> {
                callPause()
                result.success("OK")
            }
            METHOD_SEEK -> {
                // The location is multiplied by 1000 and truncated toward zero, so 12.3456 becomes
                // 12345; a missing value seeks to 0.
                val location = call.argument<Double>("location") ?: 0.0
                callSeekTo((location * 1000).toLong())
                result.success("OK")
            }
            // Release only clears the URL and notifies no listener, unlike reset.
            METHOD_RELEASE -> {
                videoUrl = ""
                result.success("OK")
            }
            METHOD_RESET -> {
                videoUrl = ""
                callReset()
                result.success("OK")
            }
            else -> result.notImplemented()
        }
    }

    /** 回调到flutter层 */
    fun callback(methodName: String, arguments: Map<String, Any>? = null) {
        log("callback >>> methodName:$methodName, arguments:$arguments")
        channel.invokeMethod(methodName, arguments)
    }

    /** 事件监听 */
    fun addListener(l: VideoFlutterPluginListener) {
        // The list is created on first use and set back to null when the last listener is removed,
        // so each fan-out goes through a null-aware call and does nothing when there are no
        // listeners.
        if (listeners == null) { listeners = ArrayList() }
        // A listener already in the list is ignored. A new one hears onPlay with the stored URL
        // right away if one is set, for example after play and before any reset.
        if (listeners?.contains(l) == false) {
            log("addListener")
            listeners?.add(l)
            if (videoUrl.isNotEmpty()) { l.onPlay(videoUrl) }
        }
    }

    /** 取消事件监听 */
    fun removeListener(l: VideoFlutterPluginListener) {
        log("removeListener")
        listeners?.remove(l)
        if (listeners?.isEmpty() == true) { listeners = null }
    }

    private fun callPlay(url: String) {
        listeners?.forEach {
            it.onPlay(url)
        }
    }

    private fun callReset() {
        listeners?.forEach {
            it.onReset()
        }
    }

    private fun callPause() {
        listeners?.forEach {
            it.onPause()
        }
    }

    private fun callSeekTo(location: Long) {
        listeners?.forEach {
            it.onSeekTo(location)
        }
    }

    companion object {
        private const val VIEW_TYPE_ID = "jj.live.plugins.video.player.view"

        private const val CHANNEL_NAME = "jj.live.plugins.video.player"

        private const val METHOD_INIT = "init"

        private const val METHOD_PLAY = "play"

        private const val METHOD_PAUSE = "pause"

        private const val METHOD_RESET = "reset"

        private const val METHOD_RELEASE = "release"

        private const val METHOD_SEEK = "seekTo"

        @Suppress("SpellCheckingInspection")
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { VideoFlutterPlugin() }

        fun log(msg: String, e: Throwable? = null) {
            Log.i("VideoFlutterPlugin", msg, e)
        }

    }
}
