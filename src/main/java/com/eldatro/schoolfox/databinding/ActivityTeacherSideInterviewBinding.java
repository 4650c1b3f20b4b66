/*
 * Wraps the inflated activity_teacher_side_interview layout, holding its ScrollView root and one
 * ImageView found by ID. Both inflate methods end in bind, and callers may also call bind on an
 * existing view. bind throws a NullPointerException naming the resource when the ImageView is
 * absent.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ActivityTeacherSideInterviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView viewTriangleVisual;

  private ActivityTeacherSideInterviewBinding(@NonNull ScrollView rootView,
      @NonNull ImageView viewTriangleVisual) {
    this.rootView = rootView;
    this.viewTriangleVisual = viewTriangleVisual;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherSideInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherSideInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without adding the view. The view is
    // added afterwards only when asked, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_teacher_side_interview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherSideInterviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_triangle_visual;
      ImageView viewTriangleVisual = rootView.findViewById(id);
      if (viewTriangleVisual == null) {
        break missingId;
      }

      // rootView must itself be a ScrollView; otherwise this cast throws ClassCastException.
      return new ActivityTeacherSideInterviewBinding((ScrollView) rootView, viewTriangleVisual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
