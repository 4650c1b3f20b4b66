/*
 * Fills the toolbar, tab and pager fields of a PupilsAndAbsencesActivity from a root view and
 * clears them again in unbind, which throws if called twice.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of PupilsAndAbsencesActivity; unbinding twice throws.
 */
public final class PupilsAndAbsencesActivity_ViewBinding implements Unbinder {
  private PupilsAndAbsencesActivity target;

  public PupilsAndAbsencesActivity_ViewBinding(PupilsAndAbsencesActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's layout
    // is set; otherwise the required lookups below throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public PupilsAndAbsencesActivity_ViewBinding(final PupilsAndAbsencesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PupilsAndAbsencesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind hits the check above.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
