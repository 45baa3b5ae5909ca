/*
 * An immutable video description, filled by VideoUtil.getVideoInfo. Each value is 0 when the file
 * or its metadata does not give it, so a 0 duration means "unknown", not "empty".
 */
package com.mh.webappStart.util.video_compress;

/** A video's duration in ms, pixel size and file size in bytes. */
public class VideoInfo {
    private final long duration;
    private final int width;
    private final int height;
    private final long size;

    public VideoInfo(long duration, int width, int height, long size) {
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }
}
