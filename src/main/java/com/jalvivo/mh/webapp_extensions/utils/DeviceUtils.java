/*
 * Stateless screen and device helpers that take a context or activity, or fall back to
 * Utils.getApp(). They convert dp to pixels, measure the full display, read orientation, check the
 * manufacturer and navigation-bar configuration, hit-test a view's central third, and switch
 * full-screen window flags. setFullScreen and cancelFullScreen set and clear the same window flag.
 */
package com.jalvivo.mh.webapp_extensions.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

/**
 * Screen and device facts for the player and the floating window.
 */
public class DeviceUtils {
    public static int dp(float dp) {
        // The cast truncates: 10 dp at density 2.75 is 27.5, giving 27 px.
        return (int) (dp * Utils.getApp().getResources().getDisplayMetrics().density);
    }

    public static Point getRealScreenSize() {
        return getRealScreenSize(Utils.getApp());
    }

    /** The whole screen in pixels, bars included. */
    public static Point getRealScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics counts the areas under the status and navigation bars, which getMetrics
        // leaves out.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * For an undefined orientation, neither isLandscape nor isPortrait is true.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Whether the device shows a navigation bar. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Reads the framework's config_showNavigationBar boolean. An id of 0 means the resource is
        // absent, and the answer is then false.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /** Whether a touch at (x, y) on the screen falls in the middle third of the view. */
    public static boolean isTouchPointInCenterOfView(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Takes the middle third on both axes: a 300x600 view at screen (0,100) accepts x 100..200
        // and y 300..500. x and y must therefore be raw screen coordinates, not view-local ones.
        float left = at[0] + view.getWidth() / 3f, right = at[0] + view.getWidth() * 2 / 3f;
        float top = at[1] + view.getHeight() / 3f, bottom = at[1] + view.getHeight() * 2 / 3f;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Case-insensitive match against Build.MANUFACTURER, like isOppo and isLenovo.
     */
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isLenovo() {
        return "lenovo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Hides the status and navigation bars for full-screen play. */
    @SuppressWarnings("deprecation")
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With IMMERSIVE_STICKY a swipe shows the bars briefly, and they hide again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @SuppressWarnings("deprecation")
    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every decor flag, including a
        // light-status-bar flag set by setNavigationBarTextStyle.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
