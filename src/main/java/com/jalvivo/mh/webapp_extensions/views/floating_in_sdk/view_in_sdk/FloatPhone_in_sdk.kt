/*
 * A FloatView_in_sdk that shows one view as its own overlay window through WindowManager. The
 * constructor builds the layout params, and callers then set the view, gravity with offsets and
 * size before addView, which adds whatever mView and the params hold at that moment. updateXY
 * moves the window and caches the position for getX and getY. dismiss removes the window and sets
 * isRemove, so later updateXY calls do nothing until addView clears the flag.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator

class FloatPhone_in_sdk(context: Context?) : FloatView_in_sdk() {

    private val interpolator = AccelerateDecelerateInterpolator()
    private var mLayoutParams: WindowManager.LayoutParams? = null
    private var mWindowManager: WindowManager? = null
    private var windowManagerForSubView: WindowManager? = null
    private var mView: View? = null
    private var mX = 0
    private var mY = 0
    private var isRemove = false
    private var mContext: Context? = context

    /**
     * A non-null context is required, because casting a null getSystemService result to the
     * non-null WindowManager type throws.
     */
    init {
        mWindowManager =
            mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManagerForSubView =
            mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams?.format = PixelFormat.TRANSPARENT
        mLayoutParams?.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        mLayoutParams?.windowAnimations = 0
    }

    override fun addView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mLayoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        try {
            if (mWindowManager != null) {
                mWindowManager!!.addView(mView, mLayoutParams)
            }
            isRemove = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setView(view: View?) {
        mView = view
    }

    override fun setGravity(gravity: Int?, xOffset: Int, yOffset: Int) {
        // gravity must be non-null or !! throws. Offsets count from the gravity edge; for example,
        // TOP or LEFT with (20, 100) puts the window 20 px from the left and 100 px from the top.
        mLayoutParams?.gravity = gravity!!
        mX = xOffset
        mLayoutParams?.x = xOffset
        mY = yOffset
        mLayoutParams?.y = yOffset
    }

    override fun setSize(width: Int?, height: Int?) {
        // Both sizes must be non-null; pixel values or the WRAP_CONTENT and MATCH_PARENT constants
        // work as in any LayoutParams.
        mLayoutParams?.width = width!!
        mLayoutParams?.height = height!!
    }

    override fun dismiss() {
        isRemove = true
        if (mView != null && mView!!.isAttachedToWindow) {
            if (mWindowManager != null) {
                mWindowManager!!.removeViewImmediate(mView)
            }
        }
    }

    override fun updateXY(x: Int, y: Int) {
        if (isRemove) {
            return
        }
        mX = x
        mLayoutParams?.x = x
        mY = y
        mLayoutParams?.y = y
        // The new position is applied to the window that is already added.
        mWindowManager?.updateViewLayout(mView, mLayoutParams)
    }

    override fun getX() = mX

    override fun getY() = mY

}
