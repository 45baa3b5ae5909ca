/*
 * Binds the dialog_danmu_open_vip_layout layout, a RelativeLayout holding an image, two message
 * texts, a divider view and cancel and confirm texts. Both inflate overloads end in bind, which
 * looks up the six views in order and builds the binding only when every one is found. Otherwise
 * it throws NullPointerException naming the missing id.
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

public final class DialogDanmuOpenVipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImgDanmuDialog;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessage2;

  @NonNull
  public final View tvMessageLine;

  /**
   * Reachable only from bind, which guarantees every argument is non-null. The five views after
   * the image are TextView or View, so argument order matters.
   */
  private DialogDanmuOpenVipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImgDanmuDialog, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvMessage, @NonNull TextView tvMessage2, @NonNull View tvMessageLine) {
    this.rootView = rootView;
    this.ivImgDanmuDialog = ivImgDanmuDialog;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvMessage2 = tvMessage2;
    this.tvMessageLine = tvMessageLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDanmuOpenVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDanmuOpenVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root and not the parent.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_danmu_open_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDanmuOpenVipLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break and can be named in the
    // exception.
    int id;
    // Each lookup below breaks out on null. Falling past the block therefore means exactly one id,
    // the last one assigned, was not found.
    missingId: {
      // Resource ids here are snake_case while the fields are camelCase. For example,
      // R.id.tv_cancel fills tvCancel.
      id = R.id.iv_img_danmu_dialog;
      ImageView ivImgDanmuDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivImgDanmuDialog == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message2;
      TextView tvMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_message_line;
      // The divider is typed as plain View, so any widget class with this id is accepted.
      View tvMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLine == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogDanmuOpenVipLayoutBinding((RelativeLayout) rootView, ivImgDanmuDialog,
          tvCancel, tvConfirm, tvMessage, tvMessage2, tvMessageLine);
    }
    // If tv_confirm were absent, id would still hold R.id.tv_confirm, and the message would end
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
