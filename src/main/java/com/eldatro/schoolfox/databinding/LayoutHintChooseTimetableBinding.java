/*
 * Wraps the choose-timetable hint layout so callers get its root ConstraintLayout, an upward arrow
 * ImageView, an ImageView and a TextView as final fields. Both inflate overloads create the tree
 * from the layout resource and hand it to bind. bind checks every required child before
 * constructing the binding, so no field is ever left null.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutHintChooseTimetableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowUp;

  @NonNull
  public final ImageView ivIdea;

  @NonNull
  public final TextView tvSwitchTimetable;

  private LayoutHintChooseTimetableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowUp, @NonNull ImageView ivIdea,
      @NonNull TextView tvSwitchTimetable) {
    this.rootView = rootView;
    this.ivArrowUp = ivArrowUp;
    this.ivIdea = ivIdea;
    this.tvSwitchTimetable = tvSwitchTimetable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHintChooseTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHintChooseTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, addView does it afterwards,
    // so a null parent in that case throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_hint_choose_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHintChooseTimetableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in field order. If tv_switch_timetable is absent, id still equals
    // R.id.tv_switch_timetable when the break fires, and the exception below names that entry.
    missingId: {
      id = R.id.iv_arrow_up;
      ImageView ivArrowUp = rootView.findViewById(id);
      if (ivArrowUp == null) {
        break missingId;
      }

      id = R.id.iv_idea;
      ImageView ivIdea = rootView.findViewById(id);
      if (ivIdea == null) {
        break missingId;
      }

      id = R.id.tv_switch_timetable;
      TextView tvSwitchTimetable = rootView.findViewById(id);
      if (tvSwitchTimetable == null) {
        break missingId;
      }

      return new LayoutHintChooseTimetableBinding((ConstraintLayout) rootView, ivArrowUp, ivIdea,
          tvSwitchTimetable);
    }
    // Turns the failing numeric ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
