/*
 * A RelativeLayout that looks up the window manager and inflates a background view from
 * float_window_bg when it is constructed. addBgArea adds that background as its own full-screen,
 * translucent overlay window, starting hidden with GONE. onDetachedFromWindow removes that window
 * again when the container leaves its own window, so the background lasts only as long as the
 * container stays attached. The background is a separate window, not a child of this layout.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.jalvivo.mh.webapp_extensions.R

class FloatContainer_in_sdk(context: Context) : RelativeLayout(context) {
    val TAG = "FloatContainer"
    private var windowManager: WindowManager? = null
    private lateinit var bgLayout: View

    init {
        init()
    }

    private fun init() {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        bgLayout = View.inflate(context, R.layout.float_window_bg, null)
    }

     fun addBgArea() {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSLUCENT
        // Not focusable and not touch-modal, so the window takes no key input and touches outside
        // its views reach the windows behind it. NO_LIMITS lets it extend past the screen edges.
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                or WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        params.windowAnimations = 0
        params.x = 0
        params.y = 0
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.NO_GRAVITY
        // API 26 (O) and above use TYPE_APPLICATION_OVERLAY, and older versions use
        // TYPE_SYSTEM_ALERT; both need the overlay permission, and a refused addView is caught
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the window may also draw into display cutout areas along the short
            // edges.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            bgLayout.visibility = GONE
            // The attachment check stops repeated addBgArea calls from adding the same view twice.
            if (!bgLayout.isAttachedToWindow) {
                if (windowManager != null) {
                    windowManager!!.addView(bgLayout, params)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The removal is synchronous, and any exception is caught so detaching the container never
        // throws from here.
        if (bgLayout.isAttachedToWindow) {
            try {
                windowManager?.removeViewImmediate(bgLayout)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
