/*
 * Stateless static wrappers over Build, AndroidUtilCode's ScreenUtils and BarUtils, and an
 * activity's display metrics.
 */
package com.cj.module_base.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * Screen metrics and device names.
 */
public class SystemUtil {
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * The app-area size from ScreenUtils, which can be smaller than the real-screen values below
     * when system bars take space.
     */
    public static int getScreenWidth() {
        return ScreenUtils.getAppScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getAppScreenHeight();
    }

    public static int getScreenRealWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenRealHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /**
     * density is the dp-to-pixel scale, for example 3.0 on a 480 dpi screen.
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
