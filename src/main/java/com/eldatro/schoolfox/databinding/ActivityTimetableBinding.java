/*
 * Binds the activity_timetable layout, whose LinearLayout root is exposed both through getRoot()
 * and as clRootTimetable, plus a FrameLayout looked up by ID. Both inflate methods end in bind,
 * which throws a NullPointerException naming the resource if the FrameLayout is absent.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ActivityTimetableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root itself rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayout clRootTimetable;

  @NonNull
  public final FrameLayout flTimetableContainer;

  private ActivityTimetableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clRootTimetable, @NonNull FrameLayout flTimetableContainer) {
    this.rootView = rootView;
    this.clRootTimetable = clRootTimetable;
    this.flTimetableContainer = flTimetableContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attaching happens
    // afterwards, so a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimetableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout clRootTimetable = (LinearLayout) rootView;

      // id is set before the lookup so that, after the break, it names the view that was not
      // found.
      id = R.id.fl_timetable_container;
      FrameLayout flTimetableContainer = rootView.findViewById(id);
      if (flTimetableContainer == null) {
        break missingId;
      }

      return new ActivityTimetableBinding((LinearLayout) rootView, clRootTimetable,
          flTimetableContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
