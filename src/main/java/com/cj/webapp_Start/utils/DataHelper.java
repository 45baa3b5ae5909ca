/*
 * Stores strings in one private preferences file that both methods open by name. A key never
 * written reads as null, and apply() writes to disk later, though a read right after it already
 * sees the new value.
 */
package com.cj.webapp_Start.utils;

import android.content.Context;

/** Strings the app keeps in its own preferences. */
public class DataHelper {
    private static final String FILE = "data_helper";

    public static String getStringSF(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setStringSF(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
