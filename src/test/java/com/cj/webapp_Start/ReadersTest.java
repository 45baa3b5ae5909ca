package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading aloud through the ttsPlugin (issue 12, J34). */
@RunWith(RobolectricTestRunner.class)
public class ReadersTest {
    private AppHarness app;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
    }

    @After
    public void stop() {
        app.close();
    }

    private String tts(String input) {
        return app.post("{\"plugin\":\"ttsPlugin\",\"input\":" + input + ",\"callbackId\":1}");
    }

    @Test
    public void ttsAnswersItsActionsAndNothingForAnUnknownOne() {
        assertEquals("WebAppBridge.onCallback(\"1\",{\"msg\":\"pause\",\"success\":true})", tts("{\"action\":\"pause\"}"));
        String release = tts("{\"action\":\"release\"}");
        assertEquals("WebAppBridge.onCallback(\"1\",{\"msg\":\"release\",\"success\":true})", release);
        assertEquals(release, tts("{\"action\":\"nope\"}"));
    }
}
