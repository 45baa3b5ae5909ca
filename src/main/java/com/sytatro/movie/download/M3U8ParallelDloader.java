/*
 * Keeps the list of M3U8 download tasks and limits how many of them count as running, meaning a
 * download state of 3 or 8, to maxParallelRunningCount. Tasks enter through addTask, enqueueTask
 * or addLocalTask. The processCall methods then ask ParallelQueueHelper for the next task to
 * start, pause or restart, and they honour the limit through hasRunProcess. Callers reach the
 * shared instance through with(), which builds it lazily, or through setSingletonInstance. The
 * methods that change the task list are synchronized on this instance.
 */
package com.sytatro.movie.download;

import android.util.Log;

import com.common.use.util.PathUtils;
import com.common.use.util.StringUtils;
import com.sytatro.movie.download.api.SDCardSpaceCheck;
import com.liulishuo.okdownload.core.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class M3U8ParallelDloader {

    /**
     * No core threads and no upper bound: because SynchronousQueue holds no work, each submission
     * goes straight to an idle thread or creates a new one, and a thread that stays idle for 30
     * seconds ends.
     */
    private static final Executor PARALLEL_EXECUTOR = new ThreadPoolExecutor(0,
            Integer.MAX_VALUE,
            30,
            TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            Util.threadFactory("M3U8ParallelDloader Parallel", false));

    private int scanLocalTaskState = 0; // 状态码
    /**
     * Compared with a strict less-than in hasRunProcess, so the default of 3 allows three tasks in
     * state 3 or 8 at once.
     */
    private int maxParallelRunningCount = 3;
    private String rootPath;
    private String cacheRootPath;

    /**
     * The Builder replaces this default only when its own value is non-null.
     */
    private Integer minIntervalMillisCallbackProcess = 1000;
    private boolean wifiRequired;
    /**
     * Holds every registered task, whatever its state; initM3u8Tasks swaps in a new empty list.
     */
    private List<M3U8DloaderTask> asyncM3u8Tasks = new ArrayList<>();

    private ParallelQueueHelper mParallelQueueHelper;
    private SDCardSpaceCheck mSDCardSpaceCheck;

    private static M3U8ParallelDloader singleton;

    /**
     * Returns null until with() or setSingletonInstance has run; unlike with(), it never creates
     * an instance.
     */
    public static M3U8ParallelDloader getSingleton() {
        return singleton;
    }


    /**
     * The class lock makes concurrent first calls share one instance built from the Builder
     * defaults.
     */
    public static M3U8ParallelDloader with() {
        synchronized (M3U8ParallelDloader.class) {
            if (singleton == null) {
                singleton = new Builder().build();
            }
        }
        return singleton;
    }

    /**
     * The task list is already set by its field initializer, so the logged size here is 0.
     */
    private M3U8ParallelDloader() {
        Log.i("xxxxx", "M3U8ParallelDloader asyncM3u8Tasks size ====== " + asyncM3u8Tasks.size());
        mParallelQueueHelper = new ParallelQueueHelper();
        mSDCardSpaceCheck = new SDCardSpaceCheck();
    }

    /**
     * Drops the references to the current tasks without calling delete() on any of them.
     */
    public void initM3u8Tasks() {
        asyncM3u8Tasks = new ArrayList<>();
    }


    /**
     * Checks once outside the lock and again inside it, and throws if any instance is already
     * registered, including one that with() created.
     */
    public void setSingletonInstance(M3U8ParallelDloader dloader) {

        if (singleton != null) {
            throw new IllegalArgumentException("M3U8ParallelDloader must be null.");
        }

        synchronized (M3U8ParallelDloader.class) {
            if (singleton != null) {
                throw new IllegalArgumentException("M3U8ParallelDloader must be null.");
            }
            singleton = dloader;
        }
    }


    /**
     * States 3 and 8 both take a slot. For example, tasks in states 3, 8 and 2 give 2.
     */
    private int runningAsyncSize() {
        if (asyncM3u8Tasks.size() == 0) {
            return 0;
        }
        int size = 0;
        for (M3U8DloaderTask m3U8DloaderTask : asyncM3u8Tasks) {
            if (m3U8DloaderTask.getmDloadTaskInfo().getDownState() == 3) {
                size++;
            } else if (m3U8DloaderTask.getmDloadTaskInfo().getDownState() == 8) {
                size++;
            }
        }
        return size;
    }


    /**
     * Starts at most one task per call, the helper's top waiting or paused task, and only while a
     * slot is free.
     */
    public synchronized void processCallWaitAndPause() {

        if (!hasRunProcess()) {
            return;
        }

        M3U8DloaderTask task = mParallelQueueHelper.querySortTopWaitAndPauseTask();

        if (task == null) {
            return;
        }

        task.start();
        Log.i("HHH", "start new task:" + task.getId());
    }


    /**
     * Same as processCallWaitAndPause, but the helper picks only from waiting tasks.
     */
    public synchronized void processCallWait() {

        if (!hasRunProcess()) {
            return;
        }

        M3U8DloaderTask task = mParallelQueueHelper.querySortTopWaitTask();

        if (task == null) {
            return;
        }

        task.start();
        Log.i("HHH", "start new task:" + task.getId());
    }


    /**
     * When no slot is free, pauses the helper's top downloading task first. The given task is
     * restarted whether or not anything was paused.
     */
    public synchronized void processCallAndPauseAnotherRunning(M3U8DloaderTask task) {

        if (task == null) {
            return;
        }

        if (!hasRunProcess()) {

            M3U8DloaderTask dloaderTask = parallelQueueHelper().querySortTopDownloadingTask();

            if (dloaderTask != null) {
                dloaderTask.pause();
            }
        }


        task.restart();
    }


    /**
     * Sets state 3 directly without calling hasRunProcess, so the running count can go above
     * maxParallelRunningCount.
     */
    public synchronized void processCallToPlaying() {

        M3U8DloaderTask taskPlay = parallelQueueHelper().querySortTopPlaying();

        if (taskPlay == null) {
            return;
        }

        taskPlay.changeTaskState(3);
    }


    /**
     * 当前下载的数量少于并发运行数
     */
    public synchronized boolean hasRunProcess() {

        // An empty list reports no free slot, so the processCall methods do nothing.
        if (asyncM3u8Tasks.isEmpty()) {
            return false;
        }

        // With a maximum of 3, two running tasks give true and three give false.
        return runningAsyncSize() < maxParallelRunningCount;

    }

    /**
     * Returns a new list. Changing it leaves the internal list alone, but the task objects are
     * shared.
     */
    public List<M3U8DloaderTask> queryAllTask() {
        List<M3U8DloaderTask> m3U8DloaderTasks = new ArrayList<>();
        m3U8DloaderTasks.addAll(asyncM3u8Tasks);
        return m3U8DloaderTasks;
    }

    /**
     * 添加任务
     */
    public synchronized int addTask(M3U8DloaderTask newTask) {

        // Only code 1 means the task was added. Only then is the movie info written to the SD
        // card, before the playlist is loaded.
        int code = enqueueTask(newTask);

        if (code != 1) {
            return code;
        }

        newTask.dloadTaskHelper().writeMovieInfoSDCard(newTask.getmDloadTaskInfo());

        newTask.loadM3U8();

        return code;
    }


    /**
     * Skips the permission, space and duplicate checks that enqueueTask makes; a null task is
     * ignored.
     */
    public synchronized void addLocalTask(M3U8DloaderTask newTask) {
        if (newTask == null) {
            return;
        }
        asyncM3u8Tasks.add(newTask);
        Log.i("xxxxx", "M3U8ParallelDloader addLocalTask size ====== " + asyncM3u8Tasks.size());
    }


    /**
     * Codes: 1 added, 2 null task, info or helper, 3 permission check failed, 4 space check
     * failed, 5 helper reports the task exists. The checks run in that order, so a duplicate task
     * with no space returns 4. The task is only added to the list, not started.
     */
    public synchronized int enqueueTask(M3U8DloaderTask newTask) {

        if (newTask == null) {
            return 2;
        }

        if (newTask.getmDloadTaskInfo() == null) {
            return 2;
        }

        if (newTask.dloadTaskHelper() == null) {
            return 2;
        }

        if (!mParallelQueueHelper.checkPermission()) {
            return 3;
        }

        if (!mParallelQueueHelper.checkSpace()) {
            return 4;
        }

        if (mParallelQueueHelper.existsTask(newTask)) {
            return 5;
        }

        asyncM3u8Tasks.add(newTask);

        return 1;

    }


    /**
     * 删除指定ID的任务
     */
    public synchronized void deleteTaskById(String id) {

        if (StringUtils.isEmpty(id)) {
            return;
        }

        // Ids match case-insensitively. The task leaves the list before delete() runs, and only
        // the first match is removed.
        for (Iterator<M3U8DloaderTask> it = asyncM3u8Tasks.iterator(); it.hasNext(); ) {
            M3U8DloaderTask next = it.next();
            if (StringUtils.equalsIgnoreCase(next.getId(), id)) {
                it.remove();
                next.delete();
                break;
            }
        }

    }

    /**
     * 删除指定ID的任务
     */
    public synchronized void deleteTaskByIds(String[] ids) {

        if (ids == null || ids.length == 0) {
            return;
        }

        // Each id is deleted in turn; null or empty ids are skipped by deleteTaskById.
        for (int i = 0; i < ids.length; i++) {
            deleteTaskById(ids[i]);
        }

    }


    /**
     * 删除全部任务
     */
    public synchronized void deleteAllTask() {

        // Removing through the iterator lets the loop empty the list while it walks it.
        for (Iterator<M3U8DloaderTask> it = asyncM3u8Tasks.iterator(); it.hasNext(); ) {
            M3U8DloaderTask next = it.next();
            it.remove();
            next.delete();
        }

    }


    /**
     * 改变并发下载数量
     */
    public void notifyDloadParallelRunningCount(int count) {
        // ret is the old limit minus the new one. The new limit is stored before any start or
        // pause, so hasRunProcess already uses it.
        int ret = getMaxParallelRunningCount() - count;
        if (ret == 0) {
            return;
        }

        setMaxParallelRunningCount(count);
        if (ret > 0) {
            // Lowering from 3 to 1 with three tasks running gives 3 - 1 = 2, so two tasks are
            // paused.
            ret = runningAsyncSize() - count;
            if (ret > 0) {
                processMultiPause(ret);
            }
        } else {
            // Raising from 2 to 4 with two tasks running gives |2 - 4| = 2 start attempts. If more
            // tasks are running than the new limit, abs still gives a positive count, but
            // hasRunProcess stops the loop.
            processMultiCalls(Math.abs(runningAsyncSize() - count));
        }
    }


    /**
     * Each pass starts at most one task, and the loop stops as soon as no slot is free.
     */
    private void processMultiCalls(int count) {
        for (int i = 0; i < count; i++) {
            if (!hasRunProcess()) {
                return;
            }
            processCallWaitAndPause();
        }
    }


    /**
     * Each pass pauses the helper's bottom downloading task and marks it state 2; a null result is
     * skipped.
     */
    private void processMultiPause(int count) {
        for (int i = 0; i < count; i++) {
            M3U8DloaderTask m3U8DloaderTask = parallelQueueHelper().querySortBottomDownloadingTask();

            if (m3U8DloaderTask != null) {
                m3U8DloaderTask.pause();
                m3U8DloaderTask.changeTaskState(2);
            }
        }
    }


    public int getMaxParallelRunningCount() {
        return maxParallelRunningCount;
    }

    public void setMaxParallelRunningCount(int maxParallelRunningCount) {
        this.maxParallelRunningCount = maxParallelRunningCount;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getCacheRootPath() {
        return cacheRootPath;
    }

    public void setCacheRootPath(String cacheRootPath) {
        this.cacheRootPath = cacheRootPath;
    }

    public void setMinIntervalMillisCallbackProcess(Integer minIntervalMillisCallbackProcess) {
        this.minIntervalMillisCallbackProcess = minIntervalMillisCallbackProcess;
    }

    public Integer getMinIntervalMillisCallbackProcess() {
        return minIntervalMillisCallbackProcess;
    }

    public void setIntervalMillisCheckDisk(Integer intervalMillisCheckDisk) {
        mSDCardSpaceCheck.setIntervalMillisCheckDisk(intervalMillisCheckDisk);
    }

    public void setAlamCheckSDCardSize(long size) {

        // Sizes below 1073741824 bytes are ignored, and the previous alarm size stays.
        if (size < (1073741824 * 1)) {  // 最少1G
            return;
        }

        mSDCardSpaceCheck.setAlarmSize(size);
    }


    public SDCardSpaceCheck sdcardSpaceCheck() {
        return mSDCardSpaceCheck;
    }

    public ParallelQueueHelper parallelQueueHelper() {
        return mParallelQueueHelper;
    }


    public boolean isWifiRequired() {
        return wifiRequired;
    }


    /**
     * 改变任务WIFI下载设置
     */
    public void setWifiRequired(boolean wifiRequired) {
        // 状态没变，退出
        if (this.wifiRequired == wifiRequired) {
            // Returning early means the helper is not notified. In build(), the default false
            // equals the field's initial value, so the helper is not called there.
            return;
        }

        this.wifiRequired = wifiRequired;

        mParallelQueueHelper.changeWifiRequiredState(wifiRequired);

    }


    public int getScanLocalTaskState() {
        return scanLocalTaskState;
    }

    public void setScanLocalTaskState(int scanLocalTaskState) {
        this.scanLocalTaskState = scanLocalTaskState;
    }


    /**
     * Its defaults match the fields of the outer class.
     */
    public static class Builder {
        private String rootPath;
        private int maxParallelRunningCount = 3;
        private boolean wifiRequired = false;
        private Integer minIntervalMillisCallbackProcess = 1000;

        public int getMaxParallelRunningCount() {
            return maxParallelRunningCount;
        }

        public Builder setMaxParallelRunningCount(int maxParallelRunningCount) {
            this.maxParallelRunningCount = maxParallelRunningCount;
            return this;
        }

        public Builder setMinIntervalMillisCallbackProcess(Integer minIntervalMillisCallbackProcess) {
            this.minIntervalMillisCallbackProcess = minIntervalMillisCallbackProcess;
            return this;
        }

        public Builder setRootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }

        public Builder setWifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }

        public M3U8ParallelDloader build() {

            if (StringUtils.isEmpty(rootPath)) {
                // The same path serves as both the root and the cache root.
                rootPath = PathUtils.getExternalStoragePath() + File.separator + "hlw-m3u8-dloader" + File.separator;
            }

            // Each call creates a new instance and does not register it; with() or
            // setSingletonInstance does that.
            M3U8ParallelDloader m3U8ParallelDloader = new M3U8ParallelDloader();
            if (minIntervalMillisCallbackProcess != null) {
                m3U8ParallelDloader.setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess);
            }
            m3U8ParallelDloader.setRootPath(rootPath);
            m3U8ParallelDloader.setCacheRootPath(rootPath);
            m3U8ParallelDloader.setWifiRequired(wifiRequired);
            m3U8ParallelDloader.setMaxParallelRunningCount(maxParallelRunningCount);
            return m3U8ParallelDloader;
        }


    }


}
