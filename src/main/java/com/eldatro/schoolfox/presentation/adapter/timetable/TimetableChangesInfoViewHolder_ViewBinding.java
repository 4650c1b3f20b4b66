/*
 * Stores the day-and-time, lesson and teacher labels of a TimetableChangesInfoViewHolder row in
 * its fields, looking each one up by resource id inside source, and nulls them in unbind().
 */
package com.eldatro.schoolfox.presentation.adapter.timetable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class TimetableChangesInfoViewHolder_ViewBinding implements Unbinder {
  private TimetableChangesInfoViewHolder target;

  public TimetableChangesInfoViewHolder_ViewBinding(TimetableChangesInfoViewHolder target,
      View source) {
    this.target = target;

    target.tvDayTime = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'tvDayTime'", TextView.class);
    // tv_lesson_name is also the id used by the details lesson row, but the lookup is scoped to
    // source, so each row resolves its own view.
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    TimetableChangesInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayTime = null;
    target.tvLessonName = null;
    target.tvTeacherName = null;
  }
}
