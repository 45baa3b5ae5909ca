/*
 * Binds the player dialog container layout, whose LinearLayout root is exposed twice: through
 * getRoot() and as the llMainContaioner field. bind takes that field by casting the root directly,
 * without a lookup, and then finds the half-container layout and the left view among the root's
 * children. If either lookup fails, bind throws an exception naming the missing id; otherwise it
 * returns a binding with every field set.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class ViewPlayerDialogContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMainContaioner;

  @NonNull
  public final LinearLayout llPlayerDialogHalfContainer;

  @NonNull
  public final View viewPlayerDialogHalfLeft;

  private ViewPlayerDialogContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMainContaioner,
      @NonNull LinearLayout llPlayerDialogHalfContainer,
      @NonNull View viewPlayerDialogHalfLeft) {
    this.rootView = rootView;
    this.llMainContaioner = llMainContaioner;
    this.llPlayerDialogHalfContainer = llPlayerDialogHalfContainer;
    this.viewPlayerDialogHalfLeft = viewPlayerDialogHalfLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.view_player_dialog_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerDialogContainerBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is taken by cast rather than searched for, because findChildViewById looks only
      // below the root; the cast throws ClassCastException if the root is not a LinearLayout, and
      // this step never breaks out of the block.
      LinearLayout llMainContaioner = (LinearLayout) rootView;

      id = R.id.ll_player_dialog_half_container;
      LinearLayout llPlayerDialogHalfContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerDialogHalfContainer == null) {
        break missingId;
      }

      id = R.id.view_player_dialog_half_left;
      View viewPlayerDialogHalfLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerDialogHalfLeft == null) {
        break missingId;
      }

      // llMainContaioner and rootView refer to the same object, so changes made through either
      // affect the same view.
      return new ViewPlayerDialogContainerBinding((LinearLayout) rootView, llMainContaioner,
          llPlayerDialogHalfContainer, viewPlayerDialogHalfLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
