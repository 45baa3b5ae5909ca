/*
 * An immutable picture description. VideoUtil.getPicInfo fills it with sizes of at least 0; 0
 * means the bounds or file size could not be read.
 */
package com.mh.webappStart.util.video_compress;

/** A picture's pixel size and its file size in bytes. */
public class PicInfo {
    private final int width;
    private final int height;
    private final long size;

    public PicInfo(int width, int height, long size) {
        this.width = width;
        this.height = height;
        this.size = size;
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
