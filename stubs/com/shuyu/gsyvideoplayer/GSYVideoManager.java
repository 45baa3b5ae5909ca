// Stand-in for the GSYVideoPlayer fork (not served): one shared android.media.MediaPlayer that the
// player view in front prepares, drives and releases.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.Map;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Prepares url (with its request headers) on a fresh player, through cacheManager when one is
     * given (it picks the source: a local copy or its proxy); the listener hears its events.
     */
    public void prepare(android.content.Context context, String url, Map<String, String> headers, boolean looping, Surface surface, Listener listener,
                        ICacheManager cacheManager, java.io.File cachePath) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            if (cacheManager != null) {
                cacheManager.setCacheAvailableListener(() -> listener.onError(-1, -1));
                cacheManager.doCacheLogic(context, player::setDataSource, url, headers, cachePath);
            } else {
                player.setDataSource(context, android.net.Uri.parse(url), headers);
            }
            player.setLooping(looping);
            if (surface != null) player.setSurface(surface);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                listener.onPrepared();
            });
            player.setOnCompletionListener(mp -> listener.onAutoCompletion());
            player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(percent));
            player.setOnErrorListener((mp, what, extra) -> {
                listener.onError(what, extra);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            listener.onError(-1, -1);
        }
    }

    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    public void setSpeed(float speed) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void start() {
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared) mediaPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) position);
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** What the engine tells the view in front. */
    public interface Listener {
        void onPrepared();

        void onAutoCompletion();

        void onError(int what, int extra);

        void onBufferingUpdate(int percent);
    }
}
