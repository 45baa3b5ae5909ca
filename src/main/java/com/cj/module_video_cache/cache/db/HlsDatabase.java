/*
 * Declares an empty class with no fields or methods.
 */
package com.cj.module_video_cache.cache.db;

public class HlsDatabase {
}
