/*
 * Gives typed access to the dialog_video_share_view layout: a RecyclerView and a TextView under a
 * LinearLayout root. The inflate overloads build the tree and delegate to bind. bind checks that
 * both children exist and is the only way to reach the private constructor, so every instance
 * holds non-null views.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class DialogVideoShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView horizListShareView;

  @NonNull
  public final TextView tvShareItemName;

  private DialogVideoShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView horizListShareView, @NonNull TextView tvShareItemName) {
    this.rootView = rootView;
    this.horizListShareView = horizListShareView;
    this.tvShareItemName = tvShareItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies LayoutParams; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_video_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoShareViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. For example, if only tv_share_item_name is missing,
    // horiz_list_share_view passes, id then holds tv_share_item_name, and the exception message
    // ends with id/tv_share_item_name.
    missingId: {
      id = R.id.horiz_list_share_view;
      RecyclerView horizListShareView = ViewBindings.findChildViewById(rootView, id);
      if (horizListShareView == null) {
        break missingId;
      }

      id = R.id.tv_share_item_name;
      TextView tvShareItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareItemName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogVideoShareViewBinding((LinearLayout) rootView, horizListShareView,
          tvShareItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
