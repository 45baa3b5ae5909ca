/*
 * Binds the left picture info-stream layout: a LinearLayout root plus six children looked up by
 * id, with lookMore pointing at the root itself rather than at a child. inflate creates the tree
 * and calls bind, and bind returns an instance only if every lookup finds its view; otherwise it
 * throws naming the first missing id.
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

public final class LayoutInfoStreamLeftPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  /**
   * Same object as the root returned by getRoot, so anything set through either reference, such as
   * a click listener, applies to the whole layout.
   */
  @NonNull
  public final LinearLayout lookMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VertView vert;

  @NonNull
  public final TextView vertName;

  @NonNull
  public final AdVideoView videoPlayer;

  private LayoutInfoStreamLeftPicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCover,
      @NonNull LinearLayout lookMore, @NonNull TextView tvTitle, @NonNull VertView vert,
      @NonNull TextView vertName, @NonNull AdVideoView videoPlayer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.lookMore = lookMore;
    this.tvTitle = tvTitle;
    this.vert = vert;
    this.vertName = vertName;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoStreamLeftPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoStreamLeftPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value; when attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_info_stream_left_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoStreamLeftPicBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set in "id".
    int id;
    // Six lookups in all; if, say, vert is missing, ivClose, ivCover and tvTitle succeed, id is
    // R.id.vert when the block is left, and vertName and videoPlayer are not checked.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // No id lookup and no null check for lookMore: the root is reused, so it can never be
      // reported missing, and id keeps R.id.ivCover until the next assignment.
      LinearLayout lookMore = (LinearLayout) rootView;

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

      id = R.id.vertName;
      TextView vertName = ViewBindings.findChildViewById(rootView, id);
      if (vertName == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      AdVideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new LayoutInfoStreamLeftPicBinding((LinearLayout) rootView, ivClose, ivCover, lookMore,
          tvTitle, vert, vertName, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
