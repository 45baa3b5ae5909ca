/*
 * Binds the layout resource view_video_error_layout: one ImageView and three TextViews under a
 * RelativeLayout root. Both inflate overloads end in bind. bind resolves the four children by id
 * and throws if any is missing, naming the first one absent.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class ViewVideoErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorBack;

  @NonNull
  public final TextView tvErrorFeedback;

  @NonNull
  public final TextView tvErrorRetry;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Private; reached only from bind once all four views are found.
   */
  private ViewVideoErrorLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView errorBack,
      @NonNull TextView tvErrorFeedback, @NonNull TextView tvErrorRetry,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.errorBack = errorBack;
    this.tvErrorFeedback = tvErrorFeedback;
    this.tvErrorRetry = tvErrorRetry;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The root is added to it below when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_video_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order. For example, if error_back resolves but tv_error_feedback does
    // not, id holds tv_error_feedback when the block is left, and that is the id named.
    missingId: {
      id = R.id.error_back;
      ImageView errorBack = ViewBindings.findChildViewById(rootView, id);
      if (errorBack == null) {
        break missingId;
      }

      id = R.id.tv_error_feedback;
      TextView tvErrorFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorFeedback == null) {
        break missingId;
      }

      id = R.id.tv_error_retry;
      TextView tvErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRetry == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewVideoErrorLayoutBinding((RelativeLayout) rootView, errorBack,
          tvErrorFeedback, tvErrorRetry, tvErrorTitle);
    }
    // Turns the held id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
