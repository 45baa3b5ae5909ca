/*
 * Wraps an inflated video_short_up_user_info_layout tree in an object whose final fields hold its
 * views, so callers reach each child without their own findViewById calls. Either inflate overload
 * builds the tree, optionally adds it to a parent, and hands it to bind, which resolves every
 * required child in a fixed order and then calls the private constructor. bind can also wrap a
 * tree inflated elsewhere. All fields are set once and never change, and thumb is the same object
 * that getRoot returns. Any required child missing from the tree makes bind throw instead of
 * returning a partly filled binding.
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

/**
 * Instances come only from bind, since the constructor is private. A binding holds strong
 * references to its views, so it keeps the whole tree alive for as long as the binding itself is
 * held.
 */
public final class VideoShortUpUserInfoLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class before storing it; getRoot
   * returns this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView horizShortListview;

  @NonNull
  public final ImageView ivOrienUserAvatar;

  @NonNull
  public final ImageView ivOrienVideoShortCollect;

  @NonNull
  public final ImageView ivOrienVideoShortLike;

  @NonNull
  public final LinearLayout llOrienUserInfo;

  @NonNull
  public final LinearLayout llOrienVideoShortCollect;

  @NonNull
  public final LinearLayout llOrienVideoShortLike;

  @NonNull
  public final LinearLayout llOrienVideoShortReplay;

  @NonNull
  public final LinearLayout llOrienVideoShortShare;

  @NonNull
  public final LinearLayout llShortLayoutTop;

  @NonNull
  public final LinearLayout llShortOrientationLayout;

  @NonNull
  public final LinearLayout llShortVerticalLayout;

  @NonNull
  public final LinearLayout llVideoShortReplay;

  @NonNull
  public final LinearLayout llVideoShortShare;

  @NonNull
  public final RelativeLayout rlShortOrienAttent;

  /**
   * Refers to the root view itself, not to a child: bind fills it by casting rootView, so thumb
   * and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbBack;

  @NonNull
  public final TextView tvAttenOrientText;

  @NonNull
  public final TextView tvChong;

  @NonNull
  public final TextView tvOrienUserFans;

  @NonNull
  public final TextView tvOrienUserName;

  @NonNull
  public final TextView tvOrienVideoShortCollectCount;

  @NonNull
  public final TextView tvOrienVideoShortLikeCount;

  @NonNull
  public final TextView tvRecText;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSha;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShortLayoutTopTitle;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View vShortLine;

  /**
   * Called only from bind, after every argument has been checked non-null; it stores each view as
   * given, so the fields are the tree's own view objects.
   */
  private VideoShortUpUserInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView horizShortListview, @NonNull ImageView ivOrienUserAvatar,
      @NonNull ImageView ivOrienVideoShortCollect, @NonNull ImageView ivOrienVideoShortLike,
      @NonNull LinearLayout llOrienUserInfo, @NonNull LinearLayout llOrienVideoShortCollect,
      @NonNull LinearLayout llOrienVideoShortLike, @NonNull LinearLayout llOrienVideoShortReplay,
      @NonNull LinearLayout llOrienVideoShortShare, @NonNull LinearLayout llShortLayoutTop,
      @NonNull LinearLayout llShortOrientationLayout, @NonNull LinearLayout llShortVerticalLayout,
      @NonNull LinearLayout llVideoShortReplay, @NonNull LinearLayout llVideoShortShare,
      @NonNull RelativeLayout rlShortOrienAttent, @NonNull RelativeLayout thumb,
      @NonNull ImageView thumbBack, @NonNull TextView tvAttenOrientText,
      @NonNull TextView tvChong, @NonNull TextView tvOrienUserFans, @NonNull TextView tvOrienUserName,
      @NonNull TextView tvOrienVideoShortCollectCount,
      @NonNull TextView tvOrienVideoShortLikeCount, @NonNull TextView tvRecText,
      @NonNull TextView tvReset, @NonNull TextView tvSha, @NonNull TextView tvShare,
      @NonNull TextView tvShortLayoutTopTitle, @NonNull View vShortLine) {
    this.rootView = rootView;
    this.horizShortListview = horizShortListview;
    this.ivOrienUserAvatar = ivOrienUserAvatar;
    this.ivOrienVideoShortCollect = ivOrienVideoShortCollect;
    this.ivOrienVideoShortLike = ivOrienVideoShortLike;
    this.llOrienUserInfo = llOrienUserInfo;
    this.llOrienVideoShortCollect = llOrienVideoShortCollect;
    this.llOrienVideoShortLike = llOrienVideoShortLike;
    this.llOrienVideoShortReplay = llOrienVideoShortReplay;
    this.llOrienVideoShortShare = llOrienVideoShortShare;
    this.llShortLayoutTop = llShortLayoutTop;
    this.llShortOrientationLayout = llShortOrientationLayout;
    this.llShortVerticalLayout = llShortVerticalLayout;
    this.llVideoShortReplay = llVideoShortReplay;
    this.llVideoShortShare = llVideoShortShare;
    this.rlShortOrienAttent = rlShortOrienAttent;
    this.thumb = thumb;
    this.thumbBack = thumbBack;
    this.tvAttenOrientText = tvAttenOrientText;
    this.tvChong = tvChong;
    this.tvOrienUserFans = tvOrienUserFans;
    this.tvOrienUserName = tvOrienUserName;
    this.tvOrienVideoShortCollectCount = tvOrienVideoShortCollectCount;
    this.tvOrienVideoShortLikeCount = tvOrienVideoShortLikeCount;
    this.tvRecText = tvRecText;
    this.tvReset = tvReset;
    this.tvSha = tvSha;
    this.tvShare = tvShare;
    this.tvShortLayoutTopTitle = tvShortLayoutTopTitle;
    this.vShortLine = vShortLine;
  }

  /**
   * The covariant RelativeLayout return type spares callers a cast when they need layout-specific
   * methods on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and the root stays unattached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static VideoShortUpUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so that the root gets layout parameters from it, and
   * attaching is done separately with addView. When attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static VideoShortUpUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because attaching through the
    // inflater would make it return the parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.video_short_up_user_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Otherwise the cast further down throws ClassCastException,
   * but only after the first fifteen lookups have succeeded.
   */
  @NonNull
  public static VideoShortUpUserInfoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names exactly
    // the view that was not found. The return at the end of the block is the only exit when every
    // lookup succeeds.
    missingId: {
      id = R.id.horiz_short_listview;
      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, and returns null when nothing below matches. A found view whose class differs from
      // the variable's type fails with ClassCastException at this assignment.
      RecyclerView horizShortListview = ViewBindings.findChildViewById(rootView, id);
      if (horizShortListview == null) {
        break missingId;
      }

      id = R.id.iv_orien_user_avatar;
      ImageView ivOrienUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivOrienUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_orien_video_short_collect;
      ImageView ivOrienVideoShortCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivOrienVideoShortCollect == null) {
        break missingId;
      }

      id = R.id.iv_orien_video_short_like;
      ImageView ivOrienVideoShortLike = ViewBindings.findChildViewById(rootView, id);
      if (ivOrienVideoShortLike == null) {
        break missingId;
      }

      id = R.id.ll_orien_user_info;
      LinearLayout llOrienUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOrienUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_orien_video_short_collect;
      LinearLayout llOrienVideoShortCollect = ViewBindings.findChildViewById(rootView, id);
      if (llOrienVideoShortCollect == null) {
        break missingId;
      }

      id = R.id.ll_orien_video_short_like;
      LinearLayout llOrienVideoShortLike = ViewBindings.findChildViewById(rootView, id);
      if (llOrienVideoShortLike == null) {
        break missingId;
      }

      id = R.id.ll_orien_video_short_replay;
      LinearLayout llOrienVideoShortReplay = ViewBindings.findChildViewById(rootView, id);
      if (llOrienVideoShortReplay == null) {
        break missingId;
      }

      id = R.id.ll_orien_video_short_share;
      LinearLayout llOrienVideoShortShare = ViewBindings.findChildViewById(rootView, id);
      if (llOrienVideoShortShare == null) {
        break missingId;
      }

      id = R.id.ll_short_layout_top;
      LinearLayout llShortLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (llShortLayoutTop == null) {
        break missingId;
      }

      id = R.id.ll_short_orientation_layout;
      LinearLayout llShortOrientationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShortOrientationLayout == null) {
        break missingId;
      }

      id = R.id.ll_short_vertical_layout;
      LinearLayout llShortVerticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShortVerticalLayout == null) {
        break missingId;
      }

      id = R.id.ll_video_short_replay;
      LinearLayout llVideoShortReplay = ViewBindings.findChildViewById(rootView, id);
      if (llVideoShortReplay == null) {
        break missingId;
      }

      id = R.id.ll_video_short_share;
      LinearLayout llVideoShortShare = ViewBindings.findChildViewById(rootView, id);
      if (llVideoShortShare == null) {
        break missingId;
      }

      id = R.id.rl_short_orien_attent;
      RelativeLayout rlShortOrienAttent = ViewBindings.findChildViewById(rootView, id);
      if (rlShortOrienAttent == null) {
        break missingId;
      }

      // Taken by cast rather than looked up, because findChildViewById never matches the root view
      // itself.
      RelativeLayout thumb = (RelativeLayout) rootView;

      id = R.id.thumb_back;
      ImageView thumbBack = ViewBindings.findChildViewById(rootView, id);
      if (thumbBack == null) {
        break missingId;
      }

      id = R.id.tv_atten_orient_text;
      TextView tvAttenOrientText = ViewBindings.findChildViewById(rootView, id);
      if (tvAttenOrientText == null) {
        break missingId;
      }

      id = R.id.tvChong;
      TextView tvChong = ViewBindings.findChildViewById(rootView, id);
      if (tvChong == null) {
        break missingId;
      }

      id = R.id.tv_orien_user_fans;
      TextView tvOrienUserFans = ViewBindings.findChildViewById(rootView, id);
      if (tvOrienUserFans == null) {
        break missingId;
      }

      id = R.id.tv_orien_user_name;
      TextView tvOrienUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrienUserName == null) {
        break missingId;
      }

      id = R.id.tv_orien_video_short_collect_count;
      TextView tvOrienVideoShortCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrienVideoShortCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_orien_video_short_like_count;
      TextView tvOrienVideoShortLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrienVideoShortLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_rec_text;
      TextView tvRecText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecText == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvSha;
      TextView tvSha = ViewBindings.findChildViewById(rootView, id);
      if (tvSha == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_short_layout_top_title;
      TextView tvShortLayoutTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortLayoutTopTitle == null) {
        break missingId;
      }

      id = R.id.v_short_line;
      View vShortLine = ViewBindings.findChildViewById(rootView, id);
      if (vShortLine == null) {
        break missingId;
      }

      // The root is cast again here rather than reusing thumb, so rootView and thumb hold the same
      // object under two fields.
      return new VideoShortUpUserInfoLayoutBinding((RelativeLayout) rootView, horizShortListview,
          ivOrienUserAvatar, ivOrienVideoShortCollect, ivOrienVideoShortLike, llOrienUserInfo,
          llOrienVideoShortCollect, llOrienVideoShortLike, llOrienVideoShortReplay,
          llOrienVideoShortShare, llShortLayoutTop, llShortOrientationLayout, llShortVerticalLayout,
          llVideoShortReplay, llVideoShortShare, rlShortOrienAttent, thumb, thumbBack,
          tvAttenOrientText, tvChong, tvOrienUserFans, tvOrienUserName,
          tvOrienVideoShortCollectCount, tvOrienVideoShortLikeCount, tvRecText, tvReset, tvSha,
          tvShare, tvShortLayoutTopTitle, vShortLine);
    }
    // getResourceName yields the package-qualified name. For example, if only tv_rec_text were
    // absent, the message would end in :id/tv_rec_text, which points straight to the entry to
    // check in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and a layout
    // lacking a required view fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
