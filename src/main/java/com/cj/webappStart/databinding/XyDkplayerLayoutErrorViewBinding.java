/*
 * Wraps the xy_dkplayer_layout_error_view layout, a FrameLayout root holding a message text and a
 * status text view. bind treats the root itself as errorView, so only the two text views are
 * looked up. inflate builds the tree and delegates to bind.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class XyDkplayerLayoutErrorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout errorView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView statusBtn;

  private XyDkplayerLayoutErrorViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout errorView, @NonNull TextView message, @NonNull TextView statusBtn) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.message = message;
    this.statusBtn = statusBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XyDkplayerLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XyDkplayerLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only, then attaches through addView if attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.xy_dkplayer_layout_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XyDkplayerLayoutErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // errorView is the root cast to FrameLayout rather than a child lookup, so it cannot be
      // missing, and getRoot and errorView return the same object. A root that is not a
      // FrameLayout throws ClassCastException before any id check.
      FrameLayout errorView = (FrameLayout) rootView;

      // id is first assigned here, because the root cast needs none. Each later break leaves id at
      // the view that was not found.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.status_btn;
      TextView statusBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusBtn == null) {
        break missingId;
      }

      return new XyDkplayerLayoutErrorViewBinding((FrameLayout) rootView, errorView, message,
          statusBtn);
    }
    // Names the missing view by its resource name and throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
