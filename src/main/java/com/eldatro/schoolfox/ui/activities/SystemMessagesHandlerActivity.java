/*
 * Receives sticky sync requests from the event bus, loads system messages with a loader, and opens
 * a screen for each message that passes every check. onSyncSystemMessages removes the sticky event
 * and restarts the loader with a reload flag. onLoadFinished destroys that loader and passes the
 * list to tryToProcessingSystemMessages. That method works only while the app is in the
 * foreground. It filters messages by version, read state, current pupil and current class,
 * collects intents for three message types, and posts interview ids as a sticky event. onStop
 * destroys the loader, so a load still running when the activity stops is dropped.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.SystemMessages;
import com.eldatro.schoolfox.data.enums.SystemMessageType;
import com.eldatro.schoolfox.data.events.ParentTeacherInterviewEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.events.SyncedSystemMessagesEvent;
import com.eldatro.schoolfox.data.loaders.SystemMessagesLoader;
import com.eldatro.schoolfox.presentation.screen.systemmessage.CriticalUpdateActivity;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SystemMessagesHandlerActivity extends BaseActivity {

    private static final String BUNDLE_RELOAD = "BUNDLE_RELOAD";
    /**
     * Derived from the event class's hash code. The same id is used by restartLoader,
     * onLoadFinished and onStop, so this activity keeps at most one messages loader.
     */
    private static final int SYSTEM_MESSAGES_LOADER_ID = SyncSystemMessagesEvent.class.hashCode();

    @Override
    public void onStop() {
        super.onStop();
        // Destroying the loader here means its callbacks no longer fire after stop. The next
        // SyncSystemMessagesEvent starts a fresh load.
        getSupportLoaderManager().destroyLoader(SYSTEM_MESSAGES_LOADER_ID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSyncSystemMessages(final SyncSystemMessagesEvent messagesEvent) {
        // Removing the sticky event makes one request lead to one load. A sticky event left on the
        // bus would be delivered again to the next subscriber that registers.
        SchoolFoxApplication.getEventBus().removeStickyEvent(messagesEvent);

        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_RELOAD, messagesEvent.isReload());
        // restartLoader discards any loader with this id and builds a new one through
        // onCreateLoader with this bundle, so each event gives a fresh load.
        getSupportLoaderManager().restartLoader(SYSTEM_MESSAGES_LOADER_ID, bundle, callback);
    }

    private LoaderManager.LoaderCallbacks<List<SystemMessages>> callback =
        new LoaderManager.LoaderCallbacks<List<SystemMessages>>() {

            @NonNull
            @Override
            public Loader<List<SystemMessages>> onCreateLoader(int id, @Nullable Bundle args) {
                // The loader is only started from onSyncSystemMessages, which always passes a
                // bundle. The reload flag defaults to false if the key is absent.
                return new SystemMessagesLoader(SystemMessagesHandlerActivity.this, args.getBoolean(BUNDLE_RELOAD, false));
            }

            @Override
            public void onLoadFinished(@NonNull Loader<List<SystemMessages>> loader,
                                       List<SystemMessages> data) {
                // The loader is destroyed once its result arrives, so the same list is not
                // delivered and processed again later.
                getSupportLoaderManager().destroyLoader(loader.getId());

                tryToProcessingSystemMessages(data);
            }

            @Override
            public void onLoaderReset(@NonNull Loader<List<SystemMessages>> loader) {

            }
        };

    private void tryToProcessingSystemMessages(List<SystemMessages> data) {
        // In the background the whole result is dropped: no synced event is posted and no screen
        // opens.
        if (!SchoolFoxApplication.isForeground()) {
            return;
        }

        // Posted before the empty check, so listeners learn that a sync finished even when no
        // messages came back.
        SchoolFoxApplication.getEventBus().post(new SyncedSystemMessagesEvent());

        if (data.isEmpty()) {
            return;
        }

        SettingsFacade settings = SettingsFacade_.getInstance_(this);

        String currentPupilId = settings.getCurrentPupilId();
        String currentClassId = settings.getCurrentClassId();

        List<SystemMessages.Validator> validators = Arrays.asList(
                new SystemMessages.VersionValidator(),
                new SystemMessages.NonReadValidator(),
                new SystemMessages.PupilValidator(currentPupilId),
                new SystemMessages.SchoolClassValidator(currentClassId)
        );

        List<SystemMessages.Validator> validationList = new ArrayList<>(validators);
        List<Intent> intents = new ArrayList<>();
        List<String> interviewsIds = new ArrayList<>();

        // A message is handled only if every validator accepts it
        validation:
        for (SystemMessages message : data) {
            // Validators run in list order. The first one that rejects the message jumps to the
            // next message through the labelled continue, and the remaining validators are not
            // called.
            for (SystemMessages.Validator validator : validationList) {
                if (!validator.process(message)) {
                    continue validation;
                }
            }

            // Message types other than these four cases add neither an intent nor an id.
            switch (SystemMessageType.get(message.getSystemMessageType())) {
                case NOTIFICATION:
                    intents.add(SystemMessageActivity_
                            .intent(SystemMessagesHandlerActivity.this)
                            .message(message)
                            .get());
                    break;
                case CRITICAL_UPDATE:
                    intents.add(getCriticalUpdateIntent(message));
                    break;
                case PURCHASED_FEATURE_CHANGED:
                    intents.add(ChangedPurchasedFeatureActivity_
                            .intent(SystemMessagesHandlerActivity.this)
                            .message(message)
                            .get());
                    break;
                case PARENT_TEACHER_INTERVIEW:
                    interviewsIds.add(message.getId());
                    break;
            }
        }

        ParentTeacherInterviewEvent interviewEvent = new ParentTeacherInterviewEvent(interviewsIds);
        // Posted as sticky even when the list is empty, so a subscriber that registers later still
        // gets the latest set of interview ids.
        SchoolFoxApplication.getEventBus().postSticky(interviewEvent);

        if (!intents.isEmpty()) {
            // Only the first screen is animated, the stacked ones open without animation
            for (int i = 1; i < intents.size(); i++) {
                intents.get(i).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }

            // startActivities stacks the screens with the last intent on top. For example, a
            // notification followed by a critical update shows the critical update first, and Back
            // returns to the notification.
            startActivities(intents.toArray(new Intent[0]));
            // Applies the slide-up animation to the opening of this batch of screens.
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    private Intent getCriticalUpdateIntent(SystemMessages message) {
        return CriticalUpdateActivity.Companion.newIntent(this);
    }

}
