/*
 * Turns the TaskState codes into the Chinese text shown to users, with one static method per state
 * family. Each method is a plain switch that starts from a default string, so no state is kept and
 * a code outside the known cases falls back to that default instead of failing.
 */
package com.cj.module_video_download.download.api;

public class TaskStateConvert {

    /**
     * 将任务状态转换为显示文字
     */
    public static String stateConvert(int curDloadState) {
        // Codes with no case, such as TASK_DLOAD_DELETE or any value outside 0 to 14, return the
        // empty string.
        String content = "";
        switch (curDloadState) {
            case TaskState.TASK_DLOAD_CREATING://正在创建
                content = "正在创建";
                break;
            case TaskState.TASK_DLOAD_WAITING://等待缓存
                content = "等待缓存";
                break;
            // The error states carry hints for the user: a general error asks for a retry, a
            // corrupt file asks for delete and retry, and an interrupted download asks for a tap
            // to continue.
            case TaskState.TASK_DLOAD_ERROR://视频缓存异常
                content = "缓存失败，请重试";
                break;
            case TaskState.TASK_DLOAD_PAUSE:
                content = "暂停" ;
                break;
            case TaskState.TASK_DLOAD_STOP:
                content = "停止";
                break;
            case TaskState.TASK_DLOAD_DOWNING:
                content = "缓存中";
                break;
            case TaskState.TASK_DLOAD_FINISH:
                content = "缓存完成";
                break;
            case TaskState.TASK_DLOAD_FILE_ERROR://发现已损坏
                content = "文件损坏，删除重试";
                break;
            case TaskState.TASK_DLOAD_NO_NETWORK:
                content = "当前无网络";
                break;
            case TaskState.TASK_DLOAD_NO_SPACE:
                content = "缓存空间不足";
                break;
            case TaskState.TASK_DLOAD_PLAYING://正在播放
                content = "正在播放";
                break;
            case TaskState.TASK_DLOAD_ERROR_NETWORK:
                content = "缓存中断，点击继续";
                break;
            case TaskState.TASK_DLOAD_ERROR_NOT_WIFI:
                content = "无运营商网络";
                break;
            case TaskState.TASK_DLOAD_NORMAL:
                content = "正常";
                break;
            default:
                content = "";
                break;
        }
        return content;
    }

    /**
     * 获取当前添加任务状态
     */
    public static String stateToAddTask(int curAddTaskState) {
        // There is no default branch, so unknown add codes, including 0, return the empty string.
        String content = "";
        switch (curAddTaskState) {
            case TaskState.ADD_TASK_SUCCESS:
                content = "缓存任务添加成功";
                break;
            case TaskState.ADD_TASK_DATA_ERROR:
                content = "数据错误";
                break;
            case TaskState.ADD_TASK_NO_PERMISSION:
                content = "没有存储权限";
                break;
            case TaskState.ADD_TASK_NO_SPACE:
                content = "空间不足";
                break;
            case TaskState.ADD_TASK_REPEAT:
                content = "该影片已在缓存任务中";
                break;
            case TaskState.ADD_TASK_MORE_CACHE_COUNT:
                content = "缓存队列已满,请缓存完成后继续添加";
                break;
        }
        return content;
    }

    /**
     * 获取当前扫描任务状态
     */
    public static String stateToScanTask(int curScanTaskState) {
        // Starts from the not-scanned text, so any code outside 0 to 3 reads the same as
        // SCAN_TASK_NONE.
        String content = "没有扫描";
        switch (curScanTaskState) {
            case TaskState.SCAN_TASK_FINISH:
                content = "扫描完成";
                break;
            case TaskState.SCAN_TASK_ING:
                content = "正在扫描";
                break;
            case TaskState.SCAN_TASK_NO_PERMISSION:
                content = "没有读取Sdcard权限";
                break;
            case TaskState.SCAN_TASK_NONE:
                content = "没有扫描";
                break;
        }
        return content;
    }
}
