/*
 * Callbacks that VideoFlutterPlugin fires on all registered listeners for each matching channel
 * call.
 */
package com.elroro.star.plugins.video

interface VideoFlutterPluginListener {

    /** 开始播放回调 */
    fun onPlay(url: String)

    /** 停止播放回调 */
    fun onReset()

    /** 暂停播放回调 */
    fun onPause()

    /** 跳转到指定位置回调 */
    fun onSeekTo(location: Long)

}
