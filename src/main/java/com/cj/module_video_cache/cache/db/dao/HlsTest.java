/*
 * Holds a TAG constant and named add/find operations for videos, segments and playlists. All void
 * methods have empty bodies, and findHlsPlaylist returns null for any id.
 */
package com.cj.module_video_cache.cache.db.dao;

import com.cj.module_video_cache.cache.db.table.HlsPlaylistTable;

public class HlsTest {
    public static final String TAG = "HlsTest";

    public void addVideo(final String url) {
    }

    public void findAllVideo() {
    }

    public void addHlsSegment() {
    }

    public void findAllSegment() {

    }

    public void findHlsPlaylistById() {
    }

    public HlsPlaylistTable findHlsPlaylist(int id) {
        return null;
    }
}
