/*
 * Lazily builds and caches one CustomVideoView for the stored context; videoRelease removes that
 * view's children and drops both references, after which videoView returns null instead of
 * creating another.
 */
package com.xyz.informercial.view.video

import android.content.Context

class CustomVideoManager(context: Context) {
    private var context: Context? = context
    private var customVideoView: CustomVideoView? = null
    val videoView: CustomVideoView?
        get() {
            if (context == null) {
                return null
            }
            if (customVideoView == null) {
                customVideoView = CustomVideoView(context!!)
            }
            return customVideoView
        }

    fun videoRelease() {
        customVideoView?.removeAllViews()
        customVideoView = null
        context = null
    }
}
