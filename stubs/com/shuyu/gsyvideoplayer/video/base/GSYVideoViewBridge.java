// Stand-in for the GSYVideoPlayer fork (not served): the media engine a player view drives.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    boolean isPlaying();

    void start();

    void pause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    void releaseMediaPlayer();
}
