/*
 * Inflates or wraps the item_select_variety_episode layout, a LinearLayout root with a cover
 * image, a date text view and a title text view. Both inflate overloads funnel into bind, which
 * finds the three children in order: cover, date, title. The first absent child aborts binding
 * with an exception that names its ID. Unlike the RelativeLayout item bindings, no field aliases
 * the root, so only getRoot() reaches it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

/**
 * 
 * 综艺列表的item布局
 */
public final class ItemSelectVarietyEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectVarietyEpisodeCover;

  @NonNull
  public final TextView tvSelectVarietyEpisodeDate;

  @NonNull
  public final TextView tvSelectVarietyEpisodeTitle;

  private ItemSelectVarietyEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectVarietyEpisodeCover,
      @NonNull TextView tvSelectVarietyEpisodeDate, @NonNull TextView tvSelectVarietyEpisodeTitle) {
    this.rootView = rootView;
    this.ivSelectVarietyEpisodeCover = ivSelectVarietyEpisodeCover;
    this.tvSelectVarietyEpisodeDate = tvSelectVarietyEpisodeDate;
    this.tvSelectVarietyEpisodeTitle = tvSelectVarietyEpisodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectVarietyEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectVarietyEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself for bind. Any
    // attaching happens by hand next, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_select_variety_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectVarietyEpisodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup first records its ID in id. For example, if the cover and date are found but
      // the title is missing, the message names tv_select_variety_episode_title.
      id = R.id.iv_select_variety_episode_cover;
      ImageView ivSelectVarietyEpisodeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectVarietyEpisodeCover == null) {
        break missingId;
      }

      id = R.id.tv_select_variety_episode_date;
      TextView tvSelectVarietyEpisodeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVarietyEpisodeDate == null) {
        break missingId;
      }

      id = R.id.tv_select_variety_episode_title;
      TextView tvSelectVarietyEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVarietyEpisodeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all children were found, so a
      // wrong root type fails here with ClassCastException.
      return new ItemSelectVarietyEpisodeBinding((LinearLayout) rootView,
          ivSelectVarietyEpisodeCover, tvSelectVarietyEpisodeDate, tvSelectVarietyEpisodeTitle);
    }
    // The break path converts the ID of the first missing child into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
