/*
 * Sets both the playing-video and history cache limits to zero, and once the player is prepared
 * asks the shared storage to delete every cached file; the per-segment callback does nothing.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 当手机磁盘空间不足500m时，文件缓存策略为：
 * 1. 当前播放视频不保留缓存；
 * 2. 播放器准备好之后清理所有缓存。
 */
public class Less500mStrategy extends BaseFileStrategy implements FileStrategy{

    public Less500mStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        super(storage, currentPlayVideo);
    }

    @Override
    protected void initStrategy() {
        playCache = 0;
        localCache = 0;
    }

    @Override
    public void doPrepared() {
        videoCacheStorage.deleteAllCache();
    }

    @Override
    public void runningCacheTs(String url) {

    }


}
