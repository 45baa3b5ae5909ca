/*
 * Contract through which a player view hands its events to the host: playback lifecycle (start,
 * pause, resume, progress, completion, error), ad start and end, requests to open the resolution,
 * episode, speed and settings pickers, short-drama actions (like, collect, share, next, try play,
 * replay), danmaku actions and retry. Progress arrives as an episode id with duration and current
 * position as ints. The view only signals intent, and the implementer decides what each event
 * does.
 */
package com.cj.module_base.listener;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Every method except speedToRight and speedToLeft is abstract, so implementers must supply them
 * all. Those two gesture hooks default to empty bodies and need overriding only where swipe
 * seeking should do something. The danmaku methods receive the danmaku library's BaseDanmaku item
 * that was tapped or shown. The settings method receives the four current danmaku values as ints,
 * so the popup can start from them.
 */
public interface CustomPlayerControllerCallBack {
    /**
     * 播放:开始播放：
     */
    void onVideoStartPlay();

    /**
     * 播放:点击暂停广告：
     */
    void onVideoPauseAdClick();

    /**
     * 播放:获取到暂停广告：
     */
    void onVideoPauseGetAd();

    /**
     * 播放:播放错误：
     */
    void onVideoPlayError();

    /**
     * 播放:播放暂停：
     */
    void onVideoPlayPause();

    /**
     * 播放:播放恢复：
     */
    void onVideoPlayResume();

    /**
     * 播放:播放更新：
     */
    void onPlayUpdateProgress(String episodeId, int duration, int currentPosition);

    /**
     * 播放完成：
     */
    void onVideoPlayComplete();

    /**
     * 展示分辨率选择界面
     */
    void showResolutionList();

    /**
     * 展示剧集选择界面
     */
    void showVideoEpisodeList();

    /**
     * 展示倍速选择界面
     */
    void showSpeedList();

    /**
     * 展示设置界面
     */
    void showSetting();

    /**
     * 向右滑动手势回调 ；增加快进
     */
    default void speedToRight() {

    }

    /**
     * 向左滑动手势回调 ；增加快退
     */
    default void speedToLeft() {

    }


    /**
     * VIP点击
     */
    void openVip();

    /**
     * 短剧：点击喜欢：
     */
    void onClickShortLike();

    /**
     * 短剧：点击收藏：
     */
    void onClickShortCollect();

    /**
     * 分享事件
     */
    void onCLickShare();

    /**
     * 全屏点击事件
     */
    void onCLickFull(boolean isFull);

    /**
     * 下一集
     */
    void onClickPlayNext();

    /**
     * 试播短剧
     */
    void onTryPlay();

    /**
     * 重播
     */
    void onRePlay();


    /**
     * 广告完成：
     */
    void onAdEndPlay();

    /**
     * 广告开始播放：
     */
    void onAdStartPlay();

    /**
     * 返回点击事件
     */
    void onBackClick(boolean vertical);

    /**
     * 发弹幕：播放：
     */
    void videoViewDanMuSendClick(String content, int textSize, boolean isLimit, boolean vertical);

    /**
     * 全屏：发弹幕：
     */
    void clickSendDanMuOnFullScreen();

    /**
     * 弹幕点赞点击
     */
    void clickDanMuLike(BaseDanmaku baseDanmaku);

    /**
     * ppw：弹幕举报：
     */
    void showDanMuReportView(BaseDanmaku baseDanmaku);

    /**
     * ppw：弹幕设置：
     */
    void showDanMuSettingView(int danMuTop, int moveSpeed, int moveArea, int moveTextSize);

    /**
     * 显示弹幕提示时请求点赞状态
     */
    void requestLikeStateByShowDanMuTips(BaseDanmaku baseDanmaku);

    /**
     * 反馈
     */
    void onFeedBack();

    /**
     * 用户关注与取消
     */
    void onClickUpUserAttent();


    /**
     * 用户点击tips
     */
    void onTipsClick();

    /**
     * 打开广告点击
     */
    void onClickStartAdJump();

    /**
     * 开屏广告查看详情
     */
    void onClickStartAdSeeMore();


    /**
     * 重试
     */
    void reTry();

    /**
     * 短剧推荐列表的点击事件
     */
    void onClickRecommendListItem(String vodId);
}
