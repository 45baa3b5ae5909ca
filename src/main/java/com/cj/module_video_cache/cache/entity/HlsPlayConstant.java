/*
 * A process-wide static store for HLS playback data. The current key and its index are single
 * volatile values, read and written without locks. Per-segment hosts and auth queries sit in
 * concurrent maps keyed by the segment or key string, so any thread can add to them. A later put
 * for the same string replaces the earlier one.
 */
package com.cj.module_video_cache.cache.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a rewritten HLS playlist left out: its key, the key's index, the host each segment or key
 * came from and the auth query each one needs.
 */
public class HlsPlayConstant {
    private static volatile String hlsKey;
    private static volatile int hlsKeyIdx;
    private static final Map<String, String> tsHosts = new ConcurrentHashMap<>();
    private static final Map<String, String> tsAuthKeys = new ConcurrentHashMap<>();

    public static void putHlsKey(String key) {
        hlsKey = key;
    }

    public static String getHlsKey() {
        return hlsKey;
    }

    public static void putHlsKeyIdx(int index) {
        hlsKeyIdx = index;
    }

    public static void putTsAndKeyHost(String ts, String host) {
        tsHosts.put(ts, host);
    }

    public static void putTsAndAuthkey(String ts, String authQuery) {
        tsAuthKeys.put(ts, authQuery);
    }
}
