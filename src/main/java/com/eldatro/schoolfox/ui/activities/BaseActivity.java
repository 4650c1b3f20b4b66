/*
 * Base for activities that react to app-wide events while resumed: it shows or hides a
 * no-connection view and turns unauthorized events into an automatic logout. onHandleError either
 * opens the system-message sync screen, starts a logout, or reports the error as unhandled. logout
 * has two paths, a manual one that clears stored user data and returns to login, and an automatic
 * one that restarts at the user-data sync screen.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.view.View;

import androidx.work.WorkManager;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.events.InternetAvailableEvent;
import com.eldatro.schoolfox.data.events.MoveToForegroundBackgroundEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.events.UnauthorizedErrorEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.remote.UnRegistrationPushesService_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.ui.listeners.ErrorHandler;
import com.eldatro.schoolfox.ui.listeners.LogoutListener;
import com.eldatro.schoolfox.utils.CommonUtils;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity 
  extends LocalizationActivity implements ErrorHandler, LogoutListener {

  /**
   * Subclasses write this flag into the instance-state bundle and read it back on recreation.
   */
  protected boolean isSessionDialogDisplayed;

  private View viewNoInternetConnection;

  @Override
  public void onResume() {
    super.onResume();

    try {
      // On registration the bus delivers the latest sticky event of each subscribed type at once,
      // so a resumed screen catches up on connectivity and unauthorized state; bus exceptions are
      // swallowed so a failed registration does not abort resume.
      SchoolFoxApplication.getEventBus().register(this);
    } catch (EventBusException ignored) {}
  }

  @Override
  public void onPause() {
    super.onPause();

    try {
      SchoolFoxApplication.getEventBus().unregister(this);
    } catch (EventBusException ignored) {}
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Looked up in onStart, before onResume registers, so the first sticky connectivity event can
    // find it; a layout without this view leaves it null.
    viewNoInternetConnection = findViewById(R.id.layout_no_internet_connection);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Drops pending tasks queued under the id the subclass tasks use, interrupting a background
    // logout that is already running.
    UiThreadExecutor.cancelAll("");
    BackgroundExecutor.cancelAll("", true);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onInternetAvailableEvent(InternetAvailableEvent event) {
    View view = getNoInternetConnectionView();
    if (view != null) {
      view.setVisibility(event.isConnected() ? View.GONE : View.VISIBLE);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onUnauthorizedEvent(UnauthorizedErrorEvent event) {
    onLogoutRequest(false);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMoveOrForegroundEvent(MoveToForegroundBackgroundEvent event) {
    if (event.isForeground()) {
      onMoveToForeground();
    } else {
      onMoveToBackground();
    }
  }

  protected void onMoveToForeground() {
  }

  protected void onMoveToBackground() {
  }

  @Override
  public boolean onHandleError(Throwable error) {
    // Returns true only when the error was acted on; an error with no message is reported
    // unhandled before either check runs.
    if (error == null) return false;

    String message = error.getMessage();
    if (message == null) return false;

    // Matched by substring against the localized text, so the error message must contain that
    // resource string for the current locale.
    if (message.contains(getString(R.string.error_inappropriate_feature))) {
      SyncSystemMessagesProgressActivity_.intent(this).start();
      SchoolFoxApplication.getEventBus().postSticky(new SyncSystemMessagesEvent(true));
      return true;
    }
    if (error instanceof Exception && CommonUtils.isNonAuthorizedException(this, (Exception) error)) {
      onLogoutRequest(false);
      return true;
    }

    return false;
  }

  private View getNoInternetConnectionView() {
    return viewNoInternetConnection;
  }

  @Override
  public void onLogoutRequest(boolean manually){
    logout(manually);
  }

  protected void logout(boolean manually){
    if(manually){
      SettingsFacade settingsFacade = SettingsFacade_.getInstance_(this);
      PersistenceFacade persistenceFacade = PersistenceFacade_.getInstance_(this);
      // The push unregistration service receives the stored FCM token before clearUserInfo runs
      // below.
      UnRegistrationPushesService_.intent(this).extra("EXTRA_FCM_TOKEN", settingsFacade.getFCMToken()).start();
      persistenceFacade.clear(SchoolFoxApplication.getContext());
      settingsFacade.clearUserInfo();
      WorkManager.getInstance().cancelAllWork();
      // runOnUiThread is needed because subclasses call logout on a background thread; the
      // clear-task flags drop the whole back stack.
      runOnUiThread(() -> LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start());
    } else {
      runOnUiThread(() -> SyncUserDataActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start());
    }
  }

}
