/*
 * Carried in a Bundle under XGConstant.KEY_DATA, hence Serializable, so any field added must be
 * serializable too. It is filled through its setters, and only videoPlayUrl has a getter, so that
 * is the one value a receiver reads back directly.
 */
package com.cj.webapp_Start.video_ftp.bean;

import java.io.Serializable;

/** A playable xg:// video: its name, source link, local play address and task. */
public class VlcVideoBean implements Serializable {
    private String videoName;
    private String videoHttpUrl;
    private String videoPlayUrl;
    private int tid;
    private int tvPosition;
    private boolean done;

    public String getVideoPlayUrl() { return videoPlayUrl; }
    public void setVideoPlayUrl(String videoPlayUrl) { this.videoPlayUrl = videoPlayUrl; }
    public void setVideoHttpUrl(String videoHttpUrl) { this.videoHttpUrl = videoHttpUrl; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public void setTid(int tid) { this.tid = tid; }
    public void setTvPosition(int tvPosition) { this.tvPosition = tvPosition; }
    public void setDone(boolean done) { this.done = done; }
}
