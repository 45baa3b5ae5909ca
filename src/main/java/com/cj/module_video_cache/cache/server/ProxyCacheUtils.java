/*
 * Wraps URLEncoder and URLDecoder with UTF-8, turning their encoding exception into an unchecked
 * one, and reduces a url to its scheme, host and port.
 */
package com.cj.module_video_cache.cache.server;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ProxyCacheUtils {
    /**
     * Form encoding: ':' and '/' become %3A and %2F, and spaces become '+', which decode turns
     * back into spaces.
     */
    public static String encode(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "scheme://host[:port]" of a url. */
    public static String fetchUriHost(String url) {
        URI uri = URI.create(url);
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }
}
