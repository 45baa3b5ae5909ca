/*
 * Binds the widget_toast layout, whose root is itself a TextView, so getRoot and tvMessage return
 * the same view object.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cj.webappStart.R;

public final class WidgetToastBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMessage;

  private WidgetToastBinding(@NonNull TextView rootView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; attaching is done here
    // when asked.
    View root = inflater.inflate(R.layout.widget_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetToastBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView, since no id lookup runs
    // that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed, but the view passed in must be a TextView or this cast throws
    // ClassCastException.
    TextView tvMessage = (TextView) rootView;

    return new WidgetToastBinding((TextView) rootView, tvMessage);
  }
}
