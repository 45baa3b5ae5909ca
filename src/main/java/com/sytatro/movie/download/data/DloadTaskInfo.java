/*
 * Holds the state of one movie download: its source URL, the id and folder set by DloadTaskHelper,
 * the parsed MovieDloadInfo, and progress counters updated while segments download. Progress is
 * kept as a segment count and a byte total. calDloadPercent turns the count into a percentage
 * using the segment total from the MovieDloadInfo. The whole object is serialized to JSON when a
 * task is persisted.
 */
package com.sytatro.movie.download.data;

import android.util.Log;

import com.common.use.util.StringUtils;

public class DloadTaskInfo<E extends MovieInfo> {
    private String id;// 由movieUrl生成，也用作本地文件夹名

    private String movieUrl;

    private MovieDloadInfo<E> movieDloadInfo;

    private int downPercent;// 下载百分比

    private long dloadSize;// 下载大小
    private int dloadTsCount;// 下载ts个数
    private String netSpeed;

    /**
     * Starts at 0; DloadTaskHelper.isCurStateForState compares a given state against this value.
     */
    private int downState = 0;

    private long createTaskTime;

    private String moviePath;// 具体视频存储在磁盘上的文件夹

    public DloadTaskInfo(String movieUrl) {
        this.movieUrl = movieUrl;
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

    public MovieDloadInfo getMovieDloadInfo() {
        return movieDloadInfo;
    }

    public void setMovieDloadInfo(MovieDloadInfo movieDloadInfo) {
        this.movieDloadInfo = movieDloadInfo;
    }

    public int getDownPercent() {
        return downPercent;
    }

    public void setDownPercent(int downPercent) {
        this.downPercent = downPercent;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public long getCreateTaskTime() {
        return createTaskTime;
    }

    public void setCreateTaskTime(long createTaskTime) {
        this.createTaskTime = createTaskTime;
    }

    public String getMoviePath() {
        return moviePath;
    }

    public void setMoviePath(String moviePath) {
        this.moviePath = moviePath;
    }

    public long getDloadSize() {
        return dloadSize;
    }

    public synchronized void setDloadSize(long dloadSize) {
        this.dloadSize = dloadSize;
    }

    /**
     * Replaces a null or empty speed with "0 B/S" and stores it, so after the first read the field
     * is never empty.
     */
    public String getNetSpeed() {
        if (StringUtils.isEmpty(netSpeed)) {
            netSpeed = "0 B/S";
        }
        return netSpeed;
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

    /**
     * Adds to the running byte total through the setter: 1000 more bytes on top of 5000 stores
     * 6000.
     */
    public void addDloadSize(long addSize) {
        long allSize = this.dloadSize + addSize;
        setDloadSize(allSize);
    }

    /**
     * Returns early when no MovieDloadInfo is attached. Example: 30 of 120 segments gives 30 / 120
     * * 100 = 25; the float result is truncated, so 119 of 120 gives 99, not 100.
     */
    public void calDloadPercent() {
        MovieDloadInfo<E> movieDloadInfo = this.movieDloadInfo;
        if (movieDloadInfo == null) {
            return;
        }
        int totalTsSize = movieDloadInfo.getTotalTsCount();
        int percent = (int) (((float) dloadTsCount) / totalTsSize * 100);
        downPercent = percent;
        Log.i("LLLLL", "totalTsSize === " + totalTsSize + "  dloadTsCount === " + dloadTsCount);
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
