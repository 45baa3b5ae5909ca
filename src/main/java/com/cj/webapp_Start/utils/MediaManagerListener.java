package com.cj.webapp_Start.utils;

import android.media.MediaPlayer;

/** What MediaManager's player reports. */
public interface MediaManagerListener {
    void onPrepared(MediaPlayer mediaPlayer);

    void onCompletion(MediaPlayer mediaPlayer);

    void onError(MediaPlayer mediaPlayer, int what, int extra);
}
