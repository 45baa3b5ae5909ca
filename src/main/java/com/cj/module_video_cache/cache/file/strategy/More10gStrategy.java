/*
 * Assigns the largest limits in the strategy family: 500 MiB for the playing video and 1 GiB for
 * history, in bytes.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间>10g时，文件缓存策略为：
 * 1. 当前播放视频缓存500m ；
 * 2. 历史播放视频缓存1g；
 */
public class More10gStrategy extends BaseFileStrategy implements FileStrategy{

    public More10gStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 500 *1024 * 1024;
        // Evaluated in int arithmetic: 1024 * 1024 * 1024 = 1073741824 fits, but a limit of 2 GiB
        // or more would exceed the int range.
        localCache = 1024 * 1024 * 1024;
    }
}
