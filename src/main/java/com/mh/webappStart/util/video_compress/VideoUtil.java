/*
 * Reads the size facts the picker reports to the page. Pictures are measured by decoding only
 * their bounds; videos are read through MediaMetadataRetriever. Every failure turns into zeros
 * instead of an exception.
 */
package com.mh.webappStart.util.video_compress;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;

/** Reads what the picker tells the page of a picked file. */
public class VideoUtil {
    public static PicInfo getPicInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so no pixel memory is allocated. When decoding fails the out
        // sizes stay negative, and Math.max below turns them into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // File.length() gives 0 for a missing file.
        return new PicInfo(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0), new File(path).length());
    }

    /** Duration and size from the file's metadata; 0 where the file doesn't give them. */
    public static VideoInfo getVideoInfo(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or an unsupported file throws a RuntimeException here; the catch then
            // still reports the file's length, with the other values set to 0.
            retriever.setDataSource(path);
            return new VideoInfo(number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)),
                    (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    new File(path).length());
        } catch (RuntimeException e) {
            return new VideoInfo(0, 0, 0, new File(path).length());
        } finally {
            try {
                // The retriever is always released, and errors while releasing are swallowed so
                // they cannot replace the result being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Turns a metadata string into a number; for example "12345" gives 12345, while null or "12.5"
     * gives 0.
     */
    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
