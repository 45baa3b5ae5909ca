/*
 * Hosts a web app inside the base MainFragment and wires native helpers, plugins and native view
 * types into it under string names. It also reacts to app-wide events that are posted by key
 * strings. onCreate builds the start cover view and the helper objects. The overridden
 * registration hooks hand those same instances to the page, and live, liveSoundFloat and
 * liveVideoFloat subscribe the event handlers. The handlers drive a floating audio view and a
 * floating video view added to the content view, whose state onPause and onResume use to hide,
 * pause, resume or release the video float. Share requests from platformUnity open the system
 * share sheet or a preview dialog, and a screen receiver reports screen off and unlock to
 * backUnity.
 */
package com.cj.webapp_Start.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cj.module_base.base.BaseApplication;
import com.cj.module_base.base.WebCons;
import com.cj.module_base.util.ImageSaveUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.SystemUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.listener.ShareImageCallBack;
import com.cj.webapp_Start.listener.ShareInfoCallBack;
import com.cj.webapp_Start.plugin.AwsUploadPlugin;
import com.cj.webapp_Start.plugin.AwsUploadPluginKt;
import com.cj.webapp_Start.plugin.ScannerPlugin;
import com.cj.webapp_Start.plugin.TtsPlugin;
import com.cj.webapp_Start.plugin.VideoPlugin;
import com.cj.webapp_Start.plugin.unity.ApiCryptoManager;
import com.cj.webapp_Start.plugin.unity.BackUnity;
import com.cj.webapp_Start.plugin.unity.CJNetworkUnity;
import com.cj.webapp_Start.plugin.unity.ClipboardUnity;
import com.cj.webapp_Start.plugin.unity.ColorUnity;
import com.cj.webapp_Start.plugin.unity.CustomCartoonDownloadManager;
import com.cj.webapp_Start.plugin.unity.CustomStorySoundDownloadManager;
import com.cj.webapp_Start.plugin.unity.CustomStoryDownloadManager;
import com.cj.webapp_Start.plugin.unity.CustomVideoDownloadManager;
import com.cj.webapp_Start.plugin.unity.PlatformUnity;
import com.cj.webapp_Start.plugin.unity.PushUnity;
import com.cj.webapp_Start.plugin.unity.SoundUnity;
import com.cj.webapp_Start.plugin.unity.ToastUnity;
import com.cj.webapp_Start.plugin.unity.VolumeUnity;
import com.cj.webapp_Start.receiver.PushReceiver;
import com.cj.webapp_Start.utils.ApiKtKt;
import com.cj.webapp_Start.utils.TtsUtils;
import com.cj.webapp_Start.video.nativeview.CustomStoryReadNativeView;
import com.cj.webapp_Start.video.nativeview.CustomStorySoundReadNativeView;
import com.cj.webapp_Start.video.nativeview.CustomVideoAdNativeView;
import com.cj.webapp_Start.video.nativeview.CustomVideoPlayerNativeView;
import com.cj.webapp_Start.video.nativeview.StartLiveNativeView;
import com.cj.webapp_Start.video.view.ShareImageDialog;
import com.cj.webapp_Start.video.view.SmartCoverView;
import com.cj.webapp_Start.view.FVideoView;
import com.cj.webapp_Start.view.FloatPlayerView;
import com.cj.webapp_Start.view.FloatSoundView;
import com.cj.webapp_Start.view.JcWebView;
import com.jalvivo.mh.webapp_extensions.fragments.MainFragment;
import com.jalvivo.mh.webapp_extensions.listener.CoverOperationListener;
import com.jalvivo.mh.webapp_extensions.unity.AdManager;
import com.jalvivo.mh.webapp_extensions.unity.CssProcesser;
import com.jalvivo.mh.webapp_extensions.unity.FileSystem;
import com.jalvivo.mh.webapp_extensions.unity.KeyboardManager;
import com.jalvivo.mh.webapp_extensions.unity.StyleManager;
import com.jalvivo.mh.webapp_extensions.unity.UpdateManager;
import com.jalvivo.mh.webapp_extensions.unity.UserManager;
import com.jalvivo.mh.webapps.listener.JSResponseListener;
import com.jalvivo.mh.webapps.listener.PhotoSwitchListener;
import com.jalvivo.mh.webapps.utils.Logger;
import com.mh.webappStart.android_plugin_impl.plugins.plugin.unity.BackgroundAudioManagerUnity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.saas.usyk7v.R;

import java.io.File;
import java.util.Objects;

/**
 * Implements both share callbacks so that platformUnity, which is given this fragment in onCreate,
 * can route link shares and image shares back here.
 */
public class MyPartnerFragment extends MainFragment implements ShareImageCallBack, ShareInfoCallBack {
    //返回按钮控制
    public BackUnity backUnity;
    //Tts文本转语音
    public  TtsPlugin ttsPlugin = new TtsPlugin(this);
    /**
     * Created lazily by the "jumpToJcWeb" handler and then kept; clearJcWeb only hides it, so
     * later requests reuse the same view instead of adding a new one.
     */
    public JcWebView jcWebView;
    // 小程序音频
    public  SoundUnity soundUnity;
    //音量控制
    public static VolumeUnity volumeUnity;
    // 分享控制与微信监听
    public PlatformUnity platformUnity;
    // 剪贴板相关
    public ClipboardUnity clipboardUnity;
    //网络检测
    public CJNetworkUnity cjNetworkPlugin;
    // 分享图片弹窗
    public ShareImageDialog showImageDialog;
    /**
     * Set to true in onCreate; this class never sets it back to false.
     */
    public static boolean isInit = false;

    //视频浮窗
    private FloatPlayerView floatVideoView;
    /**
     * videoShowing records whether the video float should be visible when the fragment resumes.
     * videoPlaying is updated by the player's playing callback, by openVideoFloat and by
     * closeFloat. onResume, onPause and the "pause" handler read both flags.
     */
    private boolean videoShowing, videoPlaying = false;
    /**
     * Time of the last accepted source change; openVideoFloat ignores a new source that arrives
     * within 1000 ms of it.
     */
    private long videoSetSouseTime = 0;

    /**
     * Cover shown while the app loads; loadEnd tells it that loading has finished.
     */
    private SmartCoverView customCoverView;

    /**
     * Lets the cover view pull its icon, animation file and stored config from appControl, and
     * maps its close and refresh actions to this fragment's close and loadApp.
     */
    CoverOperationListener coverOperationListener = new CoverOperationListener() {
        @Override
        public File provideIconFile() {
            return appControl.iconFile();
        }

        @Override
        public void onClose() {
            MyPartnerFragment.this.close();
        }

        @Override
        public void onRefresh() {
            MyPartnerFragment.this.loadApp();
        }

        @Override
        public File provideAnimFile() {
            // Only builds a path under the app's private files directory and does not check that
            // the file exists. For example, app id 12 gives
            // <filesDir>/webapps/12/web_sdk_longing.png.
            return new File(getContext().getFilesDir().toString() + "/webapps/" + appControl.getAppInfo().getAppID() + "/web_sdk_longing.png");
        }

        @Override
        public String provideConfigData() {
            // The key is the app id followed by "_config". Null is returned when no value is
            // stored, or when appControl or its app info is missing.
            SharedPreferences sharedPreferences = getConfig();
            if (appControl != null && appControl.getAppInfo() != null) {
                return sharedPreferences.getString(appControl.getAppInfo().getAppID() + "_config", null);
            }
            return null;
        }
    };

    /**
     * Static reference to the live instance; it is set in onCreate and cleared in onDestroyView.
     */
    public static MyPartnerFragment myPartnerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPartnerFragment = this;

        // The cover receives coverOperationListener at construction, then is handed to the base
        // class through setupCoverView before its background is set.
        customCoverView = new SmartCoverView(getActivity(),null,coverOperationListener);
        setupCoverView(customCoverView);
        customCoverView.setBackgroundColor(Color.WHITE);
        isInit = true;
        backUnity = new BackUnity();
        soundUnity = new SoundUnity();
        volumeUnity = new VolumeUnity();
        platformUnity = new PlatformUnity();
        clipboardUnity = new ClipboardUnity();
        platformUnity.setShareImageCallBack(this);
        platformUnity.setShareInfoCallBack(this);
        // Subscribes the named event handlers after the helper objects they call have been created
        // above.
        live();
        liveSoundFloat();
        liveVideoFloat();
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // 在onCreate方法中注册广播接收器
        receiver = new ScreenReceiver();
        // Registered on the fragment's context and unregistered in onDestroyView.
        requireContext().registerReceiver(receiver, filter);
    }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }


    @Override
    public void onSelectedQCodeBase64(int id, int paramId, int codeType, String code) {
        super.onSelectedQCodeBase64(id, paramId, codeType, code);
        // Logs only whether the decoded base64 code is empty, not its content.
        LogUtils.e("type: " + codeType, "base64: is null " + TextUtils.isEmpty(code));
    }

    @Override
    public void onSelectedQCodeString(int id, int paramId, int codeType, String code) {
        super.onSelectedQCodeString(id, paramId, codeType, code);
        LogUtils.e("type: " + codeType, "url: " + code);
    }

    @Override
    public void onScrollerChange(int top, int oldTop) {
        super.onScrollerChange(top, oldTop);
    }

    @Override
    public void checkPermissionAndStart(Intent intent, int packageManager, PhotoSwitchListener listener) {
        super.checkPermissionAndStart(intent, packageManager, listener);
    }

    /**
     * Runs the base load-finished handling first, then lets the cover react; the null check covers
     * a cover that was never built.
     */
    @Override
    public void loadEnd() {
        super.loadEnd();
        if(customCoverView != null){
            customCoverView.onLoadFinish();
        }
    }

    @Override
    protected void registerUnityClass() {
        super.registerUnityClass();
    }

    @Override
    protected void registerNativeViewClass() {
        // Each native view class is registered under a string name, for example "cj-player" maps
        // to CustomVideoPlayerNativeView.
        super.registerNativeViewClass();
        registerNativeView(CustomVideoPlayerNativeView.class, "cj-player");
        registerNativeView(CustomVideoAdNativeView.class, "ad-player");
        registerNativeView(CustomStoryReadNativeView.class, "story-reader");
        registerNativeView(CustomStorySoundReadNativeView.class, "story-sound-reader");
        registerNativeView(StartLiveNativeView.class, "start-live");

    }

    //注册插件
    @Override
    public void initializerPlugins() {
        super.initializerPlugins();
        registerPlugin(new AwsUploadPlugin());
        registerPlugin(new VideoPlugin());
        registerPlugin(new ScannerPlugin()); //注册扫描插件
        // This is the field instance that was built with this fragment, so the registered plugin
        // and ttsPlugin are the same object.
        registerPlugin(ttsPlugin); //注册文本转语音插件
    }

    //注册unity插件
    @Override
    public void initializerUnitObject() {
        super.initializerUnitObject();
        registerObject(new StyleManager(), "@StyleManager");
        registerObject(new KeyboardManager(), "@KeyboardManager");
        registerObject(new FileSystem(), "@FileSystem");
        registerObject(new UpdateManager(), "@UpdateManager");
        registerObject(new AdManager(), "@AdManager");
        registerObject(new UserManager(), "@UserManager");
        registerObject(new CssProcesser(), "@CssProcesser");
        // A shared singleton, registered under a name without the "@" prefix that most of the
        // other entries use.
        registerObject(BackgroundAudioManagerUnity.getInstance(), "DMAudioManager");
        // Created here rather than in onCreate, so cjNetworkPlugin stays null until this hook has
        // run.
        cjNetworkPlugin = new CJNetworkUnity(getActivity());
        registerObject(cjNetworkPlugin, "@CJNetworkPlugin");
        registerObject(platformUnity, "platformUnity");
        registerObject(new ColorUnity(), "colorUnity");
        registerObject(new ToastUnity(), "ToastUnity");
        registerObject(backUnity, "backUnity");
        registerObject(soundUnity, "soundUnity");
        registerObject(volumeUnity, "volumeUnity");
        registerObject(clipboardUnity, "clipboardUnity");
        // The same PushUnity instance is registered with the page and given to the receiver, so
        // push broadcasts reach the object the page sees.
        PushUnity pushUnity = new PushUnity();
        registerObject(pushUnity, "PushUnity");
        // From API 33 onward the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
        // cannot send it broadcasts. Older versions use the two-argument overload. Each call
        // registers a new PushReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(new PushReceiver(pushUnity), new IntentFilter("webappstart.receiver.push"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(new PushReceiver(pushUnity), new IntentFilter("webappstart.receiver.push"));
        }
        registerObject(new ApiCryptoManager(),"ApiCryptoManager");

        // These download managers are optional. If their classes are missing at runtime,
        // NoClassDefFoundError is caught so the other objects stay registered, and only these
        // four are skipped.
        try {
            // The registrations run in order, so if a later manager fails to load, the ones
            // already registered stay registered.
            registerObject(CustomVideoDownloadManager.getInstance(), "@VideoDownloadManager");
            registerObject(CustomStoryDownloadManager.Companion.getInstance(), "@StoryDownloadManager");
            registerObject(CustomCartoonDownloadManager.Companion.getInstance(), "@CartoonDownloadManager");
            registerObject(CustomStorySoundDownloadManager.Companion.getInstance(), "@StorySoundDownloadManager");
        }catch (NoClassDefFoundError e){
            Logger.i("视频下载模块初始化失败");
        }
    }
    // 注册执行事件
    @Override
    public void executeEvent(String event, Object param, JSResponseListener responseListener) {
        super.executeEvent(event, param, responseListener);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the shared player before detaching both floats from the content view. Any
            // exception is caught and printed, so super's teardown is never affected.
            GSYVideoManager.instance().releaseMediaPlayer();
            if (floatVideoView != null) {
                getContentView().removeView(floatVideoView);
            }
            if (floatSoundView != null) {
                getContentView().removeView(floatSoundView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        // Restores the video float before super.onResume. If it should be showing, it is made
        // visible and resumed when it was playing. Otherwise it is hidden and released when it was
        // still marked as playing.
        try {
            if (floatVideoView != null) {
                if (videoShowing) {
                    floatVideoView.setVisibility(View.VISIBLE);
                    if (videoPlaying) {
                        floatVideoView.onResume();
                    }
                } else {
                    floatVideoView.setVisibility(View.GONE);
                    if (videoPlaying) {
                        floatVideoView.onRelease();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        //通知应用已回到前台
        try {
            // Sends a local broadcast telling other components that the app is in the foreground
            // again.
            WebApplication.getInstance().sendLocalBroadcast(new Intent(WebCons.RECEIVER_APP_FORGROUND));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /** A link shared by the page or the player: its text and url go to the system's share sheet. */
  @Override
  public void onShareInfoCallBack(Double type, String url, String text, String description, String imageBase64Str, Bitmap bitmap) {
    // The shared text is the text and the url joined by a newline, so text "Hi" and url "u" give
    // "Hi\nu". The text is also used as the chooser title.
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
    startActivity(Intent.createChooser(send, text));
  }

  @Override
  public void shareShowImageVertical(Bitmap bitmap) {
      // Vertical and landscape images go through the same dialog.
      showSharedImageDialog(bitmap);;
  }

  @Override
  public void shareShowImageLand(Bitmap bitmap) {
      showSharedImageDialog(bitmap);
  }

  @Override
  public void saveShareImage(Bitmap bitmap) {
    // Saves the bitmap to the album as a JPEG at quality 100, then closes the dialog.
    ImageSaveUtil.saveAlbum(getActivity(), bitmap, Bitmap.CompressFormat.JPEG, 100, false);
    disMissSharedImageDialog();
  }

  @Override
  public void closeShareView() {
    disMissSharedImageDialog();
  }

  private void showSharedImageDialog(Bitmap bitmap) {
    // The dialog work is posted through the fragment's handler instead of running directly in the
    // caller.
    getHandler().post(new Runnable() {
      @Override
      public void run() {
        // The dialog is created once and reused until disMissSharedImageDialog clears it. An open
        // dialog makes the call return, so a second share does not replace the visible image.
        if (showImageDialog == null) {
          showImageDialog = new ShareImageDialog(getActivity(), R.style.dialog_default);

        }
        if (showImageDialog.isShowing()) {
          return;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_image_layout, null);
        ImageView ivShareImage = contentView.findViewById(R.id.iv_share_image);
        // Glide loads the bitmap into the preview with corners rounded by 25 px.
        Glide.with(MyPartnerFragment.this).load(bitmap).apply(RequestOptions.bitmapTransform(new RoundedCorners(25))).into(ivShareImage);
        showImageDialog.setView(contentView);
        int x = 0;
        int y = 0;
        // 设置宽高
        int w = SystemUtil.getScreenWidth() / 3;
        int h = SystemUtil.getScreenHeight() / 3;
        showImageDialog.setProperty(x, y, 2 * w - 100, 2 * h - 100);
        showImageDialog.setCanceledOnTouchOutside(true); // 设置窗口外点击是否有效
        if (showImageDialog != null && !showImageDialog.isShowing()) {

          showImageDialog.show(); // 显示窗口
        }
      }
    });
  }

  private void disMissSharedImageDialog() {
    // Posted like the show path. The field is nulled only after an open dialog is dismissed, so
    // the next share builds a new dialog.
    getHandler().post(new Runnable() {
      @Override
      public void run() {
        if (showImageDialog != null) {
          if (showImageDialog.isShowing()) {
            showImageDialog.dismiss();
            showImageDialog = null;
          }
        }
      }
    });
  }

    /**
     * Created on the first openFloatView call; after that it is only shown and hidden through its
     * visibility.
     */
    private FloatSoundView floatSoundView;
    private void live() {
        //返回按钮控制
        KtxKt.liveObserve(this, "backOn", () -> {
            if (soundUnity != null && soundUnity.requesting) {
                Logger.i("正在请求有声小说不能返回...");
            } else if (AwsUploadPluginKt.getPublishing()) {
                Logger.i("发布中不能返回...");
            } else {
                if (backUnity != null && backUnity.canGoBack) {
                    backUnity.sendBack();
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Logger.i("视频横屏播放转换...");
                    } else {
                        // Example: exitTime starts at 0. A press at 10000 ms gives a difference
                        // above 2000, so it shows the toast and stores 10000. A press at 11500 ms
                        // gives 1500, so the app exits. A press after 12000 ms would show the
                        // toast again.
                        if (System.currentTimeMillis() - exitTime > 2000) {
                            backUnity.clickBack();
                            ApiKtKt.toast(requireActivity(), KtxKt.language(getString(io.saas.usyk7v.R.string.exit_app)));
                            exitTime = System.currentTimeMillis();
                        } else {
                            // Stores the exit time before the activity is finished and the process
                            // is ended.
                            ZSpUtils.INSTANCE.put("244appKillTime",System.currentTimeMillis());
                            requireActivity().finish();
                            System.exit(0);
                        }
                    }
                }
            }
            return null;
        });
        KtxKt.liveObserve(this, "ActivityPaused", () -> {
            if (backUnity != null) {
                // Forwards the application-wide paused flag to the page through backUnity.
                backUnity.sendActivityPaused(BaseApplication.getInstance().isActivityPaused);
            }
            return null;
        });
        //剪贴板控制
        KtxKt.liveObserveString(this, "clipboard", msg -> {
            if (clipboardUnity != null) {
                clipboardUnity.setClipboard(msg);
            }
            return null;
        });
        //音量控制
        KtxKt.liveObserve(this, "volume_down", () -> {
            if (volumeUnity != null) {
                volumeUnity.volumeDown();
            }
            return null;
        });
        KtxKt.liveObserve(this, "volume_up", () -> {
            if (volumeUnity != null) {
                volumeUnity.volumeUp();
            }
            return null;
        });
        //启动页
        KtxKt.liveObserveStickyCover(this, "showStartPage", false, coverBean -> {
            if(customCoverView != null){
                customCoverView.showStartPage(coverBean);
            }
            return null;
        });
        //扫描结果
        KtxKt.liveObserveString(this, "scanResult", msg -> {
            if (platformUnity != null) {
                platformUnity.sendScanResult(msg);
            }
            return null;
        });
        //jc测试web页面
        KtxKt.liveObserveString(this, "jumpToJcWeb", url -> {
            // The first request adds the web view to the content view with -1 (MATCH_PARENT) in
            // both dimensions and loads the url. Later requests show the existing view and call
            // reLoad, which does not receive the new url.
            if(jcWebView ==null){
                try {
                    jcWebView = new JcWebView(requireContext());
                    getContentView().addView(jcWebView,-1,-1);
                    jcWebView.loadUrl(url);
                    // The close action hides the view through clearJcWeb rather than removing it.
                    jcWebView.setCloseUI(() -> {
                        clearJcWeb();
                        return null;
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                jcWebView.setVisibility(View.VISIBLE);
                jcWebView.reLoad();
            }
            return null;
        });
    }

    /**
     * Hides the view but keeps it attached, so the next "jumpToJcWeb" event can reuse it.
     */
    public void clearJcWeb(){
        if(jcWebView != null){
            jcWebView.setVisibility(View.GONE);
        }
    }

    /**
     * 视频浮窗控制
     */
    private void liveVideoFloat() {
        KtxKt.liveObserve(this, "showVideoFloat", () -> {
            getHandler().post(() -> {
                // On the first event the user is asked, and the answer is stored under
                // "showVideoFloat". Later events read the stored boolean without asking, so a
                // cancel keeps the float off from then on.
                if (!ZSpUtils.INSTANCE.contains("showVideoFloat")) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage(KtxKt.language(getString(io.saas.usyk7v.R.string.open_video_pop)));
                    alert.setNegativeButton(KtxKt.language(getString(io.saas.usyk7v.R.string.cancel)), (dialog, which) -> {
                        ZSpUtils.INSTANCE.put("showVideoFloat", false);
                        dialog.dismiss();
                    });
                    alert.setPositiveButton(KtxKt.language(getString(io.saas.usyk7v.R.string.open_pop)), (dialog, which) -> {
                        ZSpUtils.INSTANCE.put("showVideoFloat", true);
                        openVideoFloat();
                        dialog.dismiss();
                    });
                    alert.show();
                } else {
                    if (ZSpUtils.INSTANCE.getBoolean("showVideoFloat")) {
                        openVideoFloat();
                    }
                }
            });
            return null;
        });
    }

    /**
     * 音频浮窗控制
     */
    private void liveSoundFloat() {
        // Each handler posts its work through the handler. "showFloat" creates or shows the audio
        // float, and "hideFloat" only hides it.
        KtxKt.liveObserve(this, "showFloat", () -> {
            getHandler().post(() -> openFloatView());
            return null;
        });
        KtxKt.liveObserve(this, "hideFloat", () -> {
            getHandler().post(() -> {
                if (floatSoundView != null) {
                    floatSoundView.setVisibility(View.GONE);
                }
            });
            return null;
        });
        KtxKt.liveObserve(this, "playOver", () -> {
            getHandler().post(() -> {
                if (floatSoundView != null) {
                    // At the end of playback the audio float resets its button to the play icon
                    // and hides. soundUnity is told only when the float exists.
                    floatSoundView.getIvPlay().setImageResource(R.mipmap.ic_play);
                    floatSoundView.setVisibility(View.GONE);
                    if (soundUnity != null) {
                        soundUnity.playOver();
                    }
                }
            });
            return null;
        });
        KtxKt.liveObserve(this, "release", () -> {
            getHandler().post(() -> {
                if (floatSoundView != null) {
                    // Closes the audio float by clicking its close button, which runs
                    // hideFloatView and clears the stored sound resource. The video float is
                    // closed too when it exists.
                    floatSoundView.getIvClose().performClick();
                }
                if (floatVideoView != null) {
                    closeFloat();
                }
            });
            return null;
        });

        KtxKt.liveObserve(this, "pause", () -> {
            getHandler().post(() -> {
                if (floatVideoView != null) {
                    // Pauses the video float only when it is both showing and playing; both flags
                    // are left unchanged.
                    if (videoShowing) {
                        if (videoPlaying) {
                            floatVideoView.onPause();
                        }
                    }
                }
            });
            return null;
        });


    }


    private void openFloatView() {
        // The first call builds the view and adds it at the top right, using the margins and size
        // the view reports. Later calls only make it visible again. update runs in both cases.
        if (floatSoundView == null) {
            floatSoundView = new FloatSoundView(getContext());
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(floatSoundView.getFloatWidth(), floatSoundView.getFloatHeight());
            layout.gravity = Gravity.RIGHT;
            layout.rightMargin = floatSoundView.getRightMargin();
            layout.topMargin = floatSoundView.getTopMargin();
            floatSoundView.setLayoutParams(layout);
            getContentView().addView(floatSoundView);
            floatSoundView.setOnClickClose(() -> {
                hideFloatView();
                return null;
            });
            // Opening details pauses the player through its static instance, sends soundUnity to
            // the audio detail page, and posts "hideFloat" so the float hides itself.
            floatSoundView.setOnClickDetail(() -> {
                //暂停视频并进入音频详情
                CustomVideoPlayerNativeView.instance.pauseVideoPlay();
                soundUnity.gotoDetail();
                KtxKt.livePostValue("hideFloat");
                return null;
            });
        } else {
            floatSoundView.setVisibility(View.VISIBLE);
        }
        floatSoundView.update();
    }

    private void hideFloatView() {
        if (floatSoundView != null) {
            floatSoundView.setVisibility(View.GONE);
            // Clearing the shared sound resource bean is what distinguishes a close from a plain
            // hide.
            WebApplication.setSoundResoureBean(null);
        }
    }

    private void openVideoFloat() {
        // Does nothing unless a shared video resource is set. The float is built only once, and
        // only when the content view exists.
        if (WebApplication.getVideoResoureBean() == null) return;
        if (floatVideoView == null && getContentView() != null) {
            floatVideoView = new FloatPlayerView(getContext());
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(floatVideoView.getFloatWidth(), floatVideoView.getFloatHeight());
            layout.topMargin = floatVideoView.getTopMargin();
            floatVideoView.setLayoutParams(layout);
            getContentView().addView(floatVideoView);
            floatVideoView.getVideoPlayer().setOnClickButListener(new FVideoView.OnClickButListener() {
                @Override
                public void onClickClose() {
                    closeFloat();
                }

                @Override
                public void onClickFull() {
                    // Full screen closes the float, then asks soundUnity to open the video detail
                    // at the second reported by the player.
                    closeFloat();
                    if (soundUnity != null) {
                        soundUnity.gotoVideoDetail(floatVideoView.getVideoPlayer().getCurrentPlaySecond());
                    }
                }
            });

            // Keeps videoPlaying in step with the player, so the lifecycle methods know whether to
            // pause, resume or release it.
            floatVideoView.getVideoPlayer().setOnPlaying(isPlaying -> {
                Logger.e("isPlaying = "+ isPlaying);
                videoPlaying = isPlaying;});
        }

        // Reached when the content view was missing, so no float could be built.
        if (floatVideoView == null) return;
        // videoSetSouseTime starts at 0, so the first call always passes. For example, calls at
        // 5000 ms and 5600 ms: the second is skipped, but a call at 6100 ms is accepted. An
        // accepted call marks the float as showing and playing and sets the source.
        if (System.currentTimeMillis() - videoSetSouseTime > 1000) {  // 1秒内重复定义源都将不执行
            videoPlaying = true;
            videoShowing = true;
            floatVideoView.setRes(WebApplication.getVideoResoureBean().getVideoUrl(), WebApplication.getVideoResoureBean().getCurrentPlaySecond());
            LogUtils.e("开启浮窗播放视频---", WebApplication.getVideoResoureBean().getVideoUrl(), "CurrentPlaySecond: "+WebApplication.getVideoResoureBean().getCurrentPlaySecond());
            floatVideoView.setVisibility(View.VISIBLE);
            videoSetSouseTime = System.currentTimeMillis();
        }
    }

    /**
     * Releases the player and clears both flags, so the next onResume keeps the float hidden
     * instead of restoring it.
     */
    private void closeFloat() {
        Logger.i("调用了关闭音频浮框----");
        floatVideoView.onRelease();
        videoPlaying = false;
        videoShowing = false;
        floatVideoView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 当页面失去焦点时停止播放
        if (floatVideoView != null) {
            floatVideoView.setVisibility(View.GONE);
            if (videoPlaying) {
                floatVideoView.onPause();
            }
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    // 锁屏检测广播接收器
    private ScreenReceiver receiver;

    @Override
    public void onDestroyView() {
        // Unregisters the screen receiver from onCreate and releases the shared TTS instance;
        // failures are printed. The static reference is cleared even when that teardown throws.
        super.onDestroyView();
        try {
            if (receiver != null) {
                requireContext().unregisterReceiver(receiver);
            }
            TtsUtils.getInstance().release();
        }catch (Exception e){
            e.printStackTrace();
        }
        myPartnerFragment = null;
    }

    /**
     * An inner class, so it reads the fragment's current backUnity. Screen off reports locked
     * (true) and user present reports unlocked (false); other actions are ignored.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                // 屏幕关闭
                Log.d("ScreenReceiver", "Screen off");
                if (backUnity != null) {
                    backUnity.sendScreenLock(true);
                }
            } else if (Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
                // 屏幕解锁
                Log.d("ScreenReceiver", "Screen unlocked");
                if (backUnity != null) {
                    backUnity.sendScreenLock(false);
                }
            }
        }
    }
}
