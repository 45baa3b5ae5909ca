// Stand-in for the GSYVideoPlayer fork (not served): turns the screen with the device while
// enabled, so the player goes landscape when the phone does.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    protected final Activity mActivity;
    protected final GSYVideoPlayer mVideoPlayer;
    private OrientationEventListener listener;
    private boolean enable = true;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mVideoPlayer = player;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) return;
                boolean landscape = (rotation > 60 && rotation < 120) || (rotation > 240 && rotation < 300);
                boolean portrait = rotation < 30 || rotation > 330;
                if (landscape) mActivity.setRequestedOrientation(rotation < 180
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else if (portrait) mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (listener == null) return;
        if (enable) listener.enable();
        else listener.disable();
    }

    public void releaseListener() {
        if (listener != null) listener.disable();
        listener = null;
    }
}
