/*
 * Sets byte limits of 200 MiB for the playing video and 300 MiB for history; this is the same pair
 * that the 2g to 4g band uses.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间[4g, 6g]时，文件缓存策略为：
 * 1. 当前播放视频缓存200m ；
 * 2. 历史播放视频缓存300m；
 */
public class U4gT6gStrategy extends BaseFileStrategy implements FileStrategy{

    public U4gT6gStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 200 *1024 * 1024;
        localCache = 300 * 1024 * 1024;
    }
}
