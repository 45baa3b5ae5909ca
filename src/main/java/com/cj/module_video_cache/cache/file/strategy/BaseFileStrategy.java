/*
 * The base for cache strategies that cap how many bytes the playing video keeps locally. The
 * constructor calls initStrategy() before it returns. The player-ready event and the
 * segment-cached event both run the same trim, which removes entries from the playing video until
 * its local size fits playCache.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * A cache strategy for one band of free space: the playing video may keep playCache bytes of
 * segments, set by initStrategy(); older segments are evicted first as new ones are cached.
 */
public abstract class BaseFileStrategy {
    protected long playCache;
    protected long localCache;
    protected final VideoCacheStorage videoCacheStorage;
    protected final VideoInfo currentPlayVideo;

    public BaseFileStrategy(VideoCacheStorage storage, VideoInfo currentPlayVideo) {
        this.videoCacheStorage = storage;
        this.currentPlayVideo = currentPlayVideo;
        // initStrategy runs during construction, before subclass constructors and field
        // initialisers, so it may rely only on the storage and video assigned above.
        initStrategy();
    }

    protected abstract void initStrategy();

    /** Once the player is ready the playing video is trimmed to its budget. */
    public void doPrepared() {
        trimCurrent();
    }

    /** A segment of the playing video was cached: trim to the budget. */
    public void runningCacheTs(String url) {
        trimCurrent();
    }

    private void trimCurrent() {
        if (currentPlayVideo == null) return;
        // hasVideo() stops the loop once nothing is left to remove; with playCache at 0 the loop
        // runs until nothing is left.
        while (currentPlayVideo.getLocalSize() > playCache && currentPlayVideo.hasVideo()) {
            currentPlayVideo.removeLast();
        }
    }
}
