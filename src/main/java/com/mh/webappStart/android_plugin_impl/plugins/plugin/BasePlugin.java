/*
 * The parent of the app's plugins: it passes each name to Plugin and keeps Plugin's unload(),
 * which subclasses reach through super.
 */
package com.mh.webappStart.android_plugin_impl.plugins.plugin;

import com.jalvivo.mh.webapps.Plugin;

/** Base of the app's plugins: a named Plugin whose unload() its subclasses extend. */
public abstract class BasePlugin extends Plugin {
    public BasePlugin(String name) {
        super(name);
    }

    @Override
    public void unload() {
        super.unload();
    }
}
