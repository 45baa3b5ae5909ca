/*
 * Stand-in for the live-streaming SDK (a host program that can't be had here): the settings its
 * Flutter bridge reads. The app's StarLiveManager is what sets them.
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

    public enum Env {
        TEST,
        RELEASE
    }
}
