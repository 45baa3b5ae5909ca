/*
 * Holds the state of the video now playing (title, episode, resolution, speed, progress, ad, like
 * and collect data) as one serializable object that other code reads and updates through plain
 * getters and setters. The constructor sets every string field other than the resolution to empty,
 * the resolution to "360P", the speed to 1.0, and the counters and flags to zero or false. The
 * nested beans and the episode map stay null until they are set. No method here checks a value or
 * derives one field from another, so keeping related fields consistent is up to callers.
 */
package com.cj.module_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Because the class is Serializable, Java serialization of an instance succeeds only if every
 * non-null field is itself serializable, including the nested beans, the raw maps' contents and
 * the episode map's values; otherwise it throws NotSerializableException.
 */
public class VideoPlayInfoData implements Serializable {

    private String videoCover;//播放的封面
    private String currentTipsType;//提示类型
    private String currentVideoTitle;//播放的视频名称
    private int currentVideoType;//播放视频类型
    private String currentVideoMediaName;//播放的视频媒体源名称
    private int currentShowType;//显示大类型 默认：0
    /**
     * The constructor leaves this out, so it starts at Java's default 0, and it is the one field
     * that toString does not print.
     */
    private int realDuration;
    /**
     * Null until setVideoUpUserInfo is called; the constructor does not create one, so readers
     * must handle null.
     */
    private VideoUpUserInfo videoUpUserInfo;

    /**
     * Protected, like the two episode fields below, so subclasses and classes in this package can
     * change it without going through the setters.
     */
    protected String currentResolution;//显示的分辨率类型 默认：360P
    protected String currentEpisodeId;//播放的视频集
    protected String currentEpisode;//播放的视频集下标
    /**
     * Boxed Float. The constructor stores 1.0f, but setCurrentPlaySpeed accepts null, and a caller
     * that unboxes a null result of getCurrentPlaySpeed gets a NullPointerException.
     */
    private Float currentPlaySpeed;//当前播放速率
    private long currentVideoHistoryPlayTimes;//播放的视频的历史时长

    private Map currentAdData;//播放视频时的广告

    private Map currentPauseAdData;//暂停视频时的广告

    /**
     * LinkedHashMap keeps insertion order, so anyone who walks this map sees episodes in the order
     * the caller put them. It stays null until setCurrentVideoEpisodes, since the constructor does
     * not create it.
     */
    private LinkedHashMap<String, CustomVideoEpisodesData> currentVideoEpisodes;//当前播放视频的所有分集

    private String currentImgHost;//播放的分集图域名

    private boolean isCurrentLastEpisode;//当前播放的视频集是否为最后一集

    private boolean isCurrentAdPlay;//当前是否是广告

    private boolean currentVideoHasCollect;//当前视频是否已收藏

    private boolean isTheSameVideo;//是否是播放同一部视频

    private boolean isCurrentChangedResolution;//当前是否切换了分辨率

    private int currentPlayPositionWhenChangedRes;//当前切换分辨率时的播放位置

    private int currentPlaySecond;//当前播放的时长

    private boolean isCurrentJumpVideoHeadEnd;//当前跳过片头结尾

    /**
     * Nothing here keeps this episode object in step with currentEpisodeId, currentEpisode or the
     * matching entry of currentVideoEpisodes; a caller that changes one has to update the others.
     */
    private CustomVideoEpisodesData currentVideoEpisode;//当前播放的分集

    private boolean isCurrentTryPlayState;//当前是否是试看状态

    private String currentStartAdUrl;//当前片头广告播放的url

    private PauseAdData pauseAdData;//暂停广告数据

    private PlayAdData playAdData;//视频广告数据

    private VideoPlayAddrData videoPlayAddrData;//视频的数据

    private boolean isShortVideo;//是否是短视频

    private int collectCount;//收藏数

    private int likesCount;//点赞数

    private boolean hasLike;//是否已经点赞
    /**
     * The initializer and the constructor each create an empty list, so a new object always starts
     * with a non-null, empty list until setShortResList replaces it.
     */
    private ArrayList<String> shortResList = new ArrayList<>();//短视频的分辨率列表

    /**
     * Returns the stored list itself, so entries a caller adds or removes change this object's
     * state directly.
     */
    public ArrayList<String> getShortResList() {
        return shortResList;
    }

    /**
     * Stores the given reference as is, null included; after setShortResList(null) the getter
     * returns null despite the constructor's empty list.
     */
    public void setShortResList(ArrayList<String> shortResList) {
        this.shortResList = shortResList;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getRealDuration() {
        return realDuration;
    }

    public void setRealDuration(int realDuration) {
        this.realDuration = realDuration;
    }

    /**
     * Writes portrait, which is declared further down; Java lets methods use a field regardless of
     * where it appears in the class.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public VideoUpUserInfo getVideoUpUserInfo() {
        return videoUpUserInfo;
    }

    public void setVideoUpUserInfo(VideoUpUserInfo videoUpUserInfo) {
        this.videoUpUserInfo = videoUpUserInfo;
    }

    private boolean portrait;

    public boolean isShortVideo() {
        return isShortVideo;
    }

    public void setShortVideo(boolean shortVideo) {
        isShortVideo = shortVideo;
    }

    /**
     * Field initializers run before this body, so shortResList is first one empty list and then
     * another. No assignment depends on another, so their order does not matter. Example: new
     * VideoPlayInfoData() gives getCurrentResolution() = "360P", getCurrentPlaySpeed() = 1.0 and
     * getCurrentVideoEpisodes() = null.
     */
    public VideoPlayInfoData() {
        videoCover = "";
        currentTipsType = "";
        currentVideoTitle = "";
        currentVideoType = 0;
        currentVideoMediaName = "";
        currentShowType = 0;
        currentResolution = "360P";
        currentEpisodeId = "";
        currentEpisode = "";
        currentPlaySpeed = 1.0f;
        currentVideoHistoryPlayTimes = 0;
        currentImgHost = "";
        isCurrentLastEpisode = false;
        isCurrentAdPlay = false;
        isTheSameVideo = false;
        isCurrentChangedResolution = false;
        currentPlayPositionWhenChangedRes = 0;
        currentPlaySecond = 0;
        currentVideoHasCollect = false;
        isCurrentTryPlayState = false;
        currentStartAdUrl = "";
        isShortVideo = false;
        collectCount = 0;
        likesCount = 0;
        hasLike = false;
        shortResList = new ArrayList<>();
        portrait = false;
    }

    public VideoPlayAddrData getVideoPlayAddrData() {
        return videoPlayAddrData;
    }

    /**
     * Keeps the caller's object rather than a copy, so later changes to it show through
     * getVideoPlayAddrData.
     */
    public void setVideoPlayAddrData(VideoPlayAddrData videoPlayAddrData) {
        this.videoPlayAddrData = videoPlayAddrData;
    }

    public int getCurrentShowType() {
        return currentShowType;
    }

    public void setCurrentShowType(int currentShowType) {
        this.currentShowType = currentShowType;
    }

    public String getCurrentVideoTitle() {
        return currentVideoTitle;
    }

    public void setCurrentVideoTitle(String currentVideoTitle) {
        this.currentVideoTitle = currentVideoTitle;
    }

    public String getCurrentResolution() {
        return currentResolution;
    }

    public void setCurrentResolution(String currentResolution) {
        this.currentResolution = currentResolution;
    }

    public String getCurrentEpisodeId() {
        return currentEpisodeId;
    }

    public void setCurrentEpisodeId(String currentEpisodeId) {
        this.currentEpisodeId = currentEpisodeId;
    }

    public String getCurrentEpisode() {
        return currentEpisode;
    }

    public void setCurrentEpisode(String currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    public Float getCurrentPlaySpeed() {
        return currentPlaySpeed;
    }

    public void setCurrentPlaySpeed(Float currentPlaySpeed) {
        this.currentPlaySpeed = currentPlaySpeed;
    }

    public long getCurrentVideoHistoryPlayTimes() {
        return currentVideoHistoryPlayTimes;
    }

    public void setCurrentVideoHistoryPlayTimes(long currentVideoHistoryPlayTimes) {
        this.currentVideoHistoryPlayTimes = currentVideoHistoryPlayTimes;
    }

    public LinkedHashMap<String, CustomVideoEpisodesData> getCurrentVideoEpisodes() {
        return currentVideoEpisodes;
    }

    /**
     * Stores the caller's map itself; later puts or removes on that map are seen by every reader
     * of this object.
     */
    public void setCurrentVideoEpisodes(LinkedHashMap<String, CustomVideoEpisodesData> currentVideoEpisodes) {
        this.currentVideoEpisodes = currentVideoEpisodes;
    }

    public String getCurrentImgHost() {
        return currentImgHost;
    }

    public void setCurrentImgHost(String currentImgHost) {
        this.currentImgHost = currentImgHost;
    }

    public boolean isCurrentLastEpisode() {
        return isCurrentLastEpisode;
    }

    public void setCurrentLastEpisode(boolean currentLastEpisode) {
        isCurrentLastEpisode = currentLastEpisode;
    }

    public boolean isCurrentAdPlay() {
        return isCurrentAdPlay;
    }

    public void setCurrentAdPlay(boolean currentAdPlay) {
        isCurrentAdPlay = currentAdPlay;
    }

    public boolean isCurrentChangedResolution() {
        return isCurrentChangedResolution;
    }

    /**
     * Only sets the flag. currentPlayPositionWhenChangedRes is set separately and is not reset
     * when the flag goes back to false.
     */
    public void setCurrentChangedResolution(boolean currentChangedResolution) {
        isCurrentChangedResolution = currentChangedResolution;
    }

    public int getCurrentPlayPositionWhenChangedRes() {
        return currentPlayPositionWhenChangedRes;
    }

    public void setCurrentPlayPositionWhenChangedRes(int currentPlayPositionWhenChangedRes) {
        this.currentPlayPositionWhenChangedRes = currentPlayPositionWhenChangedRes;
    }

    public int getCurrentPlaySecond() {
        return currentPlaySecond;
    }

    /**
     * Takes an int, while currentVideoHistoryPlayTimes is a long; no method converts between the
     * two.
     */
    public void setCurrentPlaySecond(int currentPlaySecond) {
        this.currentPlaySecond = currentPlaySecond;
    }

    public CustomVideoEpisodesData getCurrentVideoEpisode() {
        return currentVideoEpisode;
    }

    public void setCurrentVideoEpisode(CustomVideoEpisodesData currentVideoEpisode) {
        this.currentVideoEpisode = currentVideoEpisode;
    }

    public boolean isCurrentVideoHasCollect() {
        return currentVideoHasCollect;
    }

    public void setCurrentVideoHasCollect(boolean currentVideoHasCollect) {
        this.currentVideoHasCollect = currentVideoHasCollect;
    }

    public boolean isCurrentTryPlayState() {
        return isCurrentTryPlayState;
    }

    public void setCurrentTryPlayState(boolean currentTryPlayState) {
        isCurrentTryPlayState = currentTryPlayState;
    }

    public PauseAdData getPauseAdData() {
        return pauseAdData;
    }

    public void setPauseAdData(PauseAdData pauseAdData) {
        this.pauseAdData = pauseAdData;
    }

    public PlayAdData getPlayAdData() {
        return playAdData;
    }

    public void setPlayAdData(PlayAdData playAdData) {
        this.playAdData = playAdData;
    }

    public String getCurrentVideoMediaName() {
        return currentVideoMediaName;
    }

    public void setCurrentVideoMediaName(String currentVideoMediaName) {
        this.currentVideoMediaName = currentVideoMediaName;
    }

    @Override
    public String toString() {
        // Builds one line by string concatenation. Null fields print as "null", and nested beans,
        // maps and the list print through their own toString, so a full episode map makes the
        // output long.
        return "VideoPlayInfoData{" +
                "videoCover='" + videoCover + '\'' +
                ", currentTipsType='" + currentTipsType + '\'' +
                ", currentVideoTitle='" + currentVideoTitle + '\'' +
                ", currentVideoType=" + currentVideoType +
                ", currentVideoMediaName='" + currentVideoMediaName + '\'' +
                ", currentShowType=" + currentShowType +
                ", currentResolution='" + currentResolution + '\'' +
                ", currentEpisodeId='" + currentEpisodeId + '\'' +
                ", currentEpisode='" + currentEpisode + '\'' +
                ", currentPlaySpeed=" + currentPlaySpeed +
                ", currentVideoHistoryPlayTimes=" + currentVideoHistoryPlayTimes +
                ", currentAdData=" + currentAdData +
                ", currentPauseAdData=" + currentPauseAdData +
                ", currentVideoEpisodes=" + currentVideoEpisodes +
                ", currentImgHost='" + currentImgHost + '\'' +
                ", isCurrentLastEpisode=" + isCurrentLastEpisode +
                ", isCurrentAdPlay=" + isCurrentAdPlay +
                ", isTheSameVideo=" + isTheSameVideo +
                ", isCurrentChangedResolution=" + isCurrentChangedResolution +
                ", currentPlayPositionWhenChangedRes=" + currentPlayPositionWhenChangedRes +
                ", currentPlaySecond=" + currentPlaySecond +
                ", currentVideoEpisode=" + currentVideoEpisode +
                ", currentVideoHasCollect=" + currentVideoHasCollect +
                ", isCurrentJumpVideoHeadEnd=" + isCurrentJumpVideoHeadEnd +
                ", isCurrentTryPlayState=" + isCurrentTryPlayState +
                ", currentStartAdUrl='" + currentStartAdUrl + '\'' +
                ", pauseAdData=" + pauseAdData +
                ", playAdData=" + playAdData +
                ", videoPlayAddrData=" + videoPlayAddrData +
                ", isShortVideo=" + isShortVideo +
                ", collectCount=" + collectCount +
                ", likesCount=" + likesCount +
                ", hasLike=" + hasLike +
                ", videoUpUserInfo=" + videoUpUserInfo +
                ", shortResList=" + shortResList +
                ", portrait=" + portrait +
                '}';
    }
}
