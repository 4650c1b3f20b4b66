/*
 * Fills the two view fields of a ChooseTimetableTypeViewHolder from its row layout and empties
 * them again in unbind(). The constructor must run on an inflated view, and unbind() may run only
 * once.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class ChooseTimetableTypeViewHolder_ViewBinding implements Unbinder {
  private ChooseTimetableTypeViewHolder target;

  public ChooseTimetableTypeViewHolder_ViewBinding(ChooseTimetableTypeViewHolder target,
      View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_timetable, "field 'tvTypeName'", TextView.class);
    target.clChooseType = Utils.findRequiredViewAsType(source, R.id.cl_choose_type_of_timetable, "field 'clChooseType'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChooseTimetableTypeViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call fails here rather than touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
    target.clChooseType = null;
  }
}
