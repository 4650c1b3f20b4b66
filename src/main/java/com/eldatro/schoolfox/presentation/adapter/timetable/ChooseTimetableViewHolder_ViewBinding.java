/*
 * Looks up the class name label, the selection icon and the container of a
 * ChooseTimetableViewHolder row by resource id and stores them in the holder. unbind() nulls all
 * three, so the holder stops referencing the row's views, and a second unbind() throws.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class ChooseTimetableViewHolder_ViewBinding implements Unbinder {
  private ChooseTimetableViewHolder target;

  public ChooseTimetableViewHolder_ViewBinding(ChooseTimetableViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the given field description, if the id is
    // missing from source or the view found there has another type.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name_timetable, "field 'tvClassName'", TextView.class);
    target.ivSelectedClass = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelectedClass'", ImageView.class);
    target.clChooseTimetable = Utils.findRequiredViewAsType(source, R.id.cl_choose_timetable, "field 'clChooseTimetable'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChooseTimetableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.ivSelectedClass = null;
    target.clChooseTimetable = null;
  }
}
