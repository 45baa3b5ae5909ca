/*
 * Decides how the GSY player loads a video. Local and non-HTTP sources go to the player as they
 * are. HTTP URLs are either rewritten to an index.m3u8 in a per-URL folder under an existing cache
 * directory, or turned into a proxy URL by the default proxy manager, whose cache path is then
 * switched to match. Load errors are passed to the listener set through setCacheAvailableListener.
 */
package com.cj.webapp_Start.video.base.manager.video_player_manager;

import android.content.Context;
import android.net.Uri;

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
 * 改造gsy播放器缓存类
 */
public class ProxyCacheManager implements ICacheManager, CacheListener {

    protected File mCacheDir;

    protected boolean mCacheFile;

    protected Map<String, String> mMapHeadData;

    private ICacheAvailableListener cacheAvailableListener;

    private static ProxyCacheManager proxyCacheManager;

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls
     * cannot build two.
     */
    public static synchronized ProxyCacheManager instance() {

        if (proxyCacheManager == null) {
            proxyCacheManager = new ProxyCacheManager();
        }

        return proxyCacheManager;
    }

    @Override
    public void onFileLoadIsWrong() {
        cacheAvailableListener.onFileLoadWrong();
    }

    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String originUrl, Map<String, String> headers, File cacheDir) {

        String url = originUrl;

        if (!url.startsWith("http") || url.contains("127.0.0.1")) {
            //如果不是网络地址则不走缓存，或者本身已经是使用本地代理转换过了
            if (!url.startsWith("http") && !url.startsWith("rtmp") && !url.startsWith("rtsp")) {
                mCacheFile = true;
            }
        } else {

            File targetDirectory = null;

            if (cacheDir != null && cacheDir.exists()) {
                // FileNameUtil derives the folder name from the URL, so each video gets its own
                // folder.
                targetDirectory = new File(cacheDir.getAbsolutePath() + File.separator + FileNameUtil.getVideoSecretFilePathByUrl(url));
                url = "file://" + targetDirectory.getAbsolutePath()
                        + File.separator
                        + "index.m3u8";
            } else {
                //先取默认路径，不存在时使用传入的目录
                targetDirectory = new File(StorageUtils.getIndividualCacheDirectory(context) + File.separator + FileNameUtil.getVideoSecretFilePathByUrl(url));
                // Falls back to the passed directory, which on this branch is null or missing, so
                // the check below picks the default cache path.
                if (!targetDirectory.exists()) {
                    targetDirectory = cacheDir;
                }
                url = ProxyCacheDefaultManager.getInstance().getProxyUrl(context, url);

            }

            if (targetDirectory == null) {
                ProxyCacheDefaultManager.getInstance().useCacheCheck();
                ProxyCacheDefaultManager.getInstance().changeCachePath(StorageUtils.getIndividualCacheDirectory(context));
            } else {
                ProxyCacheDefaultManager.getInstance().dontUseCacheCheck();
                ProxyCacheDefaultManager.getInstance().changeCachePath(targetDirectory);
            }
        }

        //但是可能会失败
        try {
            // Reached on every branch with the original, rewritten or proxied URL; an IOException
            // is only printed, so the caller gets no failure signal.
            mediaPlayer.setDataSource(context, Uri.parse(url), headers);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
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
    public void setCacheAvailableListener(ICacheAvailableListener listener) {
        cacheAvailableListener = listener;
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return false;
    }

    public HttpProxyCacheServer newProxy(Context context){
        // Each call builds a new proxy server whose requests carry mMapHeadData through the inner
        // injector.
        return new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .headerInjector(new UserAgentHeadersInjector())
                .build();
    }

    /**
     * 自适应加载百分比的方法
     */
    private int onCacheAvailable(long cachedBytes, long totalBytes) {
        // A total of zero means the length is unknown and counts as fully loaded; otherwise 512 of
        // 2048 bytes gives 25.
        boolean lengthUnknown = totalBytes == 0L;
        return lengthUnknown ? 100 : (int) ((float) cachedBytes / totalBytes * 100.0F);
    }


    private class UserAgentHeadersInjector implements HeaderInjector {

        @Override
        public Map<String, String> addHeaders(String url) {

            // Returns an empty map instead of null when no header data is set.
            return mMapHeadData == null ? new HashMap<>() : mMapHeadData;
        }
    }

}
