/*
 * Holds the inflated landscape picture info-stream layout, whose root is a LinearLayout, together
 * with direct references to seven children found by id. inflate builds the view tree from the
 * layout resource and passes it to bind; bind can also be called on a tree inflated elsewhere.
 * Construction happens only after every lookup succeeds, so all public fields are non-null and
 * never change afterwards.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;
import com.xyz.informercial.view.VertView;
import com.xyz.informercial.view.video.AdVideoView;

public final class LayoutInfoStreamLandscapePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout lookMore;

  @NonNull
  public final TextView tvGoName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VertView vert;

  @NonNull
  public final AdVideoView videoPlayer;

  private LayoutInfoStreamLandscapePicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCover,
      @NonNull LinearLayout lookMore, @NonNull TextView tvGoName, @NonNull TextView tvTitle,
      @NonNull VertView vert, @NonNull AdVideoView videoPlayer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.lookMore = lookMore;
    this.tvGoName = tvGoName;
    this.tvTitle = tvTitle;
    this.vert = vert;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoStreamLandscapePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoStreamLandscapePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root even when a
    // parent is given; attaching is done by hand with addView, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_info_stream_landscape_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoStreamLandscapePicBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set in "id".
    int id;
    // Lookups run in field order, so when more than one child is missing the exception names only
    // the first one hit; for example, with both tvTitle and vert absent, id still holds
    // R.id.tvTitle when the block is left.
    missingId: {
      id = R.id.ivClose;
      // The lookup's generic result is cast on assignment, so a view with this id that is not an
      // AppCompatImageView throws ClassCastException here instead of breaking out.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.lookMore;
      LinearLayout lookMore = ViewBindings.findChildViewById(rootView, id);
      if (lookMore == null) {
        break missingId;
      }

      id = R.id.tvGoName;
      TextView tvGoName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vert;
      VertView vert = ViewBindings.findChildViewById(rootView, id);
      if (vert == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      AdVideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new LayoutInfoStreamLandscapePicBinding((LinearLayout) rootView, ivClose, ivCover,
          lookMore, tvGoName, tvTitle, vert, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
