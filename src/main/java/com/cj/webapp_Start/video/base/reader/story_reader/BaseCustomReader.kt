/*
 * Provides a FrameLayout base for reader overlays that fades itself in and out by animating alpha.
 * intoPage runs from init, so each new reader starts with a 1200 ms fade-in. outPage fades out
 * over 300 ms and then hides the view with GONE. closeing is true while a fade-out runs and is
 * cleared when that fade ends or is cancelled; intoPage also resets it.
 */
package com.cj.webapp_Start.video.base.reader.story_reader

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.cj.webapp_Start.video.util.AnimatorListenerImpl

open class BaseCustomReader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Set to true by outPage and back to false when the fade-out ends or is cancelled, or when
     * intoPage starts again.
     */
    var closeing = false
    var mStorySoundInfoId = ""

    init {
        intoPage()
    }

    /**
     * Does nothing here; subclasses override it.
     */
    open fun updateIsExpire(isExpire: Boolean = false) {}

    /**
     * Makes the view visible first, so the alpha change from 0 to 1 can be seen.
     */
    fun intoPage(time: Long = 1200) {
        visibility = VISIBLE
        closeing = false
        val anim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            duration = time
            addListener(object : AnimatorListenerImpl {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    clearAnimation()
                }

                //(在动画被取消的时候被调用)
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    clearAnimation()
                }
            })
            addUpdateListener {
                alpha = it.animatedValue as Float
            }
        }
        anim.start()
    }

    fun outPage(time: Long = 300) {
        closeing = true
        val anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            duration = time
            addListener(object : AnimatorListenerImpl {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Visibility becomes GONE only when the fade-out completes, so a cancelled
                    // fade-out leaves the view visible at whatever alpha it had reached.
                    visibility = GONE
                    clearAnimation()
                    closeing = false
                }

                //(在动画被取消的时候被调用)
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    clearAnimation()
                    closeing = false
                }
            })
            addUpdateListener {
                alpha = it.animatedValue as Float
            }
        }
        anim.start()
    }
}
