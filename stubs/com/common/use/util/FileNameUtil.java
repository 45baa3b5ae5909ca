/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

public final class FileNameUtil {
    public static String generateFileName(String url) {
        return com.cj.module_video_cache.cache.file.FileNameUtil.generateFileName(url);
    }

    public static String generateFolder(String url) {
        return com.cj.module_video_cache.cache.file.FileNameUtil.generateFolder(url);
    }

    public static String getRootUrl(String url) {
        return com.cj.module_video_cache.cache.file.FileNameUtil.getRootUrl(url);
    }

    public static String getUrl(String url) {
        return com.cj.module_video_cache.cache.file.FileNameUtil.getUrl(url);
    }
}
