/*
 * Shows the instant-message answers of one message group after the session has been checked. init
 * adds a CheckSessionFragment once; on success it shows the answers or starts loading them. On
 * failure it launches LoginActivity_ for a result, where OK flags a deferred display in onResume
 * and CANCELED finishes. Loading swaps in a LoadingFragment, snapshots the activity fields into a
 * new AnswersInfo, and on non-null data shows or updates a MessageAnswersFragment in
 * fragmentContainer. The fragment reports an unsent draft through onLastNonSendMessage, and finish
 * always returns it with the group id as RESULT_OK.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AnswersInfo;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.InstantMessagesLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.fragments.CheckSessionFragment;
import com.eldatro.schoolfox.ui.fragments.LoadingFragment;
import com.eldatro.schoolfox.ui.fragments.MessageAnswersFragment;

import java.util.List;

public class InstantMessageChatActivity extends ToolbarActivity implements
        MessageAnswersFragment.OnUpdateLastNonSendMessage {

    Toolbar toolbar;

    private final static String TAG = InstantMessageChatActivity
            .class.getSimpleName();
    /**
     * Set after a successful login and consumed once in onResume, so the answers appear only when
     * the activity is resumed.
     */
    protected boolean needShowMessage;
    protected PersistenceFacade persistenceFacade;
    protected boolean hasUnreadInstantMessages;
    protected boolean instantMessagesAllowed;
    protected String lastNonSendMessage;
    protected String schoolClassId;
    protected String pupilFullName;
    protected String pupilId;
    protected String messageId;
    protected boolean isOwnedMessage;


    /**
     * The only request code onActivityResult reacts to.
     */
    public static final int REQUEST_CODE_LOGIN = 10;

    protected SettingsFacade settingsFacade;

    /**
     * Each call builds a fresh AnswersInfo from the current fields, and restartLoader drops any
     * earlier loader 0, so a new load always starts.
     */
    protected void startInstantMessagesLoader() {
        showLoading();
        answersInfo = new AnswersInfo();
        answersInfo.setLastLoadedGroupId(instantMessageGroupId);
        answersInfo.setLastLoadedGroup(instantMessageGroup);
        answersInfo.setInstantMessagesAllowed(instantMessagesAllowed);
        answersInfo.setMessageId(messageId);
        answersInfo.setIsOwnedMessage(isOwnedMessage);
        answersInfo.setPupilId(pupilId);
        answersInfo.setSchoolClassId(schoolClassId);
        answersInfo.setPupilFullName(pupilFullName);
        answersInfo.setHasUnreadInstantMessages(hasUnreadInstantMessages);

        final Context context = this;
        // The callbacks read the answersInfo field when they fire, so a later restart's object
        // receives the data.
        getSupportLoaderManager().restartLoader(0, null, new LoaderManager
                .LoaderCallbacks<List<InstantMessages>>() {

            @Override
            public Loader<List<InstantMessages>> onCreateLoader (int id,
                                                                 Bundle args) {
                return new InstantMessagesLoader(context, answersInfo
                        .getLastLoadedGroupId());
            }

            @Override
            public void onLoadFinished
                    (Loader<List<InstantMessages>> loader, List<InstantMessages>
                            data) {
                // Null data leaves the loading fragment on screen with no further action.
                if (data != null) {
                    answersInfo.setInstantMessages(data);
                    showAnswersInUI();
                }
            }

            @Override
            public void onLoaderReset(Loader<List<InstantMessages>> loader) {
            }
        });
    }

    private CheckSessionFragment.CheckSessionListener checkSessionListener = new CheckSessionFragment
            .CheckSessionListener() {
        @Override
        public void onSuccess() {
            if (answersInfo != null) {
                showAnswersInUI();
            } else {
                startInstantMessagesLoader();
            }
        }

        @Override
        public void onFailure() {
            // SINGLE_TOP plus startForResult routes the outcome back to onActivityResult with
            // REQUEST_CODE_LOGIN.
            LoginActivity_.intent(InstantMessageChatActivity.this)
                    .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .startForResult(REQUEST_CODE_LOGIN);
        }
    };

    void init() {
        // The tag check stops a second CheckSessionFragment being added when init runs again.
        if (getSupportFragmentManager().findFragmentByTag(CheckSessionFragment
                .TAG) == null) {
            getSupportFragmentManager
                    ().beginTransaction().add(R.id.fragmentContainer,
                    CheckSessionFragment.getInstance(false,
                            checkSessionListener), CheckSessionFragment
                            .TAG).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                // Result codes other than OK and CANCELED are ignored: nothing is shown and the
                // activity stays open.
                switch (resultCode) {
                    case RESULT_OK:
                        needShowMessage = true;
                        break;
                    case RESULT_CANCELED:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This path calls the private showAnswers directly, so an override of showAnswersInUI is
        // skipped here.
        if (needShowMessage) {
            needShowMessage = false;
            if (answersInfo != null) {
                showAnswers();
            } else {
                startInstantMessagesLoader();
            }
        }
    }

    protected InstantMessageGroups instantMessageGroup;

    protected String instantMessageGroupId;

    protected AnswersInfo answersInfo;

    @Override
    public void finish () {
        // Runs on every finish, including the cancelled-login path, so the caller always gets
        // RESULT_OK and a possibly null draft.
        Intent data = new Intent();
        data.putExtra("EXTRA_LAST_NON_SEND_MESSAGE", lastNonSendMessage);
        data.putExtra("EXTRA_LAST_NON_SEND_MESSAGE_GROUP_ID", instantMessageGroupId);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);
        // instantMessageGroup must be set before the toolbar is created, or this dereference
        // fails.
        String name = instantMessageGroup.getPupilFullName();
        String title = StringsHelper.getString(this, R.string.recipient_parents,
                settingsFacade.getOrganizationEmployeesType(),
                settingsFacade.getOrganizationParticipantsType(),
                name);
        setTitle(title);
    }

    protected void showAnswersInUI() {
        showAnswers();
    }

    private void showAnswers() {
        try {
            // An existing MessageAnswersFragment is updated in place rather than replaced.
            // executePendingTransactions makes a new one findable by tag at once, so a quick
            // second call updates instead of adding again. An IllegalStateException is only
            // logged, leaving the container unchanged.
            if (getSupportFragmentManager().findFragmentByTag
                    (MessageAnswersFragment.TAG) ==
                    null) {
                getSupportFragmentManager().beginTransaction().replace(R.id
                                .fragmentContainer,
                        MessageAnswersFragment.getInstance(answersInfo,
                                lastNonSendMessage, null), MessageAnswersFragment
                                .TAG)
                        .commit();
                getSupportFragmentManager().executePendingTransactions();
            } else {
                MessageAnswersFragment messageAnswersFragment =
                        (MessageAnswersFragment) getSupportFragmentManager()
                                .findFragmentByTag(MessageAnswersFragment
                                        .TAG);
                messageAnswersFragment.setNewInstantMessagesInfo
                        (answersInfo, lastNonSendMessage);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }


    private void showLoading() {
        try {
            // Does nothing when a LoadingFragment is already present, so repeated loads do not
            // stack spinners.
            if (getSupportFragmentManager().findFragmentByTag
                    (LoadingFragment.TAG) == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id
                            .fragmentContainer,
                    LoadingFragment.getInstance(), LoadingFragment.TAG)
                    .commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    @Override
    public void onLastNonSendMessage(String message) {
        lastNonSendMessage = message;
    }
}
