/*
 * A single process-wide pool keeps OnReleaseListener registrations in a list guarded by the
 * instance lock. addRelease keeps duplicates and holds strong references to the listeners.
 */
package com.jalvivo.mh.webapp_extensions.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Views that hold resources (images) register here to be told when to let go of them.
 */
public class ResourcePool {
    private static final ResourcePool CURRENT = new ResourcePool();
    private final List<OnReleaseListener> listeners = new ArrayList<>();

    public static ResourcePool current() {
        return CURRENT;
    }

    public synchronized void addRelease(OnReleaseListener listener) {
        listeners.add(listener);
    }

    public interface OnReleaseListener {
        void onRelease();
    }
}
