/*
 * One eagerly created instance holds the process-wide SDK settings. Its setters chain by returning
 * the instance, as in getInstance().init(app).setDebug(true). getApplication answers null until
 * init runs. The image engine is not kept here but written into SelectionSpec's shared instance,
 * and setWebViewDebug applies at once to every WebView in the process.
 */
package com.jalvivo.mh.webapp_extensions;

import android.app.Application;
import android.webkit.WebView;

import com.jalvivo.mh.webapp_extensions.matisse.engine.ImageEngine;
import com.jalvivo.mh.webapp_extensions.matisse.internal.entity.SelectionSpec;
import com.jalvivo.mh.webapps.webEngine.impl.DefaultWebEngine;

/**
 * The web-app SDK's settings for the process: the application, the image and web engines.
 */
public class WebApplication {
    private static final WebApplication INSTANCE = new WebApplication();
    private Application application;
    private boolean debug;
    /**
     * Starts as a fresh DefaultWebEngine, so getWebEngine answers one even if setWebEngine is
     * never called.
     */
    private DefaultWebEngine webEngine = new DefaultWebEngine();

    public static WebApplication getInstance() {
        return INSTANCE;
    }

    public WebApplication init(Application application) {
        this.application = application;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public WebApplication setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public WebApplication setImageEngine(ImageEngine imageEngine) {
        SelectionSpec.getInstance().imageEngine = imageEngine;
        return this;
    }

    public DefaultWebEngine getWebEngine() {
        return webEngine;
    }

    public WebApplication setWebEngine(DefaultWebEngine webEngine) {
        this.webEngine = webEngine;
        return this;
    }

    public WebApplication setWebViewDebug(boolean webViewDebug) {
        WebView.setWebContentsDebuggingEnabled(webViewDebug);
        return this;
    }
}
