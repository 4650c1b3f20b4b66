/*
 * Binds a layout with a ConstraintLayout root to six typed fields: three Guideline views, a
 * RecyclerView and two text views, each found once by ID. inflate creates a detached root, adds it
 * to the parent only on request, and hands it to bind. bind either returns a complete binding or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutFeaturesListBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up and must exist like any other view, so removing one from the layout
   * makes every bind fail.
   */
  @NonNull public final Guideline guideline6;

  @NonNull public final Guideline guideline7;

  @NonNull public final Guideline guideline8;

  /**
   * Only the view reference is bound here; no adapter or layout manager is set on it by this
   * class.
   */
  @NonNull public final RecyclerView rvFeatures;

  @NonNull public final TextView tvBasic;

  @NonNull public final TextView tvPlus;

  private LayoutFeaturesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline6, @NonNull Guideline guideline7, @NonNull Guideline guideline8,
      @NonNull RecyclerView rvFeatures, @NonNull TextView tvBasic, @NonNull TextView tvPlus) {
    this.rootView = rootView;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.rvFeatures = rvFeatures;
    this.tvBasic = tvBasic;
    this.tvPlus = tvPlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeaturesListBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so a caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeaturesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not into it means layout attributes are resolved for that
    // parent type. The returned view is still the layout's own root, which bind needs to cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_features_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeaturesListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.guideline6;
      Guideline guideline6 = rootView.findViewById(id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.rv_features;
      RecyclerView rvFeatures = rootView.findViewById(id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.tv_basic;
      TextView tvBasic = rootView.findViewById(id);
      if (tvBasic == null) {
        break missingId;
      }

      id = R.id.tv_plus;
      TextView tvPlus = rootView.findViewById(id);
      if (tvPlus == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed. So a root that is not a
      // ConstraintLayout and also lacks a required ID reports the missing ID first.
      return new LayoutFeaturesListBinding((ConstraintLayout) rootView, guideline6, guideline7,
          guideline8, rvFeatures, tvBasic, tvPlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
