/*
 * Connects a TimetableChangesHeaderViewHolder to its week label, found by resource id in the given
 * root view, and releases it in unbind(). The holder may be unbound once; a repeat call throws
 * IllegalStateException.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class TimetableChangesHeaderViewHolder_ViewBinding implements Unbinder {
  private TimetableChangesHeaderViewHolder target;

  public TimetableChangesHeaderViewHolder_ViewBinding(TimetableChangesHeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvChangesWeek = Utils.findRequiredViewAsType(source, R.id.tv_changes_week, "field 'tvChangesWeek'", TextView.class);
  }

  @Override
  public void unbind() {
    TimetableChangesHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangesWeek = null;
  }
}
