/*
 * Single-method callback that takes an int position, accepted by IVideoPlayer.setVideoStartClick.
 */
package com.cj.webapp_Start.video.listener;

public interface IVideoStartClickListener {
    void onVideoStartClick(int currentPosition);
}
