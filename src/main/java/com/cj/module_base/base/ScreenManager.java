/*
 * One eagerly created instance finishes every activity at once through ActivityUtils;
 * getScreenManager() always returns that same object.
 */
package com.cj.module_base.base;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The app's activity stack.
 */
public class ScreenManager {
    private static final ScreenManager INSTANCE = new ScreenManager();

    public static ScreenManager getScreenManager() {
        return INSTANCE;
    }

    /** Finishes every open activity of the app. */
    public void clearAllActivity() {
        ActivityUtils.finishAllActivities();
    }
}
