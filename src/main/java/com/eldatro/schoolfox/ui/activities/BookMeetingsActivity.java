/*
 * Lists parent-teacher meetings and lets the user open one. BookMeetingsActivity_ binds toolbar
 * and meetingsList and sets meetings before it calls init, which sets up the close button and the
 * adapter.
 */
package com.eldatro.schoolfox.ui.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.DateExtensionsKt;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.presentation.screen.meeting.BookingMeetingSlotsActivity;
import com.eldatro.schoolfox.ui.adapters.BookMeetingsListAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.Arrays;

public class BookMeetingsActivity extends ToolbarActivity {

    protected ParentTeacherMeetings[] meetings;

    protected Toolbar toolbar;

    protected RecyclerView meetingsList;

    /**
     * Preconditions: toolbar, meetingsList and meetings are non-null; Arrays.asList on a null
     * meetings array throws NullPointerException.
     */
    protected void init() {
        toolbar.setNavigationIcon(R.drawable.ic_close_new);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        meetingsList.setLayoutManager(new LinearLayoutManager(this));
        // The lambda parameter is a single tapped meeting: when isDeadlinePassed() returns true,
        // its id opens the slot booking screen, otherwise an information dialog shows its deadline
        // formatted by toDDMMYYYY_SPACE_HHMM.
        BookMeetingsListAdapter adapter = new BookMeetingsListAdapter(meetings -> {
            if (meetings.isDeadlinePassed()) {
                startActivity(BookingMeetingSlotsActivity.Companion.newIntent(this, meetings.getMeetingId()));
            } else {
                DialogUtils.createAndShowDialog(this, getString(R.string.appointment_deadline_dialog, DateExtensionsKt.toDDMMYYYY_SPACE_HHMM(meetings.getDeadline())), getString(R.string.information));
            }

        });
        adapter.setMeetings(Arrays.asList(meetings));
        meetingsList.setAdapter(adapter);
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);

        actionBar.setTitle(R.string.parent_teacher_meetings);
    }
}
