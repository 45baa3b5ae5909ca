/*
 * One MediaMetadataRetriever serves the object's whole life. setDataSource opens the video and
 * caches its length, and getFrameAt then reads frames from that same source. Both methods turn
 * runtime failures into 0 or null, so callers check for those values instead of catching
 * exceptions.
 */
package com.cj.webapp_Start.view.rangeseek;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/** Reads a video's length and its frames, for the cut screen's thumbnail strip. */
public class FrameExtractor {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private long duration;

    /** Opens the video at path; a file that can't be read leaves the length at 0. */
    public void setDataSource(File workDir, String path) {
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            duration = 0;
        }
    }

    /** The video's length in ms. */
    public long getDuration() {
        return duration;
    }

    /** The frame nearest timeMs, or null. */
    public Bitmap getFrameAt(long timeMs) {
        try {
            // timeMs is multiplied by 1000 because the retriever takes microseconds; 2500 ms asks
            // for 2,500,000 µs. OPTION_CLOSEST_SYNC returns the nearest key frame, not the exact
            // frame.
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
