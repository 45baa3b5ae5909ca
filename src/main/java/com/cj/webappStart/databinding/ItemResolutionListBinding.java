/*
 * Binds item_resolution_list: a LinearLayout root holding two TextViews. The inflate overloads
 * build the tree and delegate to bind. bind checks both children and then calls the private
 * constructor, or throws a NullPointerException naming the first id it did not find.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class ItemResolutionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVideoResolution;

  @NonNull
  public final TextView tvVideoResolutionVipTip;

  private ItemResolutionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVideoResolution, @NonNull TextView tvVideoResolutionVipTip) {
    this.rootView = rootView;
    this.tvVideoResolution = tvVideoResolution;
    this.tvVideoResolutionVipTip = tvVideoResolutionVipTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResolutionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResolutionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides LayoutParams; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_resolution_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResolutionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // tv_video_resolution is checked before tv_video_resolution_vip_tip, so with both missing only
    // the first is named. The same tv_video_resolution id appears in
    // DialogVideoSelectEpisodeViewBinding, but findChildViewById searches only under the root
    // given here, so the two layouts do not interfere.
    missingId: {
      id = R.id.tv_video_resolution;
      TextView tvVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoResolution == null) {
        break missingId;
      }

      id = R.id.tv_video_resolution_vip_tip;
      TextView tvVideoResolutionVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoResolutionVipTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemResolutionListBinding((LinearLayout) rootView, tvVideoResolution,
          tvVideoResolutionVipTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
