/*
 * Bootstraps the application process and holds process-wide state in static fields. onCreate
 * records the start time and starts the live and video-cache managers on the calling thread.
 * Language, logcat capture, TTS and first-launch LiquidLink setup run on a background thread that
 * nothing waits for. A lifecycle listener tracks whether LaunchActivity is paused. asyncFun sets
 * up FileDownloader, then on another thread configures the web extension SDK and copies the
 * bundled "app" asset tree into files/app. Other classes share the static fields directly: a
 * lazily built P2PClass, in-memory download item lists, position vectors, sound resource data and
 * the playback speed.
 */
package com.cj.webapp_Start.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.cj.module_base.base.BaseApplication;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.webapp_Start.fragment.MyPartnerFragment;
import com.cj.webapp_Start.plugin.VideoPluginKt;
import com.cj.webapp_Start.plugin.bean.SoundResoureBean;
import com.cj.webapp_Start.plugin.unity.CustomCartoonDownloadItem;
import com.cj.webapp_Start.plugin.unity.CustomStoryDownloadItem;
import com.cj.webapp_Start.plugin.unity.CustomStorySoundDownloadItem;
import com.cj.webapp_Start.utils.LogcatHelper;
import com.cj.webapp_Start.utils.TtsUtils;
import com.cj.webapp_Start.video_ftp.bean.LocalVideoInfo;
import com.jalvivo.mh.webapp_extensions.fragments.MainFragment;
import com.jalvivo.mh.webapp_extensions.listener.DOWNLOAD_MODE;
import com.jalvivo.mh.webapp_extensions.matisse.engine.impl.GlideEngine;
import com.jalvivo.mh.webapps.utils.LanguageShowUtils;
import com.jalvivo.mh.webapps.utils.Logger;
import com.jalvivo.mh.webapps.webEngine.impl.DefaultWebEngine;
import com.liulishuo.filedownloader.FileDownloader;
import com.mh.star_live_extensions.manager.StarLiveManager;
import com.p2p.P2PClass;
import com.pm.liquidlink.LiquidLink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

public class WebApplication extends BaseApplication {


    /**
     * Built on first use by getp2p; volatile makes the assigned instance visible to other threads.
     */
    public static volatile P2PClass p;

    private static SoundResoureBean soundResoureBean;

    public static ArrayList<CustomStoryDownloadItem> storyList = new ArrayList<>();

    public static ArrayList<CustomStorySoundDownloadItem> storySoundList = new ArrayList<>();

    public static ArrayList<CustomCartoonDownloadItem> cartoonList = new ArrayList<>();

    /**
     * Vector methods are synchronized, unlike the ArrayList download lists above.
     */
    public static Vector<LocalVideoInfo> downTaskPositionList = new Vector<>();
    public static Vector<LocalVideoInfo> downTaskPositionList3 = new Vector<>();
    public static int tid = 0;

    /**
     * 1.0f is normal speed, the starting value before any change.
     */
    public static float currentPlaySpeed = 1.0f;

    public static P2PClass getp2p(){
        if (p == null) {
            p = new P2PClass();
        }
        return p;
    }

    private Utils.ActivityLifecycleCallbacks callbacks = new Utils.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            // The pause is only counted for LaunchActivity when the goChoose flag is off. Leaving
            // for a flow that sets the flag therefore keeps isActivityPaused unchanged.
            if (activity.getClass().getName().equals("com.cj.webapp_Start.activity.LaunchActivity") &&
                    !VideoPluginKt.getGoChoose()) {
                isActivityPaused = true;
                KtxKt.liveSetValue("ActivityPaused");
                // Stores the time in milliseconds only once MyPartnerFragment has been
                // initialised.
                if(MyPartnerFragment.isInit){
                    //记录返回时的时间点
                    ZSpUtils.INSTANCE.put("244toBackTime",Long.valueOf(System.currentTimeMillis()));
                }
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            // This check runs before the flag is cleared at the next if, so the resume that ends a
            // goChoose trip neither resets isActivityPaused nor posts an event.
            if (activity.getClass().getName().equals("com.cj.webapp_Start.activity.LaunchActivity") &&
                    !VideoPluginKt.getGoChoose()) {
                isActivityPaused = false;
                KtxKt.livePostValue("ActivityPaused");
            }

            if (activity.getClass().getName().equals("com.cj.webapp_Start.activity.LaunchActivity") &&
                    VideoPluginKt.getGoChoose()) {
                VideoPluginKt.setGoChoose(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity) {
            super.onActivityCreated(activity);
            if (activity.getClass().getName().equals("com.cj.webapp_Start.activity.LaunchActivity")) {
                isActivityPaused = false;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
        }


        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
        }
    };

    @Override
    public void onCreate() {
        // Captured before super.onCreate, so both the stored start time and the printed load time
        // include the base class's setup.
        long start = System.currentTimeMillis();
        super.onCreate();
        // the app's start time, which destroyAppTime reports as initTime
        ZSpUtils.INSTANCE.put("244initTime", start);
        StarLiveManager.getInstance().init(this);
        // the players' cache managers hand sources to this local proxy, which must be up first
        com.danikula.videocache.proxy.ProxyCacheDefaultManager.getInstance().init(this);

        // Fire-and-forget: code that runs right after onCreate cannot assume logcat capture or TTS
        // is ready yet.
        new Thread(() -> {

            LanguageShowUtils.getInstance().setBeforeData(false);

            //开启日志捕获
            LogcatHelper.getInstance(WebApplication.this).start();

            //tts 初始化
            TtsUtils.getInstance().init(WebApplication.this);

            //第一次进入应用时
            if (SharedPreferencesUtil.isFirstLaunch(WebApplication.this) && isMainProcess()) {
                // Runs only on first launch and only in the main process. A RuntimeException is
                // printed so it cannot kill the startup thread.
                try {
                    LiquidLink.init(WebApplication.this);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

        }).start();

        // Measures only the work on the calling thread, not the background thread started above.
        long end = System.currentTimeMillis() - start;
        System.out.println("load application time " + end);

        ActivityUtils.addActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void asyncFun() {
        super.asyncFun();
        // Runs on the calling thread, before the SDK thread starts.
        FileDownloader.setupOnApplicationOnCreate(this);
        new Thread(() -> {
            com.jalvivo.mh.webapp_extensions.WebApplication.getInstance()
                    .init(WebApplication.this)
                    .setDebug(false)
                    .setImageEngine(new GlideEngine())
                    .setWebEngine(new DefaultWebEngine())
                    .setWebViewDebug(false);

            MainFragment.setWeakUpdate(DOWNLOAD_MODE.VERSION);

            Logger.d("SDK code：3.1.2");

            // Copies the whole assets "app" tree on every call; FileOutputStream truncates, so
            // existing files are overwritten.
            copyDir("app",appsPath());
        }).start();
    }


    /**
     * Finds this pid among the running processes and compares its name with the package name. A
     * process named with a suffix, or a pid missing from the list, gives false.
     */
    public boolean isMainProcess(){
        Logger.e("sss","isMainProcess");
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }

        return false;
    }

    /**
     * 单纯的迭代 复制文件或文件夹到指定目录下
     */
    public void  copyDir(String oldPath, String newPath) {
        try {
            String[] files = getAssets().list(oldPath);
            if (files.length == 0) { //oldPath为一个文件
                copyFile(oldPath, newPath);
                return;
            } else {
                File file = new File(newPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : files) {
                    copyDir(oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If listing fails, the path is tried as a single file.
            copyFile(oldPath, newPath);
        }
    }


    /**
     * 单纯的复制assets单文件到指定目录下
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(newPath);
            InputStream inStream = getAssets().open(oldPath); //读入原文件
            FileOutputStream fs = new FileOutputStream(oldfile);
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns -1. The target's parent folder must already
            // exist, which copyDir ensures.
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            fs.close();
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();

        }

    }
    private String appsPath(){
        return getFilesDir().toString() + "/app";
    }

    public static String getStringByResId(int resId) {
        // Goes through getInstance(), so it works from static code; the resource text is passed
        // through KtxKt.language before it is returned.
        String text = getInstance().getResources().getString(resId);
        return KtxKt.language(text);
    }

    /**
     * Static holder shared across the app; it stays null until something sets it.
     */
    public static void setSoundResoureBean(SoundResoureBean soundResoureBean) {
        WebApplication.soundResoureBean = soundResoureBean;
    }

    public static SoundResoureBean getSoundResoureBean() {
        return soundResoureBean;
    }
}
