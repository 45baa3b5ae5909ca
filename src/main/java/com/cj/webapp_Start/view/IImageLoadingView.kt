/*
 * startLoading picks one image source and starts an endless alpha pulse. setDefault(true) does the
 * same with the logo at a fixed 1000 ms, and setDefault(false) leaves the image as it is.
 * updateImage changes only imageAlpha, which combines with the running animation instead of
 * replacing it. onStop halts the pulse, and onRelease also drops the drawable.
 */
package com.cj.webapp_Start.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.jalvivo.mh.webapps.listener.AppResponse
import io.saas.usyk7v.R
import java.io.File

/**
 * The cover's loading image: the web app's own loading picture (or the configured one, or the app
 * logo) pulsing while the app loads; dimmed while the host is being verified.
 */
class IImageLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** Shows animFile when the app has one, else the configured image, pulsing for its duration. */
    fun startLoading(animFile: File?, data: AppResponse.LoadingImgBean?) {
        when {
            // If a file was passed but no longer exists, the choice falls through to the
            // configured URL and then to the logo.
            animFile != null && animFile.exists() -> Glide.with(this).load(animFile).into(this)
            !data?.url.isNullOrEmpty() -> Glide.with(this).load(data!!.url).into(this)
            else -> setImageResource(R.drawable.app_logo)
        }
        // A missing, zero or negative duration gives 1000 ms per pass. For example, a duration of
        // 600 fades from 1 to 0.4 in 600 ms, then back in 600 ms, endlessly.
        pulse(if ((data?.duration ?: 0L) > 0L) data!!.duration else 1000L)
    }

    fun setDefault(isDefault: Boolean) {
        if (isDefault) {
            setImageResource(R.drawable.app_logo)
            pulse(1000L)
        }
    }

    /** Dimmed while the host is verified, full again after. */
    fun updateImage(isVerifying: Boolean) {
        imageAlpha = if (isVerifying) 128 else 255
    }

    fun onStop() {
        clearAnimation()
    }

    fun onRelease() {
        clearAnimation()
        setImageDrawable(null)
    }

    private fun pulse(duration: Long) {
        startAnimation(AlphaAnimation(1f, 0.4f).apply {
            this.duration = duration
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }
}
