/*
 * Binds dialog_video_danmu_report_view, a LinearLayout root whose seven required children are an
 * image, a RelativeLayout, a RecyclerView and four TextViews. Callers inflate the layout or pass
 * an existing view to bind. bind finds each child in a fixed order and stops at the first one
 * missing with an exception naming it; otherwise it builds a binding whose public fields are all
 * non-null. No adapter or listener is attached here; the binding only holds references.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class DialogVideoDanmuReportViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHiddenUserDanmu;

  @NonNull
  public final RelativeLayout rlIsForbiddenUserDanmu;

  /**
   * Only the reference is held; this class sets no layout manager or adapter on the RecyclerView.
   */
  @NonNull
  public final RecyclerView rvRecyclerGridReport;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPingbi;

  @NonNull
  public final TextView tvReson;

  @NonNull
  public final TextView tvSendReport;

  /**
   * Private; bind is the only path that constructs it, and only after all seven lookups succeed.
   */
  private DialogVideoDanmuReportViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHiddenUserDanmu, @NonNull RelativeLayout rlIsForbiddenUserDanmu,
      @NonNull RecyclerView rvRecyclerGridReport, @NonNull TextView tvContent,
      @NonNull TextView tvPingbi, @NonNull TextView tvReson, @NonNull TextView tvSendReport) {
    this.rootView = rootView;
    this.ivHiddenUserDanmu = ivHiddenUserDanmu;
    this.rlIsForbiddenUserDanmu = rlIsForbiddenUserDanmu;
    this.rvRecyclerGridReport = rvRecyclerGridReport;
    this.tvContent = tvContent;
    this.tvPingbi = tvPingbi;
    this.tvReson = tvReson;
    this.tvSendReport = tvSendReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDanmuReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDanmuReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater produce layout params, while attachment is deferred to
    // addView below. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_video_danmu_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDanmuReportViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID being searched, so the code after the block reports exactly the child
    // that failed. For instance, a missing tv_content leaves id set to R.id.tv_content and skips
    // the tvPingbi, tvReson and tv_send_report lookups.
    missingId: {
      id = R.id.iv_hidden_user_danmu;
      ImageView ivHiddenUserDanmu = ViewBindings.findChildViewById(rootView, id);
      if (ivHiddenUserDanmu == null) {
        break missingId;
      }

      id = R.id.rl_is_forbidden_user_danmu;
      RelativeLayout rlIsForbiddenUserDanmu = ViewBindings.findChildViewById(rootView, id);
      if (rlIsForbiddenUserDanmu == null) {
        break missingId;
      }

      id = R.id.rv_recycler_grid_report;
      RecyclerView rvRecyclerGridReport = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerGridReport == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPingbi;
      TextView tvPingbi = ViewBindings.findChildViewById(rootView, id);
      if (tvPingbi == null) {
        break missingId;
      }

      id = R.id.tvReson;
      TextView tvReson = ViewBindings.findChildViewById(rootView, id);
      if (tvReson == null) {
        break missingId;
      }

      id = R.id.tv_send_report;
      TextView tvSendReport = ViewBindings.findChildViewById(rootView, id);
      if (tvSendReport == null) {
        break missingId;
      }

      // The root cast is unchecked; any root other than a LinearLayout throws ClassCastException
      // here.
      return new DialogVideoDanmuReportViewBinding((LinearLayout) rootView, ivHiddenUserDanmu,
          rlIsForbiddenUserDanmu, rvRecyclerGridReport, tvContent, tvPingbi, tvReson, tvSendReport);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
