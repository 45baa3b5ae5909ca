/*
 * Starts the app under Robolectric against a LocalHttpServer: the server comes first, its base url
 * is saved for every host key, the providers start, and only then is LaunchActivity built, so the
 * app reads the local hosts at startup. post and call send bridge messages to the fragment and
 * read the answer as the shadow WebView's last evaluated script. idle, await and collect drive the
 * main looper in bounded rounds, because some tasks never let it go idle. close tears down the
 * activity and then the server.
 */
package com.cj.webapp_Start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.module_video_download.LocalHttpServer;
import com.cj.webapp_Start.activity.LaunchActivity;
import com.cj.webapp_Start.fragment.MyPartnerFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

/**
 * Starts the app as Android would (WebApplication, then LaunchActivity with MyPartnerFragment),
 * with every API line pointed at a server on 127.0.0.1, and calls the page's modules through the
 * bridge entry as the page does.
 */
public class AppHarness implements AutoCloseable {
    public final LocalHttpServer server;
    public final ActivityController<LaunchActivity> controller;
    public final MyPartnerFragment fragment;

    public AppHarness() throws Exception {
        server = new LocalHttpServer();
        // utilcode keeps the first Application it sees; each test has a new one
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        for (String line : new String[]{"API_HOST", "DOMAIN_HOST", "BLOG_HOST"}) {
            SharedPreferencesUtil.saveConfigString(RuntimeEnvironment.getApplication(), line, server.url(""));
        }
        startProviders();
        controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        idle();
        // Assumes LaunchActivity places MyPartnerFragment in the content view; the cast fails
        // otherwise.
        fragment = (MyPartnerFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Android starts the app's providers before anything else; okdownload takes its context from its own. */
    public static void startProviders() {
        RuntimeEnvironment.getApplication().getContentResolver().getType(android.net.Uri.parse("content://io.saas.usyk7v.com.liulishuo.okdownload"));
    }

    /** Posts one bridge message and answers the last script the page was sent. */
    public String post(String json) {
        fragment.new Bridge().postMessage(json);
        idle();
        return lastScript();
    }

    /**
     * Runs what is due on the main thread. Bounded: the player's endless loading animations ask for
     * a frame after every frame, so the queue is never empty while they run.
     */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 tasks, so a looper that keeps posting frames still returns.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) looper.runOneTask();
    }

    /** Calls object.method with the JSON array args, callback id 1, and answers its callback even when events came after it. */
    public String call(String object, String method, String args) {
        // Overwrites the last script with an empty one, so a callback with id 1 left by an earlier
        // call cannot be taken for this one.
        fragment.getWebView().evaluateJavascript("", null);
        fragment.new Bridge().postMessage("{\"object\":\"" + object + "\",\"method\":\"" + method + "\",\"args\":" + args + ",\"callbackId\":1}");
        String answer = lastScript();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            // Keeps the first callback for id 1 it sees; later events replace the last script, so
            // it is caught before each further task.
            if (answer == null || !answer.startsWith("WebAppBridge.onCallback(\"1\"")) answer = lastScript();
            looper.runOneTask();
        }
        // Without a callback for id 1, answers whatever was sent last, which may be an event or
        // the empty script.
        return answer != null && answer.startsWith("WebAppBridge.onCallback(\"1\"") ? answer : lastScript();
    }

    /** Runs the main thread until done holds, for up to 30 s; whether it came to hold. */
    public static boolean await(Supplier<Boolean> done) throws InterruptedException {
        // 600 rounds with a 50 ms sleep each give about 30 s; the sleep lets download and server
        // threads move on between runs of the main looper.
        for (int i = 0; i < 600; i++) {
            if (done.get()) return true;
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main thread task by task for up to 30 s, keeping each new script the page is sent, until done holds of them. */
    public java.util.List<String> collect(java.util.function.Predicate<java.util.List<String>> done) throws InterruptedException {
        return collect(done, 50);
    }

    /** As collect, with the clock moved on by step ms after each round (600 rounds at most). */
    public java.util.List<String> collect(java.util.function.Predicate<java.util.List<String>> done, long step) throws InterruptedException {
        java.util.List<String> scripts = new java.util.ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // done is tested before each round, so an already true predicate answers an empty list
        // without running anything.
        for (int i = 0; i < 600 && !done.test(scripts); i++) {
            for (int n = 0; n < 500 && !looper.isIdle(); n++) {
                looper.runOneTask();
                String script = lastScript();
                // The last script stays the same across tasks that send nothing, so a script is
                // kept only when it differs from the one kept last; the same script sent twice in
                // a row is kept once.
                if (script != null && (scripts.isEmpty() || !script.equals(scripts.get(scripts.size() - 1)))) scripts.add(script);
            }
            Thread.sleep(50);
            // Moving the clock on lets delayed main-thread tasks come due in later rounds; with
            // step 1000, 600 rounds cover 600 s of app time.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(step));
        }
        return scripts;
    }

    public String lastScript() {
        return shadowOf(fragment.getWebView()).getLastEvaluatedJavascript();
    }

    @Override
    public void close() {
        controller.pause().stop().destroy();
        server.close();
    }
}
