/*
 * Turns an article's text into a cached WAV file with Android TextToSpeech and plays it back
 * through MediaManager. Each step is reported to a Plugin.PluginCallback as a map holding
 * "success" and either "status" or "msg". The single shared instance is set up with init and then
 * launcherActivity; checkTTSEngine stores the article id, text, update stamp and callback, then
 * launches the engine data check. A passing check builds the engine, which on success synthesizes
 * the file or reuses the cached one. resume plays the file once fileEnum reaches OVER, or sets
 * needStart so the completion listener plays it; every step shares these instance fields, so a new
 * checkTTSEngine call replaces the current article.
 */
package com.cj.webapp_Start.utils;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileUtils;
import com.cj.module_base.util.ZSpUtils;
import com.jalvivo.mh.webapps.Plugin;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TtsUtils {
    private TextToSpeech mTTS;
    private Application application;
    /**
     * Time of the last play call, used to ignore calls that arrive within 500 ms of the previous
     * one.
     */
    private long longTime = 0;
    /**
     * Receives every status map and is replaced by checkTTSEngine and resume; listeners read the
     * field when they fire, so late events go to the newest callback.
     */
    private Plugin.PluginCallback callback;
    private static final TtsUtils instance;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Article id (also the cache file name and preference key), text to speak, the version stamp
     * compared against the stored one, and the resolved WAV path.
     */
    private String artId = "", content = "", updateTime = "", filePath = "";
    private FileEnum fileEnum;
    /**
     * Set by resume when the file is not ready yet; the utterance completion listener then starts
     * playback.
     */
    private boolean needStart = false;

    static {
        instance = new TtsUtils();
    }

    public static TtsUtils getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * Each call builds a new TextToSpeech engine and resets the state to START; initialization
     * finishes asynchronously in the listener below.
     */
    private void initTTS(InitOk initOk) {
        fileEnum = FileEnum.START;
        needStart = false;
        Boolean flag = false;
        mTTS = new TextToSpeech(application, status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = mTTS.setLanguage(Locale.CHINESE);//设置语音语言为中文
                // Missing or unsupported Chinese data reports success false with status
                // notSupportChinese and leaves fileEnum at START, so a later resume only sets
                // needStart.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("tts", "tts不支持中文引擎");
                    if (callback != null) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("success", flag);
                        dataMap.put("status", "notSupportChinese");
                        callback.response(dataMap);
                    }
                } else {
                    Log.e("tts", "tts初始化成功");
                    //设置音调，值越大声音越尖（女生），值越小则变成男声,1.0是常规
                    mTTS.setPitch(1.0f);
                    //设置语速 ,默认1.0正常语速
                    mTTS.setSpeechRate(1.0f);
                    if (null != initOk) {
                        initOk.ok(true);
                    }
                    loadFile();
                }
            } else {
                Log.e("tts", "tts初始化失败");
                if (null != initOk) {
                    initOk.ok(false);
                }
                if (callback != null) {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("success", flag);
                    dataMap.put("msg", "init");
                    callback.response(dataMap);
                }
            }
        });
    }

    /**
     * Builds the engine first when none exists, then synthesizes content and registers the
     * completion listener; both steps read the fields stored by checkTTSEngine.
     */
    public void loadFile() {
        try {
            if (mTTS == null) {

                initTTS(success -> {
                    synthesizeTextToFile(content);
                    progress(callback);
                });
            } else {
                synthesizeTextToFile(content);
                progress(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void synthesizeTextToFile(String synthesizeText) {
        // 没有记录或记录的更新时间不同时需要重新合成
        boolean isUpdate = TextUtils.isEmpty(updateTime) || !ZSpUtils.INSTANCE.contains(artId);
        if (!isUpdate) {
            isUpdate = !updateTime.equals(ZSpUtils.INSTANCE.getString(artId, ""));
        }
        filePath = getAudioFilePath();
        File file = new File(filePath);
        // A missing or zero-length file is regenerated even when the stamps match.
        if (!file.exists() || isUpdate || (file.exists() && file.length() == 0)) {
            Log.e("tts", "下载音频文件");
            // The old file is removed and the new stamp recorded before synthesis starts; release
            // deletes the file while LOADING, so a half-written file that matches the recorded
            // stamp is not reused later.
            deleteFile();
            fileEnum = FileEnum.LOADING;
            ZSpUtils.INSTANCE.put(artId, updateTime);
            // Synthesis is asynchronous; the completion listener set in progress moves fileEnum to
            // OVER.
            mTTS.synthesizeToFile(synthesizeText, null, file, "audio");
        } else {
            // The cached file is reused and reported as loadSuc at once; no synthesis runs, so the
            // completion listener does not fire for it.
            fileEnum = FileEnum.OVER;
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("success", true);
            dataMap.put("status", "loadSuc");
            callback.response(dataMap);
        }
    }

    /**
     * 获取合成语音存储文件的地址
     */
    private String getAudioFilePath() {
        // For example, artId "42" resolves to Audio/42.wav under the app's external cache
        // directory, and a missing file there only triggers regeneration.
        File fileDir = new File(application.getExternalCacheDir(), "Audio");// 语音文件保存路径
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath() + File.separator + artId + ".wav";
    }

    /**
     * Without an engine it reports success false with msg speak. Otherwise the completion listener
     * reports loadSuc and starts playback if resume asked for it earlier.
     */
    private void progress(Plugin.PluginCallback callback) {
        try {
            if (mTTS == null) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("success", false);
                dataMap.put("msg", "speak");
                callback.response(dataMap);
                return;
            }
            mTTS.setOnUtteranceCompletedListener(utteranceId -> {
                fileEnum = FileEnum.OVER;
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("success", true);
                dataMap.put("status", "loadSuc");
                callback.response(dataMap);
                if (needStart) {
                    play();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("success", false);
            dataMap.put("msg", "speak");
            callback.response(dataMap);
        }
    }

    /*
     *
     * 暂停语音
     *
     * */
    public void pause() {
        try {
            // Only playback is paused; a synthesis already running continues.
            MediaManager.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *
     * 播放语音
     *
     * */
    public void resume(Plugin.PluginCallback callback) {
        try {
            this.callback = callback;
            // Playing needs a finished file; before that, needStart hands playback to the
            // completion listener set in progress.
            if (fileEnum == FileEnum.OVER) {
                play();
            } else {
                needStart = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the engine's current work and the playback but keeps the engine, unlike release.
     */
    public void stop() {
        try {
            mTTS.stop();
            MediaManager.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a partly written file, shuts the engine down and clears mTTS so the next loadFile
     * builds a new engine, then resets and releases the player.
     */
    public void release() {
        try {
            if (mTTS != null) {
                if (fileEnum == FileEnum.LOADING) {
                    deleteFile();
                }
                mTTS.stop();
                mTTS.shutdown();
                mTTS = null;
            }
            MediaManager.reset();
            MediaManager.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteFile() {
        try {
            FileUtils.delete(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls within 500 ms of the previous call are dropped, and longTime updates on every call,
     * even dropped ones, so taps at 0, 300 and 600 ms leave only the first acting. An idle player
     * starts the file, a playing one restarts it from the beginning, and any other state resumes.
     */
    private void play() {
        try {
            if (System.currentTimeMillis() - longTime > 500) {
                if (MediaManager.isIdle()) {
                    playSound(filePath, callback);
                } else if (MediaManager.isPlaying()) {
                    MediaManager.pause();
                    MediaManager.reset();
                    playSound(filePath, callback);
                } else {
                    MediaManager.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        longTime = System.currentTimeMillis();
    }

    private void onUtteranceProgress(Plugin.PluginCallback callback) {
        mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("success", true);
                dataMap.put("msg", "speak");
                dataMap.put("status", "start");
                callback.response(dataMap);
            }

            @Override
            public void onDone(String utteranceId) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("success", true);
                dataMap.put("msg", "speak");
                dataMap.put("status", "done");
                callback.response(dataMap);
            }

            @Override
            public void onError(String utteranceId) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("success", true);
                dataMap.put("msg", "speak");
                dataMap.put("status", "error");
                callback.response(dataMap);
            }
        });
    }

    /**
     * Needs launcher registered by launcherActivity; the values stored here drive the later
     * synthesis, and the check result arrives in that launcher's callback.
     */
    public void checkTTSEngine(String artId, String content, String updateTime, Plugin.PluginCallback callback) {
        this.artId = artId;
        this.content = content;
        this.updateTime = updateTime;
        this.callback = callback;
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        launcher.launch(intent);
    }

    /**
     * Must run before checkTTSEngine, and AndroidX requires this registration before the fragment
     * is started. A failing check opens the engine's voice data installer and builds no engine, so
     * the callback gets no response in that case.
     */
    public void launcherActivity(Fragment fragment) {
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    initTTS(null);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    fragment.startActivity(intent);
                }
            }
        });
    }

    /**
     * On completion the player is marked paused and status done is reported; a player error
     * reports status error.
     */
    private void playSound(String filePath, Plugin.PluginCallback callback) {
        MediaManager.playSound(application, filePath, new MediaManagerListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                MediaManager.setIsPause(true);
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("success", true);
                dataMap.put("msg", "speak");
                dataMap.put("status", "done");
                callback.response(dataMap);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("success", true);
                dataMap.put("msg", "speak");
                dataMap.put("status", "error");
                callback.response(dataMap);
            }
        });
    }

    /**
     * Reports whether engine setup succeeded; initTTS calls it before loading the file.
     */
    private interface InitOk {
        void ok(boolean success);
    }

    /**
     * Progress of the audio file: START after engine creation, LOADING while synthesizing, OVER
     * once the file can be played; each state carries a label and a numeric code.
     */
    enum FileEnum {
        START("开始转换", 0), LOADING("转换中", 1), OVER("转换完成", 2);
        String status;
        int type;

        FileEnum(String status, int type) {
            this.status = status;
            this.type = type;
        }
    }
}
