/*
 * Binds a row of item_timetable_changes, which holds a date TextView and a
 * TimetableChangesIconView inside a ConstraintLayout root. Both inflate overloads end in bind.
 * bind finds the two children by id in that order and throws with the resource name of the first
 * one missing, so an instance exists only when both views were found.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.TimetableChangesIconView;

public final class ItemTimetableChangesBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to ConstraintLayout, and a different type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDateUpcomingWeek;

  /**
   * Held as TimetableChangesIconView, so the view with this id in the layout must be that type or
   * a subclass, or the cast in bind fails.
   */
  @NonNull
  public final TimetableChangesIconView tvReplacedTypeUpcomingWeek;

  private ItemTimetableChangesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDateUpcomingWeek,
      @NonNull TimetableChangesIconView tvReplacedTypeUpcomingWeek) {
    this.rootView = rootView;
    this.tvDateUpcomingWeek = tvDateUpcomingWeek;
    this.tvReplacedTypeUpcomingWeek = tvReplacedTypeUpcomingWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimetableChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimetableChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent. The row is
    // added to parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_timetable_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimetableChangesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The date view is looked up before the icon view, so when both are absent the message names
    // tv_date_upcoming_week.
    missingId: {
      id = R.id.tv_date_upcoming_week;
      TextView tvDateUpcomingWeek = (TextView) rootView.findViewById(id);
      if (tvDateUpcomingWeek == null) {
        break missingId;
      }

      id = R.id.tv_replaced_type_upcoming_week;
      TimetableChangesIconView tvReplacedTypeUpcomingWeek = (TimetableChangesIconView) rootView.findViewById(id);
      if (tvReplacedTypeUpcomingWeek == null) {
        break missingId;
      }

      return new ItemTimetableChangesBinding((ConstraintLayout) rootView, tvDateUpcomingWeek,
          tvReplacedTypeUpcomingWeek);
    }
    // id holds whichever lookup failed last, and its resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
