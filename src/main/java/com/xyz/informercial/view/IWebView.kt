/*
 * A WebView preset for JavaScript pages with no cache, DOM storage and databases enabled. After
 * each page load it resizes itself against a host NestedScrollView. It also reports long-pressed
 * images to a listener. Touch positions are recorded in onInterceptTouchEvent so that the later
 * long-click handler can say where the press happened. The host assigns activity, mScrollView and
 * the select listener. While any of them is null, orientation requests, resizing or image reports
 * are skipped.
 */
package com.xyz.informercial.view

import android.app.Activity
import android.content.Context
import android.net.http.SslError
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.LogUtils
import com.xyz.informercial.listener.OnSelectListener

class IWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * 当前页面所在的activity
     */
    var activity: Activity? = null

    /**
     * 当前页面的scrollView，用于适配mainW*mainH
     */
    var mScrollView: NestedScrollView? = null

    init {
        // This flag is static, so it turns off remote debugging for every WebView in the app
        // process, not just this one.
        setWebContentsDebuggingEnabled(false)
        getInitSettings()
        setOnLongClickListener()
    }

    private fun getInitSettings() {
        val webSettings = settings
        //设置自适应屏幕，两者合用
        webSettings.useWideViewPort = true //将图片调整到适合webView的大小
        webSettings.loadWithOverviewMode = true //缩放至屏幕的大小
        webSettings.setSupportZoom(false) //设置不支持缩放
        webSettings.builtInZoomControls = true //设置内置的缩放控件
        webSettings.allowFileAccess = true //设置可以访问文件
        webSettings.javaScriptEnabled = true //设置支持javaScript
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过javaScript打开新窗口
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE // 缓存模式
        webSettings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
        // 开启 DOM storage API 功能
        webSettings.domStorageEnabled = true
        //数据库
        webSettings.databaseEnabled = true
        //页面加载完成后获取地址高度
        webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Resizing is triggered only here, so the size is recomputed once per finished
                // page load.
                onIMeasure()
            }
        }
    }

    fun needRequestedOrientation(orientation: Int) {
        LogUtils.e("needRequestedOrientation: $orientation")
        activity?.requestedOrientation = orientation
    }

    /**
     * 自适应宽度+高度
     */
    private fun onIMeasure() {
        // Without a scroll view there is nothing to subtract, so the layout stays unchanged.
        mScrollView ?: return
        val layoutParams = layoutParams
        // 宽度占满
        layoutParams.width = resources.displayMetrics.widthPixels
        // 高度减去scrollView的高度
        layoutParams.height = (height - mScrollView!!.height)
        setLayoutParams(layoutParams)
    }

    // 用于选择图片的时候，获取最后一次触摸的坐标
    private var touchX = 0
    private var touchY = 0

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // rawX and rawY are screen coordinates, so the values passed to the listener are not
        // offset by this view's position.
        touchX = event.rawX.toInt()
        touchY = event.rawY.toInt()
        return super.onInterceptTouchEvent(event)
    }

    /**
     * 长按选择保存图片 url和数据流
     */
    private fun setOnLongClickListener() {
        //设置长按
        setOnLongClickListener {
            // Returning false for hits that are not images leaves the long press unconsumed, so
            // default handling such as text selection still runs.
            val result = hitTestResult ?: return@setOnLongClickListener false
            val type = result.type
            if (type != HitTestResult.IMAGE_TYPE && type != HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return@setOnLongClickListener false
            }
            //【“获取图片的路径】
            val url = result.extra
            // An empty or malformed URL is not reported, yet the press is still consumed below
            // because the hit was an image.
            if (mOnSelectListener != null && !url.isNullOrEmpty() && URLUtil.isValidUrl(url)) {
                mOnSelectListener?.onSelected(touchX, touchY, result.type, url)
            }
            true
        }
    }

    private var mOnSelectListener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        mOnSelectListener = listener
    }


}
