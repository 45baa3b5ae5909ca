/*
 * Binds dialog_video_danmu_setting_view, a LinearLayout root whose fourteen public fields cover
 * four IndicatorSeekBar controls, an ImageView, a RelativeLayout, seven TextViews and the root
 * itself exposed as parent. inflate creates the tree and defers to bind. bind resolves the
 * thirteen searched children in a fixed order and either builds the binding or throws
 * NullPointerException naming the first missing ID. Because bind is the only caller of the private
 * constructor, every field of a live instance is non-null.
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
import com.warkiz.widget.IndicatorSeekBar;

public final class DialogVideoDanmuSettingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorSeekBar isDanmuTextAlphaSeek;

  @NonNull
  public final IndicatorSeekBar isDanmuTextSizeSeek;

  @NonNull
  public final IndicatorSeekBar isDanmuTextSpaceSeek;

  @NonNull
  public final IndicatorSeekBar isDanmuTextSpeedSeek;

  @NonNull
  public final ImageView ivForbiddenStateOnOff;

  /**
   * Not a separate child: bind fills it with the root cast to LinearLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RelativeLayout rlForbiddenUserSetting;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDanmu;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvOpey;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Arguments follow the field order, with parent between the forbidden-state image and the
   * RelativeLayout, matching the order in which bind resolves them.
   */
  private DialogVideoDanmuSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorSeekBar isDanmuTextAlphaSeek,
      @NonNull IndicatorSeekBar isDanmuTextSizeSeek, @NonNull IndicatorSeekBar isDanmuTextSpaceSeek,
      @NonNull IndicatorSeekBar isDanmuTextSpeedSeek, @NonNull ImageView ivForbiddenStateOnOff,
      @NonNull LinearLayout parent, @NonNull RelativeLayout rlForbiddenUserSetting,
      @NonNull TextView tvArea, @NonNull TextView tvDanmu, @NonNull TextView tvFont,
      @NonNull TextView tvManager, @NonNull TextView tvOpey, @NonNull TextView tvPing,
      @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.isDanmuTextAlphaSeek = isDanmuTextAlphaSeek;
    this.isDanmuTextSizeSeek = isDanmuTextSizeSeek;
    this.isDanmuTextSpaceSeek = isDanmuTextSpaceSeek;
    this.isDanmuTextSpeedSeek = isDanmuTextSpeedSeek;
    this.ivForbiddenStateOnOff = ivForbiddenStateOnOff;
    this.parent = parent;
    this.rlForbiddenUserSetting = rlForbiddenUserSetting;
    this.tvArea = tvArea;
    this.tvDanmu = tvDanmu;
    this.tvFont = tvFont;
    this.tvManager = tvManager;
    this.tvOpey = tvOpey;
    this.tvPing = tvPing;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDanmuSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDanmuSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; attaching is done by addView below.
    // Passing true with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_video_danmu_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDanmuSettingViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Thirteen lookups run in order, each first storing its ID in id. If, for example, the four
    // seek bars and the image are found but rl_forbidden_user_setting is not, the break leaves id
    // on that ID and the seven TextViews are never searched.
    missingId: {
      id = R.id.is_danmu_text_alpha_seek;
      IndicatorSeekBar isDanmuTextAlphaSeek = ViewBindings.findChildViewById(rootView, id);
      if (isDanmuTextAlphaSeek == null) {
        break missingId;
      }

      id = R.id.is_danmu_text_size_seek;
      IndicatorSeekBar isDanmuTextSizeSeek = ViewBindings.findChildViewById(rootView, id);
      if (isDanmuTextSizeSeek == null) {
        break missingId;
      }

      id = R.id.is_danmu_text_space_seek;
      IndicatorSeekBar isDanmuTextSpaceSeek = ViewBindings.findChildViewById(rootView, id);
      if (isDanmuTextSpaceSeek == null) {
        break missingId;
      }

      id = R.id.is_danmu_text_speed_seek;
      IndicatorSeekBar isDanmuTextSpeedSeek = ViewBindings.findChildViewById(rootView, id);
      if (isDanmuTextSpeedSeek == null) {
        break missingId;
      }

      id = R.id.iv_forbidden_state_on_off;
      ImageView ivForbiddenStateOnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivForbiddenStateOnOff == null) {
        break missingId;
      }

      // This step sits mid-sequence but involves no search, so it cannot trigger the missing-ID
      // path. A root that is not a LinearLayout throws ClassCastException here, after five
      // successful lookups.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.rl_forbidden_user_setting;
      RelativeLayout rlForbiddenUserSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlForbiddenUserSetting == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvDanmu;
      TextView tvDanmu = ViewBindings.findChildViewById(rootView, id);
      if (tvDanmu == null) {
        break missingId;
      }

      id = R.id.tvFont;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvOpey;
      TextView tvOpey = ViewBindings.findChildViewById(rootView, id);
      if (tvOpey == null) {
        break missingId;
      }

      id = R.id.tvPing;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the root and once as parent.
      return new DialogVideoDanmuSettingViewBinding((LinearLayout) rootView, isDanmuTextAlphaSeek,
          isDanmuTextSizeSeek, isDanmuTextSpaceSeek, isDanmuTextSpeedSeek, ivForbiddenStateOnOff,
          parent, rlForbiddenUserSetting, tvArea, tvDanmu, tvFont, tvManager, tvOpey, tvPing,
          tvSpeed);
    }
    // The numeric ID is turned into its full resource name, so the message identifies which of the
    // thirteen searched children was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
