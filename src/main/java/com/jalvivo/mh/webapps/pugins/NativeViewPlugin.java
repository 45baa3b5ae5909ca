/*
 * Keeps native views laid over the page. A type is registered under a name, and create builds it
 * by reflection through its public (Context) constructor. The new view is filed under the page's
 * id and added full-size to the fragment's native layer; then onInitialize and onResetLayout run.
 * Page calls reach a view through get(id).invoke, and its events go out through the fragment's
 * sendNativeViewEvent. destroy takes a view out of the map, runs onDestroy and removes it from the
 * layer.
 */
package com.jalvivo.mh.webapps.pugins;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvivo.mh.webapps.WebViewLaunchFragment;
import com.jalvivo.mh.webapps.listener.IWebFragmentController;
import com.jalvivo.mh.webapps.listener.JSResponseListener;
import com.jalvivo.mh.webapps.listener.NativeMethod;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays native views over the page: the page creates one of a registered type under an id, places
 * it, calls its methods and destroys it; each view's events go back to the page under its id.
 */
public class NativeViewPlugin {
    private final WebViewLaunchFragment fragment;
    /**
     * Maps a type name to its class; registering the same name again replaces the earlier class.
     */
    private final Map<String, Class<? extends NativeView>> types = new HashMap<>();
    /**
     * Views by page id; getViews returns this map itself, so callers see and change the live
     * entries.
     */
    private final Map<String, NativeView> views = new HashMap<>();

    public NativeViewPlugin(WebViewLaunchFragment fragment) {
        this.fragment = fragment;
    }

    public void register(Class<? extends NativeView> type, String name) {
        types.put(name, type);
    }

    public NativeView get(String id) {
        return views.get(id);
    }

    public Map<String, NativeView> getViews() {
        return views;
    }

    /** Makes a view of the named type under id, lays it on the native layer and initializes it. */
    public NativeView create(String typeName, String id, Object params) throws ReflectiveOperationException {
        Class<? extends NativeView> type = types.get(typeName);
        if (type == null) throw new ClassNotFoundException("no native view type " + typeName);
        // Only a public constructor taking exactly one Context is found; a type without one fails
        // here with NoSuchMethodException.
        Constructor<? extends NativeView> ctor = type.getConstructor(Context.class);
        NativeView view = ctor.newInstance(fragment.getContext());
        // These are set before the view is added and initialized, so onInitialize can already use
        // getViewId, getWebViewFragment and sendEvent.
        view.id = id;
        view.webViewFragment = fragment;
        view.executor = fragment;
        // Reusing an id replaces the map entry. The earlier view stays on the layer, but destroy
        // and destroyAll no longer reach it.
        views.put(id, view);
        // Starts by filling the layer; onResetLayout then applies the page's size and position
        // when params give them.
        fragment.getNativeLayer().addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.onInitialize(params);
        // Skipped for null params; onResetLayout also ignores params that are not a Map.
        if (params != null) view.onResetLayout(view, params);
        return view;
    }

    public void destroy(String id) {
        // Removing first makes a second destroy of the same id, or an unknown id, return at once.
        NativeView view = views.remove(id);
        if (view == null) return;
        view.onDestroy();
        // Removes the view only while it is still attached, so a view already taken off the layer
        // is left alone.
        if (view.getParent() != null) fragment.getNativeLayer().removeView(view);
    }

    public void destroyAll() {
        // The ids are copied into an array first, because destroy removes entries from the map
        // during the loop; iterating keySet directly would throw ConcurrentModificationException.
        for (String id : views.keySet().toArray(new String[0])) destroy(id);
    }

    public abstract static class NativeView extends FrameLayout {
        private final Map<String, MethodHandler> methods = new HashMap<>();
        private String id;
        private IWebFragmentController webViewFragment;
        private WebViewLaunchFragment executor;
        /**
         * Starts true and is only stored and returned here.
         */
        private boolean fixed = true;

        public NativeView(Context context) {
            super(context);
        }

        public String getViewId() {
            return id;
        }

        public void registerMethod(String name, MethodHandler handler) {
            methods.put(name, handler);
        }

        /**
         * Runs the page's call: a registered handler, or a method marked @NativeMethod with that
         * name; false when the view has neither.
         */
        public boolean invoke(String name, List<Object> args, MethodCallback callback) throws ReflectiveOperationException {
            MethodHandler handler = methods.get(name);
            if (handler != null) {
                handler.run(args, callback);
                return true;
            }
            // getMethods lists public methods, including inherited ones, and the first method
            // whose mark matches name is called.
            for (Method method : getClass().getMethods()) {
                NativeMethod mark = method.getAnnotation(NativeMethod.class);
                if (mark == null) {
                    try {
                        // An override does not inherit the annotation of the method it overrides.
                        // So when a subclass overrides hide without marking it, the mark is read
                        // from the NativeView method with the same parameter types.
                        mark = NativeView.class.getMethod(method.getName(), method.getParameterTypes()).getAnnotation(NativeMethod.class);
                    } catch (NoSuchMethodException ignored) {
                    }
                }
                if (mark != null && mark.value().equals(name)) {
                    // Always called with the two arguments, so a marked method must take (List,
                    // MethodCallback). Otherwise this throws IllegalArgumentException, and an
                    // exception inside the method comes out as InvocationTargetException.
                    method.invoke(this, args, callback);
                    return true;
                }
            }
            return false;
        }

        /** Sends data to the page as an event of this view. */
        public void sendEvent(Map<?, ?> data, JSResponseListener listener) {
            // Does nothing until create has set executor, for example on a view that was built
            // directly.
            if (executor != null) executor.sendNativeViewEvent(this, data, listener);
        }

        public IWebFragmentController getWebViewFragment() {
            return webViewFragment;
        }

        public void setXY(int x, int y) {
            setX(x);
            setY(y);
        }

        public boolean isFixed() {
            return fixed;
        }

        public void setFixed(boolean fixed) {
            this.fixed = fixed;
        }

        public void onInitialize(Object params) {
        }

        /** Places the view at the page's x, y, width and height (CSS pixels) when params give them. */
        public void onResetLayout(NativeView view, Object params) {
            // Layout comes only from a Map; any other params leave the view where it is.
            if (!(params instanceof Map)) return;
            Map<?, ?> map = (Map<?, ?>) params;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Both width and height are needed. For example, width 100 at density 2.75 gives
            // Math.round(275.0) = 275 pixels.
            if (map.get("width") instanceof Number && map.get("height") instanceof Number) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        Math.round(((Number) map.get("width")).floatValue() * metrics.density),
                        Math.round(((Number) map.get("height")).floatValue() * metrics.density));
                view.setLayoutParams(lp);
            }
            // Both x and y are needed. For example, x 10.5 at density 2 gives 21 pixels.
            if (map.get("x") instanceof Number && map.get("y") instanceof Number) {
                view.setXY(Math.round(((Number) map.get("x")).floatValue() * metrics.density),
                        Math.round(((Number) map.get("y")).floatValue() * metrics.density));
            }
        }

        public void onDestroy() {
        }

        public void onWebPause() {
        }

        public void onWebResume() {
        }

        @NativeMethod("hide")
        public void hide(List<Object> params, MethodCallback callback) {
            setVisibility(View.GONE);
            // The callback is optional; when present, it is called with null once the view is
            // gone.
            if (callback != null) callback.run(null);
        }

        public interface MethodHandler {
            void run(List args, MethodCallback callback);
        }

        public interface MethodCallback {
            void run(Object result);
        }
    }
}
