/*
 * Watches free storage and stops downloads when it runs low. The constructor builds a repeating
 * TimerHandler whose callback runs checkAllTaskSpace; check starts the timer and uncheck cancels
 * it. Each check compares available space with alarmSize. At or below it, listeners get
 * sdcardIsFull, and every downloading or waiting task is paused and marked TASK_DLOAD_NO_SPACE.
 * Above it, listeners get the available size plus the formatted used and total sizes. The
 * sdcardIsFull flag holds the latest result, and curSDCardFullAlarm also updates it.
 */
package com.sytatro.movie.download.api;

import android.text.format.Formatter;

import com.common.use.util.FileUtils;
import com.common.use.util.SDCardUtils;
import com.common.use.util.TimerHandler;
import com.sytatro.movie.download.M3U8DloaderTask;
import com.sytatro.movie.download.M3U8ParallelDloader;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.util.ArrayList;
import java.util.List;

public class SDCardSpaceCheck {

    private long totalSize;     // 总共的sdcard总空间

    private long availableSize; // 剩余空间

    private long usedSize;      // 总共已使用空间

    private boolean isStart;

    /**
     * The default threshold is 1024 × 1024 × 1024 = 1,073,741,824 bytes. Free space exactly equal
     * to it already counts as full.
     */
    private long alarmSize = 1024L * 1024L * 1024L;

    private TimerHandler mTimerHandler;

    /**
     * Read only when the constructor builds mTimerHandler.
     */
    private Integer intervalMillisCheckDisk = 10 * 1000;

    private boolean sdcardIsFull = false;


    public SDCardSpaceCheck(){
        mTimerHandler = new TimerHandler(Integer.MAX_VALUE, intervalMillisCheckDisk);
        checkSDCardListeners = new ArrayList<>();
        // runCheck only installs the timer callback; no check runs until check starts the timer.
        runCheck();
    }

    public void check(){
        // isStart stops repeated check calls from restarting the timer, and uncheck clears it so
        // check can start again.
        if(isStart){
            return;
        }
        isStart = true;
        mTimerHandler.startTime();
    }

    public void uncheck(){
        isStart = false;
        mTimerHandler.cancelTime();
    }

    private void runCheck() {
        mTimerHandler.setExecTimerListener(new TimerHandler.ExecTimerListener() {
            @Override
            public void execInterval(int curExecCount) {
               checkAllTaskSpace();
            }
        });
    }

    public void checkAllTaskSpace(){
        long tmpAvailableSize = getAvailableSize();
        // Example with the default alarm: 800 MB free takes the full branch, while 2 GB free takes
        // the normal branch.
        if(tmpAvailableSize <= alarmSize){
            for (ICheckSDCardListener checkSDCardListener : checkSDCardListeners) {
                checkSDCardListener.sdcardIsFull();
            }
            sdcardIsFull = true;
            // Listeners are notified before any task is paused, so task states are still unchanged
            // when sdcardIsFull runs.
            cancelAllProcessDloadTask();
        }else {
            String availableSizeStr = Formatter.formatFileSize(OkDownloadProvider.getBaseContext(), tmpAvailableSize);
            String usedSizeStr = getUsedSizeStr();
            String totalSizeStr = getTotalSizeStr();
            for (ICheckSDCardListener checkSDCardListener : checkSDCardListeners) {
                // availableSize is the field that getAvailableSize just refreshed, so it equals
                // tmpAvailableSize.
                checkSDCardListener.checkSize(availableSize, availableSizeStr);
                checkSDCardListener.checkUsedSize(usedSizeStr, totalSizeStr);
            }
            sdcardIsFull = false;
        }
    }

    public void cancelAllProcessDloadTask(){
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().parallelQueueHelper().queryAllSortTask();
        if(m3U8DloaderTasks == null || m3U8DloaderTasks.size() == 0){
            return;
        }
        for (M3U8DloaderTask m3U8DloaderTask : m3U8DloaderTasks) {
            int curDloadState = m3U8DloaderTask.getmDloadTaskInfo().getDownState();
            // Only downloading or queued tasks are touched; paused, finished or failed tasks keep
            // their state.
            if(curDloadState == TaskState.TASK_DLOAD_DOWNING || curDloadState == TaskState.TASK_DLOAD_WAITING){
                m3U8DloaderTask.pause();
                m3U8DloaderTask.changeTaskState(TaskState.TASK_DLOAD_NO_SPACE);
            }
        }
    }

    public long getTotalSize() {
        // The total is fetched once and cached. A result of 0 leaves the cache empty, so the next
        // call queries again.
        if(totalSize == 0){
            totalSize = SDCardUtils.getSDTotalSize();
        }
        return totalSize;
    }

    public String getTotalSizeStr(){
        long size = getTotalSize();
        return Formatter.formatShortFileSize(OkDownloadProvider.getBaseContext(), size);
    }

    public long getAvailableSize(){
        // Unlike the total, free space is queried again on every call.
        availableSize = SDCardUtils.getSDAvailableSize();
        return availableSize;
    }

    public String getAvailableSizeStr(){
        long curAvailableSize = getAvailableSize();
        return Formatter.formatShortFileSize(OkDownloadProvider.getBaseContext(), curAvailableSize);
    }

    /**
     * 获取目录的总大小
     * @return
     */
    public long getUsedSize(){
        usedSize = FileUtils.getDirLength(M3U8ParallelDloader.with().getRootPath());
        // A negative length from getDirLength is reported as 0.
        if(usedSize < 0){
            usedSize = 0;
        }
        return usedSize;
    }

    public String getUsedSizeStr(){
        long size = getUsedSize();
        return Formatter.formatShortFileSize(OkDownloadProvider.getBaseContext(), size);
    }

    /**
     * 获取sdcard设定的 警报值
     * @return
     */
    public long getAlarmSize() {
        return alarmSize;
    }

    /**
     * 设定sdcard上设定的警报值
     */
    public void setAlarmSize(long alarmSize) {
        this.alarmSize = alarmSize;
    }


    /**
     * Queries free space now instead of returning the flag from the last timer run, and stores the
     * result in sdcardIsFull.
     */
    public boolean curSDCardFullAlarm(){
        long availableSize = getAvailableSize();
        if(availableSize <= alarmSize){
            sdcardIsFull = true;
        }else {
            sdcardIsFull = false;
        }
        return sdcardIsFull;
    }

    public boolean isSdcardIsFull() {
        return sdcardIsFull;
    }

    public void setIntervalMillisCheckDisk(Integer intervalMillisCheckDisk) {
        this.intervalMillisCheckDisk = intervalMillisCheckDisk;
    }

    /**
     * 接入者可以接收信息定制其他接口
     */
    public interface ICheckSDCardListener{
        void checkSize(long defaultNumber, String defaultString);

        default void checkUsedSize(String usedSize, String totalSize){}

        /**
         * 当SDCard空间满了的情况处理事情
         */
        void sdcardIsFull();

    }

    /**
     * Created in the constructor. Adding does not filter duplicates, so a listener added twice is
     * notified twice per check.
     */
    List<ICheckSDCardListener> checkSDCardListeners ;

    public void addCheckSDCardListener(ICheckSDCardListener checkSDCardListener){
        if(checkSDCardListener == null){
            return;
        }
        checkSDCardListeners.add(checkSDCardListener);

    }

    public void removieCheckSDCardListener(ICheckSDCardListener checkSDCardListener){
        if(checkSDCardListener == null){
            return;
        }
        checkSDCardListeners.remove(checkSDCardListener);
    }
}
