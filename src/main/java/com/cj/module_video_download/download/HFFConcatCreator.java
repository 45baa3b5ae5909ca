/*
 * Lazily creates one shared entry point that starts ffconcat builds; each request gets its own
 * FFConcatTask.
 */
package com.cj.module_video_download.download;

import com.cj.module_video_download.download.api.FFConcatListener;

import java.util.List;

public class HFFConcatCreator {
    private static HFFConcatCreator singleton;

    private FFConcatTask mFFConcatTask;

    public HFFConcatCreator() {
    }

    public static HFFConcatCreator with() {
        synchronized (HFFConcatCreator.class) {
            if (singleton == null) {
                singleton = new HFFConcatCreator();
            }
        }
        return singleton;
    }

    public void createFFConcatTask(List<String> m3u8Urls, FFConcatListener ffConcatListener) {
        // Replaces the stored task on each call without stopping the previous one.
        mFFConcatTask = new FFConcatTask();
        mFFConcatTask.createFFConcatFile(m3u8Urls, ffConcatListener);
    }
}
