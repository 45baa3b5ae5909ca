/*
 * Acts as the GSY player cache manager for ad playback. doCacheLogic chooses the URI the player
 * opens: a complete local HLS folder wins, other http URLs go through the shared
 * ProxyCacheDefaultManager, and the result is handed to the IMediaPlayer. One instance is shared
 * through instance(). hadCached reports the flag set when a non-network source was opened, and
 * release clears the proxy's memory cache. Proxied requests made by a server from newProxy get
 * their headers from mMapHeadData through the inner injector.
 */
package com.cj.webapp_Start.video.base.manager.ad_player_manager;

import android.content.Context;
import android.net.Uri;

import com.cj.module_base.base.WebCons;
import com.cj.module_video_cache.cache.file.FileNameUtil;
import com.cj.module_video_cache.cache.headers.HeaderInjector;
import com.danikula.videocache.proxy.ProxyCacheDefaultManager;
import com.cj.module_video_cache.cache.server.CacheListener;
import com.cj.module_video_cache.cache.server.HttpProxyCacheServer;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AdProxyCacheManager implements ICacheManager, CacheListener {

    private static AdProxyCacheManager proxyCacheManager;

    protected File mCacheDir;
    protected boolean mCacheFile;
    protected Map<String, String> mMapHeadData;

    private ICacheManager.ICacheAvailableListener cacheAvailableListener;

    /**
     * Synchronized lazy creation, so threads calling at the same time on first use all get one
     * instance.
     */
    public synchronized static AdProxyCacheManager instance() {
        if (proxyCacheManager == null) {
            proxyCacheManager = new AdProxyCacheManager();
        }
        return proxyCacheManager;

    }

    @Override
    public void onFileLoadIsWrong() {
        // Forwards to the listener from setCacheAvailableListener, which must be set before the
        // cache layer reports a bad file.
        cacheAvailableListener.onFileLoadWrong();
    }

    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> mapHeadData, File cacheDir) {
        File[] fileArr;

        if (url.startsWith("http") && !url.contains("127.0.0.1")) {
            // The folder name comes from FileNameUtil for this URL under
            // WebCons.VIDEO_CACHE_FILE_PATH, so a URL always maps to the same cache folder.
            File startWithHttp_file = new File(WebCons.VIDEO_CACHE_FILE_PATH + File.separator + FileNameUtil.getVideoSecretFilePathByUrl(url));
            if (startWithHttp_file.exists() && startWithHttp_file.isDirectory()) {
                boolean flag_m3u8 = false, flag_ts = false;
                fileArr = startWithHttp_file.listFiles();
                for (File f : fileArr) {
                    if (f.getAbsolutePath().endsWith(".m3u8")) {
                        flag_m3u8 = true;
                    }
                    if (f.getAbsolutePath().endsWith(".ts")) {
                        flag_ts = true;
                    }
                }

                // Both a playlist and at least one segment must be present. A folder with only .ts
                // files, or only a .m3u8, falls back to the proxy URL.
                if (flag_m3u8 && flag_ts) {

                    // The playlist opened is always index.m3u8, whatever .m3u8 file name passed
                    // the check.
                    url = "file://" + startWithHttp_file.getAbsolutePath() + File.separator + "index.m3u8";
                } else {
                    url = ProxyCacheDefaultManager.getInstance().getProxyUrl(context, url);
                }
            } else {
                url = ProxyCacheDefaultManager.getInstance().getProxyUrl(context, url);
            }


            // With no cacheDir, the proxy uses the player's own cache directory with cache
            // checking on. With a given cacheDir, it uses that directory and turns checking off.
            if (cacheDir == null) {
                ProxyCacheDefaultManager.getInstance().useCacheCheck();
                ProxyCacheDefaultManager.getInstance().changeCachePath(StorageUtils.getIndividualCacheDirectory(context));
            } else {
                ProxyCacheDefaultManager.getInstance().dontUseCacheCheck();
                ProxyCacheDefaultManager.getInstance().changeCachePath(cacheDir);
            }
        } else if (!url.startsWith("http") && !url.startsWith("rtmp") && !url.startsWith("rtsp")) {
            mCacheFile = true;
        }
        try {
            // An IOException is only printed, so the caller gets no sign that the source failed to
            // open.
            mediaPlayer.setDataSource(context, Uri.parse(url), mapHeadData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        ProxyCacheDefaultManager.getInstance().clearMemCache();
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        // Always reports no preview cache, whatever the arguments.
        return false;
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {

    }

    @Override
    public boolean hadCached() {
        return mCacheFile;
    }

    @Override
    public void setCacheAvailableListener(ICacheManager.ICacheAvailableListener listener) {
        cacheAvailableListener = listener;
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    }

    /**
     * Uses the application context, so the server does not hold a reference to the calling
     * Activity.
     */
    public HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .headerInjector(new UserAgentHeadersInjector())
                .build();
    }

    private class UserAgentHeadersInjector implements HeaderInjector {

        @Override
        public Map<String, String> addHeaders(String url) {
            // Returns the stored header map, or a new empty map when none is set, so callers never
            // receive null.
            return mMapHeadData == null ? new HashMap<String, String>() : mMapHeadData;
        }
    }

    /**
     * Returns the cached share as a percentage. For 50 of 200 bytes: 50/200×100 = 25. A total of 0
     * gives 100 instead of dividing by zero.
     */
    private int onCacheAvailable(long cacheFile, long url) {
        boolean zeroLengthSourceMedia = url == 0;
        int percentsAvailable = zeroLengthSourceMedia ? 100 : (int) ((float) cacheFile / (float) url * 100);
        return percentsAvailable;
    }

}
