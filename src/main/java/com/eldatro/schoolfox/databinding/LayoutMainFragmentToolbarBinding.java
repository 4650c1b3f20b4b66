/*
 * Exposes the eleven child views of the main fragment toolbar layout as typed final fields under a
 * LinearLayout root. They are a nested ConstraintLayout, four ImageViews, two LinearLayouts, two
 * TextViews and two plain Views. The inflate overloads create the tree from the layout resource
 * and delegate to bind. bind looks each child up once and throws on the first missing one, so the
 * constructor only receives a complete set. Callers then read the fields directly rather than
 * searching the tree again.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutMainFragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final LinearLayout llNoInternetConnection;

  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is declared as a plain View, so whatever view type carries this ID in the layout is
   * accepted.
   */
  @NonNull
  public final View vOpenClass;

  /**
   * Typed as View as well, so only the ID is required, not a specific widget class.
   */
  @NonNull
  public final View viewColorBar;

  private LayoutMainFragmentToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageView ivAction, @NonNull ImageView ivOption,
      @NonNull ImageView ivSettings, @NonNull ImageView ivSubtitle,
      @NonNull LinearLayout llNoInternetConnection, @NonNull LinearLayout llSubtitle,
      @NonNull TextView tvClassName, @NonNull TextView tvTitle, @NonNull View vOpenClass,
      @NonNull View viewColorBar) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivAction = ivAction;
    this.ivOption = ivOption;
    this.ivSettings = ivSettings;
    this.ivSubtitle = ivSubtitle;
    this.llNoInternetConnection = llNoInternetConnection;
    this.llSubtitle = llSubtitle;
    this.tvClassName = tvClassName;
    this.tvTitle = tvTitle;
    this.vOpenClass = vOpenClass;
    this.viewColorBar = viewColorBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller has to place the returned root
    // into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only shapes layout params. When attachToParent is
    // true, the addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_fragment_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainFragmentToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run in field order, and each miss breaks out of the labeled block with id
    // still set to that child's ID. For example, if the first ten are found but view_color_bar is
    // absent, id equals R.id.view_color_bar and the exception below names it.
    missingId: {
      id = R.id.cl_toolbar;
      // findViewById searches the whole subtree under rootView, so each required child may be
      // nested at any depth, not only directly under the root.
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_option;
      ImageView ivOption = rootView.findViewById(id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.ll_no_internet_connection;
      LinearLayout llNoInternetConnection = rootView.findViewById(id);
      if (llNoInternetConnection == null) {
        break missingId;
      }

      id = R.id.ll_subtitle;
      LinearLayout llSubtitle = rootView.findViewById(id);
      if (llSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_open_class;
      View vOpenClass = rootView.findViewById(id);
      if (vOpenClass == null) {
        break missingId;
      }

      id = R.id.view_color_bar;
      View viewColorBar = rootView.findViewById(id);
      if (viewColorBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws a
      // ClassCastException even after all eleven lookups succeed.
      return new LayoutMainFragmentToolbarBinding((LinearLayout) rootView, clToolbar, ivAction,
          ivOption, ivSettings, ivSubtitle, llNoInternetConnection, llSubtitle, tvClassName,
          tvTitle, vOpenClass, viewColorBar);
    }
    // getResourceName converts the failing numeric ID into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
