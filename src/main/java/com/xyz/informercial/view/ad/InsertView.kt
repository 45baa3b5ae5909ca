/*
 * Shows an interstitial ad inside a BaseAdView. showAd stores the caller's settings and calls
 * requestData, after which showView fills the inflated layout from the first PullAdBean. makeData
 * records that bean, sets loadSuccess and takes adIsVideo from its first media resource; its
 * callback then fills either the video player (or a caller-supplied view) or a cover image. When
 * showJump is set, a countdown timer replaces the close button: it is started at the end of
 * showView, cancelled in onPause and onDestroy, and rebuilt in onResume. Tapping the cover reports
 * a click and opens the ad URL, while tapping close notifies the back listener.
 */
package com.xyz.informercial.view.ad

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.xyz.informercial.R
import com.xyz.informercial.base.BaseAdView
import com.xyz.informercial.databinding.AdInsertViewBinding
import com.xyz.informercial.entity.MediaResourceListVO
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.enums.AdPosEnum.VertEnum
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.ktx.clickSingleListener
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.ktx.loadUrl
import com.xyz.informercial.listener.OnBackListener

/**
 * 插屏广告
 */
class InsertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr), View.OnClickListener {


    /**
     * Inflated once on first access, so every showView call re-adds the same root and inherits the
     * visibility changes made by earlier calls.
     */
    private val binding: AdInsertViewBinding by lazy {
        AdInsertViewBinding.bind(context.inflate(R.layout.ad_insert_view))
    }

    init {
        isMeasure = false
    }

    /**
     * 展示广告
     * @param adPlacementId: String,广告位ID
     * @param adSceneId: String 唯一id标识 如 sn码 uuid 等
     * @param customVideoView 自定义视频播放器 和 [com.xyz.informercial.view.video.AdVideoPlayer] 一致的接口方式
     * @param adPlacementWidth , 广告width
     * @param adPlacementHeight ,广告height
     * @param showJump ,是否需要展示大跳过 true 显示
     * @param cutTime,跳过时间 毫秒 默认: 5000
     * @param isMute ，是否静音 true 静音 否则false
     * @param vertPos: VertEnum = VertEnum.RIGHT_BOTTOM 水印位置 四角 包括：左上、左下、右上、右下；默认右下角水印
     * @param deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE， 设备 手机/PC
     */
    fun showAd(
        adPlacementId: String,
        adSceneId: String,
        customVideoView: View? = null,
        adPlacementWidth: Int = 200,
        adPlacementHeight: Int = 150,
        showJump: Boolean = false,
        cutTime: Long = 5000L,//毫秒
        isMute: Boolean? = null,
        vertPos: VertEnum = VertEnum.RIGHT_BOTTOM,//水印位置 四角
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,
        back: OnBackListener
    ) {
        // Every setting is written again on each call, so values from an earlier ad do not carry
        // over, except for state kept in the base class.
        setOnBackListener(back)
        this.adPlacementId = adPlacementId
        this.adSceneId = adSceneId
        this.customVideoView = customVideoView
        this.adPlacementWidth = adPlacementWidth
        this.adPlacementHeight = adPlacementHeight
        this.isMute = isMute
        this.showJump = showJump
        this.cutTime = cutTime
        this.vertPos = vertPos
        this.deviceTypeEnum = deviceTypeEnum
        loadSuccess = false
        // The timer is built before the request so that showView can start it. untilFinished is
        // primed to cutTime, which makes onResume skip rebuilding until the countdown has moved.
        if (showJump) {
            untilFinished = cutTime
            timer = cutTime()
        }
        /*请求广告*/
        requestData()
    }

    private var isMute: Boolean? = null //是否静音
    private var picUrl: String? = null
    private var showJump: Boolean = false //是否需要展示大跳过
    private var timer: CountDownTimer? = null //倒计时时间
    private var cutTime: Long = 5000 //跳过时间 单位毫秒
    private var vertPos: VertEnum = VertEnum.RIGHT_BOTTOM //水印位置 四角

    /**
     * Clears any earlier content, including the blank state left when the countdown finishes,
     * before re-attaching the layout.
     */
    override fun showView(list: List<PullAdBean>?) {
        removeAllViews()
        addView(binding.root)
        //广告
        binding.jump.visibility = if (showJump) VISIBLE else GONE
        binding.ivClose.visibility = if (showJump) GONE else VISIBLE
        binding.ivClose.clickSingleListener(this)
        binding.ivCover.clickSingleListener(this)
        //延时显示关闭按钮
        if (!showJump) {
            binding.ivClose.postDelayed({
                binding.ivClose.visibility = VISIBLE
            }, 1000L)
        }
        //设置广告语和图片
        binding.adView.ivVertiser.setImageResource(advertiserLogo)
        binding.adView.tvVertiser.text = advertiserName
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Left placements set only a vertical gravity and rely on FrameLayout's default start
        // alignment for the horizontal side.
        layoutParams.gravity = when (vertPos) {
            VertEnum.LEFT_TOP -> Gravity.TOP
            VertEnum.LEFT_BOTTOM -> Gravity.BOTTOM
            VertEnum.RIGHT_TOP -> Gravity.RIGHT or Gravity.TOP
            VertEnum.RIGHT_BOTTOM -> Gravity.RIGHT or Gravity.BOTTOM
        }
        val margin =
            SizeUtils.dp2px(5f)
        // A margin of 5 dp on all sides keeps the advertiser badge off the edges, converted to
        // pixels for the current screen density.
        layoutParams.setMargins(margin, margin, margin, margin)
        binding.adView.layoutParams = layoutParams
        //处理数据
        makeData(list) {
            // Here it is the PullAdBean chosen by makeData; a null resource list leaves every
            // media view hidden.
            val mediaResourceList: List<MediaResourceListVO?>? = it.mediaResourceList
            if (mediaResourceList != null) {
                // Only the first media resource is used; an empty non-null list yields null here.
                val mediaResourceListVO: MediaResourceListVO? = mediaResourceList.firstOrNull()
                if (mediaResourceListVO != null) {
                    if (adIsVideo) {
                        binding.videoPlayer.visibility = VISIBLE
                        customVideoView?.let {
                            binding.videoPlayer.removeAllViews()
                            binding.videoPlayer.addView(it)
                        } ?: run {
                            // The built-in player is configured only when no custom view was
                            // given; a custom view must handle its own URL, mute and autoplay.
                            binding.videoPlayer.setUrl(mediaResourceListVO.url)
                            if (isMute == null) {
                                // An explicit choice from showAd wins. Otherwise the server's
                                // muted flag is used, falling back to false, and is kept in the
                                // field until the next showAd.
                                isMute = it.adPullPlacementVO?.showConfigJson?.muted ?: false
                            }
                            binding.videoPlayer.setMute(isMute ?: false) // 设置是否静音
                            binding.videoPlayer.setAutoPlay(
                                it.adPullPlacementVO?.showConfigJson?.autoPlay
                            ) //是否自动播放
                        }
                    } else {
                        picUrl = mediaResourceListVO.url
                        binding.ivCover.visibility = VISIBLE
                        loadImage()
                    }
                }
            }
        }
        // The timer is started only after the content is set up, so the countdown runs while the
        // ad is visible.
        if (showJump) {
            timer?.start()
        }
    }


    /**
     * 展示图片
     */
    private fun loadImage() {
        // Guards against showing a stale picUrl left over from an earlier image ad when the
        // current ad is a video.
        if (!adIsVideo) {
            picUrl?.let {
                binding.ivCover.loadUrl(it)
            }
        }
    }


    /**获取数据
     * @param list:List<PullAdBean>?
     * @param call:(pullAdBean: PullAdBean) -> Unit
     */
    private fun makeData(
        list: List<PullAdBean>?,
        call: (pullAdBean: PullAdBean) -> Unit
    ) {
        // A null or empty list leaves loadSuccess false and never runs the callback, so showView
        // shows only the chrome.
        if (list != null && list.size > 0) {
            pullAdBean = list[0]
            loadSuccess = true

            list[0].mediaResourceList?.let {
                // adIsVideo is set only from a non-null first item; an empty mediaResourceList
                // leaves it at its earlier value.
                it.firstOrNull()?.let { vo: MediaResourceListVO ->
                    adIsVideo = vo.isVideo
                }
            }
            // Only the first bean is used; any further entries are ignored.
            call(list[0])
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCover -> {
                if (pullAdBean != null) {
                    // Reads the mutable property once into a local, so the same bean is passed to
                    // the listener, the detail page and the report.
                    val it: PullAdBean = pullAdBean ?: return
                    mOnBackListener?.onClickContent(it.adResourceUrl)
                    it.adResourceUrl?.let {
                        showTag("点击内容: $it")
                        gotoDetail(it)
                    }
                    //广告统计
                    reportAdClick(context, it)
                }
            }

            // Only the close button reaches here; the countdown end is reported through onTimeOver
            // instead.
            R.id.ivClose -> {
                showTag("点击跳过")
                mOnBackListener?.onClickClose()
            }

            else -> return
        }
    }

    override fun onResume() {
        // Rebuilds the timer only when it exists and untilFinished is neither 0 nor still equal to
        // cutTime. For example, with cutTime 5000 and untilFinished 3000 a fresh timer is created
        // and started.
        if (showJump && timer != null && untilFinished != 0L && untilFinished != cutTime) {
            timer?.cancel()
            timer = cutTime()
            timer?.start()
        }
        // Any Throwable from the player is printed and swallowed so the lifecycle call still
        // completes; the same pattern is used in onPause and onDestroy.
        try {
            binding.videoPlayer.resume()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        if (showJump) {
            // Cancelling on pause stops the countdown in the background, and onResume then
            // rebuilds it.
            timer?.cancel()
        }
        try {
            binding.videoPlayer.pause()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Cancels the timer and releases the player. Both run only here, so the view should not be
     * reused for playback afterwards.
     */
    override fun onDestroy() {
        if (showJump) {
            timer?.cancel()
        }
        try {
            binding.videoPlayer.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 跳过倒计时
     */
    private fun cutTime(): CountDownTimer {
        // The tick label rounds up to whole seconds: 4300 ms shows (4300/1000)+1 = 5, and 999 ms
        // shows 1.
        return createCutTimer({ l ->
            binding.jump.tvJump.text = "跳过 ${((l / 1000) + 1)}"
        }) {
            // On finish the listener is told first. The view is then emptied and its padding
            // cleared 500 ms later, so the "0" label is visible briefly.
            binding.jump.tvJump.text = "跳过 0"
            mOnBackListener?.onTimeOver()
            binding.jump.postDelayed({
                removeAllViews()
                setPadding(0, 0, 0, 0)
            }, 500L)
        }
    }
}
