/*
 * Binds the dialog_share layout, a LinearLayout root that holds background, copy and share rows
 * and cancel, copy and share texts. Both inflate overloads end in bind. bind looks up six views by
 * id and takes llParent from the root itself, because that view is the root. The binding is built
 * only when every lookup succeeds.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llCopy;

  /**
   * Refers to the same object as the private root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvShare;

  /**
   * Private so that only bind creates it. Four parameters are LinearLayout and three are TextView,
   * so argument order must match the call in bind exactly.
   */
  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg,
      @NonNull LinearLayout llCopy, @NonNull LinearLayout llParent, @NonNull LinearLayout llShare,
      @NonNull TextView tvCancel, @NonNull TextView tvCopy, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.llCopy = llCopy;
    this.llParent = llParent;
    this.llShare = llShare;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds to parent only when asked. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here, leaving id set to the view that was not found.
    missingId: {
      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.llCopy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      // llParent is the root view itself, so it is cast rather than searched for, and it needs no
      // null check. If the root is not a LinearLayout, this cast throws ClassCastException before
      // the remaining lookups run.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast again here for the private field, so rootView and llParent hold the same
      // view.
      return new DialogShareBinding((LinearLayout) rootView, llBg, llCopy, llParent, llShare,
          tvCancel, tvCopy, tvShare);
    }
    // If llShare is missing, the lookups stop after llCopy, and the message names the resource
    // behind R.id.llShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
