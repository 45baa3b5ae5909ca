/*
 * The base of one plugin action. Subclasses implement action and end it with responseSuccess or
 * responseFailure; both helpers write the success flag into the given map and send the map through
 * the callback.
 */
package com.mh.webappStart.android_plugin_impl.plugins.plugin_impl.base;

import com.jalvivo.mh.webapps.Plugin;
import com.jalvivo.mh.webapps.listener.IWebFragmentController;

import java.util.Map;

/**
 * One action of a plugin, run with its parameters; it answers {success: true|false, ...}.
 */
public abstract class BasePluginImpl<P> {
    /**
     * The runtime subclass's simple name, for example "ChooseVideoImpl", not "BasePluginImpl".
     */
    protected final String TAG = getClass().getSimpleName();

    public abstract void action(IWebFragmentController webViewFragment, P params, Plugin.PluginCallback callback);

    protected void responseSuccess(Plugin.PluginCallback callback, Map<String, Object> data) {
        // The map must be mutable; put replaces any success key the caller already set.
        data.put("success", true);
        callback.response(data);
    }

    protected void responseFailure(Plugin.PluginCallback callback, Map<String, Object> data) {
        data.put("success", false);
        callback.response(data);
    }
}
