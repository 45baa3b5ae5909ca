/*
 * Holds a cache root folder and a URL, and measures the bytes cached under that root by treating
 * each immediate subfolder as one video's folder.
 */
package com.cj.module_video_cache.cache.file.strategy;

import java.io.File;

/**
 * Description:<br>
 * 磁盘缓存视频管理
 */
public class StorageCache {

    private File mCacheDir;
    private String mUrl;

    public StorageCache(File cacheDir,String url){
        mCacheDir = cacheDir;
        mUrl = url;
    }

    /**
     * Sums calVideoSize over direct subfolders only, so files lying loose in the root are skipped.
     * For example, subfolders a (3 MB + 2 MB) and b (1 MB) plus one loose file give 6 MB. A null
     * root or a failed listing gives 0.
     */
    public long cacheTotalSize(){
        if(null ==mCacheDir){
            return 0;
        }
        long result = 0;
        File[] files = mCacheDir.listFiles();
        if(null == files){
            return result;
        }
        for (File file : files) {
            if(file.isDirectory()){
                File videoDir = new File(file.getAbsolutePath());
                result += calVideoSize(videoDir);
            }
        }
        return result;
    }

    /**
     * 指定视频内文件大小
     */
    private long calVideoSize(File file){
        if(null == file ||!file.exists()){
            return 0;
        }
        File[] files = file.listFiles();
        if(null == files){
            return 0;
        }
        long result = 0;
        for (File child : files) {
            if(null != child && child.exists() && child.isFile()){
                result += child.length();
            }
        }
        return result;
    }

    /**
     * 查询本地缓存的全部视频
     */
    private void queryLocalCacheVideos(){
        if(null == mCacheDir){
            return;
        }
        mCacheDir.listFiles();
    }

    /**
     * 删除全部缓存
     */
    public void deleteAllCache(){

    }

    /**
     * 判断加载的视频路径，是否为当前路径
     */
    public void checkIsCurrentVideo(){

    }

    /**
     * 删除单个cacheMD5
     */
    public void deleteSingleTs(){

    }

    /**
     * 计算总大小
     */
    public void calTotalCacheSize(){

    }

    /**
     * 删除size大小的缓存
     */
    public void deleteForSize(long size){

    }


}
