/*
 * Shows the ijkPlayer held by LivePlayerFlutterPlugin.instance inside a transparent FrameLayout so
 * Flutter can embed it as a platform view. The player is attached on the first getView, while the
 * container is still empty. Dispose empties and drops the container, so any later getView returns
 * null.
 */
package com.elroro.star.plugins.player.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elroro.star.plugins.player.LivePlayerFlutterPlugin
import io.flutter.plugin.platform.PlatformView

class LivePlayerPlatformView(
    context: Context
): PlatformView {

    private var container : FrameLayout? = null

    init {
        LivePlayerFlutterPlugin.log("LivePlayerPlatformView.init")
        container = FrameLayout(context).also {
            it.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun getView(): View? {
        LivePlayerFlutterPlugin.log("LivePlayerPlatformView.getView")
        container?.also {
            if(it.childCount == 0){
                val player = LivePlayerFlutterPlugin.instance.ijkPlayer
                (player?.parent as? ViewGroup)?.removeView(player)
                it.addView(player, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }
        return container
    }

    override fun dispose() {
        LivePlayerFlutterPlugin.log("LivePlayerPlatformView.dispose")
        container?.removeAllViews()
        container = null
    }

}
