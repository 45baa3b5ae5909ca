/*
 * An abstract FrameLayout base for feed ad views that holds the placement settings and shows an
 * inflated default layout until a subclass renders fetched data. requestData passes these settings
 * and the listener to BusiAdNet, which delivers the ad list back through the subclass's showView.
 * Visibility changes map to onResume or onPause, and detaching maps to onDestroy plus releasing
 * the shake listener. Video subclasses share untilFinished with createCutTimer, so a newly created
 * timer continues from the time left.
 */
package com.xyz.informercial.base

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.xyz.informercial.R
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.listener.OnBackListener
import com.xyz.informercial.listener.ShakeListener

/**
 * 简述 : 信息流广告基类
 */
abstract class BaseAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {

    val TAG = "BusiAd"

    /**
     * 广告位ID
     */
    internal var adPlacementId: String = ""

    /**
     * 广告场景ID
     */
    internal var adSceneId: String = ""

    /**
     * 广告的宽度
     */
    internal var adPlacementWidth: Int = 200

    /**
     * 广告的高度
     */
    internal var adPlacementHeight: Int = 150

    /**
     * 每次获取广告数量
     */
    internal var materialNum: Int = 3

    /**
     * 广告展示宽度
     */
    internal var viewWidth: Int = 0

    /**
     * 广告展示高度
     */
    internal var viewHeight: Int = 0

    /**
     * 广告主
     */
    internal var advertiserName: String = "广告"

    /**
     * 广告主LOGO
     */
    internal var advertiserLogo: Int = 0

    /**
     * 设备类型
     */
    internal var deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE

    /**
     * 是否需要自主测量
     */
    internal var isMeasure: Boolean = true

    /**
     * 拉取的广告数据
     */
    internal var pullAdBean: PullAdBean? = null

    /**
     * 是否开启摇一摇
     */
    internal var isNeedShake: Boolean = false

    /**
     * 上报地址
     */
    internal var reportList: List<String> = emptyList()

    /**
     * 广告回调监听
     */
    internal var mOnBackListener: OnBackListener? = null

    /**
     * Set only by makeShake, and only when isNeedShake is true and a top activity exists; released
     * when the view is detached.
     */
    private var shakeListener: ShakeListener? = null

    /**
     * 广告是否为视频
     */
    internal var adIsVideo: Boolean = false

    /**
     * *************** 视频广告专用 ***************
     */

    /**
     * 自定义视频View
     */
    internal var customVideoView: View? = null

    /**
     * 倒计时剩余时间
     */
    internal var untilFinished: Long = 0

    /**
     * *************** 视频广告专用 ***************
     */


    private val defaultView: View by lazy {
        context.inflate(R.layout.view_default_ad)
    }

    internal var loadSuccess: Boolean = false

    /**
     * Runs during construction, so every instance starts with defaultView as its only child; this
     * first access is what inflates the lazy view.
     */
    init {
        removeAllViews()
        addView(defaultView)
    }

    internal fun setOnBackListener(listener: OnBackListener) {
        mOnBackListener = listener
    }

    internal fun showTag(content: String) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When isMeasure is true, this replaces the size chosen by super, which has already
        // measured the children with the original specs. A zero viewWidth falls back to the spec
        // size: viewWidth 0 with a 720 spec gives 720, while viewWidth 300 gives 300 whatever the
        // spec says.
        if (isMeasure) {
            val w = if (viewWidth == 0)
                MeasureSpec.getSize(widthMeasureSpec)
            else
                viewWidth
            val h = if (viewHeight == 0)
                MeasureSpec.getSize(heightMeasureSpec)
            else
                viewHeight
            setMeasuredDimension(w, h)
        }
    }

    internal fun requestData() {
        // The listener is captured as it stands at call time, so setOnBackListener must run first;
        // the fetched list is delivered to showView through a function reference.
        BusiAdNet.instance.requestData(
            context,
            adPlacementId,
            adSceneId,
            adPlacementWidth,
            adPlacementHeight,
            materialNum,
            deviceTypeEnum,
            mOnBackListener,
            ::showView
        )
    }

    internal abstract fun showView(bean: List<PullAdBean>?)

    internal fun reportAdClick(context: Context, bean: PullAdBean?) {
        BusiAdNet.instance.reportAdClick(context, bean)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Also fires when an ancestor's visibility changes. Exceptions from the subclass hooks are
        // caught and printed.
        try {
            when (visibility) {
                View.VISIBLE -> onResume()
                View.INVISIBLE, View.GONE -> onPause()
            }
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Children are removed before onDestroy runs, and if onDestroy throws, the shake
            // listener is not released.
            removeAllViews()
            onDestroy()
            shakeListener?.release()
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }

    /**
     * 创建倒计时
     */
    internal fun createCutTimer(
        onTick: (millisUntilFinished: Long) -> Unit = {},
        onFinish: () -> Unit = {}
    ) = object : CountDownTimer(untilFinished, 1000L) {

        // Stores the time left so that a timer created later starts from it. Pausing at 4200 ms
        // and then creating a new timer counts down 4200 ms in 1000 ms ticks. The timer is only
        // built here; the caller must start it.
        override fun onTick(millisUntilFinished: Long) {
            untilFinished = millisUntilFinished
            onTick.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            // Resetting to 0 gives any timer created afterwards a zero duration. The listener's
            // onTimeOver runs before the caller's onFinish.
            untilFinished = 0
            showTag("倒计时完成")
            mOnBackListener?.onTimeOver()
            cancel()
            onFinish.invoke()
        }
    }

    internal fun gotoDetail(url: String, callBack: () -> Unit = {}) {
        // An empty url does nothing; otherwise only the callback runs.
        if (url.isNotEmpty()) {
            callBack()
        }
    }

    /**
     * 创建摇一摇
     */
    internal fun makeShake() {
        // Does nothing when isNeedShake is false or no activity is on top.
        if (isNeedShake) {
            ActivityUtils.getTopActivity()?.let {
                showTag("开启摇一摇功能")
                shakeListener = ShakeListener(it, 1000, 2, 15,
                    object : ShakeListener.OnShakeListener {
                        override fun onShaked() {
                            showTag("摇一摇")
                            // pullAdBean is read at the moment of the shake, so a shake is ignored
                            // while it is null; the click is reported using the activity as the
                            // context.
                            pullAdBean?.let { bean ->
                                mOnBackListener?.onClickContent(bean.adResourceUrl)
                                BusiAdNet.instance.reportAdClick(it, bean)
                            }
                        }
                    })
            }
        }
    }

    /**
     * 恢复广告
     */
    internal abstract fun onResume()

    /**
     * 暂停广告
     */
    internal abstract fun onPause()

    /**
     * 销毁广告
     */
    internal abstract fun onDestroy()
}
