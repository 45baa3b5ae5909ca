/*
 * Wraps the activity_video_cut layout in a typed holder. inflate builds the view tree from that
 * resource, optionally adds it to a parent, and passes the root to bind. bind looks up six
 * required children by ID and stores them, with the LinearLayout root, in final fields. The
 * constructor is private, so callers get an instance only from bind or inflate, after every child
 * has been found.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;
import com.cj.webapp_Start.view.LVideoView;
import com.cj.webapp_Start.view.rangeseek.RangeSeekBar;

public final class ActivityVideoCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RangeSeekBar rsbVideo;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCutTime;

  @NonNull
  public final LVideoView videoView;

  /**
   * Argument order must match the single call in bind, because several parameters share a type and
   * a swap would still compile.
   */
  private ActivityVideoCutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rlList, @NonNull RangeSeekBar rsbVideo, @NonNull TextView tvComplete,
      @NonNull TextView tvCutTime, @NonNull LVideoView videoView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlList = rlList;
    this.rsbVideo = rsbVideo;
    this.tvComplete = tvComplete;
    this.tvCutTime = tvCutTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching, so attachment happens only
    // through addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID just searched, so the return is
    // skipped and the throw runs. For example, if ivBack is found but rlList is not, the exception
    // names rlList's ID.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlList;
      RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rsbVideo;
      RangeSeekBar rsbVideo = ViewBindings.findChildViewById(rootView, id);
      if (rsbVideo == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvCutTime;
      TextView tvCutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCutTime == null) {
        break missingId;
      }

      id = R.id.videoView;
      LVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityVideoCutBinding((LinearLayout) rootView, ivBack, rlList, rsbVideo,
          tvComplete, tvCutTime, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
