/*
 * Inflates or wraps the fragment_apps_activate_layout and exposes its ConstraintLayout root, six
 * directly typed children, and a nested LayoutMainFragmentToolbarBinding. bind resolves the ids in
 * order. For layout_toolbar, bind passes the found view to the nested binding's own bind before
 * going on. Every field of the holder, the nested binding included, is set once. A missing id ends
 * in a NullPointerException that names it.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.eldatro.schoolfox.R;

public final class FragmentAppsActivateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarAppsFragment;

  @NonNull
  public final ImageView ivLogos;

  /**
   * Holds a binding rather than a view, so the toolbar's children are reached through this field's
   * own members; the view it wraps is whichever one carries the layout_toolbar id.
   */
  @NonNull
  public final LayoutMainFragmentToolbarBinding layoutToolbar;

  @NonNull
  public final TextView tvAppsActivated;

  @NonNull
  public final TextView tvAppsSubtitle;

  @NonNull
  public final TextView tvAppsText;

  @NonNull
  public final TextView tvAppsTitle;

  private FragmentAppsActivateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarAppsFragment, @NonNull ImageView ivLogos,
      @NonNull LayoutMainFragmentToolbarBinding layoutToolbar,
      @NonNull TextView tvAppsActivated, @NonNull TextView tvAppsSubtitle,
      @NonNull TextView tvAppsText, @NonNull TextView tvAppsTitle) {
    this.rootView = rootView;
    this.appBarAppsFragment = appBarAppsFragment;
    this.ivLogos = ivLogos;
    this.layoutToolbar = layoutToolbar;
    this.tvAppsActivated = tvAppsActivated;
    this.tvAppsSubtitle = tvAppsSubtitle;
    this.tvAppsText = tvAppsText;
    this.tvAppsTitle = tvAppsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsActivateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsActivateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, unless attachToParent asks for
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_apps_activate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentAppsActivateLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar_apps_fragment;
      AppBarLayout appBarAppsFragment = rootView.findViewById(id);
      if (appBarAppsFragment == null) {
        break missingId;
      }

      id = R.id.iv_logos;
      ImageView ivLogos = rootView.findViewById(id);
      if (ivLogos == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding interprets it; a missing
      // layout_toolbar is reported here like any other id.
      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The nested bind runs before tv_apps_activated and the later ids are checked. If it throws,
      // its error surfaces first and the later ids are never looked up.
      LayoutMainFragmentToolbarBinding binding_layoutToolbar = LayoutMainFragmentToolbarBinding.bind(layoutToolbar);

      id = R.id.tv_apps_activated;
      TextView tvAppsActivated = rootView.findViewById(id);
      if (tvAppsActivated == null) {
        break missingId;
      }

      id = R.id.tv_apps_subtitle;
      TextView tvAppsSubtitle = rootView.findViewById(id);
      if (tvAppsSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_apps_text;
      TextView tvAppsText = rootView.findViewById(id);
      if (tvAppsText == null) {
        break missingId;
      }

      id = R.id.tv_apps_title;
      TextView tvAppsTitle = rootView.findViewById(id);
      if (tvAppsTitle == null) {
        break missingId;
      }

      return new FragmentAppsActivateLayoutBinding((ConstraintLayout) rootView, appBarAppsFragment,
          ivLogos, binding_layoutToolbar, tvAppsActivated, tvAppsSubtitle, tvAppsText,
          tvAppsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
