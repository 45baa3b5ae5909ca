/*
 * Gives the GSY OrientationUtils rotation handling to the main player type without changing it;
 * the constructor only passes both arguments on.
 */
package com.cj.webapp_Start.video.util;

import android.app.Activity;

import com.cj.webapp_Start.video.base.player.video_player.CustomStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/** Screen turning for the main player. */
public class CustomOrientationUtils extends OrientationUtils {
    public CustomOrientationUtils(Activity activity, CustomStandardGSYVideoPlayer player) {
        super(activity, player);
    }
}
