/*
 * setActivity must run before a page loads: it enables JavaScript and DOM storage, installs the
 * android bridge, and sets the client that reports when loading finishes. setRechargeData may be
 * called at any time, because the bridge reads the field on every call. The page therefore sees
 * whatever was set last, or an empty string when nothing was set.
 */
package com.cj.webapp_Start.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The recharge page's web view: the page reads the data it was opened with through
 * window.android.getRechargeData(), and the host hears when the page has loaded.
 */
class ImWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var rechargeData: String? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    fun setActivity(activity: Activity, loadFinished: LoadFinished) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(object {
            @JavascriptInterface
            fun getRechargeData(): String = rechargeData ?: ""
        }, "android")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Skipped once the activity is finishing, so no callback reaches a closing screen.
                if (!activity.isFinishing) loadFinished.onMyPageFinished()
            }
        }
    }

    fun setRechargeData(data: String?) {
        rechargeData = data
    }

    interface LoadFinished {
        fun onMyPageFinished()
    }
}
