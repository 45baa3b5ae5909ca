package com.cj.module_video_cache.cache.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link HeaderInjector} that adds no custom headers.
 *
 */
public class EmptyHeadersInjector implements HeaderInjector {

    /**
     * Returns a fresh, empty, mutable map each time, so a caller may add entries without affecting
     * other calls.
     */
    @Override
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
