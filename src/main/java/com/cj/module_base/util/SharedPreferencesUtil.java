/*
 * Saves app-wide settings as key/value pairs in private SharedPreferences, with one static reader
 * and one writer per setting. Each method opens a named store, reads or writes a single key, and
 * returns. Settings are split across several stores: attribution data (app id, channel code,
 * invitation code, click id, copy params), danmu display options, per-episode playback times, push
 * state, the video-start/end skip flag, video play type, and API hosts with app config. Every
 * writer calls commit(), so the value is on disk before the method returns. Readers fall back to a
 * fixed default when a key has never been written.
 */
package com.cj.module_base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.annotation.NonNull;

import com.cj.module_base.bean.AppletSetupInfo;

/**
 * Stateless holder of static accessors; every call looks up its store by name through the given
 * Context, so no instance or cached reference is kept.
 */
public class SharedPreferencesUtil {

    /**
     * Store name, not a key: the app id, channel code, invitation code, click id and copy params
     * all live in this one store.
     */
    private static final String WEBAPP_LIQUID_DATA = "webapp_liquid_data";
    /**
     * Key under which the app id is stored inside WEBAPP_LIQUID_DATA.
     */
    private static final String WEBAPP_LIQUID_DATA_INT = "webapp_liquid_data_int";
    /**
     * Public keys; CLICK_ID, LIQUID_CHANNEL_CODE, INVITATION_CODE and COPY_PARAMS are used as keys
     * inside WEBAPP_LIQUID_DATA.
     */
    public static final String CLICK_ID = "click_id";
    public static final String APP_ID = "app_id";
    public static final String LIQUID_CHANNEL_CODE = "liquid_channel_code";
    public static final String INVITATION_CODE = "invitation_code";
    public static final String COPY_PARAMS = "copy_params"; //copy口令
    public static final String FIREBASE_CONFIG = "firebase_config";

    /**
     * Store name for all danmu display settings; the DANMU_* constants below are keys inside it.
     */
    private static final String DANMU_SETTING = "damu_setting";
    private static final String DANMU_BLACK_LIST_STATE = "damu_black_list_state";
    private static final String DANMU_TEXT_COLOR_INT = "damu_text_color_int";
    private static final String DANMU_TEXT_SIZE = "damu_text_size";
    private static final String DANMU_TEXT_SPEED = "damu_text_speed";
    private static final String DANMU_SPACE_LINES = "damu_space_lines";
    private static final String DANMU_TEXT_ALPHA = "damu_text_alpha";

    /**
     * PLAY_SETTING names the store, and PLAY_RECORD_TIME is the prefix of every per-episode key
     * written to it.
     */
    public static final String PLAY_SETTING = "play_setting";
    public static final String PLAY_RECORD_TIME = "play_record_time";

    //推送相关
    private static final String PUSH_SETTING = "push_setting";
    public static final String APP_VERSION_DATA = "APP_VERSION_DATA";
    /**
     * Key for the push payload string, kept in the PUSH_SETTING store next to the push-click flag.
     */
    private static final String PUSH_DATA = "push_data";
    private static final String PUSH_CLICK_STATE = "push_click_state";//推送推送状态



    /**
     * This name serves as the store and IS_JUMP_VIDEO_START_END as the single key inside it.
     */
    private static final String NEED_JUMP_VIDEO_START_END = "need_jump_video_start_end";
    private static final String IS_JUMP_VIDEO_START_END = "is_jump_video_start_end";

    /**
     * Store name and key for the video play type integer.
     */
    private static final String VIDEO_PLAY_TYPE = "video_play_type";
    private static final String VIDEO_PLAY_TYPE_INT = "video_play_type_int";

    /**
     * Store name shared by the API hosts, the app name, the serialized app info, the first-launch
     * flag and any free-form key passed to getConfigString or saveConfigString.
     */
    private static final String API_SAVE = "api_save";
    public static final String APP_INFO = "app_info";
    private static final String APP_NAME = "app_name";
    public static final String API_BIZ_HOST = "API_BIZ_HOST";
    private static final String API_HOST = "API_HOST";//API主域名
    private static final String API_SUCCESS_HOST = "API_SUCCESS_HOST";

    private static final String DOMAIN_HOST = "DOMAIN_HOST";
    private static final String BLOG_HOST = "BLOG_HOST";



    /**
     * Reads the key WEBAPP_LIQUID_DATA_INT, not APP_ID, so a value written under APP_ID is not
     * returned here.
     */
    public static String getAppId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString(WEBAPP_LIQUID_DATA_INT, "");
        // A stored literal "default" is reported as empty, so callers get "" both when nothing was
        // saved and when "default" was saved.
        if ("default".equals(result)) result = "";

        return result;
    }

    public static void saveAppId(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(WEBAPP_LIQUID_DATA_INT, value);
        // commit() writes synchronously on the calling thread; its boolean success result is
        // ignored, so a failed write is not reported.
        edit.commit();
    }

    /**
     * Same store and same "default" handling as getAppId: a stored "default" and a missing key
     * both come back as "".
     */
    public static String getLiquidChannelCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString(LIQUID_CHANNEL_CODE, "");

        if ("default".equals(result)) result = "";

        return result;
    }

    public static void saveLiquidChannelCode(Context context, String liquid_channel_code) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(LIQUID_CHANNEL_CODE, liquid_channel_code);
        edit.commit();
    }

    /**
     * Returns "" when no code was saved or when the saved code is "default".
     */
    public static String getInvitationCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString(INVITATION_CODE, "");

        if ("default".equals(result)) result = "";

        return result;
    }

    public static void saveInvitationCode(Context context, String invitation_code) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(INVITATION_CODE, invitation_code);
        edit.commit();
    }

    /**
     * Writes to the same store as the app id and the codes, so all attribution values can be read
     * back from one place.
     */
    public static void saveClickId(Context context, String click_id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(CLICK_ID, click_id);
        edit.commit();
    }

    public static String getClickId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString(CLICK_ID, "");

        // As with the other attribution readers, "default" is turned into "", while any other
        // value is returned unchanged.
        if ("default".equals(result)) result = "";
        return result;
    }

    //******************************COPY相关*****************************************************************************
    public static String getCopyParams(Context context) {
        // Unlike the other readers of this store, no "default" mapping is done here, so a saved
        // "default" is returned as is.
        SharedPreferences share = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Activity.MODE_PRIVATE);
        return share.getString(COPY_PARAMS, "");
    }

    public static void saveCopyParams(Context context, String copy_params) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEBAPP_LIQUID_DATA, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(COPY_PARAMS, copy_params);
        edit.commit();
    }

    /**
     * Returns true until a value is saved, so skipping is on for a fresh install.
     */
    public static boolean isNeedJumpVideoStartEnd(Context context) {
        SharedPreferences onadisplay = context.getSharedPreferences(NEED_JUMP_VIDEO_START_END, Activity.MODE_PRIVATE);
        return onadisplay.getBoolean(IS_JUMP_VIDEO_START_END, true);
    }

    public static void saveNeedJumpVideoStartEnd(Context context, boolean isJumped) {
        SharedPreferences onadisplay = context.getSharedPreferences(NEED_JUMP_VIDEO_START_END, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = onadisplay.edit();
        edit.putBoolean(IS_JUMP_VIDEO_START_END, isJumped);
        edit.commit();
    }

    /**
     * Returns 1 when no play type has been saved.
     */
    public static int getVideoPlayType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VIDEO_PLAY_TYPE, Activity.MODE_PRIVATE);
        return sharedPreferences.getInt(VIDEO_PLAY_TYPE_INT, 1);
    }

    public static void saveVideoPlayType(Context context, int video_play_type) {
        // Writes the same store and key that getVideoPlayType reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences(VIDEO_PLAY_TYPE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(VIDEO_PLAY_TYPE_INT, video_play_type);
        edit.commit();
    }

    /**
     * Returns 8 when no color has been saved.
     */
    public static int getDanMuTextColor(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        return sharedPreferences.getInt(DANMU_TEXT_COLOR_INT, 8);
    }

    public static void saveDanMuTextColor(@NonNull Context context, int colorFlag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt(DANMU_TEXT_COLOR_INT, colorFlag);
        edit.commit();
    }

    /**
     * Returns true until a state is saved, so the blacklist starts out on.
     */
    public static boolean isDanMuBlackListOn(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(DANMU_BLACK_LIST_STATE, true);
    }

    public static void saveDanMuBlackListState(@NonNull Context context, boolean isOn) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean(DANMU_BLACK_LIST_STATE, isOn);
        edit.commit();
    }

    /**
     * Returns -1 while no size level has been saved, so -1 marks an unset level rather than a
     * chosen one.
     */
    public static int getDanMuTextSizeLevel(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        int defalut = -1;
        return sharedPreferences.getInt(DANMU_TEXT_SIZE, defalut);
    }

    public static void saveDanMuTextSizeLevel(@NonNull Context context, int sizeflag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt(DANMU_TEXT_SIZE, sizeflag);
        edit.commit();
    }

    /**
     * Returns -1 while no speed level has been saved.
     */
    public static int getDanMuTextSpeedLevel(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        int defalut = -1;
        return sharedPreferences.getInt(DANMU_TEXT_SPEED, defalut);
    }

    public static void saveDanMuTextSpeedLevel(@NonNull Context context, int speedflag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt(DANMU_TEXT_SPEED, speedflag);
        edit.commit();
    }

    /**
     * Returns -1 while no line-spacing level has been saved; the matching writer is
     * saveDanMuSpaceLinesLevel.
     */
    public static int getDanMuTextSpaceLinesLevel(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        int defalut = -1;
        return sharedPreferences.getInt(DANMU_SPACE_LINES, defalut);
    }

    public static void saveDanMuSpaceLinesLevel(@NonNull Context context, int spaceflag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt(DANMU_SPACE_LINES, spaceflag);
        edit.commit();
    }

    /**
     * Returns 100 when no alpha progress has been saved.
     */
    public static int getDanMuTextAlphaSeekProgress(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        int defalut = 100;
        return sharedPreferences.getInt(DANMU_TEXT_ALPHA, defalut);
    }

    public static void saveDanMuTextAlphaSeekProgress(@NonNull Context context, int progress) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DANMU_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt(DANMU_TEXT_ALPHA, progress);
        edit.commit();
    }

    /**
     * The key is the prefix, series name and episode name joined with no separator. For example,
     * series "ab" with episode "c" and series "a" with episode "bc" both give
     * "play_record_timeabc" and share one entry. Returns 0 when no time is stored.
     */
    public static long getPlayerTimeRecord(@NonNull Context context, String seriesName, String epiosdeName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PLAY_SETTING, Activity.MODE_PRIVATE);
        return sharedPreferences.getLong(PLAY_RECORD_TIME + seriesName + epiosdeName, 0);
    }

    /**
     * Writes to the same concatenated key that getPlayerTimeRecord reads, so both methods must be
     * given identical name strings.
     */
    public static void savePlayerTimeRecord(@NonNull Context context, String seriesName, String epiosdeName, long timeMills) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PLAY_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putLong(PLAY_RECORD_TIME + seriesName + epiosdeName, timeMills);
        edit.commit();
    }

    /**
     * The trailing "sort" keeps this value apart from the position that getPlayerTimeRecord stores
     * for the same series and episode. Returns 0 when nothing is stored.
     */
    public static long getPlayerTimeRecordSort(@NonNull Context context, String seriesName, String epiosdeName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PLAY_SETTING, Activity.MODE_PRIVATE);
        return sharedPreferences.getLong(PLAY_RECORD_TIME + seriesName + epiosdeName + "sort", 0);
    }

    public static void savePlayerTimeRecordSort(@NonNull Context context, String seriesName, String epiosdeName, long timeMills) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PLAY_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putLong(PLAY_RECORD_TIME + seriesName + epiosdeName + "sort", timeMills);
        edit.commit();
    }

    /**
     * Writes the push-click flag into the PUSH_SETTING store.
     */
    public static void saveCanDoPushClick(@NonNull Context context, boolean canDoPushClick) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_SETTING, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean(PUSH_CLICK_STATE, canDoPushClick);
        edit.commit();
    }

    /**
     * Returns true until a state has been saved.
     */
    public static boolean isCanDoPushClick(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_SETTING, Activity.MODE_PRIVATE);

        return sharedPreferences.getBoolean(PUSH_CLICK_STATE, true);
    }

    /**
     * Returns "" when no push payload has been saved.
     */
    public static String getPushData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_SETTING, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(PUSH_DATA, "");
    }

    public static void savePushData(Context context, String push_data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PUSH_SETTING, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(PUSH_DATA, push_data);
        edit.commit();
    }

    /*--API--API--API--API--API--API--API--API--API--API--API--API--API--API--API--API--*/

    /**
     * @return APIhost
     */
    public static String getAPIHost(@NonNull Context context) {
        // Returns "" when no host has been saved, so callers must handle an empty host.
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(API_HOST, "");
    }

    public static void saveAPIHost(@NonNull Context context, String host) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(API_HOST, host);
        edit.commit();
    }

    /**
     * @return 域名
     */
    public static String getDomainHost(Context context) {
        // Returns "" when no domain host has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(DOMAIN_HOST, "");
    }

    public static void saveDomainHost(Context context, String host) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(DOMAIN_HOST, host);
        edit.commit();
    }

    /**
     * @return 博客host
     */
    public static String getBLogHost(Context context) {
        // Returns "" when no blog host has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(BLOG_HOST, "");
    }

    public static void saveBlogHost(Context context, String host) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(BLOG_HOST, host);
        edit.commit();
    }


    /**
     * @return 加载app成功后的API host
     */
    public static String getLoadAppSuccessAPIHost(Context context) {
        // Returns "" until saveLoadAppSuccessAPIHost has been called.
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(API_SUCCESS_HOST, "");
    }

    public static void saveLoadAppSuccessAPIHost(Context context, String host) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(API_SUCCESS_HOST, host);
        edit.commit();
    }

    //getAppName
    public static String getAppName(Context context) {
        // Returns "" when no app name has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(APP_NAME, "");
    }

    /**
     * The parameter is named host, but the value is stored under APP_NAME.
     */
    public static void saveAppName(Context context, String host) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(APP_NAME, host);
        edit.commit();
    }

    /**
     * Reads any key from the API_SAVE store, which also holds the fixed keys of this class. For
     * example, passing "API_HOST" returns the same value as getAPIHost. Returns "" when the key is
     * absent.
     */
    public static String getConfigString(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }


    /**
     * Writes any key into API_SAVE, so a key equal to one of the fixed names, such as "app_name",
     * overwrites that setting.
     */
    public static void saveConfigString(Context context, String key, String config) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(key, config);
        edit.commit();
    }


    //存储获取info
    public static void saveAppInfo(Context context, AppletSetupInfo info) {
        // The whole object is stored as one JSON string built by GsonUtil.beanToJson under
        // APP_INFO.
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(APP_INFO, GsonUtil.beanToJson(info));
        edit.commit();
    }

    public static AppletSetupInfo getAppInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        // When nothing was saved, the empty string is what gets passed on to GsonUtil.jsonToBean.
        String json = sharedPreferences.getString(APP_INFO, "");
        return GsonUtil.jsonToBean(json, AppletSetupInfo.class);
    }


    /**
     * Stores the flag under the literal key "first_launch" in API_SAVE. It is not among the class
     * constants, so getConfigString("first_launch", ...) would not find it as a string.
     */
    public static void firstLaunch(@NonNull Context context, boolean isFirstLaunch) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("first_launch", isFirstLaunch);
        edit.commit();
    }

    public static boolean isFirstLaunch(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(API_SAVE, Activity.MODE_PRIVATE);
        // Returns true until firstLaunch has been called, so a fresh install counts as a first
        // launch.
        return sharedPreferences.getBoolean("first_launch", true);
    }

}
