/*
 * Adds app state to GSY's standard player: a canPlay gate in front of startPlayLogic, an
 * auto-complete flag kept in step with setStateAndUi, the last buffer percentage, and the title
 * passed to setUp. Subclasses override changeUiToNotPlayable and the head-ad hooks, which do
 * nothing here.
 */
package com.cj.webapp_Start.video.base.player.video_player;

import android.content.Context;
import android.util.AttributeSet;

import com.cj.webapp_Start.video.base.manager.video_player_manager.ProxyCacheManager;
import com.cj.webapp_Start.video.listener.CustomGSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's base of its video players: knows whether the current source may be played at all,
 * whether it ended, whether the page hid it, how much is buffered and the video's name.
 */
public abstract class CustomStandardGSYVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * True from the auto-complete state until the next playing state or setUp, so callers can tell
     * a finished video from a paused one.
     */
    public boolean isAutoComplete;
    public boolean isHide;
    /**
     * The last buffering percentage GSY reported, from 0 to 100.
     */
    protected int buffterPoint;
    protected String videoName;
    private boolean canPlay = true;

    public CustomStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, java.io.File cachePath, String title, boolean changeState) {
        videoName = title;
        // A new source has not ended, so the flag is cleared before GSY changes the state.
        isAutoComplete = false;
        return super.setUp(url, cacheWithPlay, cachePath, title, changeState);
    }

    /** A source that may not be played shows as not playable and doesn't start. */
    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
        // Pausing first stops a source that is already playing. Setting canPlay back to true does
        // not restart it; a new startPlayLogic call is needed.
        if (!canPlay) {
            onVideoPause();
            changeUiToNotPlayable();
        }
    }

    @Override
    public void startPlayLogic() {
        if (!canPlay) {
            changeUiToNotPlayable();
            return;
        }
        super.startPlayLogic();
    }

    protected void changeUiToNotPlayable() {
        changeUiToError();
    }

    /** Play or pause as the start button does; the native view calls it for the float window. */
    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    /** Hides every control; the native views call it before they lay a panel over the player. */
    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
    }

    @Override
    public void setStateAndUi(int state) {
        // Other states, such as pause or buffering, leave the flag as it was, so a finished video
        // that is paused afterwards still counts as complete.
        if (state == CURRENT_STATE_AUTO_COMPLETE) isAutoComplete = true;
        else if (state == CURRENT_STATE_PLAYING) isAutoComplete = false;
        super.setStateAndUi(state);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        buffterPoint = percent;
        super.onBufferingUpdate(percent);
    }

    /** The app's progress listener hears the same ticks as GSY's. */
    public void setGSYVideoProgressListener(CustomGSYVideoProgressListener listener) {
        // The app listener's onProgress is wrapped as GSY's listener, and null clears GSY's
        // listener.
        super.setGSYVideoProgressListener(listener == null ? null : listener::onProgress);
    }

    /** Hooks for a player that shows a head ad over the video: pause and resume that ad. */
    public void pausePlayAd() {
    }

    public void resumePlayAd() {
    }

    /** A cached source goes through ProxyCacheManager: a downloaded copy plays from its files, the rest through the local proxy. */
    @Override
    protected ICacheManager getCacheManager() {
        return ProxyCacheManager.instance();
    }
}
