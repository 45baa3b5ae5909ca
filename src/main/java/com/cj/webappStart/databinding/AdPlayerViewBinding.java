/*
 * Wraps the ad_player_view layout in a typed holder for 25 required children under a
 * RelativeLayout root. It binds the same player controls as AdPausePlayerViewBinding plus llJump,
 * tvJumpCountDown and vJump. inflate produces the tree from the resource and delegates to bind.
 * bind searches for each child by ID in field order and returns an instance only when all are
 * found; otherwise it throws with the first missing ID. All fields are final, so the holder keeps
 * the views from that single bind call.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;
import com.jalvivo.mh.webapp_extensions.views.SeekOrBackButton;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerDialogFrameLayout;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerLoadingView;

/**
 * Only bind can create an instance, and it does so only after every one of the 25 lookups has
 * succeeded.
 */
public final class AdPlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView fullscreen2;

  @NonNull
  public final ImageView ivPlayLogo;

  @NonNull
  public final SeekOrBackButton ivPlayerBackTo;

  @NonNull
  public final SeekOrBackButton ivPlayerSeekTo;

  @NonNull
  public final ImageView ivPlayerSetting;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutRootTop;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * llJump is bound from R.id.ll_jump and is required: a layout without it makes bind throw.
   */
  @NonNull
  public final LinearLayout llJump;

  @NonNull
  public final LinearLayout llPlayerError;

  @NonNull
  public final PlayerLoadingView loading;

  @NonNull
  public final PlayerDialogFrameLayout playerDialogContainer;

  @NonNull
  public final SeekBar progressTime;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvJumpCountDown;

  @NonNull
  public final TextView tvPlayerErrorReTry;

  /**
   * Declared as plain View, so any view class carrying the v_jump ID satisfies the lookup.
   */
  @NonNull
  public final View vJump;

  /**
   * Parameter order follows the field order. Several adjacent parameters share a type, such as the
   * TextViews title, totalTime and tvJumpCountDown, so a reordering would compile silently.
   */
  private AdPlayerViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView currentTime, @NonNull ImageView fullscreen, @NonNull ImageView fullscreen2,
      @NonNull ImageView ivPlayLogo, @NonNull SeekOrBackButton ivPlayerBackTo,
      @NonNull SeekOrBackButton ivPlayerSeekTo, @NonNull ImageView ivPlayerSetting,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutRootTop,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout llJump,
      @NonNull LinearLayout llPlayerError, @NonNull PlayerLoadingView loading,
      @NonNull PlayerDialogFrameLayout playerDialogContainer, @NonNull SeekBar progressTime,
      @NonNull RelativeLayout rlTop, @NonNull ImageView start,
      @NonNull RelativeLayout surfaceContainer, @NonNull RelativeLayout thumb,
      @NonNull TextView title, @NonNull TextView totalTime, @NonNull TextView tvJumpCountDown,
      @NonNull TextView tvPlayerErrorReTry, @NonNull View vJump) {
    this.rootView = rootView;
    this.back = back;
    this.currentTime = currentTime;
    this.fullscreen = fullscreen;
    this.fullscreen2 = fullscreen2;
    this.ivPlayLogo = ivPlayLogo;
    this.ivPlayerBackTo = ivPlayerBackTo;
    this.ivPlayerSeekTo = ivPlayerSeekTo;
    this.ivPlayerSetting = ivPlayerSetting;
    this.layoutBottom = layoutBottom;
    this.layoutRootTop = layoutRootTop;
    this.layoutTop = layoutTop;
    this.llJump = llJump;
    this.llPlayerError = llPlayerError;
    this.loading = loading;
    this.playerDialogContainer = playerDialogContainer;
    this.progressTime = progressTime;
    this.rlTop = rlTop;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.title = title;
    this.totalTime = totalTime;
    this.tvJumpCountDown = tvJumpCountDown;
    this.tvPlayerErrorReTry = tvPlayerErrorReTry;
    this.vJump = vJump;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, which keeps the returned view as the layout root
    // rather than the parent. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ad_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPlayerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block acts as a single exit for failures. Each break carries the current value
    // of id to the throw. For example, if all views up to total_time exist but tv_jump_count_down
    // does not, that ID is reported and tv_player_error_re_try and v_jump are never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.fullscreen_2;
      ImageView fullscreen2 = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen2 == null) {
        break missingId;
      }

      id = R.id.iv_play_logo;
      ImageView ivPlayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLogo == null) {
        break missingId;
      }

      id = R.id.iv_player_back_to;
      SeekOrBackButton ivPlayerBackTo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerBackTo == null) {
        break missingId;
      }

      id = R.id.iv_player_seek_to;
      SeekOrBackButton ivPlayerSeekTo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerSeekTo == null) {
        break missingId;
      }

      id = R.id.iv_player_setting;
      ImageView ivPlayerSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerSetting == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_root_top;
      RelativeLayout layoutRootTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutRootTop == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // Sits between layout_top and ll_player_error in the lookup order. This order decides which
      // ID is reported when several are absent.
      id = R.id.ll_jump;
      LinearLayout llJump = ViewBindings.findChildViewById(rootView, id);
      if (llJump == null) {
        break missingId;
      }

      id = R.id.ll_player_error;
      LinearLayout llPlayerError = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerError == null) {
        break missingId;
      }

      id = R.id.loading;
      PlayerLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.player_dialog_container;
      PlayerDialogFrameLayout playerDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDialogContainer == null) {
        break missingId;
      }

      id = R.id.progress_time;
      SeekBar progressTime = ViewBindings.findChildViewById(rootView, id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_jump_count_down;
      TextView tvJumpCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpCountDown == null) {
        break missingId;
      }

      id = R.id.tv_player_error_re_try;
      TextView tvPlayerErrorReTry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerErrorReTry == null) {
        break missingId;
      }

      // Because the target type is View, this lookup cannot raise ClassCastException; it fails
      // only when no view has the ID.
      id = R.id.v_jump;
      View vJump = ViewBindings.findChildViewById(rootView, id);
      if (vJump == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws after all lookups have already
      // succeeded.
      return new AdPlayerViewBinding((RelativeLayout) rootView, back, currentTime, fullscreen,
          fullscreen2, ivPlayLogo, ivPlayerBackTo, ivPlayerSeekTo, ivPlayerSetting, layoutBottom,
          layoutRootTop, layoutTop, llJump, llPlayerError, loading, playerDialogContainer,
          progressTime, rlTop, start, surfaceContainer, thumb, title, totalTime, tvJumpCountDown,
          tvPlayerErrorReTry, vJump);
    }
    // id here is always the last ID assigned before a break, converted to its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
