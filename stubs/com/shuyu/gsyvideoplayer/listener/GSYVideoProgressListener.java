// Stand-in for the GSYVideoPlayer fork (not served): hears the playing position as it moves.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
