/*
 * Reads a video's duration in milliseconds and caps it by orientation: landscape videos at one
 * hour and all others at five minutes.
 */
package com.cj.webapp_Start.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoUtils {
    /**
     * One hour in milliseconds, 3,600,000; SMALL_VIDEO_DURATION below is five minutes, 300,000.
     */
    public static final int SHORT_VIDEO_DURATION = 60 * 60 * 1000;
    public static final int SMALL_VIDEO_DURATION = 5 * 60 * 1000;

    public static long getTotalDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // The first frame supplies width and height for the orientation check; without a frame the
        // stored video size is used instead.
        Bitmap frameAtTime = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // The duration metadata is in milliseconds; a missing or non-numeric value becomes 0
        // through getVideoIntData.
        int duration = VideoUtils.getVideoIntData(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = frameAtTime != null ? frameAtTime.getWidth()
                : VideoUtils.getVideoIntData(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = frameAtTime != null ? frameAtTime.getHeight()
                : VideoUtils.getVideoIntData(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        if (frameAtTime != null) {
            frameAtTime.recycle();
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Square and portrait videos take the five-minute branch; for example, a 1080x1920 clip of
        // 420000 ms returns 300000.
        if (width > height) { //短视频 1小时则截取
            if (duration > SHORT_VIDEO_DURATION) {
                return SHORT_VIDEO_DURATION;
            } else {
                return duration;
            }
        } else {  // 小视频 5分钟则截取
            if (duration > SMALL_VIDEO_DURATION) {
                return SMALL_VIDEO_DURATION;
            } else {
                return duration;
            }
        }
    }


    /**
     * Integer.parseInt rejects null, decimals and out-of-range text, and all of these map to 0.
     */
    public static int getVideoIntData(String time) {
        int i;
        try {
            i = Integer.parseInt(time);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }
}
