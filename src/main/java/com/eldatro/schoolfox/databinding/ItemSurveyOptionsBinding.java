/*
 * Binds one row of the item_survey_options layout: an option text field, a delete icon, left and
 * right guidelines and a divider view under a ConstraintLayout root. inflate creates the view tree
 * and calls bind. bind looks up the five children by id one after another and either returns a
 * holder with all of them or throws with the resource name of the first id it did not find. The
 * guidelines and divider are required too, so a layout that drops any of them makes bind throw.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.eldatro.schoolfox.R;

public final class ItemSurveyOptionsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to ConstraintLayout, and a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etOption;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final View viewDivider;

  /**
   * Reached only from bind once all five lookups have returned non-null views, so no field of an
   * instance is null.
   */
  private ItemSurveyOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etOption, @NonNull ImageView ivDelete,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.etOption = etOption;
    this.ivDelete = ivDelete;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params matching the parent
    // without attaching it. Attachment happens only when requested, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_survey_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups follow the order et_option, iv_delete, left_guideline, right_guideline,
    // view_divider, and the first null result ends the block.
    missingId: {
      id = R.id.et_option;
      TextInputEditText etOption = (TextInputEditText) rootView.findViewById(id);
      if (etOption == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = (Guideline) rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = (Guideline) rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // The divider is fetched as a plain View with no cast, so a view of any type carrying this
      // id satisfies the lookup.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemSurveyOptionsBinding((ConstraintLayout) rootView, etOption, ivDelete,
          leftGuideline, rightGuideline, viewDivider);
    }
    // id still holds the id of the failed lookup, which becomes the resource name reported in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
