/*
 * Holds the methods the page can call on an object by name. findMethod looks in the registered map
 * first, then in a public field whose type is this Method interface. event passes this object to
 * the executor's sendUnityEvent, so setExecutor must be called before events can reach the page.
 * The lifecycle hooks do nothing here, for subclasses to override.
 */
package com.jalvivo.mh.webapps.unity;

import com.jalvivo.mh.webapps.WebViewLaunchFragment;
import com.jalvivo.mh.webapps.listener.IWebFragmentController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * An object the page calls by name: its methods are those given to registerMethod (or its public
 * Method fields); replies go back through the MethodCallback, and event() tells the page of
 * something that happened on this object.
 */
public class Unity {
    /**
     * Registered methods by name; the same name again replaces the earlier one, and these are
     * checked before fields.
     */
    private final Map<String, Method> methods = new HashMap<>();
    private String name;
    private IWebFragmentController webViewFragment;
    private WebViewLaunchFragment executor;

    public void registerMethod(String name, Method method) {
        methods.put(name, method);
    }

    /** The method of that name, or null when there is none. */
    public Method findMethod(String methodName) {
        Method method = methods.get(methodName);
        if (method != null) return method;
        try {
            // getField sees only public fields, inherited ones included; a field of a Method type
            // that holds null gives null.
            Field field = getClass().getField(methodName);
            return Method.class.isAssignableFrom(field.getType()) ? (Method) field.get(this) : null;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field gives null, the same as an unknown name.
            return null;
        }
    }

    public String[] methodNames() {
        // Lists only the registered names, not methods exposed as fields.
        return methods.keySet().toArray(new String[0]);
    }

    /** Sends event name with its arguments to the page, on the object's name. */
    public void event(String eventName, MethodCallback callback, Object... args) {
        // Events are dropped until setExecutor has been called.
        if (executor != null) executor.sendUnityEvent(this, eventName, callback, args);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IWebFragmentController getWebViewFragment() {
        return webViewFragment;
    }

    public void setWebViewFragment(IWebFragmentController webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    public WebViewLaunchFragment getExecutor() {
        return executor;
    }

    public void setExecutor(WebViewLaunchFragment executor) {
        this.executor = executor;
    }

    public void onInitialize(Object initParams) {
    }

    public void onHide() {
    }

    public void unload() {
    }

    public interface Method<T> {
        void call(MethodCallback<T> callback, Object... args);
    }

    public interface MethodCallback<T> {
        void run(T result);
    }
}
