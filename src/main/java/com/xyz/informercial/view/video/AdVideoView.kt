/*
 * Hosts a single CustomVideoView, obtained through a CustomVideoManager and stretched to fill this
 * FrameLayout, and forwards every playback call to it. The child is created in init. If anything
 * there throws, the error is logged and isLoadVideoOk stays false, so every later call does
 * nothing and isPlaying reports false. Each forwarded call also has its own try/catch that logs
 * and swallows any Throwable, so player errors never reach callers. After release the manager has
 * dropped its view and context, so later calls reach a null videoView and do nothing.
 */
package com.xyz.informercial.view.video

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

class AdVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Null until init creates it; the child is always reached through the manager's lazily created
     * videoView.
     */
    private var customVideoManager: CustomVideoManager? = null
    private val TAG = "AdVideoView"
    /**
     * Set only after both the manager and addView succeed, and never reset, not even by release.
     */
    private var isLoadVideoOk = false

    init {
        try {
            customVideoManager = CustomVideoManager(context)
            // The first read of videoView creates the child; the -1, -1 layout params are
            // MATCH_PARENT in both dimensions.
            addView(customVideoManager?.videoView, LayoutParams(-1, -1))
            isLoadVideoOk = true
        } catch (throwable: Throwable) {
            Log.d(TAG, "init no xyz.doikki.videoplayer.player")
        }
    }

    var showPlayBtn: Boolean = false
        set(value) {
            // Unchanged values are ignored. The backing field is updated even when init failed or
            // forwarding threw, so it holds the requested value rather than the child's actual
            // state.
            if (field != value) {
                if (isLoadVideoOk) {
                    try {
                        customVideoManager?.videoView?.showPlayBtn = value
                    } catch (throwable: Throwable) {
                        Log.d(
                            TAG,
                            "showPlayBtn no xyz.doikki.videoplayer.player"
                        )
                    }
                }
                field = value
            }
        }

    fun setAutoPlay(autoPlay: Int?) {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.setAutoPlay(autoPlay)
            } catch (throwable: Throwable) {
                Log.d(
                    TAG,
                    "setAutoPlay no xyz.doikki.videoplayer.player"
                )
            }
        }
    }

    fun setAutoResume(autoPlay: Int?) {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.setAutoResume(autoPlay)
            } catch (throwable: Throwable) {
                Log.d(
                    TAG,
                    "setAutoResume no xyz.doikki.videoplayer.player"
                )
            }
        }
    }

    fun setUrl(url: String?) {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.setUrl(url)
            } catch (throwable: Throwable) {
                Log.d(TAG, "setUrl no xyz.doikki.videoplayer.player")
            }
        }
    }

    fun setMute(isMute: Boolean) {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.setMute(isMute)
            } catch (throwable: Throwable) {
                Log.d(TAG, "setMute no xyz.doikki.videoplayer.player")
            }
        }
    }

    fun start() {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.start()
            } catch (throwable: Throwable) {
                Log.d(TAG, "start no xyz.doikki.videoplayer.player")
            }
        }
    }

    fun isPlaying(): Boolean {
        if (isLoadVideoOk) {
            try {
                // A null manager or videoView also yields false.
                return customVideoManager?.videoView?.isPlaying ?: false
            } catch (throwable: Throwable) {
                Log.d(TAG, "isPlaying no xyz.doikki.videoplayer.player")
            }
        }
        return false
    }


    fun setLooping(isLoop: Boolean) {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.setLooping(isLoop)
            } catch (throwable: Throwable) {
                Log.d(TAG, "setLooping no xyz.doikki.videoplayer.player")
            }
        }
    }

    fun pause() {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.pause()
            } catch (throwable: Throwable) {
                Log.d(TAG, "pause no xyz.doikki.videoplayer.player")
            }
        }
    }

    fun resume() {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.resume()
            } catch (throwable: Throwable) {
                Log.d(TAG, "resume no xyz.doikki.videoplayer.player")
            }
        }
    }

    /**
     * The child's own release must run first, while videoView still returns it. videoRelease then
     * clears the child's views and the manager's references, so reversing the order would skip the
     * player release because videoView would already be null.
     */
    fun release() {
        if (isLoadVideoOk) {
            try {
                customVideoManager?.videoView?.release()
                customVideoManager?.videoRelease()
            } catch (throwable: Throwable) {
                Log.d(TAG, "release no xyz.doikki.videoplayer.player")
            }
        }
    }
}
