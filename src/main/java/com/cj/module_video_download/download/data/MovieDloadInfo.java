/*
 * Holds what is known about one playlist download: its source (baseUrl, m3u8Name), the folder id
 * (fileName), the key data and segment list parsed by M3U8Parse, and an optional movie info of
 * type E. DloadTaskHelper sets the names, M3U8Parse sets the counts, duration, keys and segments,
 * and DloadTaskInfo reads totalTsCount to compute progress.
 */
package com.cj.module_video_download.download.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频相关信息
 */
public class MovieDloadInfo<E extends MovieInfo> {

    private String baseUrl;

    /**
     * The same id DloadTaskHelper uses as the task folder name for downloads.
     */
    private String fileName;

    private String m3u8Name;

    private String secretKey;
    /**
     * Parsed from the #EXT-SECRET-KEY-INDEX tag, and 0 when that tag is absent.
     */
    private int secretKeyIndex;

    /**
     * Number of segment lines in the playlist. DloadTaskInfo divides by it for progress.
     */
    private int totalTsCount;
    /**
     * Whole seconds, truncated from the sum of the #EXTINF durations.
     */
    private int totalDuration;

    private int watchTime;

    private List<TsInfo> tsInfos;

    /**
     * 下载文件的总大小
     */
    private int totalSize;

    private E movieInfo;

    /**
     * Holds the URI attribute of the #EXT-X-KEY tag, or an empty string when the tag has no URI.
     */
    private String aesKey;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTotalDurationMs() {
        // Computed from whole seconds, so fractions dropped while parsing stay lost: 19 gives
        // 19000.
        return totalDuration * 1000;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public List<TsInfo> getTsInfos() {
        // Never returns null. A missing list is replaced by an empty one that is stored on the
        // object.
        if (tsInfos == null) {
            tsInfos = new ArrayList<>();
        }
        return tsInfos;
    }

    public void setTsInfos(List<TsInfo> tsInfos) {
        this.tsInfos = tsInfos;
    }

    /**
     * 影片信息
     */
    public E getMovieInfo() {
        return movieInfo;
    }

    public void setMovieInfo(E movieInfo) {
        this.movieInfo = movieInfo;
    }

    /**
     * 观看时长
     */
    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 存储的二级的M3U8的名字
     */
    public String getM3u8Name() {
        return m3u8Name;
    }

    public void setM3u8Name(String m3u8Name) {
        this.m3u8Name = m3u8Name;
    }

    /**
     * 加密key
     */
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * 加密序列
     */
    public int getSecretKeyIndex() {
        return secretKeyIndex;
    }

    public void setSecretKeyIndex(int secretKeyIndex) {
        this.secretKeyIndex = secretKeyIndex;
    }

    public int getTotalTsCount() {
        return totalTsCount;
    }

    public void setTotalTsCount(int totalTsCount) {
        this.totalTsCount = totalTsCount;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    @Override
    public String toString() {
        return "MovieDloadInfo{" +
                "baseUrl='" + baseUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", m3u8Name='" + m3u8Name + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", secretKeyIndex=" + secretKeyIndex +
                ", totalDuration=" + totalDuration +
                ", watchTime=" + watchTime +
                ", movieInfo=" + movieInfo +
                ", totalSize=" + totalSize +
                ", totalTsCount=" + totalTsCount +
                ", aesKey=" + aesKey +
                '}';
    }

}
