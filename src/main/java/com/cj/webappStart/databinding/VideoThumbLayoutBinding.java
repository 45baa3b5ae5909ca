/*
 * Wraps a video_thumb_layout tree, whose RelativeLayout root is also exposed as thumb, and holds
 * its eight required child views. Either inflate overload inflates without attaching, optionally
 * adds the root to the given parent, and passes it to bind. bind looks up each child in a fixed
 * order and throws on the first absent one, so a returned binding never has a missing view.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class VideoThumbLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llThumbTryPlay;

  /**
   * Same object as rootView and getRoot(), so changing its layout or visibility affects the whole
   * inflated tree.
   */
  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbBack;

  @NonNull
  public final ImageView thumbCover;

  @NonNull
  public final ImageView thumbTryPlayIcon;

  @NonNull
  public final TextView thumbTryPlayText;

  @NonNull
  public final TextView tvTipButton;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTipTitle;

  private VideoThumbLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llThumbTryPlay, @NonNull RelativeLayout thumb, @NonNull ImageView thumbBack,
      @NonNull ImageView thumbCover, @NonNull ImageView thumbTryPlayIcon,
      @NonNull TextView thumbTryPlayText, @NonNull TextView tvTipButton,
      @NonNull TextView tvTipContent, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.llThumbTryPlay = llThumbTryPlay;
    this.thumb = thumb;
    this.thumbBack = thumbBack;
    this.thumbCover = thumbCover;
    this.thumbTryPlayIcon = thumbTryPlayIcon;
    this.thumbTryPlayText = thumbTryPlayText;
    this.tvTipButton = tvTipButton;
    this.tvTipContent = tvTipContent;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied, and the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static VideoThumbLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoThumbLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent, while parent still
    // supplies layout parameters. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.video_thumb_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // id is updated before each search, so a break leaves the first missing view's id behind. For
    // example, if thumb_cover is absent, ll_thumb_try_play and thumb_back have already been found
    // and id equals R.id.thumb_cover.
    missingId: {
      id = R.id.ll_thumb_try_play;
      LinearLayout llThumbTryPlay = ViewBindings.findChildViewById(rootView, id);
      if (llThumbTryPlay == null) {
        break missingId;
      }

      // Only ll_thumb_try_play has been checked when this cast runs, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view
      // message.
      RelativeLayout thumb = (RelativeLayout) rootView;

      id = R.id.thumb_back;
      ImageView thumbBack = ViewBindings.findChildViewById(rootView, id);
      if (thumbBack == null) {
        break missingId;
      }

      id = R.id.thumb_cover;
      ImageView thumbCover = ViewBindings.findChildViewById(rootView, id);
      if (thumbCover == null) {
        break missingId;
      }

      id = R.id.thumb_try_play_icon;
      ImageView thumbTryPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbTryPlayIcon == null) {
        break missingId;
      }

      id = R.id.thumb_try_play_text;
      TextView thumbTryPlayText = ViewBindings.findChildViewById(rootView, id);
      if (thumbTryPlayText == null) {
        break missingId;
      }

      id = R.id.tv_tip_button;
      TextView tvTipButton = ViewBindings.findChildViewById(rootView, id);
      if (tvTipButton == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new VideoThumbLayoutBinding((RelativeLayout) rootView, llThumbTryPlay,
          thumb, thumbBack, thumbCover, thumbTryPlayIcon, thumbTryPlayText, tvTipButton, tvTipContent,
          tvTipTitle);
    }
    // The package-qualified resource name, for instance one ending in :id/tv_tip_title, is what
    // the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
