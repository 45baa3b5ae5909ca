/*
 * Builds one ffconcat index for a list of M3U8 URLs. It derives a stable ID from the URLs and
 * makes a cache directory named by it. If ffConcat already reports an index file there, it reports
 * success at once. Otherwise it queues one okdownload task per URL and starts the queue. As each
 * task completes, the context listener records the downloaded file path on the shared ffConcat.
 * When the queue ends, it either writes the index file or stops the queue, then reports to the
 * caller's listener with a numeric code.
 */
package com.cj.module_video_download.download;

import android.content.Context;

import com.cj.module_video_download.download.api.FFConcatListener;
import com.cj.module_video_download.download.data.FFConcat;
import com.common.use.util.ArrayUtils;
import com.common.use.util.EncryptUtils;
import com.common.use.util.FileNameUtil;
import com.common.use.util.StorageUtils;
import com.common.use.util.StringUtils;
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

/**
 * create  ffconcat index file task
 */
public class FFConcatTask {


    //清单名称
    private final static String FFCONCAT_FILE_NAME = "index.ffconcat";
    //可修改为对应的本地地址ip
    private final static String FFCONCAT_LOCAL_SERVER = "http://hhhllll.com/";

    /**
     * Shared between createFFConcatFile and the listener callbacks; it is created before
     * ffconcatId runs because that method writes the local URL into it.
     */
    private FFConcat ffConcat;
    /**
     * Only valid between createQueueTask and startQueueTask; createFFConcatTask binds each
     * download into it, so the queue must be created first.
     */
    private DownloadContext.Builder downloadBuilder;
    /**
     * Kept so queueEnd can stop the whole queue when the downloads did not all finish.
     */
    private DownloadContext downloadContext;

    private FFConcatListener mFFConcatListener;

    /**
     * Result codes as traced: an empty list or empty ID gives fail 1, an existing index gives
     * success 2, a finished queue gives success 0, and an unfinished queue gives fail 3.
     */
    public void createFFConcatFile(List<String> m3u8UrlList, FFConcatListener listener) {
        mFFConcatListener = listener;
        if (ArrayUtils.isEmpty(m3u8UrlList)) {
            // ffConcat has not been assigned yet on this path, so for a fresh task the listener
            // receives null.
            taskListener(false, 1);
            return;
        }
        ffConcat = new FFConcat(m3u8UrlList);
        String ffconcatId = ffconcatId(m3u8UrlList);
        if (StringUtils.isEmpty(ffconcatId)) {
            taskListener(false, 1);
            return;
        }
        String cachePath = fetchCachePath(ffconcatId);
        ffConcat.setRootPath(cachePath);
        ffConcat.setFileName(FFCONCAT_FILE_NAME);
        // An index found here skips every download, so repeating a request for the same list costs
        // no network work.
        if (ffConcat.exitFile()) {
            taskListener(true, 2);
            return;
        }
        createQueueTask();
        for (String m3u8Url : m3u8UrlList) {
            createFFConcatTask(m3u8Url);
        }
        startQueueTask();
    }

    /**
     * Silently drops the result when no listener was given.
     */
    public void taskListener(boolean success, int failCode) {
        if (mFFConcatListener == null) {
            return;
        }
        if (success) {
            mFFConcatListener.onCreateFFconcatSuccess(ffConcat);
        } else {
            mFFConcatListener.onCreateFFconcatFail(ffConcat, failCode);
        }
    }

    private void createFFConcatTask(String m3u8Url) {
        Context context = OkDownloadProvider.context;
        // Each playlist goes into its own directory, named by the MD5 of its URL, under the
        // individual cache directory; the same URL therefore reuses the same directory across
        // requests.
        File mainFile = StorageUtils.getIndividualCacheDirectory(context);
        final String mDirName = EncryptUtils.encryptMD5ToString(m3u8Url);
        File fileDir = new File(mainFile, mDirName);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String mFileName = FileNameUtil.generateFileName(m3u8Url);
        downloadBuilder.bind(new DownloadTask.Builder(m3u8Url, fileDir).setFilename(mFileName));
    }

    /**
     * Joins FileNameUtil.getUrl of each URL in list order; the join is order-sensitive, so the
     * same URLs in another order can produce a different ID.
     */
    public String getFullUrl(List<String> m3u8UrlList) {
        if (ArrayUtils.isEmpty(m3u8UrlList)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String url : m3u8UrlList) {
            String urlName = FileNameUtil.getUrl(url);
            stringBuffer.append(urlName);
        }
        return stringBuffer.toString();
    }


    /**
     * Hashes twice: the MD5 of the joined URLs becomes a path segment of the local URL, and the
     * returned ID is the MD5 of that whole local URL.
     */
    public String ffconcatId(List<String> m3u8ListUrl) {
        String fullUrl = getFullUrl(m3u8ListUrl);
        if (StringUtils.isEmpty(fullUrl)) {
            return "";
        }
        String mLocalUrl = FFCONCAT_LOCAL_SERVER
                + EncryptUtils.encryptMD5ToString(fullUrl)
                + File.separator + FFCONCAT_FILE_NAME;
        ffConcat.setLocalUrl(mLocalUrl);
        return EncryptUtils.encryptMD5ToString(mLocalUrl);
    }


    public String fetchCachePath(String ffconcatId) {
        Context context = OkDownloadProvider.context;
        File mainFile = StorageUtils.getIndividualCacheDirectory(context);
        File fileDir = new File(mainFile, ffconcatId);
        // The result of mkdirs is not checked; the path string is returned either way.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.toString();
    }


    private void createQueueTask() {
        // Each call replaces the builder; the sync-buffer interval is 1000 ms.
        downloadBuilder = new DownloadContext.QueueSet()
                .setSyncBufferIntervalMillis(1000)
                .commit();
    }

    private void startQueueTask() {
        downloadContext = downloadBuilder.setListener(new FFConcatDloadListener())
                .build();
        // Passing true makes okdownload run the bound tasks one after another instead of in
        // parallel.
        downloadContext.start(new M3U8DloadListener(), true);
    }


    /**
     * 记录已下载完成的m3u8 队列结束后生成ffconcat文件
     */
    public class FFConcatDloadListener implements DownloadContextListener {
        @Override
        public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
            Timber.tag("DDD").i("taskEnd remainCount:"
                    + remainCount + " file:"
                    + task.getFile().getPath()
                    + " cause:" + cause.name() + " url:" + task.getUrl());
            // Only completed tasks are recorded; canceled or errored ones are just logged, which
            // later makes dloadFinish decide the outcome.
            if (cause == EndCause.COMPLETED) {
                ffConcat.dloadFinishM3U8(task.getFile().getPath());
            }
        }

        @Override
        public void queueEnd(DownloadContext context, EndCause cause, int totalRemainCount) {
            Timber.tag("DDD").i("queueEnd");
            // Runs once the queue is exhausted, so the index is written only after all per-task
            // records are in.
            if (ffConcat.dloadFinish()) {
                ffConcat.createFFConcatFile();
                taskListener(true, 0);
            } else {
                downloadContext.stop();
                taskListener(false, 3);
            }
        }
    }

    /**
     * No-op per-task listener required by DownloadContext.start; progress and per-task events are
     * deliberately ignored here.
     */
    public class M3U8DloadListener extends DownloadListener1 {
        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {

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
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

        }
    }


}
