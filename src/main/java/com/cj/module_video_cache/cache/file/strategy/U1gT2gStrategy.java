/*
 * Sets a 200 MiB byte limit for the video being played and keeps no history cache; all storage
 * handling is inherited unchanged.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间[1g, 2g]时，文件缓存策略为：
 * 1. 当前播放视频缓存200m ；
 * 2. 历史播放视频缓存0m；
 */
public class U1gT2gStrategy  extends BaseFileStrategy implements FileStrategy{

    public U1gT2gStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 200 *1024 * 1024;
        localCache = 0;
    }

}
