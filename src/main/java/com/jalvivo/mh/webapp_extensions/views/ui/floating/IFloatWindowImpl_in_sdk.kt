/*
 * Shows a caller-supplied view as a draggable floating window through a FloatPhone_in_sdk that is
 * sized, placed and filled from the builder during construction. show() checks overlay permission,
 * adds the background area and the floating view, marks the window visible and notifies the
 * builder's listener. insertFloatingItem() puts content into the builder view and covers it with a
 * touch area; the listener on that area moves the window while dragging, snaps it to the nearer
 * side edge on release, and reports short taps as clicks. mHasView and isShow track the added and
 * visible state, and dismiss() resets both so a later show() adds the view again.
 */
package com.jalvivo.mh.webapp_extensions.views.ui.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout

import com.jalvivo.mh.webapp_extensions.R
import com.jalvivo.mh.webapp_extensions.utils.DeviceUtils
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.FloatWindowUtils_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.IFloatWindow_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk.FloatContainer_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk.FloatPhone_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk.FloatView_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk.FloatWindow_in_sdk

class IFloatWindowImpl_in_sdk(private var build: FloatWindow_in_sdk.Build) :
    IFloatWindow_in_sdk() {
    private var mFloatView: FloatView_in_sdk
    private var floatContainer: FloatContainer_in_sdk
    private var context: Context
    /**
     * Touch slop in pixels, filled in by getView() from ViewConfiguration; it stays 0 until show()
     * or insertFloatingItem() has called getView(), and ACTION_UP uses it to tell taps from drags.
     */
    private var mSlop = 0
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP against the 200 ms tap limit.
     */
    private var touchDownMS: Long = 0
    private var upX = 0f
    private var upY = 0f
    private var downX = 0f
    private var downY = 0f
    private var isShow = false

    // 悬浮窗布局
    private var floatWidth: Int
    private var floatHeight: Int
    /**
     * Keeps mFloatView.addView() from running twice; updateXY() also ignores calls while this is
     * false.
     */
    private var mHasView = false
    /**
     * The running edge-snap animation, or null; it is set on ACTION_UP and nulled when the
     * animation ends.
     */
    private var mAnimator: ValueAnimator? = null
    private var mDecelerateInterpolator: TimeInterpolator? = null
    private val movedDistanceOffset = 50
    private var needVibrationCount = 1

    /**
     * Order matters: mFloatView must exist before size, gravity and view are applied; the !! on
     * xOffset and yOffset throws if the builder left them null.
     */
    init {
        context = build.mApplicationContext

        // 用于背景区域点击
        floatContainer = FloatContainer_in_sdk(build.mApplicationContext)

        // 悬浮窗布局
        floatWidth = FloatWindowUtils_in_sdk.VIDEO_VIEW_FLOATING_WIDTH
        floatHeight = FloatWindowUtils_in_sdk.VIDEO_VIEW_FLOATING_HEIGHT
        mFloatView = FloatPhone_in_sdk(build.mApplicationContext)
        mFloatView.setSize(this.build?.mWidth, this.build?.mHeight)
        mFloatView?.setGravity(this.build?.gravity, this.build?.xOffset!!, this.build?.yOffset!!)
        mFloatView?.setView(this.build?.mView)
    }

    companion object

    /**
     * A null view is ignored; the fields of the anonymous listener keep their values from one
     * gesture to the next.
     */
    private fun initTouchEvent(view: View?) {
        view ?: return

        view.setOnTouchListener(object : View.OnTouchListener {
            private var lastX = 0f
            private var lastY = 0f
            private var changeX = 0f
            private var changeY = 0f
            private var newX = 0
            private var newY = 0
            private var handled = false
            private var navigationBarHeight = 0
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownMS = System.currentTimeMillis()
                        downX = event.rawX
                        downY = event.rawY
                        lastX = event.rawX
                        lastY = event.rawY
                        // Bottom space the window may not enter, in dp: 125 with a navigation bar,
                        // 85 without, and 5 less in landscape; it is recomputed on each press so a
                        // rotation between gestures is picked up.
                        navigationBarHeight = DeviceUtils.dp(if (DeviceUtils.checkDeviceHasNavigationBar(context)) 125.toFloat() else 85.toFloat())
                        if (DeviceUtils.isLandscape(context)) {
                            navigationBarHeight = navigationBarHeight - DeviceUtils.dp(5.toFloat())
                        }
                        // Stops a snap still in progress so the drag starts from where the window
                        // is now.
                        cancelAnimator()
                        // Returning true on DOWN is what gets the MOVE and UP events of the
                        // gesture delivered to this listener.
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        handled = true
                        changeX = event.rawX - lastX
                        changeY = event.rawY - lastY
                        if (mFloatView != null) {
                            // New position is the window position plus the raw finger movement
                            // since the last event, e.g. getX() 100, lastX 300, rawX 320 gives
                            // newX 120.
                            newX = getX() + changeX.toInt()
                            newY = getY() + changeY.toInt()
                        }
                        // 只限制视图的位置，回调仍使用未限制的 newY
                        val updateY = if (newY <= 0) {
                            0
                        } else if (newY >= (DeviceUtils.getRealScreenSize(context).y - v.height - navigationBarHeight)) {
                            DeviceUtils.getRealScreenSize(context).y - v.height - navigationBarHeight
                        } else {
                            newY
                        }
                        mFloatView?.updateXY(newX, updateY)
                        val movedDistance = Math.abs(event.rawX - downX).toInt() + Math.abs(event.rawY - downY).toInt()
                        if (build?.mViewStateListener != null) {
                            build?.mViewStateListener?.onPositionUpdate(newX, newY)
                        }
                        lastX = event.rawX
                        lastY = event.rawY
                    }

                    MotionEvent.ACTION_UP -> {
                        upX = event.rawX
                        upY = event.rawY
                        // 当前悬浮窗所在的坐标
                        val currentX = getX()
                        val leftPadding = 0
                        var endX: Int
                        // The side is chosen by the view's centre, doubled to avoid division:
                        // screen 1080, width 300, currentX 400 gives 800 + 300 = 1100 > 1080, so
                        // it snaps right.
                        if (currentX * 2 + v.width > DeviceUtils.getRealScreenSize(
                                context
                            ).x
                        ) { //移动到右边
                            // Right edge minus view width, right margin and 5 dp in portrait or 60
                            // dp in landscape; at density 3 in portrait with no margin: 1080 - 300
                            // - 15 = 765.
                            endX =
                                DeviceUtils.getRealScreenSize(
                                    context
                                ).x - v.width - (build?.mSlideRightMargin ?: 0) - (if (DeviceUtils.isPortrait(
                                        context
                                    )
                                ) DeviceUtils.dp(5.toFloat()) else DeviceUtils.dp(60.toFloat()))
                        } else { //移动到左边
                            endX = leftPadding + (build?.mSlideLeftMargin ?: 0) + DeviceUtils.dp(5.toFloat())
                        }
                        // Animates X only; each frame keeps the window's current Y.
                        mAnimator = ObjectAnimator.ofInt(
                            *intArrayOf(
                                currentX,
                                endX
                            )
                        )
                        mAnimator?.addUpdateListener { animation ->
                            val currentValue = animation.animatedValue as Int
                            mFloatView?.updateXY(currentValue, getY())
                            if (build?.mViewStateListener != null) {
                                // The listener gets the animated X paired with the raw finger Y at
                                // release, not the window's Y.
                                build?.mViewStateListener?.onPositionUpdate(currentValue, upY.toInt())
                            }
                        }
                        // The snap starts on every release, taps included, before the tap check
                        // below.
                        startAnimator()
                        changeX = event.rawX - lastX
                        changeY = event.rawY - lastY
                        if (mFloatView != null) {
                            newX = getX() + changeX.toInt()
                            newY = getY() + changeY.toInt()
                        }
                        needVibrationCount = 1
                        val disMoveTime = System.currentTimeMillis() - touchDownMS
                        // Boolean here: whether either axis moved beyond the touch slop between
                        // press and release.
                        val movedDistance = (Math.abs(
                            upX - downX
                        ) > mSlop || Math.abs(upY - downY) > mSlop)
                        // A tap is a release within 200 ms that stayed inside the slop; onClick
                        // receives whether the release point is in the view's centre, as
                        // DeviceUtils judges it.
                        if (disMoveTime < 200L && !movedDistance) {
                            if (build?.mViewStateListener != null) {
                                build?.mViewStateListener?.onClick(
                                    DeviceUtils.isTouchPointInCenterOfView(
                                        v,
                                        upX,
                                        upY
                                    )
                                )
                                handled = true
                            }
                        }
                    }
                }
                return handled
            }
        })
    }

    /**
     * 开启动画
     */
    private fun startAnimator() {
        // With no interpolator from the builder, one DecelerateInterpolator is created once and
        // stored back into the builder so later snaps reuse it.
        if (build?.mInterpolator == null) {
            if (mDecelerateInterpolator == null) {
                mDecelerateInterpolator = DecelerateInterpolator()
            }
            build?.mInterpolator = mDecelerateInterpolator
        }
        mAnimator?.interpolator = (build?.mInterpolator)
        // Android also calls onAnimationEnd after cancel(), so a press that interrupts a snap
        // still clears mAnimator and sends onMoveAnimEnd.
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mAnimator?.removeAllUpdateListeners()
                mAnimator?.removeAllListeners()
                mAnimator = null
                if (build?.mViewStateListener != null) {
                    build?.mViewStateListener?.onMoveAnimEnd()
                }
            }
        })
        // A missing duration falls back to 0, so the window jumps straight to the edge.
        mAnimator?.setDuration(build?.mDuration ?: 0)?.start()
        if (build?.mViewStateListener != null) {
            build?.mViewStateListener?.onMoveAnimStart()
        }
    }

    /**
     * 取消动画
     */
    private fun cancelAnimator() {
        // Local copy so the null check and cancel() act on the same animator.
        val animator = mAnimator
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }

    /**
     * The background area is added on every call, but the floating view only on the first call
     * after construction or dismiss().
     */
    fun addView() {
        if (floatContainer != null) {
            floatContainer.addBgArea()
        }
        if (!mHasView) {
            mFloatView?.addView()
        }
        mHasView = true
    }

    /**
     * 实时更新当前所在
     * @param x
     * @param y
     */
    override fun updateXY(x: Int, y: Int) {
        if (mFloatView != null && mHasView) {
            mFloatView?.updateXY(x, y)
        }
    }

    /**
     * Requires the builder's view to contain a RelativeLayout with id layoutMain; returns false
     * when the builder's view or the item is null.
     */
    override fun insertFloatingItem(view: View?): Boolean {
        val floatView = getView()
        if (floatView != null && view != null) {
            val layoutMain =
                floatView.findViewById<RelativeLayout>(R.id.layoutMain)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The item fills layoutMain and draws underneath the touch area added next.
            layoutMain.addView(view, layoutParams)
            
            val layoutArea = RelativeLayout(context)
            val layoutParams2 = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Added after the item, the touch area sits above it and takes drags and taps
            // everywhere except the top 30 dp, where the item gets touches directly.
            layoutParams2.topMargin = DeviceUtils.dp(30.toFloat())
            layoutMain.addView(layoutArea, layoutParams2)
            initTouchEvent(layoutArea)
            return true
        }
        return false
    }

    override fun show() {
        // Without overlay permission nothing is added and onShow() is not sent.
        if (!FloatWindowUtils_in_sdk.hasPermission(context)) {
            return
        }
        addView()
        if (mHasView) {
            getView()?.visibility = View.VISIBLE
            isShow = true
            if (this.build != null && this.build?.mViewStateListener != null) {
                build?.mViewStateListener?.onShow()
            }
        }
    }

    /**
     * 是否显示
     * @return
     */
    override fun isShowing(): Boolean {
        // Set by show() and cleared by dismiss() only; it does not read the view's real
        // visibility.
        return isShow
    }

    /**
     * Returns 0 when there is no floating view.
     */
    fun getX(): Int {
        return if (mFloatView != null) {
            mFloatView!!.getX()
        } else 0
    }

    fun getY(): Int {
        return if (mFloatView != null) {
            mFloatView!!.getY()
        } else 0
    }

    /**
     * Besides returning the builder's view, it sets mSlop, which is why show() and
     * insertFloatingItem() call it before any touch handling.
     */
    fun getView(): View? {
        if (build != null) {
            mSlop = ViewConfiguration.get(build!!.mApplicationContext).scaledTouchSlop
        }
        return build?.mView
    }

    /**
     * 关闭
     */
    override fun dismiss() {
        // Cleared first so the next show() adds the floating view again and updateXY() stays inert
        // until then.
        mHasView = false
        mFloatView?.dismiss()
        isShow = false
        if (build?.mViewStateListener != null) {
            build?.mViewStateListener?.onDismiss()
        }
    }
}
