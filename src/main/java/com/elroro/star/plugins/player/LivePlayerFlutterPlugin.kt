/*
 * Keeps one IjkPlayerView per plugin object and reuses it across engine attachments. The shared
 * plugin object is the companion's lazily built instance, created under synchronization. Each
 * attach registers the live player view factory under VIEW_TYPE_ID, and detaching only logs, so
 * the player outlives the engine.
 */
package com.elroro.star.plugins.player

import android.util.Log
import com.elroro.star.plugins.player.view.LivePlayerPlatformViewFactory
import com.elroro.star.plugins.video.ijk.IjkPlayerView
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Lays the live room's one player over Flutter: every live player platform view shows the same
 * IjkPlayerView, which plays what VideoFlutterPlugin is told to play.
 */
class LivePlayerFlutterPlugin : FlutterPlugin {

    lateinit var ijkPlayer: IjkPlayerView

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        log("onAttachedToEngine")
        // Created only on the first attach, using the application context rather than an activity.
        if (!::ijkPlayer.isInitialized) ijkPlayer = IjkPlayerView(binding.applicationContext)
        binding.platformViewRegistry.registerViewFactory(VIEW_TYPE_ID, LivePlayerPlatformViewFactory())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        log("onDetachedFromEngine")
    }

    companion object {
        private const val VIEW_TYPE_ID = "jj.live.plugins.live.player.view"

        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LivePlayerFlutterPlugin() }

        fun log(msg: String) {
            Log.i("LivePlayerFlutterPlugin", msg)
        }
    }
}
