/*
 * Prepares download and cache tasks and the local paths around them. createDloadTaskInfo or
 * createCacheTaskInfo gives a DloadTaskInfo its id, creation time and folder, creates that folder,
 * and attaches a MovieDloadInfo with base URL, playlist name and file name. attachTsInfos then
 * parses the saved playlist into that MovieDloadInfo. getM3U8Path and checkM3U8Exits locate the
 * local playlist, resultPath rebuilds segment URLs from a base URL and a playlist entry, and
 * writeMovieInfoSDCard saves the task as encrypted JSON in its folder on a background thread.
 */
package com.cj.module_video_download.download.data;

import android.util.Log;

import com.cj.module_base.util.FileUtil;
import com.cj.module_video_download.download.M3U8ParallelDloader;
import com.common.use.util.FileUtils;
import com.common.use.util.GsonUtils;
import com.common.use.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DloadTaskHelper {

    private EncryptMovieInfo mEncryptMovieInfo = new EncryptMovieInfo();

    public DloadTaskHelper(){

    }

    /**
     * fileName gets the same id that createDloadTaskInfo uses as the folder name, while m3u8Name
     * is derived from the URL separately.
     */
    public MovieDloadInfo createMovieDloadInfo(String movieUrl){
        MovieDloadInfo movieDloadInfo = new MovieDloadInfo();
        String id = FileUtil.getVideoSecretFilePathByUrl(movieUrl);
        String baseUrl = M3U8Parse.getRootUrl(movieUrl);
        String m3u8Name = M3U8Parse.getM3U8Filename(movieUrl);
        movieDloadInfo.setBaseUrl(baseUrl);
        movieDloadInfo.setM3u8Name(m3u8Name);
        movieDloadInfo.setFileName(id);
        return movieDloadInfo;
    }

    /**
     * Requires movieUrl to be set. moviePath always ends with a separator, so later code appends
     * file names to it directly.
     */
    public void createDloadTaskInfo(DloadTaskInfo dloadTaskInfo){
        String movieUrl = dloadTaskInfo.getMovieUrl();
        String id = FileUtil.getVideoSecretFilePathByUrl(movieUrl);
        String moviePath = M3U8ParallelDloader.with().getRootPath() +
                id +
                File.separator;
        dloadTaskInfo.setId(id);
        dloadTaskInfo.setCreateTaskTime(System.currentTimeMillis());
        dloadTaskInfo.setMoviePath(moviePath);
        checkMovieFile(moviePath);
        dloadTaskInfo.setMovieDloadInfo(createMovieDloadInfo(movieUrl));
    }

    /**
     * Works like createDloadTaskInfo, but under the cache root and with the id from
     * M3U8Parse.generationId instead of FileUtil. MovieDloadInfo.fileName still comes from
     * FileUtil.
     */
    public void createCacheTaskInfo(DloadTaskInfo dloadTaskInfo){
        String movieUrl = dloadTaskInfo.getMovieUrl();
        String id = M3U8Parse.generationId(movieUrl);
        String moviePath = M3U8ParallelDloader.with().getCacheRootPath() +
                id +
                File.separator;
        dloadTaskInfo.setId(id);
        dloadTaskInfo.setCreateTaskTime(System.currentTimeMillis());
        dloadTaskInfo.setMoviePath(moviePath);
        checkMovieFile(moviePath);
        dloadTaskInfo.setMovieDloadInfo(createMovieDloadInfo(movieUrl));
    }





    /**
     * Call this after one of the create methods, so getMovieDloadInfo is set, and after the
     * playlist is saved at m3u8Path. Parse errors are printed and swallowed, which can leave the
     * info partly filled.
     */
    public void attachTsInfos(DloadTaskInfo dloadTaskInfo, String m3u8Path) {
        M3U8Parse.fetchMDInfo(dloadTaskInfo.getMovieDloadInfo(), m3u8Path);
    }

    /**
     * 目录不存在时创建该目录
     */
    private void checkMovieFile(String movieFolder) {
        File movie = new File(movieFolder);
        // mkdirs also creates missing parent folders, and its result is ignored.
        if (!movie.exists()) {
            movie.mkdirs();
        }
    }

    /**
     * 获取本地M3U8的路径
     */
    public String getM3U8Path(DloadTaskInfo dloadTaskInfo) {
        // Returns an empty string rather than null when any part is missing, so checkM3U8Exits
        // gets a path that does not exist.
        if (dloadTaskInfo == null) {
            return "";
        }
        String moviePath = dloadTaskInfo.getMoviePath();
        if(StringUtils.isEmpty(moviePath))
            return "";
        MovieDloadInfo movieDloadInfo = dloadTaskInfo.getMovieDloadInfo();
        if(movieDloadInfo == null)
            return "";
        String m3u8Name = movieDloadInfo.getM3u8Name();
        if(StringUtils.isEmpty(m3u8Name))
            return "";
        return moviePath + m3u8Name;
    }

    /**
     * 校验本地一级M3U8文件存不存在
     */
    public boolean checkM3U8Exits(DloadTaskInfo dloadTaskInfo) {
        String file = getM3U8Path(dloadTaskInfo);
        return FileUtils.isFileExists(file);

    }

    /**
     * 删除本地视频
     */
    public void deleteLocalMovie(String moviePath){
        //删除这个文件夹
        if(StringUtils.isEmpty(moviePath))
            return;
        FileUtils.delete(moviePath);
    }

    /**
     * TS 文件格式化
     */
    public String localTsName(String tsUrl) {
        if(StringUtils.isEmpty(tsUrl)){
            return tsUrl;
        }
        // Keeps only the part after the last separator: 'seg/720/a1.ts' gives 'a1.ts'. Input
        // without a separator comes back unchanged.
        int indexOf = tsUrl.lastIndexOf(File.separator);
        if(indexOf == -1)
            return tsUrl;
        return tsUrl.substring(indexOf + 1);
    }

    /**
     * 拼接生产资源路径
     */
    public String resultPath(String netPath, String localTsNamePath) {
        String protocol = netPath.split("://")[0];
        String authorityPath = netPath.split("://")[1];
        String[] tsPath = localTsNamePath.split(File.separator);
        if (tsPath.length > 0 && !tsPath[0].equals("")) {
            List<String> netTempPath = new ArrayList<>(Arrays.asList(authorityPath.split("/")));
            for (int i = 0; i < tsPath.length; i++) {
                if (tsPath[i].equals("."))
                    continue;
                if (tsPath[i].equals("..")) {
                    // More '..' entries than segments make the index negative and throw.
                    netTempPath.remove(netTempPath.size() - 1);
                } else {
                    netTempPath.add(tsPath[i]);
                }
            }
            return protocol + "://" + joinUrl(netTempPath, File.separator);
        } else {
            return protocol + "://" + authorityPath.split("/")[0] + localTsNamePath;
        }
    }

    /**
     * 拼接字符串List
     */
    public String joinUrl(List<String> joinUrl, String marker) {
        // The marker goes between items but not after the last one. An empty list gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < joinUrl.size(); i++) {
            sb.append(joinUrl.get(i));
            if (i != joinUrl.size() - 1)
                sb.append(marker);
        }
        return sb.toString();
    }







    /**
     * 在子线程中将任务信息加密写入视频目录
     */
    public void writeMovieInfoSDCard(DloadTaskInfo dloadTaskInfo) {
        if(dloadTaskInfo == null){
            return;
        }
        Log.e("videoThread", Thread.currentThread().getName());
        try {
            // The method returns before the file is written. The task is serialized when the
            // thread runs, so changes made before then are included.
            new Thread(() -> {
                String json = GsonUtils.toJson(dloadTaskInfo);
                String moviePath = dloadTaskInfo.getMoviePath();
                mEncryptMovieInfo.writeMovieInfoSDCard(json,moviePath);
            }).start();
        } catch (Exception e) {
            // This catches only failures to create or start the thread, not errors raised inside
            // it.
            e.printStackTrace();
        }
    }

    /**
     * 判断当前状态
     */
    public boolean isCurStateForState(DloadTaskInfo dloadTaskInfo, int stateCode) {
        // A null task matches no state.
        if(dloadTaskInfo == null){
            return false;
        }
        int downState = dloadTaskInfo.getDownState();
        return downState == stateCode;
    }

}
