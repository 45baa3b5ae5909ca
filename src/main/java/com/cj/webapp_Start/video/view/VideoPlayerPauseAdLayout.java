/*
 * Shows an ad over the paused player, either an image or a short muted video, inside a centred box
 * sized from the container dimensions. setRes records the resource, shows and sizes the box, then
 * either decodes the image through BusiAd into ivAdPause or builds a fresh
 * CustomVideoPauseAdLayoutView with a volume toggle. Both paths put a transparent touch layer over
 * the ad and a top-right strip with a label and close button that is built once and reused. Single
 * and double taps are forwarded to OnCustomTouchListener, which must be set before the user can
 * touch the ad. Closing through the strip sets isClose, hides the view and releases the video
 * player.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.cj.module_base.listener.MyClickListener;
import com.cj.module_base.util.KtxKt;
import com.cj.webapp_Start.video.playerview.CustomVideoPauseAdLayoutView;
import com.cj.webapp_Start.video.util.DecUtils;
import com.xyz.informercial.base.BusiAd;
import com.xyz.informercial.utils.GlideManager;

import io.saas.usyk7v.R;

/**
 * 该类用于显示播放暂停时候的广告布局
 */
public class VideoPlayerPauseAdLayout extends RelativeLayout {
    private View rootView;
    /**
     * The centred ad box; onReLayoutByScreenStateChanged resizes it and every dynamically created
     * child (touch layer, video view, volume button, top strip) is added to it.
     */
    private RelativeLayout rlLayoutParent;
    private ImageView ivAdPause;
    private Context mContext;
    /**
     * Built on the first setRes and never removed, so the label, divider and close button are
     * created only once.
     */
    private LinearLayout topCloseLayout;
    private ImageView ivVolume;
    /**
     * Recreated for every video ad; the previous instance is released and removed from
     * rlLayoutParent first.
     */
    private CustomVideoPauseAdLayoutView customVideoPauseAdLayoutView;
    /**
     * Flipped by the volume button; also chooses the icon whenever a new volume button is built.
     */
    private boolean hasVolume= false;
    /**
     * Set by setViewGone; nothing in this class clears it again.
     */
    public boolean isClose = false;
    /**
     * Bitmap decoded from the latest image ad, checked by destroy before the next image load.
     */
    private Bitmap imgBitmap = null;

    /**
     * url and type hold the arguments of the last setRes call.
     */
    public String url;
    public int type;

    /**
     * Rebuilt at the end of every setRes; until the first call it is null and onTouchEvent falls
     * back to the default handling.
     */
    private GestureDetector mGesture;

    public VideoPlayerPauseAdLayout(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Null parent means the layout root's own params are ignored; the MATCH_PARENT params
        // below make it fill this view.
        rootView = inflater.inflate(R.layout.view_video_pause_layout, null);
        ViewGroup.LayoutParams rootViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, rootViewParams);
        initRootView();
    }

    private void initRootView() {
        rlLayoutParent = rootView.findViewById(R.id.rl_pause_layout_parent);
        ivAdPause = rootView.findViewById(R.id.iv_ad_pause);
    }

    /**
     *
     * @param url 资源地址
     * @param type 资源类型 1 代表图片  2 代表视频
     * @param width 容器宽度
     * @param height 容器高度
     */
    public void setRes(String url, int type, int width, int height) {
        this.url = url;
        this.type = type;
        // The view is made visible before sizing, so a view hidden by setViewGone reappears on the
        // next ad.
        setViewVisible();
        onReLayoutByScreenStateChanged(width, height);
        // A new full-size transparent layer is created on each call and placed over the ad so taps
        // on it reach MyClickListener.
        RelativeLayout rlTouchLayout = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlTouchLayout.setLayoutParams(params);
        // A type other than 1 or 2 still shows and sizes the box and rebuilds the gesture
        // detector, but adds no touch layer and loads nothing.
        switch (type) {
            case 1:
                ivAdPause.setVisibility(View.VISIBLE);
                // Switching from a video ad to an image ad stops the player and takes its view out
                // of the box.
                if (customVideoPauseAdLayoutView != null) {
                    customVideoPauseAdLayoutView.setVisibility(View.GONE);
                    release();
                    rlLayoutParent.removeView(customVideoPauseAdLayoutView);
                }
                rlLayoutParent.addView(rlTouchLayout);

                if (topCloseLayout == null) {
                    topCloseLayout = getTopLayout();
                    rlLayoutParent.addView(topCloseLayout);
                    initTopLayout();
                }
                // Runs the bitmap check in destroy before a new image is decoded into imgBitmap.
                destroy();

                // The callback gets a pair: if its second part holds bytes they are decoded into a
                // Bitmap and shown, otherwise its first part is handed straight to GlideManager.
                BusiAd.INSTANCE.decodePicBackBase64(getContext(), DecUtils.getPicUrl(url), it->{


                    if(it.getSecond() != null){
                        imgBitmap = BitmapFactory.decodeByteArray(it.getSecond(), 0, it.getSecond().length);
                        GlideManager.INSTANCE.loadUrl(imgBitmap,ivAdPause);
                    }else {
                        GlideManager.INSTANCE.loadUrl(it.getFirst(),ivAdPause);
                    }

                    // The callback's functional type expects a return value, and nothing reads it.
                    return null;
                });
                break;
            case 2:
                // Hidden because the video view takes the image's place in the box.
                ivAdPause.setVisibility(View.GONE);
                if (customVideoPauseAdLayoutView != null) {
                    release();
                    rlLayoutParent.removeView(customVideoPauseAdLayoutView);
                }
                if (ivVolume != null) {
                    rlLayoutParent.removeView(ivVolume);
                }
                // Add order sets stacking: video view at the bottom, touch layer above it, volume
                // button on top so its clicks are not swallowed by the touch layer.
                customVideoPauseAdLayoutView = getCustomVideoPauseAdLayoutView();
                ivVolume = getVolumeImageBtn();
                rlLayoutParent.addView(customVideoPauseAdLayoutView);
                rlLayoutParent.addView(rlTouchLayout);
                rlLayoutParent.addView(ivVolume);
                ivVolume.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasVolume = !hasVolume;
                        // The icon is switched to match the new state before the player is
                        // updated.
                        ivVolume.setImageDrawable(getResources().getDrawable( hasVolume ? R.mipmap.img_ad_volume_open : R.mipmap.img_ad_voiume_off));
                        if (customVideoPauseAdLayoutView != null) {
                            customVideoPauseAdLayoutView.setVolume(hasVolume);
                        }
                    }
                });
                if (topCloseLayout == null) {
                    topCloseLayout = getTopLayout();
                    rlLayoutParent.addView(topCloseLayout);
                    initTopLayout();
                }
                // The new player is set up with the url, started, and then setVolume(false) is
                // applied on every new video.
                customVideoPauseAdLayoutView.setVisibility(View.VISIBLE);
                customVideoPauseAdLayoutView.setUp(url,false,"");
                customVideoPauseAdLayoutView.startPlayLogic();
                customVideoPauseAdLayoutView.setVolume(false);
                break;
        }

        // Double taps reaching this view are forwarded; mOnCustomTouchListener is dereferenced
        // without a check, so it must be set before the user touches.
        mGesture = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mOnCustomTouchListener.onDoubleClick();
                return true;
            }
        });
        // MyClickListener tells single taps from double taps on the touch layer and forwards each
        // to the listener.
        rlTouchLayout.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                mOnCustomTouchListener.onPauseAdClick();
            }

            @Override
            public void doubleClick() {
                mOnCustomTouchListener.onDoubleClick();
            }
        }));

    }

    /**
     * The video view fills the box and is centred in it.
     */
    private CustomVideoPauseAdLayoutView getCustomVideoPauseAdLayoutView() {
        CustomVideoPauseAdLayoutView customVideoPauseAdLayoutView = new CustomVideoPauseAdLayoutView(getContext());
        LayoutParams rlParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlParams0.addRule(RelativeLayout.CENTER_IN_PARENT);
        customVideoPauseAdLayoutView.setLayoutParams(rlParams0);
        return customVideoPauseAdLayoutView;
    }

    /**
     * Sizes and margins are raw pixel values: a 70 by 70 button pinned bottom-right with 20 px
     * right and 10 px bottom margin.
     */
    private ImageView getVolumeImageBtn() {
        LayoutParams rlParams = new LayoutParams(70, 70);
        rlParams.setMargins(0, 0, 20, 10);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView ivVolume = new ImageView(getContext());
        ivVolume.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivVolume.setLayoutParams(rlParams);
        // The initial icon follows hasVolume, which may still be set from an earlier ad.
        ivVolume.setImageDrawable(getResources().getDrawable(hasVolume ? R.mipmap.img_ad_volume_open : R.mipmap.img_ad_voiume_off));
        return ivVolume;
    }

    public interface OnCustomTouchListener {
        void onPauseAdClick();
        void onDoubleClick();
    }

    private OnCustomTouchListener mOnCustomTouchListener;

    public void setOnCustomTouchListener(OnCustomTouchListener mOnCustomTouchListener) {
        this.mOnCustomTouchListener = mOnCustomTouchListener;
    }

    /**
     * Wrap-content strip pinned top-right with 10 px top and 20 px right margin; its children are
     * added by initTopLayout.
     */
    private LinearLayout getTopLayout() {
        LinearLayout topCloseLayout = new LinearLayout(getContext());
        topCloseLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0,10,20,0);
        topCloseLayout.setLayoutParams(lp);
        return topCloseLayout;
    }

    /**
     * Fills the strip with a white label, a 4 px white divider and a 70 by 70 close button;
     * closing goes through setViewGone.
     */
    private void initTopLayout() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14f);
        tv.setText(KtxKt.language(getResources().getString(R.string.play_ad)));
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_VERTICAL;
        // Callers assign topCloseLayout just before calling this, so these checks pass in the
        // shown code.
        if (topCloseLayout != null) {
            topCloseLayout.addView(tv, tvParams);
        }
        View view = new View(getContext());
        view.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(4, LinearLayout.LayoutParams.MATCH_PARENT);
        viewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        viewLayoutParams.setMargins(15,20,15,20);
        if (topCloseLayout != null) {
            topCloseLayout.addView(view, viewLayoutParams);
        }

        LinearLayout.LayoutParams imgCloseParams = new LinearLayout.LayoutParams(70, 70);
        imgCloseParams.gravity = Gravity.CENTER_VERTICAL;
        ImageView imgClose = new ImageView(getContext());
        imgClose.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (topCloseLayout != null) {
            topCloseLayout.addView(imgClose, imgCloseParams);
        }
        imgClose.setImageDrawable(getResources().getDrawable(R.mipmap.custom_play_ic_close_guanggao));
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewGone();
            }
        });
    }

    /**
     * Pauses, resets and releases the player, then releases the media player through its manager;
     * the view stays in the box and the field is kept, so setRes removes it separately.
     */
    public void release() {
        if (customVideoPauseAdLayoutView != null) {
            customVideoPauseAdLayoutView.onVideoPause();
            customVideoPauseAdLayoutView.onVideoReset();
            customVideoPauseAdLayoutView.release();
            customVideoPauseAdLayoutView.getGSYVideoManager().releaseMediaPlayer();
            customVideoPauseAdLayoutView.setVisibility(View.GONE);
        }
    }


    /**
     * Example: on a 1080-wide screen a 1080 by 607 container gives 2*(1080/3)=720 by
     * 2*(607/3)=404. A 800 by 450 container gives (int)(1.1*400)=440 by (int)(1.1*225)=247, since
     * integer division runs before the multiply.
     */
    public void onReLayoutByScreenStateChanged(int width, int height) {
        int layoutWidth;
        int layoutHeight;
        // The two-thirds size is used when either dimension equals the screen width; anything else
        // gets 1.1 times half.
        if (width == ScreenUtils.getScreenWidth() || height == ScreenUtils.getScreenWidth()) {
            layoutWidth = 2 * (width / 3);
            layoutHeight = 2 * (height / 3);
        } else {
            layoutWidth = (int) (1.1 * (width / 2));
            layoutHeight = (int) (1.1 * (height / 2));
        }

        LayoutParams lp = new LayoutParams(layoutWidth, layoutHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlLayoutParent.setLayoutParams(lp);
    }


    /**
     * Never intercepting lets the touch layer, volume button and close button receive their events
     * first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events not consumed by children get here; while the root is shown they feed the
        // double-tap detector and are always consumed.
        if (rootView.getVisibility() == View.VISIBLE && mGesture != null) {
            mGesture.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setViewGone() {
        // Marks the ad as closed before hiding, then releases any playing video ad.
        isClose = true;
        rootView.setVisibility(GONE);
        setVisibility(GONE);
        release();
    }

    /**
     * Shows both the inflated root and the container; setRes calls this on every new ad.
     */
    public void setViewVisible() {
        rootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void destroy(){
        if(imgBitmap != null && !imgBitmap.isRecycled()){
            imgBitmap.isRecycled();
        }
    }
}
