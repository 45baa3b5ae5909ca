/*
 * Holds one download task's identity, folder and progress, and is the object DloadTaskHelper fills
 * and serializes to JSON. Progress is fed from outside: addDloadSize accumulates bytes,
 * setDloadTsCount records finished segments, and calDloadPercent turns that count into a
 * percentage using totalTsCount from the attached MovieDloadInfo.
 */
package com.cj.module_video_download.download.data;

import android.util.Log;

import com.common.use.util.StringUtils;

import timber.log.Timber;

public class DloadTaskInfo<E extends MovieInfo>{

    private String id;

    private String movieUrl;

    private MovieDloadInfo<E> movieDloadInfo;

    /**
     * Starts at 0 and is compared by DloadTaskHelper.isCurStateForState.
     */
    private int downState = 0;

    /**
     * This is boxed, so it stays null until DloadTaskHelper stores the creation time in
     * milliseconds.
     */
    private Long createTaskTime;

    private String moviePath;


    /**
     * Only the URL is set here. The id, folder and MovieDloadInfo come from DloadTaskHelper.
     */
    public DloadTaskInfo(String netPath){
        movieUrl = netPath;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    /**
     * Returns the raw type, so callers lose the E type of the movie info.
     */
    public MovieDloadInfo getMovieDloadInfo() {
        return movieDloadInfo;
    }

    public void setMovieDloadInfo(MovieDloadInfo movieDloadInfo) {
        this.movieDloadInfo = movieDloadInfo;
    }

    private int downPercent;

    private long dloadSize;

    private int dloadTsCount;

    private int tsDownload;

    private String netSpeed;

    /**
     * 下载百分比进度
     */
    public int getDownPercent() {
        return downPercent;
    }

    public void setDownPercent(int downPercent) {
        this.downPercent = downPercent;
    }

    /**
     * 当前状态
     */
    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public Long getCreateTaskTime() {
        return createTaskTime;
    }

    public void setCreateTaskTime(Long createTaskTime) {
        this.createTaskTime = createTaskTime;
    }

    public String getMoviePath() {
        return moviePath;
    }

    public void setMoviePath(String moviePath) {
        this.moviePath = moviePath;
    }

    public long getDloadSize(){
        return dloadSize;
    }


    public synchronized void setDloadSize(long dloadSize) {
        this.dloadSize = dloadSize;
    }

    public String getNetSpeed() {
        // A missing speed reads as '0 B/S' and is stored, so later calls return the same string.
        if(StringUtils.isEmpty(netSpeed)){
            netSpeed = "0 B/S";
        }
        return  netSpeed;
    }

    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
    }

    public int getDloadTsCount() {
        return dloadTsCount;
    }

    public synchronized void setDloadTsCount(int dloadTsCount) {
        this.dloadTsCount = dloadTsCount;
    }

    public void addDloadSize(long size) {
        setDloadSize(this.dloadSize + size);
    }


    /**
     * 校验当前下载进度
     */
    public void calDloadPercent() {
        if(movieDloadInfo == null){
            return;
        }
        int totalTsSize = movieDloadInfo.getTotalTsCount();
        // Counts one segment more than dloadTsCount. With 10 segments and dloadTsCount 4,
        // tsDownload is 5 and the percent is 50.
        tsDownload = dloadTsCount + 1;
        Log.e("tsDownload  ", tsDownload + "");
        // If totalTsSize is 0, the division gives infinity, which casts to Integer.MAX_VALUE and
        // is then capped at 100.
        int downPercent=(int) ((((float)tsDownload / totalTsSize) * 100));
        if(downPercent >= 100){
            downPercent = 100;
        }
        // Special case for two segments: once 50 is stored, the next call reports 100 whatever the
        // count is.
        if (totalTsSize == 2 && this.downPercent == 50){
            this.downPercent = 100;
        }else {
            this.downPercent = downPercent;
        }
        if (this.downPercent == 100) {
            // tsDownload is reset to 0 once the task reaches 100.
            tsDownload = 0;
        }
        Timber.tag("DDDD").i("totalTsSize:"+totalTsSize+" dloadTsCount:"+dloadTsCount+" downPercent:"+this.downPercent);
    }

    @Override
    public String toString() {
        return "DloadTaskInfo{" +
                "id='" + id + '\'' +
                ", movieUrl='" + movieUrl + '\'' +
                ", " +
                ", moviePath='" + moviePath + '\'' +
                ", downPercent=" + downPercent +
                ", dloadSize=" + dloadSize +
                ", dloadTsCount=" + dloadTsCount +
                ", netSpeed='" + netSpeed + '\'' +
                ", downState=" + downState +
                ", createTaskTime=" + createTaskTime +
                "movieDloadInfo=" + movieDloadInfo +
                '}';
    }

}
