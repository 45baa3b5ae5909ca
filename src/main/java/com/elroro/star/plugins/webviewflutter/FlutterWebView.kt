/*
 * Each instance owns one WebView and one channel named with its viewId, so several views can run
 * side by side without their calls crossing. The constructor enables JavaScript and DOM storage
 * and keeps link navigation inside the view with a plain WebViewClient. It also forwards file
 * choosers to the listener. dispose detaches the channel handler before destroying the view.
 */
package com.elroro.star.plugins.webviewflutter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * A web view laid into Flutter. Its channel "plugins.flutter.io/webview_<id>" takes loadUrl {url},
 * reload, goBack and canGoBack; file choosers go to the listener.
 */
class FlutterWebView(
    context: Context,
    messenger: BinaryMessenger,
    viewId: Int,
    private val onShowFileChooserListener: OnShowFileChooserListener,
) : PlatformView, MethodChannel.MethodCallHandler {

    private val webView = WebView(context)
    private val channel = MethodChannel(messenger, "plugins.flutter.io/webview_$viewId")

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean =
                onShowFileChooserListener.onShowFileChooser(callback, params?.acceptTypes?.firstOrNull())
        }
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "loadUrl" -> {
                // A missing url argument loads an empty string instead of failing the call.
                webView.loadUrl(call.argument<String>("url") ?: "")
                result.success(null)
            }
            "reload" -> {
                webView.reload()
                result.success(null)
            }
            "goBack" -> {
                // Answers success even when there is no history; Flutter can call canGoBack first
                // to tell the two cases apart.
                if (webView.canGoBack()) webView.goBack()
                result.success(null)
            }
            "canGoBack" -> result.success(webView.canGoBack())
            else -> result.notImplemented()
        }
    }

    override fun getView(): View = webView

    override fun dispose() {
        // The handler is cleared first, so no channel call can reach the destroyed view.
        channel.setMethodCallHandler(null)
        webView.destroy()
    }
}
