/*
 * Binds the layout resource view_video_ad_layout. It resolves nine child views under a
 * RelativeLayout root: four ImageViews, two LinearLayouts and three TextViews. Either inflate
 * overload inflates without attaching, adds the root to the given parent only if asked, and passes
 * the root to bind. bind checks each id in turn and builds the binding only once all nine are
 * found, so no field of a returned binding is null.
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

public final class ViewVideoAdLayoutBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot(), which is the view to place in a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adBack;

  @NonNull
  public final ImageView adPicBg;

  @NonNull
  public final ImageView ivAdFull;

  @NonNull
  public final ImageView ivAdVolume;

  @NonNull
  public final LinearLayout llAdSeeMore;

  @NonNull
  public final LinearLayout llJumpAd;

  @NonNull
  public final TextView tvAdCountDown;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvTouch;

  /**
   * Private, so the only instances are those bind creates after all nine checks have passed.
   */
  private ViewVideoAdLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adBack,
      @NonNull ImageView adPicBg, @NonNull ImageView ivAdFull, @NonNull ImageView ivAdVolume,
      @NonNull LinearLayout llAdSeeMore, @NonNull LinearLayout llJumpAd,
      @NonNull TextView tvAdCountDown, @NonNull TextView tvJump, @NonNull TextView tvTouch) {
    this.rootView = rootView;
    this.adBack = adBack;
    this.adPicBg = adPicBg;
    this.ivAdFull = ivAdFull;
    this.ivAdVolume = ivAdVolume;
    this.llAdSeeMore = llAdSeeMore;
    this.llJumpAd = llJumpAd;
    this.tvAdCountDown = tvAdCountDown;
    this.tvJump = tvJump;
    this.tvTouch = tvTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container LayoutParams and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only, and attaching happens below. If attachToParent
    // is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.view_video_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The layout mixes underscored ids such as ad_back with camelCase ones such as tvJump; both
    // map to camelCase fields. Lookups follow the field order. For example, if only tvJump and
    // tvTouch are absent, the error names tvJump because it is checked first.
    missingId: {
      id = R.id.ad_back;
      ImageView adBack = ViewBindings.findChildViewById(rootView, id);
      if (adBack == null) {
        break missingId;
      }

      id = R.id.ad_pic_bg;
      ImageView adPicBg = ViewBindings.findChildViewById(rootView, id);
      if (adPicBg == null) {
        break missingId;
      }

      id = R.id.iv_ad_full;
      ImageView ivAdFull = ViewBindings.findChildViewById(rootView, id);
      if (ivAdFull == null) {
        break missingId;
      }

      id = R.id.iv_ad_volume;
      ImageView ivAdVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivAdVolume == null) {
        break missingId;
      }

      id = R.id.ll_ad_see_more;
      LinearLayout llAdSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (llAdSeeMore == null) {
        break missingId;
      }

      id = R.id.ll_jump_ad;
      LinearLayout llJumpAd = ViewBindings.findChildViewById(rootView, id);
      if (llJumpAd == null) {
        break missingId;
      }

      id = R.id.tv_ad_count_down;
      TextView tvAdCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCountDown == null) {
        break missingId;
      }

      id = R.id.tvJump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tvTouch;
      TextView tvTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvTouch == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new ViewVideoAdLayoutBinding((RelativeLayout) rootView, adBack, adPicBg, ivAdFull,
          ivAdVolume, llAdSeeMore, llJumpAd, tvAdCountDown, tvJump, tvTouch);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable
    // package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
