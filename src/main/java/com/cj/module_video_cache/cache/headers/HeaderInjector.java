package com.cj.module_video_cache.cache.headers;

import java.util.Map;

/**
 * Supplies custom headers for a given url.
 *
 */
public interface HeaderInjector {

    /**
     * Returns the extra request headers to send for url.
     */
    Map<String, String> addHeaders(String url);
}
