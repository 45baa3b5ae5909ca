/*
 * Binds the share image layout: a RelativeLayout root with two image views and five text views,
 * each looked up by id. inflate builds the tree from the layout and passes it to bind. bind checks
 * the seven ids in declaration order and constructs the binding only when all are present. A
 * returned binding therefore never holds a null field, and a missing view surfaces as a
 * NullPointerException naming its resource.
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

public final class ViewShareImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShareImage;

  @NonNull
  public final ImageView ivShareImgQrCode;

  @NonNull
  public final TextView tvImgShareScore;

  @NonNull
  public final TextView tvImgVideoDesc;

  @NonNull
  public final TextView tvImgVideoTitle;

  @NonNull
  public final TextView tvShareDw;

  @NonNull
  public final TextView tvShareDw1;

  private ViewShareImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShareImage, @NonNull ImageView ivShareImgQrCode,
      @NonNull TextView tvImgShareScore, @NonNull TextView tvImgVideoDesc,
      @NonNull TextView tvImgVideoTitle, @NonNull TextView tvShareDw, @NonNull TextView tvShareDw1) {
    this.rootView = rootView;
    this.ivShareImage = ivShareImage;
    this.ivShareImgQrCode = ivShareImgQrCode;
    this.tvImgShareScore = tvImgShareScore;
    this.tvImgVideoDesc = tvImgVideoDesc;
    this.tvImgVideoTitle = tvImgVideoTitle;
    this.tvShareDw = tvShareDw;
    this.tvShareDw1 = tvShareDw1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps the root detached; addView attaches it only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_share_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareImageLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    // For example, if the first five views exist but tv_share_dw is missing, id holds
    // R.id.tv_share_dw at the break, and tv_share_dw1 is never looked up or reported.
    missingId: {
      id = R.id.iv_share_image;
      ImageView ivShareImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImage == null) {
        break missingId;
      }

      id = R.id.iv_share_img_qr_code;
      ImageView ivShareImgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImgQrCode == null) {
        break missingId;
      }

      id = R.id.tv_img_share_score;
      TextView tvImgShareScore = ViewBindings.findChildViewById(rootView, id);
      if (tvImgShareScore == null) {
        break missingId;
      }

      id = R.id.tv_img_video_desc;
      TextView tvImgVideoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvImgVideoDesc == null) {
        break missingId;
      }

      id = R.id.tv_img_video_title;
      TextView tvImgVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImgVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_dw;
      TextView tvShareDw = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDw == null) {
        break missingId;
      }

      id = R.id.tv_share_dw1;
      TextView tvShareDw1 = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDw1 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a root of another
      // type fails with ClassCastException only when every child was found.
      return new ViewShareImageLayoutBinding((RelativeLayout) rootView, ivShareImage,
          ivShareImgQrCode, tvImgShareScore, tvImgVideoDesc, tvImgVideoTitle, tvShareDw,
          tvShareDw1);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
