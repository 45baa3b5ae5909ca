/*
 * Stores a chosen language code in private SharedPreferences and turns codes into Locales used to
 * configure a Context's resources. changeLanguage and setDefaultLanguage write the same key, and
 * getCurrentLanguage reads it back. attachBaseContext applies a code in one of two ways: on API 24
 * and up it returns a new Context built from a changed Configuration, and below that it updates
 * the given Context's resources in place. Codes missing from the supported table fall back to the
 * system's preferred locale.
 */
package com.cj.module_base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members; the supported-language map is built once when the class loads and is
 * shared by all callers.
 */
public class SupportLanguageUtil {

    /**
     * Used both as the store name and as the key inside it.
     */
    public static final String LANGENGE = "language";
    public static final String SIMPLIFIED_CHINESE = "zh-Hant";    //简繁体中文
    public static final String TRADITIONAL_CHINESE = "zh-Hans";   //简繁体中文
    public static final String LANGUAGE_AR         = "ar"; //阿拉伯语
    public static final String LANGUAGE_DE         = "de"; //德语
    public static final String LANGUAGE_EN         = "en"; //英语
    public static final String LANGUAGE_ES         = "es"; //西班牙语
    public static final String LANGUAGE_FR         = "fr"; //法语
    public static final String LANGUAGE_HI         = "hi"; //印地语
    public static final String LANGUAGE_ID         = "id"; //印度尼西亚
    public static final String LANGUAGE_JA         = "ja"; //日语
    public static final String LANGUAGE_KO         = "ko"; //韩语
    public static final String LANGUAGE_PT         = "pt"; //葡萄牙语
    public static final String LANGUAGE_RU         = "ru"; //俄语
    public static final String LANGUAGE_TH         = "th"; //泰语
    public static final String LANGUAGE_VI         = "vi"; //越南语

    /**
     * Lookup table from language code to Locale with 15 entries. Keys must match exactly and are
     * case-sensitive, so "EN" is not found and falls back to the system locale. The "de" and "fr"
     * entries map to country locales (Germany, France), while most others map to a language-only
     * Locale.
     */
    private static Map<String, Locale> mSupportLanguages = new HashMap<String, Locale>(15) {{
        put(LANGUAGE_AR, new Locale(LANGUAGE_AR));
        put(LANGUAGE_DE, Locale.GERMANY);
        put(LANGUAGE_EN, Locale.ENGLISH);
        put(LANGUAGE_ES, new Locale(LANGUAGE_ES));
        put(LANGUAGE_FR, Locale.FRANCE);
        put(LANGUAGE_HI, new Locale(LANGUAGE_HI));
        put(LANGUAGE_ID, new Locale(LANGUAGE_ID));
        put(LANGUAGE_JA, Locale.JAPANESE);
        put(LANGUAGE_KO, Locale.KOREAN);
        put(LANGUAGE_PT, new Locale(LANGUAGE_PT));
        put(LANGUAGE_RU, new Locale(LANGUAGE_RU));
        put(LANGUAGE_TH, new Locale(LANGUAGE_TH));
        put(LANGUAGE_VI, new Locale(LANGUAGE_VI));
        put(SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
        put(TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
    }};

    /**
     * Writes with commit(), so the new code is stored before the method returns, but it only takes
     * effect once a Context is rebuilt through attachBaseContext.
     */
    public static void changeLanguage(Context context, String language){

        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGENGE, Activity.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString(LANGENGE, language);

        edit.commit();
    }

    /**
     * Same store, key and body as changeLanguage, so whichever of the two is called last sets the
     * stored code.
     */
    public static void setDefaultLanguage(Context context, String language){

        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGENGE, Activity.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString(LANGENGE, language);

        edit.commit();
    }

    public static String getCurrentLanguage(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGENGE,Activity.MODE_PRIVATE);
        // Returns "" when no language has been saved.
        String language = sharedPreferences.getString(LANGENGE,"");

        return language;
    }

    public static boolean isSupportLanguage(String language) {
        return mSupportLanguages.containsKey(language);
    }

    /**
     * Null or unknown codes give the system preferred locale; the map has no null key, so
     * containsKey(null) is false.
     */
    public static Locale getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mSupportLanguages.get(language);
        }
        return getSystemPreferredLanguage();
    }

    /**
     * On API 24 and up, uses the first entry of the user's locale list, which is their top
     * preference; older versions have only the single default Locale.
     */
    public static Locale getSystemPreferredLanguage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? LocaleList.getDefault().get(0)
                : Locale.getDefault();
    }

    /**
     * On API 24 and up the returned Context differs from the one passed in, so callers must use
     * the return value; below that, the same object comes back with its resources already changed.
     */
    public static Context attachBaseContext(Context mContext, String language) {
        Context context = mContext;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = createConfigurationResources(context, language);

        } else {
            applyLanguage(context, language);

        }
        return context;
    }

    private static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getSupportLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;

            // Without updateConfiguration, the locale assignment would only change the
            // Configuration object and the resources would keep the old locale.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // An empty or null code goes straight to the system locale, and a non-empty unsupported
        // code reaches the same fallback through getSupportLanguage.
        Locale locale = TextUtils.isEmpty(language) ?
                getSystemPreferredLanguage() : getSupportLanguage(language);
        configuration.setLocale(locale);
        // createConfigurationContext returns a new Context whose resources use this configuration,
        // and the caller's resources are not updated through this path.
        return context.createConfigurationContext(configuration);
    }


}
