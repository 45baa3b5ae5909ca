package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 文件（视频、ts片段）存储策略抽象接口
 */
public interface FileStrategy {

    /**
     * 播放器准备好之后的资源处理
     */
    void doPrepared();

    /**
     * 正在缓存文件
     */
    void runningCacheTs(String url);

}
