/*
 * Gives typed, non-null fields for the views of the event details layout so callers can reach them
 * without looking them up again. Either inflate overload builds the view tree from
 * R.layout.fragment_event_details and passes it to bind, or a caller passes an already inflated
 * tree to bind directly. bind finds fourteen child views by id, casts each one, and hands them
 * with the root to the private constructor. getRoot returns that root, and the object keeps no
 * other state.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class FragmentEventDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than the plain View that the interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView attendanceCard;

  @NonNull
  public final LinearLayout attendeesList;

  @NonNull
  public final LinearLayout attendingParentsContainer;

  @NonNull
  public final TextView attendingParentsCount;

  @NonNull
  public final LinearLayout attendingPupilsContainer;

  @NonNull
  public final TextView attendingPupilsCount;

  @NonNull
  public final TextView attendingPupilsLabel;

  @NonNull
  public final MaterialButton btnVideoLesson;

  @NonNull
  public final TextView listAttendeesTitleTextView;

  @NonNull
  public final TextView noAttendees;

  @NonNull
  public final ScrollView svAttendance;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final TextView tvParentRegistrationOpenUntil;

  @NonNull
  public final TextView tvPupilRegistrationOpenUntil;

  /**
   * Private, so every instance comes from bind, and each field therefore holds a view that bind
   * found to be non-null.
   */
  private FragmentEventDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView attendanceCard, @NonNull LinearLayout attendeesList,
      @NonNull LinearLayout attendingParentsContainer, @NonNull TextView attendingParentsCount,
      @NonNull LinearLayout attendingPupilsContainer, @NonNull TextView attendingPupilsCount,
      @NonNull TextView attendingPupilsLabel, @NonNull MaterialButton btnVideoLesson,
      @NonNull TextView listAttendeesTitleTextView, @NonNull TextView noAttendees,
      @NonNull ScrollView svAttendance, @NonNull TabLayout tlTabs,
      @NonNull TextView tvParentRegistrationOpenUntil,
      @NonNull TextView tvPupilRegistrationOpenUntil) {
    this.rootView = rootView;
    this.attendanceCard = attendanceCard;
    this.attendeesList = attendeesList;
    this.attendingParentsContainer = attendingParentsContainer;
    this.attendingParentsCount = attendingParentsCount;
    this.attendingPupilsContainer = attendingPupilsContainer;
    this.attendingPupilsCount = attendingPupilsCount;
    this.attendingPupilsLabel = attendingPupilsLabel;
    this.btnVideoLesson = btnVideoLesson;
    this.listAttendeesTitleTextView = listAttendeesTitleTextView;
    this.noAttendees = noAttendees;
    this.svAttendance = svAttendance;
    this.tlTabs = tlTabs;
    this.tvParentRegistrationOpenUntil = tvParentRegistrationOpenUntil;
    this.tvPupilRegistrationOpenUntil = tvPupilRegistrationOpenUntil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent, so any
    // layout_* attributes on its root tag have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; attaching is done separately below. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_event_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the error report below, with
    // id still holding the lookup that failed.
    missingId: {
      // id is set before every lookup so that, on a break, it names the exact view that was not
      // found.
      id = R.id.attendance_card;
      // findViewById searches rootView and all its descendants. A view that has this id but is of
      // another class raises a ClassCastException here instead of the missing-view message.
      CardView attendanceCard = (CardView) rootView.findViewById(id);
      if (attendanceCard == null) {
        break missingId;
      }

      id = R.id.attendees_list;
      LinearLayout attendeesList = (LinearLayout) rootView.findViewById(id);
      if (attendeesList == null) {
        break missingId;
      }

      id = R.id.attending_parents_container;
      LinearLayout attendingParentsContainer = (LinearLayout) rootView.findViewById(id);
      if (attendingParentsContainer == null) {
        break missingId;
      }

      id = R.id.attending_parents_count;
      TextView attendingParentsCount = (TextView) rootView.findViewById(id);
      if (attendingParentsCount == null) {
        break missingId;
      }

      id = R.id.attending_pupils_container;
      LinearLayout attendingPupilsContainer = (LinearLayout) rootView.findViewById(id);
      if (attendingPupilsContainer == null) {
        break missingId;
      }

      id = R.id.attending_pupils_count;
      TextView attendingPupilsCount = (TextView) rootView.findViewById(id);
      if (attendingPupilsCount == null) {
        break missingId;
      }

      id = R.id.attending_pupils_label;
      TextView attendingPupilsLabel = (TextView) rootView.findViewById(id);
      if (attendingPupilsLabel == null) {
        break missingId;
      }

      id = R.id.btn_video_lesson;
      MaterialButton btnVideoLesson = (MaterialButton) rootView.findViewById(id);
      if (btnVideoLesson == null) {
        break missingId;
      }

      id = R.id.list_attendees_title_text_view;
      TextView listAttendeesTitleTextView = (TextView) rootView.findViewById(id);
      if (listAttendeesTitleTextView == null) {
        break missingId;
      }

      id = R.id.no_attendees;
      TextView noAttendees = (TextView) rootView.findViewById(id);
      if (noAttendees == null) {
        break missingId;
      }

      id = R.id.sv_attendance;
      ScrollView svAttendance = (ScrollView) rootView.findViewById(id);
      if (svAttendance == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = (TabLayout) rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tv_parent_registration_open_until;
      TextView tvParentRegistrationOpenUntil = (TextView) rootView.findViewById(id);
      if (tvParentRegistrationOpenUntil == null) {
        break missingId;
      }

      id = R.id.tv_pupil_registration_open_until;
      TextView tvPupilRegistrationOpenUntil = (TextView) rootView.findViewById(id);
      if (tvPupilRegistrationOpenUntil == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here even when every child was found.
      return new FragmentEventDetailsBinding((ConstraintLayout) rootView, attendanceCard,
          attendeesList, attendingParentsContainer, attendingParentsCount,
          attendingPupilsContainer, attendingPupilsCount, attendingPupilsLabel, btnVideoLesson,
          listAttendeesTitleTextView, noAttendees, svAttendance, tlTabs,
          tvParentRegistrationOpenUntil, tvPupilRegistrationOpenUntil);
    }
    // Worked example: if attendance_card exists but attendees_list does not, id equals
    // R.id.attendees_list at the break. getResourceName then yields a name of the form
    // package:type/entry, ending in id/attendees_list.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the resource name appended, matching
    // the @NonNull promise made for every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
