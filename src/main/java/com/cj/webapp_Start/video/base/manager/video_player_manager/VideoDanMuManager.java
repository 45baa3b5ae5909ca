/*
 * Wraps the danmaku (scrolling comment) view inside CustomVideoPlayerView. It finds the
 * DanmakuView, builds a DanmakuContext from stored preference levels, and loads a Bili-format file
 * or an empty parser. When the view reports prepared, it applies the blocked-user list, starts
 * drawing, runs any pending seek and syncs the on/off buttons. Call initDanMuView before
 * initDanMuSetting, and register setDanMuCallBack before setDanMaKuFile so prepared() is handled.
 * The lock flag, the show flag and the pending seek position are shared between the touch, click
 * and prepared callbacks.
 */
package com.cj.webapp_Start.video.base.manager.video_player_manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.BiliDanmukuParser;
import com.cj.module_base.util.CommonUtil;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.webapp_Start.video.adapter.DanamakuAdapter;
import com.cj.webapp_Start.video.playerview.CustomVideoPlayerView;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import io.saas.usyk7v.R;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuTouchHelper;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 播放器的DanMu操作封装管理类
 */
public class VideoDanMuManager {

    /**
     * Replaced on every setDanMaKuFile call, with either a BiliDanmukuParser or an empty anonymous
     * parser.
     */
    private BaseDanmakuParser mParser;
    private DanmakuView mDanmakuView;
    private Context mContext;
    /**
     * The wanted visibility, read only by resolveDanmakuShow and danmakuOnResume; setting it alone
     * does not change the view.
     */
    private boolean mDanmaKuShow = true;
    /**
     * 是否已经播放过了
     */
    private boolean hadPlay = false;
    /**
     * Host view used for findViewById, post, removeView and for forwarding touch events.
     */
    private CustomVideoPlayerView mLayoutParent;

    private DanamakuAdapter danamakuAdapter;

    /**
     * 弹幕Context
     */
    private DanmakuContext mDanmakuContext;
    /**
     * -1 means no pending seek; a value set before the view is prepared is used once in prepared()
     * and then reset.
     */
    private long mDanmakuStartSeekPosition = -1;

    /**
     * Assigned only when a non-null file is loaded; the empty-parser branch keeps whatever list
     * was stored before.
     */
    private ArrayList<ShieldUserData> mShieldUserDataList;

    /**
     * When true, danmaku taps are consumed without invoking the callback.
     */
    private boolean mIsCurrentLockScreenState;
    /**
     * Pulled out of DanmakuView by reflection in dispatchViewTouch; stays null if that lookup
     * fails.
     */
    private DanmakuTouchHelper mTouchHelper;


    /**
     * Only stores references; no view lookup happens until initDanMuView.
     */
    public VideoDanMuManager(Context mContext, CustomVideoPlayerView mLayoutParent) {
        this.mContext = mContext;
        this.mLayoutParent = mLayoutParent;
    }

    /**
     * 初始化弹幕view
     */
    public void initDanMuView() {
        // Must run before initDanMuSetting, which hands mDanmakuView to the adapter and calls
        // enableDanmakuDrawingCache on it; the cast fails if the id is not a DanmakuView.
        mDanmakuView = (DanmakuView) mLayoutParent.findViewById(R.id.danmaku_view);
    }


    /**
     * 初始化弹幕的一些setting设置
     */
    public void initDanMuSetting() {
        // 设置防止弹幕重叠的弹幕类型
        HashMap<Integer, Boolean> maxLinesPair = new HashMap<>();
        // Only right-to-left scrolling and fixed-top danmaku are kept from overlapping; other
        // types are not listed here.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // Built from mDanmakuView, so it gets null if initDanMuView has not run yet.
        danamakuAdapter = new DanamakuAdapter(mDanmakuView);
        mDanmakuContext = DanmakuContext.create();
        // Each value is read from its stored level through a CommonUtil conversion; the setDanMu*
        // setters below reapply the same conversions with new seek values, so both paths stay
        // consistent. Duplicate merging is off, so identical texts are shown separately.
        mDanmakuContext
                .setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 1).setDuplicateMergingEnabled(false) //设置是否启用合并重复弹幕
                .setScrollSpeedFactor(CommonUtil.setDanMuTextSpeedByLevel(SharedPreferencesUtil.getDanMuTextSpeedLevel(mContext))) //设置弹幕滚动速度系数,只对滚动弹幕有效
                .setScaleTextSize(CommonUtil.setDanMuTextSizeByLevel(SharedPreferencesUtil.getDanMuTextSizeLevel(mContext)))
                .setCacheStuffer(new MyCacheStuffer(), danamakuAdapter) // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(CommonUtil.getDanMuSpaceByLevel(SharedPreferencesUtil.getDanMuTextSpaceLinesLevel(mContext)))
                .setDanmakuTransparency(CommonUtil.getDanMuAlphaByProgress(SharedPreferencesUtil.getDanMuTextAlphaSeekProgress(mContext)))
                .preventOverlapping(maxLinesPair);
        mDanmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * 分发DanMuView的touch事件
     *
     * @param gestureDetector 手势监听器
     */
    public void dispatchViewTouch(final GestureDetector gestureDetector, final View danMuTipsView) {
        try {
            // Reads the view's private mTouchHelper field so taps can be passed to it by hand; any
            // failure is only printed and mTouchHelper keeps its previous value.
            Field declaredField = mDanmakuView.getClass().getDeclaredField("mTouchHelper");
            declaredField.setAccessible(true);
            Object objectMTouchHelper = declaredField.get(mDanmakuView);
            if (objectMTouchHelper instanceof DanmakuTouchHelper) {
                mTouchHelper = (DanmakuTouchHelper) objectMTouchHelper;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each event goes to the gesture detector, then the touch helper, then the parent; the
        // return value is the parent's onTouch result.
        mDanmakuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                if (mTouchHelper != null) {
                    mTouchHelper.onTouchEvent(event);
                }
                // On the first touch the tips view is hidden and detached; the visibility check
                // keeps later touches from removing it again.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (danMuTipsView != null && danMuTipsView.getVisibility() == View.VISIBLE) {
                        danMuTipsView.setVisibility(View.GONE);
                        mLayoutParent.removeView(danMuTipsView);
                    }
                }
                return mLayoutParent.onTouch(v, event);
            }
        });
    }


    /**
     * 设置dan mu事件
     *
     * @param customPlayerControllerCallBack 弹幕点击回调,锁屏状态下不回调
     */
    public void setDanMuClickListener(final CustomPlayerControllerCallBack customPlayerControllerCallBack) {
        // The two trailing numbers are passed unchanged to the library's click listener
        // registration.
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Returning true while locked marks the tap handled, so it goes no further.
                if (mIsCurrentLockScreenState) {
                    return true;
                }
                if (customPlayerControllerCallBack != null) {
                    // Only the first danmaku of the tapped set is reported.
                    customPlayerControllerCallBack.requestLikeStateByShowDanMuTips(danmakus.first());
                }

                return true;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                // False leaves long clicks unhandled by this listener.
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        }, 100, 0);
    }


    public void setIsCurrentLockScreenState(boolean isLock) {
        this.mIsCurrentLockScreenState = isLock;
    }


    /**
     * The hadPlay argument is captured when the callback is registered, so the seek inside
     * prepared() uses that value, not a later one.
     */
    public void setDanMuCallBack(final boolean hadPlay, final ImageView ivDanmakuOnOff, final ImageView ivDanmakuOnOffVertical, final ImageView ivDanmakuSetting, final TextView tvSendDanmaku) {
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                if (mDanmakuView != null) {
                    // Uses the list stored by setDanMaKuFile and resets the context's blocked ids
                    // before drawing starts.
                    handleDanMuBlackList(mShieldUserDataList);
                    mDanmakuView.start();
                    // A pending seek is consumed once and reset to -1, so a later prepared() does
                    // not seek again.
                    if (getDanmakuStartSeekPosition() != -1) {
                        resolveDanmakuSeek(hadPlay, mLayoutParent, getDanmakuStartSeekPosition());
                        setDanmakuStartSeekPosition(-1);
                    }
                    resolveDanmakuShow(ivDanmakuOnOff, ivDanmakuOnOffVertical, ivDanmakuSetting, tvSendDanmaku);
                }
            }

            // These callbacks must be implemented for the interface but do nothing here.
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
    }

    public void resolveDanmakuShow(final ImageView ivDanmakuOnOff, final ImageView ivDanmakuOnOffVertical, final ImageView ivDanmakuSetting, final TextView tvSendDanmaku) {
        // Posted to the parent's message queue, so the view and icon changes run on the UI thread
        // after the current work.
        mLayoutParent.post(new Runnable() {
            @Override
            public void run() {
                // It acts only when the view state and the flag disagree, so repeated calls are
                // harmless. Example: flag false while the view is shown → hide, both icons set to
                // off, settings and send controls hidden.
                if (mDanmaKuShow) {
                    if (!getDanmakuView().isShown()) {
                        getDanmakuView().show();
                        ivDanmakuOnOff.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_danmaku_on));
                        ivDanmakuOnOffVertical.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_danmaku_on));
                        ivDanmakuSetting.setVisibility(View.VISIBLE);
                        tvSendDanmaku.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getDanmakuView().isShown()) {
                        getDanmakuView().hide();
                        ivDanmakuOnOff.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_danmaku_off));
                        ivDanmakuOnOffVertical.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_danmaku_off));
                        ivDanmakuSetting.setVisibility(View.GONE);
                        tvSendDanmaku.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 设置弹幕file
     *
     * @param danmakuFile       弹幕File
     * @param mShieldUserIDList 黑名单用户id
     */
    public void setDanMaKuFile(File danmakuFile, ArrayList<ShieldUserData> mShieldUserIDList) {
        try {
            // For a file, the Bili loader reads the stream, the parser gets the context and its
            // displayer before loading the data source, and then the view is prepared; any
            // exception is only printed and leaves the view unprepared.
            if (null != danmakuFile) {
                FileInputStream fis = new FileInputStream(danmakuFile);
                ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
                loader.load(fis);
                mParser = new BiliDanmukuParser();
                mParser.setConfig(getDanmakuContext());
                mParser.setDisplayer(getDanmakuContext().getDisplayer());
                IDataSource<?> dataSource = loader.getDataSource();
                mParser.load(dataSource);
                mDanmakuView.prepare(mParser, getDanmakuContext());
                mShieldUserDataList = mShieldUserIDList;
            } else {
                // A null file still prepares the view with an empty parser, so prepared() fires
                // and locally added danmaku can be shown.
                mParser = new BaseDanmakuParser() {
                    @Override
                    protected IDanmakus parse() {
                        return new Danmakus();
                    }
                };
                mDanmakuView.prepare(mParser, getDanmakuContext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据SharedPreferences设置的黑名单,填充userIdBlackList,用于屏蔽掉用户id在黑名单中的弹幕
     *
     * @param mShieldUserIDList 黑名单用户id
     */
    public void handleDanMuBlackList(ArrayList<ShieldUserData> mShieldUserIDList) {
        //先判空再操作
        if (mDanmakuContext != null && mDanmakuContext.getUserIdBlackList() != null) {
            // 先清空之前的数据
            if (mDanmakuContext.getUserIdBlackList().size() > 0) {
                // It iterates a copy because removing ids from the collection being iterated would
                // break the loop.
                for (Integer userId : new ArrayList<>(mDanmakuContext.getUserIdBlackList())) {
                    mDanmakuContext.removeUserIdBlackList(userId);
                }
            }
            // 再重新填入
            if (mShieldUserIDList != null && mShieldUserIDList.size() > 0) {
                // The preference is checked for each id: on adds it, off removes it. Since the
                // list was just cleared, off leaves it empty. Example: ids [5, 9] with the switch
                // on gives blacklist [5, 9]; with it off the blacklist stays empty.
                for (int i = 0; i < mShieldUserIDList.size(); i++) {
                    if (SharedPreferencesUtil.isDanMuBlackListOn(mContext)) {
                        setUserIdBlackList(mShieldUserIDList.get(i).getShieldUserId());
                    } else {
                        removeDanMuBlackUser(mShieldUserIDList.get(i).getShieldUserId());
                    }
                }
            }
        }
    }


    public DanmakuContext getDanmakuContext() {
        // Null until initDanMuSetting has run.
        return mDanmakuContext;
    }

    //外部获取弹幕view的方法
    public DanmakuView getDanmakuView() {
        return mDanmakuView;
    }

    /**
     * 设置是否显示弹幕
     *
     * @param danMaKuShow
     */
    public void setIsDanmakuShow(boolean danMaKuShow) {
        // Takes effect at the next resolveDanmakuShow or danmakuOnResume.
        mDanmaKuShow = danMaKuShow;
    }

    /**
     * 获取是否显示弹幕
     *
     * @return
     */
    public boolean isDanmakuShow() {
        return mDanmaKuShow;
    }

    public void setDefaultCacheStuffer() {
        // Replaces whichever stuffer is active, MyCacheStuffer or BackgroundCacheStuffer, for all
        // danmaku drawn afterwards.
        if (mDanmakuContext != null) {
            mDanmakuContext.setCacheStuffer(new SpannedCacheStuffer(), danamakuAdapter);
        }
    }

    public void setUserIdBlackList(int userId) {
        //先判空再操作
        if (mDanmakuView != null && mDanmakuContext != null) {
            // Adds one id; like the other setters it is skipped unless both the view and the
            // context exist.
            mDanmakuContext.setUserIdBlackList(userId);
        }
    }

    public void removeDanMuBlackUser(int userId) {
        //先判空再操作
        if (mDanmakuView != null && mDanmakuContext != null) {
            mDanmakuContext.removeUserIdBlackList(userId);
        }
    }

    /**
     * 设置弹幕文字大小
     *
     * @param seekProgress 进度条进度值
     */
    public void setDanMuTextSize(int seekProgress) {
        //先判空再操作
        if (mDanmakuView != null && mDanmakuContext != null) {
            // Takes the raw seek progress and converts it with the same function initDanMuSetting
            // uses on the stored level.
            mDanmakuContext.setScaleTextSize(CommonUtil.setDanMuTextSizeByLevel(seekProgress));
        }
    }

    /**
     * 设置弹幕文字行距
     *
     * @param seekProgress 进度条进度值
     */
    public void setDanMuShowSpace(int seekProgress) {
        //先判空再操作
        if (mDanmakuView != null && mDanmakuContext != null) {
            // The same conversion initDanMuSetting applies to the stored spacing level.
            mDanmakuContext.setMaximumLines(CommonUtil.getDanMuSpaceByLevel(seekProgress));
        }
    }


    /**
     * 设置弹幕文字透明度
     *
     * @param seekProgress 进度条进度值
     */
    public void setDanMuTextAlpha(int seekProgress) {
        //先判空再操作
        if (mDanmakuView != null && mDanmakuContext != null) {
            // The same alpha conversion initDanMuSetting applies to the stored seek progress.
            mDanmakuContext.setDanmakuTransparency(CommonUtil.getDanMuAlphaByProgress(seekProgress));
        }
    }

    /**
     * 设置弹幕速度
     *
     * @param progress 进度条进度值
     */
    public void setDanMuSpeed(int progress) {
        //先判空再操作
        if (mDanmakuView != null && mDanmakuContext != null) {
            // Changes the scroll speed factor through the same conversion used at setup.
            mDanmakuContext.setScrollSpeedFactor(CommonUtil.setDanMuTextSpeedByLevel(progress));
        }
    }

    public long getDanmakuStartSeekPosition() {
        // Read in prepared(); -1 means nothing is pending.
        return mDanmakuStartSeekPosition;
    }

    public void setDanmakuStartSeekPosition(long startPosition) {
        // Passing -1 cancels a pending seek.
        mDanmakuStartSeekPosition = startPosition;
    }

    /**
     * 根据弹幕需要跳转到指定的时间
     *
     * @param hadPlay       是否在播放
     * @param gsyVideoView  播放的view
     * @param seekTimePosition 跳转的时间点
     */
    public void resolveDanmakuSeek(boolean hadPlay, CustomVideoPlayerView gsyVideoView, long seekTimePosition) {
        // The seek runs only if playback has started and the view is prepared; otherwise the
        // position is dropped, and callers must use setDanmakuStartSeekPosition to defer it.
        this.hadPlay = hadPlay;
        if (hadPlay && mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.seekTo(seekTimePosition);
        }
    }

    public void danmakuOnPause() {
        if (mDanmakuView != null) {
            // It pauses even an unprepared view, as long as it exists.
            mDanmakuView.pause();
        }
    }

    public void danmakuOnResume() {
        // Resume works only after prepare; show() is called only when wanted, so a user-hidden
        // layer stays hidden.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            if (mDanmaKuShow) {
                mDanmakuView.show();
            }
            mDanmakuView.resume();
        }
    }

    public void releaseDanmaku(CustomVideoPlayerView gsyVideoView) {
        // The player argument is only null-checked; the release acts on mDanmakuView.
        if (gsyVideoView != null && mDanmakuView != null) {
            Debuger.printfError("release Danmaku!");
            mDanmakuView.release();
        }
    }

    /**
     * 添加弹幕
     *
     * @param danMuText  弹幕文字
     * @param radiusInPx 圆形边框弹幕的圆角大小
     * @param isShowOvalBg 是否显示椭圆背景,false不显示,ture显示
     */
    public void addDanMaKus(String danMuText, int radiusInPx, boolean isShowOvalBg, boolean danMuMakeUp) {
        // This requires initDanMuSetting to have run first, or mDanmakuContext is null here. It
        // also requires a non-null danMuText.
        BaseDanmaku danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);
        // This is checked after the factory call, which already needs mDanmakuContext.
        if (danmu == null || mDanmakuView == null) {
            return;
        }
        // The text is trimmed before CommonUtil builds the styled span from it.
        danmu.text = CommonUtil.getRadiusGradientSpan(danMuText.trim(), radiusInPx, isShowOvalBg, danMuMakeUp);
        danmu.textShadowColor = 0xff000000;
        danmu.padding = 5;
        danmu.priority = 8;
        danmu.isLive = false;
        // Scheduled 500 ms after the view's current time, so it enters just after now.
        danmu.setTime(mDanmakuView.getCurrentTime() + 500);
        // The size scales with screen density minus 0.6. Example: density 3.0 gives 25 × 2.4 = 60;
        // density 2.0 gives 35.
        danmu.textSize = 25 * (mDanmakuContext.getDisplayer().getDensity() - 0.6f);
        // Swaps the stuffer for the whole context, so all later danmaku, including file ones, get
        // the bordered style until setDefaultCacheStuffer or initDanMuSetting runs again.
        mDanmakuContext.setCacheStuffer(new BackgroundCacheStuffer(mContext), mCacheStufferAdapter);
        mDanmakuView.addDanmaku(danmu);

    }

    /**
     * 弹幕图文混排适配器
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Spanned text is cleared on release so the danmaku no longer holds its styled
            // content.
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * 直播弹幕图文混排样式类
     */
    static public class BackgroundCacheStuffer extends SpannedCacheStuffer {

        /**
         * The background and border paints are reused for every draw; their style is reset on each
         * call.
         */
        Paint bgPaint = new Paint();
        Paint borderPaint = new Paint();
        Context context;

        public BackgroundCacheStuffer(Context context) {
            this.context = context;
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Sets the padding to 7dp on every measure, overriding the 5 set in addDanMaKus,
            // before super measures so the size includes it.
            danmaku.padding = dp2px(7);
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setColor(Color.TRANSPARENT);
            // The rectangle covers the whole danmaku with a transparent stroke.
            canvas.drawRect(new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight), bgPaint);

            // 白色圆角边框
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setAntiAlias(true);
            // The border is inset 2px on each side and 5dp top and bottom, with a 3px stroke. The
            // 100dp corner radius exceeds half of most text heights, so the ends draw fully
            // rounded, like a pill.
            canvas.drawRoundRect(new RectF(left + 2, top + dp2px(5), left + danmaku.paintWidth - 2, top + danmaku.paintHeight - dp2px(5)), dp2px(100), dp2px(100), borderPaint);
            canvas.save();
        }

        public int dp2px(float dpValue) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel. Example: density 2.75 and 7dp give 19.25 + 0.5 = 19.75,
            // truncated to 19.
            return (int) (dpValue * scale + 0.5f);
        }

        /**
         * Left empty, so bordered danmaku get no text outline.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

        }
    }

    /**
     * 普通弹幕样式类
     */
    static public class MyCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // When no line text is given, it falls back to the whole danmaku text.
            if (TextUtils.isEmpty(lineText)) {
                lineText = danmaku.text.toString();
            }
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            // Draws a black outline with a 3px stroke; the baseline is moved down by 1.5 × 3 =
            // 4.5px.
            canvas.drawText(lineText, left, top + paint.getStrokeWidth() * 1.5f, paint);
        }
    }
}
