/*
 * Binds the views of the video_send_damaku_layout_horizional layout, a RelativeLayout root holding
 * an edit field, a send icon, a color picker icon, seven color swatch image views, two
 * LinearLayouts, an inner RelativeLayout and two text views. inflate creates the tree and always
 * routes through bind, so both entry points share the same checks. bind resolves fifteen ids one
 * after another, stops at the first missing one and throws; otherwise it passes them, with the
 * cast root, to the private constructor. The public final fields and getRoot then give callers
 * direct access to the live views.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class VideoSendDamakuLayoutHorizionalBinding implements ViewBinding {
  /**
   * Held as the layout's top-level view; bind casts its argument to RelativeLayout before storing
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editSendDanmaku;

  /**
   * The seven ivNormalSelectColor fields are found and stored independently; bind requires each
   * one, so a layout lacking any single swatch makes every bind call fail.
   */
  @NonNull
  public final ImageView ivNormalSelectColorBlue;

  @NonNull
  public final ImageView ivNormalSelectColorGreen;

  @NonNull
  public final ImageView ivNormalSelectColorOrange;

  @NonNull
  public final ImageView ivNormalSelectColorPurple;

  @NonNull
  public final ImageView ivNormalSelectColorVipPink;

  @NonNull
  public final ImageView ivNormalSelectColorVipYellow;

  @NonNull
  public final ImageView ivNormalSelectColorWhite;

  @NonNull
  public final ImageView ivSelectDamakuColor;

  @NonNull
  public final ImageView ivSendDanmaku;

  @NonNull
  public final LinearLayout llEditSendDanmakuLayout;

  @NonNull
  public final LinearLayout llSelectColorWindow;

  @NonNull
  public final RelativeLayout rlEditSendDanmakuLayout2;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvZun;

  /**
   * Takes the root plus fifteen views in the same order bind finds them; private, so only bind
   * creates instances after its null checks.
   */
  private VideoSendDamakuLayoutHorizionalBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editSendDanmaku, @NonNull ImageView ivNormalSelectColorBlue,
      @NonNull ImageView ivNormalSelectColorGreen, @NonNull ImageView ivNormalSelectColorOrange,
      @NonNull ImageView ivNormalSelectColorPurple, @NonNull ImageView ivNormalSelectColorVipPink,
      @NonNull ImageView ivNormalSelectColorVipYellow, @NonNull ImageView ivNormalSelectColorWhite,
      @NonNull ImageView ivSelectDamakuColor, @NonNull ImageView ivSendDanmaku,
      @NonNull LinearLayout llEditSendDanmakuLayout, @NonNull LinearLayout llSelectColorWindow,
      @NonNull RelativeLayout rlEditSendDanmakuLayout2, @NonNull TextView tvColor,
      @NonNull TextView tvZun) {
    this.rootView = rootView;
    this.editSendDanmaku = editSendDanmaku;
    this.ivNormalSelectColorBlue = ivNormalSelectColorBlue;
    this.ivNormalSelectColorGreen = ivNormalSelectColorGreen;
    this.ivNormalSelectColorOrange = ivNormalSelectColorOrange;
    this.ivNormalSelectColorPurple = ivNormalSelectColorPurple;
    this.ivNormalSelectColorVipPink = ivNormalSelectColorVipPink;
    this.ivNormalSelectColorVipYellow = ivNormalSelectColorVipYellow;
    this.ivNormalSelectColorWhite = ivNormalSelectColorWhite;
    this.ivSelectDamakuColor = ivSelectDamakuColor;
    this.ivSendDanmaku = ivSendDanmaku;
    this.llEditSendDanmakuLayout = llEditSendDanmakuLayout;
    this.llSelectColorWindow = llSelectColorWindow;
    this.rlEditSendDanmakuLayout2 = rlEditSendDanmakuLayout2;
    this.tvColor = tvColor;
    this.tvZun = tvZun;
  }

  /**
   * Returns the same RelativeLayout passed to bind, so changes made through it affect the
   * displayed tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSendDamakuLayoutHorizionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and nothing attached; the caller must place getRoot() into
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSendDamakuLayoutHorizionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent, if non-null, only
    // contributes layout params for root.
    View root = inflater.inflate(R.layout.video_send_damaku_layout_horizional, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, after inflation
    // has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSendDamakuLayoutHorizionalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and each sets id first, so the reported id is always the
      // earliest missing view in this sequence.
      id = R.id.edit_send_danmaku;
      EditText editSendDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (editSendDanmaku == null) {
        break missingId;
      }

      // The swatches are checked one by one; with both the green and white swatches absent, the
      // block breaks at green and white is never looked up.
      id = R.id.iv_normal_select_color_blue;
      ImageView ivNormalSelectColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSelectColorBlue == null) {
        break missingId;
      }

      id = R.id.iv_normal_select_color_green;
      ImageView ivNormalSelectColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSelectColorGreen == null) {
        break missingId;
      }

      id = R.id.iv_normal_select_color_orange;
      ImageView ivNormalSelectColorOrange = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSelectColorOrange == null) {
        break missingId;
      }

      id = R.id.iv_normal_select_color_purple;
      ImageView ivNormalSelectColorPurple = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSelectColorPurple == null) {
        break missingId;
      }

      id = R.id.iv_normal_select_color_vip_pink;
      ImageView ivNormalSelectColorVipPink = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSelectColorVipPink == null) {
        break missingId;
      }

      id = R.id.iv_normal_select_color_vip_yellow;
      ImageView ivNormalSelectColorVipYellow = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSelectColorVipYellow == null) {
        break missingId;
      }

      id = R.id.iv_normal_select_color_white;
      ImageView ivNormalSelectColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSelectColorWhite == null) {
        break missingId;
      }

      id = R.id.iv_select_damaku_color;
      ImageView ivSelectDamakuColor = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDamakuColor == null) {
        break missingId;
      }

      id = R.id.iv_send_danmaku;
      ImageView ivSendDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (ivSendDanmaku == null) {
        break missingId;
      }

      id = R.id.ll_edit_send_danmaku_layout;
      LinearLayout llEditSendDanmakuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEditSendDanmakuLayout == null) {
        break missingId;
      }

      id = R.id.ll_select_color_window;
      LinearLayout llSelectColorWindow = ViewBindings.findChildViewById(rootView, id);
      if (llSelectColorWindow == null) {
        break missingId;
      }

      id = R.id.rl_edit_send_danmaku_layout2;
      RelativeLayout rlEditSendDanmakuLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rlEditSendDanmakuLayout2 == null) {
        break missingId;
      }

      // tvColor and tvZun come last, so a missing one is reported only when every earlier view
      // exists.
      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvZun;
      TextView tvZun = ViewBindings.findChildViewById(rootView, id);
      if (tvZun == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; another root class throws
      // ClassCastException here even when all fifteen lookups succeeded.
      return new VideoSendDamakuLayoutHorizionalBinding((RelativeLayout) rootView, editSendDanmaku,
          ivNormalSelectColorBlue, ivNormalSelectColorGreen, ivNormalSelectColorOrange,
          ivNormalSelectColorPurple, ivNormalSelectColorVipPink, ivNormalSelectColorVipYellow,
          ivNormalSelectColorWhite, ivSelectDamakuColor, ivSendDanmaku, llEditSendDanmakuLayout,
          llSelectColorWindow, rlEditSendDanmakuLayout2, tvColor, tvZun);
    }
    // id still holds the failing lookup, and its resource name in the NullPointerException message
    // tells which required view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
