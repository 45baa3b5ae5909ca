/*
 * Wraps the view_video_replay_layout layout, exposing a LinearLayout, an ImageView and a TextView
 * under a RelativeLayout root. inflate builds the tree and delegates to bind, which must find all
 * three ids before an instance exists.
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

public final class ViewVideoReplayLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final ImageView replayBack;

  @NonNull
  public final TextView tvErrorTitle;

  private ViewVideoReplayLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llReplay, @NonNull ImageView replayBack,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.llReplay = llReplay;
    this.replayBack = replayBack;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoReplayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoReplayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets its layout params from parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_video_replay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoReplayLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order and stop at the first missing view, and id keeps that view's
    // resource id for the error below.
    missingId: {
      id = R.id.ll_replay;
      LinearLayout llReplay = ViewBindings.findChildViewById(rootView, id);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.replay_back;
      ImageView replayBack = ViewBindings.findChildViewById(rootView, id);
      if (replayBack == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new ViewVideoReplayLayoutBinding((RelativeLayout) rootView, llReplay, replayBack,
          tvErrorTitle);
    }
    // Builds the message from the resource name of the id left by the failed lookup, then throws
    // NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
