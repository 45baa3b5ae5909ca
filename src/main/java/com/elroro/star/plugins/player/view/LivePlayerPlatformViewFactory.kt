/*
 * Builds a new LivePlayerPlatformView for each platform-view request from Flutter and only logs
 * the creation arguments. A null context fails at once through requireNotNull with
 * IllegalArgumentException.
 */
package com.elroro.star.plugins.player.view

import android.content.Context
import com.elroro.star.plugins.player.LivePlayerFlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class LivePlayerPlatformViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        LivePlayerFlutterPlugin.log("LivePlayerPlatformViewFactory.create >>> viewId:$viewId, args:$args")
        return LivePlayerPlatformView(requireNotNull(context))
    }

}
