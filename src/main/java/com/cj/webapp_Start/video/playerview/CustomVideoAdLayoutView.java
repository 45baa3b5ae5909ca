/*
 * An ad-only video player built on the GSY standard player: it inflates ad_player_view, hides
 * every standard control and ignores touches. Most IVideoAdPlayer methods here do nothing. The
 * parts that work are a skip area that calls the registered callback's onJumpMain and a countdown
 * that shows the seconds left. It also offers loop replay on completion, a playback speed kept
 * until prepare, and volume helpers on the music stream. The host builds it, starts the countdown,
 * registers the callback, then calls setUp and startPlayLogic. A skip click before
 * setPlayerControllerCallBack would dereference a null callback.
 */
package com.cj.webapp_Start.video.playerview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.listener.CustomAdPlayerControllerCallBack;
import com.cj.webapp_Start.video.base.player.ad_player.CustomAdStandardGSYVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoAdPlayer;
import com.jalvivo.mh.webapp_extensions.views.SeekOrBackButton;
import com.jalvivo.mh.webapp_extensions.views.player.VideoScaleView;
import com.jalvivo.mh.webapp_extensions.views.player.custom.PlayerStatesListener;
import com.jalvivo.mh.webapp_extensions.views.player.custom.ResourceEntity;
import com.jalvivo.mh.webapps.utils.Logger;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.saas.usyk7v.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 广告视频播放视图
 */

public class CustomVideoAdLayoutView extends CustomAdStandardGSYVideoPlayer implements IVideoAdPlayer {

    /**
     * Looked up and hidden in initView; no method in this class makes any of them visible again.
     */
    SeekOrBackButton ivSeekTo;

    SeekOrBackButton ivBackTo;

    RelativeLayout rlRootTop;

    ImageView ivSetting;

    ImageView ivFullScreen;

    ImageView ivLogo;

    LinearLayout llError;

    TextView tvError;

    ImageView fullScreen2;

    RelativeLayout mSurface;

    /**
     * Null until setPlayerControllerCallBack runs; the skip click uses it without a null check.
     */
    CustomAdPlayerControllerCallBack playerControllerCallBack;
    private LinearLayout llJump;
    private TextView tvJump;
    private View vJump;

    public CustomVideoAdLayoutView(Context context) {
        super(context);
    }

    /**
     * The Activity argument is ignored; both constructors only call super(context).
     */
    public CustomVideoAdLayoutView(Context context, Activity webViewFragment) {
        super(context);
    }

    @Override
    public void setPlayerControllerCallBack(CustomAdPlayerControllerCallBack playerControllerCallBack) {
        this.playerControllerCallBack = playerControllerCallBack;
    }

    @Override
    public void changeTextureViewShowType() {
        super.changeTextureViewShowType();
    }

    @Override
    public CustomAdStandardGSYVideoPlayer provideView() {
        return this;
    }

    /**
     * Pending playback speed, where 0 means none. onPrepared applies a non-zero value once and
     * then resets it.
     */
    float speed = 0;
    @Override
    public void onPrepared() {
        super.onPrepared();
        // Example: onVideoSpeedPlay stores 1.5 while the video is preparing; onPrepared then
        // applies 1.5 and sets speed back to 0.
        if(speed!=0){
            super.onVideoSpeedPlay(speed);
            speed = 0;
        }
    }

    @Override
    protected void setProgressAndTime(final int progress, final int secProgress,
                                      final int currentTime, final int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
    }



    @Override
    protected void updateStartImage() {
        // The start button is hidden instead of getting a play or pause icon.
        if (mStartButton != null && mStartButton instanceof ImageView) {
            mStartButton.setVisibility(GONE);
        }
    }


    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
    }

    /**
     * These empty overrides replace the base handling of surface drags and touch release with
     * nothing.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    @Override
    protected void touchSurfaceUp() {
    }

    @Override
    protected void init(Context context) {
        // initView runs after super.init because it relies on base fields such as
        // mLoadingProgressBar and the view ids being available.
        super.init(context);
        initView();
    }

    private void initView() {
        mCurrentTimeTextView = (TextView) findViewById(R.id.current_time);
        mTotalTimeTextView = (TextView) findViewById(R.id.total_time);
        mProgressBar = (SeekBar) findViewById(R.id.progress_time);
        ivSetting = (ImageView) findViewById(R.id.iv_player_setting);
        ivLogo = (ImageView) findViewById(R.id.iv_play_logo);
        rlRootTop = (RelativeLayout) findViewById(R.id.layout_root_top);
        ivFullScreen = (ImageView) findViewById(R.id.fullscreen);
        llError = (LinearLayout) findViewById(R.id.ll_player_error);
        tvError = (TextView) findViewById(R.id.tv_player_error_re_try);
        fullScreen2 = (ImageView) findViewById(R.id.fullscreen_2);
        mSurface = (RelativeLayout) findViewById(R.id.surface_container);
        ivSeekTo = (SeekOrBackButton) findViewById(R.id.iv_player_seek_to);
        ivBackTo = (SeekOrBackButton) findViewById(R.id.iv_player_back_to);
        // Every standard control is hidden at start; only the skip area is left alone.
        mLoadingProgressBar.setVisibility(GONE);
        ivSetting.setVisibility(GONE);
        ivLogo.setVisibility(GONE);
        rlRootTop.setVisibility(GONE);
        ivFullScreen.setVisibility(GONE);
        llError.setVisibility(GONE);
        tvError.setVisibility(GONE);
        fullScreen2.setVisibility(GONE);
        ivSeekTo.setVisibility(GONE);
        ivBackTo.setVisibility(GONE);
        mCurrentTimeTextView.setVisibility(GONE);
        mTotalTimeTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        llJump = (LinearLayout) findViewById(R.id.ll_jump);
        vJump = (View)findViewById(R.id.v_jump);
        tvJump = (TextView)findViewById(R.id.tv_jump_count_down);
        // Clicking the skip area forwards to the host through the callback.
        llJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playerControllerCallBack.onJumpMain();
            }
        });
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // The base state change may show controls, so they are hidden again right after.
        hideAllWidget();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        hideAllWidget();
    }

    @Override
    protected void touchDoubleUp() {
        // Double tap only hides controls instead of running the base double-tap behaviour.
        hideAllWidget();
    }


    /**
     * 记录按下时的横坐标
     *
     * @param eventX
     * @param eventY
     */
    @Override
    protected void touchSurfaceDown(float eventX, float eventY) {
        Logger.i("touchSurfaceDown:" + eventX);
        // Records only the x position where the touch went down.
        startX = eventX;
    }

    /**
     * Set by setLoopPlay; when true, onAutoCompletion restarts playback.
     */
    private boolean isLoopPlay;

    /**
     * 隐藏所有控件
     */
    @Override
    public void hideAllWidget() {
        // Also hides the time labels and progress bar, which this class keeps hidden throughout.
        super.hideAllWidget();
        mCurrentTimeTextView.setVisibility(GONE);
        mTotalTimeTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // Both settings are static, so this scale type and show type 0 apply to every player in
        // the process, not just this one.
        VideoScaleView.videoPlaySaleType = 1;
        GSYVideoType.setShowType(0);
        return super.setUp(url, cacheWithPlay, title);
    }

    @Override
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, String title) {
        return false;
    }

    @Override
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, boolean looping, String title) {
        return false;
    }

    @Override
    public float getVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(boolean isOpen) {
        if (mAudioManager != null) {
            // On gives half the maximum by integer division, so 15 becomes 7; off gives the stream
            // minimum. Flag 0 shows no volume UI, and nothing happens if mAudioManager is null.
            if (isOpen) {
                mAudioManager.
                        setStreamVolume(AudioManager.STREAM_MUSIC,
                                (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2),
                                0);
            } else {
                mAudioManager.
                        setStreamVolume(AudioManager.STREAM_MUSIC,
                                mAudioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC),
                                0);
            }
        }
    }


    @Override
    public void onGetVideoInfo(String url, int width, String title, boolean programInsertOrLiving) {

    }

    @Override
    public void onGetUserInfo(VideoUserInfo videoUserInfo) {

    }

    @Override
    public void onChangeShowType(int type) {

    }

    @Override
    public void onFullScreen(int render, boolean sensor, Float ratio, boolean hideNavigator, boolean changeRequest2Landscape, boolean cutoutAdapter) {

    }

    public void onFullScreen() {

    }

    @Override
    public void quiteFullScreen() {

    }

    @Override
    public void clarityOnClickBack(int index) {

    }

    @Override
    public void speedOnClickBack() {

    }

    @Override
    public void onAppForGround() {

    }

    @Override
    public boolean isPlaying() {
        // Buffering, paused and preparing all count as not playing.
        return getCurrentState() == CURRENT_STATE_PLAYING;
    }

    @Override
    public void startClick(View.OnClickListener clickListener) {
        // The listener is ignored; a start click only hides controls.
        hideAllWidget();
    }

    @Override
    public void showRePlay() {

    }

    @Override
    public void setLogo(String uuid) {

    }

    @Override
    public void setDanMuShowSpace(int space) {

    }

    @Override
    public void setDanMuBlackUserListData(ArrayList<ShieldUserData> arrayList) {

    }

    @Override
    public void setDanMuTextAlpha(int alpha) {

    }

    @Override
    public void setDanMuTextSize(int size) {

    }

    @Override
    public void setDanMuBlackUser(int userId) {

    }

    @Override
    public void setDanMuSpeed(int speed) {

    }

    @Override
    public void removeDanMuBlackUser(int removeBlackId) {

    }

    @Override
    public void setStatusListener(PlayerStatesListener statesListener) {

    }

    @Override
    public void setLoopPlay(boolean isLoopPlay) {
        this.isLoopPlay = isLoopPlay;
    }

    @Override
    public void setResolutions(List<ResourceEntity> resourceEntities, String cover, File cache) {

    }

    @Override
    public int getCurPosition() {
        // Always reports position 0 rather than the real playback position.
        return 0;
    }

    @Override
    public void sendDanMaKu(String danMaKu, int redValue, boolean isPlaying) {

    }

    @Override
    public void receiveIsForbiddenByClickSendDanMuOnFullScreen() {

    }

    @Override
    public void setAdsUrl(String url) {

    }

    @Override
    public void setDanMuPause() {

    }

    @Override
    public void toggleLock() {

    }

    @Override
    public void setControl(boolean isControl) {

    }

    float startX;//用于判断触摸的坐标
    /**
     * When true, setViewShowState returns without hiding anything.
     */
    boolean isControl = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so it goes back to the parent view.
        return false;
    }

    @Override
    public void setDanMuResume() {

    }

    @Override
    public void onSpeedChange(String speed) {

    }

    @Override
    public void receiveLikeDanMuResult(Boolean isLiked) {

    }

    @Override
    public void receiveLikeDanMuState(BaseDanmaku danmaku, boolean isLiked) {

    }

    @Override
    public void resetDanMaKuFile() {

    }

    @Override
    public void setDanMaKuStreamByFile(File danMaKuFile, String danMaKuUrl) {

    }

    @Override
    public void showTryPlayTips(boolean showBuyButton, String firstFrameStr) {

    }

    @Override
    public void setCoverByTips(final String cover, final String tryPlayTipToast, int seconds) {
    }

    @Override
    public void setOpenPauseAdLayout(String adsUrl, int playDuration) {

    }

    @Override
    public void setOtherAdsUrl(String otherAdsUrl, long playDuration) {

    }

    @Override
    public void setPreViewList(String previewImgUrl, List preViewList, int index) {

    }

    @Override
    public void setNextPlayBtnState(boolean playMode, boolean showIcon) {

    }

    @Override
    public void setVideoTitle(String title) {

    }

    @Override
    public void setCollection(boolean isCollect) {

    }

    @Override
    public void setHeaderVodUrl(String videoUrl) {

    }

    @Override
    public void onVideoSpeedPlay(float position, float speedValue, String speedName) {
        // The position argument is used as the speed, and speedValue and speedName are ignored.
        // The value is applied now only while playing; otherwise onPrepared applies it. Because
        // speed is not cleared here, a later prepare applies it again.
        speed = position;
        if (getCurrentState() == CURRENT_STATE_PLAYING) {
            super.onVideoSpeedPlay(position);
        }

    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Ignores which view and visibility were asked for. Any call with a non-null view hides
        // all six base controls, so base attempts to show controls become hides.
        if (view == null || isControl) {
            return;
        }

        mTopContainer.setVisibility(GONE);
        mBottomContainer.setVisibility(GONE);
        mStartButton.setVisibility(GONE);
        mCurrentTimeTextView.setVisibility(GONE);
        mTotalTimeTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);

    }

    @Override
    public void setCover(String videoCover) {

    }

    @Override
    public void setResolution(String url) {

    }

    @Override
    public void onCountDownJump() {
        // Five seconds: 5 * 1000 = 5000 ms.
        setCountDown(5*1000);
    }
    private CountDownTimer countDownTimer;
    /**
     * Cancels and drops the running countdown; safe to call when none exists.
     */
    public void cancelCountDownTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    public void  setCountDown(long countDownTimes){
        // Cancelling first ensures only one countdown updates tvJump at a time.
        cancelCountDownTimer();
        countDownTimer = new CountDownTimer(countDownTimes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are floored, so a tick reporting 4998 ms shows "4s".
                long time = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                tvJump.setText(String.valueOf(time) + "s");
            }

            @Override
            public void onFinish() {
                // Only the countdown text and vJump are hidden; llJump stays visible and
                // clickable.
                tvJump.setVisibility(View.GONE);
                vJump.setVisibility(View.GONE);
            }
        }.start();
    }


    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        hideAllWidget();
        if (isLoopPlay) {
            // The Handler uses the current thread's looper, so the restart runs after this
            // completion callback returns, even with a delay of 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomVideoAdLayoutView.this.startPlayLogic();
                }
            }, 0);

        }
    }


    @Override
    public int getShrinkImageRes() {
        // Returning 0 means no image resource is supplied for shrink or enlarge.
        return 0;
    }

    @Override
    public int getEnlargeImageRes() {
        return 0;
    }

    @Override
    public int getLayoutId() {
            return R.layout.ad_player_view;
    }

    @Override
    public void setIfCurrentIsFullscreen(boolean isFullscreen) {
        super.setIfCurrentIsFullscreen(isFullscreen);
        // Controls the base may show on a fullscreen change are hidden again.
        hideAllWidget();
    }

    @Override
    public boolean getVerticalScreen() {
            // Always false, so the host takes its landscape branches when entering fullscreen.
            return false;
    }
}
