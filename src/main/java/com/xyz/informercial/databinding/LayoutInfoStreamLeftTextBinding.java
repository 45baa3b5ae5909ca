/*
 * Binds the left text info-stream layout, a LinearLayout root with six children found by id; the
 * lookMore field is the root view itself. inflate turns the layout resource into a view tree and
 * hands it to bind, which either returns a fully populated instance or throws when any required
 * child is absent. The fields are final, so a binding always refers to one view tree.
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

public final class LayoutInfoStreamLeftTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  /**
   * Assigned the root in bind, so lookMore and getRoot return the same LinearLayout.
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

  private LayoutInfoStreamLeftTextBinding(@NonNull LinearLayout rootView,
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
  public static LayoutInfoStreamLeftTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoStreamLeftTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root, not the parent;
    // attaching then happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_info_stream_left_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoStreamLeftTextBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set in "id".
    int id;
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

      // Taken from the cast root instead of a lookup, so a root that is not a LinearLayout fails
      // here with ClassCastException before tvTitle is searched.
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

      return new LayoutInfoStreamLeftTextBinding((LinearLayout) rootView, ivClose, ivCover, lookMore,
          tvTitle, vert, vertName, videoPlayer);
    }
    // getResourceName gives the full package:type/entry form of the id, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
