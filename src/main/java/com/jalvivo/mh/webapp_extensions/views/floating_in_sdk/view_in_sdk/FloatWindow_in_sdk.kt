/*
 * A Kotlin object holds at most one IFloatWindow_in_sdk. with wraps a context in a Build, whose
 * setters fill nullable fields and return the Build for chaining. build dismisses any current
 * window and creates an IFloatWindowImpl_in_sdk from the whole Build. get returns that window, or
 * null before build and after destroy. destroy dismisses the window and clears the reference.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk

import android.animation.TimeInterpolator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.IFloatWindow_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.ViewStateListener_in_sdk
import com.jalvivo.mh.webapp_extensions.views.ui.floating.IFloatWindowImpl_in_sdk

/**
 * The SDK's floating window: with() starts a Build, build() makes the window, and get() answers
 * it until destroy() closes it. One window at a time.
 */
object FloatWindow_in_sdk {
    private var window: IFloatWindow_in_sdk? = null

    @JvmStatic
    fun with(context: Context): Build = Build(context.applicationContext ?: context)

    @JvmStatic
    fun get(): IFloatWindow_in_sdk? = window

    @JvmStatic
    fun destroy() {
        window?.dismiss()
        window = null
    }

    /** The window's settings; x and y are offsets from the screen's top left. */
    class Build(val mApplicationContext: Context) {
        var mView: View? = null
        var mWidth: Int? = null
        var mHeight: Int? = null
        /**
         * Defaults place the window at the top-start corner with no offsets or slide margins;
         * width, height, listener and move style stay null until set.
         */
        var gravity: Int? = Gravity.TOP or Gravity.START
        var xOffset: Int? = 0
        var yOffset: Int? = 0
        var mSlideLeftMargin: Int? = 0
        var mSlideRightMargin: Int? = 0
        var mViewStateListener: ViewStateListener_in_sdk? = null
        var mInterpolator: TimeInterpolator? = null
        var mDuration: Long? = null
        var mDesktopShow = false

        fun setView(view: View): Build = apply { mView = view }
        fun setWidth(width: Int): Build = apply { mWidth = width }
        fun setHeight(height: Int): Build = apply { mHeight = height }
        fun setX(x: Int): Build = apply { xOffset = x }
        fun setY(y: Int): Build = apply { yOffset = y }
        fun setViewStateListener(listener: ViewStateListener_in_sdk): Build = apply { mViewStateListener = listener }
        fun setMoveStyle(duration: Long, interpolator: TimeInterpolator): Build = apply {
            mDuration = duration
            mInterpolator = interpolator
        }
        fun setDesktopShow(show: Boolean): Build = apply { mDesktopShow = show }

        /** Replaces the open window, if any, with a new one of these settings. */
        fun build() {
            // Dismissing first keeps the one-window rule: a second build closes the window of the
            // first.
            destroy()
            window = IFloatWindowImpl_in_sdk(this)
        }
    }
}
