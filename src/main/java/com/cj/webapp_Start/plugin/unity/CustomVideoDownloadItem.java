/*
 * Exposes one video download to a web page as named methods, and routes each call to one of three
 * backends. A jianpian task is used when the url contains "jianpian" or the download data's
 * videoSourceFrom is "jp". The p2p engine is used when the url starts with "ftp". Any other url
 * goes to an M3U8 task. State, progress and speed reach the page through
 * event("state"/"progress"/"speed") from the M3U8 listener, the jianpian listener, or a Timer that
 * polls the p2p engine every 1500 ms. The Timer claims a slot shared with the M3U8 downloader's
 * parallel limit. setUrl and setContent must come before the control methods, because each of them
 * parses content and tests url.
 */
package com.cj.webapp_Start.plugin.unity;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.module_video_download.download.M3U8DloaderTask;
import com.cj.module_video_download.download.M3U8ParallelDloader;
import com.cj.module_video_download.download.api.M3U8DloadListener;
import com.cj.module_video_download.download.data.CustomDownloadData;
import com.cj.module_video_download.download.data.DloadTaskInfo;
import com.cj.mudule_file_download.FileDownloadListener;
import com.cj.mudule_file_download.JianPianDownloadTask;
import com.cj.mudule_file_download.db.jianpian.JianPianInfo;
import com.cj.mudule_file_download.db.jianpian.JianPianStorageFactory;
import com.cj.webapp_Start.base.BaseUnity;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.listener.CustomDownRemove;
import com.cj.webapp_Start.plugin.Base64Utils;
import com.cj.webapp_Start.utils.ImageBase64Converter;
import com.cj.webapp_Start.utils.ListkxtKt;
import com.cj.webapp_Start.video_ftp.bean.LocalVideoInfo;
import com.cj.webapp_Start.video_ftp.utils.XGUtil;
import com.jalvivo.mh.webapps.unity.Unity;
import com.jalvivo.mh.webapps.utils.Logger;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/*
 * 自定义下载数据的下载项：统一控制 m3u8、ftp 与简片下载
 */
public class CustomVideoDownloadItem extends BaseUnity {

    /**
     * Null until start() builds a task or initWithInfo() hands one in; a non-null task makes
     * start() only restart it.
     */
    private M3U8DloaderTask m3U8DloaderTask;
    private String url;
    /**
     * Its JSON download data is parsed again on every control call to read videoSourceFrom, and
     * getContent/getImgADdr return parts of it.
     */
    private CustomDownloadData content;
    /**
     * Told after remove() for every backend, so the owner can drop this item.
     */
    private CustomDownRemove downRemove;

    /**
     * Created together with the M3U8 listener hookup and used only by listener.speed to turn byte
     * increments into bytes per second.
     */
    private SpeedCalculator speedCalculator;
    /**
     * Needed by the whole ftp path: stopTimer and sendDownLoadEvent dereference it without a null
     * check.
     */
    private LocalVideoInfo localVideoInfo; //ftp下载
    private JianPianDownloadTask downloadTask; //简片下载
    /**
     * progress is kept in hundredths of a percent (2500 means 25%). states is 0 on start, 1 while
     * downloading, 2 paused, 3 finished and 4 failed, and jpVideoState maps it for the page.
     */
    private JianPianInfo jianPianInfo;

    /**
     * Field initializers run before this body, so each Unity.Method field is already non-null when
     * registered under its page-facing name.
     */
    public CustomVideoDownloadItem() throws NoClassDefFoundError {
        registerMethod("pause", pause);
        registerMethod("remove", remove);
        registerMethod("setUrl", setUrl);
        registerMethod("getProgress", getProgress);
        registerMethod("getState", getState);
        registerMethod("resume", resume);
        registerMethod("getContent", getContent);
        registerMethod("getUrl", getUrl);
        registerMethod("getImgADdr", getImgADdr);
    }

    /**
     * Pauses whichever backend the url and download data select, and always answers "success",
     * even when parsing or pausing throws.
     */
    private Unity.Method pause = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                // A null content or url throws here; the catch below swallows it and the page
                // still gets "success".
                Map dataMap = GsonUtil.jsonToMap(getCustomDownloadData().getDownloadData());
                // 区分 jianpian 与 ftp下载的控制
                if ((url.contains("jianpian") || (dataMap.containsKey("videoSourceFrom") && dataMap.get("videoSourceFrom").equals("jp")))
                        && downloadTask != null) {
                    // The jianpian branch is taken only when downloadTask exists; otherwise the
                    // checks fall through to ftp and then M3U8.
                    downloadTask.pause();

                    jianPianInfo.states = 2;
                    event("state", null, ListkxtKt.jpVideoState(jianPianInfo.states));
                    // Persisted under the url, so the paused state (2) survives outside this
                    // object.
                    JianPianStorageFactory.getJianPianStorage(getWebViewFragment().getContext()).put(url, jianPianInfo);
                } else if (url.startsWith("ftp") && localVideoInfo != null) {
                    try {
                        // The p2p engine takes the url as GBK bytes; the same encoding is used for
                        // every p2p call in this class.
                        WebApplication.getp2p().P2Pdoxpause(url.getBytes("GBK"));
                        localVideoInfo.setRunning("stopped");
                        // Setting this flag stops sendDownLoadEvent from pushing progress.
                        // resume() clears it again.
                        localVideoInfo.setPauseDownload(true);
                        int ftpState = ListkxtKt.ftpState("stopped");
                        event("state", null, ListkxtKt.checkVideoState(ftpState));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Releases this item's slot in downingMap and cancels the polling timer
                    // through fRunning.
                    ftpIsDowning = false;
                    fRunning();
                } else if (m3U8DloaderTask != null) {
                    // The M3U8 listener reports the resulting state, so no event is sent here.
                    m3U8DloaderTask.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            methodCallback.run("success");
        }
    };

    /**
     * Stops and deletes the download on its backend, then detaches this item through downRemove.
     */
    private Unity.Method remove = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                Map dataMap = GsonUtil.jsonToMap(getCustomDownloadData().getDownloadData());
                if ((url.contains("jianpian") || (dataMap.containsKey("videoSourceFrom") && dataMap.get("videoSourceFrom").equals("jp")))
                        && downloadTask != null) {
                    downloadTask.remove();
                } else if (url.startsWith("ftp")) {
                    try {
                        // Pauses before deleting. This branch has no localVideoInfo check, unlike
                        // pause and resume.
                        WebApplication.getp2p().P2Pdoxpause(url.getBytes("GBK"));
                        WebApplication.getp2p().P2Pdoxdel(url.getBytes("GBK"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ftpIsDowning = false;
                    fRunning();
                } else if (m3U8DloaderTask != null) {
                    // The delete runs 100 ms later on the fragment's handler and reads the task
                    // field at that moment; "success" has already been returned.
                    getWebViewFragment().getHandler().postDelayed(() -> {
                        M3U8ParallelDloader.with().deleteTaskById(m3U8DloaderTask.getId());
                    }, 100);
                }
                if (downRemove != null) {
                    // Runs for every backend, as long as nothing above threw.
                    downRemove.downItemRemove(CustomVideoDownloadItem.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            methodCallback.run("success");
        }
    };

    private Unity.Method setUrl = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                // Expects objects[0] to be a list whose first element is the url string; any other
                // shape is silently ignored and "success" is still returned.
                String url = (String) ((ArrayList) (objects[0])).get(0);
                Logger.e("SetUrl", "url:" + url);
                setUrl(url);
            } catch (Exception e) {

            }
            methodCallback.run("success");
        }
    };

    /**
     * Answers with progress as a fraction, an empty string when no backend task exists, or the
     * string "0" on an exception.
     */
    private Unity.Method getProgress = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                Map dataMap = GsonUtil.jsonToMap(getCustomDownloadData().getDownloadData());
                if ((url.contains("jianpian") || (dataMap.containsKey("videoSourceFrom") && dataMap.get("videoSourceFrom").equals("jp")))
                        && jianPianInfo != null) {
                    // Converts hundredths of a percent to a fraction: a stored 5600 gives 0.56.
                    float f = jianPianInfo.progress / 10000.0f;
                    Logger.i("DDDDDD", "getProgress  " + f);
                    methodCallback.run(f);
                } else if (url.startsWith("ftp") && localVideoInfo != null) {
                    // Returned as stored. sendDownLoadEvent stores a fraction while downloading
                    // but 100 once the p2p check reports the file done.
                    float f = localVideoInfo.getProgress();
                    Logger.i("DDDDDD", "getProgress  " + f);
                    methodCallback.run(f);
                } else {
                    if (m3U8DloaderTask != null) {
                        // The downloader reports a percent: 56 becomes 0.56.
                        float f = m3U8DloaderTask.getmDloadTaskInfo().getDownPercent() / 100.0f;
                        Logger.i("DDDDDD", "getProgress  " + f);
                        methodCallback.run(f);
                    } else {
                        methodCallback.run("");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                methodCallback.run("0");
            }

        }
    };

    /**
     * Answers with the page's state code for the chosen backend, or "" when there is no task. When
     * an exception is thrown, no answer is sent.
     */
    private Unity.Method getState = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                Map dataMap = GsonUtil.jsonToMap(getCustomDownloadData().getDownloadData());
                if ((url.contains("jianpian") || (dataMap.containsKey("videoSourceFrom") && dataMap.get("videoSourceFrom").equals("jp")))
                        && jianPianInfo != null) {
                    int states = jianPianInfo.states;
                    Log.d("DDDDDD", "getState = " + ListkxtKt.jpVideoState(states));
                    methodCallback.run(ListkxtKt.jpVideoState(states));
                } else if (url.startsWith("ftp") && localVideoInfo != null) {
                    // ftp states are text ("stopped", "started", "finished", "created"); ftpState
                    // turns them into the same numeric codes the M3U8 path uses.
                    int ftpState = ListkxtKt.ftpState(localVideoInfo.getRunning());
                    Log.d("DDDDDD", "getState = " + ListkxtKt.checkVideoState(ftpState));
                    methodCallback.run(ListkxtKt.checkVideoState(ftpState));
                } else {
                    if (m3U8DloaderTask != null) {
                        int downState = m3U8DloaderTask.getmDloadTaskInfo().getDownState();
                        Log.d("DDDDDD", "getState = " + ListkxtKt.checkVideoState(downState));
                        methodCallback.run(ListkxtKt.checkVideoState(downState));
                    } else {
                        methodCallback.run("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Restarts the chosen backend and always answers "success".
     */
    private Unity.Method resume = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback methodCallback, Object... objects) {
            try {
                Map dataMap = GsonUtil.jsonToMap(getCustomDownloadData().getDownloadData());
                if ((url.contains("jianpian") || (dataMap.containsKey("videoSourceFrom") && dataMap.get("videoSourceFrom").equals("jp")))
                        && downloadTask != null) {
                    downloadTask.start();
                } else if (url.startsWith("ftp") && localVideoInfo != null) {
                    try {
                        // Restarts the transfer in the p2p engine, then starts the polling timer.
                        // The first tick may still pause it again if no parallel slot is free.
                        WebApplication.getp2p().P2Pdoxdownload(url.getBytes("GBK"));
                        localVideoInfo.setPauseDownload(false);
                        startFtp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Restarts an existing M3U8 task, or builds and queues a new one.
                    start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            methodCallback.run("success");
        }
    };

    private Unity.Method getContent = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback callback, Object... os) {
            try {
                // Reads os[0] only for logging; a call without arguments throws and is answered
                // with "".
                Logger.i("DDDDDD", "getContent  " + os[0].toString());
                // Returns the whole download data as a map.
                Map map = GsonUtil.jsonToMap(content.getDownloadData());
                callback.run(map);
            } catch (Exception e) {
                callback.run("");
            }
        }
    };

    private Unity.Method getUrl = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback callback, Object... os) {
            try {
                // As in getContent, a call without arguments is answered with "" instead of the
                // url.
                Logger.i("DDDDDD", "getUrl  " + os[0].toString());
                callback.run(url);
            } catch (Exception e) {
                callback.run("");
            }
        }
    };

    /**
     * 返回本地封面图的Base64内容，本地图片不存在时返回封面地址
     */
    private Unity.Method getImgADdr = new Unity.Method() {
        @Override
        public void call(Unity.MethodCallback callback, Object... os) {
            try {
                Logger.i("DDDDDD", "getImgADdr  " + os[0].toString());
                Map map = GsonUtil.jsonToMap(content.getDownloadData());
                // Answers "" when imgADdr is missing or empty. A missing coverImg map throws here
                // and is also answered with "".
                if (map.get("imgADdr")!=null){
                    String imgADddr = (String) map.get("imgADdr");
                    if (!TextUtils.isEmpty(imgADddr)) {
                        String horizontalSmall = (String)((Map) map.get("coverImg")).get("horizontalSmall");
                        String verticalSmall = (String)((Map) map.get("coverImg")).get("verticalSmall");
                        // horizontalSmall is preferred; verticalSmall is used only when it is null
                        // or empty. This key is the fallback answer when the local file can't be
                        // used.
                        String replaceKey = TextUtils.isEmpty(horizontalSmall)? verticalSmall: horizontalSmall;
                        callback.run(putImgAddr(imgADddr, replaceKey));
                    } else {
                        callback.run("");
                    }
                }else{
                    callback.run("");
                }
            } catch (Exception e) {
                callback.run("");
            }

        }
    };

    /**
     * 将本地图片转为Base64字符串
     *
     * @param imgADddr 本地图片路径
     * @param key      封面地址
     * @return 图片的Base64内容，无法读取时返回封面地址
     */
    private String putImgAddr(String imgADddr, String key) {
        File file = new File(imgADddr);
        // A missing local file yields the cover address itself.
        if (!file.exists()) {
            return key;
        }
        //获取图片类型
        if (key.contains("-ssl")) {
            //本地的https图片不能够用二进制读取方式
            byte[] bytes = KtxKt.decodeIMGFileToString(file.getAbsolutePath());
            // Used when the cover address contains "-ssl"; a null key throws at that test and the
            // caller answers "".
            return Base64Utils.encode(bytes);
        } else {
            // This converter returns null when it can't read the image, which leads to the
            // fallback below.
            String base64Image = ImageBase64Converter.encodeImageToBase64(file.getAbsolutePath());
            if (base64Image != null) {
                return base64Image;
            }
        }
        // Reached only when the converter returned null.
        return key;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setLocalVideoInfo(LocalVideoInfo localVideoInfo) {
        this.localVideoInfo = localVideoInfo;
    }

    public void setContent(CustomDownloadData content) {
        this.content = content;
    }

    public void setDownRemove(CustomDownRemove downRemove) {
        this.downRemove = downRemove;
    }

    public String getUrl() {
        return url;
    }

    public LocalVideoInfo getLocalVideoInfo() {
        return localVideoInfo;
    }

    public M3U8DloaderTask getM3U8DloaderTask() {
        return m3U8DloaderTask;
    }

    public CustomDownloadData getCustomDownloadData() {
        return content;
    }

    public JianPianDownloadTask getDownloadTask() {
        return downloadTask;
    }

    /**
     * Drives the M3U8 path: it does nothing when url is empty, restarts the task if one exists,
     * and otherwise builds a task and queues it. Only NoClassDefFoundError is caught here, so
     * other exceptions reach the caller.
     */
    public void start() {
        try {
            if (TextUtils.isEmpty(url)) {
                Logger.i("下载地址不存在");
                return;
            }
            if (m3U8DloaderTask != null) {
                m3U8DloaderTask.restart();
                return;
            }

            // The task carries content and this item's listener, so queue events reach the page.
            m3U8DloaderTask = M3U8DloaderTask.toBuilder(url)
                    .setMovieInfo(content).setM3U8DloadListener(listener).builder();

            speedCalculator = new SpeedCalculator();
            // The return value is checked only for 5; every other value keeps the newly built
            // task.
            int addTaskState = M3U8ParallelDloader.with().addTask(m3U8DloaderTask);
            if (addTaskState == 5) {
                //任务重复时使用已存在的任务
                String id = m3U8DloaderTask.getId();
                // The queue already holds a task with this id. That task replaces the new one, and
                // the listener is attached to it so its events reach this item.
                m3U8DloaderTask = M3U8ParallelDloader.with().parallelQueueHelper().queryTaskById(id);
                m3U8DloaderTask.setM3U8DloadListener(listener);
                Logger.i("任务重复");
            }
            Logger.i("Download", "addTaskState:" + addTaskState + " dloadTaskInfo:" + m3U8DloaderTask.getmDloadTaskInfo().toString());
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    /**
     * Adopts a task restored by the owner. The listener and speed calculator are attached only
     * when its movie url is not ftp, because ftp progress comes from the polling timer instead.
     */
    public void initWithInfo(M3U8DloaderTask m3U8DloaderTask) throws NoClassDefFoundError {
        this.m3U8DloaderTask = m3U8DloaderTask;

        if (m3U8DloaderTask != null && !m3U8DloaderTask.getmDloadTaskInfo().getMovieUrl().startsWith("ftp")) {
            this.m3U8DloaderTask.setM3U8DloadListener(listener);
            speedCalculator = new SpeedCalculator();
        }
    }


    /**
     * Both values are needed for the jianpian path. The control methods check downloadTask, while
     * getProgress and getState check jianPianInfo.
     */
    public void initJianPianInfo(JianPianInfo jianPianInfo, JianPianDownloadTask downloadTask) throws NoClassDefFoundError {
        this.jianPianInfo = jianPianInfo;
        this.downloadTask = downloadTask;
    }


    /**
     * Forwards M3U8 queue callbacks to the page as state codes, a speed string and a progress
     * fraction.
     */
    M3U8DloadListener listener = new M3U8DloadListener() {
        @Override
        public void taskState(DloadTaskInfo dloadTaskInfo, int taskState) {
            Log.e("DDDDD", "m state ====== " + taskState + "  c state ====== " + ListkxtKt.checkVideoState(taskState));
            event("state", null, ListkxtKt.checkVideoState(taskState));
        }

        @Override
        public void speed(DloadTaskInfo dloadTaskInfo, String speed, long increaseBytes) {
            // The downloader's own speed text is only logged; the value sent is bytes per second
            // measured since the last flush.
            speedCalculator.downloading(increaseBytes);
            long speedTmp = speedCalculator.getBytesPerSecondAndFlush();
            Log.e("DDDDD", "m speed ====== " + speed + " increaseBytes ===== " + increaseBytes + "   speedCalculator ==== " + speedTmp);
            event("speed", null, Long.toString(speedTmp));
        }

        @Override
        public void progress(DloadTaskInfo dloadTaskInfo, int progress) {
            Log.e("DDDDD", "m progress ====== " + progress);

            // A percent of 42 is sent as 0.42.
            event("progress", null, progress / 100.0f);
        }
    };

    /**
     * The ftp polling timer; null means no polling is running, so startFtp never creates a second
     * timer.
     */
    private Timer timer;

    /**
     * True after this item has taken a p2p slot. While it is true, the capacity gate in
     * sendDownLoadEvent lets this item keep running even when the count says the limit is full.
     */
    private boolean ftpIsDowning = false;

    private void startFtp() {
        if (timer == null) {
            timer = new Timer();
            // First tick after 10 ms, then every 1500 ms on the Timer's own thread, so the events
            // are sent from that thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.e(WebApplication.downTaskPositionList.size() + " ========= 正在下载的数量" + Thread.currentThread().getName());
                    sendDownLoadEvent();
                }
            }, 10L, 1500L);
        }
    }


    /**
     * Marks the ftp item stopped and cancels polling. The "暂停下载" speed info tells
     * sendDownLoadEvent to resend the download command when polling resumes.
     */
    public void stopTimer() {
        localVideoInfo.setRunning("stopped");
        localVideoInfo.setSpeed_info("暂停下载");
        ftpIsDowning = false;
        if (timer != null) {
            Logger.e("结束ftp下载服务");
            timer.cancel();
            timer = null;
        }

    }

    /**
     * One polling tick. It checks for a free parallel slot, then reads sizes and the completion
     * check from the p2p engine and sends state and progress. synchronized keeps ticks and other
     * synchronized calls on this item from overlapping.
     */
    private synchronized void sendDownLoadEvent() {
        // The free slots are the M3U8 downloader's maximum, minus its running tasks, minus the ftp
        // entries marked 1. For example, 3 − 1 − 2 = 0, so a new ftp item waits.
        int runningAsyncSize = M3U8ParallelDloader.with().getMaxParallelRunningCount();
        int asyncSize = M3U8ParallelDloader.with().runningAsyncSize();
        try {
            int downingTaskSize = 0;
            for (String s : WebApplication.getp2p().downingMap.keySet()) {
                if (WebApplication.getp2p().downingMap.get(s) == 1) {
                    downingTaskSize += 1;
                }
            }
            // A tid that is not numeric throws; the catch below then reports stopped, and the next
            // tick tries again.
            int tid = Integer.parseInt(localVideoInfo.getTid());
            if (runningAsyncSize - asyncSize - downingTaskSize <= 0 && !ftpIsDowning) { //暂不下载
                // Polling keeps running, so a later tick takes the slot once one frees up.
                WebApplication.getp2p().P2Pdoxpause(localVideoInfo.getUrl().getBytes("GBK"));
                localVideoInfo.setRunning("stopped");
                localVideoInfo.setSpeed_info("暂停下载");
                ftpIsDowning = false;
                Logger.e("暂停下载: " + localVideoInfo.getUrl());
                int running = ListkxtKt.ftpState(localVideoInfo.getRunning());
                event("state", null, ListkxtKt.checkVideoState(running));
                return;
            }

            // "暂停下载" marks a transfer stopped by this class; the download command is resent once,
            // and the marker is changed to "started".
            if (localVideoInfo.getSpeed_info().equals("暂停下载")) {
                WebApplication.getp2p().P2Pdoxdownload(localVideoInfo.getUrl().getBytes("GBK"));
                localVideoInfo.setSpeed_info("started");
            }
            long downsize = WebApplication.getp2p().P2Pgetdownsize(tid);
            long filesize = WebApplication.getp2p().P2Pgetfilesize(tid);
            Timber.tag("下载速度-->DownLoadSevice").e("tid==" + tid + "当前下载大小==" + downsize + "/总大小" + filesize + "===速度===" + WebApplication.getp2p().P2Pgetspeed(tid) + "==\n地址=" + localVideoInfo.getUrl());
            int check = 0;
            try {
                check = WebApplication.getp2p().P2Pdoxcheck(localVideoInfo.getUrl().getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Takes the slot: tid → 1 in the shared map is what other items count against the
            // limit.
            ftpIsDowning = true;
            WebApplication.getp2p().downingMap.put(localVideoInfo.getTid(), 1);
            // All zeros means the engine is still fetching file information, so the state is
            // "created".
            if (filesize == 0 && downsize == 0 && check == 0) {
                Logger.e("准备下载: " + localVideoInfo.getUrl());
                localVideoInfo.setSpeed_info("正在获取文件信息");
                localVideoInfo.setRunning("created");
                localVideoInfo.setSpeed_info("created");
                int running = ListkxtKt.ftpState(localVideoInfo.getRunning());
                event("state", null, ListkxtKt.checkVideoState(running));
            } else if (check == 1) {  //下载已完毕
                try {
                    // Takes the item out of the active list and saves that list.
                    getLocalVideoInfo().setDone(true);
                    getLocalVideoInfo().setProgress(100);
                    getLocalVideoInfo().setRunning("finished");
                    WebApplication.downTaskPositionList.remove(localVideoInfo);
                    XGUtil.saveServiceDownList(WebApplication.downTaskPositionList);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the slot is always released and polling is always cancelled,
                    // even if saving failed.
                    fRunning();
                    localVideoInfo.setRunning("finished");
                    localVideoInfo.setSpeed_info("下载完成");
                }
                Logger.e("下载完成: " + localVideoInfo.getUrl());
                event("progress", null, 1.0f);
                int running = ListkxtKt.ftpState("finished");
                event("state", null, ListkxtKt.checkVideoState(running));
                // A finished record with tid "-1" goes at the front of the cache list, unless the
                // list already contains an equal record.
                LocalVideoInfo info = new LocalVideoInfo();
                info.setSpeed_info("下载完成");
                info.setRunning("finished");
                info.setTid("-1");
                info.setDone(true);
                info.setUrl(localVideoInfo.getUrl());
                info.setDownloadData(localVideoInfo.getDownloadData());
                ArrayList<LocalVideoInfo> cashList = XGUtil.loadCacheList();
                if (!cashList.contains(info)) {
                    cashList.add(0, info); //下载完成的任务,插入到首位。
                    XGUtil.saveCacheList(cashList);
                }
            } else {
                //下载中
                if (!localVideoInfo.isPauseDownload()) {
                    // Sends state "started" only on a change, not on every tick.
                    if (!localVideoInfo.getRunning().equals("started")) {
                        localVideoInfo.setRunning("started");
                        int running = ListkxtKt.ftpState(localVideoInfo.getRunning());
                        event("state", null, ListkxtKt.checkVideoState(running));
                    }
                    // Rounds down to thousandths: 1234 of 5000 bytes gives 1234000/5000 = 246, so
                    // 0.246. A filesize of 0 divides by 1 instead.
                    float p = (int) (downsize * 1000 / (filesize == 0 ? 1 : filesize)) / 1000f;
                    p = Math.min(p, 1.0f);
                    Timber.tag("下载进度-->DownLoadSevice").e("progress== " + p + "% ==地址=" + localVideoInfo.getUrl());
                    localVideoInfo.setProgress(p);
                    event("progress", null, p);
                }
            }
        } catch (Exception e) {
            // Only a stopped state is sent. localVideoInfo, the slot and the timer are left as
            // they are, so the next tick tries again.
            event("state", null, ListkxtKt.checkVideoState(ListkxtKt.ftpState("stopped")));
            Log.e("--1e", e.toString());
        }


    }

    /**
     * Frees this item's slot in the shared downingMap, then stops polling. A failed removal is
     * logged and does not block stopTimer.
     */
    private void fRunning() {
        try {
            WebApplication.getp2p().downingMap.remove(localVideoInfo.getTid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopTimer();
    }

    /**
     * Sends jianpian task events to the page and persists them under the url. retry counts
     * automatic restarts after errors, and 0 means none is pending.
     */
    FileDownloadListener jianPianListener = new FileDownloadListener() {

        int retry = 0;

        @Override
        public void taskStart(DownloadTask task) {
            super.taskStart(task);
            // A restart already set state 0 in its delayed block, so the start event is sent only
            // for a first start.
            if (retry == 0) {
                jianPianInfo.states = 0;
                event("state", null, ListkxtKt.jpVideoState(jianPianInfo.states));
                JianPianStorageFactory.getJianPianStorage(getWebViewFragment().getContext()).put(url, jianPianInfo);
            }
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
            if (task == null) {
                return;
            }
            String speed = taskSpeed.speed();
            // A whole percent: 30 MB of 120 MB gives 25.
            int progress = (int) ((task.getInfo().getTotalOffset() / (float) task.getInfo().getTotalLength()) * 100);
            String size = Util.humanReadableBytes(task.getInfo().getTotalLength(), true).toString() + "(" + progress + "%)";
            Log.d("BaseUnity", "speed: " + speed + " progress: " + progress + " size: " + size);
            // Once data flows again, a later error gets a fresh set of three retries.
            retry = 0;
            event("progress", null, progress / 100.0f);
            // Stored as 2500 for 25%, which getProgress turns back into 0.25.
            jianPianInfo.progress = progress * 100;
            jianPianInfo.states = 1;
            event("state", null, ListkxtKt.jpVideoState(jianPianInfo.states));
            JianPianStorageFactory.getJianPianStorage(getWebViewFragment().getContext()).put(url, jianPianInfo);
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int connectionCount, Map<String, List<String>> responseHeaderFields) {
            super.connectEnd(task, blockIndex, connectionCount, responseHeaderFields);
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
            Log.d("BaseUnity", "taskEnd: -----");
            if (task == null) {
                return;
            }
            if (task.getInfo() != null) {
                // The same whole-percent calculation as in progress().
                int progress = (int) ((task.getInfo().getTotalOffset() / (float) task.getInfo().getTotalLength()) * 100);
                Util.humanReadableBytes(task.getInfo().getTotalLength(), true).toString();
                event("progress", null, progress / 100.0f);
                jianPianInfo.progress = progress * 100;
                LogUtils.d("taskEnd-:", cause, realCause, progress, "taskId:" + task.getId());
                // Reaching 100% counts as finished even when the end cause is not COMPLETED.
                if (progress == 100 || cause == EndCause.COMPLETED) {//下载完成
                    jianPianInfo.states = 3;

                } else if (cause == EndCause.ERROR) {//下载失败
                    // Retries up to 3 times, after 3000, 5000 and 7000 ms (retry × 2000 + 1000).
                    // Each retry cancels the task if it is still running, sets state 0 and
                    // enqueues it again with its own listener.
                    jianPianInfo.states = 4;
                    //断点续传
                    retry++;
                    if (retry <= 3) {
                        LogUtils.d("taskError:", "衰减下载失败的资源" + retry + "次", retry * 2000L + 1000, "taskId:" + task.getId());
                        if (OkDownload.with().downloadDispatcher().isRunning(task)) {
                            task.cancel();
                        }
                        getWebViewFragment().getHandler().postDelayed(() -> {
                            jianPianInfo.states = 0;
                            event("state", null, ListkxtKt.jpVideoState(jianPianInfo.states));
                            JianPianStorageFactory.getJianPianStorage(getWebViewFragment().getContext()).put(url, jianPianInfo);
                            task.enqueue(task.getListener());
                        }, retry * 2000L + 1000);
                    }

                } else if (realCause != null) {
                    // Any other end that has an exception is recorded as paused (2).
                    jianPianInfo.states = 2;
                }
                // The final state is sent and saved only when no retry is pending. That is a
                // non-error end (retry 0), or a fourth error (retry 4), which sends state 4 and
                // resets the counter.
                if (retry == 0 || retry > 3) {
                    retry = 0;
                    LogUtils.d("taskEnd:", task.getFile().getPath(), task.getFilename(), task.getParentFile().getPath());
                    event("state", null, ListkxtKt.jpVideoState(jianPianInfo.states));
                    JianPianStorageFactory.getJianPianStorage(getWebViewFragment().getContext()).put(url, jianPianInfo);
                }
            }
        }

    };
}
