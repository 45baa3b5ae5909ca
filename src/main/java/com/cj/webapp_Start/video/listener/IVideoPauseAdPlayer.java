/*
 * Declares the operations available on a player whose view is a
 * CustomPauseAdStandardGSYVideoPlayer: sources through three setUp overloads, ad and cover URLs,
 * playback and fullscreen control, speed and clarity switching, and BaseDanmaku bullet-comment
 * display, sending and blocking. It defines no behaviour, so any call order is set by the
 * implementing class. It lists the same members as IVideoAdPlayer, except that it lacks
 * onCountDownJump and differs in the provideView and controller callback types.
 */
package com.cj.webapp_Start.video.listener;

import android.view.View;

import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.webapp_Start.video.base.player.pause_ad_player.CustomPauseAdStandardGSYVideoPlayer;
import com.jalvivo.mh.webapp_extensions.views.player.custom.PlayerStatesListener;
import com.jalvivo.mh.webapp_extensions.views.player.custom.ResourceEntity;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stands alone with no supertype, so an implementation cannot be passed where IVideoAdPlayer or
 * IVideoPlayer is expected.
 */
public interface IVideoPauseAdPlayer {
    /**
     * 播放器提供
     */
    CustomPauseAdStandardGSYVideoPlayer provideView();

    /**
     * 设置不播放视频/播放视频
     *
     * @param url       视频地址
     * @param cacheWithPlay 是否边播边缓存
     * @param title     视频标题
     * @return 判断是否加载视频
     */
    @SuppressWarnings({"UnusedReturnValue", "BooleanMethodIsAlwaysInverted"})
    boolean setUp(String url, boolean cacheWithPlay, String title);

    /**
     * 设置播放列表
     *
     * @param videoModelList 传入视频数据列表
     * @param position 产看第几个视频
     * @return 判断是否加载视频
     */
    boolean setUp(List<GSYVideoModel> videoModelList, boolean cacheWithPlay, int position, String cachePath);

    /**
     * 多视频模式设置播放列表
     *
     * @param videoModelList 传入视频数据列表
     * @param position 产看第几个视频
     * @param title 列表标题
     * @return 判断是否加载视频
     */
    boolean setUp(List<GSYVideoModel> videoModelList, boolean cacheWithPlay, int position,  boolean isLocal, String title);

    /**
     * 设置封面
     * @param cover 封面路径
     */
    void setCover(String cover);

    void setHeaderVodUrl(String url);

    void setAdsUrl(String url);

    /**
     * The volume parameter is a long, though getVolume returns a float.
     */
    void setOtherAdsUrl(String url, long volume);
    /**
     * 切换播放器内容类型
     * @param show 需要展示的view
     */
    void onChangeShowType(int show);

    boolean getVerticalScreen();

    /**
     * 继续播放
     */
    void onVideoResume();

    /**
     * 暂停播放
     */
    void onVideoPause();

    /**
     * APP处于前台时调用
     */
    void onAppForGround();

    /**
     * 开始清晰度/倍速广告播放
     * @param speed 视频当前倍速
     * @param tv_speed 倍速文本描述
     */
    void onVideoSpeedPlay(float speed, float currentTime, String tv_speed);

    /**
     * 清晰度/倍速修改回调
     */
    void onSpeedChange(String speed);

    /**
     * 点击界面切换全屏
     */
    void onFullScreen(int orientation, boolean actionBar, Float statusBar, boolean speed, boolean changeStreamData, boolean hideSendLayout);

    /**
     * 获取视频信息
     */
    void onGetVideoInfo(String which, int position, String token, boolean forward);

    /**
     * 获取用户信息
     */
    void onGetUserInfo(VideoUserInfo userInfo);

    void setControl(boolean control);

    /**
     * imagePreview is untyped, so its elements are not checked at compile time and implementations
     * must cast them.
     */
    void setPreViewList(String url, List imagePreview, int defaultNumber);

    /**
     * The parameters are matched by position: IVideoPlayer declares the same String and int pair
     * as pauseAdImgUrl and pauseAdImgShowTime, while here they are named secondPlayUrl and
     * seekOnStart.
     */
    void setOpenPauseAdLayout(String secondPlayUrl, int seekOnStart);

    void setLogo(String logo);

    /**
     * 开始播放
     */
    void startPlayLogic();

    /**
     * 全屏的时候不允许点击发送弹幕
     */
    void receiveIsForbiddenByClickSendDanMuOnFullScreen();


    /**
     * 回调点赞响应结果
     * @param isLike
     */
    void receiveLikeDanMuResult(Boolean isLike);

    /**
     * 回调点赞响应结果
     * @param danmuPosition
     * @param isLike
     */
    void receiveLikeDanMuState(BaseDanmaku danmuPosition, boolean isLike);

    /**
     * 返回播放器初始化界面
     */
    void onVideoReset();

    void resetDanMaKuFile();

    /**
     * 隐藏弹幕发送页面
     */
    void hideAllWidget();

    /**
     * 设置开始播放的位置
     */
    void setSeekOnStart(long time);

    /**
     * 输入流式弹幕
     */
    void setDanMaKuStreamByFile(File endFile, String startFile);

    /**
     * 倍速点击返回
     */
    void speedOnClickBack();

    /**
     * 清晰度点击返回
     * @param index
     */
    void clarityOnClickBack(int index);

    /**
     * 设置多清晰度播放
     * @param clarity
     * @param currentClarity
     * @param cachePath
     */
    void setResolutions(List<ResourceEntity> clarity, String currentClarity, File cachePath);

    /**
     * 设置单清晰度播放
     * @param resolution
     */
    void setResolution(String resolution);

    /**
     * 点击大小横屏切换按钮
     */
    void onClickUiToggle();

    /**
     * 点赞收藏状态
     * @param isCollection 是否收藏
     */
    void setCollection(boolean isCollection);
    /**
     * 设置循环播放
     */
    void setLoopPlay(boolean loopPlay);

    /**
     * 设置弹幕黑名单数据集合
     */
    void setDanMuBlackUserListData(ArrayList<ShieldUserData> userIdList);

    /**
     * 设置弹幕黑名单用户
     */
    void setDanMuBlackUser(int userId);

    /**
     * 移除弹幕黑名单用户
     */
    void removeDanMuBlackUser(int userId);

    void setVideoTitle(String videoTitle);

    /**
     * Unlike IVideoPlayer's two-argument sendDanMaKu, this one adds a boolean screen flag and
     * names the int a type.
     */
    void sendDanMaKu(String content, int type, boolean isScreen);

    /**
     * Each of the four appearance setters takes a single int; valid ranges are not expressed in
     * the signature.
     */
    void setDanMuTextSize(int textSize);

    void setDanMuTextAlpha(int alpha);

    void setDanMuSpeed(int speed);

    void setDanMuShowSpace(int space);

    void setDanMuResume();

    void setDanMuPause();

    /**
     * 更改texture_view显示特性为屏幕适应(画面填充显示)
     * App调用
     */
    void changeTextureViewShowType();

    /**
     * 设置是否全屏状态
     */
    void setIfCurrentIsFullscreen(boolean isFullscreen);

    /**
     * Any integer compiles for colorRid because it carries no resource annotation.
     */
    void setCoverByTips(String imgCover, String tips, int colorRid);

    /**
     * 设置播放状态监听器
     */
    void setStatusListener(PlayerStatesListener switchListener);

    /**
     * Returns int, while seekTo and setSeekOnStart accept long; passing a duration of 120000 to
     * seekTo widens it to 120000L with no loss.
     */
    int getDuration();

    float getVolume();

    /**
     * 跳转到指定进度
     */
    void seekTo(long time);

    /**
     * 是否正在全屏
     *
     */
    boolean isIfCurrentIsFullscreen();

    /**
     * 退出全屏
     */
    void quiteFullScreen();

    /**
     * 释放，退出播放UI
     */
    void release();

    boolean isPlaying();

    /**
     * 全屏按钮
     */
    View getFullscreenButton();

    /**
     * The booleans are matched by position: IVideoPlayer names the same pair isLastEpisode and
     * isSingleVideo, so the names alone do not fix the meaning.
     */
    void setNextPlayBtnState(boolean isVisible, boolean isEnable);

    int getCurPosition();

    void showRePlay();

    /**
     * Takes CustomPlayerControllerCallBack, the same type IVideoPlayer uses, rather than the ad
     * interface's CustomAdPlayerControllerCallBack.
     */
    void setPlayerControllerCallBack(CustomPlayerControllerCallBack customPlayerControllerCallBack);

    /**
     * Carries tip text alongside the flag; IVideoPlayer's version has only the flag.
     */
    void showTryPlayTips(boolean isTry, String tryPlayTips);

    /**
     * Takes a View.OnClickListener without any position, unlike IVideoPlayer.setVideoStartClick.
     */
    void startClick(View.OnClickListener onClickListener);

    int getCurrentPositionWhenPlaying();

    /**
     * 切换锁定状态
     */
    void toggleLock();
}
