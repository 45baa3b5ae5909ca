/*
 * Inflates or wraps the item_select_teleplay_carton_episode layout, a RelativeLayout root holding
 * an icon, two corner labels and an episode text view. Each inflate overload ends in bind, which
 * looks up the children in a fixed order: icon, corner 1, corner 2, episode text. The first child
 * that is missing stops the binding with an exception naming its ID, so the later children are
 * never looked up.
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
 * 连续剧列表的item项
 */
public final class ItemSelectTeleplayCartonEpisodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCurrentMovieIcon;

  /**
   * Is the root view itself, the same instance that getRoot() returns, and not a separate child.
   */
  @NonNull
  public final RelativeLayout rlItemLayout;

  @NonNull
  public final TextView tvCorner1;

  @NonNull
  public final TextView tvCorner2;

  @NonNull
  public final TextView tvEpisodeText;

  private ItemSelectTeleplayCartonEpisodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCurrentMovieIcon, @NonNull RelativeLayout rlItemLayout,
      @NonNull TextView tvCorner1, @NonNull TextView tvCorner2, @NonNull TextView tvEpisodeText) {
    this.rootView = rootView;
    this.ivCurrentMovieIcon = ivCurrentMovieIcon;
    this.rlItemLayout = rlItemLayout;
    this.tvCorner1 = tvCorner1;
    this.tvCorner2 = tvCorner2;
    this.tvEpisodeText = tvEpisodeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTeleplayCartonEpisodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTeleplayCartonEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind always receives the layout's own root.
    // Attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_teleplay_carton_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTeleplayCartonEpisodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id tracks the current lookup. For example, if the icon and tv_corner_1 exist but
      // tv_corner_2 does not, the break leaves id at tv_corner_2 and tv_episode_text is never
      // searched.
      id = R.id.iv_current_movie_icon;
      ImageView ivCurrentMovieIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentMovieIcon == null) {
        break missingId;
      }

      // The unchecked cast means a root of any other type fails with ClassCastException before the
      // corner labels are looked up.
      RelativeLayout rlItemLayout = (RelativeLayout) rootView;

      id = R.id.tv_corner_1;
      TextView tvCorner1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCorner1 == null) {
        break missingId;
      }

      id = R.id.tv_corner_2;
      TextView tvCorner2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCorner2 == null) {
        break missingId;
      }

      id = R.id.tv_episode_text;
      TextView tvEpisodeText = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeText == null) {
        break missingId;
      }

      // Reached only when all four children were found.
      return new ItemSelectTeleplayCartonEpisodeBinding((RelativeLayout) rootView,
          ivCurrentMovieIcon, rlItemLayout, tvCorner1, tvCorner2, tvEpisodeText);
    }
    // Resolves the ID left by the break into its resource name, and the exception message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
