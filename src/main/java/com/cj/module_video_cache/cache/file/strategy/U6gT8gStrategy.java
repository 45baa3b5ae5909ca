/*
 * Sets equal byte limits for the playing video and for history; each is 500 * 1024 * 1024, which
 * evaluates to 524288000.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间[6g, 8g]时，文件缓存策略为：
 * 1. 当前播放视频缓存500m ；
 * 2. 历史播放视频缓存500m；
 */
public class U6gT8gStrategy extends BaseFileStrategy implements FileStrategy{

    public U6gT8gStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 500 *1024 * 1024;
        localCache = 500 * 1024 * 1024;
    }
}
