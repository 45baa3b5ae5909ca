/*
 * Wraps the xy_dkplayer_layout_title_view layout: a LinearLayout root with a back image, two
 * nested LinearLayouts and two text views. inflate builds the tree and delegates to bind, which
 * must find all five ids, in field order, before it constructs the binding. Callers then use the
 * public fields and getRoot.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class XyDkplayerLayoutTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llBei;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvBei;

  private XyDkplayerLayoutTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llBei, @NonNull TextView title,
      @NonNull LinearLayout titleContainer, @NonNull TextView tvBei) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llBei = llBei;
    this.title = title;
    this.titleContainer = titleContainer;
    this.tvBei = tvBei;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XyDkplayerLayoutTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XyDkplayerLayoutTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; attaching is done explicitly below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.xy_dkplayer_layout_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XyDkplayerLayoutTitleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups stop at the first missing id. For example, if title_container is absent,
    // title has already been found, tvBei is never searched, and id stays R.id.title_container for
    // the message.
    missingId: {
      id = R.id.ivBack;
      // The result is assigned to AppCompatImageView, so the view with this id must be that class
      // or a subclass; otherwise the assignment throws ClassCastException.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llBei;
      LinearLayout llBei = ViewBindings.findChildViewById(rootView, id);
      if (llBei == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvBei;
      TextView tvBei = ViewBindings.findChildViewById(rootView, id);
      if (tvBei == null) {
        break missingId;
      }

      // The constructor runs only after every lookup succeeded, and the root cast needs a
      // LinearLayout.
      return new XyDkplayerLayoutTitleViewBinding((LinearLayout) rootView, ivBack, llBei, title,
          titleContainer, tvBei);
    }
    // Uses the resource name of the id left by the failed lookup so the message identifies which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
