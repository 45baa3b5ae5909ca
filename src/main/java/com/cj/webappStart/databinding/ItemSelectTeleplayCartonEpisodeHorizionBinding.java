/*
 * Inflates or wraps the item_select_teleplay_carton_episode_horizion layout, which needs only one
 * child, a text view under a RelativeLayout root. The inflate overloads delegate to bind, and bind
 * casts the root and then looks up the text view. A missing text view ends in an exception that
 * names its ID.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

/**
 * 
 * 连续剧列表的item项
 */
public final class ItemSelectTeleplayCartonEpisodeHorizionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, so it and getRoot() return one object.
   */
  @NonNull
  public final RelativeLayout rlItemLayout;

  @NonNull
  public final TextView tvEpisodeHorizionText;

  private ItemSelectTeleplayCartonEpisodeHorizionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlItemLayout, @NonNull TextView tvEpisodeHorizionText) {
    this.rootView = rootView;
    this.rlItemLayout = rlItemLayout;
    this.tvEpisodeHorizionText = tvEpisodeHorizionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTeleplayCartonEpisodeHorizionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the inflated view detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTeleplayCartonEpisodeHorizionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. If attachToParent is true, the view is added
    // afterward, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_select_teleplay_carton_episode_horizion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTeleplayCartonEpisodeHorizionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    RelativeLayout rlItemLayout = (RelativeLayout) rootView;

    // The root was cast just above, before any child lookup, so a root of the wrong type fails
    // with ClassCastException even if the text view exists.
    int id;
    missingId: {
      // This is the only lookup, so on the exception path id always equals
      // tv_episode_horizion_text.
      id = R.id.tv_episode_horizion_text;
      TextView tvEpisodeHorizionText = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeHorizionText == null) {
        break missingId;
      }

      return new ItemSelectTeleplayCartonEpisodeHorizionBinding((RelativeLayout) rootView,
          rlItemLayout, tvEpisodeHorizionText);
    }
    // Runs only after the break, and builds the message from that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
