/*
 * Hands out local proxy URLs for videos through one shared HttpProxyCacheServer, created lazily
 * inside a single manager instance. The server comes from init or from the first getProxyUrl call
 * that takes a Context, and every later call reuses it. Each getProxyUrl registers this manager as
 * the cache listener for the URL before asking the server for the proxied address. The cache-root
 * and check-cache methods change the existing server in place.
 */
package com.danikula.videocache.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.cj.module_video_cache.cache.server.CacheListener;
import com.cj.module_video_cache.cache.server.HttpProxyCacheServer;

import java.io.File;

public class ProxyCacheDefaultManager implements CacheListener {

    /**
     * Whichever call creates the server first also fixes the starting cache path.
     */
    private HttpProxyCacheServer mHttpProxyCacheServer;

    private ProxyCacheDefaultManager() {
    }

    private static ProxyCacheDefaultManager instance;

    /**
     * Takes the lock only while no instance exists, then checks again inside it so that two racing
     * threads create only one manager.
     */
    public static ProxyCacheDefaultManager getInstance() {
        if (instance == null) {
            synchronized (ProxyCacheDefaultManager.class) {
                if (instance == null) {
                    instance = new ProxyCacheDefaultManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化代理，使用默认的缓存配置
     *
     * @param context
     */
    public void init(Context context) {
        // A second init does nothing, so a path given earlier stays in force.
        if (mHttpProxyCacheServer == null) {
            mHttpProxyCacheServer = newProxy(context, "");
        }
    }

    /**
     * 需先调用init
     * @param url 原url
     * @return 缓存url
     */
    public String getProxyUrl(String url) {
        if (mHttpProxyCacheServer == null) {
            throw new RuntimeException("not invoke init method !!");
        }
        mHttpProxyCacheServer.registerCacheListener(this, url);
        return mHttpProxyCacheServer.getProxyUrl(url);
    }

    /**
     * 创建缓存代理，使用默认的缓存存储路径
     * @param context
     * @param sourceUrl 原url
     * @return 缓存url
     */
    public String getProxyUrl(Context context, String sourceUrl) {
        return getProxyUrl(context, sourceUrl, "");
    }

    /**
     * 创建缓存代理
     *
     * @param context
     * @param sourceUrl  原url
     * @param cachePath  视频缓存路径，为空字符串时使用默认路径
     * @return 缓存url
     */
    public String getProxyUrl(Context context, String sourceUrl, String cachePath) {
        // cachePath counts only when this call creates the server: after a first call with "", a
        // later call with another path still uses the default directory.
        if (mHttpProxyCacheServer == null) {
            mHttpProxyCacheServer = newProxy(context, cachePath);
        }
        mHttpProxyCacheServer.registerCacheListener(this, sourceUrl);
        return mHttpProxyCacheServer.getProxyUrl(sourceUrl);
    }

    private HttpProxyCacheServer newProxy(Context context, String cachePath) {
        // Only the exact empty string selects the builder's default directory.
        if ("".equals(cachePath)) {
            return new HttpProxyCacheServer.Builder(context.getApplicationContext()).build();
        } else {
            return new HttpProxyCacheServer.Builder(context.getApplicationContext()).build(cachePath);
        }
    }

    /**
     * 更改缓存目录
     * @param cachePath
     */
    public void changeCachePath(String cachePath) {
        if (mHttpProxyCacheServer == null) {
            return;
        }
        if (TextUtils.isEmpty(cachePath)) {
            return;
        }
        // Sets the root on the running server's config rather than building a new server.
        mHttpProxyCacheServer.config.cacheRoot = new File(cachePath);
    }

    /**
     * 更改缓存目录
     * @param cacheDir
     */
    public void changeCachePath(File cacheDir) {
        if (mHttpProxyCacheServer == null) {
            return;
        }
        if (cacheDir == null) {
            return;
        }
        mHttpProxyCacheServer.config.cacheRoot = cacheDir;
    }

    /**
     * Needs the server to exist already, because this method and useCacheCheck do not check for
     * null.
     */
    public void dontUseCacheCheck() {
        mHttpProxyCacheServer.setCheckCache(false);
    }

    public void useCacheCheck() {
        mHttpProxyCacheServer.setCheckCache(true);
    }

    /**
     * 清除内存缓存并注销监听
     */
    public void clearMemCache() {
        if (mHttpProxyCacheServer == null) {
            return;
        }
        mHttpProxyCacheServer.clearMemCache();
        mHttpProxyCacheServer.unregisterCacheListener(this);
    }

    /**
     * Both callbacks are empty, so cache progress and load errors are not acted on here.
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
    }

    @Override
    public void onFileLoadIsWrong() {
    }
}
