package com.sytatro.movie.download.api;

import com.sytatro.movie.download.data.DloadTaskInfo;

/**
 * 任务下载监听
 */
public interface M3U8DloadListener {

    /**
     * 任务状态
     *
     * @param dloadTaskInfo
     * @param curState
     */
    void taskState(DloadTaskInfo dloadTaskInfo, int curState);

    /**
     * 任务下载速度
     *
     * @param dloadTaskInfo
     * @param speedStr
     * @param speed
     */
    default void speed(DloadTaskInfo dloadTaskInfo, String speedStr, long speed) {

    }

    /**
     * 进度
     *
     * @param dloadTaskInfo
     * @param curProgress
     */
    default void progress(DloadTaskInfo dloadTaskInfo, int curProgress) {

    }

    /**
     * 文件总大小
     *
     * @param dloadTaskInfo
     * @param loadFileSize
     */
    default void dloadFileSize(DloadTaskInfo dloadTaskInfo, long loadFileSize) {

    }
}
