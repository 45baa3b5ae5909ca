/*
 * Process-wide singleton holding the ImageEngine. It starts as a GlideEngine, and because the
 * field is public and shared, a replacement, such as Matisse's imageEngine setter, applies to
 * every later user.
 */
package com.jalvivo.mh.webapp_extensions.matisse.internal.entity;

import com.jalvivo.mh.webapp_extensions.matisse.engine.ImageEngine;
import com.jalvivo.mh.webapp_extensions.matisse.engine.impl.GlideEngine;

/** The picker's settings for the process, among them the image engine everyone loads with. */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();
    public ImageEngine imageEngine = new GlideEngine();

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
