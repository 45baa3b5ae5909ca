/*
 * Holds typed references to the eight child views that the layout_info_stream_text_pic layout must
 * contain, under a LinearLayout root. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order and creates the holder only if every
 * child is found. A caller that already has an inflated root can call bind directly. All fields
 * are final and set once in the private constructor, so a binding always refers to the tree it was
 * built from.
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

public final class LayoutInfoStreamTextPicBinding implements ViewBinding {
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
  public final TextView vertName;

  @NonNull
  public final AdVideoView videoPlayer;

  private LayoutInfoStreamTextPicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCover,
      @NonNull LinearLayout lookMore, @NonNull TextView tvGoName, @NonNull TextView tvTitle,
      @NonNull VertView vert, @NonNull TextView vertName, @NonNull AdVideoView videoPlayer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.lookMore = lookMore;
    this.tvGoName = tvGoName;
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
  public static LayoutInfoStreamTextPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the caller must
    // supply them when it later adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoStreamTextPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false, and the view is added by hand afterwards.
    // The parent still shapes the root's layout params, and the inflater returns the inflated root
    // rather than the parent, which is what bind needs. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.layout_info_stream_text_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoStreamTextPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. Lookups after that one never run.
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutInfoStreamTextPicBinding((LinearLayout) rootView, ivClose, ivCover,
          lookMore, tvGoName, tvTitle, vert, vertName, videoPlayer);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing vert, for
    // example, is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
