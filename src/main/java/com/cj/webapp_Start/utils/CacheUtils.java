package com.cj.webapp_Start.utils;

import android.content.Context;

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
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    public void deleteAllCache() {
        Context context = Utils.getApp();
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        if (children == null) return file.isFile() ? file.length() : 0;
        long total = 0;
        for (File child : children) total += size(child);
        return total;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            clear(child);
            child.delete();
        }
    }
}
