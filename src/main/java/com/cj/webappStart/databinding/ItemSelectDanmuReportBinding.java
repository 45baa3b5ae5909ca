/*
 * Inflates or wraps the item_select_danmu_report layout and exposes its check icon, text view and
 * root as fields. Both inflate overloads end in bind, and callers may also pass an existing view
 * straight to bind. bind looks up each required child in turn and throws as soon as one is absent,
 * naming that child's ID.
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
 * 举报弹窗item
 */
public final class ItemSelectDanmuReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemReportCheck;

  @NonNull
  public final RelativeLayout rlItemLayout;

  @NonNull
  public final TextView tvItemReportText;

  private ItemSelectDanmuReportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemReportCheck, @NonNull RelativeLayout rlItemLayout,
      @NonNull TextView tvItemReportText) {
    this.rootView = rootView;
    this.ivItemReportCheck = ivItemReportCheck;
    this.rlItemLayout = rlItemLayout;
    this.tvItemReportText = tvItemReportText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDanmuReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without parent layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDanmuReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and the view is added by
    // hand below. When attachToParent is true, parent must be non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.item_select_danmu_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDanmuReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the first missing child's ID. For
      // example, if the check icon is present but the text view is not, the message names
      // tv_item_report_text.
      id = R.id.iv_item_report_check;
      ImageView ivItemReportCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivItemReportCheck == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlItemLayout = (RelativeLayout) rootView;

      id = R.id.tv_item_report_text;
      TextView tvItemReportText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemReportText == null) {
        break missingId;
      }

      return new ItemSelectDanmuReportBinding((RelativeLayout) rootView, ivItemReportCheck,
          rlItemLayout, tvItemReportText);
    }
    // Reached only through a break, and turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
