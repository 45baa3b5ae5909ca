/*
 * Wraps the cache root folder and clears it by deleting each entry inside it, one at a time.
 */
package com.cj.module_video_cache.cache.file.strategy;

import java.io.File;

/** The folder that cached videos are kept in. */
public class VideoCacheStorage {
    private final File root;

    public VideoCacheStorage(File root) {
        this.root = root;
    }

    /** Deletes every cached video, keeping the folder. */
    public void deleteAllCache() {
        File[] files = root.listFiles();
        // listFiles returns null when the root is missing or is not a folder; there is then
        // nothing to delete.
        if (files == null) return;
        for (File file : files) FileHelper.deleteFile(file.getAbsolutePath());
    }
}
