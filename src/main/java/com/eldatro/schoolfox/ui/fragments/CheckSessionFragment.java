/*
 * Splash or loading screen that decides whether the stored session is still valid. init shows the
 * logo on the splash variant, or a white background with a progress bar otherwise, and then checks
 * the session. With a connection, a valid token stores the tokens and user, reports success and
 * queues a one-off user sync. A failed check asks the activity to log out and reports failure.
 * Offline, the result depends only on whether a user is stored.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.data.workers.SyncUserByIdWorker;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.listeners.LogoutListener;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class CheckSessionFragment extends BaseFragment {

    public static final String TAG = "CheckSessionFragment";
    PersistenceFacade persistenceFacade;

    RemoteFacade remoteFacade;

    SettingsFacade settingsFacade;

    ProgressBar progressBar;
    ImageView logo;
    RelativeLayout root;
    private CheckSessionListener listener;
    boolean isSplashScreen;

    public static CheckSessionFragment getInstance(boolean isSplashScreen, CheckSessionListener listener) {
        CheckSessionFragment checkSessionFragment = CheckSessionFragment_.builder()
                .isSplashScreen(isSplashScreen)
                .build();
        // The splash flag goes into the fragment arguments, so a recreated fragment keeps it. The
        // listener is stored only in a field. Every use of listener checks it for null.
        checkSessionFragment.listener = listener;
        return checkSessionFragment;
    }

    void init() {
        if (isSplashScreen) {
            logo.setVisibility(View.VISIBLE);
        } else {
            root.setBackgroundColor(getResources().getColor(android.R.color.white));
            progressBar.setVisibility(View.VISIBLE);
        }

        final boolean isInternetAvailable = NetworkUtil.isInternetAvailable(requireContext());

        checkUserToken(isInternetAvailable);

    }

    protected void checkUserToken(boolean isInternetAvailable) {
        if (isInternetAvailable) {
            remoteFacade.checkToken(checkTokenResponse);
        } else if (settingsFacade.getUser() == null) {
            if (listener != null) {
                listener.onFailure();
            }
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    private final FutureCallback<LoginResponse> checkTokenResponse = new FutureCallback<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse result) {
            settingsFacade.setTokens(result.tokens);
            // saveUser reports success to the listener before the sync work is queued.
            saveUser(result);

            // KEEP leaves an existing pending or running job with this name in place and drops the
            // new request.
            WorkManager.getInstance().enqueueUniqueWork(
                    "SyncUserByIdWorker",
                    ExistingWorkPolicy.KEEP,
                    SyncUserByIdWorker.newWorker(result.user.getId())
            );

        }

        @Override
        public void onFailure(Throwable t) {
            // The activity is asked to log out only when it implements LogoutListener; the
            // listener hears of the failure either way.
            if (getActivity() instanceof LogoutListener) {
                ((LogoutListener) getActivity()).onLogoutRequest(false);
            }

            if (listener != null) {
                listener.onFailure();
            }
        }
    };


    /**
     * Subclasses can override this; by default it stores the user and reports success.
     */
    protected void saveUser(LoginResponse loginResponse) {
        settingsFacade.setUser(loginResponse.user);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public interface CheckSessionListener {
        void onSuccess();

        void onFailure();
    }
}
