/*
 * Holds the week-label TextView of item_timetable_changes_header together with its
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which returns the holder
 * or throws a NullPointerException naming tv_changes_week when that view is absent.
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

public final class ItemTimetableChangesHeaderBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to ConstraintLayout, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChangesWeek;

  private ItemTimetableChangesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChangesWeek) {
    this.rootView = rootView;
    this.tvChangesWeek = tvChangesWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimetableChangesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimetableChangesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It receives the view only when attachToParent is
    // true, and must then be non-null.
    View root = inflater.inflate(R.layout.item_timetable_changes_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimetableChangesHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_changes_week;
      // findViewById searches the root and its descendants, so the label may be nested at any
      // depth.
      TextView tvChangesWeek = (TextView) rootView.findViewById(id);
      if (tvChangesWeek == null) {
        break missingId;
      }

      return new ItemTimetableChangesHeaderBinding((ConstraintLayout) rootView, tvChangesWeek);
    }
    // Reached only when the single lookup returned null. The message carries the resource name of
    // tv_changes_week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
