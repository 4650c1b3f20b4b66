/*
 * Hosts the attendance fragment for one message, records a screen-view tracking event when
 * created, and sets up the toolbar title and back navigation.
 */
package com.eldatro.schoolfox.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.fragments.AttendanceFragment;

public class AttendanceActivity extends ToolbarActivity {

    /**
     * This is passed to AttendanceFragment.getInstance when the fragment is first added.
     */
    protected String messageId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTrackingClient().trackEvent(TrackingEvent.Screen.ATTENDANCES);
    }

    void init() {
        // The fragment is added only when none with this tag exists. After recreation the fragment
        // manager has already restored it, so no second copy is added.
        if (getSupportFragmentManager().findFragmentByTag(AttendanceFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, AttendanceFragment.getInstance(messageId), AttendanceFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        final Toolbar toolbar = findViewById(R.id.nc_toolbar);
        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionBar.setTitle(R.string.attendance_activity_title);


    }



}
