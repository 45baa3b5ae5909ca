/*
 * Shows a player in a frame that the user can drag and that watches its own playback. setRes loads
 * a URL at a start second, marks the view shown and schedules the runnable. While the view is
 * shown, the runnable restarts a stopped player from that second, and it releases the player once
 * it reports closed or the view is hidden. onRelease and detaching clear the shown flag and the
 * pending runnable. Touch events move the view through its layout margins and pass taps to the
 * player.
 */
package com.cj.webapp_Start.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Pair
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.cj.module_base.util.getDp2px
import com.jalvivo.mh.webapps.utils.Logger
import kotlin.math.abs

class FloatPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var videoPlayer: FVideoView? = null
    /**
     * Used to derive topMargin and, divided by four, as the smallest top margin a drag allows.
     */
    val margin = getDp2px(230f)
    /**
     * Half the screen width, and also the largest left margin a drag allows; on a 1080 px wide
     * screen this is 540.
     */
    val floatWidth = ScreenUtils.getScreenWidth() / 2
    val floatHeight = floatWidth * 9 / 16
    /**
     * The largest top margin a drag allows: the screen height minus margin.
     */
    val topMargin = ScreenUtils.getScreenHeight() - margin

    private fun init() {
        videoPlayer = FVideoView(context)
        addView(videoPlayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })
    }

    init {
        init()
    }

    private var viewShow = false
    private var isFirstSet = false
    private var currentPlaySecond: Long = 0

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private val handler = Handler()

    // Restarts playback while the view is shown and the player has stopped
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // Removing queued copies first keeps at most one pending check at a time.
            handler.removeCallbacks(this)
            videoPlayer ?: return
            if (videoPlayer!!.isClose || !viewShow) {
                onRelease()
                return
            }
            if (!videoPlayer!!.gsyVideoManager.isPlaying) {
                Logger.e("重启播放器---")
                videoPlayer?.onVideoReset()
                videoPlayer?.setInitPlaySecond(currentPlaySecond)
                videoPlayer?.startPlayLogic()
                handler.postDelayed(this, 3000)
            } else if (isFirstSet) {
                isFirstSet = false
                handler.postDelayed(this, 3000)
            }
        }
    }

    fun setRes(url: String?, currentPlaySecond: Long) {
        this.currentPlaySecond = currentPlaySecond
        viewShow = true
        isFirstSet = true
        videoPlayer?.let {
            it.setGone()
            it.onVideoReset()
            it.isClose = false
            it.setUp(url, true, "")
            it.setInitPlaySecond(currentPlaySecond)
            it.startPlayLogic()
            // The first check comes 1.5 s after playback starts; later checks repeat every 3 s.
            handler.postDelayed(runnable, 1500)
        }
    }

    fun onPause() {
        try {
            videoPlayer?.onVideoPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onResume() {
        try {
            videoPlayer?.onVideoResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onRelease() {
        try {
            // Cleared before releasing, so a pending runnable releases the player instead of
            // restarting it.
            viewShow = false
            if (videoPlayer != null) {
                videoPlayer?.isClose = false
                videoPlayer?.floatRelease()
                handler.removeCallbacks(runnable)
                videoPlayer?.gsyVideoManager?.releaseMediaPlayer()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoPlayer?.isClose = false
        handler.removeCallbacks(runnable)
        onRelease()
    }

    private var dx = 0f
    private var dy = 0f
    private var sx = 0f
    private var sy = 0f
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dx = event.rawX
                dy = event.rawY
                sx = event.x
                sy = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX - dx
                val y = event.rawY - dy
                // Adds the move delta to the current left edge and clamps the result to
                // 0..floatWidth; with left 500, an 80 px move and floatWidth 540, the left margin
                // becomes 540.
                val x2: Number = if (left + x <= 0) 0 else if ((left + x) > floatWidth) floatWidth else abs(left + x)
                val y2: Number = if ((top + y) > topMargin) topMargin else if ((top + y) < margin / 4) margin / 4 else abs(top + y)
                val layoutParams = layoutParams as LayoutParams
                layoutParams.topMargin = y2.toInt()
                layoutParams.leftMargin = x2.toInt()
                setLayoutParams(layoutParams)
                // Resetting the reference point to the current raw position makes each move apply
                // only the change since the previous event.
                dx = event.rawX
                dy = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                dx = event.rawX
                dy = event.rawY
                // Compares local coordinates with the down position; a release within 5 px on
                // either axis counts as a tap.
                if (abs(sy - event.y) < 5 || abs(sx - event.x) < 5) {
                    videoPlayer?.touchIcon(Pair(event.x, event.y))
                }
            }
        }
        // Returning true for every event keeps the move and up events coming to this view.
        return true
    }
}
