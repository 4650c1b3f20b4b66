/*
 * Login screen that records a login-screen tracking event on creation and, in init, adds the login
 * fragment built with email unless one already exists.
 */
package com.eldatro.schoolfox.ui.activities;

import android.os.Bundle;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.fragments.LoginFragment;

public class LoginActivity extends LocalizationActivity {

  /**
   * Passed to LoginFragment.getInstance when the fragment is first added, and may be null.
   */
  String email;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTrackingClient().trackEvent(TrackingEvent.Screen.LOGIN);
  }

  void init() {
    // After recreation the FragmentManager restores the tagged fragment, and this check stops a
    // second copy from being added on top.
    if (getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragmentContainer, LoginFragment.getInstance(email), LoginFragment.TAG)
          .commit();
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }
}
