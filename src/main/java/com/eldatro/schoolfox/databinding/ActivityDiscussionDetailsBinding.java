/*
 * Binds the discussion details layout, whose LinearLayout root holds a toolbar, a tab layout and a
 * pager of the app's NonSwipeableViewPager type. bind looks up each of the three by ID and throws
 * NullPointerException with the resource name of the first one missing, so a binding it returns
 * has every field set. Both inflate overloads end in bind.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager;

public final class ActivityDiscussionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlDiscussionDetails;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Declared with the app's own pager type, so the view under vp_discussion_details must be that
   * class or a subclass of it.
   */
  @NonNull
  public final NonSwipeableViewPager vpDiscussionDetails;

  private ActivityDiscussionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlDiscussionDetails, @NonNull MaterialToolbar toolbar,
      @NonNull NonSwipeableViewPager vpDiscussionDetails) {
    this.rootView = rootView;
    this.tlDiscussionDetails = tlDiscussionDetails;
    this.toolbar = toolbar;
    this.vpDiscussionDetails = vpDiscussionDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscussionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscussionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_discussion_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscussionDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tl_discussion_details;
      TabLayout tlDiscussionDetails = rootView.findViewById(id);
      if (tlDiscussionDetails == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so the toolbar may sit at any
      // depth under the LinearLayout.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_discussion_details;
      NonSwipeableViewPager vpDiscussionDetails = rootView.findViewById(id);
      if (vpDiscussionDetails == null) {
        break missingId;
      }

      // The root must be a LinearLayout; for any other root type this cast throws
      // ClassCastException after all three lookups have passed.
      return new ActivityDiscussionDetailsBinding((LinearLayout) rootView, tlDiscussionDetails,
          toolbar, vpDiscussionDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
