/*
 * Binds the changes icon and the date label of a TimetableChangesDetailsViewHolder row by resource
 * id and nulls both in unbind(). The icon field is resolved as the custom
 * TimetableChangesIconView, so the layout must use that class for its id. A missing or mistyped
 * view throws IllegalStateException during construction.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.TimetableChangesIconView;

public final class TimetableChangesDetailsViewHolder_ViewBinding implements Unbinder {
  private TimetableChangesDetailsViewHolder target;

  public TimetableChangesDetailsViewHolder_ViewBinding(TimetableChangesDetailsViewHolder target,
      View source) {
    this.target = target;

    target.tvReplacedType = Utils.findRequiredViewAsType(source, R.id.tv_replaced_type_upcoming_week, "field 'tvReplacedType'", TimetableChangesIconView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_upcoming_week, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    TimetableChangesDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplacedType = null;
    target.tvDate = null;
  }
}
