/*
 * Holds typed references to the views of the message-event layout, so a caller can reach the
 * attendance, video-lesson and send controls without repeated lookups. Either inflate method
 * builds R.layout.fragment_message_event and hands the new tree to bind. bind resolves each
 * required id under the root in a fixed order and passes every found view to the private
 * constructor. If any id resolves to null, bind throws instead of returning, so a returned
 * instance has every field set.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.travijuu.numberpicker.library.NumberPicker;
import com.eldatro.schoolfox.R;

public final class FragmentMessageEventBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a root of another type fails with
   * ClassCastException once every lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnJoinVideoLesson;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final CardView cvVideoLesson;

  /**
   * Kept as a plain View: bind looks it up with no cast, so any widget class under this id is
   * accepted.
   */
  @NonNull
  public final View divider;

  /**
   * This NumberPicker comes from the com.travijuu numberpicker library, not from the platform
   * widget of the same name.
   */
  @NonNull
  public final NumberPicker numberPickerAttending;

  /**
   * The radio buttons are found by their own ids from the root, not through their RadioGroup, so
   * each must carry its id wherever it sits in the tree.
   */
  @NonNull
  public final RadioButton rbChildNo;

  @NonNull
  public final RadioButton rbChildYes;

  @NonNull
  public final RadioButton rbParentNo;

  @NonNull
  public final RadioButton rbParentYes;

  @NonNull
  public final RadioGroup rgChildAttend;

  @NonNull
  public final RadioGroup rgParentAttend;

  @NonNull
  public final ScrollView svAttendance;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final TextView tvAttendChildTitle;

  @NonNull
  public final TextView tvAttendParentTitle;

  @NonNull
  public final TextView tvChildSpots;

  @NonNull
  public final TextView tvNumberAttending;

  @NonNull
  public final TextView tvParentRegistrationOpenUntil;

  @NonNull
  public final TextView tvParentsSpots;

  @NonNull
  public final TextView tvPupilRegistrationOpenUntil;

  @NonNull
  public final TextView tvVideoLessonStart;

  /**
   * Private, so instances come only from bind, which has already rejected null for each argument;
   * this constructor just stores them.
   */
  private FragmentMessageEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnJoinVideoLesson, @NonNull MaterialButton btnSend,
      @NonNull CardView cvVideoLesson, @NonNull View divider,
      @NonNull NumberPicker numberPickerAttending, @NonNull RadioButton rbChildNo,
      @NonNull RadioButton rbChildYes, @NonNull RadioButton rbParentNo,
      @NonNull RadioButton rbParentYes, @NonNull RadioGroup rgChildAttend,
      @NonNull RadioGroup rgParentAttend, @NonNull ScrollView svAttendance, @NonNull TabLayout tlTabs,
      @NonNull TextView tvAttendChildTitle, @NonNull TextView tvAttendParentTitle,
      @NonNull TextView tvChildSpots, @NonNull TextView tvNumberAttending,
      @NonNull TextView tvParentRegistrationOpenUntil, @NonNull TextView tvParentsSpots,
      @NonNull TextView tvPupilRegistrationOpenUntil, @NonNull TextView tvVideoLessonStart) {
    this.rootView = rootView;
    this.btnJoinVideoLesson = btnJoinVideoLesson;
    this.btnSend = btnSend;
    this.cvVideoLesson = cvVideoLesson;
    this.divider = divider;
    this.numberPickerAttending = numberPickerAttending;
    this.rbChildNo = rbChildNo;
    this.rbChildYes = rbChildYes;
    this.rbParentNo = rbParentNo;
    this.rbParentYes = rbParentYes;
    this.rgChildAttend = rgChildAttend;
    this.rgParentAttend = rgParentAttend;
    this.svAttendance = svAttendance;
    this.tlTabs = tlTabs;
    this.tvAttendChildTitle = tvAttendChildTitle;
    this.tvAttendParentTitle = tvAttendParentTitle;
    this.tvChildSpots = tvChildSpots;
    this.tvNumberAttending = tvNumberAttending;
    this.tvParentRegistrationOpenUntil = tvParentRegistrationOpenUntil;
    this.tvParentsSpots = tvParentsSpots;
    this.tvPupilRegistrationOpenUntil = tvPupilRegistrationOpenUntil;
    this.tvVideoLessonStart = tvVideoLessonStart;
  }

  /**
   * Returns the same view that was passed to bind, which is the view to show or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and stays unattached until the
   * caller adds it.
   */
  @NonNull
  public static FragmentMessageEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately splits inflation from attachment: a non-null
    // parent still supplies layout params for the root's attributes, while attaching happens only
    // on request.
    View root = inflater.inflate(R.layout.fragment_message_event, parent, false);
    // If attachToParent is true with a null parent, addView throws a NullPointerException, so
    // callers that pass true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants in field order. With several ids absent, the error names
   * the first one in that order: if both btn_send and tv_child_spots are missing, the message
   * names btn_send.
   */
  @NonNull
  public static FragmentMessageEventBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_join_video_lesson;
      // Each cast assumes the view under the id has that class; a view of another class throws
      // ClassCastException instead of the missing-view error.
      MaterialButton btnJoinVideoLesson = (MaterialButton) rootView.findViewById(id);
      if (btnJoinVideoLesson == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = (MaterialButton) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cv_video_lesson;
      CardView cvVideoLesson = (CardView) rootView.findViewById(id);
      if (cvVideoLesson == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.number_picker_attending;
      NumberPicker numberPickerAttending = (NumberPicker) rootView.findViewById(id);
      if (numberPickerAttending == null) {
        break missingId;
      }

      id = R.id.rb_child_no;
      RadioButton rbChildNo = (RadioButton) rootView.findViewById(id);
      if (rbChildNo == null) {
        break missingId;
      }

      id = R.id.rb_child_yes;
      RadioButton rbChildYes = (RadioButton) rootView.findViewById(id);
      if (rbChildYes == null) {
        break missingId;
      }

      id = R.id.rb_parent_no;
      RadioButton rbParentNo = (RadioButton) rootView.findViewById(id);
      if (rbParentNo == null) {
        break missingId;
      }

      id = R.id.rb_parent_yes;
      RadioButton rbParentYes = (RadioButton) rootView.findViewById(id);
      if (rbParentYes == null) {
        break missingId;
      }

      id = R.id.rg_child_attend;
      RadioGroup rgChildAttend = (RadioGroup) rootView.findViewById(id);
      if (rgChildAttend == null) {
        break missingId;
      }

      id = R.id.rg_parent_attend;
      RadioGroup rgParentAttend = (RadioGroup) rootView.findViewById(id);
      if (rgParentAttend == null) {
        break missingId;
      }

      id = R.id.sv_attendance;
      ScrollView svAttendance = (ScrollView) rootView.findViewById(id);
      if (svAttendance == null) {
        break missingId;
      }

      // tl_tabs is also looked up by the other message bindings, but each search is limited to its
      // own root, so the shared id does not clash.
      id = R.id.tl_tabs;
      TabLayout tlTabs = (TabLayout) rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tv_attend_child_title;
      TextView tvAttendChildTitle = (TextView) rootView.findViewById(id);
      if (tvAttendChildTitle == null) {
        break missingId;
      }

      id = R.id.tv_attend_parent_title;
      TextView tvAttendParentTitle = (TextView) rootView.findViewById(id);
      if (tvAttendParentTitle == null) {
        break missingId;
      }

      id = R.id.tv_child_spots;
      TextView tvChildSpots = (TextView) rootView.findViewById(id);
      if (tvChildSpots == null) {
        break missingId;
      }

      id = R.id.tv_number_attending;
      TextView tvNumberAttending = (TextView) rootView.findViewById(id);
      if (tvNumberAttending == null) {
        break missingId;
      }

      id = R.id.tv_parent_registration_open_until;
      TextView tvParentRegistrationOpenUntil = (TextView) rootView.findViewById(id);
      if (tvParentRegistrationOpenUntil == null) {
        break missingId;
      }

      id = R.id.tv_parents_spots;
      TextView tvParentsSpots = (TextView) rootView.findViewById(id);
      if (tvParentsSpots == null) {
        break missingId;
      }

      id = R.id.tv_pupil_registration_open_until;
      TextView tvPupilRegistrationOpenUntil = (TextView) rootView.findViewById(id);
      if (tvPupilRegistrationOpenUntil == null) {
        break missingId;
      }

      id = R.id.tv_video_lesson_start;
      TextView tvVideoLessonStart = (TextView) rootView.findViewById(id);
      if (tvVideoLessonStart == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded.
      return new FragmentMessageEventBinding((ConstraintLayout) rootView, btnJoinVideoLesson,
          btnSend, cvVideoLesson, divider, numberPickerAttending, rbChildNo, rbChildYes, rbParentNo,
          rbParentYes, rgChildAttend, rgParentAttend, svAttendance, tlTabs, tvAttendChildTitle,
          tvAttendParentTitle, tvChildSpots, tvNumberAttending, tvParentRegistrationOpenUntil,
          tvParentsSpots, tvPupilRegistrationOpenUntil, tvVideoLessonStart);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry, so the
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here reports a layout that lacks one of the ids, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
