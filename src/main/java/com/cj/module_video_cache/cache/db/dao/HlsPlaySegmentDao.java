/*
 * Holds playlist and segment operations. findByUrl returns null for every url, update and delete
 * do nothing, and add builds a segment table object it does not keep.
 */
package com.cj.module_video_cache.cache.db.dao;

import com.cj.module_video_cache.cache.db.table.HlsPlaySegmentTable;
import com.cj.module_video_cache.cache.db.table.HlsPlaylistTable;

public class HlsPlaySegmentDao {

    public HlsPlaylistTable findByUrl(String rootUrl){
        return null;
    }

    public void update(){}

    public void delete(){}

    public void add(){
        HlsPlaySegmentTable playSegmentTable = new HlsPlaySegmentTable();
    }

}
