/*
 * Shared login flow for fragments that sign a user in and then open the inventory screen. login
 * hands the credentials to the remote facade together with loginResponseCallback. On success the
 * callback stores the user, the role mapped from its actor type and its actor type ids, and then
 * saveUser runs. saveUser stores the tokens, prepares the database, registers for push messages,
 * marks unread reset-data system messages as read, hides the progress dialog and starts the next
 * activity. On failure the dialog is hidden and the subclass's showLoginErrorAlert is called.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.ProgressDialog;

import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.data.entities.SystemMessages;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.enums.SystemMessageType;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.remote.RegistrationPushesService_;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.InventoryActivity_;
import com.eldatro.schoolfox.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoginFragment extends BaseFragment {
    PersistenceFacade persistenceFacade;
    SettingsFacade settingsFacade;
    RemoteFacade remoteFacade;

    protected ProgressDialog progressDialog;

    protected FutureCallback<LoginResponse> loginResponseCallback = new FutureCallback<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse loginResponse) {
            Users user = loginResponse.user;
            RoleType roleType;
            // Only TEACHER and PARENT have matching roles; every other actor type falls back to
            // RoleType.DEFAULT.
            switch (user.getActorType()) {
                case TEACHER:
                    roleType = RoleType.TEACHER;
                    break;
                case PARENT:
                    roleType = RoleType.PARENT;
                    break;
                default:
                    roleType = RoleType.DEFAULT;
            }
            // User, role and actor type ids are stored before saveUser runs, so they are already
            // set when the tokens are saved.
            settingsFacade.setUser(user);
            settingsFacade.setActiveRole(roleType);
            settingsFacade.setAllActorTypeIds(loginResponse.allActorTypeIds);
            saveUser(loginResponse);
        }

        @Override
        public void onFailure(Throwable t) {
            onLoginResponseFailure(t);
        }
    };

    /**
     * Subclasses may override this to change how a failed login is handled.
     */
    protected void onLoginResponseFailure(Throwable t) {
        hideProgressDialog();
        showLoginErrorAlert();
    }

    protected abstract void showLoginErrorAlert();

    protected void login(String email, String password) {
        remoteFacade.login(email, password, loginResponseCallback);
    }

    protected void saveUser(LoginResponse loginResponse) {
        settingsFacade.setTokens(loginResponse.tokens);

        persistenceFacade.initDatabaseIfNeed();

        // Push registration calls requireActivity and requireContext, which throw when the
        // fragment is detached, so it is skipped in that case.
        if (isAdded()) {
            fcmRegister();
        }

        markSystemMessagesAsRead();
        hideProgressDialog();
        startNextActivity();
    }

    private void markSystemMessagesAsRead() {
        // Sync is requested first, and then only RESET_DATA messages are read from local storage.
        remoteFacade.syncSystemMessages();
        List<SystemMessages> messages = persistenceFacade.getSystemMessageByType(SystemMessageType.RESET_DATA);

        SystemMessages.Validator nonReadValidator = new SystemMessages.NonReadValidator();
        // Unread messages are collected into a separate list before any remote call is made.
        List<SystemMessages> nonReadMessages = new ArrayList<>();
        for (SystemMessages m : messages) {
            if (nonReadValidator.process(m)) {
                nonReadMessages.add(m);
            }
        }
        for (SystemMessages message : nonReadMessages) {
            // Each mark-as-read call is isolated, so a failure on one message neither stops the
            // others nor blocks the login.
            try {
                remoteFacade.markSystemMessageAsRead(message.getId());
            } catch (Exception e) {
                //Empty
            }
        }
    }

    protected void fcmRegister() {
        if (CommonUtils.isAvailableGooglePlayService(requireActivity())) {
            RegistrationPushesService_.intent(requireContext())
                    .start();
        }
    }

    private void hideProgressDialog() {
        // A subclass that never created a dialog leaves this null, and nothing is dismissed.
        if (progressDialog == null) {
            return;
        }

        // The dialog is dismissed only while the fragment is attached and the dialog is showing.
        if (isAdded() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void startNextActivity() {
        if (getActivity() == null) {
            return;
        }
        InventoryActivity_.intent(getActivity())
                .start();
        // Finishing the current activity takes the login screen off the back stack once the
        // inventory screen starts.
        getActivity().finish();
    }

}
