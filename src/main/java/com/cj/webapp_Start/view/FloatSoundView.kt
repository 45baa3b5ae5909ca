/*
 * A draggable floating card for sound playback that mirrors the state of the shared
 * CustomVideoPlayerNativeView player. The init block wires the play/pause and close buttons: they
 * post "play" or "pause" through livePostValue and swap the icon, or tear the sound down. update()
 * refreshes the icon, polls the player until it reports playing, and loads the background image.
 * onTouchEvent drags the card vertically by rewriting its top margin and treats a still release as
 * a tap. pollScope holds the current poll so that a later update() or detachment can cancel it.
 */
package com.cj.webapp_Start.view

import com.xyz.informercial.view.RoundedImageView
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.cj.module_base.util.dp2px
import com.cj.module_base.util.livePostValue
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.utils.DoubleUtils
import com.cj.webapp_Start.video.nativeview.CustomVideoPlayerNativeView
import com.cj.webapp_Start.video.util.DecUtils
import com.jalvivo.mh.webapp_extensions.matisse.internal.entity.SelectionSpec
import io.saas.usyk7v.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FloatSoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var onClickClose: (() -> Unit)? = null
    var onClickDetail: (() -> Unit)? = null

    /**
     * margin sets both drag limits: the lowest top is half of it, and the highest top is the
     * screen height minus it.
     */
    val margin = 230f.dp2px
    val floatWidth = 70f.dp2px
    val floatHeight = 100f.dp2px
    val rightMargin = 20f.dp2px
    /**
     * Computed once at construction. For example, a 2000 px screen with a 690 px margin gives a
     * maximum top of 1310 px.
     */
    val topMargin = ScreenUtils.getScreenHeight() - margin

    /**
     * Inflating with this as root attaches the layout as a child. The lazy value is first touched
     * in init.
     */
    private val iView by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_float_sound, this)
    }
    val ivPlay by lazy { iView.findViewById<ImageView>(R.id.ivPlay) }
    private val ivBg by lazy { iView.findViewById<RoundedImageView>(R.id.ivBg) }
    val ivClose by lazy { iView.findViewById<ImageView>(R.id.ivClose) }
    private val vvView by lazy { iView.findViewById<View>(R.id.vvView) }
    private var pollScope: CoroutineScope? = null


    init {
        // Swallows clicks so they don't reach the view below
        vvView.setOnClickListener {
        }
        // The branch reads soundPlayed before the toggle takes effect. Playing sound posts "pause"
        // and shows the play icon; otherwise it posts "play" and shows the pause icon.
        ivPlay.setOnClickListener {
            if (CustomVideoPlayerNativeView.instance.soundPlayed) {
                livePostValue("pause")
                ivPlay.setImageResource(R.mipmap.ic_play)
            } else {
                livePostValue("play")
                ivPlay.setImageResource(R.mipmap.ic_pause)
            }
        }
        ivClose.setOnClickListener {
            // Repeated taps that DoubleUtils reports as too fast are ignored.
            if (DoubleUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Sound output is torn down only when isPlaySound is set, and the flag is cleared
            // before soundOutToDestroy runs.
            if(CustomVideoPlayerNativeView.instance.isPlaySound){
                CustomVideoPlayerNativeView.instance.isPlaySound = false
                CustomVideoPlayerNativeView.instance.soundOutToDestroy()
            }
            // The close callback fires whether or not sound was playing.
            onClickClose?.invoke()
        }
    }

    fun update() {
        ivPlay.setImageResource(if (CustomVideoPlayerNativeView.instance.player.isPlaying) R.mipmap.ic_pause else R.mipmap.ic_play)
        // isWait is captured by the coroutine and flips to false once playing is seen, which ends
        // the loop.
        var isWait = true
        // Cancelling the previous scope keeps at most one poller alive across repeated update()
        // calls.
        pollScope?.cancel()
        val scope = MainScope()
        pollScope = scope
        // Polls until the player starts, then switches the icon to pause
        scope.launch(Dispatchers.IO) {
            if (!isWait) return@launch
            delay(100)
            while (true) {
                if (CustomVideoPlayerNativeView.instance.player.isPlaying) {
                    isWait = false
                    withContext(Dispatchers.Main) {
                        ivPlay.setImageResource(R.mipmap.ic_pause)
                    }
                    // Cancelling the scope ends this coroutine. The isWait check below also
                    // returns if the loop keeps running.
                    scope.cancel()
                }
                if (!isWait) return@launch
                delay(100)
            }
        }
        val imgSrc = WebApplication.getSoundResoureBean().imgSrc
        // The image is loaded only for a non-empty imgSrc, and DecUtils.isDecript(imgSrc) is
        // passed along to the image engine.
        if (!TextUtils.isEmpty(imgSrc)) {
            SelectionSpec.getInstance().imageEngine.load(context, ivBg, imgSrc, DecUtils.isDecript(imgSrc))
        }
    }

    override fun onDetachedFromWindow() {
        // This stops the poll so it cannot update the icon after the view leaves the window.
        pollScope?.cancel()
        pollScope = null
        super.onDetachedFromWindow()
    }

    /**
     * dy holds the raw Y of the last event, for incremental moves. sy holds the view-local Y at
     * press, for tap detection.
     */
    private var dy = 0f
    private var sy = 0f
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.dy = event.rawY
                this.sy = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // This is the movement since the previous event. For example, a top of 400 and a
                // move of 30 give 430, as long as 430 lies between margin / 2 and topMargin.
                val dy = event.rawY - this.dy
                (layoutParams as FrameLayout.LayoutParams).apply {
                    // The new top is clamped so the card stays between margin / 2 and the
                    // precomputed topMargin.
                    this.topMargin = if (top + dy > this@FloatSoundView.topMargin) {
                        this@FloatSoundView.topMargin
                    } else {
                        if (top + dy < margin / 2) {
                            margin / 2
                        } else Math.abs(top + dy).toInt()
                    }
                    // Assigning layoutParams again makes the parent lay the card out at the new
                    // margin.
                    layoutParams = this
                }
                this.dy = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                this.dy = event.rawY
                // A release whose local Y is within 5 px of the press counts as a tap on the
                // detail callback.
                val dy = sy - event.y
                if (Math.abs(dy) < 5f) {
                    //点击
                    onClickDetail?.invoke()
                }
            }
        }
        // Returning true consumes the whole gesture, so MOVE and UP keep arriving here.
        return true
    }
}
