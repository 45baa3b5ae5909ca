package com.cj.webapp_Start.plugin.unity;

import android.text.TextUtils;

import com.cj.module_base.util.GsonUtil;
import com.cj.module_video_download.download.M3U8DloaderTask;
import com.cj.module_video_download.download.M3U8ParallelDloader;
import com.cj.module_video_download.download.data.CustomDownloadData;
import com.cj.module_video_download.download.data.DloadTaskInfo;
import com.cj.module_video_download.download.data.MovieDloadInfo;
import com.cj.webapp_Start.base.BaseUnity;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.video_ftp.bean.LocalVideoInfo;
import com.google.gson.reflect.TypeToken;
import com.jalvivo.mh.webapps.unity.Unity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page's "@VideoDownloadManager": one CustomVideoDownloadItem per video download, kept as the
 * story and cartoon managers keep theirs. download([url, data]) adds a task (an ftp link is first
 * added to the P2P engine) and starts it through the item's own resume, which picks the m3u8, ftp
 * or jianpian path; list answers the items; removeAll removes each one through its remove.
 * startAll and maxDownloadingCount come from BaseUnity. The m3u8 tasks come back at each start.
 */
public class CustomVideoDownloadManager extends BaseUnity {
    public static final CustomVideoDownloadManager instance = new CustomVideoDownloadManager();
    public final List<CustomVideoDownloadItem> downloadItems = new ArrayList<>();

    public static CustomVideoDownloadManager getInstance() {
        return instance;
    }

    private CustomVideoDownloadManager() {
        registerMethod("list", list);
        registerMethod("download", download);
        registerMethod("removeAll", removeAll);
        registerMethod("startAll", startAll);
        registerMethod("maxDownloadingCount", maxDownloadingCount);
    }

    private final Unity.Method list = (callback, args) -> callback.run(new ArrayList<>(downloadItems));

    /** [url, data]: an empty url adds nothing and answers {}; a url already added answers its item. */
    private final Unity.Method download = (callback, args) -> {
        List<?> params = (List<?>) args[0];
        String url = params.isEmpty() || params.get(0) == null ? "" : params.get(0).toString();
        if (TextUtils.isEmpty(url)) {
            callback.run(new HashMap<>());
            return;
        }
        for (CustomVideoDownloadItem item : downloadItems) {
            if (url.equals(item.getUrl())) {
                callback.run(item);
                return;
            }
        }
        CustomDownloadData data = new CustomDownloadData();
        data.setDownloadData(params.size() > 1 && params.get(1) instanceof Map ? GsonUtil.mapToJson((Map<?, ?>) params.get(1)) : "{}");
        CustomVideoDownloadItem item = newItem(url, data);
        if (url.startsWith("ftp")) {
            LocalVideoInfo info = new LocalVideoInfo();
            info.setUrl(url);
            info.setTid(String.valueOf(WebApplication.getp2p().P2Pdoxadd(url.getBytes(Charset.forName("GBK")))));
            info.setRunning("created");
            info.setSpeed_info("created");
            info.setDownloadData(data.getDownloadData());
            item.setLocalVideoInfo(info);
        }
        item.findMethod("resume").call(result -> {
        });
        callback.run(item);
    };

    private CustomVideoDownloadItem newItem(String url, CustomDownloadData data) {
        CustomVideoDownloadItem item = new CustomVideoDownloadItem();
        item.setWebViewFragment(getWebViewFragment());
        item.setExecutor(getExecutor());
        item.setUrl(url);
        item.setContent(data);
        item.setDownRemove(downloadItems::remove);
        downloadItems.add(item);
        return item;
    }

    /**
     * At each start the m3u8 tasks come back as items, as the story and cartoon managers restore
     * theirs: the engine scans its folder for the tasks it saved (once a process) and answers them.
     */
    @Override
    public void onInitialize(Object initParams) {
        super.onInitialize(initParams);
        M3U8ParallelDloader.with().parallelQueueHelper().scanLocalMovieTask(new TypeToken<DloadTaskInfo<CustomDownloadData>>() {
        }.getType());
        for (M3U8DloaderTask task : M3U8ParallelDloader.with().queryAllTask()) {
            MovieDloadInfo<?> info = task.getmDloadTaskInfo().getMovieDloadInfo();
            CustomDownloadData data = info != null && info.getMovieInfo() instanceof CustomDownloadData ? (CustomDownloadData) info.getMovieInfo() : new CustomDownloadData();
            newItem(task.getmDloadTaskInfo().getMovieUrl(), data).initWithInfo(task);
        }
    }

    @Override
    public void unload() {
        super.unload();
        downloadItems.clear();
    }

    private final Unity.Method removeAll = (callback, args) -> {
        for (CustomVideoDownloadItem item : new ArrayList<>(downloadItems)) {
            item.findMethod("remove").call(result -> {
            });
        }
        downloadItems.clear();
        callback.run("success");
    };

    @Override
    public void startAllTask() {
        for (CustomVideoDownloadItem item : new ArrayList<>(downloadItems)) {
            item.findMethod("resume").call(result -> {
            });
        }
    }
}
