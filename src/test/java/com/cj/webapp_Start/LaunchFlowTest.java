/*
 * Robolectric tests that start LaunchActivity, or its LaunchViewModel directly, against a
 * LocalHttpServer standing in for the backend. Each test serves JSON answers on the launch paths
 * and points stored hosts such as API_HOST, DOMAIN_HOST and BLOG_HOST at the server or at a dead
 * address. It then waits through AppHarness.await for a saved preference, a dialog, a file or a
 * callback count, and checks what the flow stored or showed. The start method runs before each
 * test and resets shared state the flow reads.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.module_video_download.LocalHttpServer;
import com.cj.webapp_Start.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The launch flow against a backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * The Robolectric application of the current test, used to read and write the stored
     * preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void start() {
        // utilcode keeps the first Application it sees; each test has a new one
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // ZSpUtils keeps the store of the JVM's first test: forget the lines an earlier test saved
        ZSpUtils.INSTANCE.put("hosts", "");
        // Providers are started before any test builds an activity, because the launch flow may
        // use them as soon as it starts.
        AppHarness.startProviders();
    }

    /**
     * Wraps data in the backend's success envelope. For example, answer(server, "/p", "\"ok\"")
     * serves {"code":"0000","msg":"","data":"ok"}.
     */
    private static void answer(LocalHttpServer server, String path, String data) {
        server.put(path, ("{\"code\":\"0000\",\"msg\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Default answers for every launch path. Applet info and version come back as JSON strings
     * that hold JSON, and apiDomainJson nests one level deeper to carry api_url. Tests override
     * single paths after calling this.
     */
    private static void backend(LocalHttpServer server) {
        answer(server, "/api/open/applet/app/loading", "\"ok\"");
        answer(server, "/api/open/user_c/inviteRelation/findDetail", "{\"channelCode\":\"ch1\",\"appId\":\"244\",\"invitationCode\":\"INV1\"}");
        answer(server, "/api/app/applet/language/queryAllConfig", "[{\"languageCode\":\"zh\",\"isEnable\":1}]");
        answer(server, "/api/app/applet/language/selectConfig", "{\"hello\":\"Hello\"}");
        // The api_url given here uses the same port-1 address that other tests store as a line
        // that does not answer.
        answer(server, "/api/app/applet/queryAppletInfo", "\"{\\\"adStatus\\\":false,\\\"startPageUrl\\\":\\\"\\\",\\\"apiDomainJson\\\":\\\"{\\\\\\\"api_url\\\\\\\":\\\\\\\"http://127.0.0.1:1/biz\\\\\\\"}\\\"}\"");
        answer(server, "/api/app/applet/queryAppletVersion", "\"{\\\"androidVersionCode\\\":0,\\\"currentPackageVersion\\\":\\\"0.0.7\\\"}\"");
    }

    @Test
    public void picksTheAnsweringLineRecordsTheInviteLoadsTheLanguagePackAndSavesTheAppInfo() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            backend(server);
            // Only API_HOST is set, so the first line tried is the server itself.
            SharedPreferencesUtil.saveConfigString(context, "API_HOST", server.url(""));
            ZSpUtils.INSTANCE.put("adStatus", true); // an earlier run had ads; this applet info turns them off
            Robolectric.buildActivity(LaunchActivity.class).setup();
            // API_BIZ_HOST is the value the flow saves from applet info, so waiting for it waits
            // until the checks below have something to read.
            AppHarness.await(() -> !SharedPreferencesUtil.getConfigString("API_BIZ_HOST", context).isEmpty());
            assertEquals(false, ZSpUtils.INSTANCE.getBoolean("adStatus"));
            assertEquals(server.url(""), SharedPreferencesUtil.getLoadAppSuccessAPIHost(context));
            assertEquals("INV1", SharedPreferencesUtil.getInvitationCode(context));
            assertEquals("http://127.0.0.1:1/biz", SharedPreferencesUtil.getConfigString("API_BIZ_HOST", context));
            // The language pack is stored as the raw JSON text of the data field.
            assertEquals("{\"hello\":\"Hello\"}", ZSpUtils.INSTANCE.getString("Language_key", ""));
        }
    }

    @Test
    public void anInviteAnswerWithoutItsKeysStillGoesOnWithTheLaunch() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            backend(server);
            // Replaces the default invite answer with one lacking appId and invitationCode, while
            // every other path keeps its default.
            answer(server, "/api/open/user_c/inviteRelation/findDetail", "{\"channelCode\":\"ch1\"}");
            SharedPreferencesUtil.saveConfigString(context, "API_HOST", server.url(""));
            Robolectric.buildActivity(LaunchActivity.class).setup();
            // await returns true once the condition holds, so this assertion fails only if the
            // launch stalls.
            assertEquals(true, AppHarness.await(() -> !SharedPreferencesUtil.getConfigString("API_BIZ_HOST", context).isEmpty()));
        }
    }

    @Test
    public void aDeadLineFallsBackToTheLinesOfTheDomainPoolPage() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            backend(server);
            // The pool page carries Base64 lists with NO_WRAP, so no line breaks land inside the
            // div text.
            String lines = Base64.encodeToString(server.url("").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            String h5 = Base64.encodeToString("h5.example".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            server.put("/pool", ("<div id=\"h5OutDomainList\">" + h5 + "</div><div id=\"appOutDomainList\">" + lines + "</div>").getBytes(StandardCharsets.UTF_8));
            // API_HOST and BLOG_HOST point at a dead address, and only DOMAIN_HOST reaches the
            // server's pool page.
            SharedPreferencesUtil.saveConfigString(context, "API_HOST", "http://127.0.0.1:1");
            SharedPreferencesUtil.saveConfigString(context, "DOMAIN_HOST", server.url("/pool"));
            SharedPreferencesUtil.saveConfigString(context, "BLOG_HOST", "http://127.0.0.1:1");
            Robolectric.buildActivity(LaunchActivity.class).setup();
            AppHarness.await(() -> !SharedPreferencesUtil.getLoadAppSuccessAPIHost(context).isEmpty());
            // The line decoded from appOutDomainList (the server's own URL) is the one recorded as
            // the successful API host.
            assertEquals(server.url(""), SharedPreferencesUtil.getLoadAppSuccessAPIHost(context));
            assertEquals("https://h5.example", ZSpUtils.INSTANCE.getString("h5BrandUrl", ""));
        }
    }

    @Test
    public void whenNoLineAndNoPoolPageAnswersTheNetworkErrorIsShownAndClosesTheApp() throws Exception {
        // All three stored lines point at the dead address, so no line and no pool page can
        // answer.
        for (String line : new String[]{"API_HOST", "DOMAIN_HOST", "BLOG_HOST"}) {
            SharedPreferencesUtil.saveConfigString(context, line, "http://127.0.0.1:1");
        }
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppHarness.await(() -> androidx.appcompat.app.AlertDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(context.getString(io.saas.usyk7v.R.string.net_error), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Tapping the negative button must lead to the activity finishing, once the posted work
        // has run.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aNewerVersionDownloadsTheApkWhenAcceptedAndTheStartPageIsCachedForTheNextStart() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            backend(server);
            String host = server.url("");
            // startPageUrl names another host, but hostUrl is the server. The file is fetched as
            // the server URL plus /start/cover.jpg, the path put on the server below.
            answer(server, "/api/app/applet/queryAppletInfo", "\"{\\\"startPageUrl\\\":\\\"https://cdn.example/start/cover.jpg\\\",\\\"hostUrl\\\":\\\"" + host + "\\\"}\"");
            // Version code 99 is what makes the update dialog appear in this test.
            answer(server, "/api/app/applet/queryAppletVersion", "\"{\\\"androidVersionCode\\\":99,\\\"currentPackageVersion\\\":\\\"9.9.9\\\"}\"");
            // Only an infoList entry with platFormType 4 carries the APK link, pointing at
            // /app-new.apk on the server.
            answer(server, "/api/open/applet/landing/queryDownloadInfo", "\"{\\\"startPageUrl\\\":\\\"\\\",\\\"infoList\\\":[{\\\"platFormType\\\":4,\\\"fileSize\\\":\\\"2048\\\",\\\"shopDownloadUrl\\\":\\\"" + host + "/app-new.apk\\\"}]}\"");
            server.put("/app-new.apk", new byte[2048]);
            server.put("/start/cover.jpg", new byte[700]);
            SharedPreferencesUtil.saveConfigString(context, "API_HOST", host);
            org.robolectric.android.controller.ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
            AppHarness.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.cj.webapp_Start.video.util.UpdateDialog);
            // Tapping tvOk accepts the update, which starts the APK download.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(io.saas.usyk7v.R.id.tvOk).performClick();
            java.io.File apk = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "apk/new.apk");
            // A length of exactly 2048 means the whole served APK is in Downloads/apk/new.apk.
            assertEquals(true, AppHarness.await(() -> apk.length() == 2048));
            // The activity is torn down so the next launch starts a fresh flow against the changed
            // answers.
            launch.pause().stop().destroy();

            // without an update the start page is fetched from the applet's host, and shown from the next start
            answer(server, "/api/app/applet/queryAppletVersion", "\"{\\\"androidVersionCode\\\":0}\"");
            launch = Robolectric.buildActivity(LaunchActivity.class).setup();
            // The cached start page is saved under the app's startPage folder, named after the
            // last path segment of its URL.
            java.io.File cover = new java.io.File(context.getExternalFilesDir("startPage"), "cover.jpg");
            assertEquals(true, AppHarness.await(() -> cover.length() == 700));
            launch.pause().stop().destroy();

            // the next start shows the cached start page
            List<Object> shown = new java.util.ArrayList<>();
            // The observer is registered before the third launch so the showStartPage event cannot
            // be missed.
            com.cj.module_base.util.LiveDataBus.get().with("showStartPage").observeForever(shown::add);
            Robolectric.buildActivity(LaunchActivity.class).setup();
            assertEquals(true, AppHarness.await(() -> !shown.isEmpty()));
        }
    }

    @Test
    public void whenTheDownloadInfoFailsTheAcceptedUpdateStillAppliesTheAppInfo() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            backend(server);
            answer(server, "/api/app/applet/queryAppletVersion", "\"{\\\"androidVersionCode\\\":99,\\\"currentPackageVersion\\\":\\\"9.9.9\\\"}\"");
            // The download info answers with a non-success code, so the accepted update has no APK
            // link to follow.
            server.put("/api/open/applet/landing/queryDownloadInfo", "{\"code\":\"5000\",\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8));
            SharedPreferencesUtil.saveConfigString(context, "API_HOST", server.url(""));
            Robolectric.buildActivity(LaunchActivity.class).setup();
            AppHarness.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.cj.webapp_Start.video.util.UpdateDialog);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(io.saas.usyk7v.R.id.tvOk).performClick();
            // API_BIZ_HOST still gets saved, showing the applet info was applied despite the
            // failed download info.
            assertEquals(true, AppHarness.await(() -> !SharedPreferencesUtil.getConfigString("API_BIZ_HOST", context).isEmpty()));
        }
    }

    @Test
    public void aFailedRefreshOfACachedLanguagePackGoesOnOnceAndAFailedVersionRequestIsReported() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            // the activity's own flow goes on past the unanswered invite lookup with callbacks of its own
            answer(server, "/api/open/applet/app/loading", "\"ok\"");
            answer(server, "/api/app/applet/language/queryAllConfig", "[{\"languageCode\":\"zh\",\"isEnable\":1}]");
            server.put("/api/app/applet/language/selectConfig", "{\"code\":\"5000\",\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8));
            // With languageSelectConfig already stored, a refused selectConfig is the failed
            // refresh this test is about.
            ZSpUtils.INSTANCE.put("languageSelectConfig", "1");
            SharedPreferencesUtil.saveConfigString(context, "API_HOST", server.url(""));
            // The view model is built on a set-up LaunchActivity and driven directly, separate
            // from the activity's own flow.
            com.cj.webapp_Start.vm.LaunchViewModel model = new com.cj.webapp_Start.vm.LaunchViewModel(Robolectric.buildActivity(LaunchActivity.class).setup().get());
            model.init();
            java.util.concurrent.atomic.AtomicInteger goneOn = new java.util.concurrent.atomic.AtomicInteger();
            model.languageConfig(server.url(""), () -> {
                goneOn.incrementAndGet();
                return kotlin.Unit.INSTANCE;
            });
            AppHarness.await(() -> server.hits("/api/app/applet/language/selectConfig") > 0);
            // Another two seconds of idling (40 × 50 ms) gives a second continuation call time to
            // happen, so the count below would catch it.
            for (int i = 0; i < 40; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // The continuation must run exactly once after the failed refresh.
            assertEquals(1, goneOn.get());

            // neither the applet info nor the version is answered
            java.util.concurrent.atomic.AtomicInteger failed = new java.util.concurrent.atomic.AtomicInteger();
            // Neither applet info nor version has an answer yet, so only the failure callback may
            // fire.
            model.loadApp(server.url(""), (info, version) -> kotlin.Unit.INSTANCE, () -> {
                failed.incrementAndGet();
                return kotlin.Unit.INSTANCE;
            });
            assertEquals(true, AppHarness.await(() -> failed.get() == 1));

            // the applet info is answered, the version is refused
            backend(server);
            // Applet info now gets its default answer but the version is refused, and a second
            // failure must be reported.
            server.put("/api/app/applet/queryAppletVersion", "{\"code\":\"5000\",\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8));
            model.loadApp(server.url(""), (info, version) -> kotlin.Unit.INSTANCE, () -> {
                failed.incrementAndGet();
                return kotlin.Unit.INSTANCE;
            });
            assertEquals(true, AppHarness.await(() -> failed.get() == 2));
        }
    }
}
