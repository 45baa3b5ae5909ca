/*
 * Turns a millisecond duration into clock text.
 */
package com.cj.webapp_Start.utils;

import java.util.Locale;

public class DateUtils {
    /** Milliseconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatDurationTime(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // Negative input counts as 0. For example, 3,725,000 ms is 3725 s, so h=1, m=2, s=5 and
        // the result is 01:02:05, while 65,000 ms gives 01:05.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
