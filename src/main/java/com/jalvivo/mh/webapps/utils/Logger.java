/*
 * Wraps android.util.Log: the one-argument forms use the WebApp tag, and every message passes
 * through String.valueOf, so null is logged as the text "null".
 */
package com.jalvivo.mh.webapps.utils;

import android.util.Log;

/**
 * The web-app framework's log: one tag unless the caller gives its own.
 */
public final class Logger {
    private static final String TAG = "WebApp";

    private Logger() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Takes an Object so that an exception or any other value can be logged through its toString.
     */
    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
