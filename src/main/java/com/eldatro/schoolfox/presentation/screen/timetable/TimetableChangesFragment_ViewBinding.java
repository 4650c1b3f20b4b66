/*
 * Binds the progress overlay, the close icon and the list of the timetable changes fragment from a
 * supplied root view, and clears all three in unbind(). The fragment reference is dropped first,
 * so unbinding works only once.
 */
package com.eldatro.schoolfox.presentation.screen.timetable;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of TimetableChangesFragment; unbinding twice throws.
 */
public final class TimetableChangesFragment_ViewBinding implements Unbinder {
  private TimetableChangesFragment target;

  public TimetableChangesFragment_ViewBinding(final TimetableChangesFragment target, View source) {
    this.target = target;

    // flProgressBar comes from id fl_progress_bar, while the school info and profile bindings use
    // an id named fl_progress_layout. The two ids are not interchangeable.
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.fl_progress_bar, "field 'flProgressBar'", FrameLayout.class);
    target.ivActionClose = Utils.findRequiredViewAsType(source, R.id.iv_action_close, "field 'ivActionClose'", ImageView.class);
    target.rvTimetableChanges = Utils.findRequiredViewAsType(source, R.id.rv_timetable_changes, "field 'rvTimetableChanges'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimetableChangesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flProgressBar = null;
    target.ivActionClose = null;
    target.rvTimetableChanges = null;
  }
}
