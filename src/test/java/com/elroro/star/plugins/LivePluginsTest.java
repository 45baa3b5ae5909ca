/*
 * Checks the live-room Flutter plugins without an engine. Host takes the handlers the plugins
 * register under channel names and records each outgoing invokeMethod as "channel.method". Its
 * call method runs a handler synchronously and returns what the handler passed to success or
 * notImplemented. Platform views are made by taking the factories handed to the registry callback
 * and creating their views on a plain activity. The video test drives the Robolectric media player
 * with a fixed two-second clip and real sleeps.
 */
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
        /**
         * One handler per channel name; a second registration on the same name replaces the first.
         */
        final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
        /**
         * Outgoing calls are kept in order, so tests can check both what was sent and how many
         * times.
         */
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
            // The anonymous Result can only write to an effectively final holder, hence the
            // one-slot array.
            Object[] answer = new Object[1];
            // A channel that was never registered has no handler here and throws
            // NullPointerException.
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
            // If the handler answers later rather than during onMethodCall, this returns null.
            return answer[0];
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBridgePluginAnswersTheLiveSdkAndForwardsToItsListener() {
        Host host = new Host();
        // getInstance returns the shared plugin, and attaching it with host as the messenger
        // registers its channel. The registry callback accepts every factory.
        NativeBridgePlugin plugin = NativeBridgePlugin.Companion.getInstance();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), host, (type, factory) -> true));
        String channel = "jj.live.plugins.bridge";
        // The app id and domain are set before initSDK, whose answer must echo them.
        StarLiveSDK.instance().setAppId("merchant-9");
        StarLiveSDK.instance().setApiDomain("https://live.example");

        Map<String, Object> init = (Map<String, Object>) host.call(channel, "initSDK", null);
        assertEquals("merchant-9", init.get("merchant"));
        // initSDK also reports env 3 alongside the merchant and domain it was given.
        assertEquals(3, init.get("env"));
        assertEquals("https://live.example", init.get("domain"));
        assertEquals("OK", host.call(channel, "checkInit", null));
        // By this point initSDK and checkInit together have sent exactly one initSdk to the Dart
        // side.
        assertEquals(List.of(channel + ".initSdk"), host.sent);
        // With no listener set, live-room permission is answered as granted.
        assertEquals(true, ((Map<String, Object>) host.call(channel, "checkLiveRoomPermission", null)).get("haveLiveRoomPermission"));

        List<String> heard = new ArrayList<>();
        // Once set, the listener receives the arguments of customizeAD and loginResult and decides
        // the permission check.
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
        // Only these two calls reach the listener, in the order they were made.
        assertEquals(List.of("ad home_notice https://ad.example", "login true welcome"), heard);
        // The listener's false now decides the permission answer.
        assertEquals(false, ((Map<String, Object>) host.call(channel, "checkLiveRoomPermission", null)).get("haveLiveRoomPermission"));
        // An unknown method is answered through success with "reboot notImplemented", not through
        // notImplemented.
        assertEquals("reboot notImplemented", host.call(channel, "reboot", null));
        assertTrue(host.handlers.containsKey(channel));
    }

    @Test
    public void theVideoPluginPlaysThroughItsPlayerViewAndTellsTheLiveSdkAndTheWebViewFactoryLoadsAUrl() {
        // Every source gets a 2,000 ms duration and no preparation delay from the shadow player.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2_000, 0));
        Host host = new Host();
        Map<String, io.flutter.plugin.platform.PlatformViewFactory> factories = new HashMap<>();
        com.elroro.star.plugins.video.VideoFlutterPlugin plugin = com.elroro.star.plugins.video.VideoFlutterPlugin.getInstance();
        // Every factory is stored under its view type; the expression always answers true.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), host, (type, factory) -> factories.put(type, factory) != null || true));
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The player view is created with id 1 and no creation arguments.
        android.view.View player = factories.get("jj.live.plugins.video.player.view").create(activity, 1, null).getView();
        activity.setContentView(player);
        String channel = "jj.live.plugins.video.player";
        assertEquals("OK", host.call(channel, "init", null));
        Map<String, Object> play = new HashMap<>();
        play.put("url", "http://127.0.0.1/live.mp4");
        assertEquals("OK", host.call(channel, "play", play));
        // the display hands the player view its surface
        android.view.SurfaceView surface = findSurface(player);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = org.robolectric.Shadows.shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are iterated over a copy, so a callback that changes the holder's list
        // during surfaceCreated cannot break the loop.
        for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Once the surface exists and a second of looper time passes, the player must have
        // reported prepared and the duration.
        assertTrue(host.sent.toString(), host.sent.contains(channel + ".videoPlayPrepared") && host.sent.contains(channel + ".duration"));
        // the player's position timer ticks each real second; at the end the view loops the video
        for (int i = 0; i < 60 && !host.sent.contains(channel + ".bufferingProgress"); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Position updates must have been sent, and with looping the two-second clip never reports
        // completion.
        assertTrue(host.sent.toString(), host.sent.contains(channel + ".currentPlaybackTime") && !host.sent.contains(channel + ".videoPlayComplete"));
        // rewind has no handler on this channel and is answered as notImplemented.
        assertEquals("notImplemented", host.call(channel, "rewind", null));

        // the web view factory lays a web view that loads the URL the live SDK sends
        new com.elroro.star.plugins.webviewflutter.WebViewPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), host, (type, factory) -> factories.put(type, factory) != null || true));
        android.webkit.WebView web = (android.webkit.WebView) factories.get("plugins.flutter.android/webview").create(activity, 2, null).getView();
        Map<String, Object> load = new HashMap<>();
        load.put("url", "https://live.example/room");
        // The web view's channel name ends with its view id, 2.
        host.call("plugins.flutter.io/webview_2", "loadUrl", load);
        assertEquals("https://live.example/room", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches depth-first and returns the first SurfaceView, or null if the tree has none.
     */
    private static android.view.SurfaceView findSurface(android.view.View view) {
        if (view instanceof android.view.SurfaceView) return (android.view.SurfaceView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.SurfaceView found = findSurface(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
