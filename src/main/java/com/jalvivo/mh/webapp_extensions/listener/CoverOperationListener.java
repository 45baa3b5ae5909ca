/*
 * Supplies the cover view's icon file, animation file and config text, and hears its close and
 * refresh requests.
 */
package com.jalvivo.mh.webapp_extensions.listener;

import java.io.File;

/** What the cover (splash) view asks of its host. */
public interface CoverOperationListener {
    File provideIconFile();

    File provideAnimFile();

    String provideConfigData();

    void onClose();

    void onRefresh();
}
