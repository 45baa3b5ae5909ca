/*
 * Serializable bean describing one video episode: cover image, episode number and id, time
 * markers, name, total duration, quality options, a corner list, a play address and a last-episode
 * flag. Every field is private and reached only through plain getters and setters that do no
 * checks, and toString prints all eleven fields.
 */
package com.cj.module_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 自定义视频集数数据
 */
public class CustomVideoEpisodesData implements Serializable {
    private String horizontalSmallCoverImgUrl;
    private String episode;
    private String episodeId;
    /**
     * The three time values are boxed Doubles, so each may be null; unboxing a null one to double
     * throws NullPointerException.
     */
    private Double titleTime;//片头时间
    private Double endingTime;//片尾时间
    private String mediaName;
    private Double duration;//总时间
    /**
     * Each entry is a separate map keyed by String; the shown code puts no limit on its keys or
     * value types.
     */
    private ArrayList<Map<String, Object>> codeRate;//清晰度
    /**
     * Raw ArrayList, so element types are not checked at compile time.
     */
    private ArrayList cornerList;
    private String addr;//播放地址
    private boolean isLastEpisode;//是否最后一集

    /**
     * The accessors are named isLastEpisode and setLastEpisode while the field is isLastEpisode;
     * the flag is false until set.
     */
    public boolean isLastEpisode() {
        return isLastEpisode;
    }

    public void setLastEpisode(boolean lastEpisode) {
        isLastEpisode = lastEpisode;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<Map<String, Object>> getCodeRate() {
        return codeRate;
    }

    public void setCodeRate(ArrayList<Map<String, Object>> codeRate) {
        this.codeRate = codeRate;
    }

    public ArrayList getCornerList() {
        return cornerList;
    }

    public void setCornerList(ArrayList cornerList) {
        this.cornerList = cornerList;
    }

    public String getHorizontalSmallCoverImgUrl() {
        return horizontalSmallCoverImgUrl;
    }

    public void setHorizontalSmallCoverImgUrl(String horizontalSmallCoverImgUrl) {
        this.horizontalSmallCoverImgUrl = horizontalSmallCoverImgUrl;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public Double getTitleTime() {
        return titleTime;
    }

    public void setTitleTime(Double titleTime) {
        this.titleTime = titleTime;
    }

    public Double getEndingTime() {
        return endingTime;
    }

    public void setEndingTime(Double endingTime) {
        this.endingTime = endingTime;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "CustomVideoEpisodesData{" +
                "horizontalSmallCoverImgUrl='" + horizontalSmallCoverImgUrl + '\'' +
                ", episode='" + episode + '\'' +
                ", episodeId='" + episodeId + '\'' +
                ", titleTime=" + titleTime +
                ", endingTime=" + endingTime +
                ", mediaName='" + mediaName + '\'' +
                ", duration=" + duration +
                ", codeRate=" + codeRate +
                ", cornerList=" + cornerList +
                ", addr='" + addr + '\'' +
                ", isLastEpisode=" + isLastEpisode +
                '}';
    }
}
