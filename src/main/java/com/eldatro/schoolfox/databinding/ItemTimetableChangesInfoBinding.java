/*
 * Binds an item_timetable_changes_info row made of day/time, lesson name and teacher name
 * TextViews under a LinearLayout root. Both inflate overloads inflate the layout and call bind,
 * which looks up the three views in that order. bind returns a holder only when all three are
 * present and otherwise throws with the resource name of the first one missing.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemTimetableChangesInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDayTime;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Private, so callers obtain instances only through bind, after all three lookups succeed.
   */
  private ItemTimetableChangesInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDayTime, @NonNull TextView tvLessonName, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.tvDayTime = tvDayTime;
    this.tvLessonName = tvLessonName;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimetableChangesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimetableChangesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attachToRoot false lets the inflater set parent-appropriate layout params.
    // Attachment follows only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timetable_changes_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimetableChangesInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order is tv_day_time, tv_lesson_name, tv_teacher_name. If only the teacher view is absent,
    // the first two lookups succeed and the error names tv_teacher_name.
    missingId: {
      id = R.id.tv_day_time;
      TextView tvDayTime = (TextView) rootView.findViewById(id);
      if (tvDayTime == null) {
        break missingId;
      }

      id = R.id.tv_lesson_name;
      TextView tvLessonName = (TextView) rootView.findViewById(id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = (TextView) rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      return new ItemTimetableChangesInfoBinding((LinearLayout) rootView, tvDayTime, tvLessonName,
          tvTeacherName);
    }
    // id still holds the failed lookup's id, and it is converted to a resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
