/*
 * Wraps a video_thumb_item tree, a FrameLayout root with one required ImageView child. Both
 * inflate overloads build the tree and pass it to bind, which checks for that child and then calls
 * the private constructor.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class VideoThumbItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout thumbLayout;

  @NonNull
  public final ImageView videoThumb;

  private VideoThumbItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout thumbLayout,
      @NonNull ImageView videoThumb) {
    this.rootView = rootView;
    this.thumbLayout = thumbLayout;
    this.videoThumb = videoThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, is returned. When attachToParent is
    // true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.video_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    missingId: {
      // The root itself, taken by cast because findChildViewById never matches the root. A root
      // that is not a FrameLayout throws ClassCastException here, before any lookup.
      FrameLayout thumbLayout = (FrameLayout) rootView;

      id = R.id.video_thumb;
      ImageView videoThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoThumb == null) {
        break missingId;
      }

      return new VideoThumbItemBinding((FrameLayout) rootView, thumbLayout, videoThumb);
    }
    // Reached only when video_thumb is absent, since that is the single break, so id always holds
    // R.id.video_thumb here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
