/*
 * Binds the item_inventory_school layout, a ConstraintLayout root with three Material buttons, two
 * guidelines, an add image, a school name text and a color bar, to typed fields. inflate creates
 * the tree from that layout and hands it to bind. bind finds all eight children by ID in
 * declaration order and calls the private constructor only when every one is found. Callers
 * therefore get either a complete instance or a NullPointerException that names the missing ID.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class ItemInventorySchoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdmin;

  @NonNull
  public final MaterialButton btnNews;

  @NonNull
  public final MaterialButton btnTimetable;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final View viewColorBar;

  /**
   * Called only from bind, with all eight arguments already checked for null.
   */
  private ItemInventorySchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdmin, @NonNull MaterialButton btnNews,
      @NonNull MaterialButton btnTimetable, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivAdd,
      @NonNull TextView tvSchoolName, @NonNull View viewColorBar) {
    this.rootView = rootView;
    this.btnAdmin = btnAdmin;
    this.btnNews = btnNews;
    this.btnTimetable = btnTimetable;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivAdd = ivAdd;
    this.tvSchoolName = tvSchoolName;
    this.viewColorBar = viewColorBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventorySchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventorySchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters to the root without the root being attached; the
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_inventory_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventorySchoolBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The buttons are checked first, then guidelines, then the rest; for example, with btn_news
    // and tv_school_name both absent, only btn_news appears in the error.
    missingId: {
      id = R.id.btn_admin;
      MaterialButton btnAdmin = rootView.findViewById(id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btn_news;
      MaterialButton btnNews = rootView.findViewById(id);
      if (btnNews == null) {
        break missingId;
      }

      id = R.id.btn_timetable;
      MaterialButton btnTimetable = rootView.findViewById(id);
      if (btnTimetable == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // guideline_end is looked up before guideline_start, the reverse of how the layout pairs
      // them by name.
      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_school_name;
      TextView tvSchoolName = rootView.findViewById(id);
      if (tvSchoolName == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class with this ID satisfies the lookup.
      id = R.id.view_color_bar;
      View viewColorBar = rootView.findViewById(id);
      if (viewColorBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new ItemInventorySchoolBinding((ConstraintLayout) rootView, btnAdmin, btnNews,
          btnTimetable, guidelineEnd, guidelineStart, ivAdd, tvSchoolName, viewColorBar);
    }
    // id is left at the lookup that returned null, and getResourceName gives its package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
