/*
 * Builds and holds the three TextViews of dialog_video_close beside its root LinearLayout. Both
 * inflate overloads create the layout and always finish in bind, which looks each view up by id in
 * the order tvClose, tvContent, tvGo. Only bind calls the private constructor, and only after all
 * three lookups succeeded, so the public fields are never null.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;

/**
 * Binds the views of dialog_video_close, a LinearLayout with tvClose, tvContent, tvGo.
 */
public final class DialogVideoCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGo;

  private DialogVideoCloseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClose, @NonNull TextView tvContent, @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCloseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this labelled block with id still set to the view just
    // searched, so the exception names the first missing one, e.g. tvContent when both tvContent
    // and tvGo are absent.
    missingId: {
      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      return new DialogVideoCloseBinding((LinearLayout) rootView, tvClose, tvContent, tvGo);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
