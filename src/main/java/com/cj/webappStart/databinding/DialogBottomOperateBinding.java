/*
 * Holds typed references to the views of the dialog_bottom_operate layout, whose root is a
 * FrameLayout holding tool rows, font and light controls, previous and next links, and a
 * RecyclerView. Both inflate overloads funnel into bind, and callers that already have the
 * inflated root can call bind directly. bind looks up 29 views by id in a fixed order and passes
 * them all to the private constructor. Because of this, every public field is final, set once and
 * non-null. If any lookup fails, no binding is built and bind throws instead, naming the id that
 * was not found.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.webappStart.R;
import com.cj.webapp_Start.video.storyview.TabView;
import com.cj.webapp_Start.video.view.LightChangeView;

public final class DialogBottomOperateBinding implements ViewBinding {
  /**
   * Layout root, exposed only through getRoot. It is the view that callers add to a dialog or
   * window.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clReadList;

  @NonNull
  public final ConstraintLayout clTools;

  @NonNull
  public final TabView fanView;

  @NonNull
  public final TextView fanye;

  @NonNull
  public final TextView fonts;

  /**
   * A ConstraintLayout Group is a helper that is not drawn itself. Its visibility is applied to
   * the views it references in the layout.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final TextView light;

  @NonNull
  public final LightChangeView lightChange;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLast;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llOperate;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCatalogue;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvFontAdd;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvFontSub;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final View viewBg;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   * The parameter order must stay in step with the constructor call at the end of bind, because
   * many of the arguments share a type and would be swapped silently.
   */
  private DialogBottomOperateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clReadList,
      @NonNull ConstraintLayout clTools, @NonNull TabView fanView, @NonNull TextView fanye,
      @NonNull TextView fonts, @NonNull Group group, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivSub, @NonNull TextView light,
      @NonNull LightChangeView lightChange, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llLast, @NonNull LinearLayout llNext, @NonNull LinearLayout llOperate,
      @NonNull TextView name, @NonNull RecyclerView recyclerView, @NonNull TextView tvCatalogue,
      @NonNull TextView tvCollect, @NonNull TextView tvCover, @NonNull TextView tvFont,
      @NonNull TextView tvFontAdd, @NonNull TextView tvFontSize, @NonNull TextView tvFontSub,
      @NonNull TextView tvLast, @NonNull TextView tvLight, @NonNull TextView tvNext,
      @NonNull TextView tvSort, @NonNull TextView tvTotal, @NonNull View viewBg) {
    this.rootView = rootView;
    this.clReadList = clReadList;
    this.clTools = clTools;
    this.fanView = fanView;
    this.fanye = fanye;
    this.fonts = fonts;
    this.group = group;
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.light = light;
    this.lightChange = lightChange;
    this.llBottom = llBottom;
    this.llLast = llLast;
    this.llNext = llNext;
    this.llOperate = llOperate;
    this.name = name;
    this.recyclerView = recyclerView;
    this.tvCatalogue = tvCatalogue;
    this.tvCollect = tvCollect;
    this.tvCover = tvCover;
    this.tvFont = tvFont;
    this.tvFontAdd = tvFontAdd;
    this.tvFontSize = tvFontSize;
    this.tvFontSub = tvFontSub;
    this.tvLast = tvLast;
    this.tvLight = tvLight;
    this.tvNext = tvNext;
    this.tvSort = tvSort;
    this.tvTotal = tvTotal;
    this.viewBg = viewBg;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. Without a parent, the root's own layout_width and
   * layout_height attributes get no LayoutParams from a container.
   */
  @NonNull
  public static DialogBottomOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. The parent still supplies LayoutParams. When attachToParent is true, parent must be
    // non-null, or the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout missing any required id fails here rather than
    // later at first use.
    return bind(root);
  }

  @NonNull
  public static DialogBottomOperateBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. The error message below is built from it.
    int id;
    // Each failed lookup breaks out of this block. Only a run in which all 29 lookups succeed
    // reaches the return, so the code after the block runs only on failure.
    missingId: {
      id = R.id.clReadList;
      // findChildViewById searches beneath rootView. It returns null when no view there has the
      // id, and each check below turns that null into a jump to the error path.
      LinearLayout clReadList = ViewBindings.findChildViewById(rootView, id);
      if (clReadList == null) {
        break missingId;
      }

      id = R.id.clTools;
      ConstraintLayout clTools = ViewBindings.findChildViewById(rootView, id);
      if (clTools == null) {
        break missingId;
      }

      id = R.id.fanView;
      // TabView comes from the app's own storyview package. The layout must declare that exact
      // class under this id for the typed assignment to hold.
      TabView fanView = ViewBindings.findChildViewById(rootView, id);
      if (fanView == null) {
        break missingId;
      }

      id = R.id.fanye;
      TextView fanye = ViewBindings.findChildViewById(rootView, id);
      if (fanye == null) {
        break missingId;
      }

      id = R.id.fonts;
      TextView fonts = ViewBindings.findChildViewById(rootView, id);
      if (fonts == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivSub;
      AppCompatImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.light;
      TextView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.lightChange;
      // LightChangeView is an app-specific view type. As with the other lookups, a missing id
      // stops the search here and the later views are never looked up.
      LightChangeView lightChange = ViewBindings.findChildViewById(rootView, id);
      if (lightChange == null) {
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

      id = R.id.llOperate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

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

      id = R.id.tvCatalogue;
      TextView tvCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogue == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvCover;
      TextView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tvFont;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tvFontAdd;
      TextView tvFontAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvFontAdd == null) {
        break missingId;
      }

      id = R.id.tvFontSize;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tvFontSub;
      TextView tvFontSub = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSub == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvLight;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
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

      id = R.id.viewBg;
      // Typed as plain View, so any widget class carrying this id satisfies the lookup.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout. Any other root type
      // throws ClassCastException here, even after all lookups have succeeded.
      return new DialogBottomOperateBinding((FrameLayout) rootView, clReadList, clTools, fanView,
          fanye, fonts, group, ivAdd, ivSub, light, lightChange, llBottom, llLast, llNext,
          llOperate, name, recyclerView, tvCatalogue, tvCollect, tvCover, tvFont, tvFontAdd,
          tvFontSize, tvFontSub, tvLast, tvLight, tvNext, tvSort, tvTotal, viewBg);
    }
    // Turns the numeric id into its resource name for the message. For example, if clTools is
    // absent, the lookups stop after clReadList, id still holds R.id.clTools, and the message ends
    // with a name of the form package:id/clTools.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
