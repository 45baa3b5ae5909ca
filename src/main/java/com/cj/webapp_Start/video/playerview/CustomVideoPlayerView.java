/*
 * Implements IVideoPlayer on the app's GSY-based player, so the native view drives one object for
 * playback, ads and danmaku. Commands arrive through the interface methods, and events leave
 * through controllerCallBack. setPlayerControllerCallBack must set it before state reports, ad
 * controls and most button taps do anything. A playlist is kept as a copy in videoModels, with
 * GSY's mPlayPosition as its index. When a list is set up at 0 with more than one entry, entry 0
 * is treated as the head ad, and playNext, reached from onAutoCompletion or the ad's countdown,
 * moves past it. Danmaku pause and resume with the video in setStateAndUi, also only once a
 * callback is set.
 */
package com.cj.webapp_Start.video.playerview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.module_base.bean.PlayAdData;
import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.bean.VideoPlayInfoData;
import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.webapp_Start.video.view.EditDanmakuLayoutDialog;
import com.cj.webapp_Start.video.view.VideoPlayerPauseAdLayout;
import com.cj.webapp_Start.video.view.VideoPlayerStartAdLayout;
import com.cj.webapp_Start.video.base.manager.video_player_manager.VideoDanMuManager;
import com.cj.webapp_Start.video.base.player.video_player.CustomStandardGSYVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoStartClickListener;
import com.cj.webappStart.databinding.VideoClickDanmakuTipsLayoutBinding;
import com.jalvivo.mh.webapp_extensions.views.player.custom.ResourceEntity;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import io.saas.usyk7v.R;

/**
 * The long-video player of the "cj-player" native view (custom_view_video): plays a playlist
 * (an ad first, when there is one), shows title, resolution, speed and the try-play bar, runs the
 * danmaku layer through VideoDanMuManager, and reports what happens and what is tapped to the
 * native view through CustomPlayerControllerCallBack.
 */
public class CustomVideoPlayerView extends CustomStandardGSYVideoPlayer implements IVideoPlayer {
    /**
     * Used only to request the screen orientation when entering or leaving full screen.
     */
    private final Activity activity;
    private VideoDanMuManager danMuManager;
    private CustomPlayerControllerCallBack controllerCallBack;
    private VideoUserInfo videoUserInfo;
    private EditDanmakuLayoutDialog editDanmakuDialog;
    private VideoClickDanmakuTipsLayoutBinding danMuTips;
    private VideoPlayerPauseAdLayout pauseAdLayout;
    /**
     * True while the head ad, whether video or picture, is showing; playNext clears it and reports
     * the end of the ad.
     */
    private boolean adPlaying;
    /** How long a picture pre-roll ad shows. */
    private static final long PIC_AD_MILLIS = 5_000;
    /** The pre-roll ad's controls (countdown, skip, see more) over the ad while it plays. */
    private VideoPlayerStartAdLayout startAdLayout;
    private IVideoStartClickListener videoStartClickListener;
    private View.OnClickListener startClickListener;
    /**
     * A copy of the caller's list, so later changes to the caller's list do not affect playback;
     * mPlayPosition indexes into it.
     */
    private List<GSYVideoModel> videoModels = new ArrayList<>();
    /**
     * Blocked senders, kept so that a danmaku file loaded later is filtered by the same list.
     */
    private ArrayList<ShieldUserData> shieldUsers = new ArrayList<>();
    private boolean isLocal;
    private boolean controlEnabled = true;
    /**
     * Cleared by each setUp and set on the first playing state, so onVideoStartPlay fires once per
     * source and only a change from pause to playing counts as a resume.
     */
    private boolean started;

    public CustomVideoPlayerView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        danMuManager = new VideoDanMuManager(context, this);
        danMuManager.initDanMuView();
        danMuManager.initDanMuSetting();
        danMuManager.setDanMuCallBack(false, findViewById(R.id.iv_danmaku_on_off), findViewById(R.id.iv_danmaku_on_off_vertical),
                findViewById(R.id.iv_danmaku_setting), findViewById(R.id.tv_send_danmaku));
        // Controls that report to the native view or seek. An id absent from the inflated layout
        // is skipped by the null check below.
        int[] clickable = {R.id.back, R.id.fullscreen, R.id.fullscreenH, R.id.next, R.id.select, R.id.codes, R.id.llSpeed, R.id.moreFunction,
                R.id.tv_send_danmaku, R.id.iv_danmaku_setting, R.id.iv_danmaku_on_off, R.id.iv_danmaku_on_off_vertical, R.id.share_white,
                R.id.like_white, R.id.tvTryBuy, R.id.tv_try_play_tips_btn, R.id.ivSpeedLeft, R.id.ivSpeedRight, R.id.ivBack10, R.id.ivBack10v,
                R.id.ivLast10, R.id.ivLast10v, R.id.ll_short_user_attent_layout};
        for (int id : clickable) {
            View view = findViewById(id);
            if (view != null) view.setOnClickListener(this);
        }
        // The cast selects GSY's listener overload for the lambda. Positions go out in whole
        // seconds, so 83,500 ms is sent as 83.
        setGSYVideoProgressListener((GSYVideoProgressListener) (progress, secProgress, currentPosition, duration) -> {
            if (controllerCallBack != null) controllerCallBack.onPlayUpdateProgress(String.valueOf(progress), currentPosition / 1000, duration / 1000);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_view_video;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        CustomPlayerControllerCallBack cb = controllerCallBack;
        // The start button is handled before the callback check. Both listeners hear the tap first
        // and read the state from before GSY plays or pauses.
        if (v == mStartButton) {
            if (videoStartClickListener != null) videoStartClickListener.onVideoStartClick(getCurrentState());
            if (startClickListener != null) startClickListener.onClick(v);
            super.onClick(v);
            return;
        }
        // Without a callback every other tap is ignored, including the danmaku toggle and the
        // 10-second seeks.
        if (cb == null) return;
        if (id == R.id.back) cb.onBackClick(isIfCurrentIsFullscreen());
        else if (id == R.id.fullscreen || id == R.id.fullscreenH) cb.onCLickFull(isIfCurrentIsFullscreen());
        else if (id == R.id.next) cb.onClickPlayNext();
        else if (id == R.id.select) cb.showVideoEpisodeList();
        else if (id == R.id.codes) cb.showResolutionList();
        else if (id == R.id.llSpeed) cb.showSpeedList();
        else if (id == R.id.moreFunction) cb.showSetting();
        else if (id == R.id.tv_send_danmaku) cb.clickSendDanMuOnFullScreen();
        else if (id == R.id.iv_danmaku_setting) cb.showDanMuSettingView(0, 0, 0, 0);
        else if (id == R.id.iv_danmaku_on_off || id == R.id.iv_danmaku_on_off_vertical) {
            // The toggle flips the manager's flag, and the tapped icon's selected look follows the
            // new value.
            danMuManager.setIsDanmakuShow(!danMuManager.isDanmakuShow());
            v.setSelected(danMuManager.isDanmakuShow());
        } else if (id == R.id.share_white) cb.onCLickShare();
        else if (id == R.id.like_white) cb.onClickShortLike();
        else if (id == R.id.tvTryBuy || id == R.id.tv_try_play_tips_btn) cb.openVip();
        else if (id == R.id.ivSpeedLeft) cb.speedToLeft();
        else if (id == R.id.ivSpeedRight) cb.speedToRight();
        else if (id == R.id.ivBack10 || id == R.id.ivBack10v) seekTo(Math.max(0, getCurrentPositionWhenPlaying() - 10_000L));
        else if (id == R.id.ivLast10 || id == R.id.ivLast10v) seekTo(Math.min(getDuration(), getCurrentPositionWhenPlaying() + 10_000L));
        else if (id == R.id.ll_short_user_attent_layout) cb.onClickUpUserAttent();
    }

    /** Reports play, pause, resume, error and the end to the native view as the state changes; a pause asks for the pause ad. */
    @Override
    public void setStateAndUi(int state) {
        // Read before super changes it, so a state that is set again (previous == state) sends no
        // second report.
        int previous = getCurrentState();
        super.setStateAndUi(state);
        // The state and the UI still change without a callback; only the reports are skipped.
        if (controllerCallBack == null || previous == state) return;
        if (state == CURRENT_STATE_PLAYING) {
            // A video head ad's countdown starts from its duration once the ad reaches the playing
            // state.
            if (adPlaying && startAdLayout != null) startAdLayout.setCountDown(getDuration());
            if (!started) {
                started = true;
                controllerCallBack.onVideoStartPlay();
            } else if (previous == CURRENT_STATE_PAUSE) {
                controllerCallBack.onVideoPlayResume();
            }
            danMuManager.danmakuOnResume();
            // A pause ad left over from the last pause is hidden as soon as playback goes on.
            if (pauseAdLayout != null) pauseAdLayout.setViewGone();
        } else if (state == CURRENT_STATE_PAUSE) {
            controllerCallBack.onVideoPlayPause();
            danMuManager.danmakuOnPause();
            controllerCallBack.onVideoPauseGetAd();
        } else if (state == CURRENT_STATE_ERROR) {
            controllerCallBack.onVideoPlayError();
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            controllerCallBack.onVideoPlayComplete();
        }
    }

    /** The start button shows pause while playing and play otherwise. */
    @Override
    protected void updateStartImage() {
        // Only an image start button changes. Any state other than playing, such as error or
        // complete, shows the play image.
        if (mStartButton instanceof ImageView) ((ImageView) mStartButton).setImageResource(getCurrentState() == CURRENT_STATE_PLAYING ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }

    /** Plays the source again after an error. */
    public void rePlayByError() {
        // The reset comes first so that startPlayLogic begins from a fresh player. A source
        // blocked by setCanPlay stays blocked.
        onVideoReset();
        startPlayLogic();
    }

    @Override
    public CustomStandardGSYVideoPlayer provideView() {
        return this;
    }

    /** The flag is GSY's cacheWithPlay, as every caller passes it (an ad's ".mp4" plays uncached). The bar keeps the title setVideoTitle gave. */
    @Override
    public boolean setUp(String url, boolean isLooping, String title) {
        // started is cleared so that the new source reports onVideoStartPlay again.
        started = false;
        return super.setUp(url, isLooping, title);
    }

    @Override
    public boolean setUp(List<GSYVideoModel> videoModelList, boolean isLooping, int currentSource, String videoTitle) {
        // The four-argument form takes isLocal from the last setIsLocal call.
        return setUp(videoModelList, isLooping, currentSource, isLocal, videoTitle);
    }

    /** Plays videoModelList[currentSource] (isLooping: cacheWithPlay, as above; callers hand the episode id as videoTitle, so the bar keeps its title); playNext moves on through the list, cached. */
    @Override
    public boolean setUp(List<GSYVideoModel> videoModelList, boolean isLooping, int currentSource, boolean isLocal, String videoTitle) {
        // currentSource must be a valid index, because get() below throws for an empty list or an
        // index past the end.
        videoModels = new ArrayList<>(videoModelList);
        mPlayPosition = currentSource;
        started = false;
        // a list that starts before its last source opens with the pre-roll ad
        adPlaying = currentSource == 0 && videoModels.size() > 1;
        // For [ad, episode] set up at 0, the ad controls show and the ad plays. Set up at 1, the
        // episode plays with no ad.
        if (adPlaying) showStartAd(null);
        // GSY receives only the entry's url, and the title it gets is videoTitle rather than the
        // entry's own title.
        return super.setUp(videoModels.get(currentSource).getUrl(), isLooping, videoTitle);
    }

    /** The start-ad controls over the head ad; onPicOver is what a picture ad's countdown ends into. */
    private void showStartAd(VideoPlayerStartAdLayout.OnAdPicOver onPicOver) {
        // Without a callback, no ad controls appear and onAdStartPlay is not sent, though
        // adPlaying stays as it was set.
        if (controllerCallBack == null) return;
        controllerCallBack.onAdStartPlay();
        // The controls are created once and reused for later ads. Their taps go to the callback
        // that was set when they were created.
        if (startAdLayout == null) {
            startAdLayout = new VideoPlayerStartAdLayout(getContext());
            addView(startAdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            startAdLayout.setOnClick(controllerCallBack);
        }
        // null for a video ad, which ends through onAutoCompletion; a picture ad passes playNext
        // instead.
        startAdLayout.setOnAdPicOver(onPicOver);
        startAdLayout.setFirstCountDown();
        startAdLayout.setViewVisible();
    }

    /** The pre-roll ad at the head of a list ends into the next source, as GSY's list player does. */
    @Override
    public void onAutoCompletion() {
        // Moves on only while the finished source is still the list's current entry and another
        // entry follows. For [ad, episode] ending at 0, it plays the episode. At the last entry,
        // GSY's normal completion runs.
        if (mPlayPosition >= 0 && mPlayPosition + 1 < videoModels.size() && videoModels.get(mPlayPosition).getUrl().equals(mOriginUrl)) {
            playNext();
            return;
        }
        super.onAutoCompletion();
    }

    /** The next source of the list; the head ad, played out, skipped or its picture over, ends here. */
    @Override
    public boolean playNext() {
        // At the last entry it returns false before it touches the ad flag or the position.
        if (mPlayPosition + 1 >= videoModels.size()) return false;
        if (adPlaying) {
            adPlaying = false;
            if (controllerCallBack != null) controllerCallBack.onAdEndPlay();
            if (startAdLayout != null) {
                startAdLayout.cancelCountDownTimer();
                startAdLayout.setViewGone();
            }
        }
        mPlayPosition++;
        // Later entries always play with cacheWithPlay set to true and under the entry's own
        // title.
        super.setUp(videoModels.get(mPlayPosition).getUrl(), true, videoModels.get(mPlayPosition).getTitle());
        // setUp only loads the source; this call starts it, through the canPlay gate.
        startPlayLogic();
        return true;
    }

    /** A picture ad shows under the start-ad controls for PIC_AD_MILLIS; the playlist after it plays when it is over or skipped. */
    @Override
    public void picAdLogic(PlayAdData playAdData, List<GSYVideoModel> videoList) {
        // Entry 0 stands for the picture and is never set up, and playNext starts entry 1, so a
        // list of fewer than two entries is ignored.
        if (videoList.size() < 2) return;
        videoModels = new ArrayList<>(videoList);
        mPlayPosition = 0;
        adPlaying = true;
        showStartAd(this::playNext);
        if (startAdLayout != null) startAdLayout.setCountDown(PIC_AD_MILLIS, true, playAdData);
    }

    @Override
    public void onChangeShowType(int mScale) {
        // The show type is GSY's global setting, so other players that read it are affected too.
        // Only this player's texture is laid out again here.
        GSYVideoType.setShowType(mScale);
        changeTextureViewShowType();
    }

    /** The pause ad (type 1 picture, 2 video) over the paused video; a tap on it goes to the ad. */
    @Override
    public void setOpenPauseAdLayout(String pauseAdImgUrl, int pauseAdImgShowTime) {
        // The pause ad layer is added once over the player and then reused; later calls only
        // change its content.
        if (pauseAdLayout == null) {
            pauseAdLayout = new VideoPlayerPauseAdLayout(getContext());
            addView(pauseAdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pauseAdLayout.setOnCustomTouchListener(new VideoPlayerPauseAdLayout.OnCustomTouchListener() {
                @Override
                public void onPauseAdClick() {
                    controllerCallBack.onVideoPauseAdClick();
                }

                @Override
                public void onDoubleClick() {
                    // A double tap resumes the video, and the resulting playing state then hides
                    // this layer.
                    onVideoResume();
                }
            });
        }
        // Sized from the player's current width and height, which are 0 before the first layout.
        pauseAdLayout.setRes(pauseAdImgUrl, pauseAdImgShowTime, getWidth(), getHeight());
    }

    @Override
    public void onFullScreen(VideoPlayInfoData playInfo, boolean mIsRegisterCommentList, boolean mIsWatchingList) {
        setIfCurrentIsFullscreen(true);
        // Portrait videos stay portrait in full screen. Every other case goes landscape, including
        // a null info.
        activity.setRequestedOrientation(playInfo != null && playInfo.isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void quiteFullScreen() {
        setIfCurrentIsFullscreen(false);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean isPlayerFullScreen() {
        return isIfCurrentIsFullscreen();
    }

    @Override
    public void showRePlay() {
        // Forcing the ended state shows GSY's replay UI. When a callback is set and the previous
        // state was different, it also reports onVideoPlayComplete.
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public void resetDanMaKuFile() {
        danMuManager.releaseDanmaku(this);
    }

    @Override
    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /** Loads the episode's danmaku file and starts it at startDanMuTime (seconds). */
    @Override
    public void setDanMaKuStreamByFile(File file, String startDanMuTime) {
        try {
            // startDanMuTime is a number of seconds given as text, so "90" starts the danmaku at
            // 90,000 ms. Text that is not a number passes -1 instead.
            danMuManager.setDanmakuStartSeekPosition(Long.parseLong(startDanMuTime) * 1000);
        } catch (NumberFormatException e) {
            danMuManager.setDanmakuStartSeekPosition(-1);
        }
        // The blocked users are passed along so that the new file is filtered like the old one.
        danMuManager.setDanMaKuFile(file, shieldUsers);
    }

    @Override
    public void setResolution(String resolution) {
        TextView codes = findViewById(R.id.codes);
        if (codes != null) codes.setText(resolution);
    }

    @Override
    public void setResolutions(List<ResourceEntity> resolutions, String currentResolution, File cachePath) {
        setResolution(currentResolution);
    }

    @Override
    public void setDanMuTextSize(int danMuTextSize) {
        danMuManager.setDanMuTextSize(danMuTextSize);
    }

    @Override
    public void setDanMuTextAlpha(int alpha) {
        danMuManager.setDanMuTextAlpha(alpha);
    }

    @Override
    public void setDanMuSpeed(int speed) {
        danMuManager.setDanMuSpeed(speed);
    }

    @Override
    public void setDanMuShowSpace(int space) {
        danMuManager.setDanMuShowSpace(space);
    }

    @Override
    public void setDanMuResume() {
        danMuManager.danmakuOnResume();
    }

    @Override
    public void setDanMuPause() {
        danMuManager.danmakuOnPause();
    }

    @Override
    public void setDanMuBlackUser(int danmu_send_user_id) {
        danMuManager.setUserIdBlackList(danmu_send_user_id);
    }

    @Override
    public void setDanMuBlackUserListData(ArrayList<ShieldUserData> userInfo) {
        // null becomes an empty list, so later danmaku files always receive a list.
        shieldUsers = userInfo == null ? new ArrayList<>() : userInfo;
        danMuManager.handleDanMuBlackList(shieldUsers);
    }

    @Override
    public void removeDanMuBlackUser(int danmu_send_user_id) {
        danMuManager.removeDanMuBlackUser(danmu_send_user_id);
    }

    @Override
    public void sendDanMaKu(String text, int danMuColor) {
        danMuManager.addDanMaKus(text, 0, false, true);
    }

    @Override
    public void setCollection(boolean isCollection) {
        onGetHasCollect(isCollection);
    }

    @Override
    public void onGetHasCollect(boolean b) {
        View more = findViewById(R.id.moreFunction);
        if (more != null) more.setSelected(b);
    }

    @Override
    public void onGetHasLike(boolean b) {
        View like = findViewById(R.id.like_white);
        if (like != null) like.setSelected(b);
    }

    @Override
    public void onGetHasAttent(boolean b) {
        View attent = findViewById(R.id.ll_short_user_attent_layout);
        // Following the user hides the follow control, and not following shows it.
        if (attent != null) attent.setVisibility(b ? GONE : VISIBLE);
    }

    @Override
    public void onGetUserInfo(VideoUserInfo videoUserInfo) {
        // Kept for the send-danmaku editor, which receives it every time it opens.
        this.videoUserInfo = videoUserInfo;
    }

    @Override
    public void setVideoStartClick(IVideoStartClickListener iVideoStartClickListener) {
        videoStartClickListener = iVideoStartClickListener;
    }

    @Override
    public void startClick(View.OnClickListener listener) {
        startClickListener = listener;
    }

    /** Without control the player takes no touches (an ad that may not be skipped). */
    @Override
    public void setControl(boolean isControlEnable) {
        controlEnabled = isControlEnable;
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
        // With control off, GSY's touch handling is never called and the touch is not consumed.
        return controlEnabled && super.onTouch(v, event);
    }

    @Override
    public void setPlayerControllerCallBack(CustomPlayerControllerCallBack customPlayerControllerCallBack) {
        // Also handed to the danmaku manager, so taps on comments reach the same callback.
        controllerCallBack = customPlayerControllerCallBack;
        danMuManager.setDanMuClickListener(customPlayerControllerCallBack);
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
    }

    @Override
    public void onAppForGround() {
        // Returning to the foreground resumes only a paused player that the page has not marked
        // hidden through isHide.
        if (getCurrentState() == CURRENT_STATE_PAUSE && !isHide) onVideoResume();
    }

    @Override
    public void onSpeedChange(String speed) {
        TextView tvSpeed = findViewById(R.id.tvSpeed);
        if (tvSpeed != null) tvSpeed.setText(speed);
    }

    /** The user may send: the editor opens over the player, and its send goes back through the callback. */
    @Override
    public void receiveIsForbiddenByClickSendDanMuOnFullScreen() {
        // The editor dialog is created once and shown again on each call.
        if (editDanmakuDialog == null) editDanmakuDialog = new EditDanmakuLayoutDialog(getContext());
        editDanmakuDialog.initShow(findViewById(R.id.tv_send_danmaku), this, videoUserInfo, controllerCallBack);
    }

    /** Plays at currentSpeed; the danmaku scroll at their own factor. */
    @Override
    public void onVideoSpeedPlay(float currentSpeed, float danmuSpeed, String tv_speed) {
        setSpeed(currentSpeed);
        // The danmaku factor is set only once the manager's context exists. Before that, only the
        // video speed and the speed label change.
        if (danMuManager.getDanmakuContext() != null) danMuManager.getDanmakuContext().setScrollSpeedFactor(danmuSpeed);
        onSpeedChange(tv_speed);
    }

    @Override
    public void setVideoTitle(String videoTitle) {
        // A later setUp replaces videoName with its own title argument, so call this after setUp
        // to keep the name and the title bar in step.
        videoName = videoTitle;
        if (mTitleTextView != null) mTitleTextView.setText(videoTitle);
    }

    @Override
    public void release() {
        // Danmaku are released before GSY releases the player.
        danMuManager.releaseDanmaku(this);
        super.release();
    }

    @Override
    public boolean isPlaying() {
        // Based on GSY's state, so a player that is preparing or buffering reads as not playing.
        return getCurrentState() == CURRENT_STATE_PLAYING;
    }

    @Override
    public void setNextPlayBtnState(boolean isLastEpisode, boolean isSingleVideo) {
        View next = findViewById(R.id.next);
        if (next == null) return;
        // The last episode hides the next button, and a single video keeps it visible but
        // disabled.
        next.setVisibility(isLastEpisode ? GONE : VISIBLE);
        next.setEnabled(!isSingleVideo);
    }

    @Override
    public void onGetRecommendList(List listData, String recom) {
    }

    @Override
    public void receiveLikeDanMuResult(Boolean isLike) {
    }

    /** The page's answer for a tapped comment: a card with its text, liked or not, to like, repeat or report it. */
    @Override
    public void receiveLikeDanMuState(BaseDanmaku danmuPosition, boolean isLike) {
        if (danmuPosition == null) return;
        if (danMuTips == null) danMuTips = VideoClickDanmakuTipsLayoutBinding.inflate(LayoutInflater.from(getContext()));
        // The card is inflated once and added only while it has no parent, so repeated taps reuse
        // one card.
        if (danMuTips.getRoot().getParent() == null) {
            addView(danMuTips.getRoot(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        danMuTips.getRoot().setVisibility(VISIBLE);
        danMuTips.tvDanmuText.setText(danmuPosition.text);
        danMuTips.ivDanmuTipsLike.setSelected(isLike);
        // Each answer rebinds the three buttons to the comment that was just tapped.
        danMuTips.ivDanmuTipsLike.setOnClickListener(v -> controllerCallBack.clickDanMuLike(danmuPosition));
        danMuTips.ivDanmuTipsAddOne.setOnClickListener(v -> controllerCallBack.videoViewDanMuSendClick(String.valueOf(danmuPosition.text), danmuPosition.textColor, false, false));
        danMuTips.ivDanmuTipsReport.setOnClickListener(v -> controllerCallBack.showDanMuReportView(danmuPosition));
    }

    @Override
    public float getVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Returns the music-stream volume as a value from 0 to 1: 7 of a maximum of 15 gives about
        // 0.47, and a maximum of 0 returns 0.
        return max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }

    @Override
    public void unRegisterReceiver() {
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }

    @Override
    public void onGetVideoInfo(boolean isSuccess, String msg, VideoPlayInfoData videoPlayInfoData) {
        // Only a successful result with data sets the title; a failure leaves it unchanged.
        if (isSuccess && videoPlayInfoData != null) setVideoTitle(videoPlayInfoData.getCurrentVideoTitle());
    }

    @Override
    public void setLogo(String platformLogo) {
    }

    @Override
    public void onNetWorkError() {
        // Shown as GSY's error state, which also reports onVideoPlayError when a callback is set
        // and the state was not already error.
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    @Override
    public void showTryPlayTips(boolean isTry) {
        View tips = findViewById(R.id.ll_try_play_layout);
        if (tips != null) tips.setVisibility(isTry ? VISIBLE : GONE);
    }
}
