/*
 * Sets a 100 MiB byte limit for the playing video and none for history, which is the smallest
 * non-zero limit among these strategies.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间[500m, 1g]时，文件缓存策略为：
 * 1. 当前播放视频缓存100m ；
 * 2. 历史播放视频缓存0m；
 */
public class U500mT1gStrategy extends BaseFileStrategy implements FileStrategy{

    public U500mT1gStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 100 *1024 * 1024;
        localCache = 0;
    }
}
