/*
 * Binds an absence form layout to typed fields: a ConstraintLayout root with six text views named
 * for dates, times and info, two nested ConstraintLayouts, a Spinner, a Switch, three more labels,
 * layout helpers, an image and a plain View. Construction always goes through bind, which the two
 * inflate overloads call after inflating the layout. bind looks up all eighteen children in
 * declaration order. The first id that returns null stops the search and is reported in a
 * NullPointerException, so views after it are not checked. A returned binding therefore holds
 * every view non-null.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutCreateMessageAbsenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView absenceDateFrom;

  @NonNull
  public final AppCompatTextView absenceDateUntil;

  @NonNull
  public final ConstraintLayout absenceFromView;

  @NonNull
  public final AppCompatTextView absenceInfo;

  @NonNull
  public final AppCompatTextView absenceTimeFrom;

  @NonNull
  public final AppCompatTextView absenceTimeUntil;

  @NonNull
  public final ConstraintLayout absenceUntilView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  /**
   * The Barrier and the three Guidelines are ConstraintLayout helpers that position other
   * children. They are required here like any other view, so removing one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView;

  /**
   * This is a plain platform Spinner; nothing in this binding sets its adapter or its selection.
   */
  @NonNull
  public final Spinner spReason;

  /**
   * This is android.widget.Switch, not an AppCompat switch; casting it to such a class would fail.
   */
  @NonNull
  public final Switch switchAbsenceAllDay;

  @NonNull
  public final TextView textView;

  /**
   * It is typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view;

  /**
   * The parameters follow the field order. Many share a type, so swapping two arguments of the
   * same type would still compile but bind the wrong views; keep this order in step with bind.
   */
  private LayoutCreateMessageAbsenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView absenceDateFrom, @NonNull AppCompatTextView absenceDateUntil,
      @NonNull ConstraintLayout absenceFromView, @NonNull AppCompatTextView absenceInfo,
      @NonNull AppCompatTextView absenceTimeFrom, @NonNull AppCompatTextView absenceTimeUntil,
      @NonNull ConstraintLayout absenceUntilView, @NonNull AppCompatTextView appCompatTextView,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull Barrier barrier,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView imageView, @NonNull Spinner spReason,
      @NonNull Switch switchAbsenceAllDay, @NonNull TextView textView, @NonNull View view) {
    this.rootView = rootView;
    this.absenceDateFrom = absenceDateFrom;
    this.absenceDateUntil = absenceDateUntil;
    this.absenceFromView = absenceFromView;
    this.absenceInfo = absenceInfo;
    this.absenceTimeFrom = absenceTimeFrom;
    this.absenceTimeUntil = absenceTimeUntil;
    this.absenceUntilView = absenceUntilView;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView2 = appCompatTextView2;
    this.barrier = barrier;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.imageView = imageView;
    this.spReason = spReason;
    this.switchAbsenceAllDay = switchAbsenceAllDay;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateMessageAbsenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent-derived layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateMessageAbsenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters for parent without
    // adding it. addView below attaches it only on request, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_create_message_absence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateMessageAbsenceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first is
      // reported; for example, absence_date_from is reported before any later id.
      id = R.id.absence_date_from;
      AppCompatTextView absenceDateFrom = rootView.findViewById(id);
      if (absenceDateFrom == null) {
        break missingId;
      }

      id = R.id.absence_date_until;
      AppCompatTextView absenceDateUntil = rootView.findViewById(id);
      if (absenceDateUntil == null) {
        break missingId;
      }

      id = R.id.absence_from_view;
      ConstraintLayout absenceFromView = rootView.findViewById(id);
      if (absenceFromView == null) {
        break missingId;
      }

      id = R.id.absence_info;
      AppCompatTextView absenceInfo = rootView.findViewById(id);
      if (absenceInfo == null) {
        break missingId;
      }

      id = R.id.absence_time_from;
      AppCompatTextView absenceTimeFrom = rootView.findViewById(id);
      if (absenceTimeFrom == null) {
        break missingId;
      }

      id = R.id.absence_time_until;
      AppCompatTextView absenceTimeUntil = rootView.findViewById(id);
      if (absenceTimeUntil == null) {
        break missingId;
      }

      id = R.id.absence_until_view;
      ConstraintLayout absenceUntilView = rootView.findViewById(id);
      if (absenceUntilView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = rootView.findViewById(id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      // Each of the three guidelines has its own id, so all three must exist even though they
      // share a type.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sp_reason;
      Spinner spReason = rootView.findViewById(id);
      if (spReason == null) {
        break missingId;
      }

      id = R.id.switch_absence_all_day;
      Switch switchAbsenceAllDay = rootView.findViewById(id);
      if (switchAbsenceAllDay == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The view id is looked up as a plain View, so a widget of any type with that id satisfies
      // the check.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all the children were found.
      return new LayoutCreateMessageAbsenceBinding((ConstraintLayout) rootView, absenceDateFrom,
          absenceDateUntil, absenceFromView, absenceInfo, absenceTimeFrom, absenceTimeUntil,
          absenceUntilView, appCompatTextView, appCompatTextView2, barrier, guideline, guideline2,
          guideline3, imageView, spReason, switchAbsenceAllDay, textView, view);
    }
    // The name comes from the id left by the last assignment, for example
    // "com.eldatro.schoolfox:id/sp_reason".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
