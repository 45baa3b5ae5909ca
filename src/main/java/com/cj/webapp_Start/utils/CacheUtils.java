/*
 * Measures and empties the app's internal and external cache folders, both found through the
 * application context that Utils.getApp() returns. The size is the sum of both folders' total
 * lengths, and clearing removes what is inside each folder.
 */
package com.cj.webapp_Start.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/** The app's caches (internal and external cache folders): their size and clearing them. */
public class CacheUtils {
    private static final CacheUtils INSTANCE = new CacheUtils();

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    public long getAllCacheSize() {
        Context context = Utils.getApp();
        // getExternalCacheDir can return null when shared storage is unavailable, and size()
        // counts that as 0, so the sum still comes out.
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    public void deleteAllCache() {
        Context context = Utils.getApp();
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }

    private static long size(File dir) {
        return dir == null || !dir.exists() ? 0 : FileUtils.getLength(dir);
    }
}
