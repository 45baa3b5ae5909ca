/*
 * Stand-in for the live-streaming SDK (a host program that can't be had here): the settings its
 * Flutter bridge reads, a plain live-room fragment, and the room's recharge button, which opens
 * the page that the app's callback names. The app's StarLiveManager sets them.
 */
package com.elroro.star.live;

public final class StarLiveSDK {
    private static final StarLiveSDK INSTANCE = new StarLiveSDK();
    private String appId = "";
    private Env env = Env.RELEASE;
    private String version = "1.0.0";
    private String apiDomain = "";
    private boolean debug;
    private LiveSDKCallback callback;

    public static StarLiveSDK instance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Env getEnv() {
        return env;
    }

    public void setEnv(Env env) {
        this.env = env;
    }

    public String getVersion() {
        return version;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setCallback(LiveSDKCallback callback) {
        this.callback = callback;
    }

    /** The live room's recharge button: the SDK starts the page that the app's callback gives. */
    public void openRechargePage(android.content.Context context) {
        android.content.Intent intent = callback == null ? null : callback.getRechargePageIntent(context);
        if (intent != null) context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The live room's fragment; the SDK's own Flutter screen isn't here, so it shows a plain dark room. */
    public androidx.fragment.app.Fragment createLiveFragment() {
        return new RoomFragment();
    }

    public static class RoomFragment extends androidx.fragment.app.Fragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
            android.view.View room = new android.view.View(inflater.getContext());
            room.setBackgroundColor(0xFF1E1E2E);
            return room;
        }
    }

    public enum Env {
        TEST,
        RELEASE
    }
}
