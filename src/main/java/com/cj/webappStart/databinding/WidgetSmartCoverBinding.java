/*
 * Wraps the widget_smart_cover layout, exposing seven child views under a RelativeLayout root: a
 * CustomImageView, an IImageLoadingView, a Button, an ImageView and three TextViews. inflate
 * delegates to bind, which checks each id in turn and constructs the binding only once all seven
 * are found, so the public fields are non-null on any returned instance. Callers reach the widgets
 * through these fields and place the whole tree through getRoot.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;
import com.cj.webapp_Start.video.view.CustomImageView;
import com.cj.webapp_Start.view.IImageLoadingView;

public final class WidgetSmartCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView iconView;

  @NonNull
  public final IImageLoadingView loadingView;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView startLoadView;

  @NonNull
  public final ImageView startPage;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final TextView titleView;

  private WidgetSmartCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView iconView, @NonNull IImageLoadingView loadingView,
      @NonNull Button refreshButton, @NonNull TextView startLoadView, @NonNull ImageView startPage,
      @NonNull TextView tipsView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.loadingView = loadingView;
    this.refreshButton = refreshButton;
    this.startLoadView = startLoadView;
    this.startPage = startPage;
    this.tipsView = tipsView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmartCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmartCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached by addView just below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_smart_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmartCoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups share one exit. If, say, startPage (the fifth) is absent, id still holds
    // R.id.startPage when the break reaches the error path, and tipsView and titleView are never
    // searched.
    missingId: {
      id = R.id.iconView;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but another class fails with ClassCastException, not with the
      // missing-view error.
      CustomImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      IImageLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.startLoadView;
      TextView startLoadView = ViewBindings.findChildViewById(rootView, id);
      if (startLoadView == null) {
        break missingId;
      }

      id = R.id.startPage;
      ImageView startPage = ViewBindings.findChildViewById(rootView, id);
      if (startPage == null) {
        break missingId;
      }

      id = R.id.tipsView;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout ties this binding to that root type in the layout.
      return new WidgetSmartCoverBinding((RelativeLayout) rootView, iconView, loadingView,
          refreshButton, startLoadView, startPage, tipsView, titleView);
    }
    // Reports the resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
