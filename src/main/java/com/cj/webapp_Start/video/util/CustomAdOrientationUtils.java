/*
 * Gives the GSY OrientationUtils rotation handling to the ad player type without changing it; the
 * constructor only passes both arguments on.
 */
package com.cj.webapp_Start.video.util;

import android.app.Activity;

import com.cj.webapp_Start.video.base.player.ad_player.CustomAdStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/** Screen turning for the ad player. */
public class CustomAdOrientationUtils extends OrientationUtils {
    public CustomAdOrientationUtils(Activity activity, CustomAdStandardGSYVideoPlayer player) {
        super(activity, player);
    }
}
