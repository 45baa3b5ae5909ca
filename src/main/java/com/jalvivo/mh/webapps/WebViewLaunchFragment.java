/*
 * Runs the web app in a WebView with a native FrameLayout above it, and routes page messages to
 * native code. Bridge posts each message to the main thread, where dispatch parses it and hands it
 * to a Unity object, a Plugin or a native view. Results and events go back as WebAppBridge script
 * through evaluate, which always runs on the main thread. Unity objects and plugins live in
 * insertion-ordered maps filled by the registration hooks in onViewCreated. Lifecycle calls fan
 * out to native views, Unity objects and plugins, and activity results go to registered listeners
 * until one claims them.
 */
package com.jalvivo.mh.webapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.jalvivo.mh.webapps.listener.ActivityResultListener;
import com.jalvivo.mh.webapps.listener.BackListener;
import com.jalvivo.mh.webapps.listener.IWebFragmentController;
import com.jalvivo.mh.webapps.listener.JSResponseListener;
import com.jalvivo.mh.webapps.pugins.NativeViewPlugin;
import com.jalvivo.mh.webapps.unity.Unity;
import com.jalvivo.mh.webapps.utils.Logger;
import com.jalvivo.mh.webapps.webEngine.impl.DefaultWebEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the web app in a WebView and joins it to the native modules. The page posts one JSON
 * message through {@code NativeBridge.postMessage}:
 * <ul>
 * <li>{@code {object, method, args, callbackId}} calls a registered Unity object's method with
 * args (a JSON array, handed on as a List);</li>
 * <li>{@code {plugin, input, callbackId}} calls a Plugin with input as JSON text;</li>
 * <li>{@code {view, method, type?, args, callbackId}} creates ("create", with type and args[0] the
 * params), destroys ("destroy") or calls a method of the native view with that id.</li>
 * </ul>
 * Answers come back as {@code WebAppBridge.onCallback(callbackId, result)}, events as
 * {@code WebAppBridge.onEvent(source, name, data)}. A Unity in an answer is registered under a new
 * name and sent as {@code {"__unity": name, "methods": [...]}} so the page can call it too.
 */
public class WebViewLaunchFragment extends Fragment implements IWebFragmentController {
    public static final String BRIDGE_NAME = "NativeBridge";
    private static final String APP_SOURCE = "@app";

    /**
     * Main-looper handler on which every bridge message and every posted script runs, one after
     * another.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by bridge name. Registering a name again replaces the earlier object, and iteration
     * follows registration order for onPause and onDestroy.
     */
    private final Map<String, Unity> objects = new LinkedHashMap<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<ActivityResultListener> resultListeners = new ArrayList<>();
    private NativeViewPlugin nativeViews;
    private FrameLayout contentView;
    private FrameLayout nativeLayer;
    private WebView webView;
    /**
     * Counter behind the "#1", "#2" names given to unnamed Unity objects that appear in results.
     */
    private int anonymousObjects;
    /**
     * disableHtmlEscaping keeps characters such as <, > and = as written, so scripts and CSS reach
     * the page unchanged. serializeNulls keeps null map values and fields in results.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls()
            .registerTypeHierarchyAdapter(Unity.class, (JsonSerializer<Unity>) (unity, type, context) -> {
                // Registration happens during serialisation. The first time an unnamed Unity is
                // sent, it becomes "#1" (then "#2" and so on), gets onInitialize, and can be
                // called by that name afterwards.
                if (unity.getName() == null) registerObject(unity, "#" + (++anonymousObjects));
                JsonObject json = new JsonObject();
                json.addProperty("__unity", unity.getName());
                json.add("methods", context.serialize(unity.methodNames()));
                return json;
            }).create();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before the view exists, so registerNativeView in the onViewCreated
        // hooks finds it ready.
        nativeViews = new NativeViewPlugin(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = new FrameLayout(requireContext());
        webView = new WebView(requireContext());
        webEngine().configure(webView);
        // The page sees only Bridge's @JavascriptInterface methods, under the name NativeBridge.
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished load, reloads included, so loadEnd can run more than
                // once.
                loadEnd();
            }
        });
        nativeLayer = new FrameLayout(requireContext());
        contentView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the WebView, so native views in nativeLayer draw above the page and get
        // touches first where they cover it.
        contentView.addView(nativeLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run once the WebView and native layer exist, so objects registered here can
        // reach getWebView and getNativeLayer.
        registerUnityClass();
        initializerUnitObject();
        initializerPlugins();
        registerNativeViewClass();
    }

    /** The engine that sets the WebView up. */
    protected DefaultWebEngine webEngine() {
        // Returns a new engine on each call; subclasses override it to configure the WebView
        // differently.
        return new DefaultWebEngine();
    }

    /** Hook: register Unity objects. */
    protected void registerUnityClass() {
    }

    /** Hook: register the app's objects with registerObject. */
    public void initializerUnitObject() {
    }

    /** Hook: register plugins with registerPlugin. */
    public void initializerPlugins() {
    }

    /** Hook: register native view types with registerNativeView. */
    protected void registerNativeViewClass() {
    }

    /** Called when the page has loaded. */
    public void loadEnd() {
    }

    /**
     * Name, controller and executor are set before onInitialize, so the object can use them there.
     * A name already in use is overwritten.
     */
    public void registerObject(Unity unity, String name) {
        unity.setName(name);
        unity.setWebViewFragment(this);
        unity.setExecutor(this);
        objects.put(name, unity);
        unity.onInitialize(null);
    }

    /**
     * Keyed by the plugin's own name, so a second plugin with that name replaces the first.
     */
    public void registerPlugin(Plugin plugin) {
        plugin.setWebViewFragment(this);
        plugin.setExecutor(this);
        plugins.put(plugin.getName(), plugin);
    }

    public void registerNativeView(Class<? extends NativeViewPlugin.NativeView> type, String name) {
        nativeViews.register(type, name);
    }

    public Unity getObject(String name) {
        return objects.get(name);
    }

    public NativeViewPlugin getNativeViews() {
        return nativeViews;
    }

    public WebView getWebView() {
        return webView;
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    /** Loads a page into the WebView. */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Sends an event of the app to the page; the page's answer goes to responseListener. */
    public void executeEvent(String event, Object param, JSResponseListener responseListener) {
        sendEvent(APP_SOURCE, event, param, responseListener);
    }

    public void sendUnityEvent(Unity unity, String event, Unity.MethodCallback callback, Object... args) {
        // Shapes the event data: no args gives null, one arg is sent as itself, and several go as
        // a JSON array. For example, (5) sends 5, and (5, "a") sends [5,"a"].
        Object data = args == null || args.length == 0 ? null : args.length == 1 ? args[0] : Arrays.asList(args);
        // The Unity's name is the event source, so the object must already be registered or have
        // been named by serialisation.
        sendEvent(unity.getName(), event, data, callback == null ? null : callback::run);
    }

    public void sendNativeViewEvent(NativeViewPlugin.NativeView view, Map<?, ?> data, JSResponseListener listener) {
        // Native view events always use the name "event", with the view id as the source.
        sendEvent(view.getViewId(), "event", data, listener);
    }

    private void sendEvent(String source, String event, Object data, JSResponseListener listener) {
        // Every part goes through Gson, so strings arrive as quoted, escaped JavaScript literals.
        // Source @app, event ready and null data give WebAppBridge.onEvent("@app","ready",null).
        evaluate("WebAppBridge.onEvent(" + gson.toJson(source) + "," + gson.toJson(event) + "," + toJson(data) + ")", listener);
    }

    private void reply(String callbackId, Object result) {
        // A message without a callbackId gets no answer at all.
        if (callbackId == null) return;
        evaluate("WebAppBridge.onCallback(" + gson.toJson(callbackId) + "," + toJson(result) + ")", null);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    private void evaluate(String script, JSResponseListener listener) {
        Runnable run = () -> {
            if (webView == null) return;
            // The listener receives the script's value as JSON text. After onDestroy webView is
            // null, so scripts that arrive late are dropped.
            webView.evaluateJavascript(script, listener == null ? null : listener::onResponse);
        };
        // On the main thread the script runs at once, keeping order with the caller. From any
        // other thread it is posted, because WebView must be used on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else handler.post(run);
    }

    /** Runs one message of the page (see the class comment) on the main thread. */
    @SuppressWarnings("unchecked")
    public void dispatch(String message) {
        // A plain Map parse: numbers become Double, arrays List and objects nested maps. Unity
        // methods and native views see these types in args.
        Map<String, Object> call = gson.fromJson(message, new TypeToken<Map<String, Object>>() {
        }.getType());
        Object callId = call.get("callbackId");
        // JSON numbers arrive as doubles: 1 stays "1"
        String callbackId = callId == null ? null : callId instanceof Double && (Double) callId == Math.rint((Double) callId)
                ? String.valueOf(((Double) callId).longValue()) : String.valueOf(callId);
        // method is absent for plugin calls. args becomes an empty list when it is missing or is
        // not an array.
        String method = (String) call.get("method");
        List<Object> args = call.get("args") instanceof List ? (List<Object>) call.get("args") : new ArrayList<>();
        try {
            // The first matching key decides: object wins over plugin, and plugin wins over view.
            if (call.containsKey("object")) {
                Unity unity = objects.get((String) call.get("object"));
                Unity.Method target = unity == null ? null : unity.findMethod(method);
                // An unknown object or method still answers null, so the page's pending callback
                // settles.
                if (target == null) {
                    Logger.e("no method " + call.get("object") + "." + method);
                    reply(callbackId, null);
                    return;
                }
                // The whole argument list is passed as the single varargs element, which is why
                // Unity methods read ((List) args[0]).get(i).
                target.call(result -> reply(callbackId, result), args);
            } else if (call.containsKey("plugin")) {
                Plugin plugin = plugins.get((String) call.get("plugin"));
                Object input = call.get("input");
                if (plugin == null) {
                    Logger.e("no plugin " + call.get("plugin"));
                    return;
                }
                // Input that is not already a string is re-serialised. For example, {"a":1} is
                // parsed into a map and sent on as the text {"a":1.0}.
                plugin.process(input instanceof String ? (String) input : gson.toJson(input), result -> reply(callbackId, result));
            } else if (call.containsKey("view")) {
                String id = String.valueOf(call.get("view"));
                if ("create".equals(method)) {
                    // args[0], if present, carries the creation params. The reply is the id, so
                    // the page can address the view afterwards.
                    nativeViews.create((String) call.get("type"), id, args.isEmpty() ? null : args.get(0));
                    reply(callbackId, id);
                } else {
                    NativeViewPlugin.NativeView view = nativeViews.get(id);
                    // handled is false when no view has this id or its invoke declines the method;
                    // the page then gets null instead of waiting.
                    boolean handled = view != null && view.invoke(method, args, result -> reply(callbackId, result));
                    // after what the view's own destroy posted (a player hands its video to the float first)
                    if ("destroy".equals(method)) handler.post(() -> nativeViews.destroy(id));
                    if (!handled) reply(callbackId, null);
                }
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, and no reply is sent for the failed call.
            Logger.e("bridge call failed: " + message + " " + e);
            e.printStackTrace();
        }
    }

    /** Lets a native view that handles the back key take it; false when none did. */
    public boolean onBackPressed() {
        // Views are asked in nativeViews' order, and the first that consumes the key ends the
        // search.
        for (NativeViewPlugin.NativeView view : nativeViews.getViews().values()) {
            if (view instanceof BackListener && ((BackListener) view).onBackPressed()) return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Native views pause first, and then every Unity object gets onHide.
        for (NativeViewPlugin.NativeView view : nativeViews.getViews().values()) view.onWebPause();
        for (Unity unity : objects.values()) unity.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (NativeViewPlugin.NativeView view : nativeViews.getViews().values()) view.onWebResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Native views go first, then Unity objects and plugins unload, and the WebView is
        // destroyed last. Nulling webView makes evaluate drop any script that arrives afterwards.
        nativeViews.destroyAll();
        for (Unity unity : objects.values()) unity.unload();
        for (Plugin plugin : plugins.values()) plugin.unload();
        if (webView != null) webView.destroy();
        webView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterates a copy, so a listener may add or clear listeners while it handles the result.
        // The first listener that returns true stops the loop, and later ones never see the
        // result.
        for (ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            if (listener.onSdkActivityResult(requestCode, resultCode, data)) return;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FrameLayout getNativeLayer() {
        return nativeLayer;
    }

    @Override
    public void setRequestedOrientation(int orientation) {
        Activity activity = getActivity();
        // When the fragment is detached getActivity is null, and the request is ignored.
        if (activity != null) activity.setRequestedOrientation(orientation);
    }

    @Override
    public void setNavigationBarTextStyle() {
        Activity activity = getActivity();
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            // ORs the light-status-bar flag into the current flags, so full-screen flags already
            // set remain.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public String realPath(String tmpUrl) {
        if (tmpUrl != null && tmpUrl.startsWith("tmp:///")) {
            return new File(getTempDir(), tmpUrl.substring("tmp:///".length())).getAbsolutePath();
        }
        return tmpUrl;
    }

    @Override
    public File getTempDir() {
        File dir = new File(requireContext().getCacheDir(), "tmp");
        // The directory is made on each call if missing; requireContext throws when the fragment
        // is detached.
        dir.mkdirs();
        return dir;
    }

    @Override
    public void addResultListeners(ActivityResultListener listener) {
        // Listeners stay until setEmptyResultListeners clears them all, and a listener added twice
        // is asked twice.
        resultListeners.add(listener);
    }

    @Override
    public void setEmptyResultListeners() {
        resultListeners.clear();
    }

    /** The page's one entry. */
    public class Bridge {
        @JavascriptInterface
        public void postMessage(String message) {
            // postMessage runs on a WebView background thread, so each message is posted to the
            // main handler and handled there in arrival order.
            handler.post(() -> dispatch(message));
        }
    }
}
