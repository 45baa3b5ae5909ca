/*
 * Returns the system's Android id when it looks usable, else a random id created once and stored
 * in preferences, so repeated calls agree.
 */
package com.cj.module_base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * A stable id of this device for this app: the Android id, or a random one kept in the app's
 * preferences where there is none.
 */
public class DeviceIdUtil {
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing or empty id, or this one fixed value, falls through to the stored random id.
        if (androidId != null && !androidId.isEmpty() && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            // 32 hex characters. apply() writes in the background, and the id lasts until the
            // app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
