/*
 * Describes one playable video source (its URL, saved progress, info and episode ids, source type
 * and ratio) as a serializable bean with plain accessors and no value checks.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

public class VideoResoureBean implements Serializable {

    private String videoUrl; // 视频播放地址

    /**
     * A long, stored and returned unchanged. Its setter and getter sit at the end of the class.
     */
    private long currentPlaySecond;//历史播放进度


    private String infoId; // 视频编号
    private String episodeId; //剧集编号

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    /**
     * The class has no constructor, so type starts at 1 from this initializer while the strings
     * start null and currentPlaySecond starts at 0.
     */
    private int type = 1; // 播放来源 默认：1

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String ratio; //视频的清晰度

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }



    public void setCurrentPlaySecond(long currentPlaySecond) {
        this.currentPlaySecond = currentPlaySecond;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getCurrentPlaySecond() {
        return currentPlaySecond;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
