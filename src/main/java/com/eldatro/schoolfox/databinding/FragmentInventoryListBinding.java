/*
 * Binds the fragment_inventory_list layout, a ConstraintLayout root holding an app bar, four
 * buttons, three nested constraint layouts, a coordinator layout, three images, a recycler view, a
 * swipe refresh layout and two text views. inflate builds the tree from the layout, attaches it on
 * request and hands it to bind. bind looks up sixteen ids one after another. It breaks out at the
 * first id that findViewById cannot find and throws with that id's resource name. Only when all
 * sixteen are found does it call the private constructor, so each public field of a returned
 * binding is non-null and set once.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class FragmentInventoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarAddCode;

  @NonNull
  public final MaterialButton btnAddCode;

  @NonNull
  public final MaterialButton btnFeedback;

  @NonNull
  public final MaterialButton btnHelp;

  @NonNull
  public final MaterialButton btnProfile;

  @NonNull
  public final CoordinatorLayout clAddCode;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout emptyHolder;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivReload;

  @NonNull
  public final RecyclerView rvInventoryList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyText1;

  @NonNull
  public final TextView tvEmptyText2;

  /**
   * Takes the root plus sixteen views in the same order bind finds them. Because it is private, it
   * is reached only after every lookup succeeded.
   */
  private FragmentInventoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarAddCode, @NonNull MaterialButton btnAddCode,
      @NonNull MaterialButton btnFeedback, @NonNull MaterialButton btnHelp,
      @NonNull MaterialButton btnProfile, @NonNull CoordinatorLayout clAddCode,
      @NonNull ConstraintLayout clFooter, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout emptyHolder, @NonNull ImageView ivEmpty, @NonNull ImageView ivLogo,
      @NonNull ImageView ivReload, @NonNull RecyclerView rvInventoryList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmptyText1,
      @NonNull TextView tvEmptyText2) {
    this.rootView = rootView;
    this.appBarAddCode = appBarAddCode;
    this.btnAddCode = btnAddCode;
    this.btnFeedback = btnFeedback;
    this.btnHelp = btnHelp;
    this.btnProfile = btnProfile;
    this.clAddCode = clAddCode;
    this.clFooter = clFooter;
    this.clToolbar = clToolbar;
    this.emptyHolder = emptyHolder;
    this.ivEmpty = ivEmpty;
    this.ivLogo = ivLogo;
    this.ivReload = ivReload;
    this.rvInventoryList = rvInventoryList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyText1 = tvEmptyText1;
    this.tvEmptyText2 = tvEmptyText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, not a new view.
    return rootView;
  }

  @NonNull
  public static FragmentInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root has no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create layout params from the
    // root's layout attributes, while attaching is left to addView below. If attachToParent is
    // true and parent is null, that call fails.
    View root = inflater.inflate(R.layout.fragment_inventory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each findViewById searches the root and its descendants, and sixteen searches run per bind
      // call. Holding on to one binding avoids repeating them.
      id = R.id.app_bar_add_code;
      AppBarLayout appBarAddCode = rootView.findViewById(id);
      if (appBarAddCode == null) {
        break missingId;
      }

      id = R.id.btn_add_code;
      MaterialButton btnAddCode = rootView.findViewById(id);
      if (btnAddCode == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      MaterialButton btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_help;
      MaterialButton btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      MaterialButton btnProfile = rootView.findViewById(id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.cl_add_code;
      CoordinatorLayout clAddCode = rootView.findViewById(id);
      if (clAddCode == null) {
        break missingId;
      }

      id = R.id.cl_footer;
      ConstraintLayout clFooter = rootView.findViewById(id);
      if (clFooter == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      // emptyHolder and its image and texts are required like every other view here. bind throws
      // if the layout lacks any of them.
      id = R.id.empty_holder;
      ConstraintLayout emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      ImageView ivReload = rootView.findViewById(id);
      if (ivReload == null) {
        break missingId;
      }

      id = R.id.rv_inventory_list;
      RecyclerView rvInventoryList = rootView.findViewById(id);
      if (rvInventoryList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_text1;
      TextView tvEmptyText1 = rootView.findViewById(id);
      if (tvEmptyText1 == null) {
        break missingId;
      }

      // tv_empty_text2 is the last lookup, so a failure here means the other fifteen views were
      // all found.
      id = R.id.tv_empty_text2;
      TextView tvEmptyText2 = rootView.findViewById(id);
      if (tvEmptyText2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups passed. Any other root type
      // makes the cast throw ClassCastException.
      return new FragmentInventoryListBinding((ConstraintLayout) rootView, appBarAddCode,
          btnAddCode, btnFeedback, btnHelp, btnProfile, clAddCode, clFooter, clToolbar, emptyHolder,
          ivEmpty, ivLogo, ivReload, rvInventoryList, swipeRefreshLayout, tvEmptyText1,
          tvEmptyText2);
    }
    // id holds the first id that was not found. If iv_logo and rv_inventory_list are both absent,
    // the message names iv_logo, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
