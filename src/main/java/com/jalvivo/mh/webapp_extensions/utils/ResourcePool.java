package com.jalvivo.mh.webapp_extensions.utils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Views that hold resources (images) register here to be told when to let go of them.
 */
public class ResourcePool {
    private static final ResourcePool CURRENT = new ResourcePool();
    // Held weakly, so a registered view that is gone is not kept alive by the pool.
    private final Set<OnReleaseListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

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
