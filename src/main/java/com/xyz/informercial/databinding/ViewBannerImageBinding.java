/*
 * Binds the view_banner_image layout, a FrameLayout root with two required children, ivCover and
 * vert. inflate creates the tree and delegates to bind. bind finds both children by id, or throws
 * naming the first one that is absent.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;
import com.xyz.informercial.view.RoundedImageView;
import com.xyz.informercial.view.VertView;

public final class ViewBannerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final VertView vert;

  private ViewBannerImageBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull VertView vert) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.vert = vert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the root, adding it to parent only when asked.
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.view_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A missing ivCover exits here before vert is searched, and id keeps ivCover's id for the
    // message.
    missingId: {
      id = R.id.ivCover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.vert;
      VertView vert = ViewBindings.findChildViewById(rootView, id);
      if (vert == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout.
      return new ViewBannerImageBinding((FrameLayout) rootView, ivCover, vert);
    }
    // Reports the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
