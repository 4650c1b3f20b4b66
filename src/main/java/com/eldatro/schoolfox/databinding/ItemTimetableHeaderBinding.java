/*
 * Holds the day-of-week TextView of item_timetable_header and its LinearLayout root. inflate
 * builds the view tree and calls bind, which returns the holder or throws a NullPointerException
 * naming tv_day_of_week when that view is absent.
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

public final class ItemTimetableHeaderBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDayOfWeek;

  private ItemTimetableHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDayOfWeek) {
    this.rootView = rootView;
    this.tvDayOfWeek = tvDayOfWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives matching layout params. The header is added
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_timetable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimetableHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_day_of_week;
      // findViewById checks the root and every descendant, so the label need not be a direct
      // child.
      TextView tvDayOfWeek = (TextView) rootView.findViewById(id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      return new ItemTimetableHeaderBinding((LinearLayout) rootView, tvDayOfWeek);
    }
    // Reached only when the lookup above returned null. The id's resource name identifies the
    // absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
