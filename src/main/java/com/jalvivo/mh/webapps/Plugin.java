/*
 * Base for bridge plugins. Its fixed name is the key in the fragment's plugin map, and
 * registerPlugin sets the controller and executor to the hosting fragment before any process call.
 */
package com.jalvivo.mh.webapps;

import com.jalvivo.mh.webapps.listener.IWebFragmentController;

/**
 * A named native service the page calls with a JSON text; it answers through the callback.
 */
public abstract class Plugin {
    private final String name;
    private IWebFragmentController webViewFragment;
    private WebViewLaunchFragment executor;

    public Plugin(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * input is always text: dispatch passes a string input as it came and serialises anything else
     * to JSON first. The callback's result returns to the page as JSON.
     */
    public abstract void process(String input, PluginCallback callback);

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

    /**
     * Called from the fragment's onDestroy, after native views are destroyed and Unity objects
     * unloaded.
     */
    public void unload() {
    }

    public interface PluginCallback {
        void response(Object result);
    }
}
