/*
 * Declares an empty class that HlsPlaySegmentDao.add creates.
 */
package com.cj.module_video_cache.cache.db.table;

public class HlsPlaySegmentTable {

}
