/*
 * Turns the layout resource view_story_view into an object that holds typed references to twelve
 * of its child views and to its FrameLayout root. The root is exposed twice, as rootView and as
 * flParent. Both inflate overloads end in bind, and bind is the only place an instance is built.
 * bind looks up each required child by id and builds the binding only when every one is present.
 * Otherwise it throws, naming the first id it could not find. The references are final, so a
 * binding stays tied to the tree it was built from.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cj.webappStart.R;
import com.cj.webapp_Start.video.storyview.BottomOperateView;

public final class ViewStoryViewBinding implements ViewBinding {
  /**
   * Same object as flParent; getRoot() returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentTv;

  /**
   * Not found by lookup: bind sets this to the root view itself, so it and getRoot() return the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLast;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final BottomOperateView operateView;

  @NonNull
  public final ViewPager2 pageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSaveText;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so bind is the only caller, and every reference passed in has already been checked to
   * be non-null.
   */
  private ViewStoryViewBinding(@NonNull FrameLayout rootView, @NonNull TextView contentTv,
      @NonNull FrameLayout flParent, @NonNull LinearLayout llAddImage,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llLast, @NonNull LinearLayout llNext,
      @NonNull BottomOperateView operateView, @NonNull ViewPager2 pageView,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvLast, @NonNull TextView tvNext,
      @NonNull TextView tvSaveText, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.flParent = flParent;
    this.llAddImage = llAddImage;
    this.llBottom = llBottom;
    this.llLast = llLast;
    this.llNext = llNext;
    this.operateView = operateView;
    this.pageView = pageView;
    this.scrollView = scrollView;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.tvSaveText = tvSaveText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater builds no LayoutParams from a container and the root is
    // left unattached; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // false here and done by hand below, so bind always gets the inflated root rather than the
    // parent. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.view_story_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoryViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id just tried, so the
    // code after the block can name it. Lookups run in a fixed order and only the first gap is
    // reported. For example, if llAddImage is found but llBottom is not, id is the llBottom id
    // when control leaves, even if later views are also missing.
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-id error.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.llAddImage;
      LinearLayout llAddImage = ViewBindings.findChildViewById(rootView, id);
      if (llAddImage == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llLast;
      LinearLayout llLast = ViewBindings.findChildViewById(rootView, id);
      if (llLast == null) {
        break missingId;
      }

      id = R.id.llNext;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.operateView;
      BottomOperateView operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.pageView;
      ViewPager2 pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSaveText;
      TextView tvSaveText = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveText == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast again and stored as
      // rootView next to flParent.
      return new ViewStoryViewBinding((FrameLayout) rootView, contentTv, flParent, llAddImage,
          llBottom, llLast, llNext, operateView, pageView, scrollView, tvLast, tvNext, tvSaveText,
          tvText);
    }
    // Turns the numeric id into its resource name in package:type/entry form, for example one
    // ending in id/tvText, for the message. Code that handles a missing view has to catch
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
