/*
 * Shows a full-size error overlay over the video player and wires its buttons for one of two error
 * codes. The constructor inflates the error layout into this RelativeLayout and passes the static
 * texts through KtxKt.language. setErrorViewByType then shows the overlay, sets the title and
 * attaches handlers that send back, feedback and retry taps to the controller callback or the
 * player. Retry checks connectivity at tap time and only shows a toast while offline. While
 * visible, the overlay consumes every touch that reaches it.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.INetworkUtils;
import com.cj.module_base.util.KtxKt;
import com.cj.webapp_Start.video.playerview.CustomVideoPlayerView;

import io.saas.usyk7v.R;

/**
 * 该类用于播放器错误的时候的 UI 显示
 */
public class VideoPlayerErrorLayout extends RelativeLayout {

    /**
     * Inflated root of the error layout; every path that shows or hides the overlay sets both this
     * view and the container, so the two stay in step.
     */
    private View rootView;
    /**
     * The four child views are looked up once in initRootView; setErrorViewByType null-checks each
     * before use.
     */
    private TextView tvErrorTitle;
    private TextView tvErrorRetry;
    private TextView tvErrorFeedBack;
    private ImageView ivErrorBack;
    /**
     * @param type                       错误码 类型
     * @param isIfCurrentIsFullscreen     当前是否全屏
     * @param customPlayerControllerCallBack 播放器 播放器点击的点击回调
     * @param customVideoPlayerView      播放失败重试时使用的播放器
     */
    public void setErrorViewByType(int type, final boolean isIfCurrentIsFullscreen, final CustomPlayerControllerCallBack customPlayerControllerCallBack, final CustomVideoPlayerView customVideoPlayerView) {

        // Any type other than the two handled codes leaves visibility, texts and listeners exactly
        // as the previous call set them.
        switch (type) {
            // 无网络
            case 69905:
                setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
                if (ivErrorBack != null){
                    // Listeners are replaced on every call, so a tap always uses the fullscreen
                    // flag and callback from the most recent call.
                    ivErrorBack.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no callback a tap on back does nothing.
                            if (customPlayerControllerCallBack == null)
                                return;
                            customPlayerControllerCallBack.onBackClick(isIfCurrentIsFullscreen);
                        }
                    });
                }
                if (tvErrorFeedBack != null){
                    // The same instance is reused, so the feedback button shown by an earlier
                    // play-failure call has to be hidden again here.
                    tvErrorFeedBack.setVisibility(GONE);
                }
                if (tvErrorRetry != null) {
                    tvErrorRetry.setVisibility(View.VISIBLE);
                    tvErrorRetry.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customPlayerControllerCallBack == null)
                                return;
                            // Connectivity is checked when the button is tapped, not when the
                            // overlay was shown, so retry works once the network comes back.
                            if (!INetworkUtils.isConnected(getContext())) {
                                Toast.makeText(getContext(), KtxKt.language(getResources().getString(R.string.net_work_error)), Toast.LENGTH_SHORT).show();
                            } else {
                                // In this case the retry goes to the callback, and
                                // customVideoPlayerView is never touched, so it may be null for
                                // this code.
                                customPlayerControllerCallBack.reTry();
                                setVisibility(GONE);
                                rootView.setVisibility(GONE);
                            }
                        }
                    });
                }
                if (tvErrorTitle != null) {
                    tvErrorTitle.setVisibility(View.VISIBLE);
                    tvErrorTitle.setText(KtxKt.language(getResources().getString(R.string.net_work_not_connect)));
                }

                break;
            // 有网络但播放失败
            case 69906:
                setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
                if (tvErrorFeedBack != null){
                    // Feedback is only offered when the network is up but playback failed.
                    tvErrorFeedBack.setVisibility(VISIBLE);
                    tvErrorFeedBack.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customPlayerControllerCallBack == null)
                                return;
                            customPlayerControllerCallBack.onFeedBack();
                        }
                    });
                }
                if (ivErrorBack != null){
                    ivErrorBack.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customPlayerControllerCallBack == null)
                                return;
                            customPlayerControllerCallBack.onBackClick(isIfCurrentIsFullscreen);
                        }
                    });
                }
                if (tvErrorRetry != null) {
                    tvErrorRetry.setVisibility(View.VISIBLE);
                    tvErrorRetry.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (customPlayerControllerCallBack == null)
                                return;
                            // Same tap-time connectivity check as the no-network case.
                            if (!INetworkUtils.isConnected(getContext())) {
                                Toast.makeText(getContext(), KtxKt.language(getResources().getString(R.string.net_work_error)), Toast.LENGTH_SHORT).show();
                            } else {
                                // Here the player itself restarts playback, so
                                // customVideoPlayerView must be non-null when retry is tapped
                                // online.
                                customVideoPlayerView.rePlayByError();
                                setViewGone();
                            }
                        }
                    });
                }
                if (tvErrorTitle != null) {
                    tvErrorTitle.setVisibility(View.VISIBLE);
                    tvErrorTitle.setText(KtxKt.language(getResources().getString(R.string.play_fail_and_retry)));
                }
                break;
        }

    }



    /**
     * Only a code constructor exists, so the view cannot be declared in XML.
     */
    public VideoPlayerErrorLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the layout root's own params; the MATCH_PARENT params
        // passed to addView make the root fill this container instead.
        rootView = inflater.inflate(R.layout.view_video_error_layout, null);
        ViewGroup.LayoutParams rootViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, rootViewParams);
        initRootView();
    }

    private void initRootView() {
        tvErrorTitle = rootView.findViewById(R.id.tv_error_title);
        tvErrorRetry = rootView.findViewById(R.id.tv_error_retry);
        tvErrorFeedBack = rootView.findViewById(R.id.tv_error_feedback);
        ivErrorBack = rootView.findViewById(R.id.error_back);
        // These three calls do not null-check, so the layout must contain tv_error_title,
        // tv_error_retry and tv_error_feedback or construction throws.
        tvErrorTitle.setText(KtxKt.language(tvErrorTitle.getText().toString()));
        tvErrorRetry.setText(KtxKt.language(tvErrorRetry.getText().toString()));
        tvErrorFeedBack.setText(KtxKt.language(tvErrorFeedBack.getText().toString()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while visible keeps taps from falling through to the player under the
        // overlay.
        if (getVisibility() == View.VISIBLE){
            return true;
        }else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Hides both the inflated root and the container, mirroring how setErrorViewByType shows them.
     */
    public void setViewGone() {
        rootView.setVisibility(GONE);
        setVisibility(GONE);
    }
}
