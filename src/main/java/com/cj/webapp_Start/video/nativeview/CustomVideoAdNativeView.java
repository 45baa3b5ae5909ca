/*
 * Hosts an ad video player as a native view inside a web page and drives it from script calls.
 * onInitialize must run initPlayer before initLayout, because initLayout adds and configures the
 * view that initPlayer creates. It also records this view's size, margins and position so leaving
 * fullscreen can restore them. Script calls reach three registered handlers: setResolutions starts
 * playback from the "src" entry of its first argument, and destroy hides and releases the player.
 * The player calls onJumpMain when its skip area is clicked, and that is forwarded to the page as
 * an event. An orientation listener, the shared lock flags and setFullscreen work together to
 * switch between the inline and fullscreen layouts.
 */
package com.cj.webapp_Start.video.nativeview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cj.module_base.base.WebCons;
import com.cj.module_base.listener.CustomAdPlayerControllerCallBack;
import com.cj.webapp_Start.video.base.player.ad_player.CustomAdStandardGSYVideoPlayer;
import com.cj.webapp_Start.video.listener.IVideoAdPlayer;
import com.cj.webapp_Start.video.playerview.CustomVideoAdLayoutView;
import com.cj.webapp_Start.video.util.CustomAdOrientationUtils;
import com.jalvivo.mh.webapp_extensions.utils.DeviceUtils;
import com.jalvivo.mh.webapps.pugins.NativeViewPlugin;
import com.jalvivo.mh.webapps.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomVideoAdNativeView extends NativeViewPlugin.NativeView implements CustomAdPlayerControllerCallBack {
    private static final String JS_CALL_BACK_TAG = "Cu11w:  ";
    private CountDownTimer countDownTimer;

    /**
     * The handler fields are instance initializers, so they are already assigned after
     * super(context) returns and are never null when registered here.
     */
    public CustomVideoAdNativeView(Context context) {
        super(context);
        this.registerMethod("setResolutions", this.setResolutions);
        this.registerMethod("setVolume", this.setVolume);
        this.registerMethod("destroy", this.destroy);
    }

    /**
     * Width and height taken from this view's layout params in initLayout and written back when
     * fullscreen is left.
     */
    protected int landHeight;

    protected int landWidth;

    protected CustomAdOrientationUtils orientationUtils;

    protected FrameLayout.LayoutParams layoutParams;

    /**
     * Holds the four original margins in the matching fields; it is used as a margin record, not
     * as a rectangle on screen.
     */
    protected Rect rect;
    /**
     * Original position, truncated from getX()/getY() to int, and passed back to setXY when
     * fullscreen ends.
     */
    protected int X = 0;

    protected int Y = 0;

    protected OrientationEventListener orientationEventListener;

    /**
     * Last orientation the sensor listener acted on; a reading in the same orientation is ignored
     * unless the opposite lock is set.
     */
    protected int oldOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Set on entering fullscreen and cleared on leaving it; while true, portrait readings cannot
     * exit fullscreen.
     */
    private boolean portraitLock = false;

    /**
     * Set on leaving fullscreen; while true, landscape readings cannot enter fullscreen until a
     * portrait reading clears it.
     */
    private boolean landscapeLock = false;

    protected boolean _isFullscreen = false;

    /**
     * Requested orientation recorded when fullscreen is entered; nothing in this class reads it
     * back.
     */
    protected int oldPortrait = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;


    protected IVideoAdPlayer player;

    @Override
    public void onInitialize(Object extraData) {
        super.onInitialize(extraData);
        Logger.i(JS_CALL_BACK_TAG + "   " + "initialize", extraData.toString());
        // If the player library classes are missing at run time, initialization stops here after
        // logging, and player or layout may be left unset.
        try {
            initPlayer();//初始化播放器
            initLayout();//初始化布局
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            Log.w("onInitialize", "请加入播放器版本sdk");
        }
    }

    //初始化布局
    private void initLayout() {
        this.setBackgroundColor(Color.BLACK);
        // The native layer is a FrameLayout, so this view takes its kind of layout params.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getPlayerView().setLayoutParams(params);
        this.addView(getPlayerView());

        orientationUtils = new CustomAdOrientationUtils(getWebViewFragment().getActivity(), getPlayerView());
        orientationUtils.setEnable(false);//自带全屏逻辑失效


        // This is the same object just set above, so landWidth and landHeight capture MATCH_PARENT
        // and the margins are zero. setFullscreen later edits this object in place and reapplies
        // it.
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
        // Routes the player's skip click to onJumpMain on this view.
        getPlayer().setPlayerControllerCallBack(this);

        orientationEventListener = new OrientationEventListener(getWebViewFragment().getContext()) {
            // Angles are in degrees, from 0 to 359. Portrait means above 355 or from 1 to 4, and
            // exactly 0 does not match. Landscape means 86 to 94 or 266 to 274. Example: a reading
            // of 90 with oldOrientation portrait and landscapeLock false calls
            // setFullscreen(true).
            @Override
            public void onOrientationChanged(int orientation) {
                // 设置竖屏
                if ((orientation > 355 || (orientation > 0 && orientation < 5))
                        && (oldOrientation != Configuration.ORIENTATION_PORTRAIT || landscapeLock) && !portraitLock) {
                    Log.e("xxx", "正竖屏");
                    // With portrait already requested and a vertical video, only the landscape
                    // lock is released and the layout is left as it is.
                    if (getWebViewFragment().getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            && getPlayer().getVerticalScreen()) {
                        landscapeLock = false;
                        return;
                    }
                    oldOrientation = Configuration.ORIENTATION_PORTRAIT;
                    setFullscreen(false);
                    landscapeLock = false;
                } else if (((orientation > 85 && orientation < 95) || (orientation > 265 && orientation < 275))
                        && (oldOrientation != Configuration.ORIENTATION_LANDSCAPE || portraitLock) && !landscapeLock) {
                    Log.e("xxx", "90度 270度 横屏");
                    oldOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    setFullscreen(true);
                    // setFullscreen(true) has just set portraitLock, so clearing it here lets the
                    // next portrait reading exit fullscreen.
                    portraitLock = false;

                }
            }
        };
    }

    //全屏
    public void setFullscreen(boolean enable) {
        if (_isFullscreen == enable) { //重复设置相同的值，直接跳过
            return;
        }
        _isFullscreen = enable;

        // Entering: the sensor path cannot exit through portrait while portraitLock holds.
        if (enable) {
            portraitLock = true;
            landscapeLock = false;
            int orientation = getWebViewFragment().getActivity().getRequestedOrientation();

            // The requested orientation picks what to request. Portrait gives landscape, sensor
            // gives user landscape so both landscape sides stay allowed, and landscape requests
            // nothing. Any other value leaves the orientation untouched.
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    oldPortrait = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    getWebViewFragment().
                            setRequestedOrientation(
                                    getPlayer().getVerticalScreen() ?
                                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                    oldPortrait = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    getWebViewFragment().
                            setRequestedOrientation(
                                    getPlayer().getVerticalScreen() ?
                                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                                            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    oldPortrait = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
            // The window flag, the DeviceUtils helper and the hidden navigation bar together make
            // the player cover the whole screen.
            getWebViewFragment().getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DeviceUtils.setFullScreen(getWebViewFragment().getActivity());
            hideNavKey(getWebViewFragment().getActivity());

            // Fills the parent with zero margins at position 0,0; the saved fields let the else
            // branch undo this.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            this.setLayoutParams(layoutParams);
            setXY(0, 0);
            getPlayer().setIfCurrentIsFullscreen(true);
        } else {
            // Leaving: landscape readings are blocked until a portrait reading clears
            // landscapeLock.
            landscapeLock = true;
            portraitLock = false;
            // 设置竖屏
            getWebViewFragment().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWebViewFragment().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DeviceUtils.cancelFullScreen(getWebViewFragment().getActivity());
            showNavKey(getWebViewFragment().getActivity());
            getWebViewFragment().setNavigationBarTextStyle();

            layoutParams.width = landWidth;
            layoutParams.height = landHeight;
            layoutParams.setMargins(rect.left, rect.top, rect.right, rect.bottom);
            this.setLayoutParams(layoutParams);
            setXY(X, Y);
            getPlayer().setIfCurrentIsFullscreen(false);
            getPlayer().quiteFullScreen();
            // Resetting this lets the next landscape reading pass the oldOrientation test and
            // re-enter fullscreen.
            if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                oldOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
        }
    }

    //隐藏导航按钮
    public static void hideNavKey(Context context) {

        // The caller must pass an Activity, because this cast throws for any other Context.
        Activity activity = (Activity) context;
        View v = activity.getWindow().getDecorView();
        int ui_flags;
        // IMMERSIVE keeps the navigation bar hidden until the user swipes it back.
        ui_flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        v.setSystemUiVisibility(ui_flags);
    }

    //显示导航按钮
    public static void showNavKey(Activity activity) {
        View v = activity.getWindow().getDecorView();
        int ui_flags;
        // Replaces all system UI flags with FULLSCREEN alone, which drops the navigation-hiding
        // flags set by hideNavKey.
        ui_flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
        v.setSystemUiVisibility(ui_flags);
    }


    private void initPlayer() {
        // onCountDownJump starts the skip countdown as soon as the player exists, before any URL
        // is set.
        player = new CustomVideoAdLayoutView(getContext(), getWebViewFragment().getActivity());
        getPlayer().onCountDownJump();
    }

    @Override
    public void onJumpMain() {
        // Sent to the page as a map with a single "type" entry.
        Map<String, Object> data = new HashMap<>();
        data.put("type", "junmp");
        sendEvent(data, null);
    }

    public IVideoAdPlayer getPlayer() {
        return player;
    }

    public CustomAdStandardGSYVideoPlayer getPlayerView() {
        // For the player built in initPlayer, this returns the player object itself.
        return getPlayer().provideView();
    }

    /**
     * 设置播放链接,客户端拿到播放信息后设置.
     */
    private final NativeViewPlugin.NativeView.MethodHandler setResolutions =
            new NativeViewPlugin.NativeView.MethodHandler() {
                @Override
                public void run(List args, NativeViewPlugin.NativeView.MethodCallback callback) {
                    Log.i(JS_CALL_BACK_TAG, "setResolutions:  " + args.toString());
                    // An empty argument list is passed straight back to the callback; otherwise
                    // doSetResolutions handles it.
                    if (args.size() <= 0) {
                        callback.run(args);
                    } else {
                        doSetResolutions(args, callback);
                    }
                }
            };

    /**
     * 销毁播放器.
     */
    private final MethodHandler destroy = new MethodHandler() {
        @Override
        public void run(List args, MethodCallback callback) {
            Log.i(JS_CALL_BACK_TAG, "destroy:  " + args.toString());
            // The view work is posted to the fragment's handler, while the callback below runs at
            // once, before that posted work.
            getWebViewFragment().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    getPlayerView().setVisibility(GONE);
                    if (getPlayer() != null) {
                        getPlayer().provideView().releaseVideos();
                    }
                    setVisibility(GONE);
                }
            });
            callback.run(args);
        }
    };

    /**
     * 设置音量.
     */
    private final MethodHandler setVolume = new MethodHandler() {
        @Override
        public void run(List args, MethodCallback callback) {
            // Only logs its arguments.
            Log.i(JS_CALL_BACK_TAG, "setVolume:  " + args.toString());
        }
    };

    /**
     * Expects args[0] to be a map holding a "src" string, and the callback gets null on every
     * path. Example: [{"src": "a.mp4"}] starts "a.mp4". A map without "src" passes a null URL on
     * to startPlay.
     */
    private void doSetResolutions(List args, final NativeViewPlugin.NativeView.MethodCallback callback) {
        if (getPlayer() == null || args == null || args.size() == 0) {
            callback.run(null);
            return;
        }
        Map<String, Object> map = null;
        if (args.size() > 0) {
            map = (Map<String, Object>) args.get(0);
        }
        if (map == null) {
            callback.run(null);
            return;
        }
        final String playUrl = (String) map.get("src");

        startPlay(playUrl);
        callback.run(null);
    }

    private void startPlay(final String playUrl) {
        // Posted to the player view's queue so the reset, setUp and start run on its UI thread, in
        // that order, after pending layout work.
        getPlayerView().post(new Runnable() {
            @Override
            public void run() {
                File cache = new File(WebCons.VIDEO_CACHE_FILE_PATH);
                player.onVideoReset();
                player.provideView().setUp(playUrl, true, cache, "");
                player.startPlayLogic();
            }
        });
    }

    @Override
    public void onPrepared(boolean isPlaying) {
    }
}
