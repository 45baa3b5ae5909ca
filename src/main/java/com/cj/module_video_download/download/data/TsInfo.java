/*
 * A plain serializable bean for one playlist segment; the duration is a double in seconds, so
 * fractional segment lengths keep their precision.
 */
package com.cj.module_video_download.download.data;

import java.io.Serializable;

/**
 * One segment of an m3u8 playlist: its name (or url) and its length in seconds.
 */
public class TsInfo implements Serializable {
    private String tsName;
    private double duration;

    public String getTsName() {
        return tsName;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
