/*
 * A holder whose url, byte length and mime type are final and set once in the constructor.
 */
package com.cj.module_video_cache.cache.server;

/** What is known of a proxied source: its url, length in bytes and mime type. */
public class SourceInfo {
    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
