/*
 * Wraps a view_float_sound tree, a ConstraintLayout root holding four required children. Both
 * inflate overloads inflate without attaching, add the root to parent when asked, and pass it to
 * bind. bind finds each child in turn and either calls the private constructor or throws, naming
 * the first missing id.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;
import com.xyz.informercial.view.RoundedImageView;

/**
 * Binding for view_float_sound, whose ivBg is the ad SDK's RoundedImageView and whose vvView is
 * held only as a plain View.
 */
public final class ViewFloatSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Callers must cast vvView to use anything beyond View methods, and bind accepts any view that
   * carries this id.
   */
  @NonNull
  public final View vvView;

  private ViewFloatSoundBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivPlay, @NonNull View vvView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.vvView = vvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_float_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatSoundBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    missingId: {
      id = R.id.ivBg;
      // If the view with id ivBg is not a RoundedImageView, this assignment fails with
      // ClassCastException instead of reaching the missing-view message.
      RoundedImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.vvView;
      View vvView = ViewBindings.findChildViewById(rootView, id);
      if (vvView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another class passes all four lookups
      // and then throws ClassCastException.
      return new ViewFloatSoundBinding((ConstraintLayout) rootView, ivBg, ivClose, ivPlay, vvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
