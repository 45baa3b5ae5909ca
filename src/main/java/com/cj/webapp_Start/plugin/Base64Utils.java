package com.cj.webapp_Start.plugin;

import android.util.Base64;

public class Base64Utils {
    /** The bytes as Base64 text without line breaks. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
