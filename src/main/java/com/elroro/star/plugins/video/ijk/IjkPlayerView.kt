/*
 * Plays a video URL with an IJK media player on a surface view. Commands arrive from
 * VideoFlutterPlugin's listener, and progress goes back through the plugin's callback. play builds
 * a fresh surface view, and openVideo runs only once both a URL and a surface holder exist, so the
 * later of play and surfaceCreated starts preparation. currentState tracks what the player is
 * doing and targetState what was last requested; onPrepared reconciles them by replaying a parked
 * seek and starting. While playing, a one-second timer on the main thread reports whole-second
 * positions and detects the end, then either loops by seeking to zero or stops.
 */
package com.elroro.star.plugins.video.ijk

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.view.Gravity
import android.view.SurfaceHolder
import android.widget.FrameLayout
import com.elroro.star.plugins.video.VideoFlutterPlugin
import com.elroro.star.plugins.video.VideoFlutterPluginListener
import com.tomato.ijk.media.player.IMediaPlayer
import com.tomato.ijk.media.player.IjkMediaPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Construction registers the view with the plugin at once, so release() is what takes it off the
 * plugin's listener list.
 */
class IjkPlayerView(context: Context) : FrameLayout(context) {
  /**
   * True from issuing a seek until onSeekComplete; while set, further seeks are parked and timer
   * ticks are skipped.
   */
  private var isSeeking = false
  /**
   * Assigned true here and not reassigned in this class, so complete() always takes its looping
   * branch.
   */
  private var loop = true
  private var renderView: PlayerSurfaceView? = null
  private var mediaPlayer: IMediaPlayer? = null
  private var currentState = STATE_IDLE
  /**
   * Requested state, kept even when the player cannot act yet; for example, a pause during
   * preparation stops onPrepared from starting.
   */
  private var targetState = STATE_IDLE
  private var videoUrl = ""
  private var timerDispose: Disposable? = null
  private var currentBufferPercentage = 0
  /**
   * Latest requested seek in milliseconds; while nonzero it is reported as the position in place
   * of the player's clock, until onSeekComplete clears it.
   */
  private var seekToPosition = 0L
  /**
   * Seek parked because a seek was running or the player was not prepared; 0 means nothing is
   * parked.
   */
  private var targetSeekToPosition = 0L
  private var videoDurationSec = 0
  /**
   * Last second sent to Flutter, used to suppress repeats of the same second.
   */
  private var lastPositionSec = 0
  private var lastPlayDuration = 0
  private var seekCnt = 0
  /**
   * Null until surfaceCreated delivers the current surface, and cleared again whenever the surface
   * view is rebuilt or destroyed.
   */
  private var surfaceHolder: SurfaceHolder? = null

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    renderView?.run {
      // Forwards the container size on every layout pass, so the surface view always sizes against
      // the current bounds.
      setContainerSize(this@IjkPlayerView.width, this@IjkPlayerView.height)
    }
  }

  /**
   * Unregisters first so no plugin command arrives mid-teardown, then drops the player with
   * clearState true and detaches the surface.
   */
  fun release() {
    log("[release]")
    removePluginListener()
    reset()
  }

  private fun setPluginListener() {
    log("[setPluginListener]")
    VideoFlutterPlugin.instance.addListener(pluginListener)
  }

  private fun removePluginListener() {
    log("[removePluginListener]")
    VideoFlutterPlugin.instance.removeListener(pluginListener)
  }

  private fun createRenderView() {
    releaseRenderView()

    log("[createRenderView]")
    // Cleared so openVideo waits for the new view's surfaceCreated instead of using the old view's
    // holder.
    surfaceHolder = null
    renderView = PlayerSurfaceView(context).apply {
      setContainerSize(this@IjkPlayerView.width, this@IjkPlayerView.height)
      // Registered before addView, so the callback is in place when the new surface is created.
      holder?.addCallback(renderCallback)
    }

    addView(renderView, FrameLayout.LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT,
      Gravity.CENTER
    ))
    requestLayout()
  }

  private fun releaseRenderView() {
    renderView?.run {
      log("[releaseRenderView]")
      // The player is detached from the display before the old surface's callback and view go
      // away.
      mediaPlayer?.setDisplay(null)
      holder?.removeCallback(renderCallback)
      surfaceHolder = null
      removeAllViews()
    }
  }

  private fun reset() {
    log("[reset]")
    releaseMediaPlayer(true)
    releaseRenderView()
  }

  /**
   * Only the same URL while paused resumes in place. Any other case, including play("a") while "a"
   * is already playing, tears down and reloads from the start.
   */
  private fun play(url: String) {
    if (videoUrl == url && isPauseState()) {
      log("[play] >>> start paused video")
      start()
    } else {
      log("[play] >>> url:$url")
      // Set before the rebuild so that surfaceCreated on the new view knows to open the video.
      targetState = STATE_PLAYING
      videoUrl = url
      releaseMediaPlayer(false)
      createRenderView()
      // surfaceHolder was just cleared, so this call logs and returns; opening happens when
      // surfaceCreated supplies the new holder.
      openVideo()
      requestLayout()
      invalidate()
    }
  }

  private fun pause() {
    // Before the player is playable, only targetState changes below.
    if (isInPlaybackState() && mediaPlayer?.isPlaying == true) {
      log("[pause]")
      stopTimer()
      isSeeking = false
      mediaPlayer?.pause()
      currentState = STATE_PAUSED
    }
    targetState = STATE_PAUSED
  }

  private fun isPauseState() = currentState == STATE_PAUSED

  private fun start() {
    if (isInPlaybackState()) {
      log("[start]")
      startTimer()
      isSeeking = false
      mediaPlayer?.start()
      currentState = STATE_PLAYING
    }
    targetState = STATE_PLAYING
  }

  /**
   * Position is in milliseconds. Example: seekTo(5000) during a running seek parks 5000; a later
   * seekTo(8000) overwrites it, so only 8000 is issued when onSeekComplete fires.
   */
  private fun seekTo(position: Long) {
    // Updated even when parked, so the next timer tick already reports the newest requested
    // position.
    seekToPosition = position
    if (isInPlaybackState() && !isSeeking) {
      log("[seekTo] >>> position:$position")
      seekCnt = 3
      isSeeking = true
      targetSeekToPosition = 0L
      mediaPlayer?.seekTo(position)
    } else {
      log("[seekTo] >>> target position:$position")
      targetSeekToPosition = position
    }
  }

  private fun openVideo() {
    try {
      // Both a URL and a surface are required; whichever of play and surfaceCreated comes second
      // gets past this check.
      if (videoUrl.isEmpty() || surfaceHolder == null) {
        log("[openVideo] >>> url is not empty:${videoUrl.isNotEmpty()}, surface holder is not null:${surfaceHolder != null}")
        return
      }

      log("[openVideo]")
      // clearState false keeps videoUrl and targetState, which later steps and onPrepared still
      // need.
      releaseMediaPlayer(false)
      focusAudio()

      mediaPlayer = createMediaPlayer()
      mediaPlayer?.setDisplay(surfaceHolder)
      mediaPlayer?.setOnPreparedListener(onPreparedListener)
      mediaPlayer?.setOnErrorListener(onErrorListener)
      mediaPlayer?.setOnBufferingUpdateListener(onBufferingUpdateListener)
      mediaPlayer?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
      mediaPlayer?.setOnSeekCompleteListener(onSeekCompleteListener)
      mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
      mediaPlayer?.setDataSource(videoUrl)
      mediaPlayer?.prepareAsync()

      // prepareAsync returns at once; the state stays PREPARING until onPreparedListener fires.
      currentState = STATE_PREPARING
    } catch (ex: Exception) {
      ex.printStackTrace()
      currentState = STATE_ERROR
      targetState = STATE_ERROR
      // Any exception while building the player ends in the error state and reports code -1000 to
      // Flutter.
      callbackError(-1000)
    }
  }

  private fun createMediaPlayer(): IMediaPlayer {
    return IjkMediaPlayer()
      .apply {
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                  IjkMediaPlayer.SDL_FCC_RV32.toLong())
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L)
        // Set to 0 so playback begins only when onPrepared calls start(), which lets a pause
        // requested during preparation take effect.
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "http-detect-range-support", 1L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "min-frames", 100L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek")
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0L)
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0L)
      }
  }

  /**
   * Stops the timer and zeroes all progress fields so the next video reports from scratch.
   * clearState true also forgets the URL and the requested state.
   */
  private fun releaseMediaPlayer(clearState: Boolean) {
    stopTimer()
    currentState = STATE_IDLE
    if (clearState) {
      videoUrl = ""
      targetState = STATE_IDLE
    }
    lastPositionSec = 0
    videoDurationSec = 0
    currentBufferPercentage = 0
    seekToPosition = 0
    targetSeekToPosition = 0
    isSeeking = false
    videoDurationSec = 0
    lastPositionSec = 0

    // Audio focus is abandoned only when a player actually existed.
    mediaPlayer?.run {
      log("[releaseMediaPlayer]")
      stop()
      release()
      mediaPlayer = null
      releaseAudio()
    }
  }

  /**
   * Prepared, playing, paused and completed all count; idle, preparing and error do not.
   */
  private fun isInPlaybackState() =
    (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING)

  private fun releaseAudio() {
    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(null)
  }

  @Suppress("DEPRECATION")
  private fun focusAudio() {
    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
      .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
  }

  private fun getDuration(): Int {
    return videoDurationSec
  }

  /**
   * Converts milliseconds to whole seconds, truncating, so 5999 ms reports 5.
   */
  private fun getCurrentPosition(): Int {
    return TimeUnit.MILLISECONDS.toSeconds(
      if (seekToPosition > 0L) {
        seekToPosition
      } else {
        mediaPlayer?.currentPosition ?: 0L
      }
    ).toInt()
  }

  private fun getBufferPercentage() =
    if (mediaPlayer != null) currentBufferPercentage else 0

  private fun startTimer() {
    log("[startTimer]")
    // Disposing the previous subscription keeps at most one timer alive; the first tick comes one
    // second after this call.
    timerDispose?.dispose()

    timerDispose = Observable.interval(1, 1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        if (!isSeeking) {
          // The end is flagged on one tick and acted on at the next. For example, with duration 30
          // and position 29, |30−29| = 1 sets the flag, and complete() runs one second later.
          if (targetState == STATE_PLAYBACK_COMPLETED) {
            complete()
          } else {
            val position = getCurrentPosition()
            val duration = getDuration()
            log("[timer] >>> $position / $duration, currentState:$currentState")
            if (abs(duration - position) <= 1) {
              targetState = STATE_PLAYBACK_COMPLETED
            }
            callbackCurrentPosition(position)
          }
        }
      }
  }

  private fun stopTimer() {
    if (timerDispose != null) {
      log("[stopTimer]")
      timerDispose?.dispose()
      timerDispose = null
    }
  }

  private fun complete() {
    log("[complete] >>> loop:$loop")
    // Reports a full buffer and the duration as the final position before choosing between looping
    // and stopping.
    currentBufferPercentage = 100
    stopTimer()
    callbackBuffering()
    callbackCurrentPosition(getDuration())
    if (loop) { // 循环播放直接重播
      targetState = STATE_PLAYBACK_COMPLETED
      currentState = STATE_PLAYBACK_COMPLETED
      currentBufferPercentage = 0
      // COMPLETED still counts as playable, so this seek is issued, and onSeekComplete then
      // restarts playback.
      seekTo(0)
    } else {
      currentState = STATE_PLAYBACK_COMPLETED
      targetState = STATE_PLAYBACK_COMPLETED
      // The timer is already stopped, so nothing more is reported after completion.
      mediaPlayer?.stop()
      callbackCompletion()
    }
  }

  private fun callbackPrepared() {
    log("[callbackPrepared]")
    VideoFlutterPlugin.instance.callback("videoPlayPrepared")
  }

  private fun callbackDuration() {
    val duration = getDuration()
    log("[callbackDuration] >>> duration:$duration")
    VideoFlutterPlugin.instance.callback("duration", hashMapOf("time" to duration.toDouble()))
  }

  private fun callbackCurrentPosition(position: Int) {
    // Skips repeated seconds and caps at the duration; position 31 with duration 30 sends 30.0.
    if (lastPositionSec == position) return
    lastPositionSec = position
    log("[callbackCurrentPosition] >>> current position:$position")
    VideoFlutterPlugin.instance.callback("currentPlaybackTime", hashMapOf("time" to minOf(position, getDuration()).toDouble()))
  }

  private fun callbackError(code: Int) {
    log("[callbackError] >>> code:$code")
    VideoFlutterPlugin.instance.callback("videoPlayFail", hashMapOf("value" to code))
  }

  private fun callbackBuffering() {
    val percent = getBufferPercentage()
    // Playable seconds are the duration scaled by percent, so 120 s at 25 % gives 30.0.
    val bufferDuration = getDuration() * percent.toDouble() / 100
    log("[callbackBuffering] >>> percent:$percent, playable duration:$bufferDuration")
    VideoFlutterPlugin.instance.callback("bufferingProgress", hashMapOf("time" to percent))
    VideoFlutterPlugin.instance.callback("playableDuration", hashMapOf("time" to bufferDuration))
  }

  private fun callbackCompletion() {
    log("[callbackCompletion]")
    VideoFlutterPlugin.instance.callback("videoPlayComplete", hashMapOf("value" to 1))
  }

  private fun log(msg: String) {
    VideoFlutterPlugin.log("IjkPlayerView >>>> $msg")
  }

  companion object {
    private const val STATE_ERROR = -1
    private const val STATE_IDLE = 0
    private const val STATE_PREPARING = 1
    private const val STATE_PREPARED = 2
    private const val STATE_PLAYING = 3
    private const val STATE_PAUSED = 4
    private const val STATE_PLAYBACK_COMPLETED = 5
  }

  /**
   * Routes Flutter commands to the private methods. onReset drops the player and URL but, unlike
   * release(), keeps the surface view and the listener registration.
   */
  private val pluginListener = object : VideoFlutterPluginListener {
    override fun onPlay(url: String) {
      play(url)
    }

    override fun onPause() {
      pause()
    }

    override fun onSeekTo(position: Long) {
      seekTo(position)
    }

    override fun onReset() {
      releaseMediaPlayer(true)
    }
  }

  private val renderCallback = object : SurfaceHolder.Callback {
    // An existing player is moved onto the new surface; otherwise the video is opened only if play
    // was requested.
    override fun surfaceCreated(holder: SurfaceHolder) {
      log("[surfaceCreated] >>> targetState:$targetState")
      surfaceHolder = holder
      if (mediaPlayer != null) {
        mediaPlayer?.setDisplay(holder)
      } else if (targetState == STATE_PLAYING) {
        openVideo()
      }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
      log("[surfaceChanged] >>> w:$w, h:$h")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
      log("[surfaceDestroyed]")
      surfaceHolder = null
      // The player keeps running without a display; a new surface is attached in surfaceCreated.
      mediaPlayer?.setDisplay(null)
    }
  }

  private val onPreparedListener =
    IMediaPlayer.OnPreparedListener { mp ->
      log("[onPrepared] >>> target seek to position:$targetSeekToPosition, target state:$targetState")
      // The player reports milliseconds; only whole seconds are kept.
      videoDurationSec = TimeUnit.MILLISECONDS.toSeconds(mp.duration).toInt()
      callbackPrepared()
      callbackDuration()
      callbackCurrentPosition(0)

      // Must be set before the parked seek, because seekTo issues the seek only when
      // isInPlaybackState is true.
      currentState = STATE_PREPARED
      renderView?.setVideoSize(mp.videoWidth, mp.videoHeight, mp.videoSarNum, mp.videoSarDen)

      if (targetSeekToPosition > 0) {
        seekTo(targetSeekToPosition)
      }

      // Starts only if no pause was requested while the player was preparing.
      if (targetState == STATE_PLAYING) {
        start()
      }
    }

  private val onSeekCompleteListener =
    IMediaPlayer.OnSeekCompleteListener {
      log("[onSeekComplete] >>> target seek to position:$targetSeekToPosition, current state:$currentState")
      isSeeking = false
      currentBufferPercentage = 0

      // A parked seek is chained right away. A parked target of 0 counts as none, so it is not
      // replayed here.
      if (targetSeekToPosition > 0L) {
        seekTo(targetSeekToPosition)
      } else {
        targetSeekToPosition = 0L
        // Clearing this hands position reporting back to the player's own clock.
        seekToPosition = 0L
        if (loop && currentState == STATE_PLAYBACK_COMPLETED) { // 循环播放
          start()
        }
      }
    }

  private val onVideoSizeChangedListener =
    IMediaPlayer.OnVideoSizeChangedListener { _, width, height, sarNum, sarDen ->
      log("[onVideoSizeChanged] >>> video width:$width, video height:$height, sar num:$sarNum, sar den:$sarDen")
      renderView?.setVideoSize(width, height, sarNum, sarDen)
    }

  private val onBufferingUpdateListener =
    IMediaPlayer.OnBufferingUpdateListener { _, percent ->
      log("[onBufferingUpdate] >>> percent:$percent")
      // Stored so callbackBuffering and the completion path report the latest percent.
      currentBufferPercentage = percent
      callbackBuffering()
    }

  private val onErrorListener =
    IMediaPlayer.OnErrorListener { _, frameworkError, implError ->
      log("[onError] >>> frameworkError:$frameworkError, implError:$implError")
      currentState = STATE_ERROR
      targetState = STATE_ERROR
      callbackError(frameworkError)
      // The framework code goes to Flutter, the implementation code is only logged, and returning
      // true reports the error to the player as handled.
      true
    }

  // Runs after all listener properties above are initialized
  init {
    // The black background shows around the video and before the first frame.
    setBackgroundColor(Color.BLACK)
    setPluginListener()
  }

}
