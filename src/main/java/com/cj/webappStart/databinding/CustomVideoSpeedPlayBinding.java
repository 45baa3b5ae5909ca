/*
 * Wraps the inflated custom_video_speed_play layout, a NestedScrollView root plus five TextViews
 * found by id, in an object with one final field per view. Both inflate overloads end in bind,
 * which looks up every id, casts the root and only then calls the private constructor, so a built
 * instance never holds a null view. A layout lacking any of the ids makes bind throw instead of
 * returning.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class CustomVideoSpeedPlayBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot; its type is NestedScrollView because bind casts the
   * root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView tvSdkVideoSpeedBitFive;

  @NonNull
  public final TextView tvSdkVideoSpeedBitFour;

  @NonNull
  public final TextView tvSdkVideoSpeedBitOne;

  @NonNull
  public final TextView tvSdkVideoSpeedBitThree;

  @NonNull
  public final TextView tvSdkVideoSpeedBitTwo;

  private CustomVideoSpeedPlayBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView tvSdkVideoSpeedBitFive, @NonNull TextView tvSdkVideoSpeedBitFour,
      @NonNull TextView tvSdkVideoSpeedBitOne, @NonNull TextView tvSdkVideoSpeedBitThree,
      @NonNull TextView tvSdkVideoSpeedBitTwo) {
    this.rootView = rootView;
    this.tvSdkVideoSpeedBitFive = tvSdkVideoSpeedBitFive;
    this.tvSdkVideoSpeedBitFour = tvSdkVideoSpeedBitFour;
    this.tvSdkVideoSpeedBitOne = tvSdkVideoSpeedBitOne;
    this.tvSdkVideoSpeedBitThree = tvSdkVideoSpeedBitThree;
    this.tvSdkVideoSpeedBitTwo = tvSdkVideoSpeedBitTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVideoSpeedPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVideoSpeedPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached until the check below. When attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.custom_video_speed_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVideoSpeedPlayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in field order, so if both tv_sdk_video_speed_bit_one and
      // tv_sdk_video_speed_bit_two are missing, the message names ..._one, the one checked first.
      id = R.id.tv_sdk_video_speed_bit_five;
      // The generic result is cast to TextView at this assignment, so a view with this id but
      // another class throws ClassCastException rather than counting as missing.
      TextView tvSdkVideoSpeedBitFive = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkVideoSpeedBitFive == null) {
        break missingId;
      }

      id = R.id.tv_sdk_video_speed_bit_four;
      TextView tvSdkVideoSpeedBitFour = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkVideoSpeedBitFour == null) {
        break missingId;
      }

      id = R.id.tv_sdk_video_speed_bit_one;
      TextView tvSdkVideoSpeedBitOne = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkVideoSpeedBitOne == null) {
        break missingId;
      }

      id = R.id.tv_sdk_video_speed_bit_three;
      TextView tvSdkVideoSpeedBitThree = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkVideoSpeedBitThree == null) {
        break missingId;
      }

      id = R.id.tv_sdk_video_speed_bit_two;
      TextView tvSdkVideoSpeedBitTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkVideoSpeedBitTwo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView, even when all five
      // children were found.
      return new CustomVideoSpeedPlayBinding((NestedScrollView) rootView,
          tvSdkVideoSpeedBitFive, tvSdkVideoSpeedBitFour, tvSdkVideoSpeedBitOne,
          tvSdkVideoSpeedBitThree, tvSdkVideoSpeedBitTwo);
    }
    // Reached only by a break, with id still holding the failed lookup; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
