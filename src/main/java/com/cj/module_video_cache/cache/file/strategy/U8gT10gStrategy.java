/*
 * Sets byte limits of 500 MiB for the playing video and 700 MiB for history; 700 * 1024 * 1024 =
 * 734003200, which stays within the int range.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间[8g, 10g]时，文件缓存策略为：
 * 1. 当前播放视频缓存500m ；
 * 2. 历史播放视频缓存700m；
 */
public class U8gT10gStrategy extends BaseFileStrategy implements FileStrategy{

    public U8gT10gStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 500 *1024 * 1024;
        localCache = 700 * 1024 * 1024;
    }
}
