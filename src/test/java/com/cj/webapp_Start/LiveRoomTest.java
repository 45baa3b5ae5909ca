package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live room "start-live" laid over the page (issue 15, J37). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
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
    public void theLiveRoomShowsTheLiveFragmentAndAnswersItsMethods() {
        assertEquals("WebAppBridge.onCallback(\"2\",\"l1\")", app.post("{\"view\":\"l1\",\"method\":\"create\",\"type\":\"start-live\",\"args\":[{\"appId\":\"a1\",\"host\":\""
                + app.server.url("") + "\",\"uid\":\"u1\",\"starLiveToken\":\"t1\",\"width\":360,\"height\":640}],\"callbackId\":2}"));
        assertEquals(1, app.fragment.getNativeLayer().getChildCount());
        assertEquals("WebAppBridge.onCallback(\"3\",[])", app.post("{\"view\":\"l1\",\"method\":\"hideLive\",\"args\":[],\"callbackId\":3}"));
        assertEquals("WebAppBridge.onCallback(\"4\",[])", app.post("{\"view\":\"l1\",\"method\":\"logoutLive\",\"args\":[],\"callbackId\":4}"));
    }
}
