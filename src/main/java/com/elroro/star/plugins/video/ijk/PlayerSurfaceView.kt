/*
 * Sizes a SurfaceView so the video fills the container's width at the video's display aspect
 * ratio, shrunk to fit the container's height when needed. setContainerSize and setVideoSize keep
 * only positive, changed values and call requestLayout, which leads to onMeasure and then to
 * doMeasure. Until both the video size and the container size are known, the incoming measure
 * specs pass through untouched.
 */
package com.elroro.star.plugins.video.ijk

import android.content.Context
import android.util.Log
import android.util.Size
import android.view.SurfaceView
import kotlin.math.max

class PlayerSurfaceView(context: Context) : SurfaceView(context) {
    private var containerWidth = 0
    private var containerHeight = 0
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoSarNum = 0
    private var videoSarDen = 0

    init {
        Log.i("IjkPlayerView", "[PlayerSurfaceView.init]")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Log.i("IjkPlayerView", "[PlayerSurfaceView.onLayout] >>> width:$width, height:$height")
    }

    /**
     * doMeasure already returns EXACTLY specs, so super.onMeasure applies the computed size as it
     * is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = doMeasure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.width, size.height)
    }

    fun setContainerSize(w: Int, h: Int) {
        // Zero or negative sizes are ignored, and an unchanged size skips the relayout.
        if (w > 0 && h > 0 && (containerWidth != w || containerHeight != h)) {
            containerWidth = w
            containerHeight = h
            requestLayout()
        }
    }

    fun setVideoSize(vw: Int, vh: Int, vsn: Int, vsd: Int) {
        var changed = false
        if (vw > 0 && vh > 0 && (videoWidth != vw || videoHeight != vh)) {
            videoWidth = vw
            videoHeight = vh
            changed = true
        }
        // The sample aspect ratio pair is updated apart from the size; a non-positive pair leaves
        // the previous ratio in place.
        if (vsn > 0 && vsd > 0 && (videoSarNum != vsn || videoSarDen != vsd)) {
            videoSarNum = vsn
            videoSarDen = vsd
            changed = true
        }
        if (changed) {
            requestLayout()
        }
    }

    private fun doMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Size {
        if (videoWidth > 0 && videoHeight > 0 && containerWidth > 0 && containerHeight > 0) {
            // Display aspect ratio: 1280x720 gives 1.78, and a sample aspect ratio of 4/3 widens
            // it to 2.37.
            var widthAdj = (videoWidth * 1.0f / videoHeight)
            if (videoSarNum > 0 && videoSarDen > 0) {
                widthAdj = widthAdj * videoSarNum / videoSarDen
            }
            val width = containerWidth * 1.0f
            // Height is truncated to whole pixels, so a 1080 container at 1.78 gives 607.
            val height = (width / widthAdj).toInt().toFloat()
            // width / containerWidth is always 1, so rate is at least 1. If the derived height
            // overflows the container, both sides are scaled down so that it fits the container
            // height. Example: container 1080x500 with a 4:3 video gives a height of 810 and a
            // rate of 1.62, so the result is about 666x500.
            val rate = max(width / containerWidth, height / containerHeight)
            val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec((width / rate).toInt(), MeasureSpec.EXACTLY)
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((height / rate).toInt(), MeasureSpec.EXACTLY)
            // Size carries measure specs here, not pixel sizes.
            return Size(newWidthMeasureSpec, newHeightMeasureSpec)
        } else {
            return Size(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
