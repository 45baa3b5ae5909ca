/*
 * Holds what is known about one movie's playlist. DloadTaskHelper sets the naming fields when a
 * task is created, and M3U8Parse fills the secret key and index, key URI, segment list, segment
 * count and total duration from the local playlist. It also carries a watch position, a size and
 * an optional movie info object of the generic type.
 */
package com.sytatro.movie.download.data;

import java.util.ArrayList;
import java.util.List;

public class MovieDloadInfo<E extends MovieInfo> {
    private String baseUrl;// m3u8 的根url
    private String fileName;// 由url生成的id

    private String m3u8Name;// 下载下来的本地m3u8 名称

    private String secretKey;// m3u8 中 #EXT-SECRET-KEY 的值
    private int secretKeyIndex;
    private int totalDuration;// 这里表示多少秒
    private int watchTime;// 观看进度
    private E movieInfo = null;

    private int totalSize;

    /**
     * Set by M3U8Parse to the number of ".ts" lines, which matches the size of tsInfos;
     * DloadTaskInfo.calDloadPercent divides by it.
     */
    private int totalTsCount;// ts的个数

    private String aesKey;// m3u8 中EXT-X-KEY 下面URI的

    /**
     * Filled in playlist order, one entry per ".ts" line.
     */
    private List<TsInfo> tsInfos;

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

    /**
     * 毫秒ms
     */
    public int getTotalDurationMs() {
        // Seconds times 1000: 15 s gives 15000 ms; the int product stays in range up to about 596
        // hours.
        return (int) (totalDuration * 1000);
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public List<TsInfo> getTsInfos() {
        // Creates and stores an empty list on the first read when none was set, so callers never
        // get null.
        if (tsInfos == null) {
            tsInfos = new ArrayList<>();
        }
        return tsInfos;
    }

    public void setTsInfos(List<TsInfo> tsInfos) {
        this.tsInfos = tsInfos;
    }

    public E getMovieInfo() {
        return movieInfo;
    }

    public void setMovieInfo(E movieInfo) {
        this.movieInfo = movieInfo;
    }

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

    public String getM3u8Name() {
        return m3u8Name;
    }

    public void setM3u8Name(String m3u8Name) {
        this.m3u8Name = m3u8Name;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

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
        // Lists every field except tsInfos.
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
