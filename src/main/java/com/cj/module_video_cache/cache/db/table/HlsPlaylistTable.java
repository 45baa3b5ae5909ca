/*
 * Declares an empty class that the DAO findByUrl methods name as their return type.
 */
package com.cj.module_video_cache.cache.db.table;

public class HlsPlaylistTable {
}
