/*
 * Gives typed access to the views of dialog_insert_ad. It follows the same flow as the other
 * bindings: inflate, optionally attach, then bind, which needs four children and stops at the
 * first one it cannot find.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;
import com.xyz.informercial.view.VertView;
import com.xyz.informercial.view.video.AdVideoView;

/**
 * Binds the views of dialog_insert_ad, a FrameLayout with adView, ivClose, ivCover, videoPlayer.
 */
public final class DialogInsertAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VertView adView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AdVideoView videoPlayer;

  private DialogInsertAdBinding(@NonNull FrameLayout rootView, @NonNull VertView adView, @NonNull ImageView ivClose, @NonNull ImageView ivCover, @NonNull AdVideoView videoPlayer) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so its own root comes back; attaching is done separately.
    View root = inflater.inflate(R.layout.dialog_insert_ad, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertAdBinding bind(@NonNull View rootView) {
    // Always holds the id last looked up, which names the culprit when a lookup breaks out.
    int id;
    // A break leads to the exception; the block itself always ends in return.
    missingId: {
      id = R.id.adView;
      // The lookup covers views under rootView only.
      VertView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The last required view; there is no jump view in this layout, unlike ad_insert_view.
      id = R.id.videoPlayer;
      AdVideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws if the layout's root has another type.
      return new DialogInsertAdBinding((FrameLayout) rootView, adView, ivClose, ivCover, videoPlayer);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
