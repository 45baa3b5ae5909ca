/*
 * Base for the pause ad player on GSY's standard player, separate from the pre-roll ad and
 * main-video bases so each one keeps its own cache manager. The page's chosen speed goes to GSY's
 * setSpeed with its second flag set to true, and subclasses build the pause ad player on top of
 * this.
 */
package com.cj.webapp_Start.video.base.player.pause_ad_player;

import android.content.Context;
import android.util.AttributeSet;

import com.cj.webapp_Start.video.base.manager.pause_ad_player_manager.PauseAdProxyCacheManager;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Base of the pause ad player: plays its clip at the speed the page picks. */
public abstract class CustomPauseAdStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public CustomPauseAdStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomPauseAdStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onVideoSpeedPlay(float speed) {
        setSpeed(speed, true);
    }

    /** A cached source goes through PauseAdProxyCacheManager: a downloaded copy plays from its files, the rest through the local proxy. */
    @Override
    protected ICacheManager getCacheManager() {
        return PauseAdProxyCacheManager.instance();
    }
}
