/*
 * Binds the layout_open_screen_ad layout, whose LinearLayout root must hold six views with fixed
 * ids, to one final field each. inflate creates the tree and passes it to bind. bind checks the
 * views in field order and either returns a complete holder or throws naming the first view it
 * could not find. No binding is ever returned with a field left unset.
 */
package com.xyz.informercial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;
import com.xyz.informercial.view.JumpView;
import com.xyz.informercial.view.VertView;
import com.xyz.informercial.view.video.AdVideoView;

public final class LayoutOpenScreenAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VertView adView;

  @NonNull
  public final FrameLayout botView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final JumpView jump;

  @NonNull
  public final FrameLayout logoView;

  @NonNull
  public final AdVideoView videoPlayer;

  private LayoutOpenScreenAdBinding(@NonNull LinearLayout rootView, @NonNull VertView adView,
      @NonNull FrameLayout botView, @NonNull ImageView ivCover, @NonNull JumpView jump,
      @NonNull FrameLayout logoView, @NonNull AdVideoView videoPlayer) {
    this.rootView = rootView;
    this.adView = adView;
    this.botView = botView;
    this.ivCover = ivCover;
    this.jump = jump;
    this.logoView = logoView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenScreenAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params from the layout are not applied until the view
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenScreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the root itself, while the parent is
    // still used to create layout params. The manual addView then does the attaching. A null
    // parent with attachToParent true throws on that call.
    View root = inflater.inflate(R.layout.layout_open_screen_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenScreenAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the failed view's id. For example, if jump is absent, adView, botView and ivCover
    // are found, and the block exits before logoView is looked up.
    missingId: {
      id = R.id.adView;
      VertView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.botView;
      FrameLayout botView = ViewBindings.findChildViewById(rootView, id);
      if (botView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.jump;
      JumpView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.id.logoView;
      FrameLayout logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      AdVideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Succeeds only when all six lookups return views, and the cast requires the root to be a
      // LinearLayout.
      return new LayoutOpenScreenAdBinding((LinearLayout) rootView, adView, botView, ivCover, jump,
          logoView, videoPlayer);
    }
    // The exception carries the resource name of the missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
