/*
 * Shows the end-of-playback overlay with a replay area and a back button, and forwards both to a
 * CustomPlayerControllerCallBack. It swallows touches while it is visible. A replay tap notifies
 * the callback and then hides the overlay.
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

import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.KtxKt;

import io.saas.usyk7v.R;

/**
 * 播放结束界面
 */
public class VideoReplayLayout extends RelativeLayout {

  private View rootView;
  private ImageView ivReplayBack;

  private LinearLayout llReplayout;

  public VideoReplayLayout(Context context) {
    super(context);
    rootView = LayoutInflater.from(context).inflate(R.layout.view_video_replay_layout, null);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    addView(rootView, layoutParams);
    initRootView();
  }

  private void initRootView() {
    ivReplayBack = rootView.findViewById(R.id.replay_back);
    llReplayout = rootView.findViewById(R.id.ll_replay);
    TextView textView = rootView.findViewById(R.id.tv_error_title);
    textView.setText(KtxKt.language(textView.getText().toString()));
  }


  /**
   * The fullscreen flag is captured when the listeners are set, so the back callback keeps
   * reporting that value until this method is called again.
   */
  public void setReplayClick(CustomPlayerControllerCallBack playerControllerCallBack, boolean ifCurrentIsFullscreen) {
    llReplayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playerControllerCallBack == null) {
          return;
        }
        playerControllerCallBack.onRePlay();
        // The overlay is hidden only after the callback runs; with a null callback it stays
        // visible.
        setViewGone();
      }
    });
    ivReplayBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playerControllerCallBack == null) {
          return;
        }
        playerControllerCallBack.onBackClick(ifCurrentIsFullscreen);
      }
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While visible, it consumes every touch so the player below gets none.
    if (getVisibility() == VISIBLE) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Both the inflated content and this container are hidden, which ends the touch consumption as
   * well.
   */
  public void setViewGone() {
    rootView.setVisibility(GONE);
    setVisibility(GONE);
  }

  /**
   * 设置View显示
   */
  public void setViewVisible() {
    rootView.setVisibility(VISIBLE);
    setVisibility(VISIBLE);
  }
}
