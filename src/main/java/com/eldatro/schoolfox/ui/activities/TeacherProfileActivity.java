/*
 * Hosts TeacherProfileFragment under a toolbar with a Save action. The fragment reports email
 * validity and save progress through two listeners. Each listener updates a flag and invalidates
 * the options menu, and onPrepareOptionsMenu enables Save only while the email is valid and no
 * save is running. Pressing Save asks the fragment to save, and onSaveSuccess finishes the
 * activity.
 */
package com.eldatro.schoolfox.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.fragments.TeacherProfileFragment;

public class TeacherProfileActivity extends ToolbarActivity {
    /**
     * This flag is true from onProgressStarted until onProgressFinished or onSaveFailed, and it
     * keeps Save disabled while a save is running.
     */
    private boolean isInProgress;

    /**
     * It starts as false, so Save stays disabled until the fragment reports a valid email.
     */
    protected boolean isEmailValid;
    private UserProfileListener userProfileListener = new UserProfileListener() {
        @Override
        public void onProgressStarted() {
            isInProgress = true;
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onProgressFinished() {
            isInProgress = false;
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onSaveSuccess() {
            // Success closes the screen without resetting the flags, since the activity is
            // finishing anyway.
            finish();
        }

        @Override
        public void onSaveFailed() {
            isInProgress = false;
            supportInvalidateOptionsMenu();
        }
    };

    private EmailValidatorListener emailValidatorListener = new EmailValidatorListener() {
        @Override
        public void onValidate(boolean isEmailValid) {
            TeacherProfileActivity.this.isEmailValid = isEmailValid;
            supportInvalidateOptionsMenu();
        }
    };

    private void saveProfile() {
        // When no fragment has the tag, the save is skipped without any message.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TeacherProfileFragment.TAG);
        if (fragment != null) {
            ((TeacherProfileFragment) fragment).saveProfile();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackingClient.trackEvent(TrackingEvent.Screen.USER_PROFILE);
    }

    void init() {
        // After recreation the fragment manager restores the old fragment. Its listeners are
        // replaced because the old anonymous listeners point to the previous activity instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TeacherProfileFragment.TAG);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, TeacherProfileFragment.getInstance(emailValidatorListener, userProfileListener), TeacherProfileFragment.TAG)
                    .commit();
        } else {
            ((TeacherProfileFragment) fragment).setListeners(emailValidatorListener, userProfileListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Save action comes from menu_save, and onPrepareOptionsMenu sets whether it is
        // enabled.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveMenuItem = menu.findItem(R.id.action_save);
        if (saveMenuItem != null) {
            // For example, a valid email during a save gives true && false, so Save is disabled;
            // once onProgressFinished clears the flag, it becomes enabled again.
            saveMenuItem.setEnabled(isEmailValid && !isInProgress);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Disabling the item blocks a second tap right away. The supportInvalidateOptionsMenu
            // call below then recomputes the enabled state from the flags, so Save stays off only
            // if the fragment has reported that progress started.
            item.setEnabled(false);
            saveProfile();
            supportInvalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        // The navigation icon is a close icon, and tapping it runs onBackPressed, which leaves
        // without saving.
        actionBar.setTitle(R.string.profile_activity_title);

        ((Toolbar) findViewById(R.id.nc_toolbar)).setNavigationIcon(R.drawable.ic_action_navigation_close);
        ((Toolbar) findViewById(R.id.nc_toolbar)).setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * These are callbacks from TeacherProfileFragment; each one adjusts isInProgress or finishes
     * the activity.
     */
    public interface UserProfileListener {
        void onProgressStarted();

        void onProgressFinished();

        void onSaveSuccess();

        void onSaveFailed();
    }

    /**
     * The fragment calls this callback with the current validity, which becomes isEmailValid.
     */
    public interface EmailValidatorListener {
        void onValidate(boolean isValid);
    }
}
