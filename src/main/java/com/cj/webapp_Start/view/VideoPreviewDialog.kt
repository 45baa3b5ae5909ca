/*
 * show(url) opens the dialog and starts looped playback in its LVideoView. Every way of dismissing
 * runs the dismiss listener, which resets and releases that player.
 */
package com.cj.webapp_Start.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.cj.webappStart.databinding.WidgetVideoPreviewBinding

/** Full-screen preview of a video the page names; closing it stops the player. */
class VideoPreviewDialog(context: Context) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    private val binding = WidgetVideoPreviewBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.tvPreviewClose.setOnClickListener { dismiss() }
        // Hooked on dismissal rather than on the button alone, so closing with the back key also
        // frees the player.
        setOnDismissListener {
            binding.lVideoView.onVideoReset()
            binding.lVideoView.release()
        }
    }

    fun show(url: String) {
        show()
        binding.lVideoView.playUrl(url)
    }
}
