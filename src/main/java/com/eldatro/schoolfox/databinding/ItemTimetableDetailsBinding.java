/*
 * Binds an item_timetable_details entry under a FrameLayout root. The entry holds an inner
 * ConstraintLayout, a guideline, an absence icon, start and end time texts, lesson and lesson-name
 * texts, a TimetableChangesIconView and a teacher/room text. Both inflate overloads inflate the
 * layout and pass the root to bind. bind resolves the nine children by id one at a time and either
 * builds the holder with every reference or throws at the first absent id. All nine must exist in
 * the layout, including the guideline, for binding to succeed.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.TimetableChangesIconView;

public final class ItemTimetableDetailsBinding implements ViewBinding {
  /**
   * Root returned by getRoot, which here is the outer FrameLayout rather than the inner
   * clTimetable. bind casts the passed view to FrameLayout, so other root types fail with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inner ConstraintLayout found by id beneath the root, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout clTimetable;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAbsence;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TimetableChangesIconView tvReplacedIcon;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTeacherRoom;

  /**
   * Reached only from bind after every one of the nine lookups has returned non-null, so no field
   * of an instance is null.
   */
  private ItemTimetableDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clTimetable, @NonNull Guideline guideline,
      @NonNull ImageView ivAbsence, @NonNull TextView tvEndTime, @NonNull TextView tvLesson,
      @NonNull TextView tvLessonName, @NonNull TimetableChangesIconView tvReplacedIcon,
      @NonNull TextView tvStartTime, @NonNull TextView tvTeacherRoom) {
    this.rootView = rootView;
    this.clTimetable = clTimetable;
    this.guideline = guideline;
    this.ivAbsence = ivAbsence;
    this.tvEndTime = tvEndTime;
    this.tvLesson = tvLesson;
    this.tvLessonName = tvLessonName;
    this.tvReplacedIcon = tvReplacedIcon;
    this.tvStartTime = tvStartTime;
    this.tvTeacherRoom = tvTeacherRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimetableDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimetableDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params while the view stays detached. addView runs only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_timetable_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimetableDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in alphabetical id order, from cl_timetable to tv_teacher_room. With several ids
    // absent, the error names the earliest in that order; for example, tv_end_time is reported
    // before tv_start_time.
    missingId: {
      id = R.id.cl_timetable;
      ConstraintLayout clTimetable = (ConstraintLayout) rootView.findViewById(id);
      if (clTimetable == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The guideline is required like the visible views, so removing it from the layout makes
      // bind throw.
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_absence;
      ImageView ivAbsence = (ImageView) rootView.findViewById(id);
      if (ivAbsence == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = (TextView) rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = (TextView) rootView.findViewById(id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.tv_lesson_name;
      TextView tvLessonName = (TextView) rootView.findViewById(id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.tv_replaced_icon;
      // The view with this id must be a TimetableChangesIconView or a subclass, or the cast fails
      // with ClassCastException rather than the missing-view error.
      TimetableChangesIconView tvReplacedIcon = (TimetableChangesIconView) rootView.findViewById(id);
      if (tvReplacedIcon == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_teacher_room;
      TextView tvTeacherRoom = (TextView) rootView.findViewById(id);
      if (tvTeacherRoom == null) {
        break missingId;
      }

      return new ItemTimetableDetailsBinding((FrameLayout) rootView, clTimetable, guideline,
          ivAbsence, tvEndTime, tvLesson, tvLessonName, tvReplacedIcon, tvStartTime, tvTeacherRoom);
    }
    // id holds the failed lookup's id, and its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
