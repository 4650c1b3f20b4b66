/*
 * Hosts the signatures list for one message. onCreate records the screen with the tracking client,
 * and init() adds a SignaturesFragment for messageId to the container under its tag.
 */
package com.eldatro.schoolfox.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.fragments.SignaturesFragment;

public class SignaturesActivity extends ToolbarActivity {

    protected String messageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTrackingClient().trackEvent(TrackingEvent.Screen.SIGNATURES);
    }

    void init() {
        // The tag check avoids adding a second fragment when the activity is recreated and the
        // fragment manager has restored the first.
        if (getSupportFragmentManager().findFragmentByTag(SignaturesFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, SignaturesFragment.getInstance(messageId), SignaturesFragment.TAG).commit();
        }

    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.nc_toolbar);
        // The toolbar's back arrow calls onBackPressed, acting like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        actionBar.setTitle(R.string.signatures_activity_title);
    }
}
