/*
 * Holds the int codes for three separate state families: the state of a download task, the outcome
 * of adding a task, and the state of a storage scan. Each family has a source-retained IntDef
 * annotation, so lint can check arguments, but the codes are plain ints at runtime.
 */
package com.cj.module_video_download.download.api;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TaskState {
    //M3U8DloaderTask 任务状态
    int TASK_DLOAD_NORMAL = 0;//正常
    int TASK_DLOAD_CREATING = 1;//正在创建
    int TASK_DLOAD_WAITING = 2;// 等待缓存
    int TASK_DLOAD_DOWNING = 3;// 缓存中
    int TASK_DLOAD_PAUSE = 4;//暂停
    int TASK_DLOAD_STOP = 5;//停止
    int TASK_DLOAD_ERROR = 6;//缓存失败
    int TASK_DLOAD_FINISH = 7;// 缓存完毕
    int TASK_DLOAD_PLAYING = 8;//播放状态
    int TASK_DLOAD_FILE_ERROR = 9;//文件已损坏，请重试
    int TASK_DLOAD_NO_NETWORK = 10;//当前无网络
    int TASK_DLOAD_NO_SPACE = 11;//缓存空间不足
    int TASK_DLOAD_ERROR_NETWORK = 12;//缓存中断，提示点击继续
    int TASK_DLOAD_DELETE = 13;//删除
    int TASK_DLOAD_ERROR_NOT_WIFI = 14;//运营商网络
    /**
     * Covers all fifteen download states, numbered 0 to 14.
     */
    @Nullable
    @IntDef({TASK_DLOAD_NORMAL, TASK_DLOAD_CREATING,TASK_DLOAD_WAITING, TASK_DLOAD_DOWNING, TASK_DLOAD_PAUSE, TASK_DLOAD_STOP, TASK_DLOAD_ERROR,TASK_DLOAD_FINISH
            ,TASK_DLOAD_PLAYING,TASK_DLOAD_FILE_ERROR,TASK_DLOAD_NO_NETWORK,TASK_DLOAD_NO_SPACE,TASK_DLOAD_ERROR_NETWORK,TASK_DLOAD_DELETE,TASK_DLOAD_ERROR_NOT_WIFI})
    @Retention(RetentionPolicy.SOURCE)
    @interface TaskDloadState {
    }

    //添加任务状态
    int ADD_TASK_SUCCESS = 1;//缓存任务添加成功
    int ADD_TASK_DATA_ERROR = 2;//数据错误
    int ADD_TASK_NO_PERMISSION = 3;//没有存储权限
    int ADD_TASK_NO_SPACE = 4;//空间不足
    int ADD_TASK_REPEAT = 5;//该影片已在缓存中
    int ADD_TASK_MORE_CACHE_COUNT = 6;//该缓存任务数大于阀值，请缓存完毕后继续添加

    /**
     * Add-task codes start at 1 and overlap the download codes; for example, 1 is both
     * ADD_TASK_SUCCESS and TASK_DLOAD_CREATING, so a value has meaning only together with the
     * family the caller expects.
     */
    @Nullable
    @IntDef({ADD_TASK_SUCCESS, ADD_TASK_DATA_ERROR, ADD_TASK_NO_PERMISSION, ADD_TASK_NO_SPACE,
            ADD_TASK_REPEAT,ADD_TASK_MORE_CACHE_COUNT})
    @Retention(RetentionPolicy.SOURCE)
    @interface AddTaskState {
    }

    //扫描任务状态
    int SCAN_TASK_NONE = 0;//没有扫描
    int SCAN_TASK_NO_PERMISSION = 1;//没有扫描Sdcard权限
    int SCAN_TASK_ING = 2;//扫描中
    int SCAN_TASK_FINISH = 3;//扫描完成

    /**
     * Scan codes 0 to 3 also reuse numbers from the other two families.
     */
    @Nullable
    @IntDef({SCAN_TASK_NONE, SCAN_TASK_NO_PERMISSION, SCAN_TASK_ING, SCAN_TASK_FINISH})
    @Retention(RetentionPolicy.SOURCE)
    @interface ScanTaskState{

    }

}
