/*
 * Base for the pre-roll ad player on GSY's standard player, separate from the pause-ad and
 * main-video bases so each one keeps its own cache manager. The page's chosen speed goes to GSY's
 * setSpeed with its second flag set to true, and subclasses build the ad player on top of this.
 */
package com.cj.webapp_Start.video.base.player.ad_player;

import android.content.Context;
import android.util.AttributeSet;

import com.cj.webapp_Start.video.base.manager.ad_player_manager.AdProxyCacheManager;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Base of the pre-roll ad player: plays its clip at the speed the page picks. */
public abstract class CustomAdStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public CustomAdStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomAdStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onVideoSpeedPlay(float speed) {
        setSpeed(speed, true);
    }

    /** A cached source goes through AdProxyCacheManager: a downloaded copy plays from its files, the rest through the local proxy. */
    @Override
    protected ICacheManager getCacheManager() {
        return AdProxyCacheManager.instance();
    }
}
