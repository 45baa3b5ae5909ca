/*
 * Loading cover built on SmartCoverView with no listener, so startLoading shows no loading view
 * and refresh does nothing; release fades it out and empties it.
 */
package com.cj.webapp_Start.video.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalvivo.mh.webapps.utils.interpolator.EaseInCubicInterpolator

/**
 * Description:  这里面是加载页面
 *
 */
class SmartLoadingView(context: Context, attr: AttributeSet) :
    SmartCoverView(context, attr, null) {

    /**
     * Fades alpha from 1 to 0 in 30 ms with an ease-in curve, then hides the view and removes its
     * children.
     */
    fun release() {

        val ofFloat = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
        ofFloat.interpolator = EaseInCubicInterpolator()
        ofFloat.duration = 30
        ofFloat.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                removeAllViews()

            }
        })
        ofFloat.start()
    }

}
