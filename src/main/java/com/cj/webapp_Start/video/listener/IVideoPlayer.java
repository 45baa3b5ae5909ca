/*
 * Declares the operations available on a player whose view is a CustomStandardGSYVideoPlayer:
 * setUp overloads with a looping flag, fullscreen driven by VideoPlayInfoData, pause and picture
 * ads, bullet comments, clarity and speed. It also receives results fed back to it, such as the
 * onGetHasCollect, onGetHasLike and onGetHasAttent flags and recommendation lists. Only playNext
 * has a body; everything else, including call order, is up to the implementing class.
 */
package com.cj.webapp_Start.video.listener;

import android.view.View;

import com.cj.module_base.bean.PlayAdData;
import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.bean.VideoPlayInfoData;
import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.webapp_Start.video.base.player.video_player.CustomStandardGSYVideoPlayer;
import com.jalvivo.mh.webapp_extensions.views.player.custom.ResourceEntity;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Shares no supertype with the two ad player interfaces, although many method names overlap.
 */
public interface IVideoPlayer {

    /**
     * 播放器提供
     */
    CustomStandardGSYVideoPlayer provideView();

    /**
     * 设置不播放视频/播放视频
     *
     * @param url       视频地址
     * @param isLooping 是否循环
     * @param title     视频标题
     * @return 判断是否加载视频
     */
    boolean setUp(String url, boolean isLooping, String title);

    /**
     * 设置不播放视频/播放视频
     *
     * @param videoModelList 传入视频数据列表
     * @param isLooping      是否循环
     * @param currentSource  查看第几个视频
     * @return 判断是否加载视频
     */
    boolean setUp(List<GSYVideoModel> videoModelList, boolean isLooping, int currentSource, String videoTitle);

    /**
     * Adds an isLocal flag to the list overload; a separately callable setIsLocal also exists.
     */
    boolean setUp(List<GSYVideoModel> videoModelList, boolean isLooping, int currentSource, boolean isLocal, String videoTitle);

    /**
     * 切换播放器内容类型
     *
     * @param mScale 需要展示的view
     */
    void onChangeShowType(int mScale);

    void setOpenPauseAdLayout(String pauseAdImgUrl, int pauseAdImgShowTime);

    void onFullScreen(final VideoPlayInfoData playInfo, boolean mIsRegisterCommentList, boolean mIsWatchingList);

    void showRePlay();

    void onVideoReset();

    void resetDanMaKuFile();

    void setIsLocal(boolean isLocal);

    void setSeekOnStart(long time);

    void setDanMaKuStreamByFile(File file, String startDanMuTime);

    void setResolution(String resolution);

    void setDanMuTextSize(int danMuTextSize);

    void setDanMuTextAlpha(int alpha);

    void setDanMuSpeed(int speed);

    void setDanMuShowSpace(int space);

    void setDanMuResume();

    void setDanMuPause();

    void setDanMuBlackUser(int danmu_send_user_id);

    void setResolutions(List<ResourceEntity> resolutions, String currentResolution, File cachePath);

    void setCollection(boolean isCollection);

    void setDanMuBlackUserListData(ArrayList<ShieldUserData> userInfo);

    void removeDanMuBlackUser(int danmu_send_user_id);

    void onGetUserInfo(VideoUserInfo videoUserInfo);

    /**
     * Takes only text and one int colour, with no type or screen flag as in the ad interfaces.
     */
    void sendDanMaKu(String text, int danMuColor);

    void setVideoStartClick(IVideoStartClickListener iVideoStartClickListener);

    void setControl(boolean isControlEnable);

    void seekTo(long msec);

    void setPlayerControllerCallBack(CustomPlayerControllerCallBack customPlayerControllerCallBack);

    void onClickUiToggle();

    void picAdLogic(PlayAdData playAdData, List<GSYVideoModel> videoList);

    View getFullscreenButton();

    void onAppForGround();

    void onSpeedChange(String speed);

    void receiveIsForbiddenByClickSendDanMuOnFullScreen();

    void onVideoSpeedPlay(float currentSpeed, float currentPosition, String tv_speed);

    void onGetHasCollect(boolean b);

    void onGetHasLike(boolean b);

    void onGetHasAttent(boolean b);

    boolean isIfCurrentIsFullscreen();

    void setVideoTitle(String videoTitle);

    /**
     * 退出全屏
     */
    void quiteFullScreen();

    /**
     * 释放，退出播放UI
     */
    void release();

    boolean isPlaying();

    void setNextPlayBtnState(boolean isLastEpisode, boolean isSingleVideo);

    /**
     * The only method body across the player interfaces: an implementation that does not override
     * it returns true and does nothing else, so a caller cannot tell from the result whether a
     * next item played.
     */
    default boolean playNext() {
        return true;
    }

    /**
     * listData is a raw List, so its element type is unchecked at compile time.
     */
    void onGetRecommendList(List listData, String recom);

    void receiveLikeDanMuResult(Boolean isLike);

    void receiveLikeDanMuState(BaseDanmaku danmuPosition, boolean isLike);

    //设置非当前播放器状态
    void setIfCurrentIsFullscreen(boolean bol);

    float getVolume();

    int getDuration();

    void unRegisterReceiver();

    void onVideoPause();

    void hideAllWidget();

    /**
     * A second fullscreen query besides isIfCurrentIsFullscreen; the interface does not say how
     * the two relate.
     */
    boolean isPlayerFullScreen();

    /**
     * Shares its name with the ad interfaces' onGetVideoInfo but takes a success flag, a message
     * and VideoPlayInfoData instead of their which, position, token and forward arguments.
     */
    void onGetVideoInfo(boolean isSuccess, String msg, VideoPlayInfoData videoPlayInfoData);

    void setLogo(String platformLogo);

    void onNetWorkError();

    void startClick(View.OnClickListener listener);

    void startPlayLogic();

    /**
     * Takes only the flag; the ad interfaces also pass tip text.
     */
    void showTryPlayTips(boolean isTry);

    void changeTextureViewShowType();
}
