/*
 * A video player view built on a GSY-based player that plays a VideoDetailBean, draws its own
 * loading, error, replay, time and seek-bar overlay, and reports playback back to the host through
 * lambda callbacks. setUp stores the bean and hands a resolved URL to the parent player;
 * startPlayLogic then starts playback. The parent's state changes arrive in the changeUiTo*
 * overrides, which toggle the overlay views. Progress ticks arrive in onProgress, which moves the
 * seek bar. A seek-bar drag is turned back into a millisecond position in onStopTrackingTouch. The
 * host drives the lifecycle through onXResume, onXPause and onXDestroyView.
 */
package com.cj.webapp_Start.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cj.module_base.base.WebCons
import com.cj.module_base.util.language
import com.cj.mudule_file_download.getJianPianUrlToName
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.plugin.bean.VideoDetailBean
import com.cj.webapp_Start.video.base.player.video_player.CustomStandardGSYVideoPlayer
import com.cj.webapp_Start.video.listener.CustomGSYVideoProgressListener
import com.cj.webapp_Start.video.view.SpeedDialog
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.saas.usyk7v.R

import java.io.File

import kotlin.math.abs

import org.xutils.common.util.MD5

class XyVideoView2 : CustomStandardGSYVideoPlayer, SeekBar.OnSeekBarChangeListener, CustomGSYVideoProgressListener {
    private var timeContainer: LinearLayout? = null
    private var loadingBar: LoadingBar? = null
    private var ivThumbImg: AppCompatImageView? = null
    private var errorView: FrameLayout? = null
    private var seekBar: SeekBar? = null
    private var statusBtn: TextView? = null
    private var startPlay: AppCompatImageView? = null;
    private var tvRePlay: TextView? = null;

    internal var titleView: XyTitleView? = null
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private var mIsDragging = false

    var backPage: (() -> Unit)? = null

    /**
     * Set by setUp. Most seek and progress math reads its duration in seconds, and the retry
     * button replays it.
     */
    private var videoBean: VideoDetailBean? = null

    var startPlayBack: (() -> Unit)? = null
    private var mCurrTime: TextView? = null
    private var mTotalTime: TextView? = null
    var onCompletePlay: (() -> Unit)? = null
    var onProgressBack: ((progress: Int, currentTime: Int, totalTime: Int) -> Unit)? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_video2
    }

    override fun init(context: Context) {
        super.init(context)
        keepScreenOn = true
        titleView = findViewById(R.id.titleView)
        startPlay = findViewById(R.id.start_play)
        timeContainer = findViewById(R.id.timeContainer)
        mCurrTime = findViewById<TextView>(R.id.curr_time)
        mTotalTime = findViewById<TextView>(R.id.total_time)
        seekBar = findViewById<SeekBar>(R.id.seekBar)

        loadingBar = findViewById<LoadingBar>(R.id.loadingBar)
        ivThumbImg = findViewById<AppCompatImageView>(R.id.ivThumbImg)
        errorView = findViewById<FrameLayout>(R.id.errorView)
        statusBtn = findViewById<TextView>(R.id.status_btn)
        tvRePlay = findViewById<TextView>(R.id.tvRePlay)
        tvRePlay?.text = tvRePlay?.text?.toString()?.language()
        startPlay?.visibility = View.GONE
        errorView?.visibility = View.GONE
        startPlay?.setOnClickListener { view ->
            if (view.visibility == View.VISIBLE) {
                clickStartIcon()
            }
        }
        seekBar?.setOnSeekBarChangeListener(this)
        // Shows the time container while the finger is down or moving and hides it on release. It
        // always returns false so the SeekBar still gets the touch and handles the drag. Nothing
        // happens before setUp has stored a bean.
        seekBar?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (videoBean != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (timeContainer != null && timeContainer?.visibility != View.VISIBLE) {
                        timeContainer?.visibility = View.VISIBLE
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (timeContainer != null && timeContainer?.visibility == View.VISIBLE) {
                            timeContainer?.visibility = View.GONE
                        }
                        return@OnTouchListener false
                    }
                }
            }
            false
        })

        titleView?.backPage = {
            backPage?.invoke()
        }
        // Ignored before playback, after completion and on error. The chosen speed is also stored
        // application-wide, so changeUiToNormal shows it again for the next video.
        titleView?.clickSpeedListener = setClickSpeedListener@{
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_AUTO_COMPLETE || currentState == CURRENT_STATE_ERROR) {
                return@setClickSpeedListener
            }
            SpeedDialog(context, speed) { seed ->
                titleView?.setPlaySpeedText(seed)
                speed = seed
                WebApplication.instance.customSpeed = speed
            }.show()
        }
        // Replays from the start after completion by resetting the player and starting again with
        // the URL already set up.
        tvRePlay?.setOnClickListener {
            onVideoReset()
            startPlayLogic()
        }
        setGSYVideoProgressListener(this)
        // Retry from the error overlay: the player is reset and the stored bean is set up again
        // before starting, so the URL is resolved again.
        statusBtn?.setOnClickListener {
            videoBean?.let { it1 ->
                onVideoReset()
                setUp(it1)
                startPlayLogic()
            }
        }
    }

    fun setUp(videoBean: VideoDetailBean): Boolean {
        this.videoBean = videoBean
        //是否包含剪片内部视频
        var playUrl = ""
        // URLs with either marker are mapped to a file under the video cache directory: a folder
        // named by the MD5 of the derived name, holding a file of that name. Any other URL is
        // passed through unchanged.
        if (videoBean.playUrl.contains("jianpian") || videoBean.playUrl.contains("JP-")) {
            val jianPianUrl = getJianPianUrlToName(videoBean.playUrl)
            playUrl = File(
                WebCons.VIDEO_CACHE_FILE_PATH + File.separator + MD5.md5(jianPianUrl)
                    .toString()
            ).toString() + File.separator + jianPianUrl
        } else {
            playUrl = videoBean.playUrl
        }
        Log.d("videoView", "playUrl: $playUrl")
        // Caching is turned on, with the same cache directory as the local-file mapping.
        return super.setUp(playUrl, true, File(WebCons.VIDEO_CACHE_FILE_PATH), videoBean.videoName)
    }

    override fun onProgress(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int
    ) {
        // The host gets the raw values before the overlay updates, and this happens even when no
        // bean is set.
        onProgressBack?.invoke(progress, currentPosition, duration)
        mCurrTime?.text = CommonUtil.stringForTime(currentPosition)
        if (seekBar != null && videoBean != null) {
            if (duration > 0) {
                seekBar?.isEnabled = true
                // Position is scaled against the bean's duration in seconds, not the duration
                // argument. For example, 30000 ms into a 120 s video with max 1000 gives 30000 /
                // 120000 * 1000 = 250.
                val pos = (1.0 * currentPosition / (videoBean?.duration!! * 1000) * seekBar?.max!!).toInt()
                seekBar?.progress = pos
            } else {
                seekBar?.isEnabled = false
            }
            // A buffer percentage of 99 or more fills the bar. Below that it is multiplied by 10,
            // so 45 becomes 450.
            val subProgress = buffterPoint
            if (subProgress >= 99) {
                seekBar?.secondaryProgress = seekBar?.max!!
            } else {
                seekBar?.secondaryProgress = subProgress * 10
            }
        }
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        Log.d("videoView", "changeUiToNormal------")
        // Resets the bar and shows the bean's total time (seconds times 1000 for CommonUtil) and
        // its title. This does nothing until setUp has run.
        videoBean?.run {
            seekBar?.progress = 0
            seekBar?.secondaryProgress = 0
            loadingBar?.visibility = View.VISIBLE
            mTotalTime?.text = CommonUtil.stringForTime(duration * 1000)
            titleView?.setPlaySpeedText(WebApplication.instance.customSpeed)
            titleView?.setTitle(videoName)
        }
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        Log.d("videoView", "changeUiToPreparingShow------")
        loadingBar?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
    }


    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        Log.d("videoView", "changeUiToPlayingShow------")
        startPlay?.visibility = View.GONE
        loadingBar?.visibility = View.GONE
        tvRePlay?.visibility = View.GONE
        ivThumbImg?.visibility = View.GONE
        // Fires on every entry into the playing state, including resumes after pause or buffering.
        startPlayBack?.invoke()
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        Log.d("videoView", "changeUiToPauseShow------")
        startPlay?.visibility = View.VISIBLE
        loadingBar?.visibility = View.GONE
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        Log.d("videoView", "changeUiToPlayingBufferingShow------")
        loadingBar?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        Log.d("videoView", "changeUiToCompleteShow------")
        loadingBar?.visibility = View.GONE
        ivThumbImg?.visibility = View.VISIBLE
        tvRePlay?.visibility = View.VISIBLE
        // The thumbnail and replay button stay visible until changeUiToPlayingShow hides them.
        onCompletePlay?.invoke()
    }

    override fun changeUiToError() {
        super.changeUiToError()
        Log.d("videoView", "changeUiToError------")
        loadingBar?.visibility = View.GONE
        seekBar?.setProgress(0)
        errorView?.visibility = View.VISIBLE
    }


    override fun changeUiToNotPlayable() {
        super.changeUiToNotPlayable()
        Log.d("videoView", "changeUiToNotPlayable------")
    }

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // Programmatic updates from onProgress are skipped, so only a drag rewrites the
        // current-time label.
        if (!fromUser) {
            return
        }
        // With no bean, the duration falls back to 1 s (1000 ms). For example, a 120 s video at
        // progress 500 of 1000 shows 60000 ms.
        var duration = ((videoBean?.duration ?: 1) * 1000).toLong()
        val newPosition = duration * progress / seekBar!!.max
        mCurrTime?.setText(CommonUtil.stringForTime(newPosition.toInt()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mIsDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        mIsDragging = false
        var duration = ((videoBean?.duration ?: 1) * 1000).toLong()
        val newPosition = duration * seekBar.progress / seekBar.max
        val seekTo = newPosition.toInt()
        // Dragging to the very start prepares the video again instead of seeking.
        if (seekTo == 0) {
            this.prepareVideo()
            return
        }
        // Dragging to the end or past it ends playback through the completion path instead of
        // seeking.
        if (seekTo >= duration) {
            this.onAutoCompletion()
            return
        }
        when (currentState) {
            // When paused, the player seeks first and then clickStartIcon resumes playback at the
            // new position.
            CURRENT_STATE_PAUSE -> {
                gsyVideoManager.seekTo(seekTo.toLong())
                clickStartIcon()
            }
            // After completion the player has to be started again, and the seek is queued to apply
            // once playback begins.
            CURRENT_STATE_AUTO_COMPLETE -> {
                startPlayLogic()
                setSeekOnStart(seekTo.toLong())
            }
            else -> {
                gsyVideoManager.seekTo(seekTo.toLong())
            }
        }
    }

    /**
     * Host resume hook. A fresh view starts playing, a paused one resumes through the start icon,
     * and any other state resumes only if it is not already playing.
     */
    fun onXResume() {
        when (currentState) {
            CURRENT_STATE_NORMAL -> {
                startPlayLogic()
            }
            CURRENT_STATE_PAUSE -> {
                clickStartIcon()
            }
            else -> {
                if (!isInPlayingState) {
                    onVideoResume()
                }
            }
        }
    }

    /**
     * Pauses only while in a playing state, so a second call or a call before start does nothing.
     */
    fun onXPause() {
        if (isInPlayingState) {
            onVideoPause()
        }
    }

    /**
     * Resets before releasing. The view can be set up again afterwards.
     */
    fun onXDestroyView() {
        onVideoReset()
        release()
    }

    /**
     * Raw screen coordinates of the last press on the surface, read again on release to tell a tap
     * from a drag.
     */
    private var dx = 0f
    private var dy = 0f

    // A tap on the surface (press and release within 2px) toggles play/pause
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.surface_container) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dx = event.rawX
                    dy = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    val x = event.rawX
                    val y = event.rawY
                    if (abs(x - dx) < 2 && abs(y - dy) < 2) clickStartIcon()
                }

            }

        }
        // The event is reported as consumed for every view and action, not only the surface
        // container.
        return true
    }


}
