/*
 * Keeps one process-wide list of M3U8 download tasks and limits how many run at once. A task
 * counts as running when its state is 3 or 8. enqueueTask validates a task and returns a numeric
 * code; addTask then writes the movie info and loads the playlist. ParallelQueueHelper picks which
 * tasks to start or pause, and the process methods use it while below or at
 * maxParallelRunningCount. The Builder supplies the configuration, and with() creates the
 * singleton from Builder defaults.
 */
package com.cj.module_video_download.download;

import android.util.Log;

import com.cj.module_base.base.WebCons;
import com.cj.module_video_download.download.api.SDCardSpaceCheck;
import com.common.use.util.StringUtils;
import com.liulishuo.okdownload.core.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//使用该方式请注意集合的add/deleteAllTask等方法 全局只能有这么一个singleton
public class M3U8ParallelDloader {

    /**
     * Null until with() or setSingletonInstance runs; getSingleton never creates it.
     */
    private static M3U8ParallelDloader singleton;
    //最多同时下载的数量
    private int maxParallelRunningCount = 1;
    //最多运行队列下载数量
    private int maxDownloadQueueCount = 30;

    //M3U8下载队列
    private List<M3U8DloaderTask> asyncM3u8Tasks;
    private String rootPath;
    /**
     * build sets this to the same value as rootPath.
     */
    private String cacheRootPath;
    private ParallelQueueHelper mParallelQueueHelper;
    //下载回调间隔 单位毫秒
    private Integer minIntervalMillisCallbackProcess = 1000;

    private SDCardSpaceCheck mSDCardSpaceCheck;
    //是否限制wifi
    private boolean wifiRequired;
    //初始化本地task缓存状态
    private int scanLocalTaskState = 0;

    /**
     * No core threads and an unbounded maximum, so the SynchronousQueue hands each runnable
     * straight to a thread; idle threads end after 30 seconds.
     */
    private static final Executor PARALLEL_EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), Util.threadFactory("M3U8ParallelDloader Parallel", false));


    /**
     * Only Builder.build calls this, so the config setters always run on a fresh instance.
     */
    private M3U8ParallelDloader() {
        asyncM3u8Tasks = new ArrayList<>();
        mParallelQueueHelper = new ParallelQueueHelper();
        mSDCardSpaceCheck = new SDCardSpaceCheck();
    }

    public static M3U8ParallelDloader getSingleton() {
        return singleton;
    }

    public static M3U8ParallelDloader with() {
        synchronized (M3U8ParallelDloader.class) {
            if (singleton == null) {
                // Builder defaults apply here: 3 parallel downloads, which replaces the field's
                // initial 1, and a queue limit of 30.
                singleton = new M3U8ParallelDloader.Builder().build();
            }
        }
        return singleton;
    }

    public static void setSingletonInstance(M3U8ParallelDloader parallelDloader) {
        synchronized (M3U8ParallelDloader.class) {
            // Must be called before the first with(); afterwards it throws instead of replacing
            // the instance.
            if (singleton != null) {
                throw new IllegalArgumentException("M3U8ParallelDloader must be null.");
            }
            singleton = parallelDloader;
        }
    }


    /**
     * 正在运行中的数量
     *
     * @return
     */
    public int runningAsyncSize() {
        // 没使用的话 最好在队列中remove掉
        if (asyncM3u8Tasks.size() == 0) {
            return 0;
        }
        int runningCount = 0;
        for (M3U8DloaderTask asyncTask : asyncM3u8Tasks) {
            // Example: tasks in states 3, 8 and 2 give a count of 2.
            if (asyncTask.getmDloadTaskInfo().getDownState() == 3 ||
                    asyncTask.getmDloadTaskInfo().getDownState() == 8) {
                runningCount++;
            }
        }
        return runningCount;
    }

    public synchronized void processCallWaitAndPause() {
        // Starts at most one task and only while below the parallel limit.
        if (!hasRunProcess()) {
            return;
        }
        // Candidates include paused tasks as well as waiting ones, unlike processCallWait.
        M3U8DloaderTask temp = mParallelQueueHelper.querySortTopWaitAndPauseTask();
        if (temp == null) {
            return;
        }
        temp.start();
        Log.i("HHH", "start new task:" + temp.getId());
    }


    public synchronized void processCallWait() {
        if (!hasRunProcess()) {
            return;
        }
        //排队 状态下载
        M3U8DloaderTask m3U8DloaderTask = mParallelQueueHelper.querySortTopWaitTask();
        if (m3U8DloaderTask == null) {
            return;
        }
        m3U8DloaderTask.start();
    }

    /**
     * 开启一个task 可能需要暂停 当前执行 但不是末尾那个task 的另一个
     */
    public synchronized void processCallAndPauseAnotherRunning(M3U8DloaderTask m3U8DloaderTask) {
        if (m3U8DloaderTask == null) {
            return;
        }
        // At the limit, a slot is freed by pausing the helper's top downloading task; below the
        // limit the requested task is restarted directly.
        if (!hasRunProcess()) {
            M3U8DloaderTask temp = parallelQueueHelper().querySortTopDownloadingTask();
            if (temp != null) {
                temp.pause();
            }
        }
        m3U8DloaderTask.restart();
    }


    public synchronized void processCallToPlaying() {
        M3U8DloaderTask temp = parallelQueueHelper().querySortTopPlaying();
        if (temp == null) {
            return;
        }
        // Sets state 3, which runningAsyncSize counts as running; the limit is not checked first.
        temp.changeTaskState(3);
    }


    public synchronized boolean hasRunProcess() {
        if (asyncM3u8Tasks.isEmpty()) {
            return false;
        }
        // Example: with a limit of 3 and 2 running, this returns true.
        return runningAsyncSize() < maxParallelRunningCount;
    }

    /**
     * 获取所有m3u8 task 包含已完成的（需要你自己去分)
     *
     * @return
     */
    public List<M3U8DloaderTask> queryAllTask() {
        List<M3U8DloaderTask> m3U8DloaderTaskList = new ArrayList<>();
        // The copy lets callers iterate while the shared list changes; the tasks themselves are
        // shared.
        m3U8DloaderTaskList.addAll(asyncM3u8Tasks);
        return m3U8DloaderTaskList;
    }

    /**
     * 添加M3U8下载Task
     * 注意 不要添加已经存在的task
     *
     * @param m3U8DloaderTask
     */
    public synchronized int addTask(M3U8DloaderTask m3U8DloaderTask) {
        int addState = enqueueTask(m3U8DloaderTask);
        // Only code 1 writes movie info and loads the playlist; any other code is returned
        // unchanged, and the task is left out of the list.
        if (addState == 1) {
            //写入影片信息
            m3U8DloaderTask.dloadTaskHelper().writeMovieInfoSDCard(m3U8DloaderTask.getmDloadTaskInfo());
            m3U8DloaderTask.loadM3U8();
        } else {
            Log.i("addTaskState","State没有添加成功----");
        }
        return addState;
    }

    /**
     * 添加本地Task
     *
     * @param m3U8DloaderTask
     */
    public synchronized void addLocalTask(M3U8DloaderTask m3U8DloaderTask) {
        if (m3U8DloaderTask == null) {
            return;
        }
        // Skips every enqueueTask check, including the queue limit and the duplicate test.
        asyncM3u8Tasks.add(m3U8DloaderTask);
    }

    /**
     * 添加下载队列 不启动dload
     *
     * @param m3U8DloaderTask
     */
    public synchronized int enqueueTask(M3U8DloaderTask m3U8DloaderTask) {
        if (m3U8DloaderTask == null) {
            Log.i("enqueueTask","m3U8DloaderTask == null");
            // Codes: 2 for a null task, info or helper; 6 when the queue is full; 3 for a failed
            // permission check; 4 for low space; 5 for a duplicate; 1 when added.
            return 2;
        }
        // Checked before the null checks on info and helper, so a full queue returns 6 even for a
        // malformed task; e.g. 30 incomplete tasks against a limit of 30 gives 6.
        if (mParallelQueueHelper.queryNotCompleteTask().size() >= maxDownloadQueueCount) {
            Log.i("enqueueTask","maxDownloadQueueCount" + mParallelQueueHelper.queryNotCompleteTask().size());
            return 6;
        }
        if (m3U8DloaderTask.getmDloadTaskInfo() == null) {
            Log.i("enqueueTask","dloadTaskInfo == null");
            return 2;
        }
        if (m3U8DloaderTask.dloadTaskHelper() == null) {
            Log.i("enqueueTask","dloadTaskHelper == null");
            return 2;
        }
        if (!mParallelQueueHelper.checkPermission()) {
            Log.i("enqueueTask","checkPermission");
            return 3;
        }
        if (!mParallelQueueHelper.checkSpace()) {
            Log.i("enqueueTask","checkSpace");
            return 4;
        }
        if (mParallelQueueHelper.existsTask(m3U8DloaderTask)) {
            Log.i("enqueueTask","existsTask");
            return 5;
        }
        asyncM3u8Tasks.add(m3U8DloaderTask);
        return 1;
    }

    /**
     * 根据task id删除task
     *
     * @param taskId
     */
    public synchronized void deleteTaskById(String taskId) {
        if (StringUtils.isEmpty(taskId)) {
            return;
        }
        Iterator<M3U8DloaderTask> iterator = asyncM3u8Tasks.iterator();
        while (iterator.hasNext()) {
            M3U8DloaderTask next = iterator.next();
            // Matches case-insensitively, removes from the list before calling delete, and stops
            // at the first match, so any duplicate id stays.
            if (StringUtils.equalsIgnoreCase(next.getId(), taskId)) {
                iterator.remove();
                next.delete();
                break;
            }
        }
    }

    /**
     * 根据taskids数组删除真实数据
     *
     * @param taskIds
     */
    public synchronized void deleteTaskByIds(String[] taskIds) {
        if (taskIds == null || taskIds.length == 0) {
            return;
        }
        for (String taskId : taskIds) {
            // Each id is handled independently; the lock is reentrant, so the nested synchronized
            // call does not block.
            deleteTaskById(taskId);
        }
    }

    /**
     * 删除所有HLS
     */
    public synchronized void deleteAllTask() {
        Iterator<M3U8DloaderTask> iterator = asyncM3u8Tasks.iterator();
        while (iterator.hasNext()) {
            M3U8DloaderTask next = iterator.next();
            // Iterator removal avoids a ConcurrentModificationException while emptying the list.
            iterator.remove();
            next.delete();
        }
    }

    /**
     * 通知新的下载并发和 调整现在队列数量和暂停队列
     *
     * @param downloadParallelRunningCount
     */
    public void notifyDloadParallelRunningCount(int downloadParallelRunningCount) {
        // Example: going from 3 to 1 with 3 running gives diff 2, so 2 tasks pause; going from 1
        // to 3 with 1 running gives diff -2, so up to 2 tasks start.
        int diff = getMaxParallelRunningCount() - downloadParallelRunningCount;
        if (diff == 0) {
            return;
        }
        // The limit is updated first so that hasRunProcess in processMultiCalls already sees the
        // new value.
        setMaxParallelRunningCount(downloadParallelRunningCount);
        if (diff > 0) {
            int pauseTaskCount = runningAsyncSize() - downloadParallelRunningCount;
            if (pauseTaskCount > 0) {
                processMultiPause(pauseTaskCount);
            }
        } else {
            int callTaskCount = Math.abs(runningAsyncSize() - downloadParallelRunningCount);
            processMultiCalls(callTaskCount);
        }

    }

    private void processMultiCalls(int count) {
        for (int i = 0; i < count; i++) {
            // Stops early once the limit is reached, so fewer than count tasks may start.
            if (!hasRunProcess()) {
                break;
            }
            processCallWaitAndPause();
        }
    }

    private void processMultiPause(int count) {
        M3U8DloaderTask m3U8DloaderTask;
        for (int i = 0; i < count; i++) {
            // Pauses from the bottom of the helper's order and sets state 2, which
            // runningAsyncSize no longer counts as running.
            m3U8DloaderTask = parallelQueueHelper().querySortBottomDownloadingTask();
            if (m3U8DloaderTask != null) {
                m3U8DloaderTask.pause();
                m3U8DloaderTask.changeTaskState(2);
            }
        }
    }

    public int getMaxParallelRunningCount() {
        return maxParallelRunningCount;
    }

    /**
     * Does not start or pause anything; notifyDloadParallelRunningCount does the rebalancing.
     */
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
        // Values below 1073741824 (2^30) are ignored, and the previous alarm size is kept.
        if (size < 1073741824L) {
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

    public void setWifiRequired(boolean wifiRequired) {
        // The helper is told only on an actual change, so build's default false does not notify
        // it.
        if (this.wifiRequired == wifiRequired) {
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

    public void setMaxDownloadQueueCount(int maxDownloadQueueCount) {
        // Affects only later enqueueTask calls; tasks already queued are kept.
        this.maxDownloadQueueCount = maxDownloadQueueCount;
    }

    /**
     * Its defaults are what with() uses; the parallel default of 3 differs from the instance
     * field's initial 1.
     */
    public static class Builder {
        //最多同时下载的数量
        private int maxParallelRunningCount = 3;
        //最多运行队列下载数量
        private int maxDownloadQueueCount = 30;
        //根目录
        private String rootPath;
        //下载回调间隔 单位毫秒
        private Integer minIntervalMillisCallbackProcess = 1000;
        //是否限制wifi
        private boolean wifiRequired = false;

        //获取最多可以同时下载的数量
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


        public Builder setMaxDownloadQueueCount(int maxDownloadQueueCount) {
            this.maxDownloadQueueCount = maxDownloadQueueCount;
            return this;
        }


        public Builder setWifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }


        public M3U8ParallelDloader build() {
            if (StringUtils.isEmpty(rootPath)) {
                // An empty or null root falls back to the shared video cache path.
                rootPath = WebCons.VIDEO_CACHE_FILE_PATH;
            }
            M3U8ParallelDloader m3U8ParallelDloader = new M3U8ParallelDloader();
            // A null interval keeps the instance default of 1000 ms.
            if (minIntervalMillisCallbackProcess != null) {
                m3U8ParallelDloader.setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess);
            }
            m3U8ParallelDloader.setRootPath(rootPath);
            m3U8ParallelDloader.setMaxDownloadQueueCount(maxDownloadQueueCount);
            // The cache root always equals the root path.
            m3U8ParallelDloader.setCacheRootPath(rootPath);
            m3U8ParallelDloader.setWifiRequired(wifiRequired);
            m3U8ParallelDloader.setMaxParallelRunningCount(maxParallelRunningCount);

            return m3U8ParallelDloader;
        }
    }

}
