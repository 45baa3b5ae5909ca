/*
 * Inflates or wraps the item_story_content layout, a FrameLayout root holding a text view between
 * two plain views, down and up. The inflate overloads delegate to bind, which finds down,
 * tvContent and up in that order. Binding stops at the first missing child with an exception
 * naming its ID.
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

public final class ItemStoryContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Is declared as a plain View, as is up, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View down;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View up;

  private ItemStoryContentBinding(@NonNull FrameLayout rootView, @NonNull View down,
      @NonNull TextView tvContent, @NonNull View up) {
    this.rootView = rootView;
    this.down = down;
    this.tvContent = tvContent;
    this.up = up;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout root. A requested attach is
    // done with addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_story_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step stores its ID in id before searching. For example, if down and tvContent exist
      // but up is missing, the exception names up.
      id = R.id.down;
      View down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.up;
      View up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a wrong root type is only detected after all three
      // children are found.
      return new ItemStoryContentBinding((FrameLayout) rootView, down, tvContent, up);
    }
    // This line runs only after a break, and it turns the failing ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
