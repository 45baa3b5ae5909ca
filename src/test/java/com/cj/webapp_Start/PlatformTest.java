package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform modules the page calls (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private AppHarness app;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void deviceAndAppInfoAnswerTheDeviceIdAndAnEmptyConfigurationBeforeAnyVersionData() {
        String deviceId = app.call("platformUnity", "deviceId", "[]");
        assertTrue(deviceId, deviceId.matches("WebAppBridge\\.onCallback\\(\"1\",\"[0-9a-f]{32}\"\\)"));
        assertEquals(deviceId, app.call("platformUnity", "deviceId", "[]"));
        assertEquals("WebAppBridge.onCallback(\"1\",{})", app.call("platformUnity", "getAppConfiguration", "[]"));
    }

    @Test
    public void aChosenLanguageIsAnsweredBack() {
        assertEquals("WebAppBridge.onCallback(\"1\",\"zh-Hant\")", app.call("platformUnity", "setLoalizable", "[\"zh-Hant\"]"));
        assertEquals("WebAppBridge.onCallback(\"1\",{\"auto\":false,\"lang\":\"zh-Hant\"})", app.call("platformUnity", "getLoalizable", "[]"));
    }

    @Test
    public void theLoginStoreKeepsValuesByKeyAndAnswersEmptyForAnEmptyKey() {
        assertEquals("WebAppBridge.onCallback(\"1\",\"success\")", app.call("platformUnity", "setLoginData", "[\"token\",\"abc\"]"));
        assertEquals("WebAppBridge.onCallback(\"1\",\"abc\")", app.call("platformUnity", "getLoginData", "[\"token\"]"));
        assertEquals("WebAppBridge.onCallback(\"1\",\"\")", app.call("platformUnity", "getLoginData", "[\"\"]"));
    }

    @Test
    public void aSharedLinkOnTheClipboardReachesThePageAndOtherTextDoesNot() {
        ClipboardManager clipboard = (ClipboardManager) app.controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("other", "nothing shared"));
        app.controller.get().onWindowFocusChanged(true);
        AppHarness.idle();
        assertNotEquals("WebAppBridge.onEvent(\"clipboardUnity\",\"clipboardNewData\",null)", app.lastScript());
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "https://share.example/path?a=1&infoId=42"));
        app.controller.get().onWindowFocusChanged(true);
        AppHarness.idle();
        assertEquals("WebAppBridge.onEvent(\"clipboardUnity\",\"clipboardNewData\",null)", app.lastScript());
    }
}
