/*
 * Downloads an M3U8 video as a playlist file followed by its TS segments, using the okdownload
 * library. The playlist is either reused from disk or fetched first, then parsed through
 * DloadTaskHelper into segment entries. Those entries, plus an optional key file, are bound into
 * one DownloadContext queue. Progress is tracked as an int state in DloadTaskInfo, set through
 * changeTaskState and reported on the main thread to a fan-out listener. Calls run in this order:
 * start, loadM3U8, M3u8DownloadListener.taskEnd, parseM3U8ToTsTask, addTsTask, startQueueTask.
 * MovieDownloadListener then counts finished segments, saves the task info and, once per start,
 * restarts an incomplete queue.
 */
package com.cj.module_video_download.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One object drives one movie. Nothing downloads until start() or loadM3U8() is called; building
 * the object only prepares the playlist task.
 */
public class VideoDownTask<E extends MovieInfo>{

    private String id;

    private Handler uiHandler;

    private DownloadTask m3u8DownloadTask;
    private DownloadContext.Builder downloadBuilder;
    private DownloadContext downloadContext;

    private DloadTaskInfo<E> mDloadTaskInfo;

    /**
     * queueEnd restarts an incomplete queue at most this many times; start() resets the counter,
     * so each start gets one retry.
     */
    private static int MAX_RETRY_TIMES = 1;// 最大重试次数

    /**
     * Segment failures in a row are counted and reset by any completed segment. The check runs
     * before the increment, so the 32nd consecutive failure is the one that sets state 12.
     */
    private static int MAX_CONTINUOUS_ERROR_TIMES = 30;// 最大连续错误次数
    private int retryTimes = 0;

    private int continuousErrorTimes = 0;// 初始连续错误次数

    private M3U8DloadListener m3U8DloadListener; //单独设置的监听器,具有唯一性
    private List<M3U8DloadListener> m3u8DloadListeners;//额外添加的监听器列表

    /**
     * Each event goes first to the single listener, then to every added listener in the order they
     * were added.
     */
    M3U8DloadListener dloadListener = new M3U8DloadListener() {
        @Override
        public void taskState(DloadTaskInfo dloadTaskInfo, int taskState) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.taskState(dloadTaskInfo, taskState);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener listener : m3u8DloadListeners) {
                listener.taskState(dloadTaskInfo, taskState);
            }
        }


        @Override
        public void speed(DloadTaskInfo dloadTaskInfo, String speed,long tsBytes) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.speed(dloadTaskInfo, speed,tsBytes);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener listener : m3u8DloadListeners) {
                listener.speed(dloadTaskInfo, speed,tsBytes);
            }
        }

        @Override
        public void progress(DloadTaskInfo dloadTaskInfo, int progress) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.progress(dloadTaskInfo, progress);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener listener : m3u8DloadListeners) {
                listener.progress(dloadTaskInfo, progress);
            }
        }

        @Override
        public void dloadFileSize(DloadTaskInfo mDloadTaskInfo, long dloadFileSize) {
            if (m3U8DloadListener != null) {
                m3U8DloadListener.dloadFileSize(mDloadTaskInfo, dloadFileSize);
            }
            if (ArrayUtils.isEmpty(m3u8DloadListeners)) return;
            for (M3U8DloadListener listener : m3u8DloadListeners) {
                listener.dloadFileSize(mDloadTaskInfo, dloadFileSize);
            }
        }
    };


    private SpeedCalculator speedCalculator;
    private DloadTaskHelper dloadTaskHelper;

    /**
     * Returns a raw Builder, so the caller's type argument is not kept.
     */
    public static <E extends MovieInfo> Builder toBuilder(String movieUrl){
        return new Builder<E>(movieUrl);
    }


    public static  class Builder<E extends MovieInfo> {

        private String movieUrl;

        private M3U8DloadListener m3U8DloadListener;

        public Builder(String movieUrl){
            this.movieUrl=movieUrl;
        }

        public Builder setMovieUrl(String movieUrl) {
            this.movieUrl = movieUrl;
            return this;
        }

        public Builder setDownListener(M3U8DloadListener m3U8DloadListener) {
            this.m3U8DloadListener = m3U8DloadListener;
            return this;
        }

        /**
         * Creates the task, which already builds the playlist DownloadTask, and attaches the
         * listener only when one was set.
         */
        public VideoDownTask builder() {
            VideoDownTask<E> videoDownTask= new VideoDownTask<E>(movieUrl);
            if (m3U8DloadListener!=null) {
                videoDownTask.setM3U8DloadListener(m3U8DloadListener);
            }
            return videoDownTask;
        }
    }


    /**
     * The helper is given the info before init(), which then reads the id, movie path and M3U8
     * name from it.
     */
    private VideoDownTask(String movieUrl){
        mDloadTaskInfo=new DloadTaskInfo<E>(movieUrl);
        speedCalculator =new SpeedCalculator();
        dloadTaskHelper =new DloadTaskHelper();
        dloadTaskHelper.createCacheTaskInfo(mDloadTaskInfo);
        init();
    }

    private void init() {
        // Turns on okdownload console logging; this runs again for every task created.
        Util.enableConsoleLog();

        // Bound to the main looper, so state callbacks reach listeners on the UI thread whichever
        // thread changed the state.
        uiHandler=new Handler(Looper.getMainLooper());
        id=mDloadTaskInfo.getId();
        m3u8DloadListeners =new ArrayList<>();
        createM3U8DloadTask();//初始化下载M3U8对应的Task
    }

    /**
     * 开始下载
     */
    public void start() {
        // Both counters go back to zero so a restarted download gets a fresh retry and error
        // budget.
        retryTimes=0;
        continuousErrorTimes=0;
        // Stops any queue from an earlier run before a new one is built, and sets state 4 briefly
        // before loadM3U8 sets 1.
        pause();
        loadM3U8();
    }

    /**
     * 获取M3U8文件地址
     * @return
     */
    public String getM3U8Path(){
        return dloadTaskHelper.getM3U8Path(mDloadTaskInfo);
    }

    /**
     * 下载m3U8文件
     */
    public void loadM3U8() {
        // M3u8DownloadListener only goes on while the state is still 1, so a pause during the
        // playlist fetch makes its result be ignored.
        changeTaskState(1);
        // When the playlist is already on disk, parsing and queue start run directly on the
        // caller's thread.
        boolean isExit=dloadTaskHelper.checkM3U8Exits(mDloadTaskInfo);
        if (isExit){
            //已下载则直接解析
            parseM3U8ToTsTask();
        }else{
            // Asynchronous; a new listener is attached on each call.
            m3u8DownloadTask.enqueue(new M3u8DownloadListener());
        }
    }


    /**
     * 解析M3U8文件
     * 将TS加入下载队列
     * 开启下载
     */
    private synchronized void parseM3U8ToTsTask(){
        String m3U8Path= dloadTaskHelper.getM3U8Path(mDloadTaskInfo);
        dloadTaskHelper.attachTsInfos(mDloadTaskInfo,m3U8Path);
        addTsTask();
        // State 2 is set only after the segments are bound, and it stays 2 during the space check.
        // State 3 follows just before the queue starts.
        changeTaskState(2);
        M3U8ParallelDloader.with().sdcardSpaceCheck().check();
        changeTaskState(3);
        startQueueTask();
    }

    /**
     * 停止下载
     */
    public void pause() {
        // Only these states have a queue to stop. In state 1 the playlist download is not
        // cancelled; its end is simply ignored because the state changes here.
        if (mDloadTaskInfo.getDownState() == 3 || mDloadTaskInfo.getDownState() == 2 || mDloadTaskInfo.getDownState()==0) {
            if (downloadContext!=null) {
                downloadContext.stop();
            }
        }
         // Set in every case, including after a finished download.
         changeTaskState(4);
    }

    /**
     * 删除下载任务
     */
    public void delete() {
        // The queue is stopped before the files are removed, and state 13 then stops
        // MovieDownloadListener from writing the task info back.
        pause();
        //删除本地对应数据
        dloadTaskHelper.deleteLocalMovie(mDloadTaskInfo.getMoviePath());
        changeTaskState(13);
    }


    /*创建M3U8文件下载Task*/
    private void createM3U8DloadTask(){
        // The playlist is saved in the movie directory under the M3U8 name taken from the movie
        // info.
        String m3u8Name = mDloadTaskInfo.getMovieDloadInfo().getM3u8Name();
        File file=new File(mDloadTaskInfo.getMoviePath());
        m3u8DownloadTask=createTask(mDloadTaskInfo.getMovieUrl(),m3u8Name,file);
    }

    /**
     * 创建下载Task
     * @return 下载Task
     */
    private DownloadTask createTask(String movieUrl ,String filename, File taskParentPath){
        //一些配置统一化
        return new DownloadTask.Builder(movieUrl, taskParentPath)
                .setFilename(filename)
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setAutoCallbackToUIThread(true)// 若true则表示, 所有回调都 post 到主线程, 您可以放心操作 UI 线程
                .setConnectionCount(1) //  单连接下载
                .setWifiRequired(false) //不要求wifi
                .setPriority(100)// 下载的优先级，优先级越大越先下载
                .setPassIfAlreadyCompleted(true) // 文件已下载完成时直接跳过
                .build();
    }

    /**
     * 创建暂存Task
     */
    private void createQueueTask() {
        // Each call replaces the earlier builder, so a new parse never binds segments onto the
        // queue from a previous parse.
        File file = new File(mDloadTaskInfo.getMoviePath());
        downloadBuilder = new DownloadContext.QueueSet()
                .setSyncBufferIntervalMillis(M3U8ParallelDloader.with().getMinIntervalMillisCallbackProcess())
                .setParentPathFile(file)// 所有子任务的存储路径
                .setWifiRequired(false)
                .commit();
    }

    /**
     * 开启下载
     */
    private void startQueueTask() {
        // If addTsTask returned early (no info, an empty TS list or an empty base URL), no queue
        // exists and the task ends with state 9.
        if (downloadBuilder == null) {//暂存Task尚未创建时标记为失败
            changeTaskState(9);
            return;
        }
        // A new context and listener are built from the same builder on each call, including the
        // delayed retry from queueEnd.
        downloadContext = downloadBuilder.setListener(new MovieDownloadListener()).build();
        // The second argument true runs the bound tasks serially, one at a time in bind order.
        downloadContext.start(new TSDownloadListener(), true);
    }


    /**
     * 添加下载Ts任务
     */
    public void addTsTask(){
        MovieDloadInfo movieDloadInfo = mDloadTaskInfo.getMovieDloadInfo();
        // These early returns skip createQueueTask, so downloadBuilder keeps whatever value it had
        // before.
        if (movieDloadInfo==null) return;
        List<TsInfo> tsInfos = movieDloadInfo.getTsInfos();
        if (ArrayUtils.isEmpty(tsInfos)) return;
        String baseUrl = movieDloadInfo.getBaseUrl();
        if (StringUtils.isEmpty(baseUrl)) return;
        createQueueTask();// 上面配置DownloadContext.QueueSet() 用于暂存下载任务
        String aesKey = movieDloadInfo.getAesKey();
        // The key file is bound before any segment, so the serial queue fetches it first.
        if (StringUtils.isNotEmpty(aesKey)){//aesKey加入下载队列
            String tsLink = dloadTaskHelper.resultPath(baseUrl, aesKey);
            String localPath=dloadTaskHelper.localTsName(aesKey);
            downloadBuilder.bind(new DownloadTask.Builder(tsLink, new File(mDloadTaskInfo.getMoviePath())).setFilename(localPath));
        }
        for (TsInfo tsInfo : tsInfos){
            // Null entries are skipped and never become tasks.
            if (tsInfo==null) continue;
            // Each segment URL is built from the base URL and segment name, and the local file
            // name comes from the same segment name in the movie directory.
            String tsLink = dloadTaskHelper.resultPath(baseUrl, tsInfo.getTsName());
            String localPath=dloadTaskHelper.localTsName(tsInfo.getTsName());
            downloadBuilder.bind(new DownloadTask.Builder(tsLink, new File(mDloadTaskInfo.getMoviePath())).setFilename(localPath));
        }
    }


    /**
     * The state is stored at once, but listeners get the value captured here later on the main
     * thread. After calls with 2 and then 3, getDownState already reads 3 while both events still
     * arrive in order.
     */
    public synchronized void changeTaskState(final int taskDloadState){
        mDloadTaskInfo.setDownState(taskDloadState);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dloadListener.taskState(mDloadTaskInfo,taskDloadState);
            }
        });
    }

    public DloadTaskInfo getmDloadTaskInfo() {
        return mDloadTaskInfo;
    }

    /**
     * The id and the playlist task were built from the earlier info at construction and are not
     * rebuilt here.
     */
    public void setmDloadTaskInfo(DloadTaskInfo<E> mDloadTaskInfo) {
        this.mDloadTaskInfo = mDloadTaskInfo;
    }

    public String getId() {
        return id;
    }

    public DloadTaskHelper dloadTaskHelper(){
        return dloadTaskHelper;
    }

    /**
     * 设置一个监听器,将具有唯一性,最后设置的具有实效性
     * @param m3U8DloadListener
     */
    public void  setM3U8DloadListener(M3U8DloadListener m3U8DloadListener){
     // Replaces any earlier single listener; passing null removes it.
     this.m3U8DloadListener=m3U8DloadListener;
    }

    public M3U8DloadListener getM3U8DloadListener(){
      return m3U8DloadListener;
    }

    /**
     * 添加监听器
     * @param m3U8DloadListener
     */
    public void addM3U8DloadListener(M3U8DloadListener m3U8DloadListener){
        // Null is ignored but duplicates are kept, so a listener added twice gets every event
        // twice.
        if(m3U8DloadListener==null) return;
        m3u8DloadListeners.add(m3U8DloadListener);
    }


    /**
     * 移除监听器
     */
    public void  removeM3U8DloadListener(M3U8DloadListener m3U8DloadListener){
        if (m3U8DloadListener==null) return;
        if (m3u8DloadListeners.size()==0) return;
        if (!m3u8DloadListeners.contains(m3U8DloadListener)) return;
        // Removes only the first occurrence of a duplicated listener.
        m3u8DloadListeners.remove(m3U8DloadListener);
    }

    /**
     * Counts files ending in .ts in the movie directory and deletes partial .download files as it
     * goes. It returns false when the directory cannot be listed. For example, a total of 120 with
     * 118 .ts files on disk gives false.
     */
    private boolean checkTask() {
        int totalTsCount = mDloadTaskInfo.getMovieDloadInfo().getTotalTsCount();
        File[] tsFiles = new File(mDloadTaskInfo.getMoviePath()).listFiles();
        if (tsFiles == null) {
            return false;
        }
        int tsCount = 0;
        for (File ts : tsFiles){
            String filename = ts.getName().toLowerCase();
            if (filename.endsWith(".ts")) {
                tsCount ++;
            }
            if (filename.endsWith(".download")) {
                ts.delete();
            }
        }
        if (tsCount >= totalTsCount){
            return true;
        }
        return false;
    }

    /*下载TS文件时候的监听器  用来计算速度等*/
    class TSDownloadListener extends DownloadListener1 {

        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {

        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {

        }

        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            // One SpeedCalculator is shared by all segments, so the speed covers the whole queue.
            super.fetchProgress(task, blockIndex, increaseBytes);
            //速度相关
            speedCalculator.downloading(increaseBytes);
            String speed = speedCalculator.speed();
            mDloadTaskInfo.setNetSpeed(speed);
            dloadListener.speed(mDloadTaskInfo,mDloadTaskInfo.getNetSpeed(), increaseBytes);
            // The reported size grows only when a segment completes in MovieDownloadListener, not
            // with each byte fetched here.
            dloadListener.dloadFileSize(mDloadTaskInfo, mDloadTaskInfo.getDloadSize());
            //进度百分比相关
            mDloadTaskInfo.calDloadPercent();
            dloadListener.progress(mDloadTaskInfo,mDloadTaskInfo.getDownPercent());
        }
    }

    /*监听器用下载M3U8文件*/
    class M3u8DownloadListener extends DownloadListener3{

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            super.taskEnd(task, cause, realCause, model);
            // A NetworkPolicyException ends with state 14 and any other failed end with state 9.
            // Only a completed M3U8 download goes on to parsing. A download that ends after a
            // pause or delete leaves the state as it is.
            if (mDloadTaskInfo.getDownState() != 1) {
                return;
            }
            if (cause!= EndCause.COMPLETED) {
                if (realCause instanceof NetworkPolicyException) {
                    changeTaskState(14);
                }else{
                    changeTaskState(9);
                }
            }else{
                // The playlist task calls back on the UI thread, so the parse and queue start
                // below run on the main thread.
                changeTaskState(2);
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

    /*暂存Task的监听器用于下载TS*/
    class  MovieDownloadListener implements DownloadContextListener {
        @Override
        public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
            // Segments that okdownload finds already complete end this way. They are neither
            // counted nor added to the size again, and queueEnd relies on checkTask counting the
            // files instead.
            if (cause == EndCause.LAST_COMPLETED) {
                return; // ignore
            }

            if (cause == EndCause.COMPLETED || cause == EndCause.CANCELED) {
                if (cause == EndCause.CANCELED) {
                    // A cancel while the state is 3 or 8 moves the task to paused (4). Cancels
                    // caused by pause() or delete() have already changed the state, so they do not
                    // trigger this again, and a late cancel from a queue stopped earlier leaves the
                    // running queue alone.
                    if (context == downloadContext && (mDloadTaskInfo.getDownState() == 3 || mDloadTaskInfo.getDownState() == 8)) {
                        pause();
                    }
                } else {
                    // A success ends the failure streak. The completed count goes up by one and
                    // the file's length is added to the running size.
                    continuousErrorTimes = 0;
                    int updateCompleteCount = mDloadTaskInfo.getDloadTsCount() + 1;
                    mDloadTaskInfo.setDloadTsCount(updateCompleteCount);
                    mDloadTaskInfo.addDloadSize(task.getFile().length());//累计文件大小
                }
            } else {
                if (realCause != null) {
                    // In states 10, 14 or 12, further failures with a cause are not counted and
                    // nothing is saved.
                    if (mDloadTaskInfo.getDownState() == 10 ||
                            mDloadTaskInfo.getDownState() == 14 ||
                            mDloadTaskInfo.getDownState() == 12) {
                        return;
                    }
                }

                // With the limit at 30, the 32nd failure in a row sets state 12 and stops the
                // context. queueEnd may then restart the queue.
                if (continuousErrorTimes > MAX_CONTINUOUS_ERROR_TIMES) {
                    changeTaskState(12);
                    context.stop(); // 让 queueEnd 进行下次重试
                }
                continuousErrorTimes += 1;
            }

            // The info is saved after every segment end, so counts and size survive a restart.
            if (mDloadTaskInfo.getDownState() != 13) {
                //非删除状态则保存任务信息
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }
        }

        @Override
        public void queueEnd(DownloadContext context, EndCause cause, int remainCount) {
            // Nothing is checked or saved when there is no movie info.
            if (mDloadTaskInfo == null) {
                return;
            }
            if (mDloadTaskInfo.getMovieDloadInfo() == null) {
                return;
            }
            // This call also removes partial .download files before any retry.
            boolean check = checkTask();// 检查本地ts文件数是否已达总数
            // A retry needs fewer .ts files than the total, an unused retry and a state of 3, 8 or
            // 12.
            if (!check
                    && retryTimes < MAX_RETRY_TIMES
                    && (
                    mDloadTaskInfo.getDownState() == 3
                            || mDloadTaskInfo.getDownState() == 8
                            || mDloadTaskInfo.getDownState() == 12
            )) {
                retryTimes++;
                continuousErrorTimes = 0;
                // The current context is stopped before a new one is built from the same builder.
                context.stop();
                if (mDloadTaskInfo.getDownState() == 12) { // 恢复错误状态为下载状态
                    changeTaskState(3);
                }
                // The Handler uses the looper of the thread running queueEnd and rebuilds the
                // queue after 1000 ms.
                new Handler().postDelayed(()->{
                    startQueueTask();
                },1000*1);
                return;
            }

            // The task fails if the queue did not complete, or if both the counter and the files
            // fall short. For example, a count of 97 of 100 with 100 .ts files on disk still
            // reaches state 7.
            int currentCompleteCount = mDloadTaskInfo.getDloadTsCount();
            int totalTsCount = mDloadTaskInfo.getMovieDloadInfo().getTotalTsCount();
            Log.i("VVV", "queueEnd completeCount == " + currentCompleteCount + "  totalTsCount == " + totalTsCount);
            if ((cause != EndCause.COMPLETED && cause != EndCause.LAST_COMPLETED)
                    || (currentCompleteCount < totalTsCount && !checkTask())) {
                // Only a running download (3) becomes 12; other states, such as 4 after a pause,
                // are left as they are.
                if (mDloadTaskInfo.getDownState() == 3) {
                    changeTaskState(12);
                }
            } else {
                changeTaskState(7);
            }

            // The final state is saved unless the task was deleted.
            if (mDloadTaskInfo.getDownState() != 13) {
                dloadTaskHelper().writeMovieInfoSDCard(mDloadTaskInfo);
            }

        }
    }

}
