/*
 * Binds a FrameLayout root whose only looked-up child is a ViewPager2; inflate builds the tree and
 * bind returns the binding or throws when the pager is missing.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cj.webappStart.R;

public final class ViewPageSortVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 videoViewpager;

  private ViewPageSortVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 videoViewpager) {
    this.rootView = rootView;
    this.videoViewpager = videoViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageSortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageSortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against a null parent, as the one-argument overload does, leaves the root detached
    // and without parent-derived layout params.
    View root = inflater.inflate(R.layout.view_page_sort_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageSortVideoBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The pager must sit below the root, not be the root itself, because findChildViewById
      // searches only the root's children; a root that is not a ViewGroup yields null and the
      // exception below.
      id = R.id.videoViewpager;
      ViewPager2 videoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (videoViewpager == null) {
        break missingId;
      }

      return new ViewPageSortVideoBinding((FrameLayout) rootView, videoViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
