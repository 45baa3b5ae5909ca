/*
 * Robolectric tests of the native modules the web page reaches through the bridge, each driven
 * through a fresh AppHarness. app.call(module, method, argsJson) returns the script sent back to
 * the page, such as WebAppBridge.onCallback("1",…). app.lastScript() shows the latest script sent
 * later, after a tap, a broadcast or a focus change. Tests compare these scripts, and side effects
 * such as window flags, alarms, notifications, started intents and files, with what each method
 * must produce. AppHarness also supplies a local server for calls that download.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cj.module_base.service.AlarmService;
import com.cj.webapp_Start.view.JcWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/** The platform modules the page calls. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private AppHarness app;

    @Before
    public void start() throws Exception {
        // A new harness per test keeps stores, dialogs and scripts from one test out of the next.
        app = new AppHarness();
    }

    @After
    public void stop() {
        // Closing the harness in @After happens even when the test fails.
        app.close();
    }

    @Test
    public void deviceAndAppInfoAnswerTheDeviceIdAndAnEmptyConfigurationBeforeAnyVersionDataAndTheChannelItsCopiedParams() {
        String deviceId = app.call("platformUnity", "deviceId", "[]");
        // The device ID is answered as 32 lowercase hex characters inside the callback script.
        assertTrue(deviceId, deviceId.matches("WebAppBridge\\.onCallback\\(\"1\",\"[0-9a-f]{32}\"\\)"));
        // A second call must give the same ID, so it stays stable across calls.
        assertEquals(deviceId, app.call("platformUnity", "deviceId", "[]"));
        assertEquals("WebAppBridge.onCallback(\"1\",{})", app.call("platformUnity", "getAppConfiguration", "[]"));
        // Before any copied params are saved, the channel answer has no params field.
        assertTrue(!app.call("platformUnity", "getChannelCode", "[]").contains("params"));
        com.cj.module_base.util.SharedPreferencesUtil.saveCopyParams(app.fragment.requireContext(), "from=share");
        // Once "from=share" is saved as copied params, the channel answer carries it as params.
        assertTrue(app.call("platformUnity", "getChannelCode", "[]").contains("\"params\":\"from=share\""));
    }

    @Test
    public void aChosenLanguageIsAnsweredBack() {
        assertEquals("WebAppBridge.onCallback(\"1\",\"zh-Hant\")", app.call("platformUnity", "setLoalizable", "[\"zh-Hant\"]"));
        // After an explicit choice, the stored setting answers auto false with the chosen
        // language.
        assertEquals("WebAppBridge.onCallback(\"1\",{\"auto\":false,\"lang\":\"zh-Hant\"})", app.call("platformUnity", "getLoalizable", "[]"));
    }

    @Test
    public void theLoginStoreKeepsValuesByKeyAndAnswersEmptyForAnEmptyKey() {
        assertEquals("WebAppBridge.onCallback(\"1\",\"success\")", app.call("platformUnity", "setLoginData", "[\"token\",\"abc\"]"));
        assertEquals("WebAppBridge.onCallback(\"1\",\"abc\")", app.call("platformUnity", "getLoginData", "[\"token\"]"));
        // An empty key answers an empty string rather than the value stored under "token".
        assertEquals("WebAppBridge.onCallback(\"1\",\"\")", app.call("platformUnity", "getLoginData", "[\"\"]"));
    }

    @Test
    public void aSharedLinkOnTheClipboardReachesThePageAndOtherTextDoesNot() {
        ClipboardManager clipboard = (ClipboardManager) app.controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("other", "nothing shared"));
        // A window focus change makes the activity read the clipboard.
        app.controller.get().onWindowFocusChanged(true);
        AppHarness.idle();
        // Plain text without a shared link must not produce the clipboardNewData event.
        assertNotEquals("WebAppBridge.onEvent(\"clipboardUnity\",\"clipboardNewData\",null)", app.lastScript());
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "https://share.example/path?a=1&infoId=42"));
        app.controller.get().onWindowFocusChanged(true);
        AppHarness.idle();
        // A link carrying infoId makes the activity tell the page about new clipboard data, with
        // null as the payload.
        assertEquals("WebAppBridge.onEvent(\"clipboardUnity\",\"clipboardNewData\",null)", app.lastScript());
    }

    /** The latest tips dialog (the launch flow's own network-error dialog may come up beside it). */
    private static AlertDialog latestTips() {
        // Dialogs are scanned from newest to oldest, so the most recent AlertDialog is returned,
        // or null if none was shown.
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        return null;
    }

    @Test
    public void showTipsAnswersTheButtonThatWasTapped() {
        String tips = "[{\"title\":\"T\",\"message\":\"M\",\"sure\":\"OK\",\"cancel\":\"No\"}]";
        app.call("platformUnity", "showTips", tips);
        // The positive button answers "sure" to the page once the posted work has run.
        latestTips().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals("WebAppBridge.onCallback(\"1\",\"sure\")", app.lastScript());
        app.call("platformUnity", "showTips", tips);
        // A second showTips call and a tap on the negative button answer "cancel".
        latestTips().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        assertEquals("WebAppBridge.onCallback(\"1\",\"cancel\")", app.lastScript());
    }

    @Test
    public void theStatusBarColourIsSetWithAFillAndRefusedWithoutAndTheScreenIsKeptOnAndTheSystemBarsShownWhenAsked() {
        // A colour with a fill answers success, while the same colour without a fill answers an
        // empty string.
        assertEquals("WebAppBridge.onCallback(\"1\",\"success\")", app.call("colorUnity", "isLighterColor", "[{\"color\":\"white\",\"fill\":\"none\"}]"));
        assertEquals("WebAppBridge.onCallback(\"1\",\"\")", app.call("colorUnity", "isLighterColor", "[{\"color\":\"white\"}]"));
        int keepOn = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        app.call("platformUnity", "openLight", "[true]");
        // Masking with FLAG_KEEP_SCREEN_ON isolates that one bit of the window flags.
        assertEquals(keepOn, app.controller.get().getWindow().getAttributes().flags & keepOn);
        app.call("platformUnity", "openLight", "[false]");
        assertEquals(0, app.controller.get().getWindow().getAttributes().flags & keepOn);
        android.view.View decor = app.controller.get().getWindow().getDecorView();
        app.call("platformUnity", "showSysBar", "[false]");
        // showSysBar false sets the FULLSCREEN bit on the decor view, and true clears it again.
        assertEquals(android.view.View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
        app.call("platformUnity", "showSysBar", "[true]");
        assertEquals(0, decor.getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void aPayloadEncryptedUnderAKeyIdDecryptsUnderItAndNotUnderAnother() {
        String answer = app.call("ApiCryptoManager", "encrypt", "[\"{\\\"a\\\":\\\"b\\\"}\",\"k1\"]");
        // The regex pulls the data field out of the callback so it can be fed back to decrypt.
        String data = answer.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
        assertTrue(answer, answer.contains("\"key\":\""));
        assertEquals("WebAppBridge.onCallback(\"1\",{\"a\":\"b\"})", app.call("ApiCryptoManager", "decrypt", "[\"" + data + "\",\"k1\"]"));
        // The same data decrypted under key ID k2 answers an empty string rather than garbage.
        assertEquals("WebAppBridge.onCallback(\"1\",\"\")", app.call("ApiCryptoManager", "decrypt", "[\"" + data + "\",\"k2\"]"));
        assertEquals("WebAppBridge.onCallback(\"1\",\"\")", app.call("ApiCryptoManager", "decrypt", "[\"\",\"k1\"]"));
    }

    @Test
    public void theCacheSizeIsAnsweredAndClearingEmptiesIt() throws Exception {
        // A 4096-byte file is put in the cache directory so the size is certain to be above zero.
        java.nio.file.Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin").toPath(), new byte[4096]);
        String size = app.call("platformUnity", "getAppCacheSize", "[]");
        // Everything but the number is stripped. A result of at least 4 holds for the 4096-byte
        // file whether the answer is in bytes or in kilobytes.
        assertTrue(size, Integer.parseInt(size.replaceAll("\\D*\"1\",(\\d+)\\)", "$1")) >= 4);
        app.call("platformUnity", "clearAppCache", "[]");
        // After clearing, the answered size is exactly 0.
        assertEquals("WebAppBridge.onCallback(\"1\",0)", app.call("platformUnity", "getAppCacheSize", "[]"));
    }

    @Test
    public void theLaterOfTwoTimedPushesBecomesANotificationWhoseTapReachesThePageAndClearingCancelsIt() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Push times one and two hours ahead (3,600,000 and 7,200,000 ms), formatted the way
        // pushTime is parsed.
        String[] at = {format.format(new Date(System.currentTimeMillis() + 3_600_000)), format.format(new Date(System.currentTimeMillis() + 7_200_000))};
        app.call("PushUnity", "addPush", "[{\"pushSwitch\":true,\"pushId\":\"6\",\"title\":\"Early\",\"content\":\"C\",\"pushTime\":\"" + at[0] + "\"}]");
        app.call("PushUnity", "addPush", "[{\"pushSwitch\":true,\"pushId\":\"7\",\"title\":\"Hi\",\"content\":\"C\",\"pushTime\":\"" + at[1] + "\"}]");
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager.class));
        // Two pushes leave one scheduled alarm, and it is set for the later push's time.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(format.parse(at[1]).getTime(), alarm.triggerAtTime);
        ShadowPendingIntent alarmIntent = shadowOf(alarm.operation);
        // Running AlarmService with the alarm's own intent stands in for the alarm firing.
        Robolectric.buildService(AlarmService.class, alarmIntent.getSavedIntent()).create().startCommand(0, 1);
        // The notification is looked up by ID 7, the pushId of the later push.
        Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Hi", shadowOf(notification).getContentTitle());
        // Sending the notification's content intent stands in for a tap on it.
        RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
        AppHarness.idle();
        assertTrue(app.lastScript(), app.lastScript().startsWith("WebAppBridge.onEvent(\"PushUnity\",\"pushClick\",{"));
        com.cj.module_base.util.NotificationUtil.clearAllNotifyMsg(RuntimeEnvironment.getApplication());
        // Clearing all notifications must also cancel the pending alarm.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void twoPushesShownTogetherEachDeliverTheirOwnDataWhenTapped() {
        for (String id : new String[]{"7", "9"}) {
            // An empty pushTime shows the notification at once, so both exist right after these
            // calls.
            app.call("PushUnity", "addPush", "[{\"pushSwitch\":true,\"pushId\":\"" + id + "\",\"title\":\"Hi\",\"content\":\"C\",\"pushTime\":\"\"}]");
        }
        org.robolectric.shadows.ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // Tapping 9 first and then 7 shows that each content intent carries its own pushId and not
        // just the latest one.
        for (int id : new int[]{9, 7}) {
            RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(notifications.getNotification(id).contentIntent).getSavedIntent());
            AppHarness.idle();
            assertTrue(app.lastScript(), app.lastScript().startsWith("WebAppBridge.onEvent(\"PushUnity\",\"pushClick\",{") && app.lastScript().contains("\"pushId\":\"" + id + "\""));
        }
    }

    @Test
    public void aSharedLinkOpensTheShareSheetWithItsTextAndUrl() {
        // The answer echoes the shared URL back to the page.
        String answer = app.call("platformUnity", "nativeShare", "[{\"type\":1,\"url\":\"https://share.example/v\",\"text\":\"Watch\",\"description\":\"\",\"imageBase64Str\":\"\",\"width\":0,\"height\":0}]");
        assertTrue(answer, answer.contains("\"url\":\"https://share.example/v\""));
        Intent chooser = shadowOf(app.controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose text is the share text, a newline, then the URL.
        assertEquals("Watch\nhttps://share.example/v", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theAppsStartTimeGoesWithTheExitTime() {
        // A stored kill time of 5 must come back unchanged beside the start time.
        com.cj.module_base.util.ZSpUtils.INSTANCE.put("244appKillTime", 5L);
        String answer = app.call("backUnity", "destroyAppTime", "[]");
        // The payload is a JSON string inside the callback, so its quotes show up as \" and the
        // regex matches initTime\": before the digits.
        long initTime = Long.parseLong(answer.replaceAll(".*initTime\\\\\":(\\d+).*", "$1"));
        // The start time must be positive and not in the future.
        assertTrue(answer, initTime > 0 && initTime <= System.currentTimeMillis() && answer.contains("killTime\\\":5"));
    }

    @Test
    public void aPushWithTheSwitchOffIsOnlySaved() {
        app.call("PushUnity", "addPush", "[{\"pushSwitch\":false,\"pushId\":\"8\",\"pushTime\":\"\"}]");
        // With the switch off, no alarm is scheduled, but the push is still saved in the push
        // data.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm());
        assertTrue(com.cj.module_base.util.SharedPreferencesUtil.getPushData(RuntimeEnvironment.getApplication()).contains("\"pushId\":\"8\""));
    }

    @Test
    public void downloadApkFetchesTheFileIntoDownloadsApk() throws Exception {
        app.server.put("/shop-1.apk", new byte[3000]);
        app.call("platformUnity", "downloadApk", "[{\"shopDownloadUrl\":\"" + app.server.url("/shop-1.apk") + "\"}]");
        // The file is expected in the public Downloads folder as apk/1.apk.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "apk/1.apk");
        // A length of exactly 3000 means the whole served file arrived.
        assertTrue(AppHarness.await(() -> apk.length() == 3000));
    }

    @Test
    public void theMallOverlayShowsThePageUnderItsBackControlAndALogoutFromThePagesThreadClosesIt() throws Exception {
        app.call("platformUnity", "goJcWeb", "[\"" + app.server.url("/mall") + "\"]");
        JcWebView mall = app.fragment.jcWebView;
        android.webkit.WebView page = mall.findViewById(io.saas.usyk7v.R.id.webView);
        // The overlay's WebView must have loaded exactly the URL the page passed.
        assertEquals(app.server.url("/mall"), shadowOf(page).getLastLoadedUrl());
        // A second of main-looper time lets the overlay lay out, so the heights below are
        // measured.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View back = mall.findViewById(io.saas.usyk7v.R.id.viewBack);
        // The back control must be laid out, shorter than a quarter of the overlay and drawn with
        // a background.
        assertTrue(back.getHeight() > 0 && back.getHeight() < mall.getHeight() / 4 && back.getBackground() != null);
        // (Robolectric's WebView measures itself 0 x 0: the page is checked by the room it is given, all that is left)
        android.widget.LinearLayout.LayoutParams room = (android.widget.LinearLayout.LayoutParams) page.getLayoutParams();
        // The page gets the full width and all remaining height through weight 1.
        assertTrue(room.width == android.view.ViewGroup.LayoutParams.MATCH_PARENT && room.weight == 1f);
        // the page calls jcInterface on the WebView's own thread
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        // jcLogoutMall is called from a thread other than the main one, as the page's bridge
        // thread would call it.
        Thread bridge = new Thread(() -> mall.new IJavascriptInterface().jcLogoutMall("{}"));
        // Any exception on the bridge thread is collected so the test can assert there was none.
        bridge.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        bridge.start();
        bridge.join();
        assertEquals(java.util.Collections.emptyList(), thrown);
        // the overlay is closed by the main thread, not by the bridge's
        assertEquals(View.VISIBLE, mall.getVisibility());
        // Once the main looper runs, the posted close takes effect and the overlay is gone.
        AppHarness.idle();
        assertEquals(View.GONE, mall.getVisibility());
    }

    @Test
    public void soundSettingsAreKeptPerUser() {
        // Settings are written under user 42.
        app.call("soundUnity", "updateAppUserId", "[42]");
        app.call("soundUnity", "setAudioBackstage", "[false]");
        app.call("soundUnity", "setDownloadCount", "[3]");
        app.call("soundUnity", "setVideoFloatIsOpen", "[false]");
        assertEquals("WebAppBridge.onCallback(\"1\",false)", app.call("soundUnity", "getAudioBackstage", "[]"));
        assertEquals("WebAppBridge.onCallback(\"1\",\"3\")", app.call("soundUnity", "getDownloadCount", "[]"));
        assertEquals("WebAppBridge.onCallback(\"1\",false)", app.call("soundUnity", "getVideoFloatIsOpen", "[]"));
        app.call("soundUnity", "updateAppUserId", "[43]");
        // Under user 43 the audio setting reads true, not the false saved for user 42, so each
        // user has their own store.
        assertEquals("WebAppBridge.onCallback(\"1\",true)", app.call("soundUnity", "getAudioBackstage", "[]"));
    }

    @Test
    public void aScreenshotIsSavedToThePicturesAndTheCoverImageIsAnsweredAsBase64() {
        assertTrue(app.call("platformUnity", "screenshot", "[]").contains("\"success\":true"));
        // Only .jpg files in the gallery folder count, and the screenshot must be the only one.
        File[] saved = new File(com.mh.webappStart.util.Constants.GALLERY_PATH).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        String cover = app.call("platformUnity", "getCoverImg", "[]");
        // Base64.DEFAULT breaks lines, and in the callback those breaks appear as \n escapes,
        // which are removed before decoding.
        byte[] jpeg = android.util.Base64.decode(cover.replaceAll(".*,\"(.*)\"\\)", "$1").replace("\\n", ""), android.util.Base64.DEFAULT);
        // Decoding to a bitmap with a width above zero shows the answer is a real image.
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() > 0);
    }
}
