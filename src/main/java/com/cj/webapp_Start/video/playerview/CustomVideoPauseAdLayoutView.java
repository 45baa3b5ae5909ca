/*
 * A minimal video player view for a pause-ad slot, built on the pause-ad GSY player and inflated
 * from ad_pause_player_view. Every control widget is hidden at init. The base UI state changes
 * (normal, error, fullscreen, completion, double tap, start click) all end by hiding the widgets
 * again, so only the video surface stays visible. A speed request is applied at once while
 * playing, and is also held in speed so onPrepared can apply it after the next preparation. With
 * loop play on, completion restarts playback through startPlayLogic. Most IVideoPauseAdPlayer
 * members are empty or return fixed defaults (0, false or null).
 */
package com.cj.webapp_Start.video.playerview;

import android.content.Context;
import android.media.AudioManager;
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
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.webapp_Start.video.base.player.pause_ad_player.CustomPauseAdStandardGSYVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoPauseAdPlayer;
import com.jalvivo.mh.webapp_extensions.views.SeekOrBackButton;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerControllerCallBack;
import com.jalvivo.mh.webapp_extensions.views.player.VideoScaleView;
import com.jalvivo.mh.webapp_extensions.views.player.custom.PlayerStatesListener;
import com.jalvivo.mh.webapp_extensions.views.player.custom.ResourceEntity;
import com.jalvivo.mh.webapps.utils.Logger;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import io.saas.usyk7v.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class CustomVideoPauseAdLayoutView  extends CustomPauseAdStandardGSYVideoPlayer implements IVideoPauseAdPlayer {
    PlayerControllerCallBack playerControllerCallBack;
    float startX;
    /**
     * Never set to true in this class, so setViewShowState always takes its hiding branch.
     */
    boolean isControl = false ;

    /**
     * Pending playback speed, where 0 means none. onVideoSpeedPlay always stores the value, even
     * when it applies it at once, so a 1.5 set while playing is applied again at the next
     * onPrepared, which then resets the field to 0.
     */
    float speed = 0 ;
    // 单视频循环播放
    private boolean isLoopPlay ;
    public CustomVideoPauseAdLayoutView(Context context) {
        super(context);
    }

    public void setPlayerControllerCallBack(PlayerControllerCallBack playerControllerCallBack) {
        this.playerControllerCallBack = playerControllerCallBack;
    }

    @Override
    public void changeTextureViewShowType() {
        super.changeTextureViewShowType();
    }

    /**
     * Applies the held speed after preparation, then clears it to 0 so it is applied only once per
     * request.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        if( speed != 0 ){
            super.onVideoSpeedPlay(speed);
            speed = 0 ;
        }
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
    }

    /**
     * Hides the start button instead of swapping its icon, and only when the button is an
     * ImageView.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton != null && (mStartButton instanceof ImageView)) {
            mStartButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
    }

    /**
     * initView uses fields the superclass sets up, such as mLoadingProgressBar, so super.init must
     * run first.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }
    RelativeLayout mSurface ;
    ImageView ivSetting ;
    ImageView fullScreen2 ;
    /**
     * Binds the time texts, seek bar and extra buttons from the layout and hides all of them.
     * Every id must exist in ad_pause_player_view with a matching view type, or the casts or the
     * setVisibility calls throw.
     */
    private void initView() {
        mCurrentTimeTextView = ((TextView) findViewById(io.saas.usyk7v.R.id.current_time));
        mTotalTimeTextView = ((TextView) findViewById(io.saas.usyk7v.R.id.total_time));
        mProgressBar = ((SeekBar) findViewById(io.saas.usyk7v.R.id.progress_time));
        ivSetting = ((ImageView) findViewById(io.saas.usyk7v.R.id.iv_player_setting));
        ivLogo = findViewById(io.saas.usyk7v.R.id.iv_play_logo);
        rlRootTop = findViewById(io.saas.usyk7v.R.id.layout_root_top);
        ivFullScreen = findViewById(io.saas.usyk7v.R.id.fullscreen);
        llError = findViewById(io.saas.usyk7v.R.id.ll_player_error);
        tvError = findViewById(io.saas.usyk7v.R.id.tv_player_error_re_try);
        fullScreen2 = findViewById(io.saas.usyk7v.R.id.fullscreen_2);
        mSurface = (RelativeLayout) findViewById(R.id.surface_container);
        ivSeekTo = (SeekOrBackButton) findViewById(R.id.iv_player_seek_to);
        ivBackTo = (SeekOrBackButton) findViewById(R.id.iv_player_back_to);
        // 初始状态不显示
        mLoadingProgressBar.setVisibility(View.GONE);
        ivSetting.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        rlRootTop.setVisibility(View.GONE);
        ivFullScreen.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        fullScreen2.setVisibility(View.GONE);
        ivSeekTo.setVisibility(View.GONE);
        ivBackTo.setVisibility(View.GONE);
        mCurrentTimeTextView.setVisibility(View.GONE);
        mTotalTimeTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }


    // 设置全屏
    @Override
    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        super.setIfCurrentIsFullscreen(fullscreen);
        hideAllWidget();
    }

    /**
     * The volume and soundGainType arguments are ignored. The speed is applied now only in the
     * PLAYING state, and otherwise waits in speed until onPrepared.
     */
    @Override
    public void onVideoSpeedPlay(float speedPlay, float volume, String soundGainType) {
        speed = speedPlay;
        if(getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING){
            super.onVideoSpeedPlay(speedPlay);

        }

    }

    ImageView ivLogo ;
    RelativeLayout rlRootTop ;
    ImageView ivFullScreen ;
    LinearLayout llError ;
    TextView tvError ;
    @Override
    protected void touchSurfaceDown(float x, float y) {
        Logger.i("touchSurfaceDown:"+x );
        startX = x ;
    }





    /**
     * Adds the time texts and seek bar to what the base hides, since the base call may not cover
     * these fields bound in initView.
     */
    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        mCurrentTimeTextView.setVisibility(View.GONE);
        mTotalTimeTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
    }

    /**
     * The view and visibility arguments are ignored. Any non-null view hides the containers and
     * controls, so a base request to show a widget still ends with it GONE, while a null view
     * changes nothing.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view != null && !isControl) {
            mTopContainer.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.GONE);
            mStartButton.setVisibility(View.GONE);
            mCurrentTimeTextView.setVisibility(View.GONE);
            mTotalTimeTextView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * When loop play is on, the restart is posted to a Handler bound to the calling thread's
     * Looper. Even with delay 0, it runs after this completion callback has returned instead of
     * inside it.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        hideAllWidget();
        if(isLoopPlay){
            Handler handler = new Handler();

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    IntoAdNormal();
                }
            };
            long delay = 0;
            handler.postDelayed(r, delay);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        hideAllWidget();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        hideAllWidget();
    }

    @Override
    protected void touchDoubleUp() {
        hideAllWidget();
    }

    /**
     * Starts playback again from the start through the base start logic.
     */
    private void IntoAdNormal() {
        startPlayLogic();
    }
    /**
     * Both assignments are static, so they also affect other players in the process, and they must
     * be set before super.setUp runs.
     */
    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {

        // 通用视频铺满
        VideoScaleView.videoPlaySaleType = 1 ;
        GSYVideoType.setShowType(0);
        return super.setUp(url, cacheWithPlay, title);
    }







    /**
     * Reports the system music stream level as a fraction of its maximum, for example 7 of 15
     * gives about 0.47, not a volume of this player alone.
     */
    @Override
    public float getVolume() {
        return (float)mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /(float)mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets the system music stream rather than the player. On sets half the maximum with integer
     * division (15 gives 7), off sets the stream minimum, and flag 0 shows no volume UI.
     */
    public void setVolume(boolean on) {
        if (mAudioManager != null) {
            int current = on ? (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2) :
                    mAudioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        }
    }

    /**
     * Only the PLAYING state counts, so paused, buffering or preparing all return false.
     */
    @Override
    public boolean isPlaying() {
        return  getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING ;
    }

    /**
     * The given listener is ignored; the call only hides the widgets.
     */
    @Override
    public void startClick(View.OnClickListener startClickBack) {
        hideAllWidget();
    }

    /**
     * Read in onAutoCompletion to decide whether to restart.
     */
    @Override
    public void setLoopPlay(boolean loopPlay) {
        isLoopPlay = loopPlay ;
    }

    @Override
    public void setCoverByTips(String coverTips, String bgUrl, int type) {

    }

    @Override
    public void showTryPlayTips(boolean showTryPlay, String url) {

    }



    @Override
    public void clarityOnClickBack(int index) {

    }

    @Override
    public void speedOnClickBack() {

    }

    @Override
    public void showRePlay() {

    }

    /**
     * Must contain every id that initView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.ad_pause_player_view ;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {

    }

    @Override
    protected void touchSurfaceUp() {

    }

    /**
     * Returns false without calling super, so this view consumes no touches and the base gesture
     * handling never runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        return false;
    }


    @Override
    public void receiveLikeDanMuResult(Boolean danmu) {

    }

    @Override
    public void receiveIsForbiddenByClickSendDanMuOnFullScreen() {

    }

    @Override
    public void resetDanMaKuFile() {

    }

    @Override
    public void setDanMaKuStreamByFile(File file, String sourceParser) {

    }

    @Override
    public void sendDanMaKu(String sendDanMuContent, int likeCount, boolean loginState) {

    }

    @Override
    public void setDanMuResume() {

    }

    @Override
    public void setDanMuPause() {

    }

    @Override
    public void setDanMuTextSize(int t) {

    }

    @Override
    public void setDanMuTextAlpha(int t) {

    }

    @Override
    public void setDanMuSpeed(int t) {

    }

    @Override
    public void setDanMuShowSpace(int t) {

    }

    @Override
    public void receiveLikeDanMuState(BaseDanmaku baseDanmaku, boolean like) {

    }

    @Override
    public void setDanMuBlackUser(int userId) {

    }

    @Override
    public void setDanMuBlackUserListData(ArrayList<ShieldUserData> danMuBlackUserList) {

    }

    @Override
    public void removeDanMuBlackUser(int blackUserId) {

    }



    @Override
    public void setControl(boolean control) {

    }

    @Override
    public void onAppForGround() {

    }

    /**
     * Always reports position 0, whatever the playback position is.
     */
    @Override
    public int getCurPosition() {
        return 0;
    }

    /**
     * Returns false without setting up anything; only the single-url setUp prepares playback.
     */
    @Override
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int index, String title) {
        return false;
    }

    @Override
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int index, boolean saveState, String title) {
        return false;
    }


    @Override
    public void setPlayerControllerCallBack(CustomPlayerControllerCallBack playerControllerCallBack) {

    }

    @Override
    public void setResolution(String resolution) {

    }

    @Override
    public void toggleLock() {

    }

    @Override
    public boolean getVerticalScreen() {
        return false;
    }

    SeekOrBackButton ivSeekTo ;
    SeekOrBackButton ivBackTo ;
    @Override
    public void onChangeShowType(int showType) {

    }

    @Override
    public void onGetUserInfo(VideoUserInfo userInfo) {

    }

    @Override
    public void onGetVideoInfo(String requestUrl, int userId, String likeType, boolean isCollection) {

    }



    @Override
    public void setCollection(boolean isCollection) {

    }


    // 设置片头地址
    @Override
    public void setHeaderVodUrl(String requestUrl) {

    }

    /**
     * Returns null, so callers of provideView get no view from this player.
     */
    @Override
    public CustomPauseAdStandardGSYVideoPlayer provideView() {
        return null;
    }



    @Override
    public void setStatusListener(PlayerStatesListener playerStatesListener) {

    }



    @Override
    public void setNextPlayBtnState(boolean show, boolean enable) {


    }

    @Override
    public void quiteFullScreen() {

    }

    public void onFullScreen() {

    }

    @Override
    public void setOpenPauseAdLayout(String resolution, int choiceResolution) {

    }


    /**
     * Returns 0 instead of a drawable id, as does getShrinkImageRes.
     */
    @Override
    public int getEnlargeImageRes() {
        return 0;
    }

    @Override
    public int getShrinkImageRes() {
        return 0;
    }

    @Override
    public void setOtherAdsUrl(String logo, long headerId) {

    }
    @Override
    public void setCover(String logo) {

    }

    @Override
    public void setLogo(String logo) {

    }

    @Override
    public void setVideoTitle(String title) {

    }

    @Override
    public void setAdsUrl(String logo) {

    }

    @Override
    public void setPreViewList(String url, List cslist, int modelId) {

    }

    @Override
    public void onSpeedChange(String str) {

    }

    @Override
    public void onFullScreen(int requestUrl, boolean isShow, Float btnMargin, boolean isNextBtn, boolean isAdBtn, boolean isShouldBack) {

    }
    @Override
    public void setResolutions(List<ResourceEntity> list, String current, File cacheFile) {

    }


}
