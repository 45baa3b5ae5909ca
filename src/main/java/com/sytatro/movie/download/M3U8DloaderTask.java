/*
 * Downloads a playlist-based movie in two stages: one okdownload task fetches the playlist file,
 * then that file is parsed into segment entries and one download per segment, plus an optional key
 * file, is bound into a serial DownloadContext. Every state change goes through changeTaskState,
 * which stores an integer state in the shared DloadTaskInfo and posts a main-thread callback to
 * the single listener and the listener list. Segment end callbacks count finished segments and
 * bytes and persist the info. The queue end callback checks the files on disk and then finishes,
 * marks an error, or stops and restarts the queue after a second. The M3U8ParallelDloader
 * singleton supplies the wifi policy and callback interval, runs the space checks and is told to
 * process waiting tasks.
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

/**
 * M3U8 movie download task
 */
public class M3U8DloaderTask<E extends MovieInfo> {

    /**
     * Returns a raw Builder whose builder() creates a fresh DloadTaskInfo from the URL.
     */
    public static Builder toBuilder(String movieUrl) {
        return new Builder<>(movieUrl);
    }

    /**
     * Returns a raw Builder that wraps an existing DloadTaskInfo, so the task resumes from that
     * saved info.
     */
    public static Builder toBuilder(DloadTaskInfo dloadTaskInfo) {
        return new Builder<>(dloadTaskInfo);
    }


    /**
     * A task info given here wins over the URL: builder() uses movieUrl only when mDloadTaskInfo
     * is null.
     */
    public static class Builder<E extends  MovieInfo>{

        private String movieUrl;
        private DloadTaskInfo<E> mDloadTaskInfo;
        private M3U8DloadListener m3U8DloadListener;
        private E movieInfo;

        public Builder(String movieUrl){
            this.movieUrl = movieUrl;
        }

        public Builder(DloadTaskInfo<E> dloadTaskInfo){
            this.mDloadTaskInfo = dloadTaskInfo;
        }

        public Builder setMovieUrl(String movieUrl){
            this.movieUrl = movieUrl;
            return this;
        }

        public Builder setMovieInfo(E movieInfo){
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
         * Example: built with a URL plus setMovieInfo(info) gives a new task whose fresh info
         * carries info; built with an existing DloadTaskInfo, a movieInfo set here is ignored.
         */
        public M3U8DloaderTask builder(){
            M3U8DloaderTask m3U8DloaderTask;
            if (mDloadTaskInfo != null){
                m3U8DloaderTask = new M3U8DloaderTask(mDloadTaskInfo);
            }else {
                m3U8DloaderTask = new M3U8DloaderTask(movieUrl);
            }

            // movieInfo is only copied into an info created here, never into a caller-supplied
            // one.
            if (mDloadTaskInfo == null && movieInfo != null){
                m3U8DloaderTask.getmDloadTaskInfo().getMovieDloadInfo().setMovieInfo(movieInfo);
            }

            if (m3U8DloadListener != null){
                m3U8DloaderTask.setM3U8DloadListener(m3U8DloadListener);
            }

            return m3U8DloaderTask;
        }
    }

    /**
     * Static and not final, so the limit is shared by every task; queueEnd stops restarting the
     * queue once retryTimes reaches it.
     */
    private static int MAX_RETRY_TIMES = 1;
    /**
     * Checked before the increment in MovieDownloadListener.taskEnd: the first error sees 0, so
     * the 32nd consecutive failed segment is the one that sets state 12 and stops the context.
     */
    private static int MAX_CONTINUOUS_ERROR_TIMES = 30;
    private DloadTaskInfo<E> mDloadTaskInfo;
    /**
     * Single-connection task for the playlist file, made once in init and reused by every loadM3U8
     * call.
     */
    private DownloadTask m3u8DownloadTask;
    private DloadTaskHelper dloadTaskHelper;

    /**
     * Null until startQueueTask first runs; pause, noNetwork, noWifi and setWifiRequired all
     * tolerate that.
     */
    private DownloadContext downloadContext;
    /**
     * Filled by createQueueTask and addTsTask; while it is null, startQueueTask falls back to
     * restart, which reloads and reparses the playlist.
     */
    private DownloadContext.Builder downloadBuilder;
    private M3U8DloadListener m3U8DloadListener;
    /**
     * Extra listeners that receive every callback after m3U8DloadListener.
     */
    private List<M3U8DloadListener> m3u8DloadListeners;
    private String id;
    /**
     * Bound to the main looper so changeTaskState callbacks reach listeners on the UI thread
     * whatever thread changed the state.
     */
    private Handler uiHandler;

    // retry times
    private int retryTimes = 0;
    /**
     * Set back to 0 by a completed segment, by restart and by each queue retry.
     */
    private int continuousErrorTimes = 0;

    /**
     * Only fetchProgress feeds it, so the speed reflects segment downloads, not the playlist
     * fetch.
     */
    private SpeedCalculator speedCalculator;

    /**
     * Resumes from a saved info; unlike the URL constructor it does not call createDloadTaskInfo.
     */
    private M3U8DloaderTask(DloadTaskInfo<E> dloadTaskInfo){
        this.mDloadTaskInfo = dloadTaskInfo;
        speedCalculator = new SpeedCalculator();
        dloadTaskHelper = new DloadTaskHelper();
        init();
    }

    /**
     * createDloadTaskInfo runs before init, which reads the id, movie path and playlist name from
     * the info.
     */
    private M3U8DloaderTask(String movieUrl){
        speedCalculator = new SpeedCalculator();
        dloadTaskHelper = new DloadTaskHelper();
        mDloadTaskInfo = new DloadTaskInfo<>(movieUrl);
        dloadTaskHelper.createDloadTaskInfo(mDloadTaskInfo);
        init();
    }

    /**
     * Shared tail of both constructors; the listener list and the playlist task must exist before
     * any state change or loadM3U8 call.
     */
    private void init(){
        Util.enableConsoleLog();
        uiHandler = new Handler(Looper.getMainLooper());
        this.id = mDloadTaskInfo.getId();
        m3u8DloadListeners = new ArrayList<>();
        createM3U8DloadTask();
    }

    /**
     * load M3U8 file
     */
    public void loadM3U8(){
        // State 1 is broadcast before either branch. A playlist already on disk is parsed at once
        // on the calling thread; otherwise M3u8DownloadListener.taskEnd continues the flow when
        // the fetch ends.
        changeTaskState(1);

        if (dloadTaskHelper.checkM3U8Exits(mDloadTaskInfo)){
            parseM3U8ToTsTask();
        }else {
            m3u8DownloadTask.enqueue(new M3u8DownloadListener());
        }
    }

    /**
     * parse .m3u8 file to download task
     */
    private synchronized void parseM3U8ToTsTask(){
        // Rebuilds the queue from the parsed file, marks the task waiting (2), stamps its creation
        // time and asks the parallel loader to process waiting tasks; this method does not start
        // downloading itself.
        String m3u8FilePath = dloadTaskHelper.getM3U8Path(mDloadTaskInfo);
        dloadTaskHelper.attachTsInfos(mDloadTaskInfo,m3u8FilePath);
        addTsTask();
        changeTaskState(2);
        mDloadTaskInfo.setCreateTaskTime(System.currentTimeMillis());
        M3U8ParallelDloader.with().processCallWait();
    }

    /**
     * start download
     */
    public synchronized void start() {
        // The space check runs before the state test. Only waiting (2), playing (8) or paused (4)
        // tasks move to 3 and start the queue; a task already in 3 is left alone, and any other
        // state, such as 1, 10 or 14, does nothing.
        M3U8ParallelDloader.with().sdcardSpaceCheck().check();
        if (mDloadTaskInfo.getDownState() == 3){
            return;
        }else if (mDloadTaskInfo.getDownState() == 2
                || mDloadTaskInfo.getDownState() == 8
                || mDloadTaskInfo.getDownState() == 4){
            changeTaskState(3);
            startQueueTask();
        }
    }


    /**
     * restart download
     */
    public void restart(){
        // Counters are cleared first so the reloaded queue gets the full error and retry
        // allowance. pause stops the current context and broadcasts 4, then loadM3U8 broadcasts 1
        // and ends, through the parse path, in waiting (2) rather than running.
        retryTimes = 0;
        continuousErrorTimes = 0;
        pause();
        loadM3U8();
    }

    /**
     * pause download
     */
    public void pause(){
        // Only a running (3), playing (8), waiting (2) or pre-cleared (0) task has a context to
        // stop. The state becomes paused (4) in every case, even when nothing was stopped.
        if (mDloadTaskInfo.getDownState() == 3
                || mDloadTaskInfo.getDownState() == 8
                || mDloadTaskInfo.getDownState() == 2
                || mDloadTaskInfo.getDownState() == 0){
            if (downloadContext != null){
                downloadContext.stop();
            }
        }
        changeTaskState(4);
    }

    /**
     * Stops whatever the state is; while it stays 10, segment errors are not counted toward the
     * error limit.
     */
    public void noNetwork(){
        if (downloadContext != null){
            downloadContext.stop();
        }
        changeTaskState(10);
    }

    /**
     * Same as noNetwork but with state 14, which setWifiRequired(false) later turns into paused
     * (4).
     */
    public void noWifi(){
        if (downloadContext != null){
            downloadContext.stop();
        }
        changeTaskState(14);
    }

    /**
     * Changes only the state; start accepts 8, and pause and the cancel handling treat it like
     * running.
     */
    public void playing(){
        changeTaskState(8);
    }

    /**
     * Setting 0 directly broadcasts nothing and takes the task out of 3 before the stop, so a
     * cancel callback that sees 0 does not call pause again; listeners only receive the final 4.
     */
    public void pauseAndProcessCalls(){
        if (mDloadTaskInfo.getDownState() == 3
                || mDloadTaskInfo.getDownState() == 2){
            mDloadTaskInfo.setDownState(0);
            pause();
        }
    }

    /**
     * pause other download task start current task download
     */
    public void startAndPauseAnother(){
        // Acts only on a paused task. When the parallel loader reports a running process, it
        // decides what to pause; otherwise the task re-pauses, becomes waiting (2) and gets a
        // fresh creation time, as parseM3U8ToTsTask does.
        if (mDloadTaskInfo.getDownState() == 4){
            if (M3U8ParallelDloader.with().hasRunProcess()){
                M3U8ParallelDloader.with().processCallAndPauseAnotherRunning(this);
            }else {
                pause();
                changeTaskState(2);
                mDloadTaskInfo.setCreateTaskTime(System.currentTimeMillis());
            }
        }
    }


    /**
     * delete download task
     */
    public void delete(){
        // Pausing first stops segment writes before the folder is deleted. State 13 makes the end
        // callbacks skip writing the info back to the sdcard.
        pause();
        dloadTaskHelper.deleteLocalMovie(mDloadTaskInfo.getMoviePath());
        changeTaskState(13);
        M3U8ParallelDloader.with().processCallWait();
        M3U8ParallelDloader.with().sdcardSpaceCheck().checkAllTaskSpace();
    }

    /**
     * create M3U8 download task
     */
    private void createM3U8DloadTask() {
        // The playlist is saved in the movie folder under the name stored in the task info.
        String fileName = mDloadTaskInfo.getMovieDloadInfo().getM3u8Name();
        File movieDirFile = new File(mDloadTaskInfo.getMoviePath());
        m3u8DownloadTask = createTask(mDloadTaskInfo.getMovieUrl(), fileName, movieDirFile);
    }

    /**
     * setPassIfAlreadyCompleted(true) lets okdownload report an already finished playlist file as
     * done without fetching it again; the sync interval and wifi rule come from the parallel
     * loader at creation time.
     */
    private DownloadTask createTask(String url, String fileName, File parentFile) {
        return new DownloadTask.Builder(url, parentFile)
                .setFilename(fileName)
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setConnectionCount(1)
                .setWifiRequired(M3U8ParallelDloader.with().isWifiRequired())
                .setPriority(100)
                .setPassIfAlreadyCompleted(true)
                .build();
    }

    /**
     * Updates the playlist task, then every task of the current context. A task held in 14 only
     * moves to paused (4) when wifi is no longer required; it is not restarted here.
     */
    public synchronized void setWifiRequired(boolean wifiRequired){
        if (m3u8DownloadTask == null){
            return;
        }
        m3u8DownloadTask.setWifiRequired(wifiRequired);

        if (!m3u8DownloadTask.isWifiRequired() && mDloadTaskInfo.getDownState() == 14){
            changeTaskState(4);
        }

        if (downloadContext == null) {
            return;
        }

        DownloadTask[] tasks = downloadContext.getTasks();
        if (tasks == null || tasks.length == 0){
            return;
        }

        for (DownloadTask downloadTask : tasks){
            downloadTask.setWifiRequired(wifiRequired);
        }
    }

    /**
     * Each call creates a new builder, dropping any segments bound to the previous one; segment
     * files go into the movie folder.
     */
    private void createQueueTask(){
        File movieDirFile = new File(mDloadTaskInfo.getMoviePath());
        downloadBuilder = new DownloadContext.QueueSet()
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setParentPathFile(movieDirFile)
                .setWifiRequired(M3U8ParallelDloader.with().isWifiRequired())
                .commit();
    }

    /**
     * Builds a fresh context from the same builder on every call, including queue retries. Passing
     * true to start runs the bound downloads one after another.
     */
    private void startQueueTask(){
        if (downloadBuilder == null){
            restart();
            return;
        }
        downloadContext = downloadBuilder.setListener(new MovieDownloadListener()).build();
        downloadContext.start(new TSDownloadListener(),true);
    }

    /**
     * When the info, segment list or base URL is missing, it returns before createQueueTask, so
     * the previous builder, or null, is kept.
     */
    public void addTsTask(){

        MovieDloadInfo movieDloadInfo = mDloadTaskInfo.getMovieDloadInfo();
        if (movieDloadInfo == null){
            return;
        }

        List<TsInfo> tsInfoList = movieDloadInfo.getTsInfos();
        if (ArrayUtils.isEmpty(tsInfoList)){
            return;
        }

        String baseUrl = movieDloadInfo.getBaseUrl();
        if (StringUtils.isEmpty(baseUrl)){
            return;
        }

        createQueueTask();

        String aesKeyName = movieDloadInfo.getAesKey();
        // The key file is bound before the segments, so the serial queue fetches it first.
        if (StringUtils.isNotEmpty(aesKeyName)){
            String aesUrl = dloadTaskHelper.resultPath(baseUrl,aesKeyName);
            String localName = dloadTaskHelper.localTsName(aesKeyName);
            downloadBuilder.bind(aesUrl,localName);
        }

        for (TsInfo tsInfo : tsInfoList){
            // Null entries are skipped; they are not bound, so they never produce a download or a
            // count.
            if (tsInfo == null){
                continue;
            }
            String tsUrl = dloadTaskHelper.resultPath(baseUrl,tsInfo.getTsName());
            String localTsName = dloadTaskHelper.localTsName(tsInfo.getTsName());
            downloadBuilder.bind(tsUrl,localTsName);
        }
    }

    /**
     * The state is stored at once on the calling thread, while the callback is posted, so
     * listeners receive each state later on the main thread, in posting order.
     */
    public synchronized void changeTaskState(int taskDloadState){
        // change task state
        mDloadTaskInfo.setDownState(taskDloadState);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dloadListener.taskState(mDloadTaskInfo,taskDloadState);
            }
        });

    }

    /**
     * Raw return type; callers lose the movie info type parameter.
     */
    public DloadTaskInfo getmDloadTaskInfo() {
        return mDloadTaskInfo;
    }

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
     * Nulls are ignored but duplicates are not, so a listener added twice gets every callback
     * twice.
     */
    public void addM3U8DloadListener(M3U8DloadListener m3U8DloadListener){
        if (m3U8DloadListener == null){
            return;
        }
        m3u8DloadListeners.add(m3U8DloadListener);
    }

    /**
     * Removes a single occurrence; a listener added twice stays registered once.
     */
    public void removeM3U8DloadListener(M3U8DloadListener m3U8DloadListener){
        if (m3U8DloadListener == null){
            return;
        }

        if (m3u8DloadListeners.size() == 0){
            return;
        }

        if (!m3u8DloadListeners.contains(m3U8DloadListener)){
            return;
        }
        m3u8DloadListeners.remove(m3U8DloadListener);
    }

    /**
     * Only taskEnd matters here. A failed playlist fetch becomes 14 when okdownload blocks it by
     * network policy, otherwise 9; a finished fetch marks the task waiting and parses it.
     */
    class M3u8DownloadListener extends DownloadListener3 {

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            super.taskEnd(task, cause, realCause, model);
            if (cause != EndCause.COMPLETED){
                if (realCause instanceof NetworkPolicyException){
                    changeTaskState(14);
                }else {
                    changeTaskState(9);
                }
            }else {
                changeTaskState(2);
                // Runs on the okdownload callback thread; the method is synchronized like start,
                // so the two cannot run at once.
                parseM3U8ToTsTask();
            }
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {

        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {

        }

        @Override
        protected void started(DownloadTask task) {

        }

        @Override
        protected void completed(DownloadTask task) {

        }

        @Override
        protected void canceled(DownloadTask task) {

        }

        @Override
        protected void error(DownloadTask task, Exception e) {

        }

        @Override
        protected void warn(DownloadTask task) {

        }
    }

    /**
     * Counts ".ts" files in the movie folder against the total segment count and, as a side
     * effect, deletes leftover ".download" files. Example: 120 segments with 118 ".ts" files
     * returns false; a missing or unreadable folder also returns false.
     */
    private boolean checkTask(){
        int totalCount = mDloadTaskInfo.getMovieDloadInfo().getTotalTsCount();
        File movieDirFile = new File(mDloadTaskInfo.getMoviePath());
        File[] movieFiles = movieDirFile.listFiles();

        if (movieFiles == null){
            return false;
        }

        int childFileCount = 0;
        for (File childFile : movieFiles){
            String filePath = childFile.getName().toLowerCase();
            if (filePath.endsWith(".ts")){
                childFileCount ++;
            }

            if (filePath.endsWith(".download")){
                Log.i("HHH","isFinish delete  "+filePath);
                childFile.delete();
            }
        }

        if (childFileCount >= totalCount){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Tracks each queued download's end and the end of the whole queue, updating counters, state
     * and the saved info.
     */
    class MovieDownloadListener implements DownloadContextListener{
        @Override
        public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause,
                            Exception realCause, int remainCount) {

            // Returns before counting, state handling or saving, so these ends add nothing to the
            // segment count or byte total.
            if (cause == EndCause.LAST_COMPLETED){
                Log.i("HHH","cause state ====== LAST_COMPLETED");
                return;
            }else if (cause != EndCause.COMPLETED
                    && cause != EndCause.CANCELED){
                if (realCause != null){
                    Log.i("HHH",realCause.toString());
                }

                Log.i("HHH","taskEnd error  task state === "+mDloadTaskInfo.getDownState());
                // While the task is in 10, 14 or 12, errors are not counted, so a network stop
                // cannot push it over the error limit.
                if (mDloadTaskInfo.getDownState() == 10
                        || mDloadTaskInfo.getDownState() == 14
                        || mDloadTaskInfo.getDownState() == 12){
                    return;
                }

                Log.i("HHH","taskEnd CONTINUOUS_ERROR_TIMES ================== "+continuousErrorTimes);
                if (continuousErrorTimes > MAX_CONTINUOUS_ERROR_TIMES){
                    changeTaskState(12);
                    context.stop();
                }
                continuousErrorTimes ++;
            }else {

                // A cancel that arrives while the task still reads 3 or 8 means the context
                // stopped without a state change, so pause records it as 4.
                if (cause == EndCause.CANCELED){
                    Log.i("HHH","taskEnd canceled task state === "+mDloadTaskInfo.getDownState());
                    if (mDloadTaskInfo.getDownState() == 3
                    || mDloadTaskInfo.getDownState() == 8){
                        pause();
                    }
                }else {

                    // reset error times
                    continuousErrorTimes = 0;

                    // record task complete
                    int completeCount = mDloadTaskInfo.getDloadTsCount() + 1;
                    Log.i("HHH","taskEnd completeCount ================== "+completeCount);
                    // The byte total is taken from the file size on disk, so it reflects the bytes
                    // actually written.
                    mDloadTaskInfo.setDloadTsCount(completeCount);

                    // record complete file size
                    mDloadTaskInfo.addDloadSize(task.getFile().length());
                }
            }


            Log.i("HHH","cause state:"+cause.name() + "   total count:"+context.getTasks().length
                    +"  remainCount:"+remainCount + "   ts count:"+mDloadTaskInfo.getDloadTsCount()
            +"   percent:"+mDloadTaskInfo.getDownPercent()+"%   fileSize:"+mDloadTaskInfo.getDloadSize()
            +"  file id:"+getId());

            // A deleted task (13) is never written back, so deleting stays final.
            if (mDloadTaskInfo.getDownState() != 13){
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }

        }

        /**
         * The decision runs once per queue run; any state other than 3, 8 or 12, such as a pause
         * or no network, ends without a retry.
         */
        @Override
        public void queueEnd(DownloadContext context, EndCause cause, int remainCount) {
            if (mDloadTaskInfo == null){
                return;
            }
            if (mDloadTaskInfo.getMovieDloadInfo() == null){
                return;
            }
            Log.i("HHH","queueEnd mDloadTaskInfo state == "+mDloadTaskInfo.getDownState()
                    +"  cause state:"+(cause == null ? "null" : cause.name()) + "  remainCount:"+remainCount);

            // check local file
            boolean result = checkTask();
            // Example: state 3, 100 of 120 files and retryTimes 0 take the retry branch; the next
            // run with the same shortfall finds retryTimes 1 and ends here with state 12.
            if (result || retryTimes >= MAX_RETRY_TIMES
                    || !(mDloadTaskInfo.getDownState() == 3
                    || mDloadTaskInfo.getDownState() == 8
                    || mDloadTaskInfo.getDownState() == 12)){

                int completeCount = mDloadTaskInfo.getDloadTsCount();
                int totalTsCount = mDloadTaskInfo.getMovieDloadInfo().getTotalTsCount();
                Log.i("HHH","queueEnd completeCount == "+completeCount + "  totalTsCount == "+totalTsCount);
                // Both the queue cause and the count must agree; checkTask runs again here when
                // the counter falls short.
                if ((cause == EndCause.COMPLETED || cause == EndCause.LAST_COMPLETED) && (completeCount >= totalTsCount || checkTask())){
                    changeTaskState(7);
                }else {
                    // Only a task still in 3 is marked 12; paused or network-stopped tasks keep
                    // their state.
                    if (mDloadTaskInfo.getDownState() == 3){
                        changeTaskState(12);
                    }
                }

                // no task is downloading any more, stop the sdcard space check
                if (M3U8ParallelDloader.with().parallelQueueHelper().querySortTopDownloadingTask() == null){
                    M3U8ParallelDloader.with().sdcardSpaceCheck().uncheck();
                }

                // Lets the parallel loader start waiting tasks now that this queue has ended.
                M3U8ParallelDloader.with().processCallWait();
            }else {
                retryTimes ++;
                continuousErrorTimes = 0;
                // retryTimes is not reset here; only restart clears it, so each restart allows
                // MAX_RETRY_TIMES queue retries.
                context.stop();
                Log.i("HHH","queueEnd retry time == "+retryTimes);
                // 12 is set back to 3 so the new run's errors are counted again and start logic
                // sees it as running.
                if (mDloadTaskInfo.getDownState() == 12){
                    changeTaskState(3);
                }

                // new Handler() binds to the Looper of the thread delivering queueEnd; the delay
                // gives the stopped context a second before the same builder is rebuilt.
                new Handler().postDelayed(
                        ()->startQueueTask()
                ,1000);

                // Skips the save at the end; the restarted run saves the info when it ends.
                return;
            }


            if (mDloadTaskInfo.getDownState() != 13){
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }
        }
    }


    /**
     * Only fetchProgress is handled; it pushes speed, bytes and percent to listeners directly, not
     * through uiHandler.
     */
    class TSDownloadListener extends DownloadListener1{

        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void fetchProgress(DownloadTask task, int increaseBytes, long totalBytes) {
            super.fetchProgress(task, increaseBytes, totalBytes);
            // The speed string is stored in the info before the speed callback so listeners read
            // the same value from both.
            speedCalculator.downloading(totalBytes);
            String netSpeed = speedCalculator.speed();
            mDloadTaskInfo.setNetSpeed(netSpeed);
            dloadListener.speed(mDloadTaskInfo,mDloadTaskInfo.getNetSpeed(),totalBytes);
            dloadListener.dloadFileSize(mDloadTaskInfo,mDloadTaskInfo.getDloadSize());
            // The percent is recomputed before the progress callback so listeners receive the
            // updated value.
            mDloadTaskInfo.calDloadPercent();
            dloadListener.progress(mDloadTaskInfo,mDloadTaskInfo.getDownPercent());
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {

        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {

        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {

        }
    }

    /**
     * Fans out each callback to m3U8DloadListener first, then to the list in the order listeners
     * were added; the list being empty only skips the second step.
     */
    M3U8DloadListener dloadListener = new M3U8DloadListener() {

        @Override
        public void taskState(DloadTaskInfo dloadTaskInfo, int dloadState) {

            if (m3U8DloadListener != null){
                m3U8DloadListener.taskState(dloadTaskInfo,dloadState);
            }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)){
                return;
            }

            for (M3U8DloadListener m3U8DloadListener : m3u8DloadListeners){
                m3U8DloadListener.taskState(dloadTaskInfo,dloadState);
            }
        }

        @Override
        public void speed(DloadTaskInfo dloadTaskInfo, String netSpeed, long increaseBytes) {if (m3U8DloadListener != null){
            m3U8DloadListener.speed(dloadTaskInfo,netSpeed,increaseBytes);
        }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)){
                return;
            }

            for (M3U8DloadListener m3U8DloadListener : m3u8DloadListeners){
                m3U8DloadListener.speed(dloadTaskInfo,netSpeed,increaseBytes);
            }
        }

        @Override
        public void progress(DloadTaskInfo dloadTaskInfo, int percent) {
            if (m3U8DloadListener != null){
                m3U8DloadListener.progress(dloadTaskInfo,percent);
            }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)){
                return;
            }

            for (M3U8DloadListener m3U8DloadListener : m3u8DloadListeners){
                m3U8DloadListener.progress(dloadTaskInfo,percent);
            }
        }

        @Override
        public void dloadFileSize(DloadTaskInfo dloadTaskInfo, long fileBytes) {
            if (m3U8DloadListener != null){
                m3U8DloadListener.dloadFileSize(dloadTaskInfo,fileBytes);
            }

            if (ArrayUtils.isEmpty(m3u8DloadListeners)){
                return;
            }

            for (M3U8DloadListener m3U8DloadListener : m3u8DloadListeners){
                m3U8DloadListener.dloadFileSize(dloadTaskInfo,fileBytes);
            }
        }
    };

}
