/*
 * Drives one static MediaPlayer shared by every caller, so a new playSound stops whatever was
 * playing. Preparation is asynchronous, and playback starts in the prepared callback. The isPause
 * and isComplete flags record states that MediaPlayer does not report, and resume, seekBy and
 * isIdle depend on them.
 */
package com.cj.webapp_Start.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One audio player for the app (audio novels, read-aloud): playSound starts a url or file, and it
 * can be paused, resumed, reset and released.
 */
public class MediaManager {
    private static MediaPlayer player;
    private static boolean isPause;
    private static boolean isComplete;

    public static void playSound(Context context, String path, MediaManagerListener listener) {
        if (player == null) player = new MediaPlayer();
        else player.reset();
        try {
            player.setDataSource(path);
            // start() waits for this callback because the player is not prepared until then.
            player.setOnPreparedListener(mp -> {
                mp.start();
                isPause = false;
                isComplete = false;
                listener.onPrepared(mp);
            });
            player.setOnCompletionListener(mp -> {
                isComplete = true;
                listener.onCompletion(mp);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                listener.onError(mp, what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or an illegal state during set-up is reported like a player error, with
            // an unknown type and extra 0.
            listener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** No player, or one that is paused or has played to its end. */
    public static boolean isIdle() {
        return player == null || isPause || isComplete;
    }

    public static void setIsPause(boolean pause) {
        isPause = pause;
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    /** Goes on with a paused player, or plays one that played to its end again. */
    public static void resume() {
        if (player != null && (isPause || isComplete)) {
            player.start();
            isPause = false;
            isComplete = false;
        }
    }

    /** Moves a started player's position by millis, within the sound. */
    public static void seekBy(int millis) {
        if (player != null && (player.isPlaying() || isPause || isComplete)) {
            // The new position is clamped to the sound. At 5,000 of 60,000 ms, seekBy(-10_000)
            // lands on 0, and at 55,000 ms, seekBy(10_000) lands on 60,000.
            player.seekTo(Math.max(0, Math.min(player.getDuration(), player.getCurrentPosition() + millis)));
        }
    }

    public static void reset() {
        if (player != null) player.reset();
        isPause = false;
        isComplete = false;
    }

    public static void release() {
        if (player != null) player.release();
        player = null;
        isPause = false;
    }
}
