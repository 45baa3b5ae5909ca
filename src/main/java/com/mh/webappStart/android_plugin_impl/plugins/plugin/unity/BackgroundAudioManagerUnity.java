/*
 * Plays one background track at a time, driven through the methods the constructor registers on
 * the Unity base. play replaces any current MediaPlayer with a new one that prepares itself
 * asynchronously and starts when it is ready. stop and unload both go through release, which frees
 * the player and clears the field, so pause and resume then do nothing.
 */
package com.mh.webappStart.android_plugin_impl.plugins.plugin.unity;

import android.media.MediaPlayer;

import com.jalvivo.mh.webapps.unity.Unity;

import java.util.List;

/**
 * Background audio for the page ("DMAudioManager"): play(url), pause, resume, stop; the page hears
 * "ended" when a track finishes and "error" when it can't play.
 */
public class BackgroundAudioManagerUnity extends Unity {
    /**
     * An eagerly built singleton, so every page shares the one player field.
     */
    private static final BackgroundAudioManagerUnity INSTANCE = new BackgroundAudioManagerUnity();
    private MediaPlayer player;

    public static BackgroundAudioManagerUnity getInstance() {
        return INSTANCE;
    }

    private BackgroundAudioManagerUnity() {
        registerMethod("play", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // The URL is the first element of the argument list; String.valueOf also accepts a
                // value that is not a String.
                List<?> list = (List<?>) args[0];
                // Frees the previous player first, so a new play never leaves an old track
                // sounding alongside it.
                release();
                player = new MediaPlayer();
                try {
                    player.setDataSource(String.valueOf(list.get(0)));
                    // start waits for prepareAsync to finish, because a MediaPlayer can only start
                    // once it is prepared.
                    player.setOnPreparedListener(MediaPlayer::start);
                    player.setOnCompletionListener(mp -> event("ended", null));
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener, and the page gets "error" without a following
                    // "ended".
                    player.setOnErrorListener((mp, what, extra) -> {
                        event("error", null, what);
                        return true;
                    });
                    player.prepareAsync();
                    // true means preparing has begun, not that sound is playing; later failures
                    // reach the page only as the "error" event.
                    callback.run(true);
                } catch (Exception e) {
                    callback.run(false);
                }
            }
        });
        registerMethod("pause", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // pause is skipped while nothing is playing; the page still gets true.
                if (player != null && player.isPlaying()) player.pause();
                callback.run(true);
            }
        });
        registerMethod("resume", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // The page gets true even when no player exists.
                if (player != null) player.start();
                callback.run(true);
            }
        });
        registerMethod("stop", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                release();
                callback.run(true);
            }
        });
    }

    /**
     * Clearing the field is what turns later pause and resume calls into no-ops until play runs
     * again.
     */
    private void release() {
        if (player != null) player.release();
        player = null;
    }

    @Override
    public void unload() {
        release();
    }
}
