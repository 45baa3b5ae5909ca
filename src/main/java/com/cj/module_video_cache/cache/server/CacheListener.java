/*
 * Called on proxy worker threads with a 0 to 100 percentage for a source url, or when a fetch
 * fails.
 */
package com.cj.module_video_cache.cache.server;

import java.io.File;

/** Hears how much of a source the proxy has cached, and when it could not be fetched. */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

    void onFileLoadIsWrong();
}
