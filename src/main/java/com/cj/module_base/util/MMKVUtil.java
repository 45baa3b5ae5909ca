/*
 * Stores beans as JSON strings in MMKV stores, with each CacheType opening its own store through
 * getCacheType. putCache serializes a bean through GsonUtil, and getCacheToBean and getCacheToList
 * read it back, treating a missing or empty string as absent. The two create methods build a fresh
 * record stamped with today's date, write it at once and return it. clearAll wipes the whole store
 * for one type.
 */
package com.cj.module_base.util;

import android.text.TextUtils;

import com.cj.module_base.bean.UserPlayTimesInfo;
import com.cj.module_base.bean.VideoEpisodePlayedAdInfo;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MMKVUtil {
    private static final String CACHE_USER_KEY="CACHE_USER_KEY";
    private static final String CACHE_PLAY_TIME_KEY="CACHE_PLAY_TIME_KEY";
    private static final String CACHE_EPISODE_PLAYED_AD_KEY="CACHE_EPISODE_PLAYED_AD_KEY";
    public enum  CacheType{
        USER_PLAY_TIME_INFO,
        EPISODE_PLAYED_AD
    }

    /**
     * Maps the enum to an MMKV instance id. Both enum values have their own branch, so only a null
     * type reaches the final else, which opens the CACHE_USER_KEY store.
     */
    private static MMKV getCacheType(CacheType type){
        MMKV mmkv=null;
        if(type==CacheType.USER_PLAY_TIME_INFO){
            mmkv=MMKV.mmkvWithID(CACHE_PLAY_TIME_KEY);
        }else if(type==CacheType.EPISODE_PLAYED_AD){
            mmkv=MMKV.mmkvWithID(CACHE_EPISODE_PLAYED_AD_KEY);
        }else {
            mmkv=MMKV.mmkvWithID(CACHE_USER_KEY);
        }
        return mmkv;
    }

    /**
     * The key is scoped to the store picked by type, so the same key under two CacheTypes names
     * two separate entries.
     */
    public static void putCache(CacheType type,String key, Object bean){
        MMKV mmkv=getCacheType(type);
        // The old entry is removed before the new JSON is written under the same key, so the key
        // holds only the latest serialized bean.
        mmkv.remove(key);
        mmkv.encode(key, GsonUtil.beanToJson(bean));
    }


    /**
     * Returns null when the key is absent or holds an empty string; otherwise the stored bean.
     */
    public static <T> T getCacheToBean(CacheType type,String key, Class<T> beanClass){
        MMKV mmkv=getCacheType(type);
        String json=mmkv.decodeString(key);
        if(TextUtils.isEmpty(json)){
            return null;
        }
        return GsonUtil.jsonToBean(json, beanClass);
    }

    /**
     * Builds a zero-count record for the current day and stores it under userId, replacing any
     * record already kept for that user. The date uses the pattern yyyy/MM/dd in the device's
     * default time zone and locale.
     */
    public static UserPlayTimesInfo createPlayTimesCacheByUserId(String userId){
        UserPlayTimesInfo userPlayTimesInfo=new UserPlayTimesInfo();
        userPlayTimesInfo.userId=userId;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
        Date date1 = new Date(System.currentTimeMillis());
        userPlayTimesInfo.playDates=format1.format(date1);
        userPlayTimesInfo.playTimes=0;
        putCache(CacheType.USER_PLAY_TIME_INFO,userId,userPlayTimesInfo);
        return userPlayTimesInfo;
    }

    /**
     * The record is stored under videoId, which is also copied into episodeId, not under userId. A
     * second call for the same videoId overwrites the first, whichever user it names.
     * Concatenating with "" turns a null videoId into the key "null".
     */
    public static VideoEpisodePlayedAdInfo createEpisodePlayedAdInfoByEpisodeId(String userId, String videoId
    ,boolean isPlayedAd){
        VideoEpisodePlayedAdInfo videoEpisodePlayedAdInfo=new VideoEpisodePlayedAdInfo();
        videoEpisodePlayedAdInfo.userId=userId;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
        Date date1 = new Date(System.currentTimeMillis());
        videoEpisodePlayedAdInfo.playDates=format1.format(date1);
        videoEpisodePlayedAdInfo.episodeId=videoId;
        videoEpisodePlayedAdInfo.isPlayedAd=isPlayedAd;
        putCache(CacheType.EPISODE_PLAYED_AD,videoId+"",videoEpisodePlayedAdInfo);
        return videoEpisodePlayedAdInfo;
    }


    /**
     * Unlike getCacheToBean, a missing or empty value yields a new empty list, never null. The
     * cast throws ClassCastException if GsonUtil.jsonToBeanList returns a List that is not an
     * ArrayList.
     */
    public static ArrayList getCacheToList(CacheType type, String key, Class beanClass){
        ArrayList arrayList = null;
        MMKV mmkv=getCacheType(type);
        String json=mmkv.decodeString(key);
        if(TextUtils.isEmpty(json)){
            arrayList=new ArrayList();
        }else{
            arrayList= (ArrayList) GsonUtil.jsonToBeanList(json,beanClass);
        }
        return arrayList;
    }

    public static void clearAll(CacheType type){
        MMKV mmkv=getCacheType(type);
        // Removes every key in that type's store, not just one user's or one episode's entry.
        mmkv.clearAll();
    }

}
