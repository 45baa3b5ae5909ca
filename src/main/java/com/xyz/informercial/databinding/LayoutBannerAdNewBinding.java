/*
 * Holds the typed views of layout_banner_ad_new: the VertView, the BannerViewPager and the two
 * ImageViews inside a FrameLayout root. inflate creates the layout from its resource, attaches it
 * only when asked, then calls bind. bind finds the four views in field order and builds the
 * binding from them. Any absent view stops bind with an exception that names its resource, so a
 * returned binding always has every field set.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;
import com.xyz.informercial.view.VertView;
import com.xyz.informercial.view.banner.BannerViewPager;

/**
 * Binds the views of layout_banner_ad_new, a FrameLayout with adView, bannerView, ivClose, ivIndicator.
 */
public final class LayoutBannerAdNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VertView adView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIndicator;

  private LayoutBannerAdNewBinding(@NonNull FrameLayout rootView, @NonNull VertView adView, @NonNull BannerViewPager bannerView, @NonNull ImageView ivClose, @NonNull ImageView ivIndicator) {
    this.rootView = rootView;
    this.adView = adView;
    this.bannerView = bannerView;
    this.ivClose = ivClose;
    this.ivIndicator = ivIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerAdNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerAdNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach; with attachToParent true the parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_banner_ad_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerAdNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      VertView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIndicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LayoutBannerAdNewBinding((FrameLayout) rootView, adView, bannerView, ivClose, ivIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup id is turned into its resource name, an entry ending in id/ivClose for instance,
    // so the message shows which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
