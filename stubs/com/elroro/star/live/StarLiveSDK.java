/*
 * Stand-in for the live-streaming SDK (a host program that can't be had here): the settings its
 * Flutter bridge reads and an empty live-room fragment. The app's StarLiveManager sets them.
 */
package com.elroro.star.live;

public final class StarLiveSDK {
    private static final StarLiveSDK INSTANCE = new StarLiveSDK();
    private String appId = "";
    private Env env = Env.RELEASE;
    private String version = "1.0.0";
    private String apiDomain = "";
    private boolean debug;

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

    /** The live room's fragment; the SDK's own Flutter screen isn't here, so it is an empty one. */
    public androidx.fragment.app.Fragment createLiveFragment() {
        return new androidx.fragment.app.Fragment();
    }

    public enum Env {
        TEST,
        RELEASE
    }
}
