/*
 * No-op DiskUsage: touch ignores every file and keeps no size accounting.
 */
package com.cj.module_video_cache.cache.file;

import java.io.File;
import java.io.IOException;

public class UnlimitedDiskUsage implements DiskUsage {
    @Override
    public void touch(File file) throws IOException {
    }
}
