/*
 * Binds dialog_video_danmu_black_user_list_view, a LinearLayout root holding a RelativeLayout, a
 * StackLabel, two TextViews and a plain View, all required. inflate builds the tree and passes it
 * to bind. bind resolves the children in order and throws on the first one missing. The public
 * parent field is not a lookup result but the root itself, so parent and getRoot return the same
 * object.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.module_base.widget.StackLabel;
import com.cj.webappStart.R;

public final class DialogVideoDanmuBlackUserListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets it from the root cast rather than from a child search.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final StackLabel stackLabelView;

  @NonNull
  public final TextView tvNoForbiddenUserText;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final View viewBg;

  private DialogVideoDanmuBlackUserListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parent, @NonNull RelativeLayout rlParent,
      @NonNull StackLabel stackLabelView, @NonNull TextView tvNoForbiddenUserText,
      @NonNull TextView tvUser, @NonNull View viewBg) {
    this.rootView = rootView;
    this.parent = parent;
    this.rlParent = rlParent;
    this.stackLabelView = stackLabelView;
    this.tvNoForbiddenUserText = tvNoForbiddenUserText;
    this.tvUser = tvUser;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDanmuBlackUserListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDanmuBlackUserListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only and attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_danmu_black_user_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDanmuBlackUserListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is taken as parent without a search, so this entry can never cause the missing-ID
      // error. A root of another type throws ClassCastException here, before any child is looked
      // up.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.rlParent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.stackLabelView;
      StackLabel stackLabelView = ViewBindings.findChildViewById(rootView, id);
      if (stackLabelView == null) {
        break missingId;
      }

      id = R.id.tv_no_forbidden_user_text;
      TextView tvNoForbiddenUserText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoForbiddenUserText == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // viewBg is typed as View, so any view class carrying this ID is accepted.
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // rootView is cast again, so the first two arguments are the same object as parent.
      return new DialogVideoDanmuBlackUserListViewBinding((LinearLayout) rootView, parent, rlParent,
          stackLabelView, tvNoForbiddenUserText, tvUser, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
