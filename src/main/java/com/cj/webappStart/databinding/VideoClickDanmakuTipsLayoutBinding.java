/*
 * Binds the views of the video_click_danmaku_tips_layout layout: three image views, a LinearLayout
 * and a text view under a FrameLayout root. inflate builds the view tree and passes its root to
 * bind, which resolves the five required ids in a fixed order and constructs the binding only when
 * all are found. Callers keep the returned instance and reach the views through its public final
 * fields, with getRoot giving the top-level FrameLayout to add to a hierarchy.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class VideoClickDanmakuTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDanmuTipsAddOne;

  @NonNull
  public final ImageView ivDanmuTipsLike;

  @NonNull
  public final ImageView ivDanmuTipsReport;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvDanmuText;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private VideoClickDanmakuTipsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDanmuTipsAddOne, @NonNull ImageView ivDanmuTipsLike,
      @NonNull ImageView ivDanmuTipsReport, @NonNull LinearLayout llParent,
      @NonNull TextView tvDanmuText) {
    this.rootView = rootView;
    this.ivDanmuTipsAddOne = ivDanmuTipsAddOne;
    this.ivDanmuTipsLike = ivDanmuTipsLike;
    this.ivDanmuTipsReport = ivDanmuTipsReport;
    this.llParent = llParent;
    this.tvDanmuText = tvDanmuText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view: null parent and no attach, leaving the caller to add
   * getRoot() to a hierarchy.
   */
  @NonNull
  public static VideoClickDanmakuTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoClickDanmakuTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params for root; addView then attaches it
    // explicitly, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_click_danmaku_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoClickDanmakuTipsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id before searching, so on a break id names the view that failed and all
      // later lookups are skipped.
      id = R.id.iv_danmu_tips_add_one;
      ImageView ivDanmuTipsAddOne = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuTipsAddOne == null) {
        break missingId;
      }

      id = R.id.iv_danmu_tips_like;
      ImageView ivDanmuTipsLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuTipsLike == null) {
        break missingId;
      }

      id = R.id.iv_danmu_tips_report;
      ImageView ivDanmuTipsReport = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuTipsReport == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tv_danmu_text;
      TextView tvDanmuText = ViewBindings.findChildViewById(rootView, id);
      if (tvDanmuText == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; any other class throws ClassCastException
      // here even though all five children were found.
      return new VideoClickDanmakuTipsLayoutBinding((FrameLayout) rootView, ivDanmuTipsAddOne,
          ivDanmuTipsLike, ivDanmuTipsReport, llParent, tvDanmuText);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
