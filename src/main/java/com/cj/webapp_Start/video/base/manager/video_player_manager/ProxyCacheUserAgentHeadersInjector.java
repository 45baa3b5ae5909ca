/*
 * Supplies proxy request headers from one static map that every instance shares, and logs the
 * header count on each call.
 */
package com.cj.webapp_Start.video.base.manager.video_player_manager;

import com.cj.module_video_cache.cache.headers.HeaderInjector;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

public class ProxyCacheUserAgentHeadersInjector implements HeaderInjector {

    public static final Map<String, String> mMapHeadData = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String url) {
        // The shared map itself is returned, not a copy.
        Map<String, String> headers = mMapHeadData;
        Debuger.printfLog("****** proxy addHeaders ****** " + headers.size());
        return headers;
    }

}
