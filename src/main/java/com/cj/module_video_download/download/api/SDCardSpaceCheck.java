/*
 * Watches free storage on a timer and stops downloads when it runs low. The constructor builds a
 * TimerHandler with a 10 second interval and wires its tick to checkAllTaskSpace; check starts the
 * timer once and uncheck cancels it. Each pass compares available space with alarmSize. At or
 * below it, listeners receive sdcardIsFull, and every task that is downloading or waiting is
 * paused and marked TASK_DLOAD_NO_SPACE. Above it, listeners receive formatted available, used and
 * total sizes. sdcardIsFull holds the latest result.
 */
package com.cj.module_video_download.download.api;

import android.text.format.Formatter;

import com.cj.module_video_download.download.M3U8DloaderTask;
import com.cj.module_video_download.download.M3U8ParallelDloader;
import com.common.use.util.FileUtils;
import com.common.use.util.SDCardUtils;
import com.common.use.util.TimerHandler;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述： sd卡周期性检查
 */
public class SDCardSpaceCheck {
    private long totalSize;//总空间
    private long usedSize;//已使用空间
    private long availableSize;//可使用空间

    private boolean isStart ;

    private boolean sdcardIsFull;

    private Integer intervalMillisCheckDisk = 10000;// 检查间隔（毫秒）
    /**
     * 1073741824 is 1024 × 1024 × 1024 bytes, and free space exactly equal to it already counts as
     * full.
     */
    private long alarmSize = 1073741824; //使用空间阀值定义为1G

    private TimerHandler mTimerHandler;

    List<ICheckSDCardListener> checkSDCardListeners;

    public SDCardSpaceCheck() {
        sdcardIsFull = false;
        checkSDCardListeners= new ArrayList<>();

        mTimerHandler = new TimerHandler(Integer.MAX_VALUE, intervalMillisCheckDisk);
        // runCheck only installs the tick callback; starting the timer is left to check.
        runCheck();
    }

    public void check() {
        // isStart stops the timer from being started twice; uncheck clears it so that check can
        // start the timer again.
        if (isStart) return;
        isStart = true;
        mTimerHandler.startTime();
    }

    public void uncheck() {
        isStart = false;
        mTimerHandler.cancelTime();
     }

    /**
     * 设置周期检查回调
     */
    private void runCheck() {
        mTimerHandler.setExecTimerListener(new TimerHandler.ExecTimerListener() {
            @Override
            public void execInterval(int intervalMillis) {
                checkAllTaskSpace();
            }
        });
    }

    public void checkAllTaskSpace(){
        long availableSize = getAvailableSize();
        // Example: with 800 MB free and the default 1 GiB threshold, this branch runs and pauses
        // active tasks; with 2 GiB free, the else branch only reports sizes.
        if (availableSize <= alarmSize) {//默认阀值为1G
            for ( ICheckSDCardListener checkSDCardListener
                    :checkSDCardListeners) {
                checkSDCardListener.sdcardIsFull();
            }
            sdcardIsFull = true;
            cancelAllProcessDloadTask();
        } else {
            String availableSizeStr = Formatter.formatFileSize(OkDownloadProvider.context, availableSize);
            String usedSizeStr = getUsedSizeStr();
            String totalSizeStr = getTotalSizeStr();

            for ( ICheckSDCardListener checkSDCardListener
                    :checkSDCardListeners) {
                // this.availableSize holds the same value as the local, because getAvailableSize
                // stored it in the field at the start of this method.
                checkSDCardListener.checkSize(this.availableSize,availableSizeStr);
                checkSDCardListener.checkUsedSize(usedSizeStr,totalSizeStr);
            }
            sdcardIsFull = false;
        }

    }

    public void cancelAllProcessDloadTask(){
        List<M3U8DloaderTask> m3U8DloaderTasks = M3U8ParallelDloader.with().parallelQueueHelper().queryAllSortTask();
        // No task list, or an empty one, means there is nothing to pause.
        if(m3U8DloaderTasks == null || m3U8DloaderTasks.size() == 0) return;
        Iterator<M3U8DloaderTask> mTaskIterator = m3U8DloaderTasks.iterator();
        while (mTaskIterator.hasNext()){
            M3U8DloaderTask mDloaderTask = mTaskIterator.next();
            int state = mDloaderTask.getmDloadTaskInfo().getDownState();
            // Only tasks that are downloading or waiting are touched; finished, paused or failed
            // tasks keep their state.
            if(state != TaskState.TASK_DLOAD_DOWNING && state != TaskState.TASK_DLOAD_WAITING ) continue;
            mDloaderTask.pause();
            // Set after pause, so TASK_DLOAD_NO_SPACE is the last state this method gives the
            // task.
            mDloaderTask.changeTaskState(TaskState.TASK_DLOAD_NO_SPACE);
        }
    }

    public long getTotalSize() {
        // Zero means not read yet, so the total is queried once and then cached; a reading of zero
        // would be queried again on the next call.
        if(totalSize == 0){
            totalSize = SDCardUtils.getSDTotalSize();
        }
        return totalSize;
    }

    public String getTotalSizeStr() {
        long totalSize = getTotalSize();
        return Formatter.formatShortFileSize(OkDownloadProvider.context, totalSize);
    }

    public long getAvailableSize() {
        // Unlike the total, free space is read fresh on every call and also stored in the field.
        availableSize =  SDCardUtils.getSDAvailableSize();
        return availableSize;
    }

    public String getAvailableSizeStr(){
        long availableSize = getAvailableSize();
        return Formatter.formatShortFileSize(OkDownloadProvider.context, availableSize);
    }

    public long getUsedSize() {
        // Measures the bytes under the download root directory, not the whole card.
        usedSize = FileUtils.getDirLength(M3U8ParallelDloader.with().getRootPath());

        // Negative results are clamped to zero before they are stored and returned.
        if(usedSize < 0) usedSize = 0;

        return usedSize;
    }

    public String getUsedSizeStr(){
        long availableSize = getUsedSize();
        return Formatter.formatShortFileSize(OkDownloadProvider.context, availableSize);
    }

    /**
     * 获取阀值，默认1G
     */
    public long getAlarmSize() {
        return alarmSize;
    }

    public void setAlarmSize(long alarmSize) {
        this.alarmSize = alarmSize;
    }

    /**
     * Same threshold test as checkAllTaskSpace, but it only refreshes and returns the flag,
     * without notifying listeners or pausing tasks.
     */
    public boolean curSDCardFullAlarm(){
        if (getAvailableSize() <= alarmSize) {//默认阀值为1G
            sdcardIsFull = true;
        } else {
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

    public void addCheckSDCardListener(ICheckSDCardListener checkSDCardListener){
        if(checkSDCardListener == null) return;

        checkSDCardListeners.add(checkSDCardListener);
    }

    public void removieCheckSDCardListener(ICheckSDCardListener checkSDCardListener){
        if(checkSDCardListener == null) return;

        checkSDCardListeners.remove(checkSDCardListener);
    }

    public interface ICheckSDCardListener{
        void sdcardIsFull();
        void checkSize(long availableSize,String availableSizeStr);

        default void checkUsedSize(String usedSizeStr, String totalSizeStr){}
    }
}
