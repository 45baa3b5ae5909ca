/*
 * Holds playlist operations. findByUrl returns null for any url, and update, delete and add have
 * empty bodies; add does not use its arguments.
 */
package com.cj.module_video_cache.cache.db.dao;

import com.cj.module_video_cache.cache.db.table.HlsPlaylistTable;

public class HlsPlaylistDao {

    public HlsPlaylistTable findByUrl(String rootUrl){
        return null;
    }

    public void update(){}

    public void delete(){}

    public void add(String name, String url, String rootUrl, String md5, int version){
    }
}
