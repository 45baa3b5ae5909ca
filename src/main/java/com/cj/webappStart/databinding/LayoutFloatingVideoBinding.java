/*
 * Inflates or wraps the layout_floating_video layout, a RelativeLayout root with fullscreen and
 * close image views, a play control and a FrameLayout surface container. The inflate overloads
 * delegate to bind, which looks up fullscreen, ivClose, start and surface_container in that order.
 * The first missing child ends binding with an exception naming its ID.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

import moe.codeest.enviews.ENPlayView;

/**
 * 
 * 悬浮窗布局
 */
public final class LayoutFloatingVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivClose;

  /**
   * The play control is an ENPlayView, so the view with this ID must be of that type or a
   * subclass.
   */
  @NonNull
  public final ENPlayView start;

  /**
   * A FrameLayout child looked up by ID, not the root view.
   */
  @NonNull
  public final FrameLayout surfaceContainer;

  private LayoutFloatingVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fullscreen, @NonNull ImageView ivClose, @NonNull ENPlayView start,
      @NonNull FrameLayout surfaceContainer) {
    this.rootView = rootView;
    this.fullscreen = fullscreen;
    this.ivClose = ivClose;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. When attachToParent is true, the view is added
    // below, and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_floating_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id follows the current lookup. For example, if fullscreen and ivClose exist but start does
      // not, the exception names start and surface_container is not searched.
      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The lookup result is assigned straight to an ENPlayView variable, so a view of another
      // type under this ID fails with ClassCastException rather than the missing-ID exception.
      id = R.id.start;
      ENPlayView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, and a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new LayoutFloatingVideoBinding((RelativeLayout) rootView, fullscreen, ivClose, start,
          surfaceContainer);
    }
    // Reached only after a break, and names the first missing child's ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
