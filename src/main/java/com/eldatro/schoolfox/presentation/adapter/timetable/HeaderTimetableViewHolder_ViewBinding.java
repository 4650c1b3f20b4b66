/*
 * Binds the single day-of-week label of a HeaderTimetableViewHolder from its layout by resource id
 * and clears it in unbind(), which throws if the binding has already been cleared.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class HeaderTimetableViewHolder_ViewBinding implements Unbinder {
  private HeaderTimetableViewHolder target;

  public HeaderTimetableViewHolder_ViewBinding(HeaderTimetableViewHolder target, View source) {
    this.target = target;

    target.tvDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tv_day_of_week, "field 'tvDayOfWeek'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderTimetableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayOfWeek = null;
  }
}
