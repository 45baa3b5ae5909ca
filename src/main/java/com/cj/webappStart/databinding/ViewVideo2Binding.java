/*
 * Binds the layout resource view_video2 and gives typed references to its FrameLayout root and ten
 * child views. Among them are two AppCompatImageViews, a SeekBar, and the LoadingBar and
 * XyTitleView types. inflate builds the tree and passes it to bind. bind resolves every child by
 * id in a fixed order and either returns a binding with every field filled or throws for the first
 * id it cannot find.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;
import com.cj.webapp_Start.view.LoadingBar;
import com.cj.webapp_Start.view.XyTitleView;

public final class ViewVideo2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names are camelCase forms of the layout ids, so curr_time becomes currTime and
   * start_play becomes startPlay; search the layout by the underscored id.
   */
  @NonNull
  public final TextView currTime;

  @NonNull
  public final AppCompatImageView ivThumbImg;

  @NonNull
  public final LoadingBar loadingBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatImageView startPlay;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final XyTitleView titleView;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvRePlay;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ViewVideo2Binding(@NonNull FrameLayout rootView, @NonNull TextView currTime,
      @NonNull AppCompatImageView ivThumbImg, @NonNull LoadingBar loadingBar,
      @NonNull SeekBar seekBar, @NonNull AppCompatImageView startPlay,
      @NonNull RelativeLayout surfaceContainer, @NonNull LinearLayout timeContainer,
      @NonNull XyTitleView titleView, @NonNull TextView totalTime, @NonNull TextView tvRePlay) {
    this.rootView = rootView;
    this.currTime = currTime;
    this.ivThumbImg = ivThumbImg;
    this.loadingBar = loadingBar;
    this.seekBar = seekBar;
    this.startPlay = startPlay;
    this.surfaceContainer = surfaceContainer;
    this.timeContainer = timeContainer;
    this.titleView = titleView;
    this.totalTime = totalTime;
    this.tvRePlay = tvRePlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes that need a container's LayoutParams are not applied,
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root. When attachToParent is true, the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideo2Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id holding the id just tried. For example, if curr_time resolves but
    // ivThumbImg does not, the message names ivThumbImg, even when later views are also missing.
    missingId: {
      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.ivThumbImg;
      AppCompatImageView ivThumbImg = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbImg == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      // The view's type is checked on assignment. If the view with this id is of another class,
      // the assignment throws ClassCastException instead of taking the missing-id path.
      LoadingBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start_play;
      AppCompatImageView startPlay = ViewBindings.findChildViewById(rootView, id);
      if (startPlay == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      XyTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tvRePlay;
      TextView tvRePlay = ViewBindings.findChildViewById(rootView, id);
      if (tvRePlay == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new ViewVideo2Binding((FrameLayout) rootView, currTime, ivThumbImg, loadingBar,
          seekBar, startPlay, surfaceContainer, timeContainer, titleView, totalTime, tvRePlay);
    }
    // Builds the message from the resource name of the id held when the block was left. The
    // failure surfaces as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
