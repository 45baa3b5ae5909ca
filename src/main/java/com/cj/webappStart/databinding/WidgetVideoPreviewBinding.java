/*
 * Wraps the widget_video_preview layout, exposing an LVideoView and a close TextView under a
 * LinearLayout root. inflate builds the tree and delegates to bind, which must find both ids
 * before it constructs the binding.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;
import com.cj.webapp_Start.view.LVideoView;

public final class WidgetVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LVideoView lVideoView;

  @NonNull
  public final TextView tvPreviewClose;

  private WidgetVideoPreviewBinding(@NonNull LinearLayout rootView, @NonNull LVideoView lVideoView,
      @NonNull TextView tvPreviewClose) {
    this.rootView = rootView;
    this.lVideoView = lVideoView;
    this.tvPreviewClose = tvPreviewClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; addView attaches it below when attachToParent
    // is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVideoPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up the video view first, then the close text. id records whichever lookup is running,
    // so the error path below reports the right one.
    missingId: {
      id = R.id.l_video_view;
      LVideoView lVideoView = ViewBindings.findChildViewById(rootView, id);
      if (lVideoView == null) {
        break missingId;
      }

      id = R.id.tv_preview_close;
      TextView tvPreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewClose == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout, or it throws
      // ClassCastException.
      return new WidgetVideoPreviewBinding((LinearLayout) rootView, lVideoView, tvPreviewClose);
    }
    // Converts the failed id to its resource name and throws, so no binding with a missing view is
    // ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
