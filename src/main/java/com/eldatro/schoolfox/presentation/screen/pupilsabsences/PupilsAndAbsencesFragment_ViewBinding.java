/*
 * Looks up the view pager and tab layout in the given view and stores them on the fragment. A
 * single allowed unbind clears both.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class PupilsAndAbsencesFragment_ViewBinding implements Unbinder {
    private PupilsAndAbsencesFragment target;

    public PupilsAndAbsencesFragment_ViewBinding(PupilsAndAbsencesFragment target, View source) {
        this.target = target;

        // Only the two views are found here; linking the tabs to the pager is left to the
        // fragment, which can do so only after this constructor has run.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        PupilsAndAbsencesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
