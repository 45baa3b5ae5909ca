package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;


/** The native player "cj-player" laid over the page (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private AppHarness app;

    @Before
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        app = new AppHarness();
    }

    @After
    public void stop() {
        app.close();
    }

    private String view(String method, String args) {
        return app.post("{\"view\":\"p1\",\"method\":\"" + method + "\",\"args\":" + args + ",\"callbackId\":1}");
    }

    @Test
    public void playsAServedResolutionSeeksAndPauses() throws Exception {
        app.server.put("/v720.mp4", new byte[1000]);
        assertEquals("WebAppBridge.onCallback(\"9\",\"p1\")", app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}"));
        String progress = view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        assertEquals("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"playUpdateProgress\",\"value\":{\"totalTime\":60,\"progress\":\"0\",\"second\":0}})", progress);
        assertTrue(view("seek", "[30]").contains("\"second\":30"));
        assertEquals("WebAppBridge.onCallback(\"1\",30)", view("getCurrentTime", "[]"));
        assertEquals("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"pause\"})", view("pause", "[]"));
        assertEquals("WebAppBridge.onCallback(\"1\",false)", view("isPlaying", "[]"));
    }
}
