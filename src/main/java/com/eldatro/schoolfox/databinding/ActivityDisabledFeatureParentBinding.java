/*
 * Binds the disabled-feature screen for parents: a ConstraintLayout root with an OK button, an
 * inner ConstraintLayout and a close image. Both inflate overloads delegate to bind. bind resolves
 * the three children in the order btn_ok, cl_rectangle, iv_close and stops at the first one not
 * found.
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

public final class ActivityDisabledFeatureParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ConstraintLayout clRectangle;

  @NonNull
  public final ImageView ivClose;

  private ActivityDisabledFeatureParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOk, @NonNull ConstraintLayout clRectangle,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.clRectangle = clRectangle;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisabledFeatureParentBinding inflate(@NonNull LayoutInflater inflater) {
    // This form never attaches, so the caller receives a detached root and must add it to a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisabledFeatureParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disabled_feature_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisabledFeatureParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_rectangle;
      // Any view found under this ID must be a ConstraintLayout; another type throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout clRectangle = rootView.findViewById(id);
      if (clRectangle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new ActivityDisabledFeatureParentBinding((ConstraintLayout) rootView, btnOk,
          clRectangle, ivClose);
    }
    // Example: if btn_ok and cl_rectangle are found but iv_close is not, id holds R.id.iv_close
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
