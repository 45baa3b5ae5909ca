/*
 * Integer codes shared by the download module for three separate families: results of adding a
 * task, download task states, and scan states. The families reuse the same numbers; for example, 1
 * is ADD_TASK_SUCCESS, TASK_DLOAD_CREATING and SCAN_TASK_NO_PERMISSION. A value therefore has no
 * meaning without its family, and each IntDef below lets lint tell a parameter's family apart.
 */
package com.sytatro.movie.download.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 存放任务状态类型
 */
public interface TaskState {
    // 任务添加状态
    int ADD_TASK_SUCCESS = 1;
    int ADD_TASK_DATA_ERROR = 2;
    int ADD_TASK_NO_PERMISSION = 3;
    int ADD_TASK_NO_SPACE = 4;
    int ADD_TASK_REPEAT = 5;

    // 下载任务各状态
    // 正常
    int TASK_DLOAD_NORMAL = 0;
    // 正在创建
    int TASK_DLOAD_CREATING = 1;
    // 等待下载或缓存(包括暂停等待)
    int TASK_DLOAD_WAITING = 2;
    // 下载或者缓存中
    int TASK_DLOAD_DOWNING = 3;
    // 暂停
    int TASK_DLOAD_PAUSE = 4;
    // 停止
    int TASK_DLOAD_STOP = 5;
    // 失败
    int TASK_DLOAD_ERROR = 6;
    // 完成
    int TASK_DLOAD_FINISH = 7;
    // 正在播放
    int TASK_DLOAD_PLAYING = 8;
    // 文件损坏 删除再创建重新下载
    int TASK_DLOAD_FILE_ERROR = 9;

    // 无网络
    int TASK_DLOAD_NO_NETWORK = 10;
    // 无空间
    int TASK_DLOAD_NO_SPACE = 11;
    // 网络中断
    int TASK_DLOAD_ERROR_NETWORK = 12;
    // 删除
    int TASK_DLOAD_DELETE = 13;
    // 非Wifi
    int TASK_DLOAD_ERROR_NOT_WIFI = 14;


    // 扫描任务状态
    int SCAN_TASK_NONE = 0;
    int SCAN_TASK_NO_PERMISSION = 1;
    int SCAN_TASK_ING = 2;
    int SCAN_TASK_FINISH = 3;

    /**
     * SOURCE retention keeps these annotations out of the class files, so they guide only
     * compile-time checks.
     */
    @IntDef(value = {
            ADD_TASK_SUCCESS,
            ADD_TASK_DATA_ERROR,
            ADD_TASK_NO_PERMISSION,
            ADD_TASK_NO_SPACE,
            ADD_TASK_REPEAT


    })
    @Retention(value = RetentionPolicy.SOURCE)
    @interface AddTaskState {
    }

    /**
     * Covers all fifteen download codes from 0 to 14, and TaskStateConvert.stateConvert takes its
     * parameter in this family.
     */
    @IntDef(value = {
            TASK_DLOAD_NORMAL,
            TASK_DLOAD_CREATING,
            TASK_DLOAD_WAITING,
            TASK_DLOAD_DOWNING,
            TASK_DLOAD_PAUSE,
            TASK_DLOAD_STOP,
            TASK_DLOAD_ERROR,
            TASK_DLOAD_FINISH,
            TASK_DLOAD_PLAYING,
            TASK_DLOAD_FILE_ERROR,

            TASK_DLOAD_NO_NETWORK,
            TASK_DLOAD_NO_SPACE,
            TASK_DLOAD_ERROR_NETWORK,
            TASK_DLOAD_DELETE,
            TASK_DLOAD_ERROR_NOT_WIFI

    })
    @Retention(value = RetentionPolicy.SOURCE)
    @interface TaskDloadState {
    }

    /**
     * Scan codes run from 0 to 3 and overlap both other families.
     */
    @IntDef(value = {
            SCAN_TASK_NONE,
            SCAN_TASK_NO_PERMISSION,
            SCAN_TASK_ING,
            SCAN_TASK_FINISH
    })
    @Retention(value = RetentionPolicy.SOURCE)
    @interface ScanTaskState {
    }
}
