/*
 * Binds the discussions list layout: an app bar, a create-discussion hint with its icons and
 * texts, a floating create button, a list with a SwipeRefreshLayout, and an included toolbar. The
 * include gets its own LayoutMainFragmentToolbarBinding, so callers reach the toolbar's views
 * through layoutToolbar rather than directly. bind resolves the ids in a fixed order and, at the
 * first one that is missing, throws with its resource name. inflate only creates the tree and
 * delegates to bind.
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

public final class FragmentDiscussionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarDiscussionFragment;

  @NonNull
  public final ConstraintLayout clCreateDiscussionHint;

  @NonNull
  public final FloatingActionButton fabCreateDiscussion;

  @NonNull
  public final ImageView ivHintMessageArrow;

  @NonNull
  public final ImageView ivIconDiscussion;

  /**
   * A nested binding rather than a View; the views inside the included toolbar are resolved by
   * that class's own bind, not by this file.
   */
  @NonNull
  public final LayoutMainFragmentToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView rvDiscussions;

  @NonNull
  public final SwipeRefreshLayout srlRefreshDiscussions;

  @NonNull
  public final TextView tvHintMessage;

  @NonNull
  public final TextView tvHintMessageBold;

  /**
   * Private, so a binding exists only after bind has found every view, the nested toolbar binding
   * included.
   */
  private FragmentDiscussionsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarDiscussionFragment,
      @NonNull ConstraintLayout clCreateDiscussionHint,
      @NonNull FloatingActionButton fabCreateDiscussion, @NonNull ImageView ivHintMessageArrow,
      @NonNull ImageView ivIconDiscussion, @NonNull LayoutMainFragmentToolbarBinding layoutToolbar,
      @NonNull RecyclerView rvDiscussions, @NonNull SwipeRefreshLayout srlRefreshDiscussions,
      @NonNull TextView tvHintMessage, @NonNull TextView tvHintMessageBold) {
    this.rootView = rootView;
    this.appBarDiscussionFragment = appBarDiscussionFragment;
    this.clCreateDiscussionHint = clCreateDiscussionHint;
    this.fabCreateDiscussion = fabCreateDiscussion;
    this.ivHintMessageArrow = ivHintMessageArrow;
    this.ivIconDiscussion = ivIconDiscussion;
    this.layoutToolbar = layoutToolbar;
    this.rvDiscussions = rvDiscussions;
    this.srlRefreshDiscussions = srlRefreshDiscussions;
    this.tvHintMessage = tvHintMessage;
    this.tvHintMessageBold = tvHintMessageBold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscussionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root; with true the inflater would
    // hand back the parent instead.
    View root = inflater.inflate(R.layout.fragment_discussions_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionsListBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // The order here decides which id is reported: with both app_bar_discussion_fragment and
      // tv_hint_message absent, only the app bar appears in the error.
      id = R.id.app_bar_discussion_fragment;
      AppBarLayout appBarDiscussionFragment = rootView.findViewById(id);
      if (appBarDiscussionFragment == null) {
        break missingId;
      }

      id = R.id.cl_create_discussion_hint;
      ConstraintLayout clCreateDiscussionHint = rootView.findViewById(id);
      if (clCreateDiscussionHint == null) {
        break missingId;
      }

      id = R.id.fab_create_discussion;
      FloatingActionButton fabCreateDiscussion = rootView.findViewById(id);
      if (fabCreateDiscussion == null) {
        break missingId;
      }

      id = R.id.iv_hint_message_arrow;
      ImageView ivHintMessageArrow = rootView.findViewById(id);
      if (ivHintMessageArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_discussion;
      ImageView ivIconDiscussion = rootView.findViewById(id);
      if (ivIconDiscussion == null) {
        break missingId;
      }

      // Finds the included layout's root by the id set on the include; only the null check is done
      // here, and the typed lookups inside it are left to the nested binding.
      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind leaves bind from here, before rv_discussions and
      // the ids after it are checked.
      LayoutMainFragmentToolbarBinding binding_layoutToolbar = LayoutMainFragmentToolbarBinding.bind(layoutToolbar);

      id = R.id.rv_discussions;
      RecyclerView rvDiscussions = rootView.findViewById(id);
      if (rvDiscussions == null) {
        break missingId;
      }

      id = R.id.srl_refresh_discussions;
      SwipeRefreshLayout srlRefreshDiscussions = rootView.findViewById(id);
      if (srlRefreshDiscussions == null) {
        break missingId;
      }

      id = R.id.tv_hint_message;
      TextView tvHintMessage = rootView.findViewById(id);
      if (tvHintMessage == null) {
        break missingId;
      }

      id = R.id.tv_hint_message_bold;
      TextView tvHintMessageBold = rootView.findViewById(id);
      if (tvHintMessageBold == null) {
        break missingId;
      }

      // The outer root is cast here; a layout whose top element is not a ConstraintLayout fails
      // with ClassCastException even after every lookup has succeeded.
      return new FragmentDiscussionsListBinding((ConstraintLayout) rootView,
          appBarDiscussionFragment, clCreateDiscussionHint, fabCreateDiscussion,
          ivHintMessageArrow, ivIconDiscussion, binding_layoutToolbar, rvDiscussions,
          srlRefreshDiscussions, tvHintMessage, tvHintMessageBold);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null; the name
    // has the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
