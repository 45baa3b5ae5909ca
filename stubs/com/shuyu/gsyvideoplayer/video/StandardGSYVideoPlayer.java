// Stand-in for the GSYVideoPlayer fork (not served): the standard control behaviour, each state
// showing its widgets: controls while paused or done, the loading view while preparing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    private void show(int controls, int loading, int start) {
        showControls(controls, start);
        setViewShowState(mLoadingProgressBar, loading);
        updateStartImage();
    }

    private void showControls(int controls, int start) {
        setViewShowState(mTopContainer, controls);
        setViewShowState(mBottomContainer, controls);
        setViewShowState(mStartButton, start);
    }

    @Override
    protected void changeUiToNormal() {
        show(VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        show(VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        show(VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        show(VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        show(INVISIBLE, INVISIBLE, VISIBLE);
    }

    /** Shows or hides the controls. */
    @Override
    protected void onClickUiToggle() {
        int now = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        showControls(now, now);
    }

    protected void hideAllWidget() {
        showControls(INVISIBLE, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /** The start button's look follows the state; subclasses set their images. */
    protected void updateStartImage() {
    }

    /**
     * Fixed at 0 in this stub, as is getShrinkImageRes; the library returns its own enlarge and
     * shrink drawables unless other images were set.
     */
    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }
}
