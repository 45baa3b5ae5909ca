/*
 * Builds a cover and tip overlay that sits over the video player, with a cover image, tip title
 * and content, a tip button, a back button and a try-play row. The constructor inflates the layout
 * and looks up the child views, and the public setters then switch groups of them between shown
 * and gone. setTipsBtnClickByType forwards back and try-play taps to a
 * CustomPlayerControllerCallBack. setReTryPlayView and setThumbCoverVisible set up the two
 * arrangements: one with tips and a retry prompt, and one with only the cover.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.KtxKt;

import io.saas.usyk7v.R;

public class VideoThumbLayout extends RelativeLayout {
    private View rootView;
    private ImageView ivThumbBack;
    private ImageView ivThumbCover;
    private TextView tvTipTitle;
    private TextView tvTipContent;
    private TextView tvTipButton;
    private ImageView ivTryPlayIcon;
    private TextView tvTryPlayText;
    private LinearLayout llTryPlay;

    public VideoThumbLayout(Context context) {
        super(context);
        // The null parent means the MATCH_PARENT params given to addView below set the size.
        rootView =  LayoutInflater.from(context).inflate(R.layout.video_thumb_layout,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView,layoutParams);
        initRootView();
    }

    private void initRootView() {
        ivThumbBack = rootView.findViewById(R.id.thumb_back);
        ivThumbCover = rootView.findViewById(R.id.thumb_cover);
        tvTipTitle = rootView.findViewById(R.id.tv_tip_title);
        tvTipContent = rootView.findViewById(R.id.tv_tip_content);
        tvTipButton = rootView.findViewById(R.id.tv_tip_button);
        ivTryPlayIcon = rootView.findViewById(R.id.thumb_try_play_icon);
        tvTryPlayText = rootView.findViewById(R.id.thumb_try_play_text);
        llTryPlay = rootView.findViewById(R.id.ll_thumb_try_play);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The overlay swallows all touches while it is visible, so the player beneath does not
        // react to them.
        return getVisibility()==VISIBLE?true:super.onTouchEvent(event);
    }
    /**
     * Hides the tip texts, the tip button and the back button. Each view is null-checked, so the
     * call does nothing for views that were not found.
     */
    public void setTipsViewGone() {
        if (null != tvTipButton) {
            tvTipButton.setVisibility(GONE);
        }
        if (null != tvTipContent) {
            tvTipContent.setVisibility(GONE);
        }
        if (null != tvTipTitle) {
            tvTipTitle.setVisibility(GONE);
        }
        if (null != ivThumbBack) {
            ivThumbBack.setVisibility(GONE);
        }
    }

    public void setTipsContentByType(final int type, boolean isShow, boolean isUpUserVideo) {
    }

    /**
     * 设置提示按钮、返回按钮和试看的点击事件
     */
    public void setTipsBtnClickByType(final boolean isIfCurrentIsFullscreen
            , final CustomPlayerControllerCallBack customPlayerControllerCallBack
    ) {
        // Also makes the back button visible, which setTipsViewGone hides, so calling this method
        // brings back navigation after tips were hidden.
        setFocusable(true);
        tvTipButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        ivThumbBack.setVisibility(VISIBLE);
        ivThumbBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                // The full-screen flag is captured when the listener is set, so a later screen
                // change does not update it unless this method is called again.
                customPlayerControllerCallBack.onBackClick(isIfCurrentIsFullscreen);
            }
        });
        llTryPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onTryPlay();
            }
        });
    }

    /**
     * Shows the tips and the try-play row with the retry icon and the translated retry text. It
     * does not change the visibility of this container, so setViewVisible may still be needed.
     */
    public void setReTryPlayView() {
        tvTipButton.setVisibility(VISIBLE);
        tvTipTitle.setVisibility(VISIBLE);
        tvTipContent.setVisibility(VISIBLE);
        llTryPlay.setVisibility(VISIBLE);
        tvTryPlayText.setVisibility(VISIBLE);
        // The image is loaded with the application context, so the request follows the application
        // lifecycle rather than an activity's.
        Glide.with(getContext().getApplicationContext()).load(R.mipmap.iv_re_try_play).into(ivTryPlayIcon);
        tvTryPlayText.setText(KtxKt.language(tvTryPlayText.getContext().getString(R.string.re_try_play)));
    }
    public void setViewGone(){
        rootView.setVisibility(GONE);
        setVisibility(GONE);
    }
    /**
     * Shows only the cover: the tips and the try-play row are hidden, while the root and this
     * container are made visible.
     */
    public void setThumbCoverVisible(){
        rootView.setVisibility(VISIBLE);
        tvTipButton.setVisibility(GONE);
        tvTipTitle.setVisibility(GONE);
        tvTipContent.setVisibility(GONE);
        llTryPlay.setVisibility(GONE);
        setVisibility(VISIBLE);
    }
    public void setViewVisible(){
        rootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

}
