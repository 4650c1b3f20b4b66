/*
 * Wires the eight views of a DetailsTimetableViewHolder lesson row into the holder's fields: the
 * two times, the lesson texts, the teacher and room text, a changes icon, an absence image and the
 * row container. The constructor resolves each one inside source by resource id. unbind() detaches
 * the holder first, then nulls every field it set, and refuses to run a second time.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.TimetableChangesIconView;

public final class DetailsTimetableViewHolder_ViewBinding implements Unbinder {
  private DetailsTimetableViewHolder target;

  public DetailsTimetableViewHolder_ViewBinding(DetailsTimetableViewHolder target, View source) {
    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLesson'", TextView.class);
    target.tvTeacherRoom = Utils.findRequiredViewAsType(source, R.id.tv_teacher_room, "field 'tvTeacherRoom'", TextView.class);
    // The replaced icon is checked against the custom TimetableChangesIconView type, so the layout
    // must declare that class for tv_replaced_icon; a plain TextView there fails the type check.
    target.tvReplacedIcon = Utils.findRequiredViewAsType(source, R.id.tv_replaced_icon, "field 'tvReplacedIcon'", TimetableChangesIconView.class);
    target.ivAbsence = Utils.findRequiredViewAsType(source, R.id.iv_absence, "field 'ivAbsence'", ImageView.class);
    target.clTimetable = Utils.findRequiredViewAsType(source, R.id.cl_timetable, "field 'clTimetable'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DetailsTimetableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any later call hit the null check
    // above.
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvLessonName = null;
    target.tvLesson = null;
    target.tvTeacherRoom = null;
    target.tvReplacedIcon = null;
    target.ivAbsence = null;
    target.clTimetable = null;
  }
}
