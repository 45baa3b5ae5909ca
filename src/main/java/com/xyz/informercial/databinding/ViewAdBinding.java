/*
 * Exposes the four required children of the view_ad layout as final fields on a binding whose root
 * is a ConstraintLayout. Inflation always goes through bind, which looks each child up by id and
 * throws before building anything if one is missing. Callers get either a fully populated binding
 * or an exception.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;
import com.xyz.informercial.view.RoundedView;

public final class ViewAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVertiser;

  @NonNull
  public final LinearLayout parentV;

  @NonNull
  public final RoundedView roundedView;

  @NonNull
  public final TextView tvVertiser;

  private ViewAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVertiser,
      @NonNull LinearLayout parentV, @NonNull RoundedView roundedView,
      @NonNull TextView tvVertiser) {
    this.rootView = rootView;
    this.ivVertiser = ivVertiser;
    this.parentV = parentV;
    this.roundedView = roundedView;
    this.tvVertiser = tvVertiser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives the root no parent, so its layout params are left for the caller
    // to set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the returned view is the root itself, then attaches it only on
    // request. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before every lookup, so after a break it names the view that was not found.
    // Views checked later are not searched.
    missingId: {
      id = R.id.ivVertiser;
      ImageView ivVertiser = ViewBindings.findChildViewById(rootView, id);
      if (ivVertiser == null) {
        break missingId;
      }

      id = R.id.parentV;
      LinearLayout parentV = ViewBindings.findChildViewById(rootView, id);
      if (parentV == null) {
        break missingId;
      }

      id = R.id.roundedView;
      RoundedView roundedView = ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }

      id = R.id.tvVertiser;
      TextView tvVertiser = ViewBindings.findChildViewById(rootView, id);
      if (tvVertiser == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Any other root type throws ClassCastException
      // here.
      return new ViewAdBinding((ConstraintLayout) rootView, ivVertiser, parentV, roundedView,
          tvVertiser);
    }
    // Builds the message from the missing id's resource name, which is easier to trace than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
