/*
 * Renders one in-feed ad as a subclass of BaseAdView. showAd stores the display options and calls
 * requestData. showView, a base-class override, takes a list of PullAdBean, keeps only the first
 * one and adds one of six layouts chosen by its adStyle. makeImageSize then shows either an image
 * or a video player at a size suited to that layout, and the shared onClick sends the close icon
 * to a report dialog and the look-more button to the ad's resource URL. Each layout's AdVideoView
 * is paused, resumed and released from the lifecycle hooks, and six flags remember which players
 * were playing at the last pause.
 */
package com.xyz.informercial.view.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.xyz.informercial.R
import com.xyz.informercial.ZjConfig
import com.xyz.informercial.base.BaseAdView
import com.xyz.informercial.databinding.LayoutInfoStreamLandscapePicBinding
import com.xyz.informercial.databinding.LayoutInfoStreamLeftPicBinding
import com.xyz.informercial.databinding.LayoutInfoStreamOnePicTextBinding
import com.xyz.informercial.databinding.LayoutInfoStreamPicTextBinding
import com.xyz.informercial.databinding.LayoutInfoStreamTextPicBinding
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.enums.InfoStreamEnum
import com.xyz.informercial.ktx.clickSingleListener
import com.xyz.informercial.ktx.dp2px
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.ktx.loadUrl
import com.xyz.informercial.ui.ReportDialog
import com.xyz.informercial.view.video.AdVideoView

/**
 * @description: 信息流广告
 */
class InfoStreamView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    BaseAdView(context, attrs, defStyleAttr), View.OnClickListener {

    //图文信息
    private var lookDetailSrc = "去看看"
    /**
     * These display options start with the same values as showAd's defaults, and every showAd call
     * overwrites them.
     */
    private var adName = "广告联盟"
    private var adIcon = 0
    /**
     * The padding is computed once at construction. showView applies it, and close resets it to
     * zero.
     */
    private val paddingH = 10f.dp2px
    private val paddingV = 5f.dp2px
    private var contentTextSize = 14f

    init {
        isMeasure = false
    }

    /**
     * Each binding is inflated on first access and reused after that, so showView re-adds the same
     * root view each time. pauseVideo and releaseVideo touch all six bindings, which inflates any
     * layout not yet shown.
     */
    private val bindingUpPicDownText by lazy {
        LayoutInfoStreamPicTextBinding.bind(context.inflate(R.layout.layout_info_stream_pic_text))
    }

    private val bindingUpTextDownPic by lazy {
        LayoutInfoStreamTextPicBinding.bind(context.inflate(R.layout.layout_info_stream_text_pic))
    }

    private val bindingLeftPicRightText by lazy {
        LayoutInfoStreamLeftPicBinding.bind(context.inflate(R.layout.layout_info_stream_left_pic))
    }

    /**
     * View binding's bind finds children by id, so layout_info_stream_left_text must contain every
     * view that LayoutInfoStreamLeftPicBinding declares, or bind throws.
     */
    private val bindingLeftTextRightPic by lazy {
        LayoutInfoStreamLeftPicBinding.bind(context.inflate(R.layout.layout_info_stream_left_text))
    }

    private val bindingLandscapePic by lazy {
        LayoutInfoStreamLandscapePicBinding.bind(context.inflate(R.layout.layout_info_stream_landscape_pic))
    }

    private val bindingOnePicOneText by lazy {
        LayoutInfoStreamOnePicTextBinding.bind(context.inflate(R.layout.layout_info_stream_one_pic_text))
    }

    /**
     * @param adPlacementId : 广告位ID
     * @param adSceneId : 场景值
     * @param customVideoView 自定义视频视图
     * @param adPlacementWidth 广告视图宽
     * @param adPlacementHeight 广告视图高
     * @param materialNum 请求素材数量
     * @param contentTextSize 标题文字大小sp
     * @param advertiserName 广告主名
     * @param advertiserLogo 广告主logo
     * @param lookDetailSrc 【去看看】的文字
     * @param adName 广告名
     * @param adIcon AD图标
     * @param reportList 举报理由列表
     * @param deviceTypeEnum 设备类型
     */
    internal fun showAd(
        adPlacementId: String,
        adSceneId: String,
        customVideoView: View? = null,
        adPlacementWidth: Int = 200,
        adPlacementHeight: Int = 150,
        materialNum: Int = 3,
        contentTextSize: Float = 14f,
        advertiserName: String,
        advertiserLogo: Int,
        lookDetailSrc: String = "去看看",
        adName: String = "广告联盟",
        adIcon: Int,
        reportList: MutableList<String> = ZjConfig.reportList,
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE
    ) {
        // These fields must be set before requestData, because showView and onClick read them.
        this.adPlacementId = adPlacementId
        this.adSceneId = adSceneId
        this.customVideoView = customVideoView
        this.adPlacementWidth = adPlacementWidth
        this.adPlacementHeight = adPlacementHeight
        this.materialNum = materialNum
        this.contentTextSize = contentTextSize
        this.advertiserName = advertiserName
        this.advertiserLogo = advertiserLogo
        this.lookDetailSrc = lookDetailSrc
        this.deviceTypeEnum = deviceTypeEnum
        this.adName = adName
        this.adIcon = adIcon
        this.reportList = reportList
        requestData()
    }

    override fun showView(list: List<PullAdBean>?) {
        // This detaches any binding root added by an earlier call. Without it, re-adding the same
        // root would throw IllegalStateException, since a view can have only one parent.
        removeAllViews()
        makeData(list) { pullAdBean ->
            if (pullAdBean.adStyle == InfoStreamEnum.UpTextDownPic.index) {
                // measuredWidth is 0 until this view has been measured, which gives a 0x0 cover.
                // For example, a width of 600 gives a 600x300 cover.
                val w = this.measuredWidth
                val h = this.measuredWidth / 2
                val binding = bindingUpTextDownPic
                addView(binding.root)
                makeImageSize(binding.ivCover, binding.videoPlayer, w, h)

                binding.vertName.text = adName
                binding.tvTitle.text = pullAdBean.adTitle
                binding.tvTitle.textSize = contentTextSize
                binding.tvGoName.text = lookDetailSrc
                binding.vert.ivVertiser.setImageResource(advertiserLogo)
                binding.vert.tvVertiser.text = advertiserName

                binding.ivClose.clickSingleListener(this@InfoStreamView)
                binding.lookMore.clickSingleListener(this@InfoStreamView)

            } else if (pullAdBean.adStyle == InfoStreamEnum.UpPicDownText.index) {
                val w = this.measuredWidth
                val h = this.measuredWidth / 2
                val binding = bindingUpPicDownText
                addView(binding.root)
                makeImageSize(binding.ivCover, binding.videoPlayer, w, h)


                binding.vertName.text = adName
                binding.tvTitle.text = pullAdBean.adTitle
                binding.tvTitle.textSize = contentTextSize
                binding.tvGoName.text = lookDetailSrc
                binding.vert.ivVertiser.setImageResource(advertiserLogo)
                binding.vert.tvVertiser.text = advertiserName

                binding.ivClose.clickSingleListener(this@InfoStreamView)
                binding.lookMore.clickSingleListener(this@InfoStreamView)

            } else if (pullAdBean.adStyle == InfoStreamEnum.TextFloating.index) {
                val w = this.measuredWidth
                val h = this.measuredWidth / 2
                // TextFloating uses the one-pic-one-text layout, and no adName label is set for
                // it.
                val binding = bindingOnePicOneText
                addView(binding.root)
                makeImageSize(binding.ivCover, binding.videoPlayer, w, h)


                binding.tvTitle.text = pullAdBean.adTitle
                binding.tvTitle.textSize = contentTextSize
                binding.tvGoName.text = lookDetailSrc
                binding.vert.ivVertiser.setImageResource(advertiserLogo)
                binding.vert.tvVertiser.text = advertiserName

                binding.ivClose.clickSingleListener(this@InfoStreamView)
                binding.lookMore.clickSingleListener(this@InfoStreamView)

            } else if (pullAdBean.adStyle == InfoStreamEnum.VerticalPic.index) {
                val w = this.measuredWidth
                // VerticalPic gets a square cover, so a width of 600 gives 600x600.
                val h = this.measuredWidth
                val binding = bindingLandscapePic
                addView(binding.root)

                binding.tvTitle.text = pullAdBean.adTitle
                binding.tvTitle.textSize = contentTextSize
                makeImageSize(binding.ivCover, binding.videoPlayer, w, h)
                binding.vert.ivVertiser.setImageResource(advertiserLogo)
                binding.vert.tvVertiser.text = advertiserName

                binding.ivClose.clickSingleListener(this@InfoStreamView)
                binding.lookMore.clickSingleListener(this@InfoStreamView)

            } else if (pullAdBean.adStyle == InfoStreamEnum.LeftPicRightText.index) {
                // The side-picture layouts use a fixed width. If 120f.dp2px yields 360, then h =
                // (360 * 0.7).toInt() = 252.
                val w = 120f.dp2px
                val h = (w * 0.7).toInt()
                val binding = bindingLeftPicRightText
                addView(binding.root)

                makeImageSize(binding.ivCover, binding.videoPlayer, w, h)

                binding.vertName.text = adName
                binding.tvTitle.text = pullAdBean.adTitle
                binding.tvTitle.textSize = contentTextSize
                binding.vert.ivVertiser.setImageResource(advertiserLogo)
                binding.vert.tvVertiser.text = advertiserName

                binding.ivClose.clickSingleListener(this@InfoStreamView)
                binding.lookMore.clickSingleListener(this@InfoStreamView)


            } else if (pullAdBean.adStyle == InfoStreamEnum.LeftTextRightPic.index) {
                val w = 120f.dp2px
                val h = (w * 0.7).toInt()
                val binding = bindingLeftTextRightPic
                addView(binding.root)


                makeImageSize(binding.ivCover, binding.videoPlayer, w, h)

                binding.vertName.text = adName
                binding.tvTitle.text = pullAdBean.adTitle
                binding.tvTitle.textSize = contentTextSize
                binding.vert.ivVertiser.setImageResource(advertiserLogo)
                binding.vert.tvVertiser.text = advertiserName

                binding.ivClose.clickSingleListener(this@InfoStreamView)
                binding.lookMore.clickSingleListener(this@InfoStreamView)

            }
        }
        // The padding is applied after the style branch. It is set even when the list was null or
        // empty, or when no adStyle matched.
        setPadding(paddingH, paddingV, paddingH, paddingV)
    }

    override fun onClick(v: View) {
        // The listener dispatches by id because every layout's close and look-more views share
        // this one listener. The close icon opens ReportDialog, whose callback runs close.
        if (v.id == R.id.ivClose) {
            //举报广告
            ReportDialog(context, pullAdBean?.adId, reportList) { close() }.show()
        } else if (v.id == R.id.lookMore) {    //查看更多内容
            // pullAdBean is read once into a local, so the listener, the navigation and the click
            // report all see the same bean. The listener receives the URL even when it is null.
            // gotoDetail runs only for a non-null URL. reportAdClick runs on every look-more
            // click, even when the bean is null.
            val bean = pullAdBean
            mOnBackListener?.onClickContent(bean?.adResourceUrl)
            bean?.adResourceUrl?.let { url ->
                showTag("点击内容: $url")
                gotoDetail(url)
            }
            reportAdClick(context, bean)
        }
    }

    private fun close() {
        showTag("点击关闭")
        mOnBackListener?.onClickClose()
        // This undoes showView: it removes the ad content and clears the padding.
        removeAllViews()
        setPadding(0, 0, 0, 0)
    }

    private fun makeImageSize(
        imageView: ImageView,
        videoPlayer: AdVideoView,
        width: Int,
        height: Int,
    ) {
        // Only the first media resource is used. A null or empty media list leaves both views at
        // their layout's default visibility and size.
        pullAdBean?.mediaResourceList?.let { list ->
            list.getOrNull(0)?.let { data ->
                if (data.isVideo) {
                    //播放视频
                    videoPlayer.visibility = View.VISIBLE
                    imageView.visibility = View.GONE

                    // The size is written inside a posted runnable. It is applied on a later
                    // main-thread pass, not during this call.
                    videoPlayer.post {
                        videoPlayer.layoutParams.width = width
                        videoPlayer.layoutParams.height = height
                    }

                    if (customVideoView != null) {
                        //自定义视图
                        videoPlayer.removeAllViews()
                        (customVideoView?.parent as? ViewGroup)?.removeView(customVideoView)
                        videoPlayer.addView(customVideoView)
                    } else {
                        //默认视图
                        videoPlayer.showPlayBtn = pullAdBean?.adPullPlacementVO?.showConfigJson?.showPlayBtn() ?: false
                        // These settings come from showConfigJson. A missing config falls back to
                        // false for showPlayBtn and mute, while autoPlay is passed on as it is,
                        // possibly null.
                        videoPlayer.setMute(pullAdBean?.adPullPlacementVO?.showConfigJson?.muted ?: false)
                        data.url?.let { videoPlayer.setUrl(it) }
                        videoPlayer.setAutoPlay(pullAdBean?.adPullPlacementVO?.showConfigJson?.autoPlay)
                    }
                } else {
                    //显示图片
                    videoPlayer.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.post {
                        imageView.layoutParams.width = width
                        imageView.layoutParams.height = height
                    }

                    data.url?.let { url ->
                        imageView.loadUrl(url)
                    }
                }
            }
        }
    }

    private fun makeData(list: List<PullAdBean>?, call: (PullAdBean) -> Unit) {
        // For a null or empty list nothing happens, and pullAdBean and loadSuccess keep their
        // previous values.
        if (list != null && list.size > 0) {
            // The rest of the list is ignored. pullAdBean is set before the callback runs, because
            // makeImageSize reads it.
            pullAdBean = list[0]
            loadSuccess = true
            call(list[0])
        }
    }

    /**
     * 视频恢复
     */
    override fun onResume() {
        // Any throwable is printed and swallowed, so this lifecycle hook never throws.
        try {
            resumeVideo()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 视频暂停
     */
    override fun onPause() {
        try {
            pauseVideo()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 视频停止
     */
    override fun onDestroy() {
        try {
            // pauseVideo runs before release, so the play flags hold each player's state at
            // destroy time.
            pauseVideo()
            releaseVideo()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 视频状态
     */
    private var playUpPicDownText = false
    /**
     * Only pauseVideo writes these flags, and only resumeVideo reads them. All start false, so an
     * onResume before any onPause resumes nothing.
     */
    private var playUpTextDownPic = false
    private var playLeftPicRightText = false
    private var playLeftTextRightPic = false
    private var playLandscapePic = false
    private var playOnePicOneText = false

    private fun resumeVideo() {
        // Each flag is checked before its binding is touched, so resuming never inflates a layout
        // whose player was not playing.
        if (playUpPicDownText) {
            bindingUpPicDownText.videoPlayer.resume()
        }
        if (playUpTextDownPic) {
            bindingUpTextDownPic.videoPlayer.resume()
        }
        if (playLeftPicRightText) {
            bindingLeftPicRightText.videoPlayer.resume()
        }
        if (playLeftTextRightPic) {
            bindingLeftTextRightPic.videoPlayer.resume()
        }
        if (playLandscapePic) {
            bindingLandscapePic.videoPlayer.resume()
        }
        if (playOnePicOneText) {
            bindingOnePicOneText.videoPlayer.resume()
        }
    }

    private fun pauseVideo() {
        // isPlaying is read before pause is called, so the flag records each player's state just
        // before it was paused.
        playUpPicDownText = bindingUpPicDownText.videoPlayer.isPlaying()
        bindingUpPicDownText.videoPlayer.pause()

        playUpTextDownPic = bindingUpTextDownPic.videoPlayer.isPlaying()
        bindingUpTextDownPic.videoPlayer.pause()

        playLeftPicRightText = bindingLeftPicRightText.videoPlayer.isPlaying()
        bindingLeftPicRightText.videoPlayer.pause()

        playLeftTextRightPic = bindingLeftTextRightPic.videoPlayer.isPlaying()
        bindingLeftTextRightPic.videoPlayer.pause()

        playLandscapePic = bindingLandscapePic.videoPlayer.isPlaying()
        bindingLandscapePic.videoPlayer.pause()

        playOnePicOneText = bindingOnePicOneText.videoPlayer.isPlaying()
        bindingOnePicOneText.videoPlayer.pause()
    }

    private fun releaseVideo() {
        // All six players are released, which also inflates any binding that was never used.
        bindingUpPicDownText.videoPlayer.release()
        bindingUpTextDownPic.videoPlayer.release()
        bindingLeftPicRightText.videoPlayer.release()
        bindingLeftTextRightPic.videoPlayer.release()
        bindingLandscapePic.videoPlayer.release()
        bindingOnePicOneText.videoPlayer.release()
    }
}
