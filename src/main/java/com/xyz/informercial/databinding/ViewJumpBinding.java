/*
 * Binds the view_jump layout, whose root is a single TextView. The root and tvJump refer to the
 * same view object. inflate creates the view and passes it to bind, which checks only for null and
 * casts, since there are no children to look up.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xyz.informercial.R;

public final class ViewJumpBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvJump;

  private ViewJumpBinding(@NonNull TextView rootView, @NonNull TextView tvJump) {
    this.rootView = rootView;
    this.tvJump = tvJump;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJumpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJumpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the returned view is the TextView root, and attaches it only on
    // request. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.view_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJumpBinding bind(@NonNull View rootView) {
    // A null root throws here, naming rootView, before either cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvJump needs no id lookup because the root is that TextView, so writing text through tvJump
    // changes the root.
    TextView tvJump = (TextView) rootView;

    return new ViewJumpBinding((TextView) rootView, tvJump);
  }
}
