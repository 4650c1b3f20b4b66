package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.events.InternetAvailableEvent;
import com.eldatro.schoolfox.data.events.UnauthorizedErrorEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.data.workers.SyncUserByIdWorker;
import com.eldatro.schoolfox.presentation.screen.start.StartActivity;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.CommonUtils;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

/**
 * Opened instead of the login screen when a request was refused (logout without clearing data).
 * It checks the stored session again: a valid session gets fresh tokens and user data and the app
 * starts over from its start screen with the local data kept; a refused session ends with the
 * session-expired dialog and a full logout. Offline it waits for the connection; a server error
 * or timeout is shown and the local data kept.
 */
public class SyncUserDataActivity extends BaseActivity {

    protected RemoteFacade remoteFacade;
    protected SettingsFacade settingsFacade;

    protected ProgressBar pbProgress;
    protected TextView tvMessage;
    protected View viewTriangleVisual;

    private boolean isWaitingForConnection;

    void init() {
        syncUserData();
    }

    private void syncUserData() {
        if (!NetworkUtil.isInternetAvailable(this)) {
            isWaitingForConnection = true;
            showState(false, R.string.no_internet_connection);
            return;
        }
        isWaitingForConnection = false;
        showState(true, R.string.progress_dialog_wait_message);
        remoteFacade.checkToken(checkTokenCallback);
    }

    private void showState(boolean inProgress, int messageResId) {
        pbProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        viewTriangleVisual.setVisibility(inProgress ? View.GONE : View.VISIBLE);
        tvMessage.setText(messageResId);
    }

    private final FutureCallback<LoginResponse> checkTokenCallback = new FutureCallback<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse result) {
            settingsFacade.setTokens(result.tokens);
            settingsFacade.setUser(result.user);
            WorkManager.getInstance().enqueueUniqueWork(
                    "SyncUserByIdWorker",
                    ExistingWorkPolicy.KEEP,
                    SyncUserByIdWorker.newWorker(result.user.getId()));
            runOnUiThread(() -> {
                startActivity(new Intent(SyncUserDataActivity.this, StartActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            });
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
            runOnUiThread(() -> {
                // A lost connection is waited out; a server error or timeout keeps the session and
                // its data; only a refused session (401) ends it.
                if (!NetworkUtil.isInternetAvailable(SyncUserDataActivity.this)) {
                    isWaitingForConnection = true;
                    showState(false, R.string.no_internet_connection);
                    return;
                }
                if (!CommonUtils.isNonAuthorizedException(SyncUserDataActivity.this, t)) {
                    showState(false, R.string.server_error_message);
                    return;
                }
                showState(false, R.string.session_expired);
                DialogUtils.createAndShowDialog(SyncUserDataActivity.this,
                        getString(R.string.session_expired),
                        getString(R.string.session_expired_title),
                        () -> onLogoutRequest(true), false);
            });
        }
    };

    /**
     * Sticky, so it also arrives right after registration; a connection coming back restarts the
     * check that was waiting for it.
     */
    @Override
    public void onInternetAvailableEvent(InternetAvailableEvent event) {
        super.onInternetAvailableEvent(event);
        if (event.isConnected() && isWaitingForConnection) {
            syncUserData();
        }
    }

    /**
     * This screen is the answer to a refused request, so a further one does not open it again.
     */
    @Override
    public void onUnauthorizedEvent(UnauthorizedErrorEvent event) {
    }
}
