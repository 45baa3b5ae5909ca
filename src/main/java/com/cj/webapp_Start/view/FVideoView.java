/*
 * Plays video in a small floating player built on the custom GSY player and exposes only a minimal
 * control set. A custom start image takes the place of the start button, and it starts hidden
 * along with the close and full-screen icons. Because onInterceptTouchEvent swallows every touch,
 * the host passes tap coordinates to touchIcon, which either runs the icon under the tap or
 * toggles the icons, which hide themselves 3 s later unless playback has ended. Progress ticks
 * apply a pending resume seek, record the current second and release the player after close. The
 * OnPlaying listener is told the playing state at prepare, on each tick, at completion and 500 ms
 * after start taps; most IVideoPlayer methods are empty.
 */
package com.cj.webapp_Start.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cj.module_base.base.BaseApplication;
import com.cj.module_base.bean.PlayAdData;
import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.bean.VideoPlayInfoData;
import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.webapp_Start.video.base.player.video_player.CustomStandardGSYVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoStartClickListener;
import com.jalvivo.mh.webapp_extensions.views.player.VideoScaleView;
import com.jalvivo.mh.webapp_extensions.views.player.custom.ResourceEntity;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import io.flutter.Log;
import io.saas.usyk7v.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import moe.codeest.enviews.ENDownloadView;

public class FVideoView extends CustomStandardGSYVideoPlayer implements IVideoPlayer {

    //返回布局
    private ImageView ivClose;
    //全屏
    private ImageView fullscreen;
    //开始暂停
    private ImageView mivStart;
    /**
     * Set true by onAutoCompletion and back to false on every progress tick; the auto-hide
     * runnable reads it so the controls stay visible once playback has finished.
     */
    private boolean playOver = false;
    /**
     * Set when the close or full-screen icon is tapped with a listener present; while it stays
     * true, every progress tick calls floatRelease again.
     */
    public boolean isClose = false;//是否关闭了播放器
    /**
     * Whole seconds taken from the last progress tick, for example 65400 ms gives 65.
     */
    private long currentPlaySecond;
    //播放监听
    private OnPlaying mOnPlaying;
    //按钮点击
    private OnClickButListener mOnClickButListener;
    /**
     * Pending start position in seconds, applied on the first progress tick and then zeroed so the
     * seek happens only once; 0 means no seek.
     */
    private long initPlaySecond;

    public interface OnPlaying {
        void playing(boolean isPlaying);
    }

    public interface OnClickButListener {
        void onClickClose();//点击返回

        void onClickFull();//点击全屏
    }

    public FVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FVideoView(Context context) {
        super(context);
    }

    public FVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        ivClose = findViewById(R.id.ivClose);
        fullscreen = findViewById(R.id.fullscreen);
        mivStart = findViewById(com.common.use.R.id.start);

        //使用自定义的开始按钮
        setNormalLayoutState();

        // All three controls begin hidden; they appear only through touchIcon or on completion.
        mStartButton.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        fullscreen.setVisibility(View.GONE);
    }


    @Override
    protected void prepareVideo() {
        super.prepareVideo();

        //准备播放的时候进入loding页面
        setViewShowState(mLoadingProgressBar, View.VISIBLE);
        // Only an ENDownloadView has an animation to start; any other progress view is just made
        // visible.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }

        //程序切换到后台
        if (BaseApplication.getInstance().isActivityPaused) {
            onVideoPause();
        }

        //播放监听：准备播放时，需要调用一次
        if (mOnPlaying != null) mOnPlaying.playing(getGSYVideoManager().isPlaying());
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        VideoScaleView.videoPlaySaleType = 1;
        GSYVideoType.setShowType(0);
        return super.setUp(url, cacheWithPlay, title);
    }

    /**
     * 进度时间变化
     *
     * @param progress     进度
     * @param secProgress  缓存进度
     * @param currentTime  当前时间
     * @param totalTime    总时间
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        try {
            // The seek takes milliseconds, so a resume point of 30 s becomes seekTo(30000),
            // followed by start so playback continues from there.
            if (initPlaySecond > 0) {
                getGSYVideoManager().seekTo(initPlaySecond * 1000);
                getGSYVideoManager().start();
                initPlaySecond = 0;
            }

            // Integer division drops the partial second.
            currentPlaySecond = currentTime / 1000;

            //重置标记
            playOver = false;

            //如果点击了关闭按钮，就释放了当前对象
            if (isClose) {
                floatRelease();
            }

            //播放监听
            if (mOnPlaying != null) mOnPlaying.playing(getGSYVideoManager().isPlaying());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放结束
    @Override
    public void onAutoCompletion() {
        // The listener is told the state after super has handled completion, and the controls are
        // forced visible so the user can restart.
        super.onAutoCompletion();

        //播放监听
        if (mOnPlaying != null) mOnPlaying.playing(getGSYVideoManager().isPlaying());

        //播放结束之后显示播放按钮
        if (mStartButton.getVisibility() == View.GONE) {
            mStartButton.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);
        }

        playOver = true;
    }

    /**
     * 操作功能按钮的点击事件
     */
    public void touchIcon(Pair<Float, Float> current) {
        if (current.first >= mStartButton.getLeft() && current.first <= mStartButton.getRight()
                && current.second >= mStartButton.getTop() && current.second <= mStartButton.getBottom()) {
            if (mStartButton.getVisibility() == View.VISIBLE) {
                clickStartIcon();

                //播放监听
                postDelayed(() -> {
                    if (mOnPlaying != null) mOnPlaying.playing(getGSYVideoManager().isPlaying());
                }, 500);
            } else {
                setVisibility();
            }
        } else if (current.first >= ivClose.getLeft() && current.first <= ivClose.getRight()
                && current.second >= ivClose.getTop() && current.second <= ivClose.getBottom()) {
            if (ivClose.getVisibility() == View.VISIBLE) {
                // Without a listener the visible close icon does nothing. isClose is set before
                // the callback so progress ticks arriving during release also call floatRelease.
                if (mOnClickButListener != null) {
                    isClose = true;
                    mOnClickButListener.onClickClose();
                    floatRelease();
                }
            } else {
                setVisibility();
            }
        } else if (current.first >= fullscreen.getLeft() && current.first <= fullscreen.getRight()
                && current.second >= fullscreen.getTop() && current.second <= fullscreen.getBottom()) {
            if (fullscreen.getVisibility() == View.VISIBLE) {
                // Full screen is handled like close: this floating player is released and the
                // listener is expected to show the video elsewhere.
                if (mOnClickButListener != null) {
                    isClose = true;
                    mOnClickButListener.onClickFull();
                    floatRelease();
                }
            } else {
                setVisibility();
            }
        } else {
            setVisibility();
        }
    }

    /**
     * Toggles all three icons together, using the start button's visibility as the state for the
     * group. The pending hide is removed before a new one is posted, so repeated taps restart the
     * 3 s timer instead of stacking several hides.
     */
    private void setVisibility() {
        if (mStartButton.getVisibility() == View.GONE) {
            mStartButton.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);

            //3s自动隐藏
            FVideoView.this.removeCallbacks(runnable);
            FVideoView.this.postDelayed(runnable, 3000);
        } else {
            mStartButton.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            fullscreen.setVisibility(View.GONE);
        }
    }

    /**
     * Runs 3 s after the icons are shown; after completion (playOver) it leaves them visible so
     * the start button stays reachable.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!FVideoView.this.playOver) {
                mStartButton.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
                fullscreen.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hides the icons without removing a pending runnable, which would hide them again later and
     * do nothing else.
     */
    public void setGone() {
        mStartButton.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        fullscreen.setVisibility(View.GONE);
    }

    ////////////////////////////////// 分集 ////////////////////////////////////////

    @Override
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int defaultPosition, String title) {
        return setUp(url, cacheWithPlay, defaultPosition, null, new HashMap<>());
    }

    @Override
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int defaultPosition, boolean nextPlay, String title) {
        // Only the first episode hides all widgets; nextPlay and title are not used.
        if (defaultPosition == 0) {
            System.out.println("VideoPlayerView--setUp");
            hideAllWidget();
        }
        return setUp(url, cacheWithPlay, defaultPosition, null, new HashMap<>());
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int defaultPosition, File cachePath) {
        return setUp(url, cacheWithPlay, defaultPosition, cachePath, new HashMap<>());
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int defaultPosition,
                         File cachePath, Map<String, String> mapHeadData) {
        return setUp(url, cacheWithPlay, defaultPosition, cachePath, mapHeadData, true);
    }

    /**
     * defaultPosition must be a valid index into url, or url.get throws. The title view is updated
     * only when the model has a non-empty title and the layout has a title view.
     */
    protected boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int defaultPosition,
                            File cachePath, Map<String, String> mapHeadData, boolean changeState) {
        mPlayPosition = defaultPosition;
        mMapHeadData = mapHeadData;
        GSYVideoModel gsyVideoModel = url.get(mPlayPosition);
        boolean setUp = setUp(gsyVideoModel.getUrl(), cacheWithPlay, cachePath, gsyVideoModel.getTitle(), changeState);
        if (!TextUtils.isEmpty(gsyVideoModel.getTitle()) && mTitleTextView != null) {
            mTitleTextView.setText(gsyVideoModel.getTitle());
        }
        return setUp;
    }

    @Override
    public boolean isPlaying() {
        return getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    @Override
    public void setVideoStartClick(IVideoStartClickListener videoStartClickListener) {
        //延时获取播放状态
        postDelayed(() -> {
            if (mOnPlaying != null) mOnPlaying.playing(getGSYVideoManager().isPlaying());
        }, 500);
    }

    @Override
    public void setPlayerControllerCallBack(CustomPlayerControllerCallBack callBack) {
    }

    /////////////////////////////////    设置播放状态     /////////////////////////////////

    /**
     * 更新状态播放图标
     */
    @Override
    protected void updateStartImage() {
        // mStartButton and mivStart are the same view once setNormalLayoutState has run, so the
        // type check covers the image being set. Error and all other non-playing states show the
        // start image.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = mivStart;
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.movie_stop);
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.movie_start);
            } else {
                imageView.setImageResource(R.mipmap.movie_start);
            }
        }
    }

    /**
     * 正常
     */
    private void setNormalLayoutState() {
        mivStart.setVisibility(View.VISIBLE);
        mStartButton = mivStart;

        if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            mivStart.setImageResource(R.mipmap.movie_stop);
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
            mivStart.setImageResource(R.mipmap.movie_start);
        } else {
            mivStart.setImageResource(R.mipmap.movie_start);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        // Shows the stop icon during playback.
        super.changeUiToPlayingShow();
        if (mStartButton instanceof ImageView) {
            mivStart.setImageResource(R.mipmap.movie_stop);
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        // Shows the start icon after pausing.
        super.changeUiToPauseShow();
        if (mStartButton instanceof ImageView) {
            mivStart.setImageResource(R.mipmap.movie_start);
        }
    }

    @Override
    public void changeTextureViewShowType() {}

    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.full_screen;
    }

    @Override
    public int getShrinkImageRes() {
        return R.mipmap.full_screen;
    }

    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by super.init; it must contain ivClose, fullscreen and the start view
        // looked up in init.
        return R.layout.view_float_video;
    }

    /**
     * Takes seconds; the seek happens on the next progress tick, which needs playback to be
     * running.
     */
    public void setInitPlaySecond(long initPlaySecond) {
        this.initPlaySecond = initPlaySecond;
    }

    /**
     * Seconds as of the last progress tick, not the live player position.
     */
    public long getCurrentPlaySecond() {
        return currentPlaySecond;
    }

    @Override
    public boolean isPlayerFullScreen() {
        return false;
    }


    @Override
    public CustomStandardGSYVideoPlayer provideView() {
        return null;
    }

    @Override
    public void setLogo(String url) {
    }

    @Override
    public void setOpenPauseAdLayout(String url, int couldSkipTime) {
    }

    @Override
    public void onFullScreen(VideoPlayInfoData detailInfo, boolean isOpenPlay, boolean isFullScreen) {
    }

    @Override
    public void onSpeedChange(String speed) {
    }

    @Override
    public void onClickUiToggle() {
    }

    @Override
    public void quiteFullScreen() {
    }

    @Override
    public void onChangeShowType(int type) {
    }

    @Override
    public void onVideoSpeedPlay(float quickSpeed, float normalSpeed, String quickStr) {
    }

    @Override
    public void setControl(boolean isOpen) {
    }

    @Override
    public void onNetWorkError() {
    }

    @Override
    public void receiveIsForbiddenByClickSendDanMuOnFullScreen() {
    }

    @Override
    public void receiveLikeDanMuResult(Boolean isLike) {
    }

    @Override
    public void receiveLikeDanMuState(BaseDanmaku danmaku, boolean isLike) {
    }

    @Override
    public void onGetHasCollect(boolean hasCollect) {
    }

    @Override
    public void setCollection(boolean isCollection) {
    }

    @Override
    public void sendDanMaKu(String content, int textColor) {
    }

    @Override
    public void onGetHasLike(boolean hasLike) {
    }

    @Override
    public void onGetRecommendList(List list, String liveUrl) {
    }

    @Override
    public void onGetUserInfo(VideoUserInfo vuInfo) {
    }

    @Override
    public void onGetHasAttent(boolean hasAttention) {
    }

    @Override
    public void setDanMuTextSize(int textDp) {
    }

    @Override
    public void setDanMuTextAlpha(int alpha) {
    }

    @Override
    public void setDanMuSpeed(int danMuSpeed) {
    }

    @Override
    public void setDanMuShowSpace(int danMuSpace) {
    }

    @Override
    public void picAdLogic(PlayAdData AdData, List<GSYVideoModel> videoModel) {
    }

    @Override
    public void setVideoTitle(String title) {
    }

    @Override
    public void setDanMuPause() {
    }

    @Override
    public void setDanMuResume() {
    }

    @Override
    public void onAppForGround() {
    }

    @Override
    public void resetDanMaKuFile() {
    }

    @Override
    public void setResolutions(List<ResourceEntity> videoSourceList, String definition, File localfile) {
    }

    @Override
    public void setResolution(String definition) {
    }

    @Override
    public void onGetVideoInfo(boolean result, String msg, VideoPlayInfoData detailInfo) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    public void setDanMaKuStreamByFile(File danMaKuFile, String danMuContent) {
    }

    @Override
    public void setDanMuBlackUser(int user_id) {
    }

    @Override
    public void removeDanMuBlackUser(int user_id) {
    }

    @Override
    public void setDanMuBlackUserListData(ArrayList<ShieldUserData> shieldUserDataList) {
    }

    public void setOnClickButListener(OnClickButListener onClickButListener) {
        this.mOnClickButListener = onClickButListener;
    }

    public void setOnPlaying(OnPlaying onPlaying) {
        this.mOnPlaying = onPlaying;
    }

    /**
     * The work is posted to the UI thread queue, so it runs after the current callback returns, in
     * order: reset, pause, release, then stop the progress timer. The try only catches failures of
     * post itself, not of the posted steps.
     */
    public void floatRelease() {
        try {
            post(() -> {
                Log.i("floatRelease", "浮框销毁视频播放");
                onVideoReset();
                onVideoPause();
                releaseVideos();
                cancelProgressTimer();
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setIsLocal(boolean isLocal) { }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (BaseApplication.getInstance().isActivityPaused) {
            onVideoPause();
        } else {
            onVideoResume();
        }
    }

    public void unRegisterReceiver() { }

    @Override
    public void showTryPlayTips(boolean isShow) { }

    @Override
    public void showRePlay() { }

    @Override
    public void setNextPlayBtnState(boolean isLastEpisode, boolean isSingleVideo) { }

    /**
     * start() 播放事件点击监听
     *
     * @param onClickListener 播放事件监听
     */
    @Override
    public void startClick(OnClickListener onClickListener) {}
}
