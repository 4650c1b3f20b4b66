/*
 * Gives typed access to the views of the messages list screen: its app bar and tabs, a list inside
 * a swipe-to-refresh wrapper, an empty-list placeholder and a parent-teacher meeting section.
 * inflate builds R.layout.fragment_messages and passes the tree to bind, which resolves each
 * required id under the root in a fixed order. The included toolbar is the one view not stored
 * directly, because bind wraps it in its own binding type. Any absent id stops the lookups and
 * throws with that id's resource name, so a returned instance has every field filled.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class FragmentMessagesBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of another class throws ClassCastException
   * after every lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CardView cvCurrentFilter;

  @NonNull
  public final FloatingActionButton fabAddMenuMessages;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivEmptyListIcon;

  /**
   * Holds a nested binding built from the included toolbar view, not the view itself, so the
   * toolbar's children are reached through this object.
   */
  @NonNull
  public final LayoutMainFragmentToolbarBinding layoutToolbar;

  @NonNull
  public final LinearLayout llEmptyListLayout;

  /**
   * The list is only found by id here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvMessagesList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final TextView tvCurrentFilter;

  @NonNull
  public final TextView tvEmptyListText;

  @NonNull
  public final TextView tvParentTeacherMeetingHeader;

  /**
   * Declared as ConstraintLayout, the same type as the root; bind casts the view it finds, so
   * another class under this id throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout vgParentTeacherMeeting;

  /**
   * Takes the already-wrapped toolbar binding, so a raw view can't be passed in for that field.
   */
  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CardView cvCurrentFilter,
      @NonNull FloatingActionButton fabAddMenuMessages, @NonNull ImageView icon,
      @NonNull ImageView ivEmptyListIcon, @NonNull LayoutMainFragmentToolbarBinding layoutToolbar,
      @NonNull LinearLayout llEmptyListLayout, @NonNull RecyclerView rvMessagesList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tlTabs,
      @NonNull TextView tvCurrentFilter, @NonNull TextView tvEmptyListText,
      @NonNull TextView tvParentTeacherMeetingHeader,
      @NonNull ConstraintLayout vgParentTeacherMeeting) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.cvCurrentFilter = cvCurrentFilter;
    this.fabAddMenuMessages = fabAddMenuMessages;
    this.icon = icon;
    this.ivEmptyListIcon = ivEmptyListIcon;
    this.layoutToolbar = layoutToolbar;
    this.llEmptyListLayout = llEmptyListLayout;
    this.rvMessagesList = rvMessagesList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tlTabs = tlTabs;
    this.tvCurrentFilter = tvCurrentFilter;
    this.tvEmptyListText = tvEmptyListText;
    this.tvParentTeacherMeetingHeader = tvParentTeacherMeetingHeader;
    this.vgParentTeacherMeeting = vgParentTeacherMeeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    // If this is true and parent is null, addView throws, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.cv_current_filter;
      CardView cvCurrentFilter = (CardView) rootView.findViewById(id);
      if (cvCurrentFilter == null) {
        break missingId;
      }

      id = R.id.fab_add_menu_messages;
      FloatingActionButton fabAddMenuMessages = (FloatingActionButton) rootView.findViewById(id);
      if (fabAddMenuMessages == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_empty_list_icon;
      ImageView ivEmptyListIcon = (ImageView) rootView.findViewById(id);
      if (ivEmptyListIcon == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Looked up as a plain View with no cast, because the included layout is handed on to its
      // own binding type instead of being stored as a widget.
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before the later ids are looked up. If
      // a later id turns out to be missing, this nested binding is discarded when the exception is
      // thrown.
      LayoutMainFragmentToolbarBinding binding_layoutToolbar = LayoutMainFragmentToolbarBinding.bind(layoutToolbar);

      id = R.id.ll_empty_list_layout;
      LinearLayout llEmptyListLayout = (LinearLayout) rootView.findViewById(id);
      if (llEmptyListLayout == null) {
        break missingId;
      }

      id = R.id.rv_messages_list;
      RecyclerView rvMessagesList = (RecyclerView) rootView.findViewById(id);
      if (rvMessagesList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // tl_tabs also appears in the other message layouts, but the search is limited to this root.
      id = R.id.tl_tabs;
      TabLayout tlTabs = (TabLayout) rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tv_current_filter;
      TextView tvCurrentFilter = (TextView) rootView.findViewById(id);
      if (tvCurrentFilter == null) {
        break missingId;
      }

      id = R.id.tv_empty_list_text;
      TextView tvEmptyListText = (TextView) rootView.findViewById(id);
      if (tvEmptyListText == null) {
        break missingId;
      }

      id = R.id.tv_parent_teacher_meeting_header;
      TextView tvParentTeacherMeetingHeader = (TextView) rootView.findViewById(id);
      if (tvParentTeacherMeetingHeader == null) {
        break missingId;
      }

      id = R.id.vg_parent_teacher_meeting;
      ConstraintLayout vgParentTeacherMeeting = (ConstraintLayout) rootView.findViewById(id);
      if (vgParentTeacherMeeting == null) {
        break missingId;
      }

      // Reached only once all fifteen ids have resolved; binding_layoutToolbar fills the
      // layoutToolbar field.
      return new FragmentMessagesBinding((ConstraintLayout) rootView, appBarLayout,
          collapsingToolbarLayout, cvCurrentFilter, fabAddMenuMessages, icon, ivEmptyListIcon,
          binding_layoutToolbar, llEmptyListLayout, rvMessagesList, swipeRefreshLayout, tlTabs,
          tvCurrentFilter, tvEmptyListText, tvParentTeacherMeetingHeader, vgParentTeacherMeeting);
    }
    // With several ids absent, only the first in lookup order is reported: if both app_bar_layout
    // and icon are missing, the message names app_bar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
