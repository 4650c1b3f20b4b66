/*
 * Binds a layout with a ConstraintLayout root to eighteen typed fields. Seventeen are found by ID,
 * and clRoot is taken from the root itself. The view found as layout_toolbar is not stored
 * directly; it is passed to LayoutMainFragmentToolbarBinding.bind, so callers reach its children
 * through a nested binding. inflate creates a detached root and attaches it only when asked. bind
 * checks the IDs in a fixed order and throws a NullPointerException naming the first one absent,
 * so a binding is only constructed once every lookup has succeeded.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;

public final class LayoutFoxDriveFolderBinding implements ViewBinding {
  /**
   * Same object as clRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppBarLayout appBarFoxDriveFragment;

  @NonNull public final ConstraintLayout clFoxDriveHint;

  @NonNull public final ConstraintLayout clHeader;

  @NonNull public final ConstraintLayout clRoot;

  @NonNull public final FloatingActionButton fabAdd;

  @NonNull public final FloatingActionButton fabAddMenu;

  @NonNull public final ImageView ivAccess;

  @NonNull public final ImageView ivHintArrow;

  @NonNull public final ImageView ivHintIcon;

  @NonNull public final ImageView ivSortingOrderIcon;

  /**
   * Holds a nested binding over the included view, not the view itself. Its own fields come from
   * that class's bind.
   */
  @NonNull public final LayoutMainFragmentToolbarBinding layoutToolbar;

  @NonNull public final LinearLayout llSortingOrder;

  @NonNull public final RecyclerView rvItems;

  /**
   * Bound as a plain reference; this class sets no refresh listener on it.
   */
  @NonNull public final SwipeRefreshLayout srlRefreshItems;

  @NonNull public final TextView tvFolderInfo;

  @NonNull public final TextView tvHintMessage;

  @NonNull public final TextView tvSortingOrderText;

  /**
   * Typed only as View, so callers get no subclass-specific API without a cast.
   */
  @NonNull public final View viewBlur;

  /**
   * Receives an already-built nested toolbar binding. bind is the only caller and supplies every
   * argument after checking it.
   */
  private LayoutFoxDriveFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarFoxDriveFragment, @NonNull ConstraintLayout clFoxDriveHint,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clRoot,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabAddMenu,
      @NonNull ImageView ivAccess, @NonNull ImageView ivHintArrow, @NonNull ImageView ivHintIcon,
      @NonNull ImageView ivSortingOrderIcon,
      @NonNull LayoutMainFragmentToolbarBinding layoutToolbar,
      @NonNull LinearLayout llSortingOrder, @NonNull RecyclerView rvItems,
      @NonNull SwipeRefreshLayout srlRefreshItems, @NonNull TextView tvFolderInfo,
      @NonNull TextView tvHintMessage, @NonNull TextView tvSortingOrderText,
      @NonNull View viewBlur) {
    this.rootView = rootView;
    this.appBarFoxDriveFragment = appBarFoxDriveFragment;
    this.clFoxDriveHint = clFoxDriveHint;
    this.clHeader = clHeader;
    this.clRoot = clRoot;
    this.fabAdd = fabAdd;
    this.fabAddMenu = fabAddMenu;
    this.ivAccess = ivAccess;
    this.ivHintArrow = ivHintArrow;
    this.ivHintIcon = ivHintIcon;
    this.ivSortingOrderIcon = ivSortingOrderIcon;
    this.layoutToolbar = layoutToolbar;
    this.llSortingOrder = llSortingOrder;
    this.rvItems = rvItems;
    this.srlRefreshItems = srlRefreshItems;
    this.tvFolderInfo = tvFolderInfo;
    this.tvHintMessage = tvHintMessage;
    this.tvSortingOrderText = tvSortingOrderText;
    this.viewBlur = viewBlur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFoxDriveFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFoxDriveFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root, not the parent, because attachToRoot is false.
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_fox_drive_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFoxDriveFolderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar_fox_drive_fragment;
      AppBarLayout appBarFoxDriveFragment = rootView.findViewById(id);
      if (appBarFoxDriveFragment == null) {
        break missingId;
      }

      id = R.id.cl_fox_drive_hint;
      ConstraintLayout clFoxDriveHint = rootView.findViewById(id);
      if (clFoxDriveHint == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      // clRoot involves no lookup and no change to id; it is the root cast to ConstraintLayout. A
      // root of another type ends bind here with ClassCastException, after the three lookups above
      // have already succeeded.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fab_add;
      FloatingActionButton fabAdd = rootView.findViewById(id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_add_menu;
      FloatingActionButton fabAddMenu = rootView.findViewById(id);
      if (fabAddMenu == null) {
        break missingId;
      }

      id = R.id.iv_access;
      ImageView ivAccess = rootView.findViewById(id);
      if (ivAccess == null) {
        break missingId;
      }

      id = R.id.iv_hint_arrow;
      ImageView ivHintArrow = rootView.findViewById(id);
      if (ivHintArrow == null) {
        break missingId;
      }

      id = R.id.iv_hint_icon;
      ImageView ivHintIcon = rootView.findViewById(id);
      if (ivHintIcon == null) {
        break missingId;
      }

      id = R.id.iv_sorting_order_icon;
      ImageView ivSortingOrderIcon = rootView.findViewById(id);
      if (ivSortingOrderIcon == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // The included view is found as a plain View. The null check comes first, so the nested bind
      // is only ever given an existing view.
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs the included toolbar's own bind with that view as its root. Any exception it throws
      // propagates unchanged rather than being reported through this method's missing-ID message.
      LayoutMainFragmentToolbarBinding binding_layoutToolbar = LayoutMainFragmentToolbarBinding.bind(layoutToolbar);

      id = R.id.ll_sorting_order;
      LinearLayout llSortingOrder = rootView.findViewById(id);
      if (llSortingOrder == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.srl_refresh_items;
      SwipeRefreshLayout srlRefreshItems = rootView.findViewById(id);
      if (srlRefreshItems == null) {
        break missingId;
      }

      id = R.id.tv_folder_info;
      TextView tvFolderInfo = rootView.findViewById(id);
      if (tvFolderInfo == null) {
        break missingId;
      }

      id = R.id.tv_hint_message;
      TextView tvHintMessage = rootView.findViewById(id);
      if (tvHintMessage == null) {
        break missingId;
      }

      id = R.id.tv_sorting_order_text;
      TextView tvSortingOrderText = rootView.findViewById(id);
      if (tvSortingOrderText == null) {
        break missingId;
      }

      id = R.id.view_blur;
      View viewBlur = rootView.findViewById(id);
      if (viewBlur == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. clRoot and the cast rootView are the
      // same object, and binding_layoutToolbar takes the place of the raw toolbar view.
      return new LayoutFoxDriveFolderBinding((ConstraintLayout) rootView, appBarFoxDriveFragment,
          clFoxDriveHint, clHeader, clRoot, fabAdd, fabAddMenu, ivAccess, ivHintArrow, ivHintIcon,
          ivSortingOrderIcon, binding_layoutToolbar, llSortingOrder, rvItems, srlRefreshItems,
          tvFolderInfo, tvHintMessage, tvSortingOrderText, viewBlur);
    }
    // Example: if rv_items is the only absent view, every lookup through ll_sorting_order succeeds
    // and the break leaves id at R.id.rv_items. The message then ends with that ID's resource
    // name, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
