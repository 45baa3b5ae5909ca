/*
 * A process-wide singleton that joins the app to the live-streaming SDK. init must run first: it
 * sets the one bridge listener that turns SDK events into calls on the stored callbacks.
 * setLiveConfig sets the SDK's app id, environment and debug flag, keeps the app's callback and
 * starts the SDK. liveLogin and liveLogout store their callback, then ask the bridge; the answer
 * arrives later through onLoginResult or onLogoutResult.
 */
package com.mh.star_live_extensions.manager;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.elroro.star.live.LiveSDKCallback;
import com.elroro.star.live.StarLiveSDK;
import com.elroro.star.plugins.nat.NativeBridgeListener;
import com.elroro.star.plugins.nat.NativeBridgePlugin;

/**
 * The app's bridge to the live-streaming SDK: its settings, the live room fragment, and login and
 * logout through the SDK's bridge channel, whose answers reach the callers' callbacks.
 */
public class StarLiveManager {
    private static final StarLiveManager INSTANCE = new StarLiveManager();
    private Application application;
    private LiveSDKCallback sdkCallback;
    /**
     * Only the latest login and logout callbacks are kept. A second call before the first answer
     * replaces the earlier callback, and a callback is not cleared after it is used.
     */
    private LiveResultCallback loginCallback;
    private LiveResultCallback logoutCallback;
    private Fragment liveFragment;

    public static StarLiveManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        NativeBridgePlugin.Companion.getInstance().setListener(new NativeBridgeListener() {
            @Override
            public void onSdkInitialized() {
            }

            @Override
            public void onUserOffline() {
                // Bridge events that reach sdkCallback are dropped until setLiveConfig has stored
                // it.
                if (sdkCallback != null) sdkCallback.onUserOffline(application);
            }

            @Override
            public void onCustomSetClick(String id, int adType, int location, String key, String data) {
                if (sdkCallback != null) sdkCallback.onCustomAdClick(application, String.valueOf(adType), location, 0, key, data);
            }

            @Override
            public boolean onCheckLiveRoomPermission() {
                // Always answers true.
                return true;
            }

            @Override
            public void onLoginResult(boolean success, String msg) {
                if (loginCallback != null) loginCallback.onResult(application, success, msg);
            }

            @Override
            public void onLogoutResult(boolean success, String msg) {
                if (logoutCallback != null) logoutCallback.onResult(application, success, msg);
            }

            @Override
            public void onNeedLogin() {
                if (sdkCallback != null) sdkCallback.onNeedLogin(application);
            }
        });
    }

    /** The merchant id, its environment and the callbacks the SDK calls the app with. */
    public void setLiveConfig(String appId, Boolean isTest, Boolean debug, LiveSDKCallback callback) {
        StarLiveSDK.instance().setAppId(appId);
        // Boolean.TRUE.equals treats null as false, so a null isTest selects RELEASE and a null
        // debug turns debugging off.
        StarLiveSDK.instance().setEnv(Boolean.TRUE.equals(isTest) ? StarLiveSDK.Env.TEST : StarLiveSDK.Env.RELEASE);
        StarLiveSDK.instance().setDebug(Boolean.TRUE.equals(debug));
        this.sdkCallback = callback;
        // The callback is kept here for the bridge listener and also given to the SDK before
        // initSdk starts it.
        StarLiveSDK.instance().setCallback(callback);
        NativeBridgePlugin.Companion.getInstance().initSdk();
    }

    public void setLiveApiDomain(String domain) {
        StarLiveSDK.instance().setApiDomain(domain);
        // The domain is given to both the SDK and the bridge.
        NativeBridgePlugin.Companion.getInstance().setApiDomain(domain);
    }

    public void setDarkMode(Boolean enabled) {
        NativeBridgePlugin.Companion.getInstance().setDarkMode(Boolean.TRUE.equals(enabled));
    }

    /** The live room, one fragment for the process. */
    public Fragment getLiveFragment() {
        // Created on the first call; every later call returns the same fragment.
        if (liveFragment == null) liveFragment = StarLiveSDK.instance().createLiveFragment();
        return liveFragment;
    }

    public void liveLogin(String uid, String token, LiveResultCallback callback) {
        loginCallback = callback;
        // The callback is stored before login is called, so an answer that arrives at once still
        // finds it.
        NativeBridgePlugin.Companion.getInstance().login(uid, token);
    }

    public void liveLogout(LiveResultCallback callback) {
        logoutCallback = callback;
        NativeBridgePlugin.Companion.getInstance().logout();
    }

    /** The answer to a login or logout. */
    public interface LiveResultCallback {
        void onResult(Context context, boolean success, String msg);
    }
}
