/*
 * Binds the dialog_video_speed layout, whose LinearLayout root holds seven TextViews that bind
 * finds by id. The inflate overloads create the tree and pass it to bind. bind verifies each id in
 * a fixed order and only then calls the private constructor. A missing view ends binding with a
 * NullPointerException naming the first id that was not found.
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

public final class DialogVideoSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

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

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private, so every instance comes from bind with all seven views already checked for null.
   */
  private DialogVideoSpeedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSdkVideoSpeedBitFive, @NonNull TextView tvSdkVideoSpeedBitFour,
      @NonNull TextView tvSdkVideoSpeedBitOne, @NonNull TextView tvSdkVideoSpeedBitThree,
      @NonNull TextView tvSdkVideoSpeedBitTwo, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSdkVideoSpeedBitFive = tvSdkVideoSpeedBitFive;
    this.tvSdkVideoSpeedBitFour = tvSdkVideoSpeedBitFour;
    this.tvSdkVideoSpeedBitOne = tvSdkVideoSpeedBitOne;
    this.tvSdkVideoSpeedBitThree = tvSdkVideoSpeedBitThree;
    this.tvSdkVideoSpeedBitTwo = tvSdkVideoSpeedBitTwo;
    this.tvSpeed = tvSpeed;
  }

  /**
   * Returns the root LinearLayout that holds all seven TextViews.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides LayoutParams; the explicit addView throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_video_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoSpeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so after a break it names the view that failed.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The lookup order follows the field names alphabetically, not the number words: five, four,
      // one, three, two. With both tv_sdk_video_speed_bit_one and tv_sdk_video_speed_bit_four
      // missing, the exception names bit_four.
      id = R.id.tv_sdk_video_speed_bit_five;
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

      // Checked last, so a missing tvSpeed is reported only after all six earlier lookups succeed.
      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogVideoSpeedBinding((LinearLayout) rootView, tvCancel, tvSdkVideoSpeedBitFive,
          tvSdkVideoSpeedBitFour, tvSdkVideoSpeedBitOne, tvSdkVideoSpeedBitThree,
          tvSdkVideoSpeedBitTwo, tvSpeed);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
