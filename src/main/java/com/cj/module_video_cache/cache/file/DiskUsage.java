/*
 * Contract with one hook, touch, which receives a cache file and may throw IOException.
 */
package com.cj.module_video_cache.cache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
    void touch(File file) throws IOException;
}
