/*
 * Copies a TeamClassFragment's tab layout, ViewPager2 and color bar view from the source view into
 * the fragment's fields when the binding is constructed. unbind sets those fields back to null so
 * the fragment no longer holds the views, and it throws IllegalStateException if it is called
 * again.
 */
package com.eldatro.schoolfox.presentation.screen.teamclass;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class TeamClassFragment_ViewBinding implements Unbinder {
  private TeamClassFragment target;

  public TeamClassFragment_ViewBinding(TeamClassFragment target, View source) {
    this.target = target;

    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tl_team_tabs, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_team_class, "field 'viewPager'", ViewPager2.class);
    target.vColorBar = Utils.findRequiredView(source, R.id.v_color_bar, "field 'vColorBar'");
  }

  @Override
  public void unbind() {
    TeamClassFragment target = this.target;
    // The target is cleared right after this check, so the check is what catches a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLayout = null;
    target.viewPager = null;
    target.vColorBar = null;
  }
}
