/*
 * Picks the source a pause-ad player should open and hands it to that player. A network URL is
 * replaced by a local index.m3u8 when its cache folder holds both a playlist and segment files,
 * and otherwise by a proxy URL from the shared ProxyCacheDefaultManager, which is then pointed at
 * a cache directory. A registered listener receives load-failure callbacks, and a builder-based
 * server factory injects headers taken from mMapHeadData.
 */
package com.cj.webapp_Start.video.base.manager.pause_ad_player_manager;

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

/**
 * 代理缓存管理器，内部缓存代理
 *
 */
public class PauseAdProxyCacheManager implements ICacheManager, CacheListener {

    /**
     * Single shared instance, created lazily inside the synchronized instance() so concurrent
     * first calls get the same object.
     */
    private static PauseAdProxyCacheManager proxyCacheManager;

    /**
     * Set to true only by doCacheLogic for URLs that are not http, rtmp or rtsp, and reported by
     * hadCached().
     */
    protected boolean mCacheFile;

    protected File mCacheDir;

    /**
     * url header
     */
    protected Map<String, String> mMapHeadData;
    /**
     * Set through setCacheAvailableListener; onFileLoadIsWrong calls it directly, so it must be
     * registered before a failure is reported.
     */
    private ICacheAvailableListener cacheAvailableListener;

    public static synchronized PauseAdProxyCacheManager instance() {
        if (proxyCacheManager == null) {
            proxyCacheManager = new PauseAdProxyCacheManager();
        }
        return proxyCacheManager;
    }

    /**
     * 缓存文件地址及当前进度百分比
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    }

    @Override
    public void onFileLoadIsWrong() {
        cacheAvailableListener.onFileLoadWrong();
    }

    /**
     * 选择播放地址（本地缓存或代理）并设置给播放器
     *
     * @param context     context
     * @param player      要设置url的对象
     * @param url         播放的url
     * @param mapHeadData http header
     * @param cacheDir    缓存目录
     */

    @Override
    public void doCacheLogic(Context context, IMediaPlayer player, String url, Map<String, String> mapHeadData, File cacheDir) {
        if (url.startsWith("http") && !url.contains("127.0.0.1")) { // ——— 网络
            File fileVideo = new File(WebCons.VIDEO_CACHE_FILE_PATH
                    + File.separator
                    + FileNameUtil.getVideoSecretFilePathByUrl(url));
            // The folder name comes from FileNameUtil applied to the URL, so the same URL always
            // maps to the same folder.
            if (fileVideo.exists() && fileVideo.isDirectory()) { // ——— 已经缓存，本地播放
                File filesChild[] = fileVideo.listFiles();
                boolean hasM3u8 = false;
                boolean WithTS = false;
                for (File fileChild : filesChild) {
                    if (fileChild.getAbsolutePath().endsWith(".m3u8")) {
                        hasM3u8 = true;
                    }
                    if (fileChild.getAbsolutePath().endsWith(".ts")) {
                        WithTS = true;
                    }
                }
                // Both a .m3u8 and at least one .ts file must exist; a playlist alone or segments
                // alone still go through the proxy. The local URL always targets index.m3u8,
                // whatever the playlist file was called.
                if (hasM3u8 && WithTS) { // ——— 本地缓存了主文件和分段文件，直接播放本地文件
                    url = "file://" + fileVideo.getAbsolutePath() + File.separator + "index.m3u8";
                } else { // ——— 代理，使用缓存
                    url = ProxyCacheDefaultManager.getInstance().getProxyUrl(context, url);
                }
            } else { // ——— 代理，使用缓存
                url = ProxyCacheDefaultManager.getInstance().getProxyUrl(context, url);
            }
            // This runs after the proxy URL is already obtained. A null cacheDir enables the cache
            // check and uses the app's own cache directory, while a caller-supplied directory
            // turns the check off.
            if (cacheDir == null) {
                ProxyCacheDefaultManager.getInstance().useCacheCheck();
                ProxyCacheDefaultManager.getInstance().changeCachePath(StorageUtils.getIndividualCacheDirectory(context));
            } else {
                ProxyCacheDefaultManager.getInstance().dontUseCacheCheck();
                ProxyCacheDefaultManager.getInstance().changeCachePath(cacheDir);
            }
        } else if (url.startsWith("http") || url.startsWith("rtmp") || url.startsWith("rtsp")) { // ——— 其他

        } else { // ——— 本地
            mCacheFile = true;
        }
        try {
            // An IOException is only printed, so the player is left without a data source and the
            // caller is not told.
            player.setDataSource(context, Uri.parse(url), mapHeadData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        ProxyCacheDefaultManager.getInstance().clearMemCache();
    }

    @Override
    public boolean hadCached() {
        return mCacheFile;
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return false;
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {

    }

    @Override
    public void setCacheAvailableListener(ICacheAvailableListener cacheAvailableListener) {
        this.cacheAvailableListener = cacheAvailableListener;
    }

    public HttpProxyCacheServer newProxy(Context context) {
        // Each call builds a new server on the application context, and every request gets the
        // headers supplied by the injector below.
        return new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .headerInjector(new UserAgentHeadersInjector())
                .build();
    }

    private class UserAgentHeadersInjector implements HeaderInjector {
        @Override
        public Map<String, String> addHeaders(String url) {
            // When mMapHeadData is null, a new empty map is returned, so no extra headers are
            // sent.
            return mMapHeadData == null ? new HashMap<String, String>() : mMapHeadData;
        }
    }

    /**
     * Returns the cached share as a whole percent, e.g. 512 of 2048 bytes gives 25; a zero source
     * length reports 100 rather than dividing by zero.
     */
    private int onCacheAvailable(long cacheAvailable, long sourseLength) {

        boolean zeroLengthSource = sourseLength == 0;
        int percentsAvailable = zeroLengthSource ? 100 : (int) ((float) cacheAvailable / sourseLength * 100);
        return percentsAvailable;
    }

}
