/*
 * A splash-screen ad view. showAd stores the caller's placement, layout and advertiser options in
 * fields, many of them inherited from BaseAdView, then clears loadSuccess and calls requestData.
 * showView takes the pulled ad list, inflates the layout and places the advertiser badge and skip
 * button in the chosen corners. It then lets makeData pick the first ad and pass its media URL
 * back, so the full or half layout and the video or image get set up. makeData also builds the
 * countdown timer, which showView starts last; onPause, onResume, onDestroy and the skip click
 * cancel, rebuild or release that timer and the video player.
 */
package com.xyz.informercial.view.ad

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.setMargins
import com.blankj.utilcode.util.SizeUtils
import com.xyz.informercial.R
import com.xyz.informercial.base.BaseAdView
import com.xyz.informercial.databinding.LayoutOpenScreenAdBinding
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.enums.AdPosEnum
import com.xyz.informercial.enums.AdPosEnum.JumpEnum
import com.xyz.informercial.enums.AdPosEnum.VertEnum
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.enums.ScreenTypeEnum
import com.xyz.informercial.ktx.clickSingleListener
import com.xyz.informercial.ktx.dp2px
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.ktx.loadUrl
import kotlin.jvm.JvmOverloads

/**
 * Acts as its own click listener for the cover image and the skip button; onClick dispatches on
 * the view id.
 */
class OpenScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr), View.OnClickListener {
    private var timer: CountDownTimer? = null
    /**
     * Held in milliseconds; a skipTime in the ad's show config overrides whatever showAd passed
     * in.
     */
    private var cutTime: Long? = null//倒计时时间
    private var screenTypeEnum =
        ScreenTypeEnum.SelfScreen//样式 全屏 半屏 或自定义（自定义样式 需要先传入SelfScreen再传入customView）
    private var customView: View? = null//自定义底部视图
    private var customViewWidth: Int? = null
    private var customViewHeight: Int? = null
    private var resLogo = 0//广告商logo

    //跳过按钮 右上 或右下
    private var jumpPos = AdPosEnum.JumpEnum.RIGHT_TOP

    //广告商 logo和文字 在画面哪个角落  四个角落显示
    private var vertPos = AdPosEnum.VertEnum.RIGHT_BOTTOM
    /**
     * Inflated once on first access and reused, so a later showView re-adds the same root rather
     * than a new layout.
     */
    private val binding: LayoutOpenScreenAdBinding by lazy {
        val view = context.inflate(R.layout.layout_open_screen_ad)
        LayoutOpenScreenAdBinding.bind(view)
    }

    internal fun showAd(
        adPlacementId: String,//广告位id
        adSceneId: String,//广告场景id
        customVideoView: View? = null,//自定义视频视图（接入者自己实现视频播放）
        adPlacementWidth: Int = 200,//宽高
        adPlacementHeight: Int = 150,
        isOpenShake: Boolean = false,//是否开启摇一摇
        materialNum: Int = 3,//素材模板
        screenTypeEnum: ScreenTypeEnum = ScreenTypeEnum.SelfScreen, //样式 全屏 半屏 或自定义（自定义样式 需要先传入SelfScreen再传入customView）
        customView: View? = null,//自定义底部视图，内部会自行设置需要的宽高
        customViewWidth: Int? = null,//自定义底部视图的宽 默认40dp
        customViewHeight: Int? = null,//自定义底部视图的高 默认40dp
        jumpPos: AdPosEnum.JumpEnum = AdPosEnum.JumpEnum.RIGHT_TOP,//阅读完成 和 跳过按钮 右上 或右下
        vertPos: AdPosEnum.VertEnum = AdPosEnum.VertEnum.RIGHT_BOTTOM,//广告商 logo和文字 在画面哪个角落  四个角落显示

        advertiserName: String,//广告商名字 （接入者，应传入app的名字）
        advertiserLogo: Int,//广告商logo （接入者，应传入app的图标）

        cutTime: Long? = null, //可传入，如不传 由广告商配置

        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,//默认手机
    ) {
        this.adPlacementId = adPlacementId
        this.adSceneId = adSceneId
        this.customVideoView = customVideoView
        this.adPlacementWidth = adPlacementWidth
        this.adPlacementHeight = adPlacementHeight
        this.isNeedShake = isOpenShake
        this.materialNum = materialNum
        this.screenTypeEnum = screenTypeEnum
        this.customView = customView
        this.customViewWidth = customViewWidth
        this.customViewHeight = customViewHeight
        this.resLogo = resLogo
        this.cutTime = cutTime
        this.advertiserName = advertiserName
        this.advertiserLogo = advertiserLogo
        this.jumpPos = jumpPos
        this.vertPos = vertPos
        this.deviceTypeEnum = deviceTypeEnum
        // Reset before each request so cover clicks are ignored until makeData accepts a non-empty
        // list.
        loadSuccess = false
        requestData()
    }

    override fun showView(list: List<PullAdBean>?) {
        makeShake()
        // Clearing the children first keeps repeated showView calls from stacking the layout root.
        removeAllViews()
        addView(binding.root)
        binding.jump.clickSingleListener(this)
        binding.ivCover.clickSingleListener(this)
        binding.adView.ivVertiser.setImageResource(advertiserLogo)
        binding.adView.tvVertiser.text = advertiserName
        binding.adView.layoutParams = FrameLayout
            .LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            .apply {
                // LEFT_TOP and LEFT_BOTTOM set only a vertical gravity, so FrameLayout places the
                // badge at its left edge.
                gravity = when (vertPos) {
                    VertEnum.LEFT_TOP -> Gravity.TOP
                    VertEnum.LEFT_BOTTOM -> Gravity.BOTTOM
                    VertEnum.RIGHT_TOP -> Gravity.RIGHT or Gravity.TOP
                    VertEnum.RIGHT_BOTTOM -> Gravity.RIGHT or Gravity.BOTTOM
                }
                setMargins(SizeUtils.dp2px(5F))
            }
        binding.jump.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
            .apply {
                gravity =
                    when (jumpPos) {
                        JumpEnum.RIGHT_TOP -> Gravity.RIGHT or Gravity.TOP
                        JumpEnum.RIGHT_BOTTOM -> Gravity.RIGHT or Gravity.BOTTOM
                    }
                setMargins(SizeUtils.dp2px(10F))
            }
        // The lambda runs inside makeData with the first media URL, before the timer is built. It
        // does not run when the list is empty or the first media item has no url.
        makeData(list) {
            when (screenTypeEnum) {
                ScreenTypeEnum.FullScreen -> loadFull()
                ScreenTypeEnum.HalfScreen -> loadHalf()
                else -> {
                    // SelfScreen defers to the server: adSpreadSize 2 picks half screen and any
                    // other value picks full screen. With no placement info, neither layout runs.
                    pullAdBean?.adPullPlacementVO?.let {
                        when (it.adSpreadSize) {
                            2 -> loadHalf()
                            else -> loadFull()
                        }
                    }
                }
            }

            if (adIsVideo) {
                binding.videoPlayer.visibility = View.VISIBLE
                if (customVideoView != null) {
                    binding.videoPlayer.removeAllViews()
                    binding.videoPlayer.addView(customVideoView)
                } else {
                    //接入者 未自定义播放器
                    binding.videoPlayer.setLooping(true)
                    binding.videoPlayer.setUrl(it)
                    binding.videoPlayer.start()
                }
            } else {
                binding.ivCover.visibility = View.VISIBLE
                binding.ivCover.loadUrl(it)
            }
        }
        // Started after makeData. If the list was null or empty, timer keeps its earlier value,
        // which is null on the first show.
        timer?.start()
    }

    //全屏
    private fun loadFull() {
        binding.botView.visibility = View.GONE
        // A View can have only one parent, so it is detached first or addView would throw; width
        // and height fall back to 40dp each.
        customView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            binding.logoView.addView(
                it, FrameLayout.LayoutParams(
                    customViewWidth ?: 40F.dp2px, customViewHeight ?: 40F.dp2px
                )
            )
        }
    }

    //半屏
    private fun loadHalf() {
        // The bottom strip is shown only when there is a custom view to fill it.
        binding.botView.visibility =
            if (customView == null) View.GONE else View.VISIBLE
        customView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            binding.botView.addView(it)
        }
    }

    private fun makeData(
        list: List<PullAdBean>?,
        call: (String) -> Unit,
    ) {
        list?.let {
            // Only the first bean and its first media resource are used.
            if (it.size > 0) {
                pullAdBean = it[0]
                loadSuccess = true
                pullAdBean?.mediaResourceList?.firstOrNull()?.let { vo ->
                    adIsVideo = vo.isVideo
                    vo.url?.let { url ->call.invoke(url) }
                }

                pullAdBean?.adPullPlacementVO?.showConfigJson?.let {
                    // skipTime is read as seconds, so 5 gives cutTime 5000.
                    it.skipTime?.let { s -> cutTime = s * 1000 }
                }
                // Falls back to 5000 ms when neither showAd nor the config gave a time.
                untilFinished = cutTime ?: 5000
                timer = cutTime()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCover -> {
                // Guarded so that clicks before data arrives, or after an empty pull, do nothing.
                if (loadSuccess && pullAdBean != null) {
                    val bean = pullAdBean
                    mOnBackListener?.onClickContent(bean?.adResourceUrl)
                    bean?.adResourceUrl?.let {
                        showTag("点击内容: $it")
                        // The timer is cancelled only through gotoDetail's callback; reportAdClick
                        // still runs when the bean has no URL.
                        gotoDetail(it) { timer?.cancel() }
                    }
                    reportAdClick(context, bean)
                }
            }
            R.id.jump -> {
                // A remaining time of zero means the countdown ran out, so the listener hears
                // onTimeOver instead of onClickClose.
                if (untilFinished == 0L) {
                    showTag("倒计时完成")
                    mOnBackListener?.onTimeOver()
                } else {
                    showTag("点击跳过")
                    mOnBackListener?.onClickClose()
                }
                timer?.cancel()
            }
        }
    }

    override fun onResume() {
        // Only a timer that exists and whose remaining time is neither zero nor the full cutTime
        // is replaced by a fresh one from cutTime() and started.
        if (timer != null && untilFinished != 0L && untilFinished != cutTime) {
            timer?.cancel()
            timer = cutTime()
            timer?.start()
        }
        // Player calls are wrapped so a failure in the player only prints its stack trace instead
        // of escaping the lifecycle callback.
        try {
            binding.videoPlayer.resume()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onPause() {
        timer?.cancel()
        try {
            binding.videoPlayer.pause()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onDestroy() {
        timer?.cancel()
        try {
            binding.videoPlayer.release()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun cutTime() = createCutTimer({
        // Shows whole seconds rounded up: with integer division, a tick value of 2400 gives 2 + 1
        // = 3.
        binding.jump.tvJump.text = "跳过 ${it / 1000 + 1}"
    }, {
        // On finish the label is set to 0, because the tick formula never yields 0.
        binding.jump.tvJump.text = "跳过 0"
    })

}
