/*
 * A plain mutable holder for one download, read and written field by field through its getters and
 * setters. Nothing here checks or links the fields, so the caller must keep progress, done and
 * pauseDownload in step.
 */
package com.cj.webapp_Start.video_ftp.bean;

/** State of one xg:// video download: its link, task id, progress, speed text and run state. */
public class LocalVideoInfo {
    private String url;
    private String tid;
    private String running;
    private String speed_info;
    private String downloadData;
    /**
     * Stored exactly as given, with no range enforced. LineView.setProgress, by contrast, clamps
     * its value to 0..1.
     */
    private float progress;
    private int tvPosition;
    /**
     * done and pauseDownload both start false, so a new entry is neither finished nor paused.
     */
    private boolean done;
    private boolean pauseDownload;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getRunning() { return running; }
    public void setRunning(String running) { this.running = running; }
    public String getSpeed_info() { return speed_info; }
    public void setSpeed_info(String speed_info) { this.speed_info = speed_info; }
    public String getDownloadData() { return downloadData; }
    public void setDownloadData(String downloadData) { this.downloadData = downloadData; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public int getTvPosition() { return tvPosition; }
    public boolean isDone() { return done; }
    public void setDone(boolean done) { this.done = done; }
    public boolean isPauseDownload() { return pauseDownload; }
    public void setPauseDownload(boolean pauseDownload) { this.pauseDownload = pauseDownload; }
}
