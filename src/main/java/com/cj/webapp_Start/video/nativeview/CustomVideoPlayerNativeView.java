/*
 * Embeds a native video and audio player in a web page and keeps the two in step. The constructor
 * registers named handlers that the page calls, such as play, seek and setResolutions; most of
 * them post their work to the view's handler and resolve the page's call right away. The player
 * reports its own events through the CustomPlayerControllerCallBack methods, which become
 * sendEvent maps back to the page. init builds the player and a VideoManager, which holds the
 * episode, resolution, user and ad state that nearly every method reads, so onInitializePlayer
 * must run before any handler that touches that state. Fullscreen is switched by setFullscreen and
 * quiteFullScreen, which are driven by clicks, the back key and an orientation listener;
 * destoryVideo, destroyPlayer and backDestroy tear everything down and can hand a playing video to
 * a floating window. When isSortVideo() is true, most entry points pass the call to the parent
 * class's sort methods.
 */
package com.cj.webapp_Start.video.nativeview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.cj.module_base.base.WebCons;
import com.cj.module_base.bean.CustomVideoEpisodesData;
import com.cj.module_base.bean.PauseAdData;
import com.cj.module_base.bean.PlayAdData;
import com.cj.module_base.bean.VideoPlayAddr;
import com.cj.module_base.bean.VideoPlayAddrData;
import com.cj.module_base.bean.VideoPlayInfoData;
import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.CommonUtil;
import com.cj.module_base.util.FileUtil;
import com.cj.module_base.util.FileUtil2;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.SendEventMapDataUtil;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.module_base.util.SystemUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.module_base.util.toast.SingToast;
import com.cj.mudule_file_download.JianPianDownloadTaskKt;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.fragment.MyPartnerFragment;
import com.cj.webapp_Start.listener.DownloadSoundListener;
import com.cj.webapp_Start.plugin.unity.CustomVideoDownloadItem;
import com.cj.webapp_Start.plugin.unity.CustomVideoDownloadManager;
import com.cj.webapp_Start.utils.ApiKtKt;
import com.cj.webapp_Start.utils.DoubleUtils;
import com.cj.webapp_Start.utils.DownloadCallbackDialog;
import com.cj.webapp_Start.utils.DownloadManagerKt;
import com.cj.webapp_Start.video.base.player.video_player.CustomStandardGSYVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoStartClickListener;
import com.cj.webapp_Start.video.manager.VideoManager;
import com.cj.webapp_Start.video.playerview.CustomVideoPlayerView;
import com.cj.webapp_Start.video.util.CustomOrientationUtils;
import com.cj.webapp_Start.video_ftp.bean.LocalVideoInfo;
import com.cj.webapp_Start.video_ftp.bean.VlcVideoBean;
import com.cj.webapp_Start.video_ftp.utils.XGUtil;
import com.cj.webapp_Start.vm.AdViewModel;
import com.common.use.util.KeyboardUtils;
import com.jalvivo.mh.webapp_extensions.utils.DeviceUtils;
import com.jalvivo.mh.webapps.listener.BackListener;
import com.jalvivo.mh.webapps.listener.NativeMethod;
import com.jalvivo.mh.webapps.pugins.NativeViewPlugin;
import com.jalvivo.mh.webapps.utils.Logger;
import com.google.gson.Gson;
import com.p2p.P2PClass;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import io.saas.usyk7v.R;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.xutils.common.util.MD5;

/**
 * Extends the sort-video view and serves as the player's controller callback, so the player's UI
 * events arrive here. It also acts as the back listener, so onBackPressed decides whether this
 * view consumes the back press.
 */
@SuppressLint({"ClickableViewAccessibility", "SourceLockedOrientationActivity"})
public class CustomVideoPlayerNativeView extends CustomSortVideoPlayerNativeView implements CustomPlayerControllerCallBack, BackListener {
    // Assigned in the constructor, so it points at the most recently built view; each new view
    // replaces the reference held by earlier ones.
    public static CustomVideoPlayerNativeView instance;

    private static final String JS_CALL_BACK_TAG = "Js_Function_Callback:  ";
    // Last position in seconds, taken from onPlayUpdateProgress. getCurrentTime falls back to it,
    // and destoryVideo passes it to the floating window.
    public int currentPlaySecond;
    private VideoUnKnownBroadcastReceiver videoUnKnownBroadcastReceiver;
    // hide stores here whether the player was playing before it paused it; un-hiding resumes only
    // when this is true, then clears it.
    private boolean isLastPlayingState;
    // Refreshed on every progress tick from the manager and returned by the getDuration page call,
    // so it reads 0 until the first tick.
    private int playVideoDuration;
    //当前发送的弹幕的内容
    private String currentSendDanMuContent;
    // Colour that goes with currentSendDanMuContent. sendDanMu sets both, and both are read only
    // when the page confirms through sendBarrageSuccess.
    private int currentSendDanMuContentColor;
    // The danmaku whose like state was last requested. The page's asynchronous isLikeBarrage reply
    // is applied to this item, not to one named in the reply.
    private BaseDanmaku requestedLikeDanMu;
    // Created in initLayout only for non-portrait videos and set back to null in backDestroy, so
    // every use checks it for null first.
    protected volatile OrientationEventListener orientationEventListener;
    // Holds the last danmaku list that the page sent through barrageList.
    public List barrageListMap;
    // Filled from the second barrageList argument only when the global video resource type is 2.
    public String imageHost;
    // Built and disabled in initLayout for non-portrait videos; backDestroy releases its listener
    // and drops it.
    protected CustomOrientationUtils orientationUtils;
    //非全屏时的外边距
    protected Rect rect;
    //非全屏时的宽高
    protected int landWidth, landHeight;
    // This view's own FrameLayout params, captured in initLayout and changed in place to go
    // fullscreen. They stay null for portrait videos, and setFullscreen then returns without doing
    // anything.
    protected FrameLayout.LayoutParams layoutParams;

    // Created in init. Most methods use it through getPlayer without a null check, so they rely on
    // init having succeeded.
    protected IVideoPlayer player;
    /** 处于全屏的标志 */
    protected boolean _isFullscreen = false;

    protected int defaultRequestOrientation = 0;

    // Inline x position, read with getX in initLayout; Y below holds the y position.
    // quiteFullScreen restores both through setXY.
    protected int X = 0;

    protected int Y = 0;

    // Last orientation committed by the orientation listener. quiteFullScreen resets a landscape
    // value to portrait, and the listener compares against it before changing fullscreen.
    protected int oldOrientation = Configuration.ORIENTATION_PORTRAIT;

    // Set to true on entering fullscreen and to false on leaving it. The orientation listener
    // reads it to decide whether a portrait reading should force fullscreen off.
    private boolean portraitLock = false;

    // The mirror of portraitLock: set to true by quiteFullScreen and false by setFullscreen(true).
    // The back-key listener treats landscape as fullscreen only while this flag is false.
    private boolean landscapeLock = false;

    // Starts at -1, so the first progress tick counts as a new second. It makes the skip-intro
    // check run once for each distinct second instead of on every tick.
    private int playSecond = -1;

    // Online address being played. Its GBK bytes key the P2P pause and resume calls,
    // stopFtpDownload matches it against download tasks, and it is stored as the last URL on
    // destroy.
    private String currentPlayUrl = "";

    // Created in initParams. It owns the play info and user info that getCurrentVideoPlayInfo and
    // getCurrentVideoUserInfo return.
    private VideoManager currentVideoManager;

    public boolean isPlaySound = false;//是否在播放音频
    // Whether audio should currently be sounding. play and setSoundResources set it; pause and
    // completion clear it. onWebResume resumes audio only while it is true.
    public boolean soundPlayed = false;

    // Target in milliseconds of a seek made while audio was paused. resumeVideoPlay seeks there
    // instead of calling start, then resets it to 0.
    private long pauseSeekToTime = 0;

    // Created in init only when the adStatus preference is on; the ad paths check it for null
    // before they use it.
    private AdViewModel adViewModel = null;

    // Ad data received by the observers in setAdPlay, which clears both at the start of each call.
    // The see-more and pause-ad click handlers need them non-null before they open a jump URL.
    private PlayAdData playAdData = null;
    private PauseAdData pauseAdData = null;
    // Set when destoryVideo turns a close into a floating audio window; setSoundResources reads it
    // to decide whether to signal showFloat again.
    private boolean soundPageIsOpen = false;

    // Created the first time showDownloadDialog runs and reused by hideDownloadDialog for the
    // sound download.
    private volatile DownloadCallbackDialog downloadCallbackDialog;

    // True while fullscreen was entered by the start-button click, which also turns the
    // orientation listener off. The next click clears it and turns the listener back on.
    private boolean isClickByChangedFull;

    /**
     * Js调用安卓发送弹幕的回调
     */
    private final NativeViewPlugin.NativeView.MethodHandler sendBarrageSuccess = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "sendBarrageSuccess:  " + args.toString());
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    //弹幕发送成功了，需要调用native的方法，让其发送到播放器内部
                    getPlayer().sendDanMaKu(currentSendDanMuContent, currentSendDanMuContentColor);
                }
            });
            // Resolves right away, before the posted runnable runs. Most handlers below follow
            // this pattern, so the page learns of success before the native change takes effect.
            resolve.run(args);
        }
    };

    /**
     * 原样回传参数
     */
    private final NativeViewPlugin.NativeView.MethodHandler getVersion = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "getVersion:  " + args.toString());
            resolve.run(args);
        }
    };

    /**
     * 设置视频分辨率
     */
    protected NativeViewPlugin.NativeView.MethodHandler setResolutions = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            if(isSortVideo()){
                setSortResolutions(args, resolve);
            }else{
                Log.i(JS_CALL_BACK_TAG,"setResolutions:  "+ args.toString());
                getHandler().post(() -> {
                    // Switches the view into video mode, which changes how pause, resume, page
                    // resume and destroy treat playback.
                    isPlaySound = false;
                    if(args.size() <= 0){
                        resolve.run(args);
                        return;
                    }
                    boolean hasSpeed = false;
                    try{
                        // With a single argument, args.get(1) throws and the catch leaves hasSpeed
                        // false. For example, [map] gives false and [map, true] gives true.
                        hasSpeed = args.get(1) != null && (boolean)args.get(1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // The map must be stored before doSetResolutions, which reads the selected
                        // address back from the manager.
                        currentVideoManager.setResAddrDatas((Map) args.get(0));
                        if(hasSpeed){
                            getCurrentVideoPlayInfo().setCurrentPlaySpeed(WebApplication.currentPlaySpeed);
                            getPlayer().onSpeedChange(CommonUtil.getPlaySpeedText(getCurrentVideoPlayInfo().getCurrentPlaySpeed()));
                        }
                        doSetResolutions(resolve);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }
        }
    };

    // Loads audio resources from args[0]. A playing video is paused first. isPlaySound and
    // soundPlayed are then set, and doSetSoundResources downloads and plays the audio. Runs on the
    // web fragment's handler rather than this view's.
    protected NativeViewPlugin.NativeView.MethodHandler setSoundResources = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG,"setSoundResources:  "+ args.toString());
            getWebViewFragment().getHandler().post(() -> {
                if(args.size() <= 0){
                    resolve.run(args);
                    return;
                }
                if(getPlayer().isPlaying()){
                    pauseVideoPlay();
                }
                currentVideoManager.setSoundResAddrDatas((Map) args.get(0));
                // Reads isPlaySound before it is set to true below. showFloat is therefore
                // signalled only when one audio source replaces another while the sound page is
                // open.
                if(isPlaySound && soundPageIsOpen){
                    KtxKt.liveSetValue("showFloat");
                }
                isPlaySound = true;
                soundPlayed = true;
                doSetSoundResources(resolve);
            });

        }
    };

    /**
     * 同步当前视频的收藏状态
     */
    private final NativeViewPlugin.NativeView.MethodHandler hasCollect = new NativeViewPlugin.NativeView.MethodHandler() {
        // args[0] must be a Boolean; the cast runs inside the posted runnable, so a bad value
        // fails there rather than on the bridge thread.
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG,"hasCollect:  "+ args.toString());
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    getCurrentVideoPlayInfo().setCurrentVideoHasCollect((boolean)(args.get(0)));
                    getPlayer().onGetHasCollect(getCurrentVideoPlayInfo().isCurrentVideoHasCollect());
                    currentVideoManager.setSettingViewCollect((boolean)(args.get(0)));
                }
            });
            resolve.run(args);
        }
    };

    // Time of the last accepted setFullscreen change. For online videos, changes that arrive
    // within 700 ms of it are dropped.
    private long lastScreenChangedTime = System.currentTimeMillis();
    /**
     * 设置弹幕举报选项列表
     */
    private final NativeViewPlugin.NativeView.MethodHandler reportData = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "reportData:  " + args.toString());
            List reportData = (List) args.get(0);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    currentVideoManager.setDanMuReportList(reportData);
                }
            });
            resolve.run(args);
        }
    };

    /**
     * 更新播放配置
     */
    private final NativeViewPlugin.NativeView.MethodHandler updateConfig = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "updateConfig:  " + args.toString());
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    currentVideoManager.initData(args.get(0));
                }
            });
            resolve.run(args);
        }
    };

    /**
     * 开始或继续播放
     */
    private final NativeViewPlugin.NativeView.MethodHandler play = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "play:  " + args.toString());
            getWebViewFragment().getHandler().post(() -> {
                if(getPlayerView().isAutoComplete){
                    doSetSoundResources(resolve);
                }else{
                    if(!getPlayer().isPlaying()){
                        resumeVideoPlay();
                    }
                }
                soundPlayed = true;
            });

            resolve.run(args);
        }
    };

    /**
     * 设置起始播放时间（秒），延迟一秒后跳转
     */
    private final NativeViewPlugin.NativeView.MethodHandler setStartTime = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            if(isSortVideo()){
                setSortStartTime(args, resolve);
            }else{
                if (getPlayer() == null) {
                    resolve.run(args);
                    return;
                }
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(JS_CALL_BACK_TAG, "setStartTime:  " + args.toString());
                        if(args.get(0) == null){
                            return;
                        }
                        // Casting to Number accepts both integer and floating values from the
                        // page; a value such as 95.7 truncates to 95.
                        long currentHistoryTimes = ((Number) (args.get(0))).longValue();
                        if (currentHistoryTimes > 0) {
                            if (currentVideoManager == null || getPlayer() == null) {
                                return;
                            }
                            getCurrentVideoPlayInfo().setCurrentVideoHistoryPlayTimes(currentHistoryTimes);
                            getPlayer().provideView().getGSYVideoManager().seekTo(getCurrentVideoPlayInfo().getCurrentVideoHistoryPlayTimes()*1000L);
                        }
                    }
                }, 1000);
                resolve.run(args);
            }
        }
    };

    // Only logs and echoes its arguments; it never touches the player.
    private final NativeViewPlugin.NativeView.MethodHandler setPlaySrc = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "setPlaySrc:  " + args.toString());
            resolve.run(args);
        }
    };

    /**
     * 暂停播放
     */
    private final NativeViewPlugin.NativeView.MethodHandler pause = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "pause:  " + args.toString());
            getWebViewFragment().getHandler().post(() -> {
                if(getPlayer().isPlaying()){
                    pauseVideoPlay();
                }
                soundPlayed = false;
            });
            resolve.run(args);
        }
    };

    // Only logs and echoes its arguments.
    private final NativeViewPlugin.NativeView.MethodHandler setLogo = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "setLogo:  " + args.toString());
            resolve.run(args);
        }
    };

    /**
     * 设置是否全屏
     */
    private final NativeViewPlugin.NativeView.MethodHandler setFullscreen = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            if(isSortVideo()){
                setSortFullscreen(args, resolve);
            }else{
                Logger.i(JS_CALL_BACK_TAG + "setFullscreen:  " + args.toString());
                getHandler().post(() -> setFullscreen((Boolean) args.get(0)));
                resolve.run(args);
            }
        }
    };

    /**
     * 音量设置，原样回传参数
     */
    private final NativeViewPlugin.NativeView.MethodHandler volume = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "volume:  " + args.toString());
            resolve.run(args);
        }
    };

    /**
     * 分享视频的方法
     */
    private final NativeViewPlugin.NativeView.MethodHandler shareVideo = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "shareVideo:  " + args.toString());
            Map data = (Map) args.get(0);
            getHandler().post(() -> {
                if(_isFullscreen){
                    setFullscreen(false);
                }
                try {
                    if(getWebViewFragment().getFragment() instanceof MyPartnerFragment){
                        MyPartnerFragment fragment = ((MyPartnerFragment)getWebViewFragment().getFragment());
                        double typeValue = Double.parseDouble(String.valueOf(data.get("type")));
                        String shareUrl = String.valueOf(data.get("url"));
                        String shareTitle = String.valueOf(data.get("text"));
                        String des = String.valueOf(data.get("description"));
                        String shareIconUrlByteStr = String.valueOf(data.get("imageBase64Str"));
                        // The base64 image text is decoded to a Bitmap, and both the text and the
                        // Bitmap go to the share callback.
                        Bitmap icon = FileUtil2.stringToBitmap(shareIconUrlByteStr);
                        fragment.platformUnity.shareInfoCallBack.onShareInfoCallBack(typeValue, shareUrl, shareTitle, des, shareIconUrlByteStr, icon);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            });
            resolve.run(args);
        }
    };

    /**
     * 点赞
     */
    private final NativeViewPlugin.NativeView.MethodHandler hasLike = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG,"hasLike:  "+ args.toString());
            getCurrentVideoPlayInfo().setHasLike((boolean)(args.get(0)));
            getHandler().post(() -> getPlayer().onGetHasLike(getCurrentVideoPlayInfo().isHasLike()));
            resolve.run(args);
        }
    };

    /**
     * 设置是否已关注
     */
    private final NativeViewPlugin.NativeView.MethodHandler hasAttent = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG,"hasAttent:  "+ args.toString());
            boolean hasAttent = (boolean)(args.get(0));
            getHandler().post(() -> {
                getPlayer().onGetHasAttent(hasAttent);
            });
            resolve.run(hasAttent);
        }
    };

    /**
     * 设置视频播放速度
     */
    private final NativeViewPlugin.NativeView.MethodHandler speed = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG,"speed:  "+ args.toString());
            getHandler().post(() -> {
                getCurrentVideoPlayInfo().setCurrentPlaySpeed(Float.parseFloat((String) args.get(0)));
                getPlayer().onVideoSpeedPlay(getCurrentVideoPlayInfo().getCurrentPlaySpeed(), 0f, "倍速");
            });
            resolve.run(args);
        }
    };

    /**
     * 跳转播放进度
     */
    private final NativeViewPlugin.NativeView.MethodHandler seek = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            if(isSortVideo()){
                sortSeek(args, resolve);
            }else {
                if (player == null){
                    return;
                }
                getHandler().post(() -> {
                    Log.i(JS_CALL_BACK_TAG, "seek:  " + args.toString());
                    long seekTime = ((Number) (args.get(0))).longValue();
                    if (seekTime == 0) {
                        seekTime = 1;
                    }
                    if (seekTime > 0) {
                        getCurrentVideoPlayInfo().setCurrentPlaySecond((int) seekTime);
                        getCurrentVideoPlayInfo().setCurrentVideoHistoryPlayTimes(seekTime);
                        // While audio is paused, the player's own seekTo is used and the target is
                        // remembered. resumeVideoPlay then seeks there instead of calling start,
                        // so playback continues from the new point.
                        if (isPlaySound && getPlayer().provideView().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE){
                            getPlayer().seekTo(seekTime*1000);
                            pauseSeekToTime = seekTime * 1000;
                        }else{
                            getPlayer().provideView().getGSYVideoManager().seekTo(seekTime * 1000);
                        }
                        // Reports the new position to the page using the duration from the last
                        // progress tick.
                        sendEvent(SendEventMapDataUtil.getVideoPlayUpdateProgressMap("0", totalTime, (int) seekTime), null);
                    }
                });
                resolve.run(args);
            }
        }
    };

    /**
     * 判断视频是否在播放
     */
    private final NativeViewPlugin.NativeView.MethodHandler isPlaying = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i("Js_Function_Callback:  isPlaying:  " + args.toString());
            resolve.run(getPlayer().provideView().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        }
    };

    // Answers with this view's _isFullscreen flag, which setFullscreen changes only after its
    // guards pass.
    private final NativeViewPlugin.NativeView.MethodHandler isFullscreen = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i("Js_Function_Callback:  isFullscreen:  " + args.toString());
            resolve.run(_isFullscreen);
        }
    };

    /**
     * 当前播放进度
     */
    private final NativeViewPlugin.NativeView.MethodHandler getCurrentTime = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            if(isSortVideo()){
                getSortCurrentTime(args, resolve);
            }else{
                Log.i(JS_CALL_BACK_TAG,"getCurrentTime:  "+ args.toString());
                int time = getCurrentVideoPlayInfo().getCurrentPlaySecond();
                if(time <= 0){
                    time = currentPlaySecond;
                }
                resolve.run(time);
            }
        }
    };

    /**
     * 视频播放总时长。
     */
    private final NativeViewPlugin.NativeView.MethodHandler getDuration = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG,"getDuration:  "+ args.toString());
            resolve.run(playVideoDuration);
        }
    };

    /**
     * 接收弹幕的点赞状态
     */
    private final NativeViewPlugin.NativeView.MethodHandler isLikeBarrage = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "isLikeBarrage:  " + args.toString());
            boolean isLike = Boolean.parseBoolean(String.valueOf(((Map) (args.get(0))).get("isLike")));
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    getPlayer().receiveLikeDanMuState(requestedLikeDanMu, isLike);
                }
            });
            resolve.run(args);
        }
    };

    // Stores the list, writes it to the danmaku file and loads that file into the player. When no
    // current episode id exists, the first entry's episodeId picks the file; an empty list with no
    // id goes to the else branch with that empty id.
    private final NativeViewPlugin.NativeView.MethodHandler barrageList = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "barrageList:  " + args.toString());
            List danMuData = (List)(args.get(0));
            getHandler().post(() -> {
                barrageListMap = danMuData;
                FileUtil.saveDanMuFileToLocalPath(danMuData);
                try {
                    if(TextUtils.isEmpty(getCurrentVideoPlayInfo().getCurrentEpisodeId()) && danMuData.size() > 0){
                        String episodeId = (String) ((Map)danMuData.get(0)).get("episodeId");
                        getPlayer().setDanMaKuStreamByFile(FileUtil.getDanMuFile(episodeId), episodeId);
                    }else{
                        getPlayer().setDanMaKuStreamByFile(FileUtil.getDanMuFile(getCurrentVideoPlayInfo().getCurrentEpisodeId()), getCurrentVideoPlayInfo().getCurrentEpisodeId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            // The image host is taken only for resource type 2. A missing second argument throws
            // and is caught, leaving imageHost unchanged.
            try{
                if(WebApplication.getVideoResoureBean().getType() == 2){
                    imageHost = (String)(args.get(1));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            resolve.run(args);
        }
    };

    // String.valueOf turns a numeric id into text, for example 12 into "12", but a double such as
    // 12.0 into "12.0".
    private final NativeViewPlugin.NativeView.MethodHandler setEpisodeId = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "setEpisodeId:  " + args.toString());
            getHandler().post(() -> changeCurrentEpisodeData(String.valueOf(args.get(0))));
            resolve.run(args);
        }
    };

    /**
     * 设置屏蔽用户列表
     */
    private final NativeViewPlugin.NativeView.MethodHandler queryShieldUser = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG,"queryShieldUser:  "+ args.toString());
            if((List)(args.get(0)) == null){
                resolve.run(args);
                return;
            }
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    currentVideoManager.setShieldUserDataList((List) args.get(0));
                    getPlayer().setDanMuBlackUserListData(currentVideoManager.shieldUserDataList);
                }
            });
            resolve.run(args);
        }
    };
    // Saves the current speed globally so a later setResolutions with the speed flag can reapply
    // it. args[0] set to true means no floating window; false gives one, and a missing or
    // non-boolean value also gives one through the catch. Resolves with "success".
    private final NativeViewPlugin.NativeView.MethodHandler destroy = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "destroy:  " + args.toString());
            Boolean isShowFloat;
            try {
                WebApplication.currentPlaySpeed = getCurrentVideoPlayInfo().getCurrentPlaySpeed();
                isShowFloat = !(boolean) (args.get(0));
            }catch (Throwable e){
                isShowFloat = true;
            }
            Boolean finalIsShowFloat = isShowFloat;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    destoryVideo(false, finalIsShowFloat);
                }
            });
            resolve.run("success");
        }
    };

    /**
     * 将视频推荐列表传递给安卓原生端
     */
    private final NativeViewPlugin.NativeView.MethodHandler recommendList = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Log.i(JS_CALL_BACK_TAG, "recommendList:  " + args.toString());
            currentVideoManager.setRecommendLists((List) (args.get(0)));
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    getPlayer().onGetRecommendList(currentVideoManager.recommendLists, getCurrentVideoPlayInfo().getCurrentImgHost());
                }
            });
            resolve.run(args);
        }
    };

    // Closes the player, with the floating window controlled by the stored showVideoFloat
    // preference, which defaults to true.
    private final NativeViewPlugin.NativeView.MethodHandler h5DoBack = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "h5DoBack:  " + args.toString());
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    destoryVideo(false, ZSpUtils.INSTANCE.getBoolean("showVideoFloat", true));
                }
            });
            resolve.run("success");
        }
    };

    // args[0] set to false shows the player, starts playback and makes this view visible. true
    // pauses the player and hides this view. A missing or non-boolean value shows it, through the
    // catch.
    private final NativeViewPlugin.NativeView.MethodHandler showOrHidePlayer = new NativeViewPlugin.NativeView.MethodHandler() {
        @Override
        public void run(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
            Logger.i(JS_CALL_BACK_TAG + "showOrHidePlayer:  " + args.toString());
            Boolean isShowFloat = false;
            try {
                isShowFloat = !(boolean) (args.get(0));
            } catch (Throwable e) {
                isShowFloat = true;
            }
            Boolean finalIsShowFloat = isShowFloat;
            getHandler().post(() -> {
                if (finalIsShowFloat) {
                    getPlayerView().clickStartIcon();
                    setVisibility(VISIBLE);
                } else {
                    getPlayerView().onVideoPause();
                    setVisibility(GONE);
                }
            });
            resolve.run("success");
        }
    };

    // Set by the start-button listener from the state at the moment of the click: false when the
    // click happens in the paused state, true otherwise. onWebResume reads it to decide whether
    // video playback restarts.
    boolean isPauseByUser = true;

    // Each handler is registered under the name the page uses to call it, so a page call has no
    // target until this constructor has run. The constructor also makes this view the static
    // instance.
    public CustomVideoPlayerNativeView(Context context) {
        super(context);
        instance = this;
        registerMethod("getVersion", getVersion);
        registerMethod("setResolutions", setResolutions);
        registerMethod("setSoundResources", setSoundResources);
        registerMethod("play", play);
        registerMethod("seek", seek);
        registerMethod("speed", speed);
        registerMethod("getCurrentTime", getCurrentTime);
        registerMethod("getDuration", getDuration);
        registerMethod("hasCollect", hasCollect);
        registerMethod("hasLike", hasLike);
        registerMethod("setPlaySrc", setPlaySrc);
        registerMethod("setStartTime", setStartTime);
        registerMethod("pause", pause);
        registerMethod("setLogo", setLogo);
        registerMethod("setFullscreen", setFullscreen);
        registerMethod("isFullscreen", isFullscreen);
        registerMethod("isPlaying", isPlaying);
        registerMethod("volume", volume);
        registerMethod("setEpisodeId", setEpisodeId);
        registerMethod("barrageList", barrageList);
        registerMethod("isLikeBarrage", isLikeBarrage);
        registerMethod("queryShieldUser", queryShieldUser);
        registerMethod("shareVideo", shareVideo);
        registerMethod("hasAttent", hasAttent);
        registerMethod("recommendList", recommendList);
        registerMethod("updateConfig", updateConfig);
        registerMethod("sendBarrageSuccess", sendBarrageSuccess);
        registerMethod("reportData", reportData);
        registerMethod("destroy", destroy);
        registerMethod("h5DoBack", h5DoBack);
        registerMethod("showOrHidePlayer", showOrHidePlayer);
    }

    //隐藏系统导航栏
    public static void hideNavKey(Context context) {
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    //显示系统导航栏
    public static void showNavKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // Plays the address of the selected resolution. When the player, the address or the resolution
    // is missing, or the address is not playable, it records canPlay on the view and resolves
    // null. Otherwise it plays a finished download, a local file or an online stream.
    public void doSetResolutions(NativeViewPlugin.NativeView.MethodCallback resolve) {
        VideoPlayAddrData videoPlayAddrData = currentVideoManager.getVideoPlayAddrData();
        VideoPlayAddr videoPlayAddr = currentVideoManager.getSetResolutionVideoPlayAddr(videoPlayAddrData.getResolution());
        if (getPlayer() == null || videoPlayAddrData == null || videoPlayAddr == null || TextUtils.isEmpty(videoPlayAddrData.getResolution()) || TextUtils.isEmpty(videoPlayAddr.getAddr()) || !videoPlayAddr.isCanPlay()) {
            Logger.e("该视频被设置为不可播放。。。");
            if (getPlayerView() != null && videoPlayAddr != null) {
                getPlayerView().setCanPlay(videoPlayAddr.isCanPlay());
            }
            resolve.run(null);
            return;
        }
        // Only online m3u8 addresses are checked against download items, and a match means equal
        // path segments, so host and query are ignored. For example, /a/b.m3u8?t=1 on one host
        // matches /a/b.m3u8 on another.
        if(!currentVideoManager.isLocal && CustomVideoDownloadManager.instance.downloadItems != null && CustomVideoDownloadManager.instance.downloadItems.size() > 0 && videoPlayAddr.getAddr().contains(".m3u8")){
            for (int i = 0; i < CustomVideoDownloadManager.instance.downloadItems.size(); i++) {
                CustomVideoDownloadItem item = CustomVideoDownloadManager.instance.downloadItems.get(i);
                if(item != null && Uri.parse(item.getUrl()).getPathSegments().equals(Uri.parse(videoPlayAddr.getAddr()).getPathSegments())){
                    // 下载状态 7：已缓存完成，直接播放
                    if(item.getM3U8DloaderTask() != null && item.getM3U8DloaderTask().getmDloadTaskInfo() != null && item.getM3U8DloaderTask().getmDloadTaskInfo().getDownState() == 7){
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                String path = videoPlayAddr.getAddr();
                                getPlayer().onVideoReset();
                                getPlayer().setIfCurrentIsFullscreen(false);
                                // An empty path becomes "http" so setUp gets a non-empty URL.
                                // Caching uses the shared video cache directory.
                                getPlayerView().setUp(TextUtils.isEmpty(path)?"http":path, true, new File(WebCons.VIDEO_CACHE_FILE_PATH), getCurrentVideoPlayInfo().getCurrentVideoTitle());
                                getPlayer().showTryPlayTips(getCurrentVideoPlayInfo().isCurrentTryPlayState());

                                getPlayer().setResolution(getCurrentVideoPlayInfo().getCurrentResolution());
                                getPlayer().startPlayLogic();
                                sendEvent(SendEventMapDataUtil.getVideoPlayMap(), null);
                            }
                        });
                        resolve.run(null);
                        return;
                    }
                }
            }
        }
        // For local playback, jianpian addresses map to a file inside a cache folder named by the
        // MD5 of the derived name. ftp addresses are served through the local P2P HTTP port.
        // Anything else plays as given.
        if(currentVideoManager.isLocal){
            if(videoPlayAddr.getAddr().contains("jianpian")){
                String path = JianPianDownloadTaskKt.getJianPianUrlToName(videoPlayAddr.getAddr());
                File file = new File(WebCons.VIDEO_CACHE_FILE_PATH + File.separator + MD5.md5(path));
                setLocalResPlay(file+ File.separator + path);
            }else if(videoPlayAddr.getAddr().startsWith("ftp")){
                try {
                    setLocalResPlay("http://127.0.0.1:" + P2PClass.port + "/" + URLEncoder.encode(Uri.parse(videoPlayAddr.getAddr()).getLastPathSegment(), "GBK"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                setLocalResPlay(videoPlayAddr.getAddr());
            }
            resolve.run(null);
        }else{
            // The URL is kept for the P2P pause and resume calls, for stopFtpDownload and for the
            // last-URL check made after a floating-window handoff.
            currentPlayUrl = videoPlayAddr.getAddr();
            startPlayBeforePlayAd(videoPlayAddr, resolve);
        }
    }

    // resolve may be null when called from the "play" live observer. Local sources play directly;
    // online audio is downloaded first by setSoundResPlay.
    public void doSetSoundResources(NativeViewPlugin.NativeView.MethodCallback resolve) {
        VideoPlayAddrData videoPlayAddrData = currentVideoManager.getVideoPlayAddrData();
        VideoPlayAddr videoPlayAddr = currentVideoManager.getSetResolutionVideoPlayAddr(videoPlayAddrData.getResolution());
        if(currentVideoManager.isLocal){
            setLocalResPlay(videoPlayAddr.getAddr());
            if(resolve != null){
                resolve.run(null);
            }
            return;
        }

        setSoundResPlay(videoPlayAddr);
        if(resolve != null){
            resolve.run(null);
        }
    }

    // Downloads the audio and plays the returned path without caching. An empty path falls back to
    // the address, and an empty address falls back to "http". The listener shows the download
    // dialog on start and hides it on finish or error.
    private void setSoundResPlay(VideoPlayAddr videoPlayAddr) {
        DownloadManagerKt
                .downloadSound(videoPlayAddr.getAddr(), path -> {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            getPlayer().onVideoReset();
                            getPlayer().setUp(TextUtils.isEmpty(path)?(TextUtils.isEmpty(videoPlayAddr.getAddr())?"http":videoPlayAddr.getAddr()):path, false, "");
                            getPlayer().showTryPlayTips(getCurrentVideoPlayInfo().isCurrentTryPlayState());
                            getPlayer().setResolution(getCurrentVideoPlayInfo().getCurrentResolution());
                            getPlayer().startPlayLogic();
                            sendEvent(SendEventMapDataUtil.getVideoPlayMap(), null);
                        }
                    });
                    // The Kotlin callback expects Unit, which Java expresses as null.
                    return null;
                }, new DownloadSoundListener() {
                    @Override
                    public void onStart() {
                        showDownloadDialog();
                    }

                    @Override
                    public void onFinish(String path) {
                        hideDownloadDialog();
                    }

                    @Override
                    public void onError(String url) {
                        hideDownloadDialog();
                    }
                });
    }

    // Plays a local path with caching into the video cache directory, and marks the player
    // fullscreen before setUp. An empty path becomes "http".
    public void setLocalResPlay(String ResAddr){
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                getPlayer().onVideoReset();
                getPlayer().setIfCurrentIsFullscreen(true);
                getPlayerView().setUp(TextUtils.isEmpty(ResAddr) ? "http" : ResAddr, true, new File(WebCons.VIDEO_CACHE_FILE_PATH), getCurrentVideoPlayInfo().getCurrentVideoTitle());
                getPlayer().setResolution(getCurrentVideoPlayInfo().getCurrentResolution());
                getPlayer().startPlayLogic();
                sendEvent(SendEventMapDataUtil.getVideoPlayMap(), null);
            }
        });
    }

    // Runs on the handler. videoFtp first turns an ftp address into a playable URL; that URL is
    // stored on the global resource bean. The manager then decides between the ad path and plain
    // playback, and the page's call resolves after that.
    public void startPlayBeforePlayAd(VideoPlayAddr videoPlayAddr, NativeViewPlugin.NativeView.MethodCallback resolve) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<GSYVideoModel> urlList = new ArrayList<>();
                urlList.add(new GSYVideoModel(videoFtp(videoPlayAddr), ""));
                if (WebApplication.getVideoResoureBean() != null) {
                    WebApplication.getVideoResoureBean().setVideoUrl(urlList.get(0).getUrl());
                }
                if (currentVideoManager.isNeedPlayAd()) {
                    setAdPlay(urlList);
                } else {
                    setResPlay(urlList);
                }
                resolve.run(null);
            }
        });
    }

    // Chooses the pre-roll ad. When the adStatus preference is on and the view model exists, ads
    // come from LiveData observers; otherwise they come from the manager's data. With no ad data,
    // content plays directly. Ad URLs are placed before the content in one list, so the content
    // follows the ad.
    private void setAdPlay(List<GSYVideoModel> urlList) {
        playAdData = null;
        pauseAdData = null;
        if (ZSpUtils.INSTANCE.getBoolean("adStatus")) {
            if (adViewModel != null) {
                // The pause-ad observer stores the ad and copies it into the play info, which is
                // where the pause-ad layout reads it.
                adViewModel.getPauseAdData().observe(getWebViewFragment().getFragment(), pauseAdData -> {
                    if (pauseAdData != null) {
                        this.pauseAdData = pauseAdData;
                        Logger.d("暂停广告地址：" + pauseAdData.getCoverSixteen());
                        getCurrentVideoPlayInfo().setPauseAdData(pauseAdData);
                    }
                });
            }
        }
        if (ZSpUtils.INSTANCE.getBoolean("adStatus") && adViewModel != null) {
            adViewModel.getPlayAdData().observe(getWebViewFragment().getFragment(), playAdData -> {
                        if (playAdData != null) {
                            this.playAdData = playAdData;
                            List<GSYVideoModel> adUrlList = new ArrayList<>();
                            adUrlList.add(new GSYVideoModel(playAdData.getImgUrl(), ""));
                            Logger.d("播放广告地址：" + playAdData.getImgUrl());
                            adUrlList.addAll(urlList);
                            // Resource type 1 is a picture ad that the player shows itself; any
                            // other type is played as video from the combined list.
                            if (playAdData.getResourceType() == 1) {
                                getPlayer().picAdLogic(playAdData, adUrlList);
                            } else {
                                // Addresses ending in .mp4 play without caching. For example,
                                // ad.mp4 gives isCache false and ad.m3u8 gives true.
                                boolean isCache = !playAdData.getImgUrl().endsWith(".mp4");
                                getPlayer().onVideoReset();
                                getPlayer().setUp(checkPlayUrl(adUrlList), isCache, 0, true, getCurrentVideoPlayInfo().getCurrentEpisodeId());
                                getPlayer().setResolution(getCurrentVideoPlayInfo().getCurrentResolution());
                                getPlayer().startPlayLogic();
                            }
                            getCurrentVideoPlayInfo().setCurrentChangedResolution(false);
                        } else {
                            setResPlay(urlList);
                        }
                    }
            );
        } else {
            // The manager's ad URL comes from imgUrl for type 1 and from coverSixteen for other
            // types.
            if (currentVideoManager.hasPlayAdData() && currentVideoManager.getPlayAdData() != null) {
                List<GSYVideoModel> adPlayUrlList = new ArrayList<>();
                if (currentVideoManager.getPlayAdData().getResourceType() == 1) {
                    adPlayUrlList.add(new GSYVideoModel(currentVideoManager.getPlayAdData().getImgUrl(), ""));
                } else {
                    adPlayUrlList.add(new GSYVideoModel(currentVideoManager.getPlayAdData().getCoverSixteen(), ""));
                }
                Logger.d("播放广告地址：" + adPlayUrlList.get(0));
                adPlayUrlList.addAll(urlList);
                // A type-1 ad goes to picture logic only when one of its image URLs starts with
                // http; otherwise the list is played as video.
                if(currentVideoManager.getPlayAdData().getResourceType() == 1 && (currentVideoManager.getPlayAdData().getImgHorizontal().startsWith("http") || currentVideoManager.getPlayAdData().getImgVertical().startsWith("http"))){
                    getPlayer().picAdLogic(currentVideoManager.getPlayAdData(), adPlayUrlList);
                }else {
                    boolean isCache = !currentVideoManager.getPlayAdData().getCoverSixteen().endsWith(".mp4");
                    getPlayer().onVideoReset();
                    getPlayer().setUp(checkPlayUrl(adPlayUrlList), isCache, 0, true, getCurrentVideoPlayInfo().getCurrentEpisodeId());
                    getPlayer().setResolution(getCurrentVideoPlayInfo().getCurrentResolution());
                    getPlayer().startPlayLogic();
                }
                getCurrentVideoPlayInfo().setCurrentChangedResolution(false);
            } else {
                setResPlay(urlList);
            }

        }

    }

    private void setResPlay(List<GSYVideoModel> urlList) {
        // After a resolution switch, the saved history time is read again and the new stream
        // starts there, so it resumes where the old one stopped.
        if (getCurrentVideoPlayInfo().isCurrentChangedResolution()) {
            Toast.makeText(getContext(), KtxKt.language(getResources().getString(R.string.change_gradle)), Toast.LENGTH_SHORT).show();
            /// 需要重新获取一次当前记录时间
            currentVideoManager.setIfHasVideoHistoryPlayTimes();
            getPlayer().setSeekOnStart(currentVideoManager.getCurrentVideoHistoryPlayTimes() * 1000L);
        }
        // The flag is cleared on every play, so only the first play after a resolution switch
        // seeks to the saved time.
        getCurrentVideoPlayInfo().setCurrentChangedResolution(false);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                getPlayer().onVideoReset();
                Logger.e("try",getCurrentVideoPlayInfo());
                // Index 0 starts at the first model, with caching on and the current episode id
                // passed through.
                getPlayer().setUp(checkPlayUrl(urlList), true, 0, getCurrentVideoPlayInfo().getCurrentEpisodeId());
                getPlayer().showTryPlayTips(getCurrentVideoPlayInfo().isCurrentTryPlayState());
                getPlayer().setResolution(getCurrentVideoPlayInfo().getCurrentResolution());
                getPlayer().startPlayLogic();
                sendEvent(SendEventMapDataUtil.getVideoPlayMap(), null);
            }
        });
    }

    // An ftp address is resolved through XGUtil's callback while the calling thread waits on the
    // latch until that callback counts down. A null result shows a load-failure toast and returns
    // "". Other addresses are returned unchanged.
    private String videoFtp(VideoPlayAddr videoPlayAddr) {
        if (videoPlayAddr.getAddr().startsWith("ftp")) {
            String[] videoUrl = {""};
            CountDownLatch downLatch = new CountDownLatch(1);
            XGUtil.getPlayUrl(videoPlayAddr.getAddr(), new XGUtil.GetVlcVideoBean() {
                @Override
                public void getVlcVideoBean(VlcVideoBean data) {
                    if (data != null) {
                        videoUrl[0] = data.getVideoPlayUrl();
                    } else {
                        ApiKtKt.toast(getWebViewFragment().getContext(), KtxKt.language(getWebViewFragment().getContext().getString(R.string.video_load_fail)));
                    }
                    downLatch.countDown();
                }
            });
            try {
                downLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return videoUrl[0];
        }
        return videoPlayAddr.getAddr();
    }

    // Switches resolution from a display ratio. With no address entry, a toast says the resolution
    // is unavailable. A 1080P or 720P rights check can block the switch; when both apply, the 720P
    // message wins because it is assigned second. An empty address asks the page for the stream;
    // otherwise it plays here.
    public void startPlayBySetResolution(String ratio) {
        /// 转换为内部使用的分辨率名称
        String resolution = CommonUtil.changeResolutionString(ratio);
        VideoPlayAddr videoPlayAddr = currentVideoManager.getSetResolutionVideoPlayAddr(resolution);
        if (videoPlayAddr == null) {
            String text = KtxKt.language(getResources().getString(R.string.frv_use_no_gradle));
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        String noticeText = "";
        boolean dont1080Set = currentVideoManager.dontHasSet1080PRateSwitch(resolution);
        boolean dont720Set = currentVideoManager.dontHasSet720PRateSwitch(resolution);
        if (dont1080Set) {
            noticeText = KtxKt.language(getResources().getString(R.string.user_no_vip_1080P));
        }
        if (dont720Set) {
            noticeText = KtxKt.language(getResources().getString(R.string.level_gona_to)) + getCurrentVideoUserInfo().getCurrentUserGradle720() + KtxKt.language(getResources().getString(R.string.open_the_right));
        }
        if (!noticeText.isEmpty()) {
            Toast.makeText(getContext(), noticeText, Toast.LENGTH_SHORT).show();
            return;
        }
        /// 当前视频列表中没有该分辨率资源，通知H5切换分辨率
        if (TextUtils.isEmpty(videoPlayAddr.getAddr())) {
            // The flag is set before the page is asked, so when the page answers through
            // setResolutions, setResPlay seeks to the saved time.
            getCurrentVideoPlayInfo().setCurrentChangedResolution(true);
            sendEvent(SendEventMapDataUtil.getChangeResMap(resolution), null);
        } else {
            // The flag must be set before setResPlay, which reads it to restore the playback
            // position on the new stream.
            getCurrentVideoPlayInfo().setCurrentChangedResolution(true);
            List<GSYVideoModel> urlList = new ArrayList<>();
            urlList.add(new GSYVideoModel(videoPlayAddr.getAddr(), ""));
            setResPlay(urlList);
            getCurrentVideoPlayInfo().setCurrentResolution(resolution);
            if (WebApplication.getVideoResoureBean() != null)
                WebApplication.getVideoResoureBean().setVideoUrl(urlList.get(0).getUrl());
        }
    }

    public IVideoPlayer getPlayer() {
        return player;
    }


    // Dereferences the player, so it throws until init has created one.
    public CustomStandardGSYVideoPlayer getPlayerView() {
        return getPlayer().provideView();
    }

    // setFixed(false) runs before init, which builds the player and its layout.
    @Override
    public void onInitializePlayer(Object data) {
        setFixed(false);
        init(data);
    }

    // Order matters here. The player is created and forced to portrait first; initParams then
    // creates the manager that initLayout reads from. If creating the player throws, init returns
    // with player still null.
    private void init(Object data) {
        soundPageIsOpen = false;
        // Publishes "release" on the shared live value before a new player starts.
        KtxKt.liveSetValue("release");
        if(ZSpUtils.INSTANCE.getBoolean("adStatus")){
            adViewModel = new AdViewModel();
            // Both ad requests start here so the observers registered later in setAdPlay can
            // receive the results.
            adViewModel.getPlayAdsData(1);
            adViewModel.getPauseAdsData(3);
        }
        videoUnKnownBroadcastReceiver = new VideoUnKnownBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WebCons.RECEIVER_UNKNOWN_VIDEO);
        intentFilter.addAction(WebCons.NETWORK_ERROR);
        intentFilter.addAction(WebCons.RECEIVER_OTHER_LOGIN);
        intentFilter.addAction(WebCons.RECEIVER_APP_FORGROUND);
        // The receiver is unregistered in backDestroy, so each init must be paired with a destroy.
        WebApplication.getInstance().registerLocalReceiver(videoUnKnownBroadcastReceiver, intentFilter);
        Logger.e("initialize", new Gson().toJson(data));
        try {
            player = new CustomVideoPlayerView(getContext(), getWebViewFragment().getActivity());
            getPlayer().setPlayerControllerCallBack(this);
            getPlayer().setVideoStartClick(new IVideoStartClickListener() {
                @Override
                public void onVideoStartClick(int ss) {
                    if(ss == GSYVideoPlayer.CURRENT_STATE_PAUSE){
                        isPauseByUser = false;
                    }else{
                        isPauseByUser = true;
                    }
                }
            });
            getWebViewFragment().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            defaultRequestOrientation = getWebViewFragment().getActivity().getRequestedOrientation();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("onInitialize", "请加入播放器版本sdk");
            return;
        }
        try {
            if (getPlayer() == null) {
                return;
            }
            getPlayer().resetDanMaKuFile();
            initParams(data);
            initLayout();
            setFocusableInTouchMode(true);
            requestFocus();
            // Back pressed in landscape, unless landscapeLock is set, leaves fullscreen, and for
            // local videos it also closes the player with a press-back event. Every non-DOWN key
            // action returns true, so key-up events stop here; other DOWN keys pass on.
            setOnKeyListener((v, keyCode, event) -> {
                boolean full = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !landscapeLock;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && full) {
                        setFullscreen(false);
                        if(currentVideoManager.isLocal){
                            destoryVideo(true, false);
                        }
                        return true;
                    }
                } else {
                    return true;
                }
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Creates the manager from the initial data and pushes video, user and title state into the
    // player. It also loads today's stored watch total for this user into total.
    protected void initParams(Object data) {
        currentVideoManager = new VideoManager(this);
        currentVideoManager.initData(data);
        getPlayer().onGetVideoInfo(currentVideoManager.isLocal, getCurrentVideoUserInfo().getCurrentUserId(), getCurrentVideoPlayInfo());
        getPlayer().onGetUserInfo(getCurrentVideoUserInfo());
        getPlayer().setVideoTitle(getCurrentVideoPlayInfo().getCurrentVideoTitle());
        getPlayer().setNextPlayBtnState(getCurrentVideoPlayInfo().isCurrentLastEpisode(), getCurrentVideoPlayInfo().getCurrentShowType() == 1);
        getPlayer().setIsLocal(currentVideoManager.isLocal);
        getPlayer().setControl(true);
        total = SharedPreferencesUtil.getPlayerTimeRecord(getContext(),getCurrentVideoUserInfo().getCurrentUserId(),getLocalDate());

        // Responds to "play", "pause" and "playOver" messages on the shared live value. "play"
        // acts only in audio mode or while already playing, and it reloads the audio after
        // auto-completion.
        KtxKt.liveObserve(getWebViewFragment().getActivity(), "play",()-> {
            getWebViewFragment().getHandler().post(() -> {
                if(isPlaySound || getPlayer().isPlaying()){
                    if(getPlayerView().isAutoComplete){
                        doSetSoundResources(null);
                    }else{
                        if(!getPlayer().isPlaying()){
                            resumeVideoPlay();
                        }
                    }
                }else{
                    return;
                }
                soundPlayed = true;
            });
            return null;
        });

        KtxKt.liveObserve(getWebViewFragment().getActivity(), "pause",()-> {
            getWebViewFragment().getHandler().post(() -> {
                if(isPlaySound && getPlayer().isPlaying()){
                    pauseVideoPlay();
                }
                soundPlayed = false;
            });

            return null;
        });

        KtxKt.liveObserve(getWebViewFragment().getActivity(), "playOver", ()-> {
            getWebViewFragment().getHandler().post(() -> {
                if(isPlaySound){
                    sendEvent(SendEventMapDataUtil.getPlayOver(), null);
                }
                soundPlayed = false;
            });
            return null;
        });
    }

    // Formats today as yyyy-MM-dd on a China-locale calendar; the result keys the per-day watch
    // total stored in preferences.
    private String getLocalDate(){
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        return myFmt.format(calendar.getTime());
    }

    // After the manager switches episode, the next button is refreshed using the last-episode flag
    // and whether the show type is 1.
    public void changeCurrentEpisodeData(String episodeId) {
        currentVideoManager.changeCurrentEpisodeData(episodeId);
        getPlayer().setNextPlayBtnState(getCurrentVideoPlayInfo().isCurrentLastEpisode(), getCurrentVideoPlayInfo().getCurrentShowType() == 1);
        getPlayer().setVideoTitle(getCurrentVideoPlayInfo().getCurrentVideoTitle());
    }

    // Adds the player view to fill this view. For non-portrait videos it records the inline size,
    // margins and position for later restoring, then enters fullscreen at once for local videos or
    // turns on the orientation listener for online ones.
    @SuppressLint("SourceLockedOrientationActivity")
    private void initLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        getPlayerView().setLayoutParams(params);
        addView(getPlayerView());

        if(!getCurrentVideoPlayInfo().isPortrait()){
            orientationUtils = new CustomOrientationUtils(getWebViewFragment().getActivity(), getPlayerView());
            orientationUtils.setEnable(false);

            // The cast requires this view's parent to use FrameLayout params.
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            landWidth = layoutParams.width;
            landHeight = layoutParams.height;
            rect = new Rect();
            rect.left = layoutParams.leftMargin;
            rect.right = layoutParams.rightMargin;
            rect.top = layoutParams.topMargin;
            rect.bottom = layoutParams.bottomMargin;
            X = (int) getX();
            Y = (int) getY();

            orientationEventListener = getOrientationEventListener();
            if(currentVideoManager.isLocal){
                if(orientationEventListener != null){
                    orientationEventListener.disable();
                }
                setFullscreen(true);
            }else{
                if(orientationEventListener != null){
                    orientationEventListener.enable();
                }
            }
        }

        getPlayer().setIfCurrentIsFullscreen(false);
        getPlayer().startClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click while not fullscreen sets the flag and turns the sensor off, so
                // rotation cannot undo the switch. The next click clears the flag and turns the
                // sensor on. When the flag is false and the player is already fullscreen, neither
                // branch runs and the call exits fullscreen.
                if(!isClickByChangedFull && !getPlayer().isPlayerFullScreen()) {
                    isClickByChangedFull = true;
                    if (orientationEventListener != null) {
                        orientationEventListener.disable();
                    }
                }else if(isClickByChangedFull){
                    isClickByChangedFull = false;
                    if(orientationEventListener != null){
                        orientationEventListener.enable();
                    }
                }
                setFullscreen(isClickByChangedFull);
            }
        });
    }

    // Pauses on page pause unless audio is playing and the per-user isAudioBack preference
    // (default true) allows background audio. P2P transfer for the current URL is paused too.
    @Override
    public void onWebPause() {
        if (getPlayer() == null) {
            return;
        }

        String curAppUserId = ZSpUtils.INSTANCE.getString("appUserId");
        boolean isAudioBack =
                ZSpUtils.INSTANCE.getBoolean(curAppUserId + "_isAudioBack", true);

        if(!isPlaySound || (isPlaySound && !isAudioBack)){
            pauseVideoPlay();
        }
        super.onWebPause();

        try{
            if(!TextUtils.isEmpty(currentPlayUrl)){
                WebApplication.getp2p().P2Pdoxpause(currentPlayUrl.getBytes("GBK"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Outside fullscreen the page shows its own more-menu; in fullscreen the manager draws the
    // settings in the native layer.
    @Override
    public void showSetting() {
        if (!_isFullscreen) {
            sendEvent(SendEventMapDataUtil.getMoreBtnWindowMap(), null);
            return;
        }
        currentVideoManager.startSettingUI(getWebViewFragment().getNativeLayer());
    }

    @Override
    public void showResolutionList() {
        currentVideoManager.startResolutionUI(getWebViewFragment().getNativeLayer());
    }

    // Does nothing while already playing. When isPauseByUser is true, video resumes, and audio
    // resumes only if soundPlayed. When it is false, only audio with soundPlayed resumes. P2P
    // download then restarts for the current URL. Short videos go to onSortWebResume.
    @Override
    public void onWebResume() {
        super.onWebResume();
        if(isSortVideo()){
            onSortWebResume();
        }else{
            if (getPlayer() == null || getPlayer().provideView().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                return;
            }
            if(isPauseByUser){
                isPauseByUser = true;
                if(isPlaySound){
                    if(soundPlayed){
                        resumeVideoPlay();
                    }
                }else{
                    resumeVideoPlay();
                }
            }else{
                //判断是否是播放音频
                if(isPlaySound && soundPlayed){
                    resumeVideoPlay();
                }

            }
            try{
                if(!TextUtils.isEmpty(currentPlayUrl)){
                    WebApplication.getp2p().P2Pdoxdownload(currentPlayUrl.getBytes("GBK"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showVideoEpisodeList() {
        currentVideoManager.startVideoEpisodeSelectUI(getWebViewFragment().getNativeLayer());
    }

    @Override
    public void onClickRecommendListItem(String episodeId) {
        sendEvent(SendEventMapDataUtil.getPlayVideoMap(episodeId), null);
    }

    // Guards: no change in state, a missing manager or player, or the 700 ms throttle. For
    // example, an accepted change at 1000 ms blocks an online change at 1400 ms but not a local
    // one. Then the view fills the screen, or quiteFullScreen restores the inline layout.
    public void setFullscreen(final boolean isFull) {
        if (_isFullscreen == isFull) {
            return;
        }

        if (currentVideoManager == null || getPlayer() == null) {
            return;
        }

        if(System.currentTimeMillis() - lastScreenChangedTime > 700){
            lastScreenChangedTime = System.currentTimeMillis();
        }else{
            if(!currentVideoManager.isLocal){
                return;
            }
        }

        // initLayout has run once the player is in place; a portrait video records no inline
        // layout there, so it stays as it is and keeps its flag.
        if (layoutParams == null && getPlayerView().getParent() == null) {
            initLayout();
        }
        if(layoutParams == null){
            return;
        }
        // The flag changes only after every guard has passed, so a dropped call leaves it as it
        // was and a later call can try again.
        _isFullscreen = isFull;

        try {
            if (isFull) {
                // Any open speed dialog is closed before the layout changes size.
                if(currentVideoManager.videoSpeedDialog != null){
                    currentVideoManager.videoSpeedDialog.dismiss();
                }
                portraitLock = true;
                landscapeLock = false;
                int activityOrientation = getWebViewFragment().getActivity().getRequestedOrientation();
                // Orientation is requested only from one of these three states. A player already
                // in its own fullscreen gets portrait; otherwise isRotationRight null or true
                // gives landscape and false gives reverse landscape.
                if (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        activityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                        activityOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    getWebViewFragment().setRequestedOrientation(getPlayer().isPlayerFullScreen() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ((isRotationRight == null || isRotationRight) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE));
                }
                getWebViewFragment().getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                DeviceUtils.setFullScreen(getWebViewFragment().getActivity());
                hideNavKey(getWebViewFragment().getActivity());
                // Fills the parent with no margins at the origin. The inline values were saved in
                // initLayout so quiteFullScreen can put them back.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, 0, 0, 0);
                setLayoutParams(layoutParams);
                setXY(0, 0);
                getPlayer().setIfCurrentIsFullscreen(true);
                getPlayer().onFullScreen(getCurrentVideoPlayInfo(), getCurrentVideoUserInfo().isCurrentUserRightsRateSwitch(), currentVideoManager.isLocal);
            } else {
                quiteFullScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Restores the inline width, height, margins and position saved in initLayout, which
    // setFullscreen's layoutParams check guarantees. Portrait is requested, full-screen window
    // flags are cleared and the player leaves its fullscreen UI.
    @SuppressLint("SourceLockedOrientationActivity")
    private void quiteFullScreen() {
        landscapeLock = true;
        portraitLock = false;
        getWebViewFragment().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWebViewFragment().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DeviceUtils.cancelFullScreen(getWebViewFragment().getActivity());
        showNavKey(getWebViewFragment().getActivity());

        getWebViewFragment().setNavigationBarTextStyle();

        layoutParams.width = landWidth;
        layoutParams.height = landHeight;

        layoutParams.setMargins(rect.left, rect.top, rect.right, rect.bottom);
        setLayoutParams(layoutParams);
        setXY(X, Y);

        getPlayer().setIfCurrentIsFullscreen(false);
        getPlayer().quiteFullScreen();
        // A landscape memory is reset to portrait so the orientation listener starts again from
        // portrait.
        if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            oldOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
    }


    // Outside fullscreen the page handles sharing with type "-1"; in fullscreen the manager shows
    // the native share UI.
    @Override
    public void onCLickShare() {
        if(!_isFullscreen){
            sendEvent(SendEventMapDataUtil.getShareDataMap("-1"), null);
        }else{
            currentVideoManager.startShareUI(getWebViewFragment().getNativeLayer());
        }
    }

    // The argument is the current state, so the call asks for the opposite.
    @Override
    public void onCLickFull(boolean isFull) {
        setFullscreen(!isFull);
    }

    /**
     * 跳过会员广告
     */
    @Override
    public void onClickStartAdJump() {
        if (getCurrentVideoUserInfo().isMemberJumpAdSwitch() && getCurrentVideoUserInfo().isIsvip()) {
            getPlayer().playNext();
        } else {
            sendEvent(SendEventMapDataUtil.getOpenVipMap(), null);
        }
    }

    // In fullscreen the speed list is drawn in the native layer; otherwise the overload without a
    // layer is used.
    @Override
    public void showSpeedList() {
        if(_isFullscreen){
            currentVideoManager.startSpeedUI(getCurrentVideoPlayInfo().getCurrentPlaySpeed(), getWebViewFragment().getNativeLayer());
        }else{
            currentVideoManager.startSpeedUI(getCurrentVideoPlayInfo().getCurrentPlaySpeed());
        }
    }

    // Does nothing unless the video has episodes and a next one exists.
    @Override
    public void onClickPlayNext() {
        if (!currentVideoManager.hasCurrentVideoEpisodes() || !currentVideoManager.hasNextEpisodeVideoData()) {
            return;
        }
        setNextEpisodePlay(currentVideoManager.getNextVideoIndex());
    }


    // Opens the play ad's jump URL in a viewer. If that throws, about:blank is opened instead, and
    // the click is reported either way. Without ad-status data, the page handles the tap as
    // "start".
    @Override
    public void onClickStartAdSeeMore() {//跳转到一个广告的网页
        if (ZSpUtils.INSTANCE.getBoolean("adStatus") && adViewModel != null && playAdData != null && !TextUtils.isEmpty(playAdData.getJumpUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playAdData.getJumpUrl()));
                getWebViewFragment().getContext().startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("about:blank"));
                getWebViewFragment().getContext().startActivity(intent);
            }
            adViewModel.reportClickPlayAd(getWebViewFragment().getContext());
        } else {
            sendEvent(SendEventMapDataUtil.getTapAdMap("start"), null);
        }
    }

    @Override
    public void onAdStartPlay() {
        getCurrentVideoPlayInfo().setCurrentAdPlay(true);
    }

    // After the ad, the manager adjusts the history time, and a saved time is applied as
    // seek-on-start for the content.
    @Override
    public void onAdEndPlay() {
        getCurrentVideoPlayInfo().setCurrentAdPlay(false);
        currentVideoManager.handleHeadAdHistoryPlay();
        if (!currentVideoManager.hasCurrentVideoHistoryPlayTimes()) {
            return;
        }
        getPlayer().setSeekOnStart(currentVideoManager.getCurrentVideoHistoryPlayTimes() * 1000L);
    }

    // Tag 0 holds the danmaku id as an Integer; items without it are ignored.
    @Override
    public void clickDanMuLike(BaseDanmaku danmaku) {
        if (danmaku == null || danmaku.getTag(0) == null) {
            return;
        }
        sendEvent(SendEventMapDataUtil.getLikeDanMuMap((Integer) danmaku.getTag(0)), null);
    }

    // isFree goes in as sendDanMu's third parameter, and the privilege flag there depends on it
    // being false.
    @Override
    public void videoViewDanMuSendClick(String str, int color, boolean isFree, boolean needSyncPlatform) {
        sendDanMu(str, color, isFree);
    }

    // The native setting panel exists only in fullscreen; inline calls do nothing.
    @Override
    public void showDanMuSettingView(int previousSpeed, int previousTextSize, int previousDanMuCount, int previousAlpha) {
        if (!_isFullscreen) {
            return;
        }
        currentVideoManager.startDanMuSettingUI(previousSpeed, previousTextSize, previousDanMuCount, previousAlpha, getWebViewFragment().getNativeLayer());
    }

    // Inline, the page shows a popup with the text, user id and tag-0 id; in fullscreen the
    // manager's report UI opens.
    @Override
    public void showDanMuReportView(BaseDanmaku item) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!_isFullscreen) {
                    sendEvent(SendEventMapDataUtil.showDanMuPopupMap(item.text.toString(), item.userId, (Integer) item.getTag(0)), null);
                    return;
                }
                currentVideoManager.startDanMuReportUI(item, getWebViewFragment().getNativeLayer());
            }
        });

    }

    @Override
    public void openVip() {
        showOpenVipInfoDialog();
    }

    // Created once and reused; showOpenVipInfoDialog returns early while it is showing.
    private Dialog danmuOpenVip;

    // Inflates a new content view for each show. The requested size uses integer maths, so width
    // is screen/3*2-580 (a 1920 screen gives 700) and height is screen/3*2-80 (a 1080 screen gives
    // 640). The window is then set to wrap content.
    private void showOpenVipInfoDialog(){
        if(danmuOpenVip == null){
            danmuOpenVip = new Dialog(getContext(),R.style.dialog_default);
        }
        if(danmuOpenVip.isShowing()){
            return;
        }
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_danmu_open_vip_layout,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(SystemUtil.getScreenWidth() / 3 * 2 - 580, SystemUtil.getScreenHeight() / 3 * 2 - 80);
        danmuOpenVip.setContentView(dialogView, layoutParams);
        Window window = danmuOpenVip.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView confirmTextView = (TextView) danmuOpenVip.findViewById(R.id.tv_confirm);
        TextView cancelTextView = (TextView) danmuOpenVip.findViewById(R.id.tv_cancel);
        confirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(KeyboardUtils.isSoftInputVisible(getWebViewFragment().getActivity())){
                    KeyboardUtils.hideSoftInput(getWebViewFragment().getActivity());
                }
                sendEvent(SendEventMapDataUtil.getOpenVipMap(), null);
                danmuOpenVip.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                danmuOpenVip.dismiss();
            }
        });

        // Non-cancelable, so only the two buttons dismiss it. Confirm also hides the keyboard and
        // sends the open-VIP event.
        danmuOpenVip.setCancelable(false);
        if(danmuOpenVip != null && !danmuOpenVip.isShowing()){
            danmuOpenVip.show();
        }
    }

    /**
     * 请求弹幕的点赞状态
     */
    @Override
    public void requestLikeStateByShowDanMuTips(BaseDanmaku requestedLikeDanMu) {
        this.requestedLikeDanMu = requestedLikeDanMu;
        double currentUserId = Double.parseDouble(getCurrentVideoUserInfo().getCurrentUserId());
        if (requestedLikeDanMu == null) {
            return;
        }

        if (requestedLikeDanMu.getTag(0) == null) {
            return;
        }
        sendEvent(SendEventMapDataUtil.getLikeDanMuStateMap((Integer) requestedLikeDanMu.getTag(0)), null);
    }


    // Leaves fullscreen first. When pause-ad data is present it opens the jump URL, falling back
    // to about:blank, and reports the click; otherwise the page handles the tap as "pause".
    @Override
    public void onVideoPauseAdClick() {
        if (_isFullscreen) {
            setFullscreen(false);
        }
        if (ZSpUtils.INSTANCE.getBoolean("adStatus") && adViewModel != null && pauseAdData != null && !TextUtils.isEmpty(pauseAdData.getJumpUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pauseAdData.getJumpUrl()));
                getWebViewFragment().getContext().startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("about:blank"));
                getWebViewFragment().getContext().startActivity(intent);
            }
            adViewModel.reportClickPauseAd(getWebViewFragment().getContext());
        } else {
            sendEvent(SendEventMapDataUtil.getTapAdMap("pause"), null);
        }
    }

    // Resets the player and starts from the beginning of the current source.
    @Override
    public void onRePlay() {
        if (getPlayer() == null) {
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                getPlayer().provideView().onVideoReset();
                getPlayer().provideView().startPlayLogic();
            }
        });

    }

    // A forbidden user gets a toast and nothing else; otherwise the player is told it may open the
    // send box.
    @Override
    public void clickSendDanMuOnFullScreen() {
        if (getCurrentVideoUserInfo().isUserIsForBidden()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(KtxKt.language(getResources().getString(R.string.no_message_to_send)));
                }
            });
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                getPlayer().receiveIsForbiddenByClickSendDanMuOnFullScreen();
            }
        });

    }


    // Shows the pause ad only when the manager holds one and the video is online.
    @Override
    public void onVideoPauseGetAd() {
        getWebViewFragment().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (currentVideoManager.getPauseAdData() != null && !currentVideoManager.isLocal) {
                    getPlayer().setOpenPauseAdLayout(currentVideoManager.getPauseAdData().getCoverSixteen(), currentVideoManager.getPauseAdData().getResourceType());
                }
            }
        });

    }

    // Delegates to the manager, so it throws before initParams has run.
    public VideoPlayInfoData getCurrentVideoPlayInfo() {
        return currentVideoManager.getCurrentVideoPlayInfoData();
    }

    private VideoUserInfo getCurrentVideoUserInfo() {
        return currentVideoManager.getCurrentVideoUserInfoData();
    }

    @Override
    public void onTipsClick() {
        sendEvent(SendEventMapDataUtil.getFullVipMap(), null);
    }

    @Override
    public void onFeedBack() {
        sendEvent(SendEventMapDataUtil.getFeedBackMap(), null);
    }

    // These callbacks only forward player events to the page as event maps; resuming reuses the
    // play map.
    @Override
    public void onVideoStartPlay() {
        Logger.e("onVideoStartPlay-------");
        sendEvent(SendEventMapDataUtil.getVideoStartPlayMap(), null);
    }

    @Override
    public void onVideoPlayError() {
        sendEvent(SendEventMapDataUtil.getVideoPlayErrorMap(), null);
    }

    @Override
    public void onTryPlay() {
        sendEvent(SendEventMapDataUtil.getVideoTryPlayMap(), null);
    }

    @Override
    public void onVideoPlayPause() {
        sendEvent(SendEventMapDataUtil.getVideoPlayPauseMap(), null);
    }

    @Override
    public void onVideoPlayResume() {
        sendEvent(SendEventMapDataUtil.getVideoPlayMap(), null);
    }

    // Saves content and colour for sendBarrageSuccess. The privilege flag is 1 only when
    // isPortrait is false and the user is VIP. The position cast binds before the division, so
    // 65432 ms becomes 65 s. The keyboard is hidden afterwards.
    private void sendDanMu(String danMuContent, int color, boolean isPortrait) {
        currentSendDanMuContent = danMuContent;
        currentSendDanMuContentColor = color;
        boolean hasPrivilege = !isPortrait && getCurrentVideoUserInfo().isIsvip();
        sendEvent(SendEventMapDataUtil.getSendDanMuMap(currentSendDanMuContent, currentSendDanMuContentColor, hasPrivilege ? 1 : 0, (int) getPlayerView().getGSYVideoManager().getCurrentPosition() / 1000), null);
        if(KeyboardUtils.isSoftInputVisible(getWebViewFragment().getActivity())){
            KeyboardUtils.hideSoftInput(getWebViewFragment().getActivity());
        }
    }

    // Same reset-and-start as onRePlay, run when the player asks to retry.
    @Override
    public void reTry() {
        if (getPlayer() == null) {
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                getPlayer().provideView().onVideoReset();
                getPlayer().provideView().startPlayLogic();
            }
        });

    }

    // Ad completions are ignored. Audio publishes "playOver". The page gets the ended event.
    // Replay is shown when there are no episodes, the auto-play preference is not 1, or no next
    // episode exists; short videos skip it. Otherwise the next episode plays.
    @Override
    public void onVideoPlayComplete() {
        if (currentVideoManager.isCurrentAdPlay()) {
            return;
        }
        // an audio novel's end reaches the float and the page as "playOver"
        if (isPlaySound) KtxKt.liveSetValue("playOver");
        soundPlayed = false;
        try {
            sendEvent(SendEventMapDataUtil.getVideoPlayEndedMap(currentVideoManager.hasRecommendLists()), null);
            /// 没有分集、未开启自动连播或没有下一集时显示重播
            if (!currentVideoManager.hasCurrentVideoEpisodes() || SharedPreferencesUtil.getVideoPlayType(getContext()) != 1 || !currentVideoManager.hasNextEpisodeVideoData()) {
                if (getHandler() != null) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(getCurrentVideoPlayInfo().isShortVideo()){
                                return;
                            }
                            getPlayer().showRePlay();
                        }
                    });
                }
                return;
            }else {
                setNextEpisodePlay(currentVideoManager.getNextVideoIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Local episodes play from their own address. Online ones ask the page for an address at the
    // current resolution, and the page answers through setResolutions.
    private void setNextEpisodePlay(int episodeIndex) {
        CustomVideoEpisodesData nextData = currentVideoManager.getCustomVideoEpisodesDataByIndex(episodeIndex);
        changeCurrentEpisodeData(nextData.getEpisodeId());
        if(currentVideoManager.isLocal){
            setLocalResPlay(nextData.getAddr());
        }else{
            sendEvent(SendEventMapDataUtil.getVideoPlayAddrMap(getCurrentVideoPlayInfo().getCurrentResolution(), nextData.getEpisodeId()), null);
        }
    }

    // Last duration from onPlayUpdateProgress, reported by the seek handler.
    private int totalTime;

    // On each tick it applies pending handoff seeks, caches position and duration, skips the intro
    // or outro when enabled, and reports progress. When the manager's setCurrentPlaySecond returns
    // true, 5000 ms is added to total; reaching 300000 ms sends a watch-time event and resets it.
    // For example, 60 such ticks trigger one report.
    @Override
    public void onPlayUpdateProgress(String time, int position, int duration) {
        toSoundPlayTime();
        toVideoPlayTime();

        playVideoDuration = currentVideoManager.videoPlayingDuration();
        currentPlaySecond = position;
        totalTime = duration;
        if (SharedPreferencesUtil.isNeedJumpVideoStartEnd(getContext()) && getCurrentVideoPlayInfo().getCurrentVideoEpisode() != null) {
            // The intro check runs only when the second changes and is 0, so the jump happens once
            // at the start rather than repeating.
            if (playSecond != currentPlaySecond) {
                playSecond = currentPlaySecond;
                if(currentPlaySecond == 0){
                    seekByStartTime(currentPlaySecond);
                }
            }
            seekByEndTime(currentPlaySecond, duration);
        }
        sendEvent(SendEventMapDataUtil.getVideoPlayUpdateProgressMap(time, duration, currentPlaySecond), null);
        if (currentVideoManager.setCurrentPlaySecond(currentPlaySecond)) {
            total += 5*1000;
            //5分钟上后台提交
            if((total) >= reportTime){
                sendEvent(SendEventMapDataUtil.sendWatchTime(), null);
                total = 0;
            }
            SharedPreferencesUtil.savePlayerTimeRecord(getContext(), getCurrentVideoUserInfo().getCurrentUserId(),getLocalDate(),total);
            try {
                if(currentVideoManager.toDayPlayTime(currentPlaySecond) != null){
                    sendEvent(SendEventMapDataUtil.getVideoPlayWatchingTimeMap(currentVideoManager.toDayPlayTime(currentPlaySecond).playDates, currentVideoManager.toDayPlayTime(currentPlaySecond).playTimes), null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }
    private long lastTime = 0;
    //默认五分钟
    private long total =  0;
    // 5 * 60 * 1000 = 300000 ms, the threshold at which total is reported and reset.
    private  long reportTime = (long)(5 * 60 * 1000);
    private boolean tryEvent = false;

    // Applies a one-time resume second left on the global sound bean, then zeroes it so later
    // ticks do not seek again.
    private void toSoundPlayTime() {
        try{
            if(WebApplication.getSoundResoureBean() == null){
                return;
            }
            getWebViewFragment().getHandler().post(()->{
                try{
                    int currentSecond = WebApplication.getSoundResoureBean().getCurrentSecond();
                    if(currentSecond > 0){
                        Logger.e("currentSecond: " + currentSecond);
                        if(getCurrentVideoPlayInfo() != null){
                            getCurrentVideoPlayInfo().setCurrentVideoHistoryPlayTimes(currentSecond);
                        }
                        if(getPlayer() != null && getPlayer().provideView() != null){
                            getPlayer().provideView().getGSYVideoManager().seekTo(currentSecond * 1000L);
                        }
                        WebApplication.getSoundResoureBean().setCurrentSecond(0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Applies a one-time resume second from the floating-window handoff, but only when no last URL
    // is stored or it equals this URL. The bean's value is zeroed either way.
    private void toVideoPlayTime() {
        try{
            if(WebApplication.getVideoResoureBean() == null){
                return;
            }
            getWebViewFragment().getHandler().post(()->{
                long currentSecond = WebApplication.getVideoResoureBean().getCurrentPlaySecond();
                if(currentSecond > 0){
                    if (TextUtils.isEmpty(WebApplication.getInstance().getLastVideoPlayUrl()) || WebApplication.getInstance().getLastVideoPlayUrl().equals(currentPlayUrl)) {
                        Logger.e("currentSecond: " + currentSecond);
                        getCurrentVideoPlayInfo().setCurrentVideoHistoryPlayTimes(currentSecond);
                        getPlayer().provideView().getGSYVideoManager().seekTo(currentSecond * 1000);
                    }
                    WebApplication.getVideoResoureBean().setCurrentPlaySecond(0);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickUpUserAttent() {
        sendEvent(SendEventMapDataUtil.getAttentMap(), null);
    }

    @Override
    public void onClickShortCollect() {
        sendEvent(SendEventMapDataUtil.getHasCollectMap(), null);
    }

    @Override
    public void onClickShortLike() {
        sendEvent(SendEventMapDataUtil.getLikeVideoMap(), null);
    }

    // Asks the manager whether to skip at this second, and skips the jump while an ad plays,
    // checked again when the posted runnable runs.
    private void seekByStartTime(int currentPlaySecond) {
        if(!currentVideoManager.needJumpStartTime(currentPlaySecond)){
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(currentVideoManager.isCurrentAdPlay()){
                    return;
                }
                getPlayer().provideView().getGSYVideoManager().seekTo(currentVideoManager.getJumpStartTime() * 1000L);
            }
        });
    }

    // The player's back button goes through the same path as the system back key.
    @Override
    public void onBackClick(boolean isFull) {
        Log.e("on back is full", isFull ? "true" : "false");
        onBackPressed();
    }

    // Ends the video early once the remaining time is within the skip-end length. For example,
    // duration 2700 with a skip of 90 completes at second 2610.
    private void seekByEndTime(int currentPlaySecond, int duration) {
        if(currentVideoManager.getJumpEndTime() <= 0){
            return;
        }
        if(currentPlaySecond >= (duration - currentVideoManager.getJumpEndTime())){
            getPlayer().provideView().onAutoCompletion();
        }
    }

    // args[0] set to true hides: fullscreen is left, the playing state is saved and the player
    // paused. false un-hides: local videos return early; others reapply orientation from the last
    // sensor reading, restore visibility and resume if needed. Short videos only resolve.
    @Override
    @NativeMethod("hide")
    public void hide(List args, NativeViewPlugin.NativeView.MethodCallback resolve) {
        if(isSortVideo()){
            resolve.run(args);
            return;
        }
        super.hide(args, resolve);
        Log.e("hideeeeee", "hide");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                currentVideoManager.disMissPlayerDialogFrameLayout(false);
                needHide = (boolean) args.get(0);
                if (needHide) {
                    // 隐藏：退出全屏、记录播放状态并暂停
                    getPlayerView().isHide = true;
                    if (getPlayer().isPlayerFullScreen()) {
                        // The first test cannot pass inside this fullscreen branch, so only a set
                        // flag changes anything here: it is cleared and the listener re-enabled.
                        if(!isClickByChangedFull && !getPlayer().isPlayerFullScreen()) {
                            isClickByChangedFull = true;
                        }else if(isClickByChangedFull){
                            isClickByChangedFull = false;
                            if(orientationEventListener != null){
                                orientationEventListener.enable();
                            }
                        }
                        setFullscreen(false);
                        if(orientationEventListener != null){
                            orientationEventListener.disable();
                        }
                    }
                    isLastPlayingState = getPlayer().isPlaying();
                    getPlayerView().setVisibility(GONE);
                    pauseVideoPlay();
                } else {
                    getPlayerView().isHide = false;

                    if(currentVideoManager.isLocal){
                        return;
                    }

                    // isPortrait and isOrientation hold the last sensor reading, so the player
                    // returns in the layout that matches how the device is held.
                    if (isPortrait && getPlayer().isPlayerFullScreen()) {
                        setFullscreen(false);
                    }
                    if(isOrientation && !getPlayer().isPlayerFullScreen()){
                        setFullscreen(true);
                    }
                    if(getHandler() != null){
                        // The listener comes back after 700 ms, the same span as setFullscreen's
                        // throttle.
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(orientationEventListener != null){
                                    orientationEventListener.enable();
                                }
                            }
                        }, 700);
                    }
                    if (getPlayerView() != null) {
                        getPlayerView().setVisibility(VISIBLE);
                    }
                    if (isLastPlayingState) {
                        isLastPlayingState = false;
                        resumeVideoPlay();
                    }
                    // A pre-roll ad that was paused by hiding is resumed as well.
                    if (getCurrentVideoPlayInfo().isCurrentAdPlay() && getPlayerView() != null) {
                        getPlayerView().resumePlayAd();
                    }
                }
            }
        });

    }

    // Short videos use onSortDestroy; others close without a back event or a floating window.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isSortVideo()){
            onSortDestroy();
        }else {
           destoryVideo(false, false);
        }
    }

    // Stops the ftp download unless it is a user download, saves today's watch total, reports
    // today's watch time, and releases the orientation helpers and the local receiver.
    private void backDestroy(){
        stopFtpDownload();
        SharedPreferencesUtil.savePlayerTimeRecord(getContext(), getCurrentVideoUserInfo().getCurrentUserId(), getLocalDate(), total);
        try {
            if(currentVideoManager.toDayPlayTime(currentPlaySecond) != null){
                sendEvent(SendEventMapDataUtil.getVideoPlayWatchingTimeMap(currentVideoManager.toDayPlayTime(currentPlaySecond).playDates, currentVideoManager.toDayPlayTime(currentPlaySecond).playTimes), null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(orientationEventListener != null){
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        if(orientationUtils != null){
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        if (videoUnKnownBroadcastReceiver != null) {
            WebApplication.getInstance().unregisterLocalReceiver(videoUnKnownBroadcastReceiver);
        }
    }

    // Returns true when this view handled the press: it closes an open player dialog, or it leaves
    // fullscreen and toggles the click flag for online video. Otherwise it tells the page and
    // returns false.
    @Override
    public boolean onBackPressed() {
        if (getPlayer() == null) {
            return false;
        }
        if (currentVideoManager.isPlayerDialogFrameLayoutShowing()) {
            currentVideoManager.disMissPlayerDialogFrameLayout(false);
            return true;
        }
        if (getPlayer().isIfCurrentIsFullscreen()) {
            setFullscreen(false);
            if(isClickByChangedFull && !currentVideoManager.isLocal){
                isClickByChangedFull = false;
                if(orientationEventListener != null){
                    orientationEventListener.enable();
                }
            }else if(!isClickByChangedFull && !currentVideoManager.isLocal){
                isClickByChangedFull = true;
            }
            if(currentVideoManager.isLocal){
                sendEvent(SendEventMapDataUtil.getPressedBackMap(), null);
            }
            return true;
        }
        sendEvent(SendEventMapDataUtil.getPressedBackMap(), null);
        return false;
    }

    // In audio mode with a pending paused seek, it seeks there instead of calling start. If that
    // throws, a visible player shows an error and returns. Otherwise the UI is forced to the
    // playing state and danmaku resumes.
    private void resumeVideoPlay(){
        try {
            if (getPlayerView() != null) {
                if (isPlaySound && pauseSeekToTime > 0) {
                    getPlayer().provideView().getGSYVideoManager().seekTo(pauseSeekToTime);
                    pauseSeekToTime = 0;
                } else {
                    getPlayerView().getGSYVideoManager().start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getPlayerView() != null) {
                if (getPlayerView().getVisibility() == VISIBLE) {
                    getPlayerView().onError(1, 1);
                    return;
                }
            }
        }
        if (getPlayerView() != null) {
            getPlayerView().setStateAndUi(GSYVideoView.CURRENT_STATE_PLAYING);
        }
        if (getPlayer() != null) {
            getPlayer().setDanMuResume();
        }
    }

    // Closes after the audio page is gone, with no back event.
    public void soundOutToDestroy(){
        soundPageIsOpen = false;
        destroyPlayer(false);
    }

    // While audio plays, it keeps the player and shows the floating window instead. Otherwise it
    // stores this URL as the last played one and releases the player; short videos return at once.
    public void destoryVideo(boolean isBackListener, boolean isShowFloat) {
        if(isSortVideo()){
            //走独立关闭视频
            return;
        }
        if(isPlaySound && getPlayer().isPlaying()){
            //音频播放中时不关闭，改为显示悬浮窗
            soundPageIsOpen = true;
            KtxKt.liveSetValue("showFloat");
            return;
        }
        soundPlayed = false;
        // A playing online video, not an ad, moves to the floating window 300 ms later (the player
        // below is released by then, so it is not asked again). Episode, resolution and second are
        // handed over first.
        if(!isPlaySound && !currentVideoManager.isLocal && getPlayer().isPlaying() && !getCurrentVideoPlayInfo().isCurrentAdPlay()){
            if(isShowFloat){
                getWebViewFragment().getHandler().postDelayed(()->{
                        if(WebApplication.getVideoResoureBean() != null){
                            WebApplication.getVideoResoureBean().setEpisodeId(getCurrentVideoPlayInfo().getCurrentEpisodeId());
                            WebApplication.getVideoResoureBean().setRatio(getCurrentVideoPlayInfo().getCurrentResolution());
                            WebApplication.getVideoResoureBean().setCurrentPlaySecond(currentPlaySecond);
                        }
                        KtxKt.liveSetValue("showVideoFloat");
                }, 300);
            }
        }
        // Stored so toVideoPlayTime can tell whether a later player resumes the same stream.
        WebApplication.getInstance().setLastVideoPlayUrl(currentPlayUrl);
        destroyPlayer(isBackListener);
    }


    // Order matters: the view is hidden, reset and paused, then its receiver is unregistered
    // before release and removal. backDestroy then runs even when no player view exists.
    private void destroyPlayer(boolean isBackListener) {
        Logger.i("调用了关闭播放器----");
        if (getPlayerView() != null) {
            if(isBackListener){
                sendEvent(SendEventMapDataUtil.getPressedBackMap(), null);
            }
            getPlayerView().setVisibility(GONE);
            getPlayerView().onVideoReset();
            pauseVideoPlay();
            getPlayer().unRegisterReceiver();
            getPlayerView().release();
            getPlayerView().removeAllViews();
            removeAllViews();
        }
        backDestroy();
    }

    // Dereferences the player and its view, so it needs init to have succeeded.
    public void pauseVideoPlay(){
        getPlayerView().onVideoPause();
        getPlayer().setDanMuPause();
        getPlayerView().pausePlayAd();
    }

    // A URL that matches a task in the user's download list keeps downloading; any other current
    // URL, including all of them when the list is empty, has its ftp transfer stopped.
    private void stopFtpDownload() {
        if (!TextUtils.isEmpty(currentPlayUrl)) {
            if (WebApplication.downTaskPositionList.size() > 0) {
                boolean isStop = false;
                for (LocalVideoInfo LVI : WebApplication.downTaskPositionList) {
                    if (LVI.getUrl().equals(currentPlayUrl)) {
                        isStop = true;
                        break;
                    }
                }
                if (!isStop)
                    XGUtil.stopAll(currentPlayUrl, true);
            } else {
                XGUtil.stopAll(currentPlayUrl, true);
            }
        }
    }

    // Set by the orientation listener to the opposite of isPortrait; hide reads it to restore
    // fullscreen on un-hide.
    private volatile boolean isOrientation;

    // Set from hide's argument; while true, the orientation listener changes no fullscreen state.
    private volatile boolean needHide;

    private volatile boolean isPortrait = true;

    // null for portrait readings, true for 226–315 degrees and false for 46–135 degrees;
    // setFullscreen maps null or true to landscape and false to reverse landscape.
    private volatile Boolean isRotationRight = null;

    // Works only while system auto-rotate is on. Angles split into four bands. A reading outside
    // 0–360, such as OrientationEventListener's unknown value -1, matches none, so the previous
    // values stay. For example, 100 degrees gives landscape with isRotationRight false.
    private OrientationEventListener getOrientationEventListener() {
        return new OrientationEventListener(getWebViewFragment().getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {

                if(isAutoRotateEnabled()) {
                    /**
                     * 0竖屏  90横屏（向右倾倒手机） 270横屏（向左倾倒手机）   180竖屏（上下颠倒手机）
                     */
                    if((orientation >= 0 && orientation <= 45) || (orientation > 315 && orientation <= 360)){
                        isPortrait = true;
                        isRotationRight = null;
                    }else if(orientation > 45 && orientation <= 135){
                        isPortrait = false;
                        isRotationRight = false;
                    }else if(orientation > 135 && orientation <= 225){
                        isPortrait = true;
                        isRotationRight = null;
                    }else if(orientation > 225 && orientation <= 315){
                        isPortrait = false;
                        isRotationRight = true;
                    }
                    isOrientation = !isPortrait;
                    //竖屏
                    if (isPortrait) {
                        // A portrait reading exits fullscreen while the memory is portrait and not
                        // locked, or while portraitLock is set; a fullscreen entered by click is
                        // kept.
                        if((oldOrientation == Configuration.ORIENTATION_PORTRAIT && !landscapeLock) || portraitLock){
                            if(isClickByChangedFull){
                                return;
                            }
                            setFullscreen(false);
                            return;
                        }
                        Log.e("xxx", "正竖屏");
                        // A player in its own portrait fullscreen stays as it is; only the
                        // landscape lock is cleared.
                        if (getWebViewFragment().getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && getPlayer().isPlayerFullScreen()) {
                            landscapeLock = false;
                            return;
                        }
                        currentVideoManager.disMissPlayerDialogFrameLayout(false);
                        if (needHide) {
                            return;
                        }
                        oldOrientation = Configuration.ORIENTATION_PORTRAIT;
                        setFullscreen(false);
                        landscapeLock = false;
                    } else {
                        if(isOrientation){
                            // A landscape reading enters fullscreen at once when the memory is
                            // landscape and unlocked, or while landscapeLock is set; otherwise it
                            // records landscape first unless hidden.
                            if((oldOrientation == Configuration.ORIENTATION_LANDSCAPE && !portraitLock) || landscapeLock){
                                setFullscreen(true);
                                return;
                            }
                            Log.e("xxx", "90度 270度 横屏");
                            if (needHide) {
                                return;
                            }
                            oldOrientation = Configuration.ORIENTATION_LANDSCAPE;
                            setFullscreen(true);
                            portraitLock = false;
                        }
                    }
                }
            }
        };
    }

    // Parses playDate with the legacy Date(String) constructor and compares year, month and day in
    // the default time zone.
    private boolean isToday(String playDate){
        Date d = new Date(playDate);
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");            //将当前时间格式化为年/月/日
        return sdf.format(now).equals(sdf.format(d));
    }

    // Builds the dialog once, then shows it only while the activity is alive and the dialog is not
    // already visible.
    public void showDownloadDialog(){
        if(downloadCallbackDialog == null){
            downloadCallbackDialog = new DownloadCallbackDialog(getWebViewFragment().getContext());
        }
        try{
            if(!getWebViewFragment().getActivity().isFinishing() && !downloadCallbackDialog.isShowing()){
                downloadCallbackDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideDownloadDialog(){
        try{
            if(!getWebViewFragment().getActivity().isFinishing() && downloadCallbackDialog != null && downloadCallbackDialog.isShowing()){
                downloadCallbackDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Changes the list in place: each empty URL becomes "http". The same list is returned.
    private List<GSYVideoModel> checkPlayUrl(List<GSYVideoModel> urlList){
        for (GSYVideoModel gsyVideoModel : urlList) {
            if (TextUtils.isEmpty(gsyVideoModel.getUrl())) {
                gsyVideoModel.setUrl("http");
            }
        }
        return urlList;
    }

    /**
     * 快进 10 秒
     */
    @Override
    public void speedToRight() {
        if(DoubleUtils.INSTANCE.isFastDoubleClick2()){
            return;
        }
        boolean isPlaying = getPlayer().isPlaying();
        int right = (int) (getPlayer().provideView().getGSYVideoManager().getCurrentPosition()/1000);
        int playWhere = right + 10;
        playWhere = Math.min(playWhere, getCurrentVideoPlayInfo().getRealDuration());
        if (currentVideoManager == null || getPlayer() == null) {
            return;
        }
        getPlayerView().getGSYVideoManager().pause();
        getCurrentVideoPlayInfo().setCurrentVideoHistoryPlayTimes(playWhere);
        getPlayer().provideView().getGSYVideoManager().seekTo(playWhere * 1000L);
        getPlayerView().getGSYVideoManager().pause();
        SingToast.showToast(KtxKt.language("已前进10s"));
        if(isPlaying){
            getPlayerView().getGSYVideoManager().start();
        }

    }

    // The current second minus 10 is floored at 0, and 0 seeks to 1 ms rather than 0. For example,
    // 7 s gives -3, then 0, then a seek to 1 ms.
    @Override
    public void speedToLeft() {
        if(DoubleUtils.INSTANCE.isFastDoubleClick2()){
            return;
        }
        boolean isPlaying = getPlayer().isPlaying();
        int left = (int) (getPlayer().provideView().getGSYVideoManager().getCurrentPosition()/1000);
        int playWhere = left - 10;
        playWhere = Math.max(playWhere, 0);
        if (currentVideoManager == null || getPlayer() == null) {
            return;
        }
        getPlayerView().getGSYVideoManager().pause();
        getCurrentVideoPlayInfo().setCurrentVideoHistoryPlayTimes(playWhere);
        getPlayer().provideView().getGSYVideoManager().seekTo(playWhere == 0 ? 1L : 1000L * playWhere);
        getPlayerView().getGSYVideoManager().pause();
        SingToast.showToast(KtxKt.language("已后退10s"));
        if(isPlaying){
            getPlayerView().getGSYVideoManager().start();
        }
    }

    // Reads the system accelerometer-rotation setting; a missing setting counts as off.
    public boolean isAutoRotateEnabled() {
        boolean isAutoRotate = false;
        try {
            ContentResolver contentResolver = getWebViewFragment().getActivity().getContentResolver();
            if(Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 1){
                isAutoRotate = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isAutoRotate;
    }

    // Handles the four actions registered in init. Another-login exits fullscreen; app-foreground
    // and network-error are forwarded to the player when it exists; unknown-video and other
    // actions do nothing.
    private class VideoUnKnownBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals(WebCons.RECEIVER_OTHER_LOGIN)) {
                if (_isFullscreen) {
                    setFullscreen(false);
                }
            } else if (intent.getAction().equals(WebCons.RECEIVER_UNKNOWN_VIDEO)) {
                return;
            }else if (intent.getAction().equals(WebCons.RECEIVER_APP_FORGROUND)){
                if(getPlayer() != null){
                    getPlayer().onAppForGround();
                }
            }else if (intent.getAction().equals(WebCons.NETWORK_ERROR)){
                if(getPlayer() != null){
                    getPlayer().onNetWorkError();
                }
            }
        }
    }
}
