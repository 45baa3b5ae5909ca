/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

import java.util.Locale;

public final class TimeUtils {
    /** Milliseconds as a play time: "mm:ss", or "h:mm:ss" from an hour on. */
    public static String strToPlayTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
