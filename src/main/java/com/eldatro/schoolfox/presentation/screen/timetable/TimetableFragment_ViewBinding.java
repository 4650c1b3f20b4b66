/*
 * Binds seventeen views of the timetable screen into the fragment's fields and clears them in
 * unbind(). These range from the list and the swipe-refresh container to several empty-state
 * variants and the toolbar icons. This class only guarantees that all of them exist once
 * construction returns; which empty state is shown is up to the fragment. Several field names
 * differ from their ids, so the id passed on each line, not the field name, is what must match the
 * layout.
 */
package com.eldatro.schoolfox.presentation.screen.timetable;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of TimetableFragment; unbinding twice throws.
 */
public final class TimetableFragment_ViewBinding implements Unbinder {
  private TimetableFragment target;

  public TimetableFragment_ViewBinding(final TimetableFragment target, View source) {
    this.target = target;

    target.rvTimetable = Utils.findRequiredViewAsType(source, R.id.rv_timetable, "field 'rvTimetable'", RecyclerView.class);
    target.ivChooseTimetable = Utils.findRequiredViewAsType(source, R.id.iv_choose_timetable, "field 'ivChooseTimetable'", ImageView.class);
    // Uses id iv_action_close_timetable rather than iv_action_close, which the timetable changes
    // binding uses.
    target.ivActionClose = Utils.findRequiredViewAsType(source, R.id.iv_action_close_timetable, "field 'ivActionClose'", ImageView.class);
    target.srlRefreshTimetable = Utils.findRequiredViewAsType(source, R.id.srl_refresh_timetable, "field 'srlRefreshTimetable'", SwipeRefreshLayout.class);
    // Typed as plain View, so any widget class under this id passes the type check.
    target.vChooseTimetable = Utils.findRequiredViewAsType(source, R.id.v_choose_timetable, "field 'vChooseTimetable'", View.class);
    // tvClassTimetable reads the view with id tv_class_name.
    target.tvClassTimetable = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassTimetable'", TextView.class);
    target.flEmptyState = Utils.findRequiredViewAsType(source, R.id.fl_empty_state, "field 'flEmptyState'", FrameLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.ivEmptyStateTimetable = Utils.findRequiredViewAsType(source, R.id.iv_empty_state_timetable, "field 'ivEmptyStateTimetable'", ImageView.class);
    target.tvEmptyStateTimetable = Utils.findRequiredViewAsType(source, R.id.tv_empty_state_timetable, "field 'tvEmptyStateTimetable'", TextView.class);
    target.clEmptyStateAdmin = Utils.findRequiredViewAsType(source, R.id.cl_empty_state_admin, "field 'clEmptyStateAdmin'", ConstraintLayout.class);
    target.clEmptyStateTimetable = Utils.findRequiredViewAsType(source, R.id.cl_empty_state_timetable, "field 'clEmptyStateTimetable'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.llSubTitleTimetable = Utils.findRequiredViewAsType(source, R.id.ll_subtitle_timetable, "field 'llSubTitleTimetable'", LinearLayout.class);
    // tvText is the view with id tv_log_in, the same id that SchoolInfoActivity_ViewBinding binds
    // to tvLogIn.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_log_in, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    TimetableFragment target = this.target;
    // A second unbind() stops here, because the next line has already set target to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The seventeen fields cleared here are the same set that was bound, so a field added to the
    // constructor needs a matching line here.
    target.rvTimetable = null;
    target.ivChooseTimetable = null;
    target.ivActionClose = null;
    target.srlRefreshTimetable = null;
    target.vChooseTimetable = null;
    target.tvClassTimetable = null;
    target.flEmptyState = null;
    target.flRoot = null;
    target.ivEmptyStateTimetable = null;
    target.tvEmptyStateTimetable = null;
    target.clEmptyStateAdmin = null;
    target.clEmptyStateTimetable = null;
    target.tvTitle = null;
    target.ivSettings = null;
    target.ivRefresh = null;
    target.llSubTitleTimetable = null;
    target.tvText = null;
  }
}
