/*
 * Binds the layout resource view_video_pause_layout. It needs only one looked-up child, ivAdPause;
 * the second reference is the RelativeLayout root itself. inflate passes the tree to bind, which
 * throws if ivAdPause is absent.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class ViewVideoPauseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdPause;

  /**
   * Same object as the root: bind casts rootView rather than searching for it, so this field and
   * getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout rlPauseLayoutParent;

  private ViewVideoPauseLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdPause, @NonNull RelativeLayout rlPauseLayoutParent) {
    this.rootView = rootView;
    this.ivAdPause = ivAdPause;
    this.rlPauseLayoutParent = rlPauseLayoutParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPauseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoPauseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root. When attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_video_pause_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoPauseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_ad_pause;
      ImageView ivAdPause = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPause == null) {
        break missingId;
      }

      // No lookup and no null check: the root is used as it is. A root that is not a
      // RelativeLayout fails with ClassCastException.
      RelativeLayout rlPauseLayoutParent = (RelativeLayout) rootView;

      return new ViewVideoPauseLayoutBinding((RelativeLayout) rootView, ivAdPause,
          rlPauseLayoutParent);
    }
    // iv_ad_pause is the only id that can get here, because it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
