/*
 * Shows the event side of a message's details: a row for each attending pupil, totals for
 * attending pupils and parents, registration deadlines and, for classes with the right tier, a
 * video lesson button. getInstance gives the attendance data and the layout listener to a built
 * instance. init then adds the message and event tabs, fills the views through updateUI and
 * selects the event tab. Choosing the other tab asks the listener to swap layouts, and the toolbar
 * arrow is routed to the activity's back handling.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.DateExtensionsKt;
import com.eldatro.schoolfox.data.entities.Attendance;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity;
import com.eldatro.schoolfox.ui.activities.StartVideoLessonActivity_;

import java.util.Date;

public class EventDetailsFragment extends BaseNeedAuthorizationFragment {
    public static final String TAG = "EventDetailsFragment";

    protected TabLayout tlTabs;
    protected TextView attendingPupilsCountText;
    protected TextView attendingParentsCountText;
    protected TextView attendingPupilsLabel;
    protected CardView attendeesCard;
    protected ViewGroup attendeesList;
    protected TextView noAttendeesText;
    protected MaterialButton btnVideoLesson;
    protected View attendingPupilsContainer;
    protected View attendingParentsContainer;
    protected TextView attendeesListTitle;
    protected TextView tvParentRegistrationOpenUntil;
    protected TextView tvPupilRegistrationOpenUntil;

    /**
     * Everything updateUI shows comes from this object. When it is null, no attendee rows are
     * drawn and the other views keep their layout state.
     */
    protected AttendanceInfo attendanceInfo;
    /**
     * Receives a layout change request whenever a tab is chosen.
     */
    private MessageDetailsActivity.MessageDetailsLayoutListener listener;

    protected void init() {
        // Tab order matters, because index 1 is the event tab selected below.
        tlTabs.addTab(tlTabs.newTab().setText(R.string.message));
        tlTabs.addTab(tlTabs.newTab().setText(R.string.event));
        updateUI();
        // The tab listener is added only after this selection, so selecting the event tab during
        // setup sends no layout change request.
        tlTabs.selectTab(tlTabs.getTabAt(1));
        // A recreated instance has no listener and so no other layout to switch to: the tabs are
        // hidden.
        if (listener == null) tlTabs.setVisibility(View.GONE);

        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onLayoutChangeRequest(EventDetailsFragment.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Toolbar toolbar = getActivity().findViewById(R.id.nc_toolbar);
        // Makes the navigation arrow act like the back key. getActivity is checked because the
        // click can arrive after the fragment is detached.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private void updateUI() {
        // Clearing first means a second call to updateUI does not stack duplicate rows.
        attendeesList.removeAllViews();
        if (attendanceInfo == null) return;

        // ORG SPECIFIC LABELS
        OrganizationEmployeesType employeesType = settingsFacade.getOrganizationEmployeesType();
        OrganizationParticipantsType participantsType = settingsFacade.getOrganizationParticipantsType();

        // The label wording depends on the organisation's employee and participant types, as do
        // the per-row counts below.
        attendingPupilsLabel.setText(StringsHelper.getString(getContext(), R.string.students_attending, employeesType, participantsType, null));

        int attendingParentsCount = 0, attendingPupilsCount = 0;
        for (Attendance attendance : attendanceInfo.getAttendanceList()) {
            MessageRelatedPupils messageRelatedPupils = attendance.getRelatedPupils();

            // Skip if neither the pupil nor the parents are attending
            if (!Boolean.TRUE.equals(messageRelatedPupils.isPupilAttending()) && !Boolean.TRUE.equals(messageRelatedPupils.isAreParentsAttending()))
                continue;

            // Create a layout with the attendee data
            View attendeeView = getLayoutInflater().inflate(R.layout.item_event_attendee, attendeesList, false);
            TextView pupilName = attendeeView.findViewById(R.id.tv_pupil_name);
            pupilName.setText(messageRelatedPupils.getPupilName());

            // Each row shows 1 or 0 for the pupil and the parent number, with a missing number
            // shown as 0. The row shows the parent number whenever it is set, but the totals add
            // it only when parents are flagged as attending.
            String attendingpupils = String.valueOf(Boolean.TRUE.equals(messageRelatedPupils.isPupilAttending()) ? 1 : 0);
            String attendingParents = String.valueOf(messageRelatedPupils.getNumberAttendingParents() == null ? 0 : messageRelatedPupils.getNumberAttendingParents());

            TextView attendeesCount = attendeeView.findViewById(R.id.attendees_counts);
            attendeesCount.setText(
                    StringsHelper.getString(getContext(),
                            R.string.student_parents_attending,
                            employeesType,
                            participantsType,
                            attendingpupils,
                            attendingParents
                    )
            );

            // The divider is hidden while both totals are still zero. That always holds for the
            // first row added, so no line appears above the list.
            if (attendingPupilsCount == 0 && attendingParentsCount == 0) {
                attendeeView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            attendeesList.addView(attendeeView);

            // Update the counter of attending parents/pupils
            attendingPupilsCount += Boolean.TRUE.equals(messageRelatedPupils.isPupilAttending()) ? 1 : 0;
            attendingParentsCount += Boolean.TRUE.equals(messageRelatedPupils.isAreParentsAttending())
                    && messageRelatedPupils.getNumberAttendingParents() != null ?
                    messageRelatedPupils.getNumberAttendingParents() : 0;
        }

        attendingPupilsCountText.setText(String.valueOf(attendingPupilsCount));
        attendingParentsCountText.setText(String.valueOf(attendingParentsCount));
        Date parentRegistrationOpenUntil = attendanceInfo.getMessages().getParentRegistratioOpenUntil();
        Date pupilRegistrationOpenUntil = attendanceInfo.getMessages().getPupilRegistratioOpenUntil();

        // The pupil and parent count sections depend only on which groups the event invited, not
        // on the counts.
        attendingPupilsContainer.setVisibility(attendanceInfo.getMessages().isArePupilsInvited() ?
                View.VISIBLE : View.GONE);

        attendingParentsContainer.setVisibility(attendanceInfo.getMessages().isAreParentsInvited() ?
                View.VISIBLE : View.GONE);

        // With no one counted, the card and its title give way to the empty text. A row kept only
        // for parents with no number set leaves both totals at zero, so the list is hidden even
        // though that row was added.
        if (attendingPupilsCount <= 0 && attendingParentsCount <= 0) {
            attendeesCard.setVisibility(View.GONE);
            noAttendeesText.setVisibility(View.VISIBLE);
            attendeesListTitle.setVisibility(View.GONE);
        } else {
            attendeesCard.setVisibility(View.VISIBLE);
            noAttendeesText.setVisibility(View.GONE);
            attendeesListTitle.setVisibility(View.VISIBLE);
        }

        SchoolClasses currentClass = persistenceFacade.getClassById(settingsFacade.getCurrentClassId());
        // A class that is not found counts as not plus; the plus, plus demo and max tiers each
        // allow the video button.
        boolean isPlusClass = currentClass == null ? false : currentClass.isPlus() || currentClass.isPlusDemo() || currentClass.isMax();

        if (attendanceInfo.getMessages().isVideoConference() && isPlusClass) {
            // The current user counts as host when they created the message, which changes the
            // label from join to start.
            boolean isAdmin = attendanceInfo.getMessages().getCreatedBy().equals(settingsFacade.getUser().getId());
            btnVideoLesson.setVisibility(View.VISIBLE);
            btnVideoLesson.setText(isAdmin ? R.string.start_video_lesson : R.string.join_video_lesson);
        } else {
            btnVideoLesson.setVisibility(View.GONE);
        }

        // Each deadline line appears only when its date is set, formatted by toDDMMYYYY_COMMA_HHMM
        // into the registration text.
        if (parentRegistrationOpenUntil != null) {
            String registrationOpenUntil = DateExtensionsKt.toDDMMYYYY_COMMA_HHMM(parentRegistrationOpenUntil);
            tvParentRegistrationOpenUntil.setText(getString(R.string.registration_open_until, registrationOpenUntil));
            tvParentRegistrationOpenUntil.setVisibility(View.VISIBLE);
        } else {
            tvParentRegistrationOpenUntil.setVisibility(View.GONE);
        }

        if (pupilRegistrationOpenUntil != null) {
            String registrationOpenUntil = DateExtensionsKt.toDDMMYYYY_COMMA_HHMM(pupilRegistrationOpenUntil);
            tvPupilRegistrationOpenUntil.setText(getString(R.string.registration_open_until, registrationOpenUntil));
            tvPupilRegistrationOpenUntil.setVisibility(View.VISIBLE);
        } else {
            tvPupilRegistrationOpenUntil.setVisibility(View.GONE);
        }
    }

    protected void onVideoLessonClick() {
        // Opens the video lesson screen for this message, not as a discussion, with the message
        // id, its pupil id and the sender name.
        Messages messages = attendanceInfo.getMessages();
        StartVideoLessonActivity_
                .intent(getContext())
                .isDiscussion(false)
                .id(messages.getId())
                .pupilId(messages.getPupilId())
                .senderName(messages.getSenderName())
                .start();
    }

    // PUBLIC
    public static EventDetailsFragment getInstance(AttendanceInfo attendanceInfo, MessageDetailsActivity.MessageDetailsLayoutListener messageDetailsLayoutListener) {
        // The attendance data and listener are stored in fields on the built instance, not in the
        // fragment's arguments. The subclass saves and restores the attendance data; the listener
        // does not outlive recreation.
        EventDetailsFragment fragment = EventDetailsFragment_.builder().build();
        // Set after build, so init, which runs once the view is bound, sees both values on a
        // freshly created instance.
        fragment.attendanceInfo = attendanceInfo;
        fragment.listener = messageDetailsLayoutListener;
        return fragment;
    }
}
