/*
 * Builds the launch cover screen: it inflates widget_smart_cover into itself and shows an app
 * icon, title, start image and loading area. Its ICover methods switch these views between
 * loading, ready, progress and failure states. A CoverOperationListener, when given, supplies
 * config data, the animation file and an icon file, and receives refresh clicks. The icon and app
 * name are cached locally so later launches can show them before anything is downloaded. A bitmap
 * decoded in showStartPage is kept in imgBitmap and recycled when the view is detached.
 */
package com.cj.webapp_Start.video.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cj.module_base.bean.CoverBean
import com.cj.module_base.util.SharedPreferencesUtil
import com.cj.module_base.util.decodeIMGFileToString
import com.cj.module_base.util.language
import com.cj.webapp_Start.view.IImageLoadingView
import com.jalvivo.mh.webapp_extensions.listener.CoverOperationListener
import com.jalvivo.mh.webapp_extensions.views.ICover
import com.jalvivo.mh.webapps.listener.AppResponse
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.Gson
import io.saas.usyk7v.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

open class SmartCoverView(
    context: Context, attr: AttributeSet?, coverOperationListener: CoverOperationListener?
) : RelativeLayout(context, attr), ICover {

    /**
     * Set only on the "-ssl" path of showStartPage; Glide-loaded images are not held here.
     */
    var imgBitmap: Bitmap? = null

    val view: View by lazy {
        RelativeLayout.inflate(context, R.layout.widget_smart_cover, this)
    }

    val iconView: CustomImageView by lazy { view.findViewById(R.id.iconView) }
    val loadingView: IImageLoadingView by lazy { view.findViewById(R.id.loadingView) }
    val refreshButton: Button by lazy { view.findViewById(R.id.refreshButton) }
    val titleView: TextView by lazy { view.findViewById(R.id.titleView) }
    val startLoadView: TextView by lazy { view.findViewById(R.id.startLoadView) }
    val tipsView: TextView by lazy { view.findViewById(R.id.tipsView) }
    val startPage: ImageView by lazy { view.findViewById(R.id.startPage) }

    /**
     * Declared above init so it already holds the constructor value when initView reads it; the
     * lazy view delegates are likewise declared before init.
     */
    var coverOperationListener: CoverOperationListener? =
        coverOperationListener

    init {
        // init inflates the layout through the lazy view above, so it is inflated only once.
        view
        initView()
    }

    /**
     * Shows the cached icon or the built-in logo, hooks up the download callback and refresh
     * button, and sets the title from the stored app name.
     */
    private fun initView() {
        //设置默认的Logo
        val appIcon = File(context.filesDir, "appLaunch.img")
        if (appIcon.exists() && appIcon.isFile) {
            iconView.setFile(appIcon)
        } else {
            iconView.setImageRes(R.drawable.app_logo)
        }

        //下载好的图标只保存一次
        var isSave = false
        // isSave is captured once per view instance, so only the first download callback writes
        // files; later callbacks return at once.
        iconView.setOnFileDownloadListener { iconByte ->
            if (isSave) return@setOnFileDownloadListener
            isSave = true
            try {
                Logger.e("setOnFileDownloadListener${iconByte.size}")
                // Writes to filesDir/appLaunch.img, the same file checked above, so the next
                // launch shows this icon; a second copy goes to the listener's icon file when one
                // is provided.
                var fos = FileOutputStream(appIcon)
                fos.write(iconByte)
                fos.close()

                val iconFile = coverOperationListener?.provideIconFile()
                if (iconFile != null) {
                    fos = FileOutputStream(iconFile)
                    fos.write(iconByte)
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        refreshButton.setOnClickListener {
            coverOperationListener?.onRefresh()
        }
        val appName = SharedPreferencesUtil.getAppName(context)
        // Falls back to a fixed name when setTitle has never saved one.
        titleView.text = if (appName.isEmpty()) "漫ZONE" else appName

    }

    /**
     * For hosts containing "-ssl" the image is read from the path through decodeIMGFileToString
     * and decoded here; other paths are loaded by Glide, center-cropped.
     */
    fun showStartPage(data: CoverBean) {
        if (data.host.contains("-ssl")) {
            val byteArray = decodeIMGFileToString(data.path)
            // decodeByteArray returns null when the bytes are not an image, which leaves startPage
            // empty.
            imgBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            startPage.setImageBitmap(imgBitmap)
        } else {
            Glide.with(this)
                .load(data.path)
                .centerCrop()
                .into(startPage)
        }
    }

    /**
     * With no listener the loading view is not touched or made visible; the icon and progress text
     * are shown and refresh is hidden either way.
     */
    override fun startLoading() {
        coverOperationListener?.run {
            val configData = provideConfigData()
            if (configData != null && configData.isNotEmpty()) {
                val data = Gson().fromJson(configData, AppResponse.LoadingImgBean::class.java)
                // Posted, so loading starts from the view's message queue after the current pass.
                loadingView.post {
                    loadingView.startLoading(provideAnimFile(), data)
                }
            } else {
                // A missing or empty config falls back to the default loading image.
                loadingView.setDefault(true)
            }
            loadingView.visibility = View.VISIBLE
        }
        iconView.visibility = View.VISIBLE
        startLoadView.visibility = View.VISIBLE
        refreshButton.visibility = View.GONE
    }

    override fun setIconFile(iconFile: File) {
        iconView.setFile(iconFile)
        iconView.visibility = View.VISIBLE
    }

    override fun setIconUrl(iconUrl: String) {
        iconView.setUrl(iconUrl)
        iconView.visibility = View.VISIBLE
    }

    /**
     * Shows the translated launching text in dark gray.
     */
    override fun onReady() {
        startLoadView?.let {
            it.setTextColor(Color.parseColor("#303133"))
            it.text = language(context.getString(R.string.launching))
        }
        startLoadView.visibility = View.VISIBLE
    }

    override fun onUpdate() {
        tipsView?.run {
            visibility = View.VISIBLE
            text = language(context.getString(R.string.loading))
        }
    }

    /**
     * Failure hides loading, shows the reason in red and brings back refresh, which calls
     * onRefresh on the listener.
     */
    override fun loadFail(reason: String) {
        loadingView.visibility = View.GONE
        startLoadView.text = reason
        startLoadView.visibility = View.VISIBLE
        startLoadView.setTextColor(Color.rgb(247, 57, 106))
        refreshButton.visibility = View.VISIBLE
    }

    /**
     * Only a non-null title is saved; that saved name is what initView shows next time.
     */
    override fun setTitle(title: String?) {
        titleView.text = title
        title?.let {
            SharedPreferencesUtil.saveAppName(context, it)
        }
        titleView.visibility = View.VISIBLE
    }

    /**
     * Errors from updateImage are printed and otherwise ignored, here and in closeVerifyHost.
     */
    fun showVerifyHost() {
        try {
            loadingView.visibility = View.VISIBLE
            loadingView.updateImage(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun closeVerifyHost() {
        try {
            loadingView.updateImage(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Progress text is gray and hides refresh, undoing the state loadFail set.
     */
    override fun loadProcess(spannableString: SpannableString) {
        startLoadView.visibility = View.VISIBLE
        startLoadView.setTextColor(Color.parseColor("#999999"))
        startLoadView.text = spannableString
        refreshButton.visibility = View.GONE
    }

    /**
     * Stops the loading view and hides it through alpha 0, so it keeps its space in the layout.
     */
    fun onLoadFinish() {
        loadingView.onStop()
        loadingView.clearAnimation()
        loadingView.alpha = 0F
    }

    override fun provideView(): View {
        return this
    }

    override fun loadingRelease() {
        loadingView.onRelease()
    }

    override fun loadingStop() {
        loadingView.onStop()
    }

    /**
     * Hides the button and loading view by alpha only; both stay laid out.
     */
    override fun onRotateLandscape() {
        refreshButton.alpha = 0F
        loadingView.alpha = 0F
    }

    /**
     * Recycles only a bitmap from showStartPage, and only if it is not already recycled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (imgBitmap != null && !imgBitmap!!.isRecycled) {
            imgBitmap!!.recycle()
        }
    }

}
