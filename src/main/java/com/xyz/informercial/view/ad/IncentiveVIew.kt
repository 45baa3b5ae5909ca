/*
 * Shows a rewarded ad inside a FrameLayout-based view. showAd stores placement, display and
 * advertiser settings and calls requestData; showView, the override that receives a list of
 * PullAdBean, builds the layout from the first entry only. Video ads play either a caller-supplied
 * view or the first media URL, and their show config drives muting and a countdown whose ticks
 * rewrite the reward button until it shows the claim string. Closing is gated behind that
 * countdown, and claiming behind it plus an optional content click. Lifecycle overrides cancel,
 * restart and release the timer and player, and orientation changes re-place the content panel.
 */
package com.xyz.informercial.view.ad

import android.content.Context
import android.content.res.Configuration
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ScreenUtils
import com.xyz.informercial.R
import com.xyz.informercial.base.BaseAdView
import com.xyz.informercial.databinding.LayoutIncentiveBinding
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.enums.ScreenTypeEnum
import com.xyz.informercial.ktx.dp2px
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.ktx.loadUrl
import com.xyz.informercial.ui.VideoCloseDialog

class IncentiveVIew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseAdView(context, attrs, defStyleAttr), View.OnClickListener {

    private var screenTypeEnum = ScreenTypeEnum.SelfScreen
    private var lookDetailSrc = "查看详情"
    private var adName = "广告联盟"
    private var adIcon = 0
    private var timer: CountDownTimer? = null
    /**
     * Fixed at 5000 ms; onResume compares untilFinished against it, separate from the award time
     * that seeds the countdown.
     */
    private var cutTime = 5 * 1000L
    /**
     * Null means no mute choice yet; showView resolves it from the caller's value or the ad
     * config, and the sound button toggles it.
     */
    private var isMute: Boolean? = null
    private var isClickContent = false
    /**
     * When true, the reward can only be claimed after lookMore has set isClickContent.
     */
    private var isNeedClickContent = false
    /**
     * Lazy, so the layout is inflated only when showView first touches it and is reused by later
     * calls.
     */
    private val binding: LayoutIncentiveBinding by lazy {
        LayoutIncentiveBinding.bind(context.inflate(R.layout.layout_incentive))
    }

    init {
        isMeasure = false
    }

    internal fun showAd(
        adPlacementId: String,
        adSceneId: String,
        customVideoView: View? = null,
        adPlacementWidth: Int = 200,
        adPlacementHeight: Int = 150,
        materialNum: Int = 3,
        screenTypeEnum: ScreenTypeEnum = ScreenTypeEnum.SelfScreen,
        isMute: Boolean? = null,
        isNeedClickContent: Boolean = false,
        advertiserName: String,
        advertiserLogo: Int,
        lookDetailSrc: String = "查看详情",
        adName: String = "广告联盟",
        adIcon: Int,
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,
    ) {
        this.adPlacementId = adPlacementId
        this.adSceneId = adSceneId
        this.customVideoView = customVideoView
        this.adPlacementWidth = adPlacementWidth
        this.adPlacementHeight = adPlacementHeight
        this.materialNum = materialNum
        this.screenTypeEnum = screenTypeEnum
        this.isMute = isMute
        this.isNeedClickContent = isNeedClickContent
        this.advertiserName = advertiserName
        this.advertiserLogo = advertiserLogo
        this.lookDetailSrc = lookDetailSrc
        this.deviceTypeEnum = deviceTypeEnum
        this.adName = adName
        this.adIcon = adIcon
        // Configuration must be stored before this call, since showView reads these fields when
        // the list arrives.
        requestData()
    }

    override fun showView(list: List<PullAdBean>?) {
        // Clears earlier children so a second call does not stack another copy of the layout.
        removeAllViews()
        makeData(list) {
            addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            binding.run {
                ivSound.setOnClickListener(this@IncentiveVIew)
                tvReward.setOnClickListener(this@IncentiveVIew)
                ivClose.setOnClickListener(this@IncentiveVIew)
                lookMore.setOnClickListener(this@IncentiveVIew)

                // 3秒之后才能点击关闭
                ivClose.isVisible = false
                ivClose.postDelayed({ ivClose.isVisible = true }, 3000)
                adView.ivVertiser.setImageResource(advertiserLogo)
                adView.tvVertiser.text = advertiserName
                lookMore.text = lookDetailSrc
                if (adIsVideo) {
                    videoPlayer.isVisible = true
                    // A caller-supplied view replaces the player's own content; the built-in
                    // player is started only when no such view is given.
                    if (customVideoView != null) {
                        videoPlayer.removeAllViews()
                        videoPlayer.addView(customVideoView)
                    } else {
                        // Only the first media resource's URL is played; a missing list or empty
                        // list leaves the player without a URL.
                        it.mediaResourceList?.getOrNull(0)?.apply { videoPlayer.setUrl(url) }
                        videoPlayer.start()
                    }
                    it.adPullPlacementVO?.apply {
                        showConfigJson?.apply {
                            // An explicit mute setting wins, else the config's muted flag, else
                            // false, so isMute is non-null from here on.
                            isMute = isMute ?: muted ?: false
                            videoPlayer.setMute(isMute ?: false)
                            isMute?.apply {
                                ivSound.setImageResource(
                                    if (this) R.mipmap.sound_close else R.mipmap.sound
                                )
                                // Example: awardTime 15 gives 15000 ms; a null awardTime falls
                                // back to 3 seconds, 3000 ms.
                                untilFinished = (awardTime ?: 3L) * 1000
                                // The timer only exists for video ads with a show config; image
                                // ads leave it null.
                                timer = cutTime()
                                awardImg?.apply { vertIcon.loadUrl(this) }
                                vertName.text = awardName
                            }
                        }

                    }
                } else {
                    ivCover.isVisible = true
                    it.adResource?.apply { ivCover.loadUrl(this) }
                    vertName.text = it.adTitle
                    tvDesc.text = it.adDesc
                    // Image ads use the local adIcon resource, while video ads load the award
                    // image from the config.
                    vertIcon.setImageResource(adIcon)
                }
            }
            // Runs inside the callback, so layout placement happens only when the list had at
            // least one ad.
            loadScreen(context.resources.configuration.orientation)
        }
        // Called even when the list was null or empty, in which case any timer from an earlier
        // showView is restarted.
        timer?.start()
    }

    /**
     * A fixed screen type overrides the device orientation; only the default follows orn.
     */
    private fun loadScreen(orn: Int) {
        when (screenTypeEnum) {
            ScreenTypeEnum.PortraitScreen -> loadPortrait()
            ScreenTypeEnum.LandscapeScreen -> loadLandscape()
            else -> if (orn == Configuration.ORIENTATION_PORTRAIT) loadPortrait() else loadLandscape()
        }
    }

    private fun loadLandscape() {
        // Posted so llContent has been laid out and measuredHeight is its real height instead of
        // zero.
        binding.llContent.post {
            // Width is the app screen height, so in landscape the panel is as wide as the short
            // side, pinned bottom-right with 10dp margins.
            ConstraintLayout.LayoutParams(
                ScreenUtils.getAppScreenHeight(),
                binding.llContent.measuredHeight
            ).apply {
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                rightMargin = 10f.dp2px
                bottomMargin = 10f.dp2px
            }.apply { binding.llContent.layoutParams = this }
        }
    }

    private fun loadPortrait() {
        binding.llContent.post {
            // MATCH_CONSTRAINT with both sides tied to the parent stretches the panel across the
            // width, minus 10dp on each side.
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                binding.llContent.measuredHeight
            ).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                leftMargin = 10f.dp2px
                rightMargin = 10f.dp2px
                bottomMargin = 10f.dp2px
            }.apply { binding.llContent.layoutParams = this }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> {
                // Zero remaining time closes at once; otherwise a dialog showing the award time is
                // shown, and close runs only through its callback, and only when a show config
                // exists.
                if (untilFinished == 0L) {
                    close()
                } else {
                    pullAdBean?.adPullPlacementVO?.showConfigJson?.apply {
                        VideoCloseDialog(
                            context,
                            awardTime
                        ) { close() }.show()
                    }
                }
            }
            R.id.ivSound -> {
                // A null state counts as unmuted, so the first tap mutes.
                isMute = !(isMute ?: false)
                // A custom video view is not controlled by this class, so the listener is told to
                // mute it.
                if (customVideoView != null) mOnBackListener?.onVoiceMuteClick(isMute ?: false)
                isMute?.apply {
                    binding.ivSound.setImageResource(
                        if (this) R.mipmap.sound_close else R.mipmap.sound
                    )
                    binding.videoPlayer.setMute(this)
                }
            }
            R.id.tvReward -> {
                // The text only equals the claim string after the countdown's finish callback sets
                // it, so this compares text to tell that the countdown has ended.
                if (
                    binding.tvReward.text == context.getString(R.string.reward_obtain)
                    && ((isClickContent && isNeedClickContent) || !isNeedClickContent)
                ) {
                    showTag("领取奖励")
                    mOnBackListener?.onClaimRewards()
                }
            }
            R.id.lookMore -> {
                // loadSuccess and pullAdBean are set together in makeData, so this blocks clicks
                // before any ad is shown.
                if (loadSuccess && pullAdBean != null) {
                    isClickContent = true
                    mOnBackListener?.onClickContent(pullAdBean?.adResourceUrl)
                    pullAdBean?.apply {
                        adResourceUrl?.apply {
                            showTag("点击内容: $this")
                            // The timer is cancelled through the callback given to gotoDetail;
                            // onResume may restart it later.
                            gotoDetail(this) { timer?.cancel() }
                        }
                    }
                    // The click is reported even when adResourceUrl is null.
                    reportAdClick(context, pullAdBean)
                }
            }
        }

    }

    private fun close() {
        showTag("点击关闭")
        mOnBackListener?.onClickClose()
        // Removes the ad layout from this view after the listener is notified.
        removeAllViews()
    }

    private fun makeData(
        list: List<PullAdBean>?,
        call: (PullAdBean) -> Unit
    ) {
        // A null or empty list leaves state unchanged and never calls call.
        list?.apply {
            if (size > 0) {
                pullAdBean = this[0]
                loadSuccess = true
                // adIsVideo is updated only when a first media resource exists; otherwise it keeps
                // its previous value.
                this[0].mediaResourceList?.getOrNull(0)?.let { adIsVideo = it.isVideo }
                call(this[0])
            }
        }
    }

    override fun onResume() {
        // Restarts with a new timer only when time remains and untilFinished differs from 5000 ms,
        // since cancelled timers cannot resume.
        if (timer != null && untilFinished != 0L && untilFinished != cutTime) {
            timer?.cancel()
            timer = cutTime()
            timer?.start()
        }
        runCatching { binding.videoPlayer.resume() }.onFailure { it.printStackTrace() }
    }

    override fun onPause() {
        timer?.cancel()
        runCatching { binding.videoPlayer.pause() }.onFailure { it.printStackTrace() }
    }

    override fun onDestroy() {
        timer?.cancel()
        runCatching { binding.videoPlayer.release() }.onFailure { it.printStackTrace() }
    }

    private fun cutTime(): CountDownTimer {
        return createCutTimer({
            // The +1 rounds the display up, so 4200 ms left shows 5 and 900 ms shows 1.
            binding.tvReward.text = String.format(
                context.getString(R.string.reward_send),
                it / 1000 + 1
            )
        }, {
            binding.tvReward.text = context.getString(R.string.reward_obtain)
        })

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showTag("屏幕方向：$newConfig")
        binding.run {
            // Only the panel position is recomputed; the ad content and timer are left as they
            // are.
            loadScreen(newConfig.orientation)
        }
    }

}
