/*
 * Bridges media playback state between the web side and native code in both directions. Incoming
 * handlers either forward a pause or release signal through KtxKt.livePostValue, or read and write
 * ZSpUtils preferences on the fragment's handler. Several keys are prefixed with the stored
 * appUserId, so updateAppUserId has to run before those setters and getters for values to land
 * under the right user. The outgoing calls gotoDetail, gotoVideoDetail and playOver send named
 * events built from the application's current sound or video bean.
 */
package com.cj.webapp_Start.plugin.unity;

import com.cj.module_base.bean.VideoResoureBean;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.ZSpUtils;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.plugin.bean.SoundResoureBean;
import com.cj.webapp_Start.video.nativeview.CustomVideoPlayerNativeView;
import com.jalvivo.mh.webapps.unity.Unity;
import com.jalvivo.mh.webapps.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频音频播放、通知video/audio
 */
public class SoundUnity extends Unity {

    /**
     * Written only from onSoundRequesting on the handler thread; it is public, so other code can
     * read the last value the web side reported.
     */
    public boolean requesting = false;

    Method onPauseSound = new Method() {

        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("onPauseSound",params.toString());
            //通知音频播放暂停
            KtxKt.livePostValue("pause");
            // The reply is sent as soon as the signal is posted; it does not report whether
            // playback actually paused.
            methodCallback.run("success");
        }
    };

    Method onReleaseSound = new Method() {

        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("onReleaseSound",params.toString());
            //通知音频播放关闭
            KtxKt.livePostValue("release");
            methodCallback.run("success");
        }
    };

    Method onSoundRequesting = new Method() {

        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("onSoundRequesting",params.toString());
            // The flag is written later on the handler thread, while the reply on the next step
            // goes out at once without waiting for it.
            getWebViewFragment().getHandler().post(() -> {
                requesting = (boolean) ((List) params[0]).get(0);
            });

            methodCallback.run("success");
        }
    };

    Method setAudioBackstage = new Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... params) {

            Logger.e("setAudioBackstage",params.toString());

            getWebViewFragment().getHandler().post(() -> {
                boolean isAudioBackstage;
                // The user id is read when the posted task runs, so after updateAppUserId stored
                // 42 the key is "42_isAudioBack".
                String userId = ZSpUtils.INSTANCE.getString("appUserId");
                try {
                    isAudioBackstage = (boolean) ((List) params[0]).get(0);
                    ZSpUtils.INSTANCE.put(userId+"_isAudioBack",isAudioBackstage);
                } catch (Exception e) {
                    // A missing or non-Boolean argument falls back to storing true, which matches
                    // the read default in getAudioBackstage.
                    ZSpUtils.INSTANCE.put(userId+"_isAudioBack",true);//默认开启后台播放
                }
            });
            methodCallback.run("success");
        }
    };

    Method getAudioBackstage = new Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("getAudioBackstage",params.toString());
            // Unlike the setters, this reply is sent from inside the posted task, on the handler
            // thread, after the preference is read.
            getWebViewFragment().getHandler().post(() -> {
                try {
                    String userId = ZSpUtils.INSTANCE.getString("appUserId");
                    // An unset key yields true, so background playback counts as on until the web
                    // side turns it off.
                    methodCallback.run(ZSpUtils.INSTANCE.getBoolean(userId+"_isAudioBack",true));
                } catch (Exception e) {
                    methodCallback.run(true);//默认开启后台播放
                }
            });
        }
    };

    Method updateAppUserId = new Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("updateAppUserId",params.toString());
            getWebViewFragment().getHandler().post(() -> {
                try {
                    // Numbers arrive as Double, so the value is cast and truncated: 42.0 becomes
                    // 42 and is stored as the string "42". A non-numeric value is caught and
                    // leaves the previous id in place.
                    int id = ((Double) ((List) params[0]).get(0)).intValue();
                    String userId = id+"";
                    //保存用户id
                    ZSpUtils.INSTANCE.put("appUserId",userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            methodCallback.run("success");
        }
    };

    Method setDownloadCount = new Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("setDownloadCount",params.toString());
            getWebViewFragment().getHandler().post(() -> {
                String userId = ZSpUtils.INSTANCE.getString("appUserId");
                try {
                    // The count is stored as a string, so 3.0 becomes "3"; on bad input the
                    // per-user count is reset to "1".
                    int count = ((Double) ((List) params[0]).get(0)).intValue();
                    ZSpUtils.INSTANCE.put(userId+"_downloadCount"
                            ,count+"");
                } catch (Exception e) {
                    ZSpUtils.INSTANCE.put(userId+"_downloadCount"
                            ,"1");
                }

            });
            methodCallback.run("success");
        }
    };

    Method getDownloadCount = new Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("getDownloadCount",params.toString());
            getWebViewFragment().getHandler().post(() -> {
                try {
                    String userId = ZSpUtils.INSTANCE.getString("appUserId");
                    // Returns the stored string unchanged, defaulting to "1", the same value the
                    // setter writes on bad input.
                    methodCallback.run(ZSpUtils.INSTANCE.getString(userId+"_downloadCount",
                            "1"));
                } catch (Exception e) {
                    methodCallback.run("1");
                }
            });
        }
    };

    Method setVideoFloatIsOpen = new Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("setVideoFloatIsOpen",params.toString());
            getWebViewFragment().getHandler().post(() -> {
                try {
                    // Unlike the audio flag, this key carries no user prefix, so one setting
                    // covers every user.
                    boolean isAudioBackstage = (boolean) ((List) params[0]).get(0);
                    ZSpUtils.INSTANCE.put("showVideoFloat",isAudioBackstage);
                } catch (Exception e) {
                    ZSpUtils.INSTANCE.put("showVideoFloat",true);//默认开启视频悬浮窗
                }

            });
            methodCallback.run("success");
        }
    };

    Method getVideoFloatIsOpen = new Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... params) {
            Logger.e("getVideoFloatIsOpen",params.toString());
            getWebViewFragment().getHandler().post(() -> {
                try {
                    // Defaults to true, matching the fallback the setter stores on bad input.
                    methodCallback.run(ZSpUtils.INSTANCE.getBoolean("showVideoFloat",
                            true));
                } catch (Exception e) {
                    methodCallback.run(true);//默认开启视频悬浮窗
                }
            });
        }
    };

    public SoundUnity() {
        registerMethod("onPauseSound", onPauseSound);
        registerMethod("onReleaseSound", onReleaseSound);
        registerMethod("onSoundRequesting", onSoundRequesting);

        registerMethod("setAudioBackstage", setAudioBackstage);
        registerMethod("getAudioBackstage", getAudioBackstage);

        registerMethod("updateAppUserId", updateAppUserId);

        registerMethod("setDownloadCount", setDownloadCount);
        registerMethod("getDownloadCount", getDownloadCount);

        registerMethod("setVideoFloatIsOpen", setVideoFloatIsOpen);
        registerMethod("getVideoFloatIsOpen", getVideoFloatIsOpen);

    }

    /**
     * Sends the goDetail event with the current sound bean's ids and the native player's current
     * second. If the bean or CustomVideoPlayerNativeView.instance is null, the
     * NullPointerException is caught and only printed, so no event goes out.
     */
    public void gotoDetail(){
        try {
            SoundResoureBean soundResoureBean = WebApplication.getSoundResoureBean();
            Map<String, Object> map = new HashMap<>();
            map.put("vid",soundResoureBean.getVid());
            map.put("articleId",soundResoureBean.getArticleId());
            map.put("novelType",soundResoureBean.getNovelType());
            map.put("currentSecond",CustomVideoPlayerNativeView.instance.currentPlaySecond);
            this.event("goDetail",null, map);


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends goVideoDetail with the current video bean's fields. The position comes from the caller
     * rather than from the player, and any exception is printed without sending.
     */
    public void gotoVideoDetail(long currentSecond){
        try {
            VideoResoureBean videoResoureBean = WebApplication.getVideoResoureBean();
            Map<String, Object> map = new HashMap<>();
            map.put("infoId",videoResoureBean.getInfoId());
            map.put("episodeId",videoResoureBean.getEpisodeId());
            map.put("type",videoResoureBean.getType());
            map.put("ratio",videoResoureBean.getRatio());
            map.put("currentSecond",currentSecond);
            this.event("goVideoDetail",null, map);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends playOver with an empty string as its payload.
     */
    public void playOver(){
        this.event("playOver",null, "");
    }
}
