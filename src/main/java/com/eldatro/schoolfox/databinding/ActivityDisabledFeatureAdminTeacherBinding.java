/*
 * Binds the disabled-feature screen for admins and teachers: a ConstraintLayout root, a button, a
 * close image and a nested ConstraintLayout header. inflate creates the tree and attaches it if
 * asked. bind then checks the three children by ID and throws with the resource name of the first
 * one missing.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class ActivityDisabledFeatureAdminTeacherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout vgDescriptionHeader;

  private ActivityDisabledFeatureAdminTeacherBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout vgDescriptionHeader) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivClose = ivClose;
    this.vgDescriptionHeader = vgDescriptionHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisabledFeatureAdminTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisabledFeatureAdminTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the return value stays the layout's root.
    // The addView after it throws NullPointerException if attaching is requested with a null
    // parent.
    View root = inflater.inflate(R.layout.activity_disabled_feature_admin_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisabledFeatureAdminTeacherBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vg_description_header;
      // The header is its own ConstraintLayout, separate from the root. A view of another type
      // under this ID throws ClassCastException at this assignment, and the root is cast
      // separately below.
      ConstraintLayout vgDescriptionHeader = rootView.findViewById(id);
      if (vgDescriptionHeader == null) {
        break missingId;
      }

      return new ActivityDisabledFeatureAdminTeacherBinding((ConstraintLayout) rootView, btnNext,
          ivClose, vgDescriptionHeader);
    }
    // Turns the int ID into a readable name such as package:id/iv_close, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
