/*
 * Downloads a movie given as an M3U8 playlist URL with okdownload. It fetches the playlist file,
 * or reuses a local copy, and parses it into segment entries. It then queues the key file, when
 * one is set, and each segment into a DownloadContext that writes into the movie folder. A numeric
 * state on the DloadTaskInfo drives the flow: changeTaskState stores it and posts it to the main
 * thread, where dloadListener passes each event to the single listener and then to the added list.
 * M3u8DownloadListener hands a finished playlist to parseM3U8ToTsTask, MovieDownloadListener
 * counts segments, handles errors and retries and sets the final state, and TSDownloadListener
 * reports speed, size and percent.
 */
package com.sytatro.movie.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.use.util.ArrayUtils;
import com.common.use.util.StringUtils;
import com.sytatro.movie.download.api.M3U8DloadListener;
import com.sytatro.movie.download.data.DloadTaskHelper;
import com.sytatro.movie.download.data.DloadTaskInfo;
import com.sytatro.movie.download.data.MovieDloadInfo;
import com.sytatro.movie.download.data.MovieInfo;
import com.sytatro.movie.download.data.TsInfo;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.exception.NetworkPolicyException;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDownTask<E extends MovieInfo> {

    /**
     * 遇到错误重试次数
     */
    private static int MAX_RETRY_TIMES = 1;

    /**
     * 连续遇到错误重试次数
     */
    private static int MAX_CONTINUOUS_ERROR_TIMES = 30;

    /**
     * 本地视频信息对象
     */
    private DloadTaskInfo<E> mDloadTaskInfo;

    /**
     * 视频ts分片信息任务
     */
    private DownloadTask m3u8DownloadTask;

    /**
     * ts分片信息下载任务
     */
    private DownloadContext.Builder downloadBuilder;

    /**
     * ts分片下载任务
     */
    private DownloadContext downloadContext;

    /**
     * 视频下载任务ID，和 DloadTaskInfo.id 为同一个值
     */
    private String id;

    /**
     * Number of queue restarts done in queueEnd since the last start(). A restart is allowed only
     * while this is below MAX_RETRY_TIMES, so with the value 1 the queue is rerun at most once per
     * start.
     */
    private int retryTimes = 0;

    /**
     * Failed segment ends since the last completed one; reset by a completed segment, by start()
     * and by each queue retry. The limit is checked before the increment, so the 1st to 31st
     * failures only count up (0 to 31) and the 32nd, seeing 31 > 30, sets state 12 and stops the
     * queue.
     */
    private int continuousErrorTimes = 0;

    /**
     * 对外的监听
     */
    private M3U8DloadListener m3U8DloadListener;

    /**
     * Extra listeners added through addM3U8DloadListener; dloadListener calls them after
     * m3U8DloadListener, in the order they were added.
     */
    private List<M3U8DloadListener> m3u8DloadListeners;

    /**
     * One calculator is shared by every segment task, so the reported speed covers the whole queue
     * rather than a single file.
     */
    private SpeedCalculator speedCalculator = new SpeedCalculator();

    private DloadTaskHelper dloadTaskHelper = new DloadTaskHelper();

    /**
     * Bound to the main looper in init, so every state callback from changeTaskState runs on the
     * main thread.
     */
    private Handler uiHandler;


    /**
     * M3U8下载回调监听
     */
    M3U8DloadListener dloadListener = new M3U8DloadListener() {
        @Override
        public void taskState(DloadTaskInfo dloadTaskInfo, int state) {
            // The single listener is optional, and the list may be empty; each callback below
            // reaches both in the same order.
            if (m3U8DloadListener != null) {
                m3U8DloadListener.taskState(dloadTaskInfo, state);
            }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener m3u8DloadListener : m3u8DloadListeners) {
                m3u8DloadListener.taskState(dloadTaskInfo, state);
            }
        }

        @Override
        public void speed(DloadTaskInfo dloadTaskInfo, String speed, long speedBytes) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.speed(dloadTaskInfo, speed, speedBytes);
            }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener m3u8DloadListener : m3u8DloadListeners) {
                m3u8DloadListener.speed(dloadTaskInfo, speed, speedBytes);
            }
        }

        @Override
        public void progress(DloadTaskInfo dloadTaskInfo, int percent) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.progress(dloadTaskInfo, percent);
            }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener m3u8DloadListener : m3u8DloadListeners) {
                m3u8DloadListener.progress(dloadTaskInfo, percent);
            }
        }

        @Override
        public void dloadFileSize(DloadTaskInfo dloadTaskInfo, long downLoadSize) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.dloadFileSize(dloadTaskInfo, downLoadSize);
            }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener m3u8DloadListener : m3u8DloadListeners) {
                m3u8DloadListener.dloadFileSize(dloadTaskInfo, downLoadSize);
            }
        }
    };

    /**
     * Returns a raw Builder, so the movie type E is not fixed here.
     */
    public static Builder toBuilder(String movieUrl) {
        return new Builder(movieUrl);
    }

    public static class Builder<E extends MovieInfo> {
        private String movieUrl;
        private M3U8DloadListener m3U8DloadListener;

        public Builder(String movieUrl) {
            this.movieUrl = movieUrl;
        }

        public Builder setMovieUrl(String movieUrl) {
            this.movieUrl = movieUrl;
            return this;
        }

        public Builder setDownListener(M3U8DloadListener dloadListener) {
            this.m3U8DloadListener = dloadListener;
            return this;
        }

        /**
         * Building runs the constructor at once, which creates the cached task info and the
         * playlist download task before start() is called.
         */
        public VideoDownTask builder() {
            VideoDownTask<E> task = new VideoDownTask(movieUrl);
            if (m3U8DloadListener != null) {
                task.setM3U8DloadListener(m3U8DloadListener);
            }
            return task;
        }
    }

    /**
     * Order matters: the cache info must exist before init(), which reads the id, the playlist
     * file name and the movie path from it.
     */
    private VideoDownTask(String movieUrl) {
        this.mDloadTaskInfo = new DloadTaskInfo<>(movieUrl);
        dloadTaskHelper.createCacheTaskInfo(mDloadTaskInfo);
        this.init();
    }

    private void init() {
        // Turns on okdownload's console logging for all its tasks.
        Util.enableConsoleLog();
        uiHandler = new Handler(Looper.getMainLooper());
        this.id = mDloadTaskInfo.getId();
        this.m3u8DloadListeners = new ArrayList<>();
        this.createM3U8DloadTask();
    }

    /**
     * Counters are cleared and pause() runs first, so any running playlist task or segment queue
     * is stopped before loading begins again at state 1.
     */
    public void start() {
        retryTimes = 0;
        continuousErrorTimes = 0;
        pause();
        loadM3U8();
    }

    public String getM3U8Path() {
        return dloadTaskHelper.getM3U8Path(mDloadTaskInfo);
    }

    /**
     * State 1 is set before the check so that pause() and M3u8DownloadListener.taskEnd can tell
     * the playlist phase is running. A playlist already on disk skips the network fetch.
     */
    public void loadM3U8() {
        changeTaskState(1);
        boolean flag = dloadTaskHelper.checkM3U8Exits(mDloadTaskInfo);
        if (flag) {
            parseM3U8ToTsTask();
        } else {
            m3u8DownloadTask.enqueue(new M3u8DownloadListener());
        }
    }

    /**
     * 解析m3u8文件,并添加TS文件的任务队列
     */
    private synchronized void parseM3U8ToTsTask() {
        // Synchronized because it runs either from loadM3U8 on the caller's thread or from the
        // playlist listener's callback. attachTsInfos fills the segment list that addTsTask reads
        // next.
        String url = dloadTaskHelper.getM3U8Path(mDloadTaskInfo);
        dloadTaskHelper.attachTsInfos(mDloadTaskInfo, url);
        addTsTask();
        changeTaskState(2);
        M3U8ParallelDloader.with().sdcardSpaceCheck().check();
        changeTaskState(3);
        startQueueTask();
    }

    /**
     * 暂停或者停止下载任务
     */
    public void pause() {
        // In states 0, 2 and 3 only the segment queue can be running; in state 1 only the playlist
        // task is. State 4 is set afterwards even if nothing was running.
        if (mDloadTaskInfo.getDownState() == 3 || mDloadTaskInfo.getDownState() == 2
                || mDloadTaskInfo.getDownState() == 0) {
            if (downloadContext != null) {
                downloadContext.stop();
            }
        }
        if (mDloadTaskInfo.getDownState() == 1) {
            m3u8DownloadTask.cancel();
        }
        changeTaskState(4);
    }

    public void delete() {
        pause();
        // pause() comes first so no task keeps writing into the folder being removed. State 13
        // then stops both listener callbacks from writing the info file back.
        dloadTaskHelper.deleteLocalMovie(mDloadTaskInfo.getMoviePath());
        changeTaskState(13);
    }

    /**
     * 创建m3u8文件下载任务
     */
    private void createM3U8DloadTask() {
        String M3U8FileName = mDloadTaskInfo.getMovieDloadInfo().getM3u8Name();
        File file = new File(mDloadTaskInfo.getMoviePath());
        this.m3u8DownloadTask = createTask(mDloadTaskInfo.getMovieUrl(), M3U8FileName, file);
    }

    /**
     * 创建m3u8文件下载任务
     */
    private DownloadTask createTask(String m3u8Url, String M3U8FileName, File file) {
        // One connection per file. With setPassIfAlreadyCompleted(true), okdownload ends a task
        // whose file is already complete without fetching it again.
        DownloadTask task = new DownloadTask.Builder(m3u8Url, file)
                .setFilename(M3U8FileName)
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setConnectionCount(1)
                .setWifiRequired(false)
                .setPriority(100)
                .setPassIfAlreadyCompleted(true)
                .build();
        return task;
    }

    /**
     * 创建ts文件下载队列任务
     */
    private void createQueueTask() {
        // Every task bound to this builder is saved under the movie path; addTsTask calls this
        // again on each parse, so each parse starts from a new, empty builder.
        File file = new File(mDloadTaskInfo.getMoviePath());
        this.downloadBuilder = new DownloadContext.QueueSet()
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setParentPathFile(file)
                .setWifiRequired(false)//是否需要wifi
                .commit();
    }

    private void startQueueTask() {
        // A null builder means addTsTask() returned early because segment info, segments or base
        // URL were missing. The task is then marked as a playlist failure.
        if (this.downloadBuilder == null) {
            changeTaskState(9);
            return;
        }
        // The second argument of start makes the queue serial, so files are fetched one at a time
        // in the order they were bound.
        this.downloadContext = this.downloadBuilder.setListener(new MovieDownloadListener()).build();
        this.downloadContext.start(new TSDownloadListener(), true);
    }

    /**
     * Each early return leaves downloadBuilder unchanged; startQueueTask turns the null case into
     * state 9.
     */
    public void addTsTask() {
        TsInfo tsInfo;
        MovieDloadInfo movidInfo = mDloadTaskInfo.getMovieDloadInfo();
        if (movidInfo == null) {
            return;
        }
        List<TsInfo> tsInfos = movidInfo.getTsInfos();
        if (ArrayUtils.isEmpty(tsInfos)) {
            return;
        }
        String baseUrl = movidInfo.getBaseUrl();
        if (StringUtils.isEmpty(baseUrl)) {
            return;
        }
        createQueueTask();
        String key = movidInfo.getAesKey();
        // The key file is bound before any segment, so in the serial queue it is fetched first.
        if (StringUtils.isNotEmpty(key)) {
            String url = dloadTaskHelper.resultPath(baseUrl, key);
            String localPath = dloadTaskHelper.localTsName(key);
            downloadBuilder.bind(url, localPath);
        }
        for (int i = 0; i < tsInfos.size(); i++) {
            tsInfo = tsInfos.get(i);
            // Null entries are skipped, so fewer tasks than list entries may be bound.
            if (tsInfo == null) continue;
            String url = dloadTaskHelper.resultPath(baseUrl, tsInfo.getTsName());
            String localPath = dloadTaskHelper.localTsName(tsInfo.getTsName());
            downloadBuilder.bind(url, localPath);
        }
    }

    //DownloadContextListener ---start
    class MovieDownloadListener implements DownloadContextListener {

        /**
         * Runs for each finished file in the queue. Ends reported as LAST_COMPLETED are neither
         * counted nor saved.
         */
        public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
            if (cause == EndCause.LAST_COMPLETED) {
                return;
            }

            // A failure carrying an exception while the state is already 10, 14 or 12 is dropped
            // before it is counted.
            boolean isPauseCondition = realCause != null && (mDloadTaskInfo.getDownState() == 10 ||
                    mDloadTaskInfo.getDownState() == 14 ||
                    mDloadTaskInfo.getDownState() == 12);

            if (cause != EndCause.COMPLETED && cause != EndCause.CANCELED) {
                if (isPauseCondition) return;
                //连续出错次数超过上限时,标记为出错并停止整个队列
                if (continuousErrorTimes > MAX_CONTINUOUS_ERROR_TIMES) {
                    changeTaskState(12);
                    context.stop();
                }
                continuousErrorTimes += 1;
            } else {
                if (cause == EndCause.CANCELED) {
                    // The identity check ignores cancels from an older context, such as one
                    // stopped by a retry; a cancel of the current queue in state 3 or 8 becomes a
                    // full pause().
                    if (context == downloadContext && (mDloadTaskInfo.getDownState() == 3
                            || mDloadTaskInfo.getDownState() == 8)) {
                        pause();
                    }
                } else {
                    //一切正常情况下,应该在到这里后,重置错误连接次数的计数
                    continuousErrorTimes = 0;
                    // Only completed ends add to the segment count and to the downloaded size,
                    // using the file's length on disk.
                    int downloadCount = mDloadTaskInfo.getDloadTsCount();
                    downloadCount++;
                    mDloadTaskInfo.setDloadTsCount(downloadCount);
                    mDloadTaskInfo.addDloadSize(task.getFile().length());
                }
            }
            // Progress is saved after every end unless the task was deleted (state 13).
            if(mDloadTaskInfo.getDownState() != 13){
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }
        }

        /**
         * Runs once the whole queue has ended.
         */
        public void queueEnd(DownloadContext context, EndCause cause, int remainCount) {
            if (mDloadTaskInfo == null) return;
            MovieDloadInfo movieDloadInfo = mDloadTaskInfo.getMovieDloadInfo();
            if (movieDloadInfo == null) return;

            // A retry needs fewer .ts files on disk than expected, a retry left, and state 3, 8 or
            // 12. State 12 is put back to 3, and the queue is rebuilt from the same builder after
            // 1000 ms.
            if (!checkTask() && retryTimes < MAX_RETRY_TIMES) {
                if (mDloadTaskInfo.getDownState() == 3 || mDloadTaskInfo.getDownState() == 8
                        || mDloadTaskInfo.getDownState() == 12) {

                    retryTimes += 1;
                    continuousErrorTimes = 0;//开始时清空错误次数
                    context.stop();
                    if (mDloadTaskInfo.getDownState() == 12) {
                        changeTaskState(3);
                    }
                    new Handler().postDelayed(() -> startQueueTask(), 1000);
                    return;
                }
            }

            int completeCount = mDloadTaskInfo.getDloadTsCount();
            int totalTsCount = mDloadTaskInfo.getMovieDloadInfo().getTotalTsCount();

            Log.i("VVV", "queueEnd completeCount == " + completeCount + "  totalTsCount == " + totalTsCount);
            // Example: total 100 and count 98, but the folder holds 100 .ts files, so checkTask
            // decides the state is 7. If the cause or counts fail, only state 3 becomes 12; other
            // states, such as 4 after a pause, are kept.
            if ((cause == EndCause.COMPLETED || cause == EndCause.LAST_COMPLETED)
                    && (completeCount >= totalTsCount || checkTask())) {
                changeTaskState(7);
            } else if (mDloadTaskInfo.getDownState() == 3) {
                changeTaskState(12);
            }
            if (mDloadTaskInfo.getDownState() != 13) {
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }
        }
    }
    //DownloadContextListener ---end

    /**
     * ts文件下载状态监听
     * 需要获取到文件的大小，计算出当前的下载速度，并更新到进度条上
     */
    class TSDownloadListener extends DownloadListener1 {

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        }

        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        }

        /**
         * Each received chunk feeds the shared calculator, then speed, downloaded size and percent
         * are sent. These calls go straight to dloadListener rather than through uiHandler like
         * state changes.
         */
        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            super.fetchProgress(task, blockIndex, increaseBytes);
            speedCalculator.downloading(increaseBytes);
            String speed = speedCalculator.speed();
            mDloadTaskInfo.setNetSpeed(speed);
            dloadListener.speed(mDloadTaskInfo, mDloadTaskInfo.getNetSpeed(), increaseBytes);
            dloadListener.dloadFileSize(mDloadTaskInfo, mDloadTaskInfo.getDloadSize());
            mDloadTaskInfo.calDloadPercent();
            dloadListener.progress(mDloadTaskInfo, mDloadTaskInfo.getDownPercent());
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
        }
    }

    /**
     * 视频信息下载状态监听
     */
    class M3u8DownloadListener extends DownloadListener3 {
        @Override
        protected void started(DownloadTask task) {
        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        }

        @Override
        protected void completed(DownloadTask task) {
        }

        @Override
        protected void canceled(DownloadTask task) {
        }

        @Override
        protected void error(DownloadTask task, Exception realCause) {
        }

        @Override
        protected void warn(DownloadTask task) {
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            super.taskEnd(task, cause, realCause, model);
            // Once the state has left 1, after a pause or delete, a late end of the playlist task
            // is ignored.
            if (cause == EndCause.CANCELED || mDloadTaskInfo.getDownState() != 1) return;
            if (cause != EndCause.COMPLETED) {
                // A NetworkPolicyException leads to state 14; any other failure leads to state 9.
                if (realCause instanceof NetworkPolicyException) {
                    changeTaskState(14);
                } else {
                    changeTaskState(9);
                }
            } else {
                // Parsing runs on this callback, right after state 2 is set.
                changeTaskState(2);
                parseM3U8ToTsTask();
            }
        }
    }

    /**
     * The state is stored before the post, so later checks on this thread see it at once while
     * listeners hear of it later on the main thread. Synchronized on the task, together with
     * parseM3U8ToTsTask.
     */
    public synchronized void changeTaskState(final int taskDloadState) {
        mDloadTaskInfo.setDownState(taskDloadState);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dloadListener.taskState(mDloadTaskInfo, taskDloadState);
            }
        });
    }

    public DloadTaskInfo getmDloadTaskInfo() {
        return mDloadTaskInfo;
    }

    /**
     * The id and playlist task were built from the info given at construction; replacing it here
     * does not rebuild them.
     */
    public void setmDloadTaskInfo(DloadTaskInfo<E> mDloadTaskInfo) {
        this.mDloadTaskInfo = mDloadTaskInfo;
    }

    public String getId() {
        return id;
    }

    public DloadTaskHelper dloadTaskHelper() {
        return dloadTaskHelper;
    }

    public void setM3U8DloadListener(M3U8DloadListener m3U8DloadListener) {
        this.m3U8DloadListener = m3U8DloadListener;
    }

    public M3U8DloadListener getM3U8DloadListener() {
        return m3U8DloadListener;
    }

    /**
     * Null is ignored, but the same listener can be added more than once and is then called once
     * per entry.
     */
    public void addM3U8DloadListener(M3U8DloadListener m3u8DloadListener) {
        if (m3u8DloadListener == null) return;
        m3u8DloadListeners.add(m3u8DloadListener);
    }

    public void removeM3U8DloadListener(M3U8DloadListener m3u8DloadListener) {
        if (m3u8DloadListener == null) return;
        if (m3u8DloadListeners.size() == 0) return;
        if (!m3u8DloadListeners.contains(m3u8DloadListener)) return;
        // List.remove(Object) drops only the first matching entry.
        m3u8DloadListeners.remove(m3u8DloadListener);
    }

    /**
     * 因为直接的错误判断总是无法准确的判断实际的情况
     * 这是判断文件是否存在的方法来最后判断一次实际的下载情况
     */
    private boolean checkTask() {
        // Counts files ending in .ts, compared in lower case, in the movie folder. It also deletes
        // every file ending in .download, so each call changes the folder. Returns false when
        // listFiles gives null. Example: total 120 and 120 .ts files gives true.
        MovieDloadInfo movieDloadInfo = mDloadTaskInfo.getMovieDloadInfo();
        int totalTsCount = movieDloadInfo.getTotalTsCount();

        File file = new File(mDloadTaskInfo.getMoviePath());
        File[] fileList = file.listFiles();
        boolean isAll = false;

        if (fileList == null) return isAll;
        int cunt = 0;
        for (File f : fileList) {
            String name = f.getName().toLowerCase();
            if (name.endsWith(".ts")) {
                cunt++;
            }
            if (name.endsWith(".download")) {
                f.delete();
            }
        }

        if (cunt >= totalTsCount) {
            isAll = true;
        }

        return isAll;
    }
}
