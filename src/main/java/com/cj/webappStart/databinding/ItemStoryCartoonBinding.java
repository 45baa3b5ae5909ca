/*
 * Inflates or wraps the item_story_cartoon layout, a FrameLayout root with a plain view named line
 * and two text views. Both inflate overloads end in bind, which looks up line, tvName and tvType
 * in that order. The first missing child aborts binding with an exception that carries its
 * resource name.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class ItemStoryCartoonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Is typed as a plain View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemStoryCartoonBinding(@NonNull FrameLayout rootView, @NonNull View line,
      @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.line = line;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryCartoonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is not attached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryCartoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, which bind needs.
    // Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_story_cartoon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryCartoonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id holds the ID being looked up. For example, if line exists but tvName does not, the
      // break leaves id at tvName and tvType is never checked.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type throws ClassCastException
      // even when all three children exist.
      return new ItemStoryCartoonBinding((FrameLayout) rootView, line, tvName, tvType);
    }
    // Builds the message from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
