package com.cj.module_video_cache.cache.file;

/**
 * Maps a media URL to a cache file path.
 */
public interface FileNameGenerator {
    /**
     * @return path relative to cache root dir
     */
    String generate(String url);

    /**
     * @return path relative to cache root dir
     */
    String generate(String url, String fileUrl);
    /**
     * @return 获取缓存的根目录
     */
    String getCacheRoot();
}
