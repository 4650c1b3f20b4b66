/*
 * Holds typed references to views looked up by id in the message-details layout, so callers reach
 * them as fields instead of searching the tree themselves. Either inflate method inflates the
 * layout and hands the root to bind. bind looks up each view in a fixed order and throws on the
 * first one that is absent. Only when every lookup succeeds does the private constructor run and
 * store them. Each inflate or bind call yields a new object tied to one view tree, and getRoot
 * returns that tree's root for the caller to attach or return.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.viewpagerindicator.CirclePageIndicator;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.EditTextWithSelectionFix;

/**
 * View binding for the fragment_message_details layout.
 */
public final class FragmentMessageDetailsBinding implements ViewBinding {

  /**
   * Root of the bound tree, exposed only through getRoot. bind obtains it by casting the view it
   * was given, so it is the same object all lookups searched under.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final ViewPager attachmentList;

  @NonNull public final LinearLayout attachmentsLayout;

  @NonNull public final AppCompatSpinner attendance;

  @NonNull public final TableRow attendanceRow;

  @NonNull public final MaterialButton btnVideoLesson;

  @NonNull public final ExpandableListView changesList;

  @NonNull public final LinearLayout containerBottom;

  @NonNull public final TextView content;

  /**
   * Declared with the app's own EditText subclass, so the layout must put that class under
   * content_edit. A plain EditText there would make bind fail with a ClassCastException rather
   * than the missing-view error.
   */
  @NonNull public final EditTextWithSelectionFix contentEdit;

  /**
   * Typed as plain View, so any widget class under the divider id binds here, and callers get only
   * View methods on it.
   */
  @NonNull public final View divider;

  @NonNull public final AppCompatTextView dueDate;

  @NonNull public final AppCompatTextView dueDateLabel;

  @NonNull public final TableRow dueRow;

  @NonNull public final AppCompatTextView endsDate;

  @NonNull public final AppCompatTextView endsHintLabel;

  @NonNull public final TableRow endsRow;

  @NonNull public final ImageView ivCalendarAllDay;

  @NonNull public final AppCompatTextView linkToProfile;

  @NonNull public final LinearLayout llChangeList;

  @NonNull public final ImageView messageIcon;

  @NonNull public final AppCompatTextView messageUser;

  @NonNull public final AppCompatTextView newTime;

  @NonNull public final TableRow newTimeRow;

  @NonNull public final AppCompatTextView oldTime;

  @NonNull public final TableRow oldTimeRow;

  @NonNull public final CirclePageIndicator pageIndicator;

  @NonNull public final AppCompatEditText place;

  @NonNull public final TableRow placeRow;

  @NonNull public final ProgressBar progressbarMessageDetailsAttachment;

  @NonNull public final MaterialButton signMessageBtn;

  @NonNull public final FrameLayout signMessageBtnLayout;

  /**
   * Typed as the platform Spinner, whereas attendance is an AppCompatSpinner. Since
   * AppCompatSpinner extends Spinner, this field accepts either class in the layout, while
   * attendance accepts only the AppCompat one.
   */
  @NonNull public final Spinner spAbsenceReason;

  @NonNull public final AppCompatTextView startsDate;

  @NonNull public final AppCompatTextView startsHintLabel;

  @NonNull public final TableRow startsRow;

  @NonNull public final AppCompatEditText subject;

  @NonNull public final TableRow subjectRow;

  @NonNull public final Switch switchAbsenceAllDay;

  @NonNull public final TabLayout tlTabs;

  @NonNull public final LinearLayout topContent;

  @NonNull public final AppCompatEditText topic;

  @NonNull public final LinearLayout translateLayout;

  @NonNull public final TextView tvAbsenceAllDay;

  @NonNull public final TextView tvAbsenceReason;

  @NonNull public final TextView tvAttachments;

  @NonNull public final TextView tvDate;

  @NonNull public final AppCompatTextView tvSentTo;

  @NonNull public final AppCompatTextView tvSignedBy;

  @NonNull public final ConstraintLayout vgAbsenceAllDay;

  @NonNull public final LinearLayout vgAbsenceReason;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * argument order must match the call in bind exactly. Neighbouring parameters often share a
   * type, as in the runs of TableRow and AppCompatTextView, so swapping two would still compile
   * and silently bind the wrong views.
   */
  private FragmentMessageDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager attachmentList, @NonNull LinearLayout attachmentsLayout,
      @NonNull AppCompatSpinner attendance, @NonNull TableRow attendanceRow,
      @NonNull MaterialButton btnVideoLesson, @NonNull ExpandableListView changesList,
      @NonNull LinearLayout containerBottom, @NonNull TextView content,
      @NonNull EditTextWithSelectionFix contentEdit, @NonNull View divider,
      @NonNull AppCompatTextView dueDate, @NonNull AppCompatTextView dueDateLabel,
      @NonNull TableRow dueRow, @NonNull AppCompatTextView endsDate,
      @NonNull AppCompatTextView endsHintLabel, @NonNull TableRow endsRow,
      @NonNull ImageView ivCalendarAllDay, @NonNull AppCompatTextView linkToProfile,
      @NonNull LinearLayout llChangeList, @NonNull ImageView messageIcon,
      @NonNull AppCompatTextView messageUser, @NonNull AppCompatTextView newTime,
      @NonNull TableRow newTimeRow, @NonNull AppCompatTextView oldTime,
      @NonNull TableRow oldTimeRow, @NonNull CirclePageIndicator pageIndicator,
      @NonNull AppCompatEditText place, @NonNull TableRow placeRow,
      @NonNull ProgressBar progressbarMessageDetailsAttachment,
      @NonNull MaterialButton signMessageBtn, @NonNull FrameLayout signMessageBtnLayout,
      @NonNull Spinner spAbsenceReason, @NonNull AppCompatTextView startsDate,
      @NonNull AppCompatTextView startsHintLabel, @NonNull TableRow startsRow,
      @NonNull AppCompatEditText subject, @NonNull TableRow subjectRow,
      @NonNull Switch switchAbsenceAllDay, @NonNull TabLayout tlTabs,
      @NonNull LinearLayout topContent, @NonNull AppCompatEditText topic,
      @NonNull LinearLayout translateLayout, @NonNull TextView tvAbsenceAllDay,
      @NonNull TextView tvAbsenceReason, @NonNull TextView tvAttachments,
      @NonNull TextView tvDate, @NonNull AppCompatTextView tvSentTo,
      @NonNull AppCompatTextView tvSignedBy, @NonNull ConstraintLayout vgAbsenceAllDay,
      @NonNull LinearLayout vgAbsenceReason) {
    // Plain stores with no checks of their own, since bind has already rejected any null.
    this.rootView = rootView;
    this.attachmentList = attachmentList;
    this.attachmentsLayout = attachmentsLayout;
    this.attendance = attendance;
    this.attendanceRow = attendanceRow;
    this.btnVideoLesson = btnVideoLesson;
    this.changesList = changesList;
    this.containerBottom = containerBottom;
    this.content = content;
    this.contentEdit = contentEdit;
    this.divider = divider;
    this.dueDate = dueDate;
    this.dueDateLabel = dueDateLabel;
    this.dueRow = dueRow;
    this.endsDate = endsDate;
    this.endsHintLabel = endsHintLabel;
    this.endsRow = endsRow;
    this.ivCalendarAllDay = ivCalendarAllDay;
    this.linkToProfile = linkToProfile;
    this.llChangeList = llChangeList;
    this.messageIcon = messageIcon;
    this.messageUser = messageUser;
    this.newTime = newTime;
    this.newTimeRow = newTimeRow;
    this.oldTime = oldTime;
    this.oldTimeRow = oldTimeRow;
    this.pageIndicator = pageIndicator;
    this.place = place;
    this.placeRow = placeRow;
    this.progressbarMessageDetailsAttachment = progressbarMessageDetailsAttachment;
    this.signMessageBtn = signMessageBtn;
    this.signMessageBtnLayout = signMessageBtnLayout;
    this.spAbsenceReason = spAbsenceReason;
    this.startsDate = startsDate;
    this.startsHintLabel = startsHintLabel;
    this.startsRow = startsRow;
    this.subject = subject;
    this.subjectRow = subjectRow;
    this.switchAbsenceAllDay = switchAbsenceAllDay;
    this.tlTabs = tlTabs;
    this.topContent = topContent;
    this.topic = topic;
    this.translateLayout = translateLayout;
    this.tvAbsenceAllDay = tvAbsenceAllDay;
    this.tvAbsenceReason = tvAbsenceReason;
    this.tvAttachments = tvAttachments;
    this.tvDate = tvDate;
    this.tvSentTo = tvSentTo;
    this.tvSignedBy = tvSignedBy;
    this.vgAbsenceAllDay = vgAbsenceAllDay;
    this.vgAbsenceReason = vgAbsenceReason;
  }

  /**
   * Overrides the ViewBinding method with the narrower FrameLayout return type, so callers get the
   * root's concrete class without a cast.
   */
  @NonNull
  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it under parent, then binds it. When attachToParent
   * is true, parent must not be null, or the addView call throws a NullPointerException.
   */
  @NonNull
  public static FragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind needs. A non-null parent still supplies layout params for that root, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only on one produced by inflate. Lookups
   * stop at the first null, so only the first missing id is reported even when several are absent.
   * The root itself must be a FrameLayout, and that cast is checked only after every lookup
   * succeeds.
   */
  @NonNull
  public static FragmentMessageDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump past the return with a single break, leaving
    // id set to the failing resource. This avoids a chain of nested ifs or a separate flag.
    missingId: {
      // findViewById searches rootView itself and all its descendants, returning the first view it
      // finds with the id.
      id = R.id.attachment_list;
      // The generic findViewById result is cast to the declared local type at this assignment. A
      // view of a different class under this id therefore throws ClassCastException here instead
      // of taking the missing-view path.
      ViewPager attachmentList = rootView.findViewById(id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.attachments_layout;
      LinearLayout attachmentsLayout = rootView.findViewById(id);
      if (attachmentsLayout == null) {
        break missingId;
      }

      id = R.id.attendance;
      AppCompatSpinner attendance = rootView.findViewById(id);
      if (attendance == null) {
        break missingId;
      }

      id = R.id.attendance_row;
      TableRow attendanceRow = rootView.findViewById(id);
      if (attendanceRow == null) {
        break missingId;
      }

      id = R.id.btn_video_lesson;
      MaterialButton btnVideoLesson = rootView.findViewById(id);
      if (btnVideoLesson == null) {
        break missingId;
      }

      id = R.id.changes_list;
      ExpandableListView changesList = rootView.findViewById(id);
      if (changesList == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      LinearLayout containerBottom = rootView.findViewById(id);
      if (containerBottom == null) {
        break missingId;
      }

      // content is typed as TextView, so the layout may hold either a TextView or its AppCompat
      // subclass under this id.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_edit;
      EditTextWithSelectionFix contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.due_date;
      AppCompatTextView dueDate = rootView.findViewById(id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.due_date_label;
      AppCompatTextView dueDateLabel = rootView.findViewById(id);
      if (dueDateLabel == null) {
        break missingId;
      }

      id = R.id.due_row;
      TableRow dueRow = rootView.findViewById(id);
      if (dueRow == null) {
        break missingId;
      }

      id = R.id.ends_date;
      AppCompatTextView endsDate = rootView.findViewById(id);
      if (endsDate == null) {
        break missingId;
      }

      id = R.id.ends_hint_label;
      AppCompatTextView endsHintLabel = rootView.findViewById(id);
      if (endsHintLabel == null) {
        break missingId;
      }

      id = R.id.ends_row;
      TableRow endsRow = rootView.findViewById(id);
      if (endsRow == null) {
        break missingId;
      }

      id = R.id.iv_calendar_all_day;
      ImageView ivCalendarAllDay = rootView.findViewById(id);
      if (ivCalendarAllDay == null) {
        break missingId;
      }

      id = R.id.link_to_profile;
      AppCompatTextView linkToProfile = rootView.findViewById(id);
      if (linkToProfile == null) {
        break missingId;
      }

      id = R.id.ll_change_list;
      LinearLayout llChangeList = rootView.findViewById(id);
      if (llChangeList == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = rootView.findViewById(id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_user;
      AppCompatTextView messageUser = rootView.findViewById(id);
      if (messageUser == null) {
        break missingId;
      }

      id = R.id.new_time;
      AppCompatTextView newTime = rootView.findViewById(id);
      if (newTime == null) {
        break missingId;
      }

      id = R.id.new_time_row;
      TableRow newTimeRow = rootView.findViewById(id);
      if (newTimeRow == null) {
        break missingId;
      }

      id = R.id.old_time;
      AppCompatTextView oldTime = rootView.findViewById(id);
      if (oldTime == null) {
        break missingId;
      }

      id = R.id.old_time_row;
      TableRow oldTimeRow = rootView.findViewById(id);
      if (oldTimeRow == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.place;
      AppCompatEditText place = rootView.findViewById(id);
      if (place == null) {
        break missingId;
      }

      id = R.id.place_row;
      TableRow placeRow = rootView.findViewById(id);
      if (placeRow == null) {
        break missingId;
      }

      id = R.id.progressbar_message_details_attachment;
      ProgressBar progressbarMessageDetailsAttachment = rootView.findViewById(id);
      if (progressbarMessageDetailsAttachment == null) {
        break missingId;
      }

      id = R.id.sign_message_btn;
      MaterialButton signMessageBtn = rootView.findViewById(id);
      if (signMessageBtn == null) {
        break missingId;
      }

      id = R.id.sign_message_btn_layout;
      FrameLayout signMessageBtnLayout = rootView.findViewById(id);
      if (signMessageBtnLayout == null) {
        break missingId;
      }

      id = R.id.sp_absence_reason;
      Spinner spAbsenceReason = rootView.findViewById(id);
      if (spAbsenceReason == null) {
        break missingId;
      }

      id = R.id.starts_date;
      AppCompatTextView startsDate = rootView.findViewById(id);
      if (startsDate == null) {
        break missingId;
      }

      id = R.id.starts_hint_label;
      AppCompatTextView startsHintLabel = rootView.findViewById(id);
      if (startsHintLabel == null) {
        break missingId;
      }

      id = R.id.starts_row;
      TableRow startsRow = rootView.findViewById(id);
      if (startsRow == null) {
        break missingId;
      }

      id = R.id.subject;
      AppCompatEditText subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_row;
      TableRow subjectRow = rootView.findViewById(id);
      if (subjectRow == null) {
        break missingId;
      }

      id = R.id.switch_absence_all_day;
      Switch switchAbsenceAllDay = rootView.findViewById(id);
      if (switchAbsenceAllDay == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.top_content;
      LinearLayout topContent = rootView.findViewById(id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.topic;
      AppCompatEditText topic = rootView.findViewById(id);
      if (topic == null) {
        break missingId;
      }

      id = R.id.translate_layout;
      LinearLayout translateLayout = rootView.findViewById(id);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.tv_absence_all_day;
      TextView tvAbsenceAllDay = rootView.findViewById(id);
      if (tvAbsenceAllDay == null) {
        break missingId;
      }

      id = R.id.tv_absence_reason;
      TextView tvAbsenceReason = rootView.findViewById(id);
      if (tvAbsenceReason == null) {
        break missingId;
      }

      // tvAttachments and tvDate use camel-case ids while their neighbours use underscores. Each
      // R.id name must match the layout's spelling exactly, or this line stops compiling.
      id = R.id.tvAttachments;
      TextView tvAttachments = rootView.findViewById(id);
      if (tvAttachments == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_sent_to;
      AppCompatTextView tvSentTo = rootView.findViewById(id);
      if (tvSentTo == null) {
        break missingId;
      }

      id = R.id.tv_signed_by;
      AppCompatTextView tvSignedBy = rootView.findViewById(id);
      if (tvSignedBy == null) {
        break missingId;
      }

      id = R.id.vg_absence_all_day;
      ConstraintLayout vgAbsenceAllDay = rootView.findViewById(id);
      if (vgAbsenceAllDay == null) {
        break missingId;
      }

      // Last lookup. The locals above are scoped to the labelled block, which is why the
      // constructor call must sit inside it rather than after it.
      id = R.id.vg_absence_reason;
      LinearLayout vgAbsenceReason = rootView.findViewById(id);
      if (vgAbsenceReason == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. If the layout's root is not a FrameLayout,
      // this cast throws ClassCastException with no missing-view message.
      return new FragmentMessageDetailsBinding((FrameLayout) rootView, attachmentList,
          attachmentsLayout, attendance, attendanceRow, btnVideoLesson, changesList,
          containerBottom, content, contentEdit, divider, dueDate, dueDateLabel, dueRow, endsDate,
          endsHintLabel, endsRow, ivCalendarAllDay, linkToProfile, llChangeList, messageIcon,
          messageUser, newTime, newTimeRow, oldTime, oldTimeRow, pageIndicator, place, placeRow,
          progressbarMessageDetailsAttachment, signMessageBtn, signMessageBtnLayout,
          spAbsenceReason, startsDate, startsHintLabel, startsRow, subject, subjectRow,
          switchAbsenceAllDay, tlTabs, topContent, topic, translateLayout, tvAbsenceAllDay,
          tvAbsenceReason, tvAttachments, tvDate, tvSentTo, tvSignedBy, vgAbsenceAllDay,
          vgAbsenceReason);
    }
    // id still holds the resource whose lookup failed, so the message names it. For example, a
    // layout without attachment_list gives "Missing required view with ID:
    // com.eldatro.schoolfox:id/attachment_list".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is always reported as a NullPointerException. Callers that catch it can tell
    // it apart from other null dereferences only by this message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
