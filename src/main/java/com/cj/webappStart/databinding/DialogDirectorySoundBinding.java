/*
 * Binds the dialog_directory_sound layout, a LinearLayout holding a title text, a RecyclerView and
 * sort and total texts. The inflate overloads pass the fresh root to bind. bind fetches the four
 * views in order and either builds an immutable binding with all of them non-null or throws,
 * naming the first id it could not find.
 */
package com.cj.webappStart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;

public final class DialogDirectorySoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private so that only bind creates instances, after it has checked every view for null.
   */
  private DialogDirectorySoundBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvSort, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.name = name;
    this.recyclerView = recyclerView;
    this.tvSort = tvSort;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDirectorySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDirectorySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added manually and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.dialog_directory_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDirectorySoundBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block. The return inside is reached only when
    // all four views exist.
    missingId: {
      // Lookups run in field order, so when several ids are missing, the exception reports the
      // earliest one, starting with name.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Requires a LinearLayout root. Any other root type makes this cast throw
      // ClassCastException.
      return new DialogDirectorySoundBinding((LinearLayout) rootView, name, recyclerView, tvSort,
          tvTotal);
    }
    // id still holds the value that failed, so the message names that exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
