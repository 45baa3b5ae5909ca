/*
 * Plays video through the inherited player while supplying its own floating-video layout resource
 * in place of the parent's.
 */
package com.cj.webapp_Start.video.playerview

import android.content.Context

import com.cj.webapp_Start.video.base.player.video_player.CustomStandardGSYVideoPlayer

import io.saas.usyk7v.R

/**
 * 视频
 */
class BusiAdVideoView(context: Context) : CustomStandardGSYVideoPlayer(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_float_video
    }
}
