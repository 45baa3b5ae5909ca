/*
 * Callback contract for a single download task: implementors must handle taskState, while speed,
 * progress and file-size reports default to empty bodies, so a listener overrides only the updates
 * it shows.
 */
package com.cj.module_video_download.download.api;

import com.cj.module_video_download.download.data.DloadTaskInfo;

public interface M3U8DloadListener {

    void taskState(DloadTaskInfo mDloadTaskInfo, int taskState);

    /**
     * 获取当前下载任务的下载速度
     * @param speedStr 格式化书写的下载速度
     * @param speedBytesPerMilli 下载速度(字节)
     */
    default void speed(DloadTaskInfo mDloadTaskInfo, String speedStr, long speedBytesPerMilli){}

    /**
     * 获取当前下载任务的下载进度
     * @param progressInePercent  响应进度百分比，注意这个与实时取文件的实际进度有区别
     */
    default void progress(DloadTaskInfo mDloadTaskInfo, int progressInePercent){}

    /**
     * 获取当前下载任务的下载文件的总长度
     */
    default void dloadFileSize(DloadTaskInfo dloadTaskInfo, long fileSize) {
    }
}
