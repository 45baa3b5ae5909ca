package com.cj.module_video_cache.cache.sourcestorage;

import android.content.Context;

import com.cj.module_video_cache.cache.server.SourceInfo;

import java.util.List;

/**
 * Implementation of {@link SourceInfoStorage} can store {@link SourceInfo} to some persistence layer.
 *
 */
public interface SourceInfoStorage {

    /**
     * Keyed by url; the same url passed to get should return what was put here.
     */
    void put(String url, SourceInfo sourceInfo);

    SourceInfo get(String url);

    /**
     * May return null, as the no-op implementation does.
     */
    List<SourceInfo> getAll();

    void release();

    Context getContext();
}
