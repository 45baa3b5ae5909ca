/*
 * File helpers for the cache strategies: a recursive delete through AndroidUtilCode, and a list of
 * files ordered by last-modified time.
 */
package com.cj.module_video_cache.cache.file.strategy;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileHelper {
    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        return FileUtils.delete(path);
    }

    /** The files most recently used first, so the last ones are the first to evict. */
    public List<File> getLruListFiles(File[] files) {
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Newest first, because b is compared against a; the list is a copy, so the caller's array
        // keeps its order.
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }
}
