/*
 * Makes a new VideoPlatformView for each platform-view request; creation args are only logged, and
 * a null context makes requireNotNull throw IllegalArgumentException.
 */
package com.elroro.star.plugins.video.view

import android.content.Context
import com.elroro.star.plugins.video.VideoFlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class VideoPlatformViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        VideoFlutterPlugin.log("VideoPlatformViewFactory.create >>> viewId:$viewId, args:$args")
        return VideoPlatformView(requireNotNull(context))
    }
}
