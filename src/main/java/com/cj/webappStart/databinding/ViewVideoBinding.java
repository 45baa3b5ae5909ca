/*
 * Binds the layout resource view_video and resolves nine child views under a RelativeLayout root.
 * They are the TextViews current and total, the ImageViews imgStart and imgThumb, a ProgressBar, a
 * SeekBar, a LinearLayout and two RelativeLayouts. inflate builds the tree and passes it to bind.
 * bind resolves each id in order and returns a binding only if all of them exist; otherwise it
 * throws for the first missing one.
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

import com.cj.webappStart.R;

public final class ViewVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final LinearLayout layoutPro;

  /**
   * Holds the ProgressBar; the SeekBar is the field named progress.
   */
  @NonNull
  public final ProgressBar loading;

  /**
   * Despite its name, this is the SeekBar, found by the progress id.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final TextView total;

  @NonNull
  public final RelativeLayout viewSeek;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null.
   */
  private ViewVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView current,
      @NonNull ImageView imgStart, @NonNull ImageView imgThumb, @NonNull LinearLayout layoutPro,
      @NonNull ProgressBar loading, @NonNull SeekBar progress,
      @NonNull RelativeLayout surfaceContainer, @NonNull TextView total,
      @NonNull RelativeLayout viewSeek) {
    this.rootView = rootView;
    this.current = current;
    this.imgStart = imgStart;
    this.imgThumb = imgThumb;
    this.layoutPro = layoutPro;
    this.loading = loading;
    this.progress = progress;
    this.surfaceContainer = surfaceContainer;
    this.total = total;
    this.viewSeek = viewSeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the inflater returns the layout root, which bind needs. Adding to
    // the parent is done separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding the id just tried. For example, if current,
    // img_start and img_thumb resolve but layout_pro does not, the message names layout_pro.
    missingId: {
      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.img_start;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.layout_pro;
      LinearLayout layoutPro = ViewBindings.findChildViewById(rootView, id);
      if (layoutPro == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // view_video2 uses the same surface_container id. The lookup searches only under this
      // rootView, so it finds this layout's container.
      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.view_seek;
      RelativeLayout viewSeek = ViewBindings.findChildViewById(rootView, id);
      if (viewSeek == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here; any other root type throws ClassCastException
      // instead of the missing-id error.
      return new ViewVideoBinding((RelativeLayout) rootView, current, imgStart, imgThumb,
          layoutPro, loading, progress, surfaceContainer, total, viewSeek);
    }
    // Reports the first absent view by resource name. Callers handling the failure must catch
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
