package com.eldatro.schoolfox.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Activity.recreate() as Android relaunches: the new instance goes to the state of the old one within one
 * message. Robolectric's recreate passes through resume and runs the main looper before it pauses and stops
 * the new instance again, so an activity behind another one (or one that has just started another) would
 * handle the app's work as if in front; the host relaunches it once it is in front ({@link AppHost}).
 */
@Implements(Activity.class)
public class RelaunchedActivity extends ShadowActivity {

    @Implementation
    @Override
    protected void recreate() {
        AppHost.RELAUNCH.add(realActivity);
    }
}
