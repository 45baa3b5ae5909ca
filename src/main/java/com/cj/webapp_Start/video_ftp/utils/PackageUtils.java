/*
 * Passes straight through to AppUtils.getAppVersionCode and returns the installed package's
 * version code as an int.
 */
package com.cj.webapp_Start.video_ftp.utils;

import com.blankj.utilcode.util.AppUtils;

/** This app's version code, as the xg:// requests' User-Agent carries it. */
public class PackageUtils {
    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }
}
