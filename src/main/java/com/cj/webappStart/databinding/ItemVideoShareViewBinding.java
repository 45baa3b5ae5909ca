/*
 * Inflates or wraps the item_video_share_view layout, a LinearLayout root with an image view and a
 * name text view. Each inflate overload ends in bind, which looks up the image and then the name.
 * If either is missing, bind throws an exception naming the first absent ID.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

/**
 * 
 * 分享弹窗item布局
 */
public final class ItemVideoShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareItemImage;

  @NonNull
  public final TextView tvShareItemName;

  private ItemVideoShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShareItemImage, @NonNull TextView tvShareItemName) {
    this.rootView = rootView;
    this.ivShareItemImage = ivShareItemImage;
    this.tvShareItemName = tvShareItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself for bind. Attaching
    // happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoShareViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before each search. For example, if iv_share_item_image is missing, the
      // name lookup is skipped and the message names the image's ID.
      id = R.id.iv_share_item_image;
      ImageView ivShareItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareItemImage == null) {
        break missingId;
      }

      id = R.id.tv_share_item_name;
      TextView tvShareItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareItemName == null) {
        break missingId;
      }

      // Both children were found. The unchecked LinearLayout cast throws ClassCastException if the
      // root is another type.
      return new ItemVideoShareViewBinding((LinearLayout) rootView, ivShareItemImage,
          tvShareItemName);
    }
    // Turns the ID held in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
