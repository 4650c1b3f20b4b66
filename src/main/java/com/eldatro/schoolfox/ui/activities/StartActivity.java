/*
 * Decides where the app goes at launch. init adds a CheckSessionFragment, which reports back
 * through checkSessionListener. On success it registers for pushes, then opens InventoryActivity
 * when no class id is stored, or MainActivity for the stored class and pupil. On failure it shows
 * the tutorial if still needed, otherwise LoginActivity in a fresh task.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.remote.RegistrationPushesService_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.fragments.CheckSessionFragment;
import com.eldatro.schoolfox.utils.CommonUtils;

public class StartActivity extends LocalizationActivity {


    RemoteFacade remoteFacade;

    SettingsFacade settingsFacade;
    private final CheckSessionFragment.CheckSessionListener checkSessionListener = new CheckSessionFragment.CheckSessionListener() {
        @Override
        public void onSuccess() {
            registerFcm();
            // TextUtils.isEmpty treats both null and "" as no class chosen, and either case goes
            // to the inventory screen.
            if (TextUtils.isEmpty(settingsFacade.getCurrentClassId())) {
                InventoryActivity_.intent(StartActivity.this).start();
            } else {
                MainActivity_.intent(StartActivity.this)
                        .classId(settingsFacade.getCurrentClassId())
                        .childId(settingsFacade.getCurrentPupilId())
                        .start();
            }

        }

        @Override
        public void onFailure() {
            if (settingsFacade.getNeedShowTutorial()) {
                TutorialActivity_.intent(StartActivity.this).start();
            } else {
                // NEW_TASK together with CLEAR_TASK empties the task, so Back from the login
                // screen does not return to this activity.
                LoginActivity_.intent(StartActivity.this)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .start();
            }

        }
    };

    void init() {
        // The tag lookup stops a second session check from being added when the activity is
        // recreated and the fragment manager has restored the first one.
        if (getSupportFragmentManager().findFragmentByTag(CheckSessionFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, CheckSessionFragment.getInstance(true, checkSessionListener), CheckSessionFragment.TAG)
                    .commit();
        }
    }

    protected void registerFcm() {
        // Registration starts only when Google Play services are available and the app is in the
        // foreground; otherwise nothing happens.
        if (CommonUtils.isAvailableGooglePlayService(this) && SchoolFoxApplication.isForeground()) {
            RegistrationPushesService_.intent(this)
                    .start();
        }
    }

}
