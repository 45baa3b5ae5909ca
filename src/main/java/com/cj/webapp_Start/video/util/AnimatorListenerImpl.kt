/*
 * Gives empty default bodies for all four Animator.AnimatorListener callbacks, so an implementer
 * overrides only the ones it needs.
 */
package com.cj.webapp_Start.video.util

import android.animation.Animator

interface AnimatorListenerImpl: Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }
    override fun onAnimationEnd(animation: Animator) {
    }
    override fun onAnimationCancel(animation: Animator) {
    }
    override fun onAnimationStart(animation: Animator) {
    }
}
