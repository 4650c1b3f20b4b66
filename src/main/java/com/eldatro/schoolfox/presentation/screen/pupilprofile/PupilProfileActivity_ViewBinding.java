/*
 * Stores the profile screen's root, progress overlay, pager, tabs and toolbar in the activity's
 * fields, and unbind nulls them again.
 */
package com.eldatro.schoolfox.presentation.screen.pupilprofile;

import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of PupilProfileActivity; unbinding twice throws.
 */
public final class PupilProfileActivity_ViewBinding implements Unbinder {
  private PupilProfileActivity target;

  /**
   * Searches the window's decor view, so the activity's content must already be set; otherwise the
   * required lookups throw.
   */
  public PupilProfileActivity_ViewBinding(PupilProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PupilProfileActivity_ViewBinding(final PupilProfileActivity target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    // The pager must be a NonSwipeableViewPager; a view of another type under this id fails the
    // type check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pupil_profile, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_pupil_profile, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
    PupilProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are cleared only after this guard, so a failed second call leaves nothing half
    // done.
    this.target = null;

    target.clRoot = null;
    target.flProgress = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
