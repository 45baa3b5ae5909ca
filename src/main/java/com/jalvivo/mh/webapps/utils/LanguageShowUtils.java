/*
 * Loads a key-to-text map from stored JSON the first time a lookup needs it, and answers lookups
 * from that map. A single shared instance holds the map. A flag chooses between two stored JSON
 * copies: the one saved before the language configuration arrived, and the later one. resetConfig
 * clears the map so the next lookup parses again.
 */
package com.jalvivo.mh.webapps.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.cj.module_base.util.ZSpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class LanguageShowUtils {
    public static final String LANGENGE = "language";
    private static LanguageShowUtils instance;
    //正体
    public static final String SIMPLIFIED_CHINESE = "zh-Hant";
    //简体
    public static final String TRADITIONAL_CHINESE = "zh-Hans";
    private java.util.Map<String, String> languageMap;
    public static final String LANGUAGE_KEY="Language_key";
    public static final String LANGUAGE_KEY_BEF="Language_key_bef";

    //语言配置接口之前的数据标识
    private boolean isBeforeData=true;
    private LanguageShowUtils(){
    }
    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LanguageShowUtils getInstance(){
        if(instance==null){
            synchronized (LanguageShowUtils.class){
                if (instance == null) {
                    instance = new LanguageShowUtils();
                }
            }
        }
        return instance;
    }
    /**
     * While the flag is set and the earlier copy is non-empty, that copy is parsed; otherwise the
     * later copy is parsed if it is non-empty. A parse error is printed and the map is left as it
     * was, so a still-null map is retried on the next lookup.
     */
    private void initData(){
        String js=ZSpUtils.INSTANCE.getString(LANGUAGE_KEY);
        String jsBef = ZSpUtils.INSTANCE.getString(LANGUAGE_KEY_BEF);
        try {
            if (isBeforeData() && !TextUtils.isEmpty(jsBef)) {
                languageMap=GsonUtils.fromJson(jsBef,new TypeToken<Map<String, String>>(){}.getType());
            } else if (!TextUtils.isEmpty(js)) {
                languageMap = GsonUtils.fromJson(js, new TypeToken<Map<String, String>>() {
                }.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * A missing key in a non-empty map returns null; the key itself comes back only when the map
     * is null or empty.
     */
    public String getLanguageByKey(String key){
        if(languageMap==null){
            initData();
        }
        try {
            if (languageMap != null && languageMap.size() > 0) {
                return languageMap.get(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return key;
    }
    /**
     * Any language value other than the two constants is returned unchanged.
     */
    private String getLanguageKey(){
        String language=getCurrentLanguage();
        if(language.equals(SIMPLIFIED_CHINESE)){
            language="zh";
        }else if(language.equals(TRADITIONAL_CHINESE)){
            language="sn";
        }
        return language;
    }
    /**
     * Returns an empty string when no language has been saved.
     */
    private String getCurrentLanguage(){
        return ActivityUtils.getTopActivity().getSharedPreferences(
                LANGENGE, Activity.MODE_PRIVATE).getString(LANGENGE, "");
    }

    /**
     * A map that is already loaded is not re-read when this changes; call resetConfig so the next
     * lookup parses the other copy.
     */
    public void setBeforeData(boolean beforeData) {
        isBeforeData = beforeData;
    }

    public boolean isBeforeData() {
        return isBeforeData;
    }
    public void resetConfig(){
        languageMap=null;
    }
}
