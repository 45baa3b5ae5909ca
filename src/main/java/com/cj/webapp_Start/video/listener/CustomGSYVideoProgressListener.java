/*
 * Callback interface that reports progress, secondary progress, current position and duration as
 * ints.
 */
package com.cj.webapp_Start.video.listener;

public interface CustomGSYVideoProgressListener {
    //进度
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
