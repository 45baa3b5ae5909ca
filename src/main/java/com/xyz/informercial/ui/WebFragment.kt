/*
 * Wraps an IWebView in a fragment that loads either a URL or an HTML fragment placed inside a
 * mobile viewport page, and exposes a JavaScript bridge under the name "android". The root view is
 * inflated once and reused each time the fragment's view is rebuilt. After each page finishes, a
 * script is injected that makes every img call the bridge with its src and index, and that turns a
 * video frame into a poster. Back presses first switch landscape to portrait and then walk the web
 * history.
 */
package com.xyz.informercial.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.xyz.informercial.R
import com.xyz.informercial.view.IWebView
import java.util.regex.Pattern

class WebFragment : Fragment() {
    private var rootView: View? = null
    private var webView: IWebView? = null
    /**
     * This is the bridge's name in page script (window.android); setWebImageClick builds its calls
     * from the same value, so the two always match.
     */
    private val method = "android"

    //所有被解析的图片地址
    private val imageUrls = mutableListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_web, container, false)
        } else {
            // A view can have only one parent, so the reused rootView is detached from its old
            // container before being returned for the new one.
            rootView?.parent?.run {
                (this as ViewGroup).removeView(rootView)
            }
        }
        initView(rootView)
        return rootView
    }

    private fun initView(view: View?) {
        webView = view?.findViewById(R.id.webView)
        webView?.run {
            this.activity = this@WebFragment.activity
            // The bridge keeps a reference to this same imageUrls list, which loadData refills, so
            // it sees the latest page's URLs without being recreated.
            this.addJavascriptInterface(IJavascriptInterface(imageUrls), method)
            this.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Injection waits 500 ms after onPageFinished; only elements that exist by
                    // then get handlers.
                    this@run.postDelayed({ setWebImageClick(view, method) }, 500L)
                }
            })
        }
    }

    //加载链接
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun loadUrl(url: String, scrollView: NestedScrollView) {
        webView?.mScrollView = scrollView
        webView?.loadUrl(url)
    }

    //无缝加载HTML数据
    fun loadDataWithBaseURL(data: String) {
        loadData(data)
    }

    fun loadDataWithBaseURL(data: String, scrollView: NestedScrollView) {
        webView?.mScrollView = scrollView
        loadData(data)
    }

    /**
     * URLs are extracted from the raw fragment before it is wrapped, and clearing first stops an
     * earlier page's URLs from piling up. The wrapper limits img, video and div to 100% width with
     * auto height and gives videos a black background. A null base URL means relative links in
     * data resolve against about:blank.
     */
    private fun loadData(data: String) {
        imageUrls.clear()
        imageUrls.addAll(returnImageUrlsFromHtml(data))
        webView?.loadDataWithBaseURL(
            null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<style>html{padding:0px;} img{max-width:100% !important;height:auto;}video{max-width:100% !important;height:auto;background:#000;}div{max-width:100% !important;height:auto;}</style></head><body>${data}</body></html>", "text/html", "UTF-8", null
        )
    }

    //是否能返回
    fun canGoBackI() = webView?.canGoBack() ?: false

    //是否能前进
    fun canGoForwardI() = webView?.canGoForward() ?: false

    //返回
    fun goBackI() {
        webView?.goBack()
    }

    //前进
    fun goForwardI() {
        webView?.goForward()
    }


    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed with the fragment rather than with its view, because rootView
        // and its web view are reused when the view is rebuilt.
        webView?.destroy()
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Landscape takes priority: back requests portrait and consumes the key before any
            // history step is tried.
            val orientation = resources.configuration.orientation
            val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
            // If webView is null this block is skipped and the method returns false.
            webView?.run {
                if (isLandscape) {
                    this.needRequestedOrientation(Configuration.ORIENTATION_PORTRAIT)
                    return true
                } else if (canGoBackI()) {
                    goBackI()
                    return true
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * 在js停止事件中设置点击事件
     */
    private fun setWebImageClick(view: WebView, method: String) {
        // Each img gets its index as pos and an onclick handler that calls openImage. Each video
        // is seeked to 0.1 s, and a seeked handler draws a frame to a canvas, sets the PNG data
        // URL as the poster and pauses playback.
        val js =
            "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){   " +
                    "imgs[i].pos = i;   " +
                    "imgs[i].onclick=function(){       " +
                    "window.$method.openImage(this.src,this.pos);   }}" +
                    "var videos = document.getElementsByTagName('video');" +
                    "for (var i = 0; i < videos.length; i++) {" +
                    "var video = videos[i];" +
                    "    (function(i) {" +
                    "        video.currentTime = 0.1;" +
                    "        video.addEventListener('seeked', function() {" +
                    "            var canvas = document.createElement('canvas');" +
                    "            canvas.width = video.videoWidth;" +
                    "            canvas.height = video.videoHeight;" +
                    "            canvas.getContext('2d').drawImage(video, 0, 0, canvas.width, canvas.height);" +
                    "            var dataURL = canvas.toDataURL('image/png');" +
                    "            video.poster = dataURL;" +
                    "            video.pause();" +
                    "        });" +
                    "    })(i);" +
                    "   }})()"
        try {
            // Loading a javascript: URL runs the script in the current page; errors are caught and
            // logged.
            view.loadUrl(js)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    inner class IJavascriptInterface(private var imageUrls: List<String> = mutableListOf()) {
        /**
         * Only methods with this annotation are callable from page script, and WebView calls them
         * on a background thread, not the main thread.
         */
        @JavascriptInterface
        fun openImage(img: String, pos: Int) {
            val urls = mutableListOf<String>()
            for (imageUrl in imageUrls) {
                urls.add(imageUrl)
            }
        }
    }

    /**
     * 获取网页图片Url地址
     *
     * @param htmlCode 网页HTML代码
     * @return 网页中图片的地址集合
     */
    private fun returnImageUrlsFromHtml(htmlCode: String): MutableList<String> {
        val imageUrls = mutableListOf<String>()
        // Group 1 is the optional opening quote, and group 2 is the src value, which runs up to a
        // quote, line break, form feed or '>' and ends in a listed extension or at a word
        // boundary.
        val regUrl: Pattern = Pattern.compile(
            "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\" +
                    ".wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE
        )
        val matcher = regUrl.matcher(htmlCode)
        while (matcher.find()) {
            val quote: String? = matcher.group(1)
            // 带引号时整段即地址，否则取第一个空白前的部分
            val data: String = if (quote != null && quote.trim { it <= ' ' }.isNotEmpty()) {
                matcher.group(2)
            } else {
                // Without quotes, spaces can fall inside group 2: for <img src=a.png alt=x>, group
                // 2 is "a.png alt=x", and splitting on whitespace keeps "a.png".
                matcher.group(2).split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            }
            imageUrls.add(data)
        }
        if (imageUrls.size == 0) {
            return mutableListOf()
        }
        return imageUrls
    }

}
