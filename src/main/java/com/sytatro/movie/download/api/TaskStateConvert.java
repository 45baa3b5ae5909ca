/*
 * Maps TaskState codes to the Chinese labels shown to users, with one static method per state
 * family. Each method switches on the code and returns the matching label. Codes with no case keep
 * the method's starting string.
 */
package com.sytatro.movie.download.api;

public class TaskStateConvert {
    public static String stateConvert(@TaskState.TaskDloadState int curState) {
        // TASK_DLOAD_DELETE and any code outside the listed cases leave this empty string, so a
        // blank label can reach the UI.
        String s = "";
        switch (curState) {
            case TaskState.TASK_DLOAD_NORMAL:
                s = "正常";
                break;
            case TaskState.TASK_DLOAD_CREATING:
                s = "正在创建";
                break;
            case TaskState.TASK_DLOAD_WAITING:
                // The waiting and downloading states use caching wording, matching the finish and
                // error labels below.
                s = "等待缓存";
                break;
            case TaskState.TASK_DLOAD_PAUSE:
                s = "暂停";
                break;
            case TaskState.TASK_DLOAD_DOWNING:
                s = "缓存中";
                break;
            case TaskState.TASK_DLOAD_STOP:
                s = "停止";
                break;
            case TaskState.TASK_DLOAD_FINISH:
                s = "缓存完成";
                break;
            case TaskState.TASK_DLOAD_PLAYING:
                s = "正在播放";
                break;
            case TaskState.TASK_DLOAD_ERROR:
                s = "缓存失败，请重试";
                break;
            case TaskState.TASK_DLOAD_NO_NETWORK:
                s = "当前无网络";
                break;
            case TaskState.TASK_DLOAD_NO_SPACE:
                s = "缓存空间不足";
                break;
            case TaskState.TASK_DLOAD_FILE_ERROR:
                s = "文件损坏，删除重试";
                break;
            case TaskState.TASK_DLOAD_ERROR_NETWORK:
                s = "缓存中断，点击继续";
                break;
            case TaskState.TASK_DLOAD_ERROR_NOT_WIFI:
                s = "无运营商网络";
                break;


        }
        return s;
    }

    public static String stateToAddTask(@TaskState.AddTaskState int state) {
        // Unknown add results also return an empty string, because the default branch assigns
        // nothing.
        String s = "";
        switch (state) {
            case TaskState.ADD_TASK_SUCCESS:
                s = "缓存任务添加成功";
                break;
            case TaskState.ADD_TASK_DATA_ERROR:
                s = "数据错误";
                break;
            case TaskState.ADD_TASK_NO_PERMISSION:
                s = "没有存储权限";
                break;
            case TaskState.ADD_TASK_NO_SPACE:
                s = "空间不足";
                break;
            case TaskState.ADD_TASK_REPEAT:
                s = "该影片已在缓存任务中";
                break;
            default:

        }
        return s;
    }

    public static String stateToScanTask(@TaskState.ScanTaskState int state) {
        // Starting from the not-scanned label means an unknown scan code reads the same as
        // SCAN_TASK_NONE.
        String s = "没有扫描";
        switch (state) {
            case TaskState.SCAN_TASK_NONE:
                s = "没有扫描";
                break;
            case TaskState.SCAN_TASK_NO_PERMISSION:
                s = "没有读取Sdcard权限";
                break;
            case TaskState.SCAN_TASK_ING:
                s = "正在扫描";
                break;
            case TaskState.SCAN_TASK_FINISH:
                s = "扫描完成";
                break;
            default:

        }
        return s;
    }

}
