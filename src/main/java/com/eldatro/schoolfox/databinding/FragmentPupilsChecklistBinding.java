/*
 * Gives typed access to the views of fragment_pupils_checklist, a layout rooted in a
 * ConstraintLayout. Besides plain widgets it holds an included toolbar, which is exposed as a
 * nested binding rather than as a raw View. inflate builds the tree and passes the root to bind.
 * bind checks each required id in a fixed order, converts the toolbar view through
 * LayoutMainFragmentToolbarBinding.bind, and builds the binding only when all eight children
 * exist. If any is absent, bind throws a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;

public final class FragmentPupilsChecklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarChecklistFragment;

  /**
   * Found by id like the other children, so this nested ConstraintLayout is distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clCreateChecklistHint;

  @NonNull
  public final FloatingActionButton fabCreateChecklist;

  @NonNull
  public final ImageView ivIconCheck;

  /**
   * Holds a binding, not a View, so callers reach the toolbar's children through this object's own
   * fields.
   */
  @NonNull
  public final LayoutMainFragmentToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView rvChecklists;

  @NonNull
  public final SwipeRefreshLayout srlRefreshChecklists;

  @NonNull
  public final TextView tvHintMessage;

  /**
   * The constructor is private, so instances are created only in bind once all lookups and the
   * toolbar binding have succeeded.
   */
  private FragmentPupilsChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarChecklistFragment,
      @NonNull ConstraintLayout clCreateChecklistHint,
      @NonNull FloatingActionButton fabCreateChecklist, @NonNull ImageView ivIconCheck,
      @NonNull LayoutMainFragmentToolbarBinding layoutToolbar,
      @NonNull RecyclerView rvChecklists, @NonNull SwipeRefreshLayout srlRefreshChecklists,
      @NonNull TextView tvHintMessage) {
    this.rootView = rootView;
    this.appBarChecklistFragment = appBarChecklistFragment;
    this.clCreateChecklistHint = clCreateChecklistHint;
    this.fabCreateChecklist = fabCreateChecklist;
    this.ivIconCheck = ivIconCheck;
    this.layoutToolbar = layoutToolbar;
    this.rvChecklists = rvChecklists;
    this.srlRefreshChecklists = srlRefreshChecklists;
    this.tvHintMessage = tvHintMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPupilsChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPupilsChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pupils_checklist, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPupilsChecklistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A break out of this labelled block skips construction; the error path then reports the id of
    // the failed lookup.
    missingId: {
      id = R.id.app_bar_checklist_fragment;
      AppBarLayout appBarChecklistFragment = rootView.findViewById(id);
      if (appBarChecklistFragment == null) {
        break missingId;
      }

      id = R.id.cl_create_checklist_hint;
      ConstraintLayout clCreateChecklistHint = rootView.findViewById(id);
      if (clCreateChecklistHint == null) {
        break missingId;
      }

      id = R.id.fab_create_checklist;
      FloatingActionButton fabCreateChecklist = rootView.findViewById(id);
      if (fabCreateChecklist == null) {
        break missingId;
      }

      id = R.id.iv_icon_check;
      ImageView ivIconCheck = rootView.findViewById(id);
      if (ivIconCheck == null) {
        break missingId;
      }

      // The included toolbar is first found as a plain View by its include id, and only then
      // converted.
      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs right after the toolbar view is found, before the later lookups; whatever that bind
      // call throws escapes this method without the missing-id report below.
      LayoutMainFragmentToolbarBinding binding_layoutToolbar = LayoutMainFragmentToolbarBinding.bind(layoutToolbar);

      id = R.id.rv_checklists;
      RecyclerView rvChecklists = rootView.findViewById(id);
      if (rvChecklists == null) {
        break missingId;
      }

      // The refresh layout is a child looked up by id, not the root, so a layout rooted elsewhere
      // still works here.
      id = R.id.srl_refresh_checklists;
      SwipeRefreshLayout srlRefreshChecklists = rootView.findViewById(id);
      if (srlRefreshChecklists == null) {
        break missingId;
      }

      id = R.id.tv_hint_message;
      TextView tvHintMessage = rootView.findViewById(id);
      if (tvHintMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException at this
      // cast.
      return new FragmentPupilsChecklistBinding((ConstraintLayout) rootView,
          appBarChecklistFragment, clCreateChecklistHint, fabCreateChecklist, ivIconCheck,
          binding_layoutToolbar, rvChecklists, srlRefreshChecklists, tvHintMessage);
    }
    // Example: if rv_checklists is absent, the toolbar has already been bound, id stays
    // R.id.rv_checklists, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
