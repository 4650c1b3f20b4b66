/*
 * Assigns the toolbar, the non-swipeable view pager and the tab layout of the participant chooser
 * fragment from a given root view, and nulls them on unbind.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager;

public final class ChooseFoxDriveFolderParticipantsFragment_ViewBinding implements Unbinder {
  private ChooseFoxDriveFolderParticipantsFragment target;

  /**
   * Takes the root view explicitly, with no window-based constructor. Every id must be present in
   * that view with the stated type, or the lookup throws.
   */
  public ChooseFoxDriveFolderParticipantsFragment_ViewBinding(
      ChooseFoxDriveFolderParticipantsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_choose_participants, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_choose_participants, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ChooseFoxDriveFolderParticipantsFragment target = this.target;
    // Fails fast on a repeated unbind, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
