/*
 * Binds an attendance list row, a LinearLayout root holding an attendance-info text view and a
 * user-name text view. inflate always ends in bind, which looks both views up by id, so a binding
 * exists only when both are present.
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

public final class ItemAttendanceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendanceInfo;

  @NonNull
  public final TextView userName;

  private ItemAttendanceListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attendanceInfo, @NonNull TextView userName) {
    this.rootView = rootView;
    this.attendanceInfo = attendanceInfo;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the row itself is returned and the parent only supplies layout params; when
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_attendance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      // attendance_info is checked before user_name, so if both are absent the error names
      // attendance_info.
      id = R.id.attendance_info;
      TextView attendanceInfo = rootView.findViewById(id);
      if (attendanceInfo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new ItemAttendanceListBinding((LinearLayout) rootView, attendanceInfo, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
