/*
 * Every callback has an empty default, so a listener overrides only the events it needs.
 */
package com.cj.webapp_Start.utils;

import android.media.MediaPlayer;

/** What MediaManager's player reports. */
public interface MediaManagerListener {
    default void onPrepared(MediaPlayer mediaPlayer) {
    }

    default void onCompletion(MediaPlayer mediaPlayer) {
    }

    default void onError(MediaPlayer mediaPlayer, int what, int extra) {
    }
}
