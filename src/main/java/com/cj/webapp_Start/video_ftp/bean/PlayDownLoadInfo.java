/*
 * Wraps a list of LocalVideoInfo that starts empty. getItemVideos returns the field itself, so
 * callers add and remove entries through it.
 */
package com.cj.webapp_Start.video_ftp.bean;

import java.util.ArrayList;
import java.util.List;

/** One stored group of xg:// downloads. */
public class PlayDownLoadInfo {
    private List<LocalVideoInfo> itemVideos = new ArrayList<>();

    public List<LocalVideoInfo> getItemVideos() { return itemVideos; }
}
