/*
 * Downloads one HLS movie into a local folder using okdownload. The playlist is fetched with
 * preloadVideo when it is not already on disk. DloadTaskHelper then parses it into segment
 * entries, and addTsTask binds the optional key file and every segment into a DownloadContext
 * queue that startQueueTask runs serially. All progress and state live in the shared
 * DloadTaskInfo: changeTaskState writes an int state, and the listeners on the main thread learn
 * of it later. MovieDownloadListener counts finished segments, and queueEnd checks the files on
 * disk, retries once, marks completion and calls M3U8ParallelDloader.processCallWait so the next
 * task can run. loadM3U8 must run before start, because start runs a queue only from states 2, 8
 * or 4.
 */
package com.cj.module_video_download.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.cj.module_base.util.FileUtil;
import com.cj.module_video_download.download.api.M3U8DloadListener;
import com.cj.module_video_download.download.data.DloadTaskHelper;
import com.cj.module_video_download.download.data.DloadTaskInfo;
import com.cj.module_video_download.download.data.MovieDloadInfo;
import com.cj.module_video_download.download.data.MovieInfo;
import com.cj.module_video_download.download.data.TsInfo;
import com.common.use.util.ArrayUtils;
import com.common.use.util.StringUtils;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.exception.NetworkPolicyException;
import com.liulishuo.okdownload.core.exception.ServerCanceledException;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class M3U8DloaderTask<E extends MovieInfo> {
    private static final String TAG = "HHH";//下载log

    /**
     * The single record every method and listener reads and mutates: state, paths, segment count,
     * size and percent. The listeners persist it with writeMovieInfoSDCard unless the state is 13.
     */
    private DloadTaskInfo<E> mDloadTaskInfo;
    private DloadTaskHelper dloadTaskHelper;

    /**
     * Task for the playlist URL, built once in init. loadM3U8 only uses its URL, and
     * setWifiRequired replaces it with a rebuilt copy.
     */
    private DownloadTask m3u8DownloadTask;

    /**
     * One calculator shared by all segments of the queue, so the reported speed covers the whole
     * movie rather than one file.
     */
    private SpeedCalculator speedCalculator;
    /**
     * The queue currently running. It is replaced on every startQueueTask, and
     * MovieDownloadListener compares against it to ignore cancels from an older queue.
     */
    private DownloadContext downloadContext;
    /**
     * Stays null until a parsed playlist yields segments. startQueueTask treats null as a cue to
     * restart from the playlist.
     */
    private DownloadContext.Builder downloadBuilder;

    private Handler uiHandler;
    private String id;

    /**
     * Counts whole-queue restarts made by queueEnd. With MAX_RETRY_TIMES at 1 there is at most one
     * restart until restart() resets it.
     */
    private int retryTimes = 0;
    private static int MAX_RETRY_TIMES = 1;
    /**
     * Counts failed segment ends since the last completed one. The check runs before the
     * increment, so failures 1 to 31 only raise it to 31, and the 32nd consecutive failure sets
     * state 12 and stops the queue.
     */
    private int continuousErrorTimes = 0;
    private static int MAX_CONTINUOUS_ERROR_TIMES = 30;

    /**
     * The single listener set by the Builder. It is called before any listener in
     * m3u8DloadListeners.
     */
    private M3U8DloadListener m3U8DloadListener;


    /**
     * Used when an existing task record is supplied. The helper is not asked to create a record,
     * and init reads the id and paths straight from the given one.
     */
    private M3U8DloaderTask(DloadTaskInfo<E> mDloadTaskInfo) {
        this.mDloadTaskInfo = mDloadTaskInfo;
        speedCalculator = new SpeedCalculator();
        dloadTaskHelper = new DloadTaskHelper();
        init();
    }

    private M3U8DloaderTask(String movieUrl) {
        speedCalculator = new SpeedCalculator();
        dloadTaskHelper = new DloadTaskHelper();
        this.mDloadTaskInfo = new DloadTaskInfo<E>(movieUrl);
        // The helper must fill the new record before init runs, because init reads its id, the
        // m3u8 name and the movie path.
        dloadTaskHelper.createDloadTaskInfo(mDloadTaskInfo);
        init();
    }

    /**
     * The handler targets the main looper, so every state notification reaches listeners on the UI
     * thread. The listener list is created here, so addM3U8DloadListener only works after
     * construction.
     */
    private void init() {
        Util.enableConsoleLog();
        uiHandler = new Handler(Looper.getMainLooper());
        id = mDloadTaskInfo.getId();
        m3u8DloadListeners = new ArrayList<M3U8DloadListener>();

        createM3U8DloadTask();
    }

    /**
     * Sets state 1. If the playlist is already on disk it is parsed at once; otherwise it is
     * preloaded and parsed from the completion callback. With no top activity nothing further
     * happens, and the state stays 1.
     */
    public void loadM3U8() {
        changeTaskState(1);

        if (dloadTaskHelper.checkM3U8Exits(mDloadTaskInfo)) {
            parseM3U8ToTsTask();
        } else {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                String m3U8Path = dloadTaskHelper.getM3U8Path(mDloadTaskInfo);
                String dirPath = m3U8Path;
                // Strips the file name so preloadVideo gets the folder: ".../movie/index.m3u8"
                // becomes ".../movie".
                if (m3U8Path.endsWith("index.m3u8")) {
                    dirPath = m3U8Path.substring(0, m3U8Path.indexOf("/index.m3u8"));
                }
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                VideoCacheUtilsKt.preloadVideo(activity, m3u8DownloadTask.getUrl(), file, () -> {
                    changeTaskState(2);
                    parseM3U8ToTsTask();
                    return null;
                });
            }
        }
    }


    /**
     * Raw list of extra listeners, added only when non-null. Each entry is cast back to
     * M3U8DloadListener when dispatching.
     */
    private List m3u8DloadListeners;

    /**
     * Attaches segment entries from the local playlist and builds a fresh queue from them. It then
     * sets state 2 with a new creation time and lets M3U8ParallelDloader decide whether this task
     * starts now.
     */
    private synchronized void parseM3U8ToTsTask() {
        String m3U8Path = dloadTaskHelper.getM3U8Path(mDloadTaskInfo);
        dloadTaskHelper.attachTsInfos(mDloadTaskInfo, m3U8Path);
        addTsTask();
        changeTaskState(2);
        mDloadTaskInfo.setCreateTaskTime(System.currentTimeMillis());
        Log.i("parseM3U8ToTsTask", "processCallWait---加载完，准备下载");
        M3U8ParallelDloader.with().processCallWait();
    }

    /**
     * The sdcard check runs first. State 3 returns at once, so a second start cannot launch a
     * second queue. States other than 2, 8 and 4 are ignored.
     */
    public synchronized void start() {
        M3U8ParallelDloader.with().sdcardSpaceCheck().check();
        if (mDloadTaskInfo.getDownState() == 3) return;
        if (mDloadTaskInfo.getDownState() == 2 || mDloadTaskInfo.getDownState() == 8 || mDloadTaskInfo.getDownState() == 4) {
            changeTaskState(3);
            startQueueTask();
        }
    }

    /**
     * Counters are reset so the reloaded queue gets its full retry and error allowance. Pausing
     * first stops any running queue before loadM3U8 rebuilds it.
     */
    public void restart() {
        retryTimes = 0;
        continuousErrorTimes = 0;
        pause();
        loadM3U8();
    }

    public void pause() {
        // The queue is stopped only from states 3, 8, 2 or 0, but the state always ends as 4.
        if (mDloadTaskInfo.getDownState() == 3 || mDloadTaskInfo.getDownState() == 8 || mDloadTaskInfo.getDownState() == 2 || mDloadTaskInfo.getDownState() == 0) {
            if (downloadContext != null) {
                downloadContext.stop();
            }
        }
        changeTaskState(4);
    }

    /**
     * Stops the queue whatever the state. State 10 then makes MovieDownloadListener return early
     * on error ends, so those failures do not count toward the error limit.
     */
    public void noNetwork() {
        if (downloadContext != null) {
            downloadContext.stop();
        }
        changeTaskState(10);
    }

    /**
     * Like noNetwork, but sets 14, which also halts error counting. setWifiRequired clears 14 back
     * to 4 once wifi is no longer required.
     */
    public void noWifi() {
        if (downloadContext != null) {
            downloadContext.stop();
        }
        changeTaskState(14);
    }

    /**
     * State 8 is treated like a running download by start, pause, the cancel handling and the
     * queueEnd retry.
     */
    public void playing() {
        changeTaskState(8);
    }

    /**
     * Acts only from states 3 or 2. State 0 is written without notifying listeners. pause then
     * stops the queue and reports 4.
     */
    public void pauseAndProcessCalls() {
        if (mDloadTaskInfo.getDownState() == 3 || mDloadTaskInfo.getDownState() == 2) {
            mDloadTaskInfo.setDownState(0);
            pause();
        }
    }

    /**
     * Acts only from paused state 4. Without a running process, pause just re-reports 4 without
     * stopping anything, because 4 is not a stopping state. State 2 and a fresh creation time then
     * mark the task as ready for the parallel downloader.
     */
    public void startAndPauseAnother() {
        if (mDloadTaskInfo.getDownState() == 4) {
            if (M3U8ParallelDloader.with().hasRunProcess()) {
                M3U8ParallelDloader.with().processCallAndPauseAnotherRunning(this);
            } else {
                pause();
                changeTaskState(2);
                mDloadTaskInfo.setCreateTaskTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Pausing first stops the queue before its files are deleted. State 13 makes both listener
     * methods skip writing the record back. Waiting tasks are then processed, and space is
     * rechecked now that files are gone.
     */
    public void delete() {
        pause();
        dloadTaskHelper.deleteLocalMovie(mDloadTaskInfo.getMoviePath());
        changeTaskState(13);
        M3U8ParallelDloader.with().processCallWait();
        M3U8ParallelDloader.with().sdcardSpaceCheck().checkAllTaskSpace();
    }

    private void createM3U8DloadTask() {
        String m3u8Name = mDloadTaskInfo.getMovieDloadInfo().getM3u8Name();
        File file = new File(mDloadTaskInfo.getMoviePath());
        m3u8DownloadTask = createTask(mDloadTaskInfo.getMovieUrl(), m3u8Name, file);
    }

    /**
     * Uses one connection and priority 100, with callbacks on the UI thread.
     * passIfAlreadyCompleted lets an already finished file pass without refetching. The wifi flag
     * is read from M3U8ParallelDloader when the task is built.
     */
    private DownloadTask createTask(String url, String filename, File file) {
        DownloadTask.Builder minIntervalMillisCallbackProcess = new DownloadTask.Builder(url, file)
                .setFilename(filename)
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setAutoCallbackToUIThread(true)
                .setConnectionCount(1)
                .setWifiRequired(M3U8ParallelDloader.with().isWifiRequired())
                .setPriority(100)
                .setPassIfAlreadyCompleted(true);
        return minIntervalMillisCallbackProcess.build();
    }

    public synchronized void setWifiRequired(boolean isWifi) {
        if (m3u8DownloadTask == null) return;
        // okdownload tasks are immutable: the playlist task is rebuilt with the new setting
        m3u8DownloadTask = m3u8DownloadTask.toBuilder().setWifiRequired(isWifi).build();
        // Only state 14 is cleared here, and only when wifi is no longer required. Every other
        // state is left alone.
        if (!m3u8DownloadTask.isWifiRequired() && mDloadTaskInfo.getDownState() == 14) {
            changeTaskState(4);
        }
        // Segment tasks already queued keep theirs; the next queue (createQueueTask) is built with
        // M3U8ParallelDloader's setting.
    }

    /**
     * Each call starts a new QueueSet, dropping any tasks bound to the previous builder. Bound
     * segments land in the movie folder, and the wifi flag is captured at this moment.
     */
    private void createQueueTask() {
        File file = new File(mDloadTaskInfo.getMoviePath());
        downloadBuilder = new DownloadContext.QueueSet()
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setParentPathFile(file)
                .setWifiRequired(M3U8ParallelDloader.with().isWifiRequired())
                .commit();
    }


    /**
     * Each call builds a new context from the same bound builders, with a fresh
     * MovieDownloadListener. The true argument runs the segments one after another.
     */
    private void startQueueTask() {
        if (downloadBuilder == null) {
            Log.i("startQueueTask", "重新下载----");
            restart();
            return;
        }
        Log.i("startQueueTask", "开始下载----");
        downloadContext = downloadBuilder
                .setListener(new MovieDownloadListener())
                .build();
        downloadContext.start(new TSDownloadListener(), true);
    }

    /**
     * Returns before creating a queue when there is no info, no segments or no base URL. A fresh
     * task then keeps a null builder, and start falls back to restart. The key file is bound
     * before the segments, so the serial run fetches it first.
     */
    public void addTsTask() {
        MovieDloadInfo movieDloadInfo = mDloadTaskInfo.getMovieDloadInfo();
        if (movieDloadInfo == null) return;
        List<TsInfo> tsInfos = movieDloadInfo.getTsInfos();
        if (ArrayUtils.isEmpty(tsInfos)) return;
        String baseUrl = movieDloadInfo.getBaseUrl();
        if (StringUtils.isEmpty(baseUrl)) return;

        createQueueTask();
        String aesKeyName = movieDloadInfo.getAesKey();
        if (StringUtils.isNotEmpty(aesKeyName)) {
            String aseUrl = aesKeyName.startsWith("http://") ? aesKeyName : dloadTaskHelper.resultPath(baseUrl, aesKeyName);
            String aseFileName = dloadTaskHelper.localTsName(aesKeyName);
            // Drops the query from names carrying auth_key, so the local file is named cleanly:
            // "seg1.ts?auth_key=x" becomes "seg1.ts".
            if (aseFileName.contains("auth_key")) {
                aseFileName = aseFileName.substring(0, aseFileName.lastIndexOf("?"));
            }
            downloadBuilder.bind(new DownloadTask.Builder(aseUrl, new File(mDloadTaskInfo.getMoviePath())).setFilename(aseFileName));
        }
        for (TsInfo tsInfo : tsInfos) {
            // Null entries are skipped, so the number of bound segments can be below the size of
            // the list.
            if (tsInfo == null) continue;

            String url = tsInfo.getTsName().startsWith("http://") ? tsInfo.getTsName() : dloadTaskHelper.resultPath(baseUrl, tsInfo.getTsName());
            String filename = dloadTaskHelper.localTsName(tsInfo.getTsName());
            if (filename.contains("auth_key")) {
                filename = filename.substring(0, filename.lastIndexOf("?"));
            }
            downloadBuilder.bind(new DownloadTask.Builder(url, new File(mDloadTaskInfo.getMoviePath())).setFilename(filename));
        }
    }


    /*********************************************************************************************************
     * ********************************************************************************************************
     * ********************************************************************************************************
     * * 监听接口
     *************************************************************************************************************************************************************************/

    class M3u8DownloadListener extends DownloadListener3 {
        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

        }

        /**
         * For the playlist task, a completion, or the block-info offset message, moves to state 2
         * and parses the playlist. A network policy failure gives 14, and any other failure gives
         * 9.
         */
        @Override
        public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception e, @NonNull Listener1Assist.Listener1Model model) {
            super.taskEnd(task, cause, e, model);
            if (cause != EndCause.COMPLETED) {
                if (e instanceof NetworkPolicyException) {
                    changeTaskState(14);
                } else if (e != null && e.getMessage() != null && e.getMessage().contains("The current offset on block-info isn't update correct")) {
                    changeTaskState(2);
                    parseM3U8ToTsTask();
                } else {
                    changeTaskState(9);
                }
            } else {
                changeTaskState(2);
                parseM3U8ToTsTask();
            }
        }

        @Override
        protected void started(@NonNull DownloadTask task) {

        }

        @Override
        protected void completed(@NonNull DownloadTask task) {
        }

        @Override
        protected void canceled(@NonNull DownloadTask task) {

        }

        @Override
        protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
        }

        @Override
        protected void warn(@NonNull DownloadTask task) {

        }
    }

    class TSDownloadListener extends DownloadListener1 {

        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

        }

        @Override
        public void taskEnd(DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            Log.i("TSDownload", "taskEnd-" + task.getUrl());
        }

        /**
         * Feeds each chunk into the shared calculator and stores the speed on the record. It then
         * pushes speed, downloaded size and a freshly recomputed percent through dloadListener,
         * which posts nothing, so listeners run on the callback's thread.
         */
        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            super.fetchProgress(task, blockIndex, increaseBytes);
            speedCalculator.downloading(increaseBytes);
            Log.i("TSDownload", "fetchProgress-" + task.getUrl());
            String netSpeed = speedCalculator.speed();
            mDloadTaskInfo.setNetSpeed(netSpeed);
            dloadListener.speed(mDloadTaskInfo, mDloadTaskInfo.getNetSpeed(), increaseBytes);
            dloadListener.dloadFileSize(mDloadTaskInfo, mDloadTaskInfo.getDloadSize());
            mDloadTaskInfo.calDloadPercent();
            dloadListener.progress(mDloadTaskInfo, mDloadTaskInfo.getDownPercent());
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

        }
    }

    class MovieDownloadListener implements DownloadContextListener {

        /**
         * LAST_COMPLETED returns before counting or persisting. A completed segment ends the error
         * streak, adds one to the count and adds its file length to the size. A 502 from the
         * server sets state 9 and stops the queue. Error counting is skipped while the state is
         * 10, 14 or 12.
         */
        @Override
        public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
            if (cause == EndCause.LAST_COMPLETED) {
                Log.i(TAG, "cause state ====== LAST_COMPLETED");
                return;
            } else if (cause == EndCause.COMPLETED || cause == EndCause.CANCELED) {
                // Stopping the context cancels every pending segment. Only a state still at 3 or 8
                // moves to paused here, so a cancel caused by delete, no-network or no-wifi keeps
                // the state those calls set. A late cancel from a queue stopped earlier leaves the
                // running queue alone.
                if (cause == EndCause.CANCELED) {
                    Log.i(TAG, "taskEnd canceled task state === " + mDloadTaskInfo.getDownState());
                    if (context == downloadContext && (mDloadTaskInfo.getDownState() == 3 || mDloadTaskInfo.getDownState() == 8)) {
                        pause();
                    }
                } else {
                    continuousErrorTimes = 0;
                    int completeCount = mDloadTaskInfo.getDloadTsCount();
                    completeCount++;
                    Log.i(TAG, "taskEnd completeCount ================== " + completeCount);
                    mDloadTaskInfo.setDloadTsCount(completeCount);
                    mDloadTaskInfo.addDloadSize(task.getFile().length());
                }
            } else {
                if (realCause != null) {
                    realCause.printStackTrace();
                }
                // After a 502 the state is 9, which is not excluded below, so that failure still
                // adds to the error streak.
                if (realCause != null && realCause instanceof ServerCanceledException) {
                    int responseCode = ((ServerCanceledException) realCause).getResponseCode();
                    if (responseCode == 502) {
                        changeTaskState(9);
                        context.stop();
                    }
                }
                Log.i(TAG, "taskEnd error  task state === " + mDloadTaskInfo.getDownState());
                if (mDloadTaskInfo.getDownState() != 10
                        && mDloadTaskInfo.getDownState() != 14
                        && mDloadTaskInfo.getDownState() != 12) {

                    Log.i(TAG, "taskEnd CONTINUOUS_ERROR_TIMES ================== " + continuousErrorTimes);
                    if (continuousErrorTimes > MAX_CONTINUOUS_ERROR_TIMES) {
                        changeTaskState(12);
                        context.stop();
                    }
                    continuousErrorTimes++;
                } else {
                    return;
                }
            }
            Log.i(TAG, "cause state:" + cause.name()
                    + "   total count:" + context.getTasks().length
                    + "  remainCount:" + remainCount
                    + "   ts count:" + mDloadTaskInfo.getDloadTsCount()
                    + "   percent:" + mDloadTaskInfo.getDownPercent() + "%"
                    + "   fileSize:" + mDloadTaskInfo.getDloadSize()
                    + "   url:" + task.getUrl()
            );
            // A deleted task (state 13) is not written back, so its record is not recreated after
            // delete removed the files.
            if (mDloadTaskInfo.getDownState() != 13) {
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }
        }

        /**
         * checkTask compares the .ts files on disk with the expected total. Example with 200
         * expected segments: 150 on disk in state 3 with retryTimes 0 gives one restart. If the
         * second queueEnd is still short, retryTimes is 1, the retry is skipped, and the state
         * moves to 12.
         */
        @Override
        public void queueEnd(@NonNull DownloadContext context, @NonNull EndCause cause, int remainCount) {
            if (mDloadTaskInfo == null) {
                return;
            }
            MovieDloadInfo movieDloadInfo = mDloadTaskInfo.getMovieDloadInfo();
            if (movieDloadInfo == null) {
                return;
            }
            Log.i(TAG, "queueEnd mDloadTaskInfo state == " + mDloadTaskInfo.getDownState()
                    + "  cause state:" + (cause == null ? "null" : cause.name())
                    + "  remainCount:" + remainCount
                    + "movie name： " + movieDloadInfo.getMovieInfo().getMovieName()
            );
            boolean isFinish = checkTask();
            if (!isFinish) {
                if (retryTimes < MAX_RETRY_TIMES && (mDloadTaskInfo.getDownState() == 3
                        || mDloadTaskInfo.getDownState() == 8
                        || mDloadTaskInfo.getDownState() == 12)) {
                    retryTimes++;
                    continuousErrorTimes = 0;
                    context.stop();
                    Log.i(TAG, "queueEnd retry time == " + retryTimes);
                    // the ended queue is started again from the bound segments, which it counts
                    // afresh
                    mDloadTaskInfo.setDloadTsCount(0);
                    mDloadTaskInfo.setDloadSize(0);
                    changeTaskState(3);
                    startQueueTask();
                    return;
                }
            }

            int completeCount = mDloadTaskInfo.getDloadTsCount();
            int totalTsCount = mDloadTaskInfo.getMovieDloadInfo().getTotalTsCount();
            Log.i(TAG, "queueEnd completeCount == " + completeCount + "  totalTsCount == " + totalTsCount);
            // Completion needs a completed cause plus either the in-memory count or the files on
            // disk reaching the total. For example, 198 counted but 200 .ts files present still
            // completes.
            if ((cause == EndCause.COMPLETED || cause == EndCause.LAST_COMPLETED) && (completeCount >= totalTsCount || checkTask())) {
                changeTaskState(7);

                File movieFile = new File(mDloadTaskInfo.getMoviePath());
                // After completion, index.m3u8 is rewritten in place through FileUtil, and the
                // result is written back to the same file. The rewrite is skipped if no
                // index.m3u8 is found. An IOException is only printed, and the state
                // stays at 7.
                if (movieFile.isDirectory() && movieFile.listFiles().length > 0) {
                    File m3u8File = null;
                    for (File subFile : movieFile.listFiles()) {
                        if (subFile.getAbsolutePath().endsWith("index.m3u8")) {
                            m3u8File = subFile;
                            break;
                        }
                    }
                    StringBuffer fileStringBuffer = new StringBuffer();
                    if (m3u8File != null) {
                        try {
                            FileUtil.downLoadEndReadM3U8Buf(fileStringBuffer, m3u8File.getAbsolutePath());

                            FileUtil.writeToBuffer(fileStringBuffer.toString().getBytes(), m3u8File);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Only a running state 3 becomes 12. Paused, deleted or network-blocked states
                // keep the value their callers set.
                if (mDloadTaskInfo.getDownState() == 3) {
                    changeTaskState(12);
                }
            }
            // Space checking is switched off once the parallel helper has no downloading task at
            // the top. processCallWait then gives the next waiting task its turn.
            if (M3U8ParallelDloader.with().parallelQueueHelper().querySortTopDownloadingTask() == null) {
                M3U8ParallelDloader.with().sdcardSpaceCheck().uncheck();
            }
            M3U8ParallelDloader.with().processCallWait();
            if (mDloadTaskInfo.getDownState() != 13) {
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }
        }
    }

    /**
     * Counts names ending in ".ts", ignoring case, and deletes any leftover ".download" files as a
     * side effect. A missing folder, which gives a null listing, returns false. An expected total
     * of 0 returns true as long as the folder exists.
     */
    private boolean checkTask() {
        int totalTsCount = mDloadTaskInfo.getMovieDloadInfo().getTotalTsCount();
        File movieFile = new File(mDloadTaskInfo.getMoviePath());
        File[] files = movieFile.listFiles();
        if (files == null) return false;
        int localTsCount = 0;
        for (File file : files) {
            String fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".ts")) {
                localTsCount++;
            }
            if (fileName.endsWith(".download")) {
                Log.i(TAG, "isFinish delete  " + fileName);
                file.delete();
            }
        }
        if (localTsCount >= totalTsCount) {
            return true;
        }
        return false;
    }

    /*********************************************************************************************************
     * ********************************************************************************************************
     * ********************************************************************************************************
     * * 对外接口
     *************************************************************************************************************************************************************************/

    M3U8DloadListener dloadListener = new M3U8DloadListener() {
        // Each of the four callbacks forwards to the single listener first, then to every added
        // listener in insertion order, duplicates included.
        @Override
        public void taskState(DloadTaskInfo mInfo, int taskState) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.taskState(mInfo, taskState);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) {
                return;
            }
            for (Object listener : m3u8DloadListeners) {
                M3U8DloadListener m3U8DloadListener = (M3U8DloadListener) listener;
                m3U8DloadListener.taskState(mInfo, taskState);
            }
        }

        @Override
        public void speed(DloadTaskInfo mInfo, String netSpeed, long speed) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.speed(mInfo, netSpeed, speed);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) {
                return;
            }
            for (Object listener : m3u8DloadListeners) {
                M3U8DloadListener m3U8DloadListener = (M3U8DloadListener) listener;
                m3U8DloadListener.speed(mInfo, netSpeed, speed);
            }
        }

        @Override
        public void progress(DloadTaskInfo mInfo, int downPercent) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.progress(mInfo, downPercent);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) {
                return;
            }
            for (Object listener : m3u8DloadListeners) {
                M3U8DloadListener m3U8DloadListener = (M3U8DloadListener) listener;
                m3U8DloadListener.progress(mInfo, downPercent);
            }
        }

        @Override
        public void dloadFileSize(DloadTaskInfo mInfo, long dloadFileSize) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.dloadFileSize(mInfo, dloadFileSize);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) {
                return;
            }
            for (Object listener : m3u8DloadListeners) {
                M3U8DloadListener m3U8DloadListener = (M3U8DloadListener) listener;
                m3U8DloadListener.dloadFileSize(mInfo, dloadFileSize);
            }
        }
    };


    /**
     * The state is written synchronously, so checks right after this call already see it. The
     * notification runs later on the main thread with the captured value, while the record it
     * passes is the live object, which may hold a newer state by then.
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


    /**
     * Returns a raw Builder. The URL path creates a new record through DloadTaskHelper when
     * builder() is called.
     */
    public static Builder toBuilder(String movieUrl) {
        return new Builder(movieUrl);
    }

    public static Builder toBuilder(DloadTaskInfo dloadTaskInfo) {
        return new Builder(dloadTaskInfo);
    }


    public DloadTaskInfo getmDloadTaskInfo() {
        return mDloadTaskInfo;
    }

    /**
     * Only the record is swapped: the id and the playlist task set up in init still come from the
     * previous record.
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
     * Null is ignored. Duplicates are kept, and each copy receives every callback.
     */
    public void addM3U8DloadListener(M3U8DloadListener m3U8DloadListener) {
        if (m3U8DloadListener == null) return;
        m3u8DloadListeners.add(m3U8DloadListener);
    }

    /**
     * Removes one occurrence; a listener added twice stays registered once more.
     */
    public void removeM3U8DloadListener(M3U8DloadListener m3U8DloadListener) {
        if (m3U8DloadListener == null) return;
        if (m3u8DloadListeners.size() == 0) return;
        if (!m3u8DloadListeners.contains(m3U8DloadListener)) return;
        m3u8DloadListeners.remove(m3U8DloadListener);
    }

    public static class Builder<E extends MovieInfo> {

        private String movieUrl;
        private E movieInfo;
        private DloadTaskInfo<E> mDloadTaskInfo;
        private M3U8DloadListener m3U8DloadListener;

        public Builder(DloadTaskInfo<E> mDloadTaskInfo) {
            this.mDloadTaskInfo = mDloadTaskInfo;
        }

        public Builder(String movieUrl) {
            this.movieUrl = movieUrl;
        }

        public Builder setMovieUrl(String movieUrl) {
            this.movieUrl = movieUrl;
            return this;
        }

        public Builder setMovieInfo(E movieInfo) {
            this.movieInfo = movieInfo;
            return this;
        }

        public Builder setmDloadTaskInfo(DloadTaskInfo<E> mDloadTaskInfo) {
            this.mDloadTaskInfo = mDloadTaskInfo;
            return this;
        }

        public Builder setM3U8DloadListener(M3U8DloadListener m3U8DloadListener) {
            this.m3U8DloadListener = m3U8DloadListener;
            return this;
        }

        /**
         * A supplied record takes precedence and the URL is ignored. The movie info is applied
         * only when building from a URL, and the listener becomes the single listener.
         */
        public M3U8DloaderTask builder() {
            M3U8DloaderTask m3U8DloaderTask = null;
            if (mDloadTaskInfo != null) {
                m3U8DloaderTask = new M3U8DloaderTask(mDloadTaskInfo);
            } else {
                m3U8DloaderTask = new M3U8DloaderTask(movieUrl);
            }

            if (mDloadTaskInfo == null && movieInfo != null) {
                m3U8DloaderTask.mDloadTaskInfo.getMovieDloadInfo().setMovieInfo(movieInfo);
            }
            if (m3U8DloadListener != null) {
                m3U8DloaderTask.setM3U8DloadListener(m3U8DloadListener);
            }
            return m3U8DloaderTask;
        }
    }

    /**
     * Blocking GET on the caller's thread with 5 second connect and read timeouts. On status 200
     * the body is read in reads of up to 1024 bytes into memory, and the running total is logged;
     * a 2500-byte body could read as 1024, 1024 and 452. Other statuses and any exception are only
     * logged, and nothing is returned.
     */
    public void downloads(String url) {
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        HttpClient client = null;
        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);
            HttpConnectionParams.setTcpNoDelay(httpParams, true);
            client = new DefaultHttpClient(httpParams);
            // Appends the current time in milliseconds as a query parameter, so each request URL
            // differs from the last.
            HttpGet httpGet = new HttpGet(url + "?date=" + new Date().getTime());
            httpGet.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.1 " + "(KHTML, like Gecko) Chrome/21.0.1180.79 Safari/537.1");

            HttpResponse httpResponse = client.execute(httpGet);
            Log.i("HTTPClient", "HTTPClient status : " + httpResponse.getStatusLine().getStatusCode() + " url: " + url);
            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {

                Header firstHeader = httpResponse.getFirstHeader("content-length");
                Log.i("HTTPClient", "HTTPClient content length: " + firstHeader + url);
                Header[] allHeader = httpResponse.getAllHeaders();
                for (Header header : allHeader) {
                    Log.i("HTTPClient", "HTTPClient name: " + header.getName() + " : value " + header.getValue() + url);
                }
                inStream = httpResponse.getEntity().getContent();
                outStream = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int len = 0;
                int total = 0;
                while ((len = inStream.read(data, 0, data.length)) != -1) {
                    outStream.write(data, 0, len);
                    total += len;
                    Log.i("HTTPClient", "HTTPClient while: " + total + " url:" + url);
                }
                Log.i("HTTPClient", "HTTPClient total: " + total + " url:" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HTTPClient", "HTTPClient exception:" + e.getMessage() + " url:" + url);
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (outStream != null)
                    outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("HTTPClient", "exception:" + e.getMessage() + " url:" + url);
            }
        }
    }
}
