/*
 * A full-size WebView overlay with a back button, a load progress bar and a JavaScript bridge
 * named "jcInterface". Back navigation goes through backUi(), which steps back in the WebView
 * history or, when there is none, calls closeUI. Both the back button and the page's jcLogoutMall
 * call use it. Every response that reaches shouldInterceptRequest passes through insertOrigin to
 * gain missing CORS headers. The chrome client drives the progress bar, visibility changes pause
 * or resume the page, and detaching destroys the WebView, so an instance is not usable after it
 * leaves the window.
 */
package com.cj.webapp_Start.view

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.cj.webappStart.databinding.ViewJcWebBinding
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.ktx.toast
import io.saas.usyk7v.R
import org.json.JSONException
import org.json.JSONObject

class JcWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The binding is inflated lazily, and init adds its root to this layout.
     */
    private val iView by lazy {
        ViewJcWebBinding.bind(context.inflate(R.layout.view_jc_web))
    }

    var closeUI : (() -> Unit)? = null

    /**
     * If checking or walking the history throws, the overlay still closes instead of staying
     * stuck.
     */
    private fun backUi() {
        try {
            if (canBack()) goBack()
            else {
                closeUI?.invoke()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            closeUI?.invoke()
        }
    }

    init {
        // The inflated root fills this FrameLayout in both directions.
        addView(iView.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        iView.viewBack.setOnClickListener {
            backUi()
        }
        iView.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // The response from the default handling is changed in place by insertOrigin and
                // returned as the same object.
                val resourceResponse = super.shouldInterceptRequest(view, request)
                insertOrigin(resourceResponse)
                return resourceResponse
            }
        }
        iView.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides once progress reaches 100 and shows for any lower value.
                iView.progress.visibility = if (newProgress >= 100) GONE else VISIBLE
                iView.progress.progress = newProgress
            }
        }
        // These settings enable JavaScript, DOM storage and file/content access, and allow mixed
        // content in compatibility mode.
        iView.webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            useWideViewPort = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Page scripts reach the IJavascriptInterface methods annotated with @JavascriptInterface
        // through window.jcInterface.
        iView.webView.addJavascriptInterface(IJavascriptInterface(), "jcInterface")
    }

    fun loadUrl(url: String) = iView.webView.loadUrl(url)
    fun reLoad() = iView.webView.reload()

    /**
     * Child views are removed before destroy(), and the WebView must not be touched after
     * destroy() returns.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
        iView.webView.removeAllViews()
        iView.webView.destroy()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes map to onResume and onPause, so a hidden page is paused and resumes
        // when shown again.
        if (visibility == VISIBLE) {
            iView.webView.onResume()
        } else {
            iView.webView.onPause()
        }
    }

    fun canBack() = iView.webView.canGoBack()
    fun goBack() = iView.webView.goBack()

    // Adds permissive CORS headers that the response doesn't already carry
    private fun insertOrigin(resourceResponse: WebResourceResponse?) {
        if (resourceResponse != null) {
            // The map starts empty. Only on API 21 and later are the response's own headers used
            // and written back.
            var headers: MutableMap<String, String?> = HashMap()
            if (Build.VERSION.SDK_INT >= 21) {
                headers = resourceResponse.responseHeaders
            }
            // Headers are added only when absent, so a server-sent value such as a specific origin
            // is kept unchanged.
            if (!headers.containsKey("Access-Control-Allow-Origin")) {
                headers["Access-Control-Allow-Origin"] = "*"
            }
            if (!headers.containsKey("Access-Control-Allow-Credentials")) {
                headers["Access-Control-Allow-Credentials"] = "true"
            }
            if (!headers.containsKey("Access-Control-Max-Age")) {
                headers["Access-Control-Max-Age"] = "1800"
            }
            if (!headers.containsKey("Access-Control-Allow-Methods")) {
                headers["Access-Control-Allow-Methods"] = "GET,HEAD,OPTIONS,POST,PUT"
            }
            if (!headers.containsKey("Access-Control-Allow-Headers")) {
                headers["Access-Control-Allow-Headers"] = "*"
            }
            if (Build.VERSION.SDK_INT >= 21) {
                resourceResponse.responseHeaders = headers
            }
        }
    }

    /**
     * It is an inner class so the bridge methods can call post and backUi on the enclosing view.
     */
    inner class IJavascriptInterface {

        /**
         * 商城进行回退: called on the WebView's bridge thread, so the overlay goes back or closes on
         * the main thread.
         */
        @JavascriptInterface
        fun jcLogoutMall(params: String) {
            post { backUi() }
        }

        @JavascriptInterface
        fun jcOpenPay(params: String) {
            try {
                val jsonObject = JSONObject(params)
                val payWay = jsonObject.getString("payWay")
                toast(payWay)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }

}
