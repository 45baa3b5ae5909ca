/*
 * Subclasses the GSY standard player only to swap its layout for view_video and to add a one-call
 * playUrl.
 */
package com.cj.webapp_Start.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.saas.usyk7v.R;

/** A plain looping preview player (the cut screen, the preview dialog) on the view_video controls. */
public class LVideoView extends StandardGSYVideoPlayer {
    public LVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video;
    }

    /** Plays url from its start, over and over. */
    public void playUrl(String url) {
        setUp(url, false, "");
        setLooping(true);
        // setLooping runs before startPlayLogic, so the first play already loops.
        startPlayLogic();
    }
}
