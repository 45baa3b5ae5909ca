/*
 * Wraps the inflated custom_view_video layout, a RelativeLayout root plus many child views of
 * mixed types, in an object with one public final field per view. Both inflate overloads end in
 * bind, which looks up each id in the same order as the fields are declared, stops at the first
 * one not found and throws with its resource name. Only when every lookup succeeds does bind cast
 * the root and call the private constructor, so a returned instance has every field non-null. The
 * fields are set once and never changed by this class.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.module_base.widget.ENLoadingView;
import com.cj.webappStart.R;
import com.cj.webapp_Start.video.batteryviewlibrary.BatteryView;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class CustomViewVideoBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; the cast in bind means the layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final TextView batteryText;

  /**
   * Project class from the imported batteryviewlibrary package; bind requires the view with id
   * batteryView to be this class or a subclass.
   */
  @NonNull
  public final BatteryView batteryView;

  /**
   * Lookups search the tree from the root, so whether batteryView sits inside this layout makes no
   * difference to binding.
   */
  @NonNull
  public final LinearLayout batteryViewLayout;

  /**
   * Declared as ProgressBar while progress below is a SeekBar; SeekBar extends ProgressBar, so a
   * SeekBar under bottom_progressbar would still bind, but a plain ProgressBar under progress
   * would not.
   */
  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final TextView codes;

  @NonNull
  public final TextView current;

  /**
   * Class from the imported master.flame.danmaku.ui.widget package; the element with id
   * danmaku_view must be that class or a subclass.
   */
  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView fullscreenH;

  /**
   * ivBack10 and ivBack10v, like ivLast10 and ivLast10v or number and numberV, are separate views
   * with separate ids, each required by bind; changing one leaves its partner untouched.
   */
  @NonNull
  public final ImageView ivBack10;

  @NonNull
  public final ImageView ivBack10v;

  @NonNull
  public final ImageView ivDanmakuOnOff;

  @NonNull
  public final ImageView ivDanmakuOnOffVertical;

  @NonNull
  public final ImageView ivDanmakuSetting;

  @NonNull
  public final ImageView ivLast10;

  @NonNull
  public final ImageView ivLast10v;

  @NonNull
  public final ImageView ivSpeedLeft;

  @NonNull
  public final ImageView ivSpeedRight;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Bound as RelativeLayout, as is layoutTop, while layoutBottom is a LinearLayout; changing the
   * element type of any of these in the layout needs the field type changed too, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutBottomLand;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ImageView likeWhite;

  @NonNull
  public final LinearLayout llBottomV;

  @NonNull
  public final LinearLayout llMoreLayout;

  @NonNull
  public final LinearLayout llShortUserAttentLayout;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTryPlayLayout;

  /**
   * Project view class from com.cj.module_base.widget; the cast at its lookup fails if the layout
   * uses another class for id loading.
   */
  @NonNull
  public final ENLoadingView loading;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final ImageView moreFunction;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberV;

  /**
   * The only SeekBar field; code reading or dragging a position goes through this view rather than
   * bottomProgressbar.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView screenshotPic;

  @NonNull
  public final TextView select;

  @NonNull
  public final ImageView shareWhite;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final ImageView start;

  @NonNull
  public final ImageView startLand;

  /**
   * Bound as RelativeLayout; like every field, the type here must match the layout element's
   * class.
   */
  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalTry;

  @NonNull
  public final TextView tvAttentText;

  @NonNull
  public final TextView tvSendDanmaku;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTryBuy;

  @NonNull
  public final TextView tvTryPlayTipsBtn;

  @NonNull
  public final TextView tvTryPlayTipsContent;

  /**
   * Last field; declaration order, lookup order in bind and constructor parameter order all follow
   * the same sequence.
   */
  @NonNull
  public final TextView wifi;

  /**
   * Private, so bind is the only way to build an instance. Arguments are positional and many share
   * a type, so swapping two ImageView or TextView arguments in bind's call still compiles but
   * wires the wrong views.
   */
  private CustomViewVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull TextView batteryText,
      @NonNull BatteryView batteryView, @NonNull LinearLayout batteryViewLayout,
      @NonNull ProgressBar bottomProgressbar, @NonNull TextView codes, @NonNull TextView current,
      @NonNull DanmakuView danmakuView, @NonNull ImageView fullscreen,
      @NonNull ImageView fullscreenH, @NonNull ImageView ivBack10, @NonNull ImageView ivBack10v,
      @NonNull ImageView ivDanmakuOnOff, @NonNull ImageView ivDanmakuOnOffVertical,
      @NonNull ImageView ivDanmakuSetting, @NonNull ImageView ivLast10,
      @NonNull ImageView ivLast10v, @NonNull ImageView ivSpeedLeft,
      @NonNull ImageView ivSpeedRight, @NonNull ImageView ivUserAvatar,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutBottomLand,
      @NonNull RelativeLayout layoutTop, @NonNull ImageView likeWhite,
      @NonNull LinearLayout llBottomV, @NonNull LinearLayout llMoreLayout,
      @NonNull LinearLayout llShortUserAttentLayout, @NonNull LinearLayout llSpeed,
      @NonNull LinearLayout llTryPlayLayout, @NonNull ENLoadingView loading,
      @NonNull ImageView lockScreen, @NonNull ImageView moreFunction, @NonNull ImageView next,
      @NonNull TextView number, @NonNull TextView numberV, @NonNull SeekBar progress,
      @NonNull ImageView screenshotPic, @NonNull TextView select, @NonNull ImageView shareWhite,
      @NonNull ImageView smallClose, @NonNull ImageView start, @NonNull ImageView startLand,
      @NonNull RelativeLayout surfaceContainer, @NonNull TextView title, @NonNull TextView total,
      @NonNull TextView totalTry, @NonNull TextView tvAttentText,
      @NonNull TextView tvSendDanmaku, @NonNull TextView tvSpeed, @NonNull TextView tvTryBuy,
      @NonNull TextView tvTryPlayTipsBtn, @NonNull TextView tvTryPlayTipsContent,
      @NonNull TextView wifi) {
    // Assigns without checks; the non-null guarantee comes from bind having rejected any missing
    // view before this runs.
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.batteryText = batteryText;
    this.batteryView = batteryView;
    this.batteryViewLayout = batteryViewLayout;
    this.bottomProgressbar = bottomProgressbar;
    this.codes = codes;
    this.current = current;
    this.danmakuView = danmakuView;
    this.fullscreen = fullscreen;
    this.fullscreenH = fullscreenH;
    this.ivBack10 = ivBack10;
    this.ivBack10v = ivBack10v;
    this.ivDanmakuOnOff = ivDanmakuOnOff;
    this.ivDanmakuOnOffVertical = ivDanmakuOnOffVertical;
    this.ivDanmakuSetting = ivDanmakuSetting;
    this.ivLast10 = ivLast10;
    this.ivLast10v = ivLast10v;
    this.ivSpeedLeft = ivSpeedLeft;
    this.ivSpeedRight = ivSpeedRight;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutBottom = layoutBottom;
    this.layoutBottomLand = layoutBottomLand;
    this.layoutTop = layoutTop;
    this.likeWhite = likeWhite;
    this.llBottomV = llBottomV;
    this.llMoreLayout = llMoreLayout;
    this.llShortUserAttentLayout = llShortUserAttentLayout;
    this.llSpeed = llSpeed;
    this.llTryPlayLayout = llTryPlayLayout;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.moreFunction = moreFunction;
    this.next = next;
    this.number = number;
    this.numberV = numberV;
    this.progress = progress;
    this.screenshotPic = screenshotPic;
    this.select = select;
    this.shareWhite = shareWhite;
    this.smallClose = smallClose;
    this.start = start;
    this.startLand = startLand;
    this.surfaceContainer = surfaceContainer;
    this.title = title;
    this.total = total;
    this.totalTry = totalTry;
    this.tvAttentText = tvAttentText;
    this.tvSendDanmaku = tvSendDanmaku;
    this.tvSpeed = tvSpeed;
    this.tvTryBuy = tvTryBuy;
    this.tvTryPlayTipsBtn = tvTryPlayTipsBtn;
    this.tvTryPlayTipsContent = tvTryPlayTipsContent;
    this.wifi = wifi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached until the check below.
    View root = inflater.inflate(R.layout.custom_view_video, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static CustomViewVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // First lookup; if both back and wifi are missing, the message names back, because the
      // search stops at the first failure.
      id = R.id.back;
      // The generic result is cast to ImageView at this assignment, so a view with this id but
      // another class throws ClassCastException rather than being reported as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.batteryText;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.batteryView;
      // The assignment casts to BatteryView, so a plain View under this id fails here with
      // ClassCastException.
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.batteryViewLayout;
      LinearLayout batteryViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryViewLayout == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.codes;
      TextView codes = ViewBindings.findChildViewById(rootView, id);
      if (codes == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      // Ids are written as in the layout, with underscore and camelCase names mixed; renaming an
      // id in the layout needs the matching R.id reference here changed.
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.fullscreenH;
      ImageView fullscreenH = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenH == null) {
        break missingId;
      }

      id = R.id.ivBack10;
      ImageView ivBack10 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack10 == null) {
        break missingId;
      }

      id = R.id.ivBack10v;
      ImageView ivBack10v = ViewBindings.findChildViewById(rootView, id);
      if (ivBack10v == null) {
        break missingId;
      }

      id = R.id.iv_danmaku_on_off;
      ImageView ivDanmakuOnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmakuOnOff == null) {
        break missingId;
      }

      id = R.id.iv_danmaku_on_off_vertical;
      ImageView ivDanmakuOnOffVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmakuOnOffVertical == null) {
        break missingId;
      }

      id = R.id.iv_danmaku_setting;
      ImageView ivDanmakuSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmakuSetting == null) {
        break missingId;
      }

      id = R.id.ivLast10;
      ImageView ivLast10 = ViewBindings.findChildViewById(rootView, id);
      if (ivLast10 == null) {
        break missingId;
      }

      id = R.id.ivLast10v;
      ImageView ivLast10v = ViewBindings.findChildViewById(rootView, id);
      if (ivLast10v == null) {
        break missingId;
      }

      id = R.id.ivSpeedLeft;
      ImageView ivSpeedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedLeft == null) {
        break missingId;
      }

      id = R.id.ivSpeedRight;
      ImageView ivSpeedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedRight == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_land;
      // A LinearLayout under layout_bottom_land would fail the cast at this assignment even though
      // the id is present.
      RelativeLayout layoutBottomLand = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLand == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.like_white;
      ImageView likeWhite = ViewBindings.findChildViewById(rootView, id);
      if (likeWhite == null) {
        break missingId;
      }

      id = R.id.llBottomV;
      LinearLayout llBottomV = ViewBindings.findChildViewById(rootView, id);
      if (llBottomV == null) {
        break missingId;
      }

      id = R.id.ll_more_layout;
      LinearLayout llMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMoreLayout == null) {
        break missingId;
      }

      id = R.id.ll_short_user_attent_layout;
      LinearLayout llShortUserAttentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShortUserAttentLayout == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.ll_try_play_layout;
      LinearLayout llTryPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTryPlayLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      // Cast to ENLoadingView happens at this assignment; a mismatched class under id loading
      // throws before the remaining lookups run.
      ENLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.moreFunction;
      ImageView moreFunction = ViewBindings.findChildViewById(rootView, id);
      if (moreFunction == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.numberV;
      TextView numberV = ViewBindings.findChildViewById(rootView, id);
      if (numberV == null) {
        break missingId;
      }

      id = R.id.progress;
      // The cast to SeekBar checks the class, so a ProgressBar that is not a SeekBar under id
      // progress fails here.
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.screenshotPic;
      ImageView screenshotPic = ViewBindings.findChildViewById(rootView, id);
      if (screenshotPic == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.share_white;
      ImageView shareWhite = ViewBindings.findChildViewById(rootView, id);
      if (shareWhite == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_land;
      ImageView startLand = ViewBindings.findChildViewById(rootView, id);
      if (startLand == null) {
        break missingId;
      }

      id = R.id.surface_container;
      // Bound as RelativeLayout; the layout element with id surface_container must be that class
      // or a subclass.
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_try;
      TextView totalTry = ViewBindings.findChildViewById(rootView, id);
      if (totalTry == null) {
        break missingId;
      }

      id = R.id.tv_attent_text;
      TextView tvAttentText = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentText == null) {
        break missingId;
      }

      id = R.id.tv_send_danmaku;
      TextView tvSendDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDanmaku == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTryBuy;
      TextView tvTryBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTryBuy == null) {
        break missingId;
      }

      id = R.id.tv_try_play_tips_btn;
      TextView tvTryPlayTipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTryPlayTipsBtn == null) {
        break missingId;
      }

      id = R.id.tv_try_play_tips_content;
      TextView tvTryPlayTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTryPlayTipsContent == null) {
        break missingId;
      }

      id = R.id.wifi;
      // Last lookup; once it passes, every field is known to be non-null and the binding can be
      // built.
      TextView wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout. Arguments
      // must follow the constructor's parameter order exactly, since the compiler cannot catch two
      // same-typed views swapped.
      return new CustomViewVideoBinding((RelativeLayout) rootView, back, backTiny, batteryText,
          batteryView, batteryViewLayout, bottomProgressbar, codes, current, danmakuView,
          fullscreen, fullscreenH, ivBack10, ivBack10v, ivDanmakuOnOff,
          ivDanmakuOnOffVertical, ivDanmakuSetting, ivLast10, ivLast10v, ivSpeedLeft,
          ivSpeedRight, ivUserAvatar, layoutBottom, layoutBottomLand, layoutTop, likeWhite,
          llBottomV, llMoreLayout, llShortUserAttentLayout, llSpeed, llTryPlayLayout, loading,
          lockScreen, moreFunction, next, number, numberV, progress, screenshotPic, select,
          shareWhite, smallClose, start, startLand, surfaceContainer, title, total, totalTry,
          tvAttentText, tvSendDanmaku, tvSpeed, tvTryBuy, tvTryPlayTipsBtn,
          tvTryPlayTipsContent, wifi);
    }
    // Reached only by a break, with id still holding the failed lookup; getResourceName turns it
    // into a readable resource name and throws Resources.NotFoundException if the id cannot be
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes through inflate or bind to the caller unless
    // caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
