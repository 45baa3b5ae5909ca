/*
 * Wraps an IjkPlayerView as a Flutter platform view: the player is made together with the view,
 * handed out by getView and released on dispose, after which getView returns null.
 */
package com.elroro.star.plugins.video.view

import android.content.Context
import android.view.View
import com.elroro.star.plugins.video.VideoFlutterPlugin
import com.elroro.star.plugins.video.ijk.IjkPlayerView
import io.flutter.plugin.platform.PlatformView

class VideoPlatformView(context: Context) : PlatformView {
    private var _player: IjkPlayerView? = null

    init {
        VideoFlutterPlugin.log("VideoPlatformView.init")
        _player = IjkPlayerView(context)
    }

    override fun getView(): View? {
        VideoFlutterPlugin.log("VideoPlatformView.getView")
        return _player
    }

    override fun dispose() {
        VideoFlutterPlugin.log("VideoPlatformView.dispose")
        _player?.release()
        _player = null
    }
}
