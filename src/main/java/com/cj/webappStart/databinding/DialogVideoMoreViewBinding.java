/*
 * Gives typed access to the views of the dialog_video_more_view layout, so callers can reach each
 * child without calling findViewById themselves. Both inflate overloads build the view tree and
 * pass it to bind; a caller that already has an inflated root can call bind directly. bind looks
 * up eighteen child views in a fixed order and builds one instance through the private constructor
 * only if all of them are found. The first id it cannot find stops it with a NullPointerException
 * that names that id. The root itself is reused as llParent, so that field and getRoot return the
 * same LinearLayout.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

/**
 * Every view field is final and set once in the constructor, so an instance always refers to the
 * one view tree it was bound to; a new tree needs a new instance from bind.
 */
public final class DialogVideoMoreViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJumpHeadEnd;

  @NonNull
  public final ImageView ivVideoHasCollectHorz;

  @NonNull
  public final LinearLayout llFeedBack;

  /**
   * Not found by id: bind fills this with the root cast to LinearLayout, so it is the same object
   * as rootView.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llPlayType;

  @NonNull
  public final LinearLayout llVideoCollect;

  @NonNull
  public final LinearLayout llVideoReport;

  @NonNull
  public final RelativeLayout rlJumpHeadEnd;

  @NonNull
  public final TextView tvJumpHeadEnd;

  @NonNull
  public final TextView tvPlayType;

  @NonNull
  public final TextView tvPlayVideoNext;

  @NonNull
  public final TextView tvVideoHasCollect;

  @NonNull
  public final TextView tvVideoHeightWidth;

  @NonNull
  public final TextView tvVideoHeightWidthFitxyParent;

  @NonNull
  public final TextView tvVideoHeightWidthMatchParent;

  @NonNull
  public final TextView tvVideoHeightWidthScaleParent;

  @NonNull
  public final TextView tvVideoJubao;

  @NonNull
  public final TextView tvVideoReport;

  @NonNull
  public final View vSettingLine1;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor does no checks of its own.
   */
  private DialogVideoMoreViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJumpHeadEnd,
      @NonNull ImageView ivVideoHasCollectHorz, @NonNull LinearLayout llFeedBack,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llPlayType,
      @NonNull LinearLayout llVideoCollect, @NonNull LinearLayout llVideoReport,
      @NonNull RelativeLayout rlJumpHeadEnd, @NonNull TextView tvJumpHeadEnd,
      @NonNull TextView tvPlayType, @NonNull TextView tvPlayVideoNext,
      @NonNull TextView tvVideoHasCollect, @NonNull TextView tvVideoHeightWidth,
      @NonNull TextView tvVideoHeightWidthFitxyParent,
      @NonNull TextView tvVideoHeightWidthMatchParent,
      @NonNull TextView tvVideoHeightWidthScaleParent, @NonNull TextView tvVideoJubao,
      @NonNull TextView tvVideoReport, @NonNull View vSettingLine1) {
    this.rootView = rootView;
    this.ivJumpHeadEnd = ivJumpHeadEnd;
    this.ivVideoHasCollectHorz = ivVideoHasCollectHorz;
    this.llFeedBack = llFeedBack;
    this.llParent = llParent;
    this.llPlayType = llPlayType;
    this.llVideoCollect = llVideoCollect;
    this.llVideoReport = llVideoReport;
    this.rlJumpHeadEnd = rlJumpHeadEnd;
    this.tvJumpHeadEnd = tvJumpHeadEnd;
    this.tvPlayType = tvPlayType;
    this.tvPlayVideoNext = tvPlayVideoNext;
    this.tvVideoHasCollect = tvVideoHasCollect;
    this.tvVideoHeightWidth = tvVideoHeightWidth;
    this.tvVideoHeightWidthFitxyParent = tvVideoHeightWidthFitxyParent;
    this.tvVideoHeightWidthMatchParent = tvVideoHeightWidthMatchParent;
    this.tvVideoHeightWidthScaleParent = tvVideoHeightWidthScaleParent;
    this.tvVideoJubao = tvVideoJubao;
    this.tvVideoReport = tvVideoReport;
    this.vSettingLine1 = vSettingLine1;
  }

  /**
   * Returns the top of the bound tree, the view to attach or set as content; every other field
   * lives beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater creates no LayoutParams from the root's layout
   * attributes; the caller attaches the root elsewhere.
   */
  @NonNull
  public static DialogVideoMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The parent still
    // supplies LayoutParams, and the explicit addView below does the attaching. Passing true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_video_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * The given root must be a LinearLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static DialogVideoMoreViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before it searches, so after a null result and break, id still holds the
    // id that failed. Checks run top to bottom: if both iv_jump_head_end and tv_video_report are
    // absent, only iv_jump_head_end is reported.
    missingId: {
      id = R.id.iv_jump_head_end;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null instead of throwing when no view matches.
      ImageView ivJumpHeadEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivJumpHeadEnd == null) {
        break missingId;
      }

      id = R.id.iv_video_has_collect_horz;
      ImageView ivVideoHasCollectHorz = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoHasCollectHorz == null) {
        break missingId;
      }

      id = R.id.ll_feed_back;
      LinearLayout llFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (llFeedBack == null) {
        break missingId;
      }

      // The root stands in for llParent, so there is no search or null check here; this cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.ll_play_type;
      LinearLayout llPlayType = ViewBindings.findChildViewById(rootView, id);
      if (llPlayType == null) {
        break missingId;
      }

      id = R.id.ll_video_collect;
      LinearLayout llVideoCollect = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCollect == null) {
        break missingId;
      }

      id = R.id.ll_video_report;
      LinearLayout llVideoReport = ViewBindings.findChildViewById(rootView, id);
      if (llVideoReport == null) {
        break missingId;
      }

      id = R.id.rl_jump_head_end;
      RelativeLayout rlJumpHeadEnd = ViewBindings.findChildViewById(rootView, id);
      if (rlJumpHeadEnd == null) {
        break missingId;
      }

      id = R.id.tv_jump_head_end;
      TextView tvJumpHeadEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpHeadEnd == null) {
        break missingId;
      }

      id = R.id.tv_play_type;
      TextView tvPlayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayType == null) {
        break missingId;
      }

      id = R.id.tv_play_video_next;
      TextView tvPlayVideoNext = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayVideoNext == null) {
        break missingId;
      }

      id = R.id.tv_video_has_collect;
      TextView tvVideoHasCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHasCollect == null) {
        break missingId;
      }

      id = R.id.tv_video_height_width;
      TextView tvVideoHeightWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHeightWidth == null) {
        break missingId;
      }

      id = R.id.tv_video_height_width_fitxy_parent;
      TextView tvVideoHeightWidthFitxyParent = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHeightWidthFitxyParent == null) {
        break missingId;
      }

      id = R.id.tv_video_height_width_match_parent;
      TextView tvVideoHeightWidthMatchParent = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHeightWidthMatchParent == null) {
        break missingId;
      }

      id = R.id.tv_video_height_width_scale_parent;
      TextView tvVideoHeightWidthScaleParent = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHeightWidthScaleParent == null) {
        break missingId;
      }

      id = R.id.tv_video_jubao;
      TextView tvVideoJubao = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoJubao == null) {
        break missingId;
      }

      id = R.id.tv_video_report;
      TextView tvVideoReport = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoReport == null) {
        break missingId;
      }

      id = R.id.v_setting_line1;
      View vSettingLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vSettingLine1 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so every @NonNull field receives a
      // real view.
      return new DialogVideoMoreViewBinding((LinearLayout) rootView, ivJumpHeadEnd,
          ivVideoHasCollectHorz, llFeedBack, llParent, llPlayType, llVideoCollect, llVideoReport,
          rlJumpHeadEnd, tvJumpHeadEnd, tvPlayType, tvPlayVideoNext, tvVideoHasCollect,
          tvVideoHeightWidth, tvVideoHeightWidthFitxyParent, tvVideoHeightWidthMatchParent,
          tvVideoHeightWidthScaleParent, tvVideoJubao, tvVideoReport, vSettingLine1);
    }
    // getResourceName turns the int id back into its package:type/entry form. For example, a
    // missing tv_play_type gives a message ending in id/tv_play_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
