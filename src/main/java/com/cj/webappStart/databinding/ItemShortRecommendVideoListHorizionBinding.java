/*
 * Inflates or wraps the item_short_recommend_video_list_horizion layout, a RelativeLayout root
 * with a cover image and text views for duration, name and play count. The inflate overloads
 * delegate to bind, which casts the root between the cover lookup and the text lookups. It then
 * checks the children in order: cover, duration, name, play count. The first missing one aborts
 * binding with an exception naming its ID.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

/**
 * 
 * 短视频横屏推荐列表item布局
 */
public final class ItemShortRecommendVideoListHorizionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRecommendCover;

  /**
   * Is the root view itself, the same object as rootView, and not a child found by ID.
   */
  @NonNull
  public final RelativeLayout rlItemLayout;

  @NonNull
  public final TextView tvOrienRecommendDuration;

  @NonNull
  public final TextView tvOrienRecommendName;

  @NonNull
  public final TextView tvOrienRecommendPlayCount;

  private ItemShortRecommendVideoListHorizionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRecommendCover, @NonNull RelativeLayout rlItemLayout,
      @NonNull TextView tvOrienRecommendDuration, @NonNull TextView tvOrienRecommendName,
      @NonNull TextView tvOrienRecommendPlayCount) {
    this.rootView = rootView;
    this.ivRecommendCover = ivRecommendCover;
    this.rlItemLayout = rlItemLayout;
    this.tvOrienRecommendDuration = tvOrienRecommendDuration;
    this.tvOrienRecommendName = tvOrienRecommendName;
    this.tvOrienRecommendPlayCount = tvOrienRecommendPlayCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortRecommendVideoListHorizionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortRecommendVideoListHorizionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always gets the layout root. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_short_recommend_video_list_horizion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortRecommendVideoListHorizionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves the failing ID behind. For
      // example, if only tv_orien_recommend_name is absent, the cover and duration lookups succeed
      // and the message names that ID, while the play count lookup is skipped.
      id = R.id.iv_recommend_cover;
      ImageView ivRecommendCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendCover == null) {
        break missingId;
      }

      // The unchecked cast happens after the cover lookup, so a root that has a cover child but is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlItemLayout = (RelativeLayout) rootView;

      id = R.id.tv_orien_recommend_duration;
      TextView tvOrienRecommendDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvOrienRecommendDuration == null) {
        break missingId;
      }

      id = R.id.tv_orien_recommend_name;
      TextView tvOrienRecommendName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrienRecommendName == null) {
        break missingId;
      }

      // The lookup matches this exact resource ID, including its capital letter.
      id = R.id.tv_orien_recommend_playCount;
      TextView tvOrienRecommendPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrienRecommendPlayCount == null) {
        break missingId;
      }

      // Reached only once all four children are non-null.
      return new ItemShortRecommendVideoListHorizionBinding((RelativeLayout) rootView,
          ivRecommendCover, rlItemLayout, tvOrienRecommendDuration, tvOrienRecommendName,
          tvOrienRecommendPlayCount);
    }
    // Only a break reaches this line, and it names the missing child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
