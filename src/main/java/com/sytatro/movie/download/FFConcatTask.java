/*
 * Builds an ffconcat file for a list of segment URLs. It derives an id from the URLs, uses that id
 * to pick a cache directory, and then either reports success at once because the file is already
 * present, or queues one download per URL. The okdownload queue runs serially: each completed task
 * records its file path in the shared ffConcat, and the queue-end callback writes the file or
 * stops and fails. Results reach the FFConcatListener through taskListener with codes 0 (built), 1
 * (no URLs or empty id), 2 (already present) and 3 (downloads incomplete).
 */
package com.sytatro.movie.download;

import com.common.use.util.ArrayUtils;
import com.common.use.util.EncryptUtils;
import com.common.use.util.FileNameUtil;
import com.common.use.util.StorageUtils;
import com.common.use.util.StringUtils;
import com.sytatro.movie.download.api.FFConcatListener;
import com.sytatro.movie.download.data.FFConcat;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class FFConcatTask {

    private static final String FFCONCAT_LOCAL_SERVER = "http://ffconcat.example/";
    private static final String FFCONCAT_FILE_NAME = "index.ffconcat";

    private FFConcatListener mFFConcatListener;

    //下载队列集，队列下载模式
    private DownloadContext.Builder downloadBuilder;

    private DownloadContext downloadContext;

    /**
     * Shared by the id step, both queue callbacks and taskListener; each createFFConcatFile call
     * replaces it.
     */
    private FFConcat ffConcat;

    public void createFFConcatFile(List<String> urls, FFConcatListener listener) {
        mFFConcatListener = listener;
        if (ArrayUtils.isEmpty(urls)) {
            taskListener(false, 1);
            return;
        }
        // ffConcat must exist before ffconcatId runs, because that method stores the local URL on
        // it.
        ffConcat = new FFConcat(urls);
        String ffconcatId = ffconcatId(urls);
        if (StringUtils.isEmpty(ffconcatId)) {
            taskListener(false, 1);
            return;
        }
        //获取文件缓存路径
        String rootPath = fetchCachePath(ffconcatId);
        ffConcat.setRootPath(rootPath);
        ffConcat.setFileName(FFCONCAT_FILE_NAME);
        // Identical URL lists give the same id and therefore the same directory, so a file made by
        // an earlier run is reused without downloading.
        if (ffConcat.exitFile()) {
            taskListener(true, 2);
            return;
        }
        //创建下载队列任务
        createQueueTask();
        for (String url : urls) {
            createFFConcatTask(url);
        }
        //开始下载队列任务
        startQueueTask();
    }

    //结果监听
    public void taskListener(boolean success, int code) {
        // On the empty-list path ffConcat has not been assigned yet, so a fresh instance reports
        // that failure with a null ffConcat.
        if (mFFConcatListener == null) {
            return;
        }
        if (success) {
            mFFConcatListener.onCreateFFconcatSuccess(ffConcat);
        } else {
            mFFConcatListener.onCreateFFconcatFail(ffConcat, code);
        }
    }

    //创建一个FFConcat Task任务
    private void createFFConcatTask(String url) {
        //获取文件缓存路径
        File individualCacheDirectory = StorageUtils.getIndividualCacheDirectory(OkDownloadProvider.getBaseContext());
        String urlSign = EncryptUtils.encryptMD5ToString(url);
        // Each URL gets a directory named by its MD5, so repeated URLs share one directory and
        // file name.
        File parentFile = new File(individualCacheDirectory, urlSign);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        String filename = FileNameUtil.generateFileName(url);
        // Adds the task to the builder made by createQueueTask; calling this before
        // createQueueTask would hit a null builder.
        downloadBuilder.bind(url, parentFile, filename);
    }

    //全部url地址
    public String getFullUrl(List<String> urls) {
        if (ArrayUtils.isEmpty(urls)) {
            return "";
        }
        StringBuffer url = new StringBuffer();
        for (String s : urls) {
            url.append(FileNameUtil.getUrl(s));
        }
        return url.toString();
    }

    //FFCONCAT_LOCAL_SERVER + md5/index.ffconcat
    public String ffconcatId(List<String> urls) {
        String fullUrl = getFullUrl(urls);
        if (StringUtils.isEmpty(fullUrl)) {
            return "";
        }
        // Example: for URLs a and b, fullUrl is getUrl(a)+getUrl(b). Its MD5 m gives localUrl
        // FFCONCAT_LOCAL_SERVER + m + separator + index.ffconcat, and the returned id is the MD5
        // of that whole string.
        String md5 = EncryptUtils.encryptMD5ToString(fullUrl);
        String localUrl = FFCONCAT_LOCAL_SERVER + md5 + File.separator + FFCONCAT_FILE_NAME;
        // Side effect: ffConcat keeps this local URL, while callers only receive its hash.
        ffConcat.setLocalUrl(localUrl);
        return EncryptUtils.encryptMD5ToString(localUrl);
    }

    //获取文件缓存路径
    public String fetchCachePath(String urlSign) {
        //获取文件缓存路径
        File individualCacheDirectory = StorageUtils.getIndividualCacheDirectory(OkDownloadProvider.getBaseContext());
        File parentFile = new File(individualCacheDirectory, urlSign);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return parentFile.toString();
    }

    //创建Task队列集
    private void createQueueTask() {
        // The download buffer is synced to disk every 1000 ms for tasks in this queue.
        downloadBuilder = new DownloadContext.QueueSet()
                .setSyncBufferIntervalMillis(1000)
                .commit();
    }

    //开始队列下载
    private void startQueueTask() {
        downloadContext = downloadBuilder.setListener(new FFConcatDloadListener())
                .build();
        //串行任务在队列里是开始/结束任务，灵活定制
        downloadContext.start(new M3U8DloadListener(), true);
    }

    //M3U8任务队列监听
    public class FFConcatDloadListener implements DownloadContextListener {

        @Override
        public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
            Timber.tag("DDD").i("taskEnd remainCount:" + remainCount + " file:" + task.getFile().getPath() + " cause:" + cause.name() + " url:" + task.getUrl());
            // Only completed tasks record their file path; canceled or errored tasks record
            // nothing.
            if (cause == EndCause.COMPLETED) {
                ffConcat.dloadFinishM3U8(task.getFile().getPath());
            }
        }

        @Override
        public void queueEnd(DownloadContext context, EndCause cause, int remainCount) {
            Timber.tag("DDD").i("queueEnd");
            // Decided once per queue run; dloadFinish judges the paths gathered in taskEnd, and
            // failure stops the context before reporting code 3.
            if (ffConcat.dloadFinish()) {
                //生成FFConcat配置文件
                ffConcat.createFFConcatFile();
                taskListener(true, 0);
            } else {
                downloadContext.stop();
                taskListener(false, 3);
            }
        }
    }

    //M3U8任务队列中的某一个任务监听
    public class M3U8DloadListener extends DownloadListener1 {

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
        public void retry(DownloadTask task, ResumeFailedCause cause) {

        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {

        }
    }
}
