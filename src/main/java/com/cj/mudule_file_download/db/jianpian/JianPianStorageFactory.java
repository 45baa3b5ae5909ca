package com.cj.mudule_file_download.db.jianpian;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps each jianpian download's state under its url, across restarts.
 */
public class JianPianStorageFactory {
    private static JianPianStorage storage;

    public static synchronized JianPianStorage getJianPianStorage(Context context) {
        if (storage == null) storage = new JianPianStorage(context.getApplicationContext());
        return storage;
    }

    public static class JianPianStorage {
        private final SharedPreferences preferences;
        private final Gson gson = new Gson();

        JianPianStorage(Context context) {
            preferences = context.getSharedPreferences("jianpian_downloads", Context.MODE_PRIVATE);
        }

        public void put(String url, JianPianInfo info) {
            preferences.edit().putString(url, gson.toJson(info)).apply();
        }

        public void remove(String url) {
            preferences.edit().remove(url).apply();
        }
    }
}
