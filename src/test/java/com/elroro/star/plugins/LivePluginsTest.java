package com.elroro.star.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elroro.star.live.StarLiveSDK;
import com.elroro.star.plugins.nat.NativeBridgeListener;
import com.elroro.star.plugins.nat.NativeBridgePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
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

@RunWith(RobolectricTestRunner.class)
public class LivePluginsTest {
    /** The Dart side: calls the plugins' channels and hears what they send back. */
    static class Host implements BinaryMessenger {
        final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
        final List<String> sent = new ArrayList<>();

        @Override
        public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public void invokeMethod(String channel, String method, Object arguments) {
            sent.add(channel + "." + method);
        }

        Object call(String channel, String method, Object arguments) {
            Object[] answer = new Object[1];
            handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    answer[0] = result;
                }

                @Override
                public void notImplemented() {
                    answer[0] = "notImplemented";
                }
            });
            return answer[0];
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBridgePluginAnswersTheLiveSdkAndForwardsToItsListener() {
        Host host = new Host();
        NativeBridgePlugin plugin = NativeBridgePlugin.Companion.getInstance();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), host, (type, factory) -> true));
        String channel = "jj.live.plugins.bridge";
        StarLiveSDK.instance().setAppId("merchant-9");
        StarLiveSDK.instance().setApiDomain("https://live.example");

        Map<String, Object> init = (Map<String, Object>) host.call(channel, "initSDK", null);
        assertEquals("merchant-9", init.get("merchant"));
        assertEquals(3, init.get("env"));
        assertEquals("https://live.example", init.get("domain"));
        assertEquals("OK", host.call(channel, "checkInit", null));
        assertEquals(List.of(channel + ".initSdk"), host.sent);
        assertEquals(true, ((Map<String, Object>) host.call(channel, "checkLiveRoomPermission", null)).get("haveLiveRoomPermission"));

        List<String> heard = new ArrayList<>();
        plugin.setListener(new NativeBridgeListener() {
            public void onSdkInitialized() { heard.add("initialized"); }
            public void onUserOffline() { heard.add("offline"); }
            public void onCustomSetClick(String id, int adType, int location, String key, String data) { heard.add("ad " + id + " " + data); }
            public boolean onCheckLiveRoomPermission() { return false; }
            public void onLoginResult(boolean success, String msg) { heard.add("login " + success + " " + msg); }
            public void onLogoutResult(boolean success, String msg) { heard.add("logout " + success); }
            public void onNeedLogin() { heard.add("need login"); }
        });
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", "home_notice");
        ad.put("data", "https://ad.example");
        host.call(channel, "customizeAD", ad);
        Map<String, Object> login = new HashMap<>();
        login.put("success", true);
        login.put("msg", "welcome");
        host.call(channel, "loginResult", login);
        assertEquals(List.of("ad home_notice https://ad.example", "login true welcome"), heard);
        assertEquals(false, ((Map<String, Object>) host.call(channel, "checkLiveRoomPermission", null)).get("haveLiveRoomPermission"));
        assertEquals("reboot notImplemented", host.call(channel, "reboot", null));
        assertTrue(host.handlers.containsKey(channel));
    }
}
