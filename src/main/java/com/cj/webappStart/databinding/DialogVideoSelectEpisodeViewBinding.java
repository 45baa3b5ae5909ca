/*
 * Binds the dialog_video_select_episode_view layout: two RecyclerViews and a TextView under a
 * LinearLayout root. The inflate overloads create the tree and hand it to bind. bind finds the
 * three children and wraps them in one instance through the private constructor. If any child is
 * absent, bind throws a NullPointerException naming the first missing id in lookup order.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class DialogVideoSelectEpisodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView horizListview;

  @NonNull
  public final RecyclerView rvRecyclerSelectEpisode;

  @NonNull
  public final TextView tvVideoResolution;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogVideoSelectEpisodeViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView horizListview, @NonNull RecyclerView rvRecyclerSelectEpisode,
      @NonNull TextView tvVideoResolution) {
    this.rootView = rootView;
    this.horizListview = horizListview;
    this.rvRecyclerSelectEpisode = rvRecyclerSelectEpisode;
    this.tvVideoResolution = tvVideoResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoSelectEpisodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoSelectEpisodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the addView below does the attaching, and it
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_video_select_episode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoSelectEpisodeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so after a break it holds the id that failed. If both
    // RecyclerViews are missing, the message names horiz_listview, not rv_recycler_select_episode.
    missingId: {
      id = R.id.horiz_listview;
      RecyclerView horizListview = ViewBindings.findChildViewById(rootView, id);
      if (horizListview == null) {
        break missingId;
      }

      id = R.id.rv_recycler_select_episode;
      RecyclerView rvRecyclerSelectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerSelectEpisode == null) {
        break missingId;
      }

      id = R.id.tv_video_resolution;
      TextView tvVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoResolution == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DialogVideoSelectEpisodeViewBinding((LinearLayout) rootView, horizListview,
          rvRecyclerSelectEpisode, tvVideoResolution);
    }
    // The message ends with the resource name of the failed id, such as id/tv_video_resolution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
