/*
 * Hosts the message creation form. It picks an emergency, absence or normal fragment from
 * messageTemplate and sets the toolbar title to match. Back presses from the toolbar and from the
 * system both go to that fragment through OnBackPressedListener.
 */
package com.eldatro.schoolfox.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.fragments.BaseCreateMessageFragment;
import com.eldatro.schoolfox.ui.fragments.CreateMessageAbsenceFragment_;
import com.eldatro.schoolfox.ui.fragments.CreateMessageEmergencyFragment_;
import com.eldatro.schoolfox.ui.fragments.CreateMessageNormalFragment_;
import com.eldatro.schoolfox.ui.listeners.OnBackPressedListener;

public class CreateMessageActivity extends ToolbarActivity {

    Toolbar toolbar;

    MessageTemplate messageTemplate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the screen view on every onCreate, including re-creation after a configuration
        // change.
        getTrackingClient().trackEvent(TrackingEvent.Screen.MESSAGE_CREATION);
    }

    void init() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // add the fragment for the template only once
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(BaseCreateMessageFragment.TAG);
        // After re-creation the fragment manager already holds the tagged fragment, so adding
        // another would put two forms in the container.
        if (fragment == null) {
            BaseCreateMessageFragment createMessageFragment;
            switch (messageTemplate) {
                case EMERGENCY: {
                    createMessageFragment = CreateMessageEmergencyFragment_.getInstance();
                    break;
                }
                case ABSENCE: {
                    createMessageFragment = CreateMessageAbsenceFragment_.getInstance();
                    break;
                }
                // Any template other than EMERGENCY or ABSENCE gets the normal form.
                default: {
                    createMessageFragment = CreateMessageNormalFragment_.getInstance();
                    break;
                }
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, createMessageFragment, BaseCreateMessageFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        // Falls back to the error title when messageTemplate is null or its name resource matches
        // neither check. For example, a template whose getEnumNameRes() is
        // R.string.enum_template_absence gets R.string.absence.
        int toolbarTitle = R.string.msg_error_title;
        if (messageTemplate != null) {
            int enumNameRes = messageTemplate.getEnumNameRes();
            if (enumNameRes == R.string.enum_template_absence) {
                toolbarTitle = R.string.absence;
            } else if (enumNameRes == R.string.enum_template_emergency) {
                toolbarTitle = R.string.emergency;
            }
        }
        actionBar.setTitle(toolbarTitle);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_new);
        super.onToolbarCreated(actionBar);
    }

    @Override
    public void onBackPressed() {
        // The cast expects the tagged fragment to implement OnBackPressedListener.
        // super.onBackPressed is never called, so leaving the screen is up to the fragment, and
        // with no tagged fragment back does nothing.
        final OnBackPressedListener fragment = (OnBackPressedListener) getSupportFragmentManager().findFragmentByTag(BaseCreateMessageFragment.TAG);
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }
}
