/*
 * A do-nothing SourceInfoStorage: put and release discard their input, and every getter returns
 * null, so nothing is ever persisted or found.
 */
package com.cj.module_video_cache.cache.sourcestorage;

import android.content.Context;

import com.cj.module_video_cache.cache.server.SourceInfo;

import java.util.List;

/**
 * Storage that does nothing.
 *
 */
public class NoSourceInfoStorage implements SourceInfoStorage {

    @Override
    public void put(String url, SourceInfo sourceInfo) {
    }

    @Override
    public SourceInfo get(String url) {
        return null;
    }

    @Override
    public List<SourceInfo> getAll() {
        // getAll returns null rather than an empty list, so a caller iterating the result must
        // check for null first.
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public Context getContext() {
        return null;
    }
}
