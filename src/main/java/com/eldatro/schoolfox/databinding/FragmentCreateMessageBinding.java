/*
 * Wraps an inflated create-message layout whose root is a ConstraintLayout and exposes its two
 * guidelines and the vgContainer LinearLayout as final fields. Callers either inflate the layout
 * through an inflate overload or pass an existing root to bind. Both paths end in bind, which
 * looks up each required child and fails fast with a NullPointerException naming the first one
 * that is absent.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class FragmentCreateMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final LinearLayout vgContainer;

  private FragmentCreateMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull LinearLayout vgContainer) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.vgContainer = vgContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done separately below, and when attachToParent is true the parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_create_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id on the first view that was not found. For example, a root that lacks
    // right_guideline exits here with id set to R.id.right_guideline.
    missingId: {
      id = R.id.left_guideline;
      Guideline leftGuideline = rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.vgContainer;
      LinearLayout vgContainer = rootView.findViewById(id);
      if (vgContainer == null) {
        break missingId;
      }

      return new FragmentCreateMessageBinding((ConstraintLayout) rootView, leftGuideline,
          rightGuideline, vgContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
