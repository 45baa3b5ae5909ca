/*
 * Shows a banner ad that loads its material through the base ad view and plays the images or
 * videos in a carousel, then reloads after a refresh interval. showAd stores the placement and
 * display options, resets the countdown state, creates the refresh timer and requests data.
 * showView rebuilds the banner from the first returned ad and starts the timer. onPause, onResume
 * and onDestroy stop, resume or release the timer and the carousel. Closing the ad cancels the
 * timer and clears the view.
 */
package com.xyz.informercial.view.ad

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.xyz.informercial.R
import com.xyz.informercial.ZjConfig
import com.xyz.informercial.base.BaseAdView
import com.xyz.informercial.databinding.LayoutBannerAdNewBinding
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.enums.AdPosEnum
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.ktx.clickSingleListener
import com.xyz.informercial.ktx.dp2px
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.ui.ReportDialog
import com.xyz.informercial.view.banner.entry.ImageVideBannerEntry
import com.xyz.informercial.view.banner.transformer.ScrollPaintingPageTransformer

/**
 * 横幅广告：拉取广告后以轮播形式展示图片/视频素材，并按刷新间隔定时重新拉取
 */
class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr), View.OnClickListener {

    /** 图片是否循环 */
    private var isLoop: Boolean? = null
    /** 是否显示关闭按钮 */
    private var isShowCloseBtn = false
    /** 是否显示关闭提示文案 */
    private var isShowCloseTips = false
    /** 播放视频时是否静音 */
    private var isMute = true
    /** 广告标识显示的角落，选项提供四种，默认右下角显示 */
    private var vertPos = AdPosEnum.VertEnum.RIGHT_BOTTOM

    /**
     * Refresh countdown; it is set to null once the ad is closed, which also stops onResume from
     * recreating it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Full refresh interval in milliseconds, 60,000 ms or one minute; onResume compares
     * untilFinished against it to tell a countdown that was partly run.
     */
    private var refreshTime = 60 * 1000L

    /**
     * One binding is inflated lazily and reused on every showView, so its root is detached by
     * removeAllViews before it is added again.
     */
    private val bindingAd by lazy { LayoutBannerAdNewBinding.bind(context.inflate(R.layout.layout_banner_ad_new)) }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BaseAdView, defStyleAttr, 0).run {
            // These sizes from the layout attributes are replaced in showView by the measured size
            // or the 175dp fallback.
            viewWidth = getDimension(R.styleable.BaseAdView_ad_width, 0f).toInt()
            viewHeight = getDimension(R.styleable.BaseAdView_ad_height, 0f).toInt()
            recycle()
        }
    }

    /** 设置参数并拉取广告 */
    internal fun showAd(
        adPlacementId: String,
        adSceneId: String,//广告位所在场景
        adPlacementWidth: Int = 200,
        adPlacementHeight: Int = 150,
        materialNum: Int = 3,//素材数量3
        isLoop: Boolean? = null,//图片是否循环true为循环,false 不循环 ,null由广告位配置进行赋值
        isMute: Boolean = true,//播放视频时是否静音true为静音,false不静音
        isShowCloseBtn: Boolean = false,//是否显示关闭按钮
        isShowCloseTips: Boolean = false,//是否显示关闭提示文案
        vertPos: AdPosEnum.VertEnum = AdPosEnum.VertEnum.RIGHT_BOTTOM,//广告标识方位：选项提供四种，默认右下角显示
        advertiserName: String,//广告名称
        advertiserLogo: Int,//广告图片
        reportList: List<String> = ZjConfig.reportList,//举报选项
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE
    ) {
        /** 设置广告请求 */
        this.adPlacementId = adPlacementId //广告位id
        /** 设置广告位所在场景*/
        this.adSceneId = adSceneId

        this.adPlacementWidth = adPlacementWidth
        this.adPlacementHeight = adPlacementHeight
        this.materialNum = materialNum

        //设置广告自定义参数
        this.isLoop = isLoop
        this.isMute = isMute
        this.isShowCloseBtn = isShowCloseBtn
        this.isShowCloseTips = isShowCloseTips
        this.vertPos = vertPos

        this.advertiserName = advertiserName
        this.advertiserLogo = advertiserLogo

        //设备类型
        this.deviceTypeEnum = deviceTypeEnum

        //接口参数：举报
        this.reportList = reportList

        // Reset to the full interval before building the timer, so a countdown from an earlier ad
        // is not carried over.
        untilFinished = refreshTime
        loadSuccess = false
        timer = cutTime()

        /** 开始请求广告*/
        requestData()
    }

    override fun showView(list: List<PullAdBean>?) {
        // Runs before the empty check in makeData, so a null or empty result still clears the old
        // banner and still starts the refresh timer below.
        removeAllViews()

        makeData(list) { entry ->
            this.viewWidth = if (width != 0) width else 175f.dp2px
            this.viewHeight = if (height != 0) height else 175f.dp2px

            bindingAd.let {
                val root = it.root
                this.addView(root, FrameLayout.LayoutParams(viewWidth, viewHeight))
                it.ivClose.clickSingleListener(this)
                it.ivClose.visibility = if (isShowCloseBtn) View.VISIBLE else View.GONE //自定义显示/隐藏

                it.adView.ivVertiser.setImageResource(advertiserLogo)//广告图标
                it.adView.tvVertiser.text = advertiserName

                val adPosition = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // FrameLayout places a view on the left when no horizontal flag is set, so the
                // LEFT entries only need TOP or BOTTOM.
                val gravity = when (vertPos) {
                    AdPosEnum.VertEnum.LEFT_TOP -> Gravity.TOP
                    AdPosEnum.VertEnum.LEFT_BOTTOM -> Gravity.BOTTOM
                    AdPosEnum.VertEnum.RIGHT_TOP -> Gravity.TOP or Gravity.RIGHT
                    AdPosEnum.VertEnum.RIGHT_BOTTOM -> Gravity.BOTTOM or Gravity.RIGHT
                }
                adPosition.gravity = gravity
                val margin = SizeUtils.dp2px(5f)
                adPosition.setMargins(margin, margin, margin, margin)//设置布局间距
                it.adView.layoutParams = adPosition

                // Collects media from every ad in the list, but clicks and showConfigJson come
                // only from the first ad, entry.
                val itemEntryList = makeBannerEntries(list)

                //设置动画转换器
                it.bannerView.setPageTransformer(true, ScrollPaintingPageTransformer())
                // Stops the carousel when the ad opens its detail target, and reports the click
                // whether or not a URL is present.
                it.bannerView.setOnPageClickListener { _, _ ->
                    mOnBackListener?.onClickContent(entry.adResourceUrl)
                    entry.adResourceUrl?.let { url ->
                        showTag("点击内容: $url")
                        gotoDetail(url) { it.bannerView.stop() }
                    }
                    reportAdClick(context, entry)
                }

                /** 根据showConfigJson设置banner的数据列表 */
                entry.adPullPlacementVO?.showConfigJson?.let { json ->
                    if (adIsVideo) {//是视频则强制不让轮播
                        it.bannerView.setEntries(itemEntryList, false)
                        // Video forces a carousel that does not loop. isLoop is cleared so the
                        // next load reads the config again, and onResume will not restart the
                        // banner.
                        isLoop = null
                    } else {
                        // A value passed to showAd wins. Otherwise the value from the config is
                        // kept and reused on later refreshes.
                        if (isLoop == null) isLoop = json.isCarousel()
                        it.bannerView.setEntries(itemEntryList, isLoop ?: false)
                    }
                }
                // With one entry or none there is nothing to rotate, so playback stops and the
                // indicator is hidden.
                if (itemEntryList.size <= 1) {
                    it.bannerView.stop()
                    it.ivIndicator.visibility = View.GONE
                }
            }
        }
        timer?.start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> {
                if (isShowCloseTips) {//显示举报弹框
                    // With close tips enabled, the view is removed only when the report dialog
                    // invokes its callback.
                    ReportDialog(context, pullAdBean?.adId, reportList) { removeAll() }.show()
                } else {
                    removeAll()
                }
            }
        }
    }

    /**
     * Reports the close, cancels the timer so no reload follows, then drops the views and zeroes
     * the stored size.
     */
    private fun removeAll() {
        showTag("点击关闭")
        mOnBackListener?.onClickClose()
        timer?.cancel()
        timer = null
        removeAllViews()
        viewWidth = 0
        viewHeight = 0
    }

    private fun makeData(list: List<PullAdBean>?, call: (PullAdBean) -> Unit) {
        // Returns before pullAdBean and loadSuccess are set, so an empty response leaves them
        // unchanged.
        if (list == null || list.size <= 0) return
        pullAdBean = list[0]
        loadSuccess = true
        call(list[0])
    }

    private fun makeBannerEntries(list: List<PullAdBean>?): List<ImageVideBannerEntry> = ArrayList<ImageVideBannerEntry>().also { itemData ->
        list?.forEach { adPullPlacementVO ->
            adPullPlacementVO.mediaResourceList?.forEach { entry ->
                adIsVideo = entry.isVideo
                itemData.add(ImageVideBannerEntry(entry, isMute))
            }
        }
    }

    override fun onResume() {
        //倒计时进行中被暂停过，则重新创建计时器继续倒计时
        if (timer != null && untilFinished != 0L && untilFinished != refreshTime) {
            timer?.cancel()
            timer = cutTime()
            timer?.start()
        }
        // The carousel restarts only when looping was explicitly on.
        if (isLoop == true) bindingAd.bannerView.start()
    }

    override fun onPause() {
        timer?.cancel()
        bindingAd.bannerView.stop()//停止banner的播放
    }

    override fun onDestroy() {
        timer?.cancel()
        bindingAd.bannerView.release()
    }

    /**
     * When the countdown ends, the ad is requested again through requestData.
     */
    private fun cutTime(): CountDownTimer = createCutTimer { requestData() }
}
