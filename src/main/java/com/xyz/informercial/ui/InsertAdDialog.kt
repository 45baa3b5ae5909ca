/*
 * Shows an interstitial ad dialog that appears only after BusiAdNet.requestData returns a
 * non-empty list, because super.show() runs inside that result callback. The first PullAdBean
 * picks the mode: a video player (either the player's own or a caller-supplied view) or an image
 * loaded into ivCover. loadScreen works out the window size from orientation and screenTypeEnum
 * and stores it in width/height, which loadImage later reads, so the image gets sized whichever of
 * the two runs last. Clicks, window focus changes and detaching from the window drive the listener
 * callbacks, click reports and video pause, resume and release.
 */
package com.xyz.informercial.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.xyz.informercial.R
import com.xyz.informercial.base.BusiAdNet
import com.xyz.informercial.databinding.DialogInsertAdBinding
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.enums.AdPosEnum
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.enums.ScreenTypeEnum
import com.xyz.informercial.ktx.clickSingleListener
import com.xyz.informercial.ktx.loadUrl
import com.xyz.informercial.listener.OnBackListener

//插屏广告
class InsertAdDialog(
    private val context: Context,
    private val adPlacementId: String,
    private val adSceneId: String,
    //外部传进来的广告视频view
    private val customVideoView: View? = null,
    //广告位宽度
    private val adPlacementWidth: Int = 200,
    //广告位高度
    private val adPlacementHeight: Int = 150,
    //素材数量
    private val materialNum: Int = 3,
    //视频是否静音
    private var isMute: Boolean? = null,
    //宽度
    private val viewWidth: Int? = null,
    //高度
    private val viewHeight: Int? = null,
    //单位名称
    private val advertiserName: String,
    //单位logo
    private val advertiserLogo: Int,
    //屏幕类型
    private val screenTypeEnum: ScreenTypeEnum = ScreenTypeEnum.HalfScreen,
    //广告位置
    private val vertPos: AdPosEnum.VertEnum = AdPosEnum.VertEnum.RIGHT_BOTTOM,
    //设备平台
    private val deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE
) : Dialog(context, R.style.StyleDialog), View.OnClickListener {

    private val TAG = "BusiAd"

    private fun showTag(content: String) {
    }

    /**
     * Lazy, so that the request callback in show() and onCreate use the same inflated view tree
     * whichever of them touches it first.
     */
    private val binding by lazy { DialogInsertAdBinding.inflate(layoutInflater) }

    //页面监听
    private var mOnBackListener: OnBackListener? = null
    /**
     * Set this before show(), because show() passes the listener held at call time into
     * requestData.
     */
    internal fun setOnBackListener(listener: OnBackListener) {
        this.mOnBackListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The dialog ignores outside touches and the back key, so ivClose is the only way to
        // dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.apply {
            ivClose.clickSingleListener(this@InsertAdDialog)
            ivCover.clickSingleListener(this@InsertAdDialog)
            // The close button stays hidden for 1000 ms after creation, so the ad stays on screen
            // for at least one second.
            ivClose.visibility = View.GONE
            ivClose.postDelayed({
                ivClose.visibility = View.VISIBLE
            }, 1000)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCover -> {
                // Taps on the cover do nothing until a load has set pullAdBean.
                pullAdBean?.let { data ->
                    mOnBackListener?.onClickContent(
                        url = data.adResourceUrl
                    )
                    data.adResourceUrl?.let {
                        showTag("点击内容: $it")
                    }
                    BusiAdNet.instance.reportAdClick(v.context, data)
                }
            }

            R.id.ivClose -> {
                showTag("点击跳过")
                mOnBackListener?.onClickClose()
                dismiss()
            }
        }
    }

    private var pullAdBean: PullAdBean? = null

    /**
     * loadSuccess is reset on each call; if the list comes back null or empty, makeData skips its
     * callback and the dialog is never shown.
     */
    override fun show() {
        loadSuccess = false
        BusiAdNet.instance.requestData(
            context = context,
            adPlacementId = adPlacementId,
            adSceneId = adSceneId,
            adPlacementWidth = adPlacementWidth,
            adPlacementHeight = adPlacementHeight,
            materialNum = materialNum,
            deviceTypeEnum = deviceTypeEnum,
            onBackListener = mOnBackListener,
        ) { list ->
            binding.apply { //加载数据
                makeData(list) {
                    // Only the first media resource is used, and if there is none, super.show()
                    // still runs with no video or image made visible.
                    it.mediaResourceList?.firstOrNull()?.let { vo ->
                        if (adIsVideo) {
                            videoPlayer.visibility = View.VISIBLE
                            // A caller-supplied video view replaces the player's children, so the
                            // config's autoPlay, mute and play-button settings are not applied.
                            if (customVideoView != null) {
                                videoPlayer.removeAllViews()
                                videoPlayer.addView(customVideoView)
                            } else {
                                val autoPlay =
                                    it.adPullPlacementVO?.showConfigJson?.autoPlay
                                videoPlayer.showPlayBtn =
                                    it.adPullPlacementVO?.showConfigJson?.showPlayBtn() ?: false
                                videoPlayer.setUrl(vo.url)
                                // A mute value passed to the constructor wins; otherwise the
                                // config value is stored in isMute and kept for later show() calls
                                // on this instance.
                                if (isMute == null)
                                    isMute =
                                        it.adPullPlacementVO?.showConfigJson?.muted ?: false
                                videoPlayer.setMute(isMute ?: false)
                                videoPlayer.setAutoPlay(autoPlay)
                            }
                        } else {
                            // The URL is kept in a field so that loadImage can apply it again
                            // after loadScreen changes the size.
                            picUrl = vo.url
                            ivCover.visibility = View.VISIBLE
                            loadImage()
                        }
                    }
                    super.show()
                }
            }
        }
    }

    /**
     * Runs the callback with the first bean only, and records it for onClick.
     */
    private fun makeData(list: List<PullAdBean>?, call: (PullAdBean) -> Unit) {
        list?.let { li ->
            if (li.size > 0) {
                pullAdBean = li[0]
                loadSuccess = true
                // A null or empty mediaResourceList keeps the adIsVideo value left over from an
                // earlier load.
                li[0].mediaResourceList?.firstOrNull()?.let {
                    adIsVideo = it.isVideo
                }
                call(li[0])
            }
        }
    }

    private var adIsVideo = false
    private var picUrl: String? = null


    /**
     * Written by loadScreen and read by loadImage; they hold 0 until loadScreen runs and may hold
     * MATCH_PARENT (-1) in full-screen mode.
     */
    private var width = 0
    private var height = 0

    /**
     * Called both after data arrives and at the end of loadScreen, so the image ends up with the
     * latest size.
     */
    private fun loadImage() {
        if (!adIsVideo) {
            binding.run {
                ivCover.layoutParams.width = width
                ivCover.layoutParams.height = height
                picUrl?.let {
                    ivCover.loadUrl(it)
                }
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.resources.configuration.apply {
            loadScreen(orientation)
        }
    }

    /**
     * This is not a Dialog override, so nothing resizes the dialog after rotation unless this is
     * called from outside with the new configuration.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        showTag("屏幕方向：$newConfig")
        loadScreen(newConfig.orientation)
    }

    private fun loadScreen(orn: Int) {
        if (window == null) return
        // Portrait half-screen example: with a 1080 px app width and no viewWidth, width = 810 and
        // height = 810 * 16 / 9 = 1440.
        if (orn == Configuration.ORIENTATION_PORTRAIT) {
            when (screenTypeEnum) {
                ScreenTypeEnum.HalfScreen -> {
                    width = viewWidth ?: (ScreenUtils.getAppScreenWidth() * 0.75).toInt()
                    height = viewHeight ?: (width * 16 / 9)
                }

                else -> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        } else {
            when (screenTypeEnum) {
                ScreenTypeEnum.HalfScreen -> {
                    // In landscape the caller's viewHeight becomes the width and viewWidth the
                    // height; with a 1080 px app height, width = 1026 and height = 1026 * 9 / 16 =
                    // 577.
                    width = viewHeight ?: (ScreenUtils.getAppScreenHeight() * 0.95).toInt()
                    height = viewWidth ?: (width * 9 / 16)
                }

                else -> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        window?.run {
            setLayout(width, height)
            loadImage()

            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The LEFT_* cases set only a vertical gravity, and FrameLayout then places the view
            // at its left edge by default.
            params.gravity = when (vertPos) {
                AdPosEnum.VertEnum.LEFT_TOP -> Gravity.TOP
                AdPosEnum.VertEnum.LEFT_BOTTOM -> Gravity.BOTTOM
                AdPosEnum.VertEnum.RIGHT_TOP -> Gravity.RIGHT or Gravity.TOP
                AdPosEnum.VertEnum.RIGHT_BOTTOM -> Gravity.RIGHT or Gravity.BOTTOM
            }
            // A 5 dp margin, converted to pixels, keeps adView off the corner it is pinned to.
            val p = SizeUtils.dp2px(5f)
            params.setMargins(p, p, p, p)
            binding.adView.layoutParams = params
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing loadSuccess here matches show(), which sets it false again before each request.
        loadSuccess = false
        // Player errors during teardown are printed rather than thrown, so detaching still
        // completes.
        try {
            binding.videoPlayer.pause()
            binding.videoPlayer.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private var videoIsPlaying = false
    private var loadSuccess = false
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        try {
            if (hasFocus) {
                if (videoIsPlaying) {
                    binding.videoPlayer.resume()
                }
            } else {
                // The playing state is saved before pausing; on regaining focus, playback resumes
                // only if it was playing when focus was lost.
                videoIsPlaying = binding.videoPlayer.isPlaying()
                binding.videoPlayer.pause()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
