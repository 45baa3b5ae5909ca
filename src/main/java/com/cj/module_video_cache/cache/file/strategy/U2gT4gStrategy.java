/*
 * Sets byte limits of 200 MiB for the playing video and 300 MiB for history; this is the same pair
 * that the 4g to 6g band uses.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间[2g, 4g]时，文件缓存策略为：
 * 1. 当前播放视频缓存200m ；
 * 2. 历史播放视频缓存300m；
 */
public class U2gT4gStrategy extends BaseFileStrategy implements FileStrategy{

    public U2gT4gStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 200 *1024 * 1024;
        localCache = 300 * 1024 * 1024;
    }
}
