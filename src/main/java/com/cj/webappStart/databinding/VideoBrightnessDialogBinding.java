/*
 * Binds the views of the video_brightness_dialog layout into one object holding a progress bar, an
 * inner RelativeLayout and an image view. Callers either inflate the layout, which passes the new
 * root to bind, or hand an existing root straight to bind. bind looks up each required id in turn
 * and throws before any instance exists if one is absent.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class VideoBrightnessDialogBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the given root to RelativeLayout, so a root of another
   * class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar brightnessProgressbar;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView videoVoice;

  private VideoBrightnessDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar brightnessProgressbar, @NonNull RelativeLayout content,
      @NonNull ImageView videoVoice) {
    this.rootView = rootView;
    this.brightnessProgressbar = brightnessProgressbar;
    this.content = content;
    this.videoVoice = videoVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBrightnessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBrightnessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater still uses a non-null parent to build layout params for root
    // without adding it; a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.video_brightness_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBrightnessDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.brightness_progressbar;
      ProgressBar brightnessProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressbar == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.video_voice;
      ImageView videoVoice = ViewBindings.findChildViewById(rootView, id);
      if (videoVoice == null) {
        break missingId;
      }

      return new VideoBrightnessDialogBinding((RelativeLayout) rootView, brightnessProgressbar,
          content, videoVoice);
    }
    // Reached only through a break, with id holding the first absent id in lookup order; if both
    // content and video_voice are missing the message names content, because the video_voice
    // lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
