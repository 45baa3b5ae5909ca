/*
 * Holds process-wide state in one Application: onCreate publishes the instance and then runs
 * asyncFun(), the hook subclasses override. Receivers registered here get intents through
 * sendLocalBroadcast(), which posts delivery to the main thread and walks a copy of the
 * registrations. The current video bean is static and shared by every caller, and initAd() has to
 * be handed the credentials before ads are used.
 */
package com.cj.module_base.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.cj.module_base.bean.VideoResoureBean;
import com.xyz.informercial.base.BusiAd;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's Application base: the instance for the whole process, broadcasts that stay inside the
 * app, the video being played, and the ad SDK's start. asyncFun() is where subclasses start their
 * own work.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance() called earlier returns null.
     */
    public static BaseApplication instance;
    /**
     * Starts as an empty bean and becomes null only if a caller passes null to the setter.
     */
    private static VideoResoureBean videoResoureBean = new VideoResoureBean();

    public boolean isActivityPaused;
    public float customSpeed = 1.0f;
    private String lastVideoPlayUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Linked so receivers are called in registration order, and registering the same receiver
     * again replaces its filter. Guarded by its own lock because registration may come from any
     * thread.
     */
    private final Map<BroadcastReceiver, IntentFilter> localReceivers = new LinkedHashMap<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static VideoResoureBean getVideoResoureBean() {
        return videoResoureBean;
    }

    public static void setVideoResoureBean(VideoResoureBean bean) {
        videoResoureBean = bean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before asyncFun() so subclass startup work can already reach getInstance().
        instance = this;
        asyncFun();
    }

    /** Work the subclass starts when the process starts. */
    public void asyncFun() {
    }

    public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (localReceivers) {
            localReceivers.put(receiver, filter);
        }
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        synchronized (localReceivers) {
            localReceivers.remove(receiver);
        }
    }

    /** Delivers the intent, on the main thread, to every local receiver whose filter takes its action. */
    public void sendLocalBroadcast(Intent intent) {
        mainHandler.post(() -> {
            Map<BroadcastReceiver, IntentFilter> receivers;
            synchronized (localReceivers) {
                // Copied under the lock so receivers can register or unregister while being
                // called; one removed after the copy is made still gets this intent.
                receivers = new LinkedHashMap<>(localReceivers);
            }
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
                // An intent without an action matches no filter. Receivers get the application as
                // their context.
                if (entry.getValue().hasAction(intent.getAction())) entry.getKey().onReceive(this, intent);
            }
        });
    }

    public String getLastVideoPlayUrl() {
        return lastVideoPlayUrl;
    }

    public void setLastVideoPlayUrl(String lastVideoPlayUrl) {
        this.lastVideoPlayUrl = lastVideoPlayUrl;
    }

    /** Starts the ad SDK with the credentials the launch flow received. */
    public void initAd(String adCode, String clientCode, String grantCode, String secretKey) {
        BusiAd.INSTANCE.init(this, adCode);
        // Called after init(), and the environment is always RELEASE.
        BusiAd.INSTANCE.initParams(clientCode, grantCode, secretKey, BusiAd.Env.RELEASE);
    }
}
