/*
 * Creates a FlutterWebView for each platform-view request with the shared messenger, the view id
 * and the file-chooser listener; creation args are ignored and a null context throws.
 */
package com.elroro.star.plugins.webviewflutter

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class WebViewFactory(private val messenger: BinaryMessenger, private val onShowFileChooserListener: OnShowFileChooserListener) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        return FlutterWebView(requireNotNull(context), messenger, viewId, onShowFileChooserListener)
    }
}
