/*
 * Tests the native "start-live" view that the page creates with id "l1" by posting JSON commands
 * through AppHarness.post. start() attaches NativeBridgePlugin to a BinaryMessenger written
 * inline. That messenger records in asked every method the app invokes on the live SDK's side of
 * the channel and answers each "login" at once with a successful loginResult through the handler
 * the plugin registered. The tests check the callback scripts each command answers and whether the
 * live fragment's view sits, shown, in the container of the fragment's native layer. They also
 * follow the recharge page and logout, a repeat login, destroy and re-create, and a create without
 * a token.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cj.webapp_Start.activity.RechargeActivity;
import com.elroro.star.live.StarLiveSDK;
import com.elroro.star.plugins.nat.NativeBridgePlugin;
import com.mh.star_live_extensions.manager.StarLiveManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The live room "start-live" laid over the page. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * A new harness per test, closed in stop().
     */
    private AppHarness app;
    /** What the app asked the live SDK's side of the bridge channel. */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void start() throws Exception {
        app = new AppHarness();
        // The live SDK's side of the bridge channel: it accepts every login it is asked for.
        NativeBridgePlugin.Companion.getInstance().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), new BinaryMessenger() {
            // The handler the plugin last registered; invokeMethod answers a login through it.
            MethodChannel.MethodCallHandler bridge;

            public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
                bridge = handler;
            }

            // Every method name is recorded, but only "login" gets an answer; it is delivered
            // synchronously on the calling thread before invokeMethod returns.
            public void invokeMethod(String channel, String method, Object arguments) {
                asked.add(method);
                if (!method.equals("login")) return;
                Map<String, Object> result = new HashMap<>();
                result.put("success", true);
                result.put("msg", "ok");
                bridge.onMethodCall(new MethodCall("loginResult", result), new MethodChannel.Result() {
                    public void success(Object answer) { }

                    public void notImplemented() { }
                });
            }
        }, (type, factory) -> true));
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * Posts a create of type start-live for view l1 with callbackId 2 and returns the script it
     * answers. keys is spliced in just before host, so it must be empty or end with a comma, as in
     * "\"appId\":\"a1\","; host is the server root, uid u1, and the size is 360 by 640.
     */
    private String create(String keys) {
        return app.post("{\"view\":\"l1\",\"method\":\"create\",\"type\":\"start-live\",\"args\":[{" + keys + "\"host\":\""
                + app.server.url("") + "\",\"uid\":\"u1\",\"width\":360,\"height\":640}],\"callbackId\":2}");
    }

    /** The live fragment's view shows inside the start-live view's container. */
    private boolean roomShown() {
        // getView() is null until the fragment has created its view.
        android.view.View room = StarLiveManager.getInstance().getLiveFragment().getView();
        // Shown means the room's parent is exactly the container view inside the native layer and
        // isShown() holds, so every ancestor is visible as well.
        return room != null && room.getParent() == app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.container) && room.isShown();
    }

    @Test
    public void theLiveRoomLogsInShowsTheLiveFragmentAndOpensTheRechargePage() {
        // create answers callback "2" with the view id.
        assertEquals("WebAppBridge.onCallback(\"2\",\"l1\")", create("\"appId\":\"a1\",\"starLiveToken\":\"t1\","));
        // Checked before any idling: login is asked synchronously while create runs.
        assertTrue(asked.contains("login"));
        // Lets the fragment transaction run before the room is looked for.
        AppHarness.idle();
        assertTrue(roomShown());
        // hideLive answers an empty array.
        assertEquals("WebAppBridge.onCallback(\"3\",[])", app.post("{\"view\":\"l1\",\"method\":\"hideLive\",\"args\":[],\"callbackId\":3}"));

        // initParams sets the recharge page's address to the server's /pay path.
        app.post("{\"view\":\"l1\",\"method\":\"initParams\",\"args\":[{\"url\":\"" + app.server.url("/pay") + "\"}],\"callbackId\":4}");
        StarLiveSDK.instance().openRechargePage(app.controller.get());
        AppHarness.idle();
        // The page is told goRechargePage; the failure message shows the last script.
        assertTrue(app.lastScript(), app.lastScript().contains("\"type\":\"goRechargePage\""));
        // The recharge activity is started from the application context, so the application's
        // shadow records the intent.
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // Building RechargeActivity from that same intent shows that the address reaches its
        // WebView.
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get();
        assertEquals(app.server.url("/pay"), shadowOf((android.webkit.WebView) page.findViewById(io.saas.usyk7v.R.id.webView)).getLastLoadedUrl());

        // logoutLive answers an empty array and asks the bridge to log out.
        assertEquals("WebAppBridge.onCallback(\"5\",[])", app.post("{\"view\":\"l1\",\"method\":\"logoutLive\",\"args\":[],\"callbackId\":5}"));
        assertTrue(asked.contains("logout"));
    }

    @Test
    public void aSecondLoginKeepsTheRoomShownAndANewRoomAfterDestroyShowsItAgain() {
        create("\"appId\":\"a1\",\"starLiveToken\":\"t1\",");
        // loginLive answers its own argument object back unchanged.
        assertEquals("WebAppBridge.onCallback(\"3\",[{\"uid\":\"u2\",\"starLiveToken\":\"t2\",\"appId\":\"a1\",\"host\":\"h\"}])",
                app.post("{\"view\":\"l1\",\"method\":\"loginLive\",\"args\":[{\"uid\":\"u2\",\"starLiveToken\":\"t2\",\"appId\":\"a1\",\"host\":\"h\"}],\"callbackId\":3}"));
        AppHarness.idle();
        // Kept so that it can still be checked after destroy, when the manager may hand out
        // another fragment.
        androidx.fragment.app.Fragment room = StarLiveManager.getInstance().getLiveFragment();
        assertTrue(roomShown());
        app.post("{\"view\":\"l1\",\"method\":\"destroy\",\"args\":[],\"callbackId\":4}");
        AppHarness.idle();
        // destroy removes the room's fragment.
        assertTrue(!room.isAdded());
        create("\"appId\":\"a1\",\"starLiveToken\":\"t1\",");
        AppHarness.idle();
        // A new start-live created after destroy shows a room again.
        assertTrue(roomShown());
    }

    @Test
    public void withoutItsTokenTheLiveRoomDoesNotLogIn() {
        // Without starLiveToken, create never asks the bridge to log in; asked is printed if the
        // check fails.
        create("\"appId\":\"a1\",");
        assertTrue(asked.toString(), !asked.contains("login"));
    }
}
