/*
 * Binds the dialog_update_fail layout, a ConstraintLayout root with a LinearLayout and three
 * TextViews, all required. Both inflate overloads pass through bind, which looks the children up
 * in order and stops at the first one missing. A binding exists only when all four were found.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class DialogUpdateFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llC;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvUp;

  private DialogUpdateFailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llC,
      @NonNull TextView tvContent, @NonNull TextView tvOk, @NonNull TextView tvUp) {
    this.rootView = rootView;
    this.llC = llC;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation gets the parent only for layout params, and addView below does the attaching. With
    // a null parent and a true flag, that addView call throws.
    View root = inflater.inflate(R.layout.dialog_update_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateFailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The search order is llC, tvContent, tvOk, tvUp. If, say, tvContent and tvUp are both
    // missing, only tvContent is reported, because the break happens on the first null.
    missingId: {
      id = R.id.llC;
      LinearLayout llC = ViewBindings.findChildViewById(rootView, id);
      if (llC == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvUp;
      TextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException on this cast rather than
      // the missing-view error.
      return new DialogUpdateFailBinding((ConstraintLayout) rootView, llC, tvContent, tvOk, tvUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
