/*
 * Binds the event-message editing layout, whose LinearLayout root holds a toolbar, a topic row, a
 * message field of the custom EditTextWithSelectionFix type, and two date rows. Each date row has
 * a label, a date text and a calendar icon. The layout also has a template icon, three dividers
 * and two guidelines. inflate turns the layout into views and delegates to bind, which looks up
 * all eighteen children in a fixed order and builds the binding only when every one is found. The
 * first id that yields null is turned into its resource name and thrown as a NullPointerException,
 * so no half-filled binding is ever returned.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.EditTextWithSelectionFix;

public final class FragmentEditEventMessageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Typed as the app's own EditText subclass; if et_message in the layout is a different class,
   * the assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final EditTextWithSelectionFix etMessage;

  @NonNull
  public final AppCompatEditText etTopic;

  /**
   * Guidelines are ConstraintLayout positioning anchors rather than visible content, yet bind
   * still requires both, so removing one from the layout makes every bind call fail.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivFromCalendar;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivUntilCalendar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvFromDate;

  @NonNull
  public final AppCompatTextView tvFromLabel;

  @NonNull
  public final AppCompatTextView tvUntilDate;

  @NonNull
  public final AppCompatTextView tvUntilLabel;

  /**
   * A ConstraintLayout container; bind finds the date texts, labels and icons from the root rather
   * than from these containers, because findViewById searches the whole tree below the root.
   */
  @NonNull
  public final ConstraintLayout vgFromDate;

  @NonNull
  public final LinearLayout vgTopic;

  @NonNull
  public final ConstraintLayout vgUntilDate;

  /**
   * Private so that every instance comes from bind with all eighteen views already checked for
   * null.
   */
  private FragmentEditEventMessageContentBinding(@NonNull LinearLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull EditTextWithSelectionFix etMessage, @NonNull AppCompatEditText etTopic,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView ivFromCalendar, @NonNull ImageView ivTemplate,
      @NonNull ImageView ivUntilCalendar, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView tvFromDate, @NonNull AppCompatTextView tvFromLabel,
      @NonNull AppCompatTextView tvUntilDate, @NonNull AppCompatTextView tvUntilLabel,
      @NonNull ConstraintLayout vgFromDate, @NonNull LinearLayout vgTopic,
      @NonNull ConstraintLayout vgUntilDate) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.etMessage = etMessage;
    this.etTopic = etTopic;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivFromCalendar = ivFromCalendar;
    this.ivTemplate = ivTemplate;
    this.ivUntilCalendar = ivUntilCalendar;
    this.toolbar = toolbar;
    this.tvFromDate = tvFromDate;
    this.tvFromLabel = tvFromLabel;
    this.tvUntilDate = tvUntilDate;
    this.tvUntilLabel = tvUntilLabel;
    this.vgFromDate = vgFromDate;
    this.vgTopic = vgTopic;
    this.vgUntilDate = vgUntilDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEventMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container LayoutParams; the caller must add it to a view
    // group before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEventMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root and not the parent;
    // attaching happens below, by hand.
    View root = inflater.inflate(R.layout.fragment_edit_event_message_content, parent, false);
    // A true flag with a null parent throws at addView, so attachToParent needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEventMessageContentBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in field declaration order; with divider2 and vg_topic both absent, id
      // still holds divider2 when the block is left, so only divider2 is reported.
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.et_message;
      // Returns null only when no view has this id; a view with the id but of another class is
      // caught by the cast, not by the null check.
      EditTextWithSelectionFix etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.et_topic;
      AppCompatEditText etTopic = rootView.findViewById(id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_from_calendar;
      ImageView ivFromCalendar = rootView.findViewById(id);
      if (ivFromCalendar == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = rootView.findViewById(id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.iv_until_calendar;
      ImageView ivUntilCalendar = rootView.findViewById(id);
      if (ivUntilCalendar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_from_date;
      AppCompatTextView tvFromDate = rootView.findViewById(id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tv_from_label;
      AppCompatTextView tvFromLabel = rootView.findViewById(id);
      if (tvFromLabel == null) {
        break missingId;
      }

      id = R.id.tv_until_date;
      AppCompatTextView tvUntilDate = rootView.findViewById(id);
      if (tvUntilDate == null) {
        break missingId;
      }

      id = R.id.tv_until_label;
      AppCompatTextView tvUntilLabel = rootView.findViewById(id);
      if (tvUntilLabel == null) {
        break missingId;
      }

      id = R.id.vg_from_date;
      ConstraintLayout vgFromDate = rootView.findViewById(id);
      if (vgFromDate == null) {
        break missingId;
      }

      id = R.id.vg_topic;
      LinearLayout vgTopic = rootView.findViewById(id);
      if (vgTopic == null) {
        break missingId;
      }

      id = R.id.vg_until_date;
      ConstraintLayout vgUntilDate = rootView.findViewById(id);
      if (vgUntilDate == null) {
        break missingId;
      }

      // The root is not checked for null, only cast; a top element that is not a LinearLayout
      // throws ClassCastException after all eighteen lookups succeed.
      return new FragmentEditEventMessageContentBinding((LinearLayout) rootView, divider1, divider2,
          divider3, etMessage, etTopic, guidelineEnd, guidelineStart, ivFromCalendar, ivTemplate,
          ivUntilCalendar, toolbar, tvFromDate, tvFromLabel, tvUntilDate, tvUntilLabel, vgFromDate,
          vgTopic, vgUntilDate);
    }
    // The resource name, of the form package:id/entry, tells a maintainer which view the layout
    // lacks, for example et_message rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
