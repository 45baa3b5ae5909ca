/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

import java.io.File;

public final class FileUtils {
    public static boolean delete(String filePath) {
        return com.blankj.utilcode.util.FileUtils.delete(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(filePath);
    }

    /** Bytes of every file below the folder; 0 for a missing folder. */
    public static long getDirLength(String dirPath) {
        return dirPath == null ? 0 : length(new File(dirPath));
    }

    private static long length(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.isFile() ? file.length() : 0;
        long total = 0;
        for (File child : children) total += length(child);
        return total;
    }
}
