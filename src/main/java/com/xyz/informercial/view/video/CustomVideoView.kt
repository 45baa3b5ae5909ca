/*
 * Extends the player's VideoView with a centred indeterminate loading spinner and an optional
 * play/pause ImageView of the same size. A state listener registered in init maps each play state
 * to the spinner's visibility and to the button's visibility and icon. hideView hides the button
 * 1.5 seconds after it is shown during playback. When the button is enabled, taps on the whole
 * view are split into single taps, which toggle the button, and double taps within 500 ms, which
 * toggle playback. Autoplay and auto-resume are gated by network type.
 */
package com.xyz.informercial.view.video

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.blankj.utilcode.util.NetworkUtils
import com.xyz.informercial.R
import com.xyz.informercial.ktx.getDp2px
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoView(context, attrs) {
    private val TAG = "CustomVideoView"
    private var ivPlayOrPause: ImageView? = null
    /**
     * Tap-sequence state: true means the next accepted tap starts a new sequence, and
     * lastClickTime holds the time in milliseconds of the latest single tap.
     */
    private var isFirstClick = true
    private var lastClickTime: Long = 0
    /**
     * Side length in pixels, as returned by getDp2px, shared by the spinner and the button.
     */
    private val size = getDp2px(45f)

    private val videoListener: BaseVideoView.OnStateChangeListener = object :
        BaseVideoView.OnStateChangeListener {
        override fun onPlayerStateChanged(playerState: Int) {
            Log.d(TAG, "onPlayerStateChanged--------playerState: $playerState")
        }

        override fun onPlayStateChanged(playState: Int) {
            Log.d(TAG, "onPlayStateChanged--------playState: $playState")
            // The spinner is shown on PREPARING and hidden only on PREPARED or ERROR; other states
            // leave it as it is. Until the button is first enabled, the safe calls make the button
            // updates no-ops.
            when (playState) {
                VideoView.STATE_ERROR -> {
                    progressBar?.visibility = View.GONE
                    ivPlayOrPause?.visibility = View.VISIBLE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_play)
                }

                VideoView.STATE_IDLE -> {
                    ivPlayOrPause?.visibility = View.VISIBLE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_play)
                }

                VideoView.STATE_PREPARING -> {
                    progressBar?.visibility = View.VISIBLE
                    ivPlayOrPause?.visibility = View.GONE
                }

                VideoView.STATE_PREPARED -> {
                    progressBar?.visibility = View.GONE
                    ivPlayOrPause?.visibility = View.VISIBLE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_pause)
                    hideView()
                }

                VideoView.STATE_PLAYING -> {
                    ivPlayOrPause?.setImageResource(R.drawable.ic_pause)
                    hideView()
                }

                VideoView.STATE_PAUSED -> {
                    ivPlayOrPause?.visibility = View.VISIBLE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_play)
                }

                VideoView.STATE_PLAYBACK_COMPLETED -> {
                    ivPlayOrPause?.visibility = View.VISIBLE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_play)
                }

                VideoView.STATE_BUFFERING -> {
                    ivPlayOrPause?.visibility = View.GONE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_pause)
                }

                VideoView.STATE_BUFFERED -> {
                    ivPlayOrPause?.visibility = View.GONE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_pause)
                }

                VideoView.STATE_START_ABORT -> {
                    ivPlayOrPause?.visibility = View.VISIBLE
                    ivPlayOrPause?.setImageResource(R.drawable.ic_play)
                }
            }
        }
    }
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the view;
     * only hideView schedules work on it.
     */
    private var handler: Handler? = Handler()
    private var progressBar: ProgressBar? = null

    init {
        progressBar = ProgressBar(context)
        progressBar?.isIndeterminate = true
        progressBar?.indeterminateDrawable =
            resources.getDrawable(R.drawable.dkplayer_progress_loading, null)
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.gravity = Gravity.CENTER
        addView(progressBar, layoutParams)
        setOnStateChangeListener(videoListener)
    }

    var showPlayBtn: Boolean = false
        set(value) {
            // Only a change acts. True builds a new button and installs both click listeners.
            // False removes the button from the layout, but ivPlayOrPause keeps its reference, so
            // state callbacks still update it.
            if (field != value) {
                if (value) {
                    addPlayOrPauseImageBtn()
                } else {
                    ivPlayOrPause?.let {
                        removeView(it)
                    }
                }
                field = value
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun addPlayOrPauseImageBtn() {
        ivPlayOrPause = ImageView(context)
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.gravity = Gravity.CENTER
        addView(ivPlayOrPause, layoutParams)
        ivPlayOrPause?.setImageResource(R.drawable.ic_play)
        // If playing, this pauses. If past idle, it plays (replaying after completion) and hides
        // the button at once. In idle state the tapped button is visible, so playVideo runs and
        // the state listener takes over its visibility.
        ivPlayOrPause?.setOnClickListener {
            if (isPlaying) {
                pause()
            } else if (!isInIdleState) {
                playVideo()
                ivPlayOrPause?.visibility = View.GONE
            } else {
                ivPlayOrPause?.clearAnimation()
                if (ivPlayOrPause != null && ivPlayOrPause?.visibility == View.VISIBLE) {
                    if (isPlaying) {
                        pause()
                    } else {
                        playVideo()
                    }
                }
            }
        }

        //处理手指触摸被播放暂停播放按钮事件给拦截了
        setOnClickListener {
            Log.d(TAG, "单击事件--------currentPlayState " + getCurrentPlayState())
            //不是播放、暂停或缓冲完成状态，则不进行操作
            if (!isPlaying && getCurrentPlayState() != STATE_PAUSED && getCurrentPlayState() != STATE_BUFFERED) {
                return@setOnClickListener
            }
            val clickTime = System.currentTimeMillis()
            // A first tap records its time and toggles the button; hideView re-arms the auto-hide
            // only if the video is playing.
            if (isFirstClick) {
                isFirstClick = false
                lastClickTime = clickTime
                //第一次点击处理播放图片的显示
                ivPlayOrPause?.let {
                    it.visibility = if (it.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    hideView()
                }
                Log.d(TAG, "单击事件处理--------1")
            } else {
                // Example: taps at 0 and 300 ms form a double tap that toggles playback and resets
                // isFirstClick, so the next tap starts afresh. Taps at 0 and 800 ms are two single
                // taps, and the second becomes the new reference time.
                if (clickTime - lastClickTime < 500) {
                    isFirstClick = true
                    if (isPlaying) {
                        pause()
                    } else {
                        playVideo()
                    }
                    Log.d(TAG, "双击事件处理--------")
                } else {
                    lastClickTime = clickTime
                    ivPlayOrPause?.let {
                        it.visibility =
                            if (it.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                        hideView()
                    }
                    Log.d(TAG, "单击事件处理--------2")
                }
            }
        }
    }

    /**
     * Value 2 starts only on Wi-Fi, value 1 starts on any network type other than NETWORK_NO, and
     * null or any other value does nothing. For example, 2 on mobile data does not start.
     */
    fun setAutoPlay(autoPlay: Int?) {
        val networkType = NetworkUtils.getNetworkType()
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI && autoPlay == 2) {
            start()
        } else if (networkType != NetworkUtils.NetworkType.NETWORK_NO && autoPlay == 1) {
            start()
        }
    }

    /**
     * Same network gating as setAutoPlay, but calls resume instead of start.
     */
    fun setAutoResume(autoPlay: Int?) {
        val networkType = NetworkUtils.getNetworkType()
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI && autoPlay == 2) {
            resume()
        } else if (networkType != NetworkUtils.NetworkType.NETWORK_NO && autoPlay == 1) {
            resume()
        }
    }

    private fun playVideo() {
        // After completion, replay(true) is used; every other state goes through start.
        if (getCurrentPlayState() == STATE_PLAYBACK_COMPLETED) {
            replay(true)
        } else {
            start()
        }
    }

    private fun hideView() {
        // Does nothing unless already playing. Clearing all pending callbacks keeps only the
        // latest hide scheduled, and the delayed recheck of isPlaying leaves the button visible if
        // playback paused in the meantime.
        if (isPlaying) {
            handler?.removeCallbacksAndMessages(null)
            handler?.postDelayed({
                if (isPlaying) {
                    Log.d(TAG, "hideView--------")
                    ivPlayOrPause?.visibility = View.GONE
                }
            }, 1500)
        }
    }

    override fun release() {
        // After the library release, cancelling the pending hide and removing the listener stop
        // later callbacks from touching the button or spinner, which removeAllViews then detaches.
        super.release()
        handler?.removeCallbacksAndMessages(null)
        removeOnStateChangeListener(videoListener)
        removeAllViews()
    }
}
