/*
 * A plain holder with three public mutable fields: url, rootUrl and currentNum.
 */
package com.cj.module_video_cache.cache.entity;

public class HlsPlay {
    public String url;

    public String rootUrl;

    public int currentNum;
}
