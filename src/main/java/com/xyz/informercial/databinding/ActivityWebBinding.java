/*
 * Gives typed access to the activity_web layout. The inflate overloads inflate the layout, attach
 * it only when asked, and hand the root to bind. bind only casts the root, because the root is the
 * one view this class exposes. Both fields hold the same FrameLayout.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xyz.informercial.R;

/**
 * Binds the views of activity_web; parentId is the root itself.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parentId;

  private ActivityWebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parentId) {
    this.rootView = rootView;
    this.parentId = parentId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, which bind
    // needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Catches a null coming from Java callers, which the @NonNull annotation does not stop at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given root is not a FrameLayout.
    FrameLayout parentId = (FrameLayout) rootView;
    return new ActivityWebBinding((FrameLayout) rootView, parentId);
  }
}
