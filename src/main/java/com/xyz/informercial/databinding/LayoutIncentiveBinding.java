/*
 * Wraps one inflated instance of the incentive layout, whose root is a ConstraintLayout, and keeps
 * direct references to twelve of its child views so callers skip repeated id lookups. Callers get
 * an instance from either inflate overload or from bind on a view tree they already have. inflate
 * builds the tree and then always hands it to bind. bind looks each child up in a fixed order and
 * builds the object only when all twelve are present, so every public field is non-null once
 * construction succeeds and, being final, never changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xyz.informercial.R;
import com.xyz.informercial.view.RoundedImageView;
import com.xyz.informercial.view.VertView;
import com.xyz.informercial.view.video.AdVideoView;

public final class LayoutIncentiveBinding implements ViewBinding {
  /**
   * The inflated layout root; getRoot returns it as the ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VertView adView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llSound;

  @NonNull
  public final TextView lookMore;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final RoundedImageView vertIcon;

  @NonNull
  public final TextView vertName;

  @NonNull
  public final AdVideoView videoPlayer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private LayoutIncentiveBinding(@NonNull ConstraintLayout rootView, @NonNull VertView adView,
      @NonNull ImageView ivClose, @NonNull ImageView ivCover, @NonNull ImageView ivSound,
      @NonNull ConstraintLayout llContent, @NonNull LinearLayout llSound,
      @NonNull TextView lookMore, @NonNull TextView tvDesc, @NonNull TextView tvReward,
      @NonNull RoundedImageView vertIcon, @NonNull TextView vertName,
      @NonNull AdVideoView videoPlayer) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivSound = ivSound;
    this.llContent = llContent;
    this.llSound = llSound;
    this.lookMore = lookMore;
    this.tvDesc = tvDesc;
    this.tvReward = tvReward;
    this.vertIcon = vertIcon;
    this.vertName = vertName;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncentiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIncentiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params for the parent's type while
    // still returning the layout root; with true it would return the parent itself, which bind
    // could not use. A true attachToParent therefore needs a non-null parent, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.layout_incentive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIncentiveBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set in "id".
    int id;
    // Reaching the return at the end of this block means all twelve lookups found a view; any null
    // skips to the throw below. For example, if ivCover is missing, adView and ivClose are found,
    // id is left as R.id.ivCover, and the lookups after it never run.
    missingId: {
      id = R.id.adView;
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

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.llContent;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSound;
      LinearLayout llSound = ViewBindings.findChildViewById(rootView, id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.lookMore;
      TextView lookMore = ViewBindings.findChildViewById(rootView, id);
      if (lookMore == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.vertIcon;
      RoundedImageView vertIcon = ViewBindings.findChildViewById(rootView, id);
      if (vertIcon == null) {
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

      // The cast needs the passed view to be a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than with the missing-view error.
      return new LayoutIncentiveBinding((ConstraintLayout) rootView, adView, ivClose, ivCover,
          ivSound, llContent, llSound, lookMore, tvDesc, tvReward, vertIcon, vertName, videoPlayer);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
