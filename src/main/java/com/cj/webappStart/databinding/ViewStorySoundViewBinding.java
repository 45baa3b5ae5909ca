/*
 * Binds the story audio player layout: a LinearLayout root with fifteen child views, among them
 * two ImageViews, four AppCompatImageView controls, two LinearLayout groups, a SeekBar and six
 * text views. inflate builds the tree from the layout and defers to bind, which looks up each view
 * by id in the order the fields are declared. bind builds the binding only when all fifteen are
 * found. The first missing id stops the lookups and is reported in a NullPointerException.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class ViewStorySoundViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack15;

  @NonNull
  public final AppCompatImageView ivBeiSu;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivFort15;

  @NonNull
  public final AppCompatImageView ivOpenList;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llLast;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZhuBo;

  /**
   * The constructor is private, so instances come only from bind, which passes only views it has
   * found; the final fields keep these references for the binding's lifetime.
   */
  private ViewStorySoundViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack15, @NonNull AppCompatImageView ivBeiSu,
      @NonNull ImageView ivCover, @NonNull AppCompatImageView ivFort15,
      @NonNull AppCompatImageView ivOpenList, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llLast, @NonNull LinearLayout llNext, @NonNull SeekBar seekBar,
      @NonNull TextView tvEndTime, @NonNull TextView tvLast, @NonNull TextView tvNext,
      @NonNull TextView tvStartTime, @NonNull TextView tvTitle, @NonNull TextView tvZhuBo) {
    this.rootView = rootView;
    this.ivBack15 = ivBack15;
    this.ivBeiSu = ivBeiSu;
    this.ivCover = ivCover;
    this.ivFort15 = ivFort15;
    this.ivOpenList = ivOpenList;
    this.ivPlay = ivPlay;
    this.llLast = llLast;
    this.llNext = llNext;
    this.seekBar = seekBar;
    this.tvEndTime = tvEndTime;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
    this.tvZhuBo = tvZhuBo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStorySoundViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStorySoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved into params, while false defers
    // attaching so the root is added below only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_story_sound_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStorySoundViewBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    // Every lookup follows one pattern: id is set before the search so that, on a break, it still
    // names the view that failed. For example, if seekBar is absent, the eight earlier views were
    // found, id equals R.id.seekBar, and tvEndTime through tvZhuBo are never searched.
    missingId: {
      id = R.id.ivBack15;
      // findChildViewById returns the view as the declared type, so a view with this id but of an
      // unrelated class fails with ClassCastException rather than a break.
      AppCompatImageView ivBack15 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack15 == null) {
        break missingId;
      }

      id = R.id.ivBeiSu;
      AppCompatImageView ivBeiSu = ViewBindings.findChildViewById(rootView, id);
      if (ivBeiSu == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFort15;
      AppCompatImageView ivFort15 = ViewBindings.findChildViewById(rootView, id);
      if (ivFort15 == null) {
        break missingId;
      }

      id = R.id.ivOpenList;
      AppCompatImageView ivOpenList = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenList == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llLast;
      LinearLayout llLast = ViewBindings.findChildViewById(rootView, id);
      if (llLast == null) {
        break missingId;
      }

      id = R.id.llNext;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvZhuBo;
      TextView tvZhuBo = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuBo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fifteen lookups succeed, so a root of
      // another type throws ClassCastException here, not the missing-view exception.
      return new ViewStorySoundViewBinding((LinearLayout) rootView, ivBack15, ivBeiSu, ivCover,
          ivFort15, ivOpenList, ivPlay, llLast, llNext, seekBar, tvEndTime, tvLast, tvNext,
          tvStartTime, tvTitle, tvZhuBo);
    }
    // getResourceName gives the id's full resource name, so the message identifies the view by
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
