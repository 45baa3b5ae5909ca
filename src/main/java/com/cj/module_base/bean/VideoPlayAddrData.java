/*
 * Serializable bean pairing a resolution string with a map from string keys to VideoPlayAddr
 * entries; toString prints both, relying on the map's own toString.
 */
package com.cj.module_base.bean;

import java.io.Serializable;
import java.util.Map;

public class VideoPlayAddrData implements Serializable {
    private String resolution;
    private Map<String,VideoPlayAddr> videoPlayAddrs;
    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Returns the stored map itself, not a copy, and null until setVideoPlayAddrs is called.
     */
    public Map<String, VideoPlayAddr> getVideoPlayAddrs() {
        return videoPlayAddrs;
    }

    public void setVideoPlayAddrs(Map<String, VideoPlayAddr> videoPlayAddrs) {
        this.videoPlayAddrs = videoPlayAddrs;
    }

    @Override
    public String toString() {
        return "VideoPlayAddrData{" +
                "resolution='" + resolution + '\'' +
                ", videoPlayAddrs=" + videoPlayAddrs +
                '}';
    }
}
