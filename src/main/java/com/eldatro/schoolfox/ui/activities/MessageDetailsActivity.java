/*
 * Shows one message and the screens tied to it inside a single fragment container, swapping
 * between a loading view, the message details, answer threads, chat groups, event attendance and
 * survey views. showLayoutByType is the hub of the flow. When the data a layout needs is missing,
 * it shows the loading fragment and starts a loader. Each loader callback stores its result in an
 * activity field and calls showLayoutByType again, so the same layout is retried with the data
 * present. Fragments ask for the next screen through MessageDetailsLayoutListener, which chooses
 * it from the message template and whether the user is a parent. When launched with withSync, a
 * session check runs first; if it fails, the login result decides whether the message is shown or
 * the screen closes.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.AnswersInfo;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageDetailsEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.AttendanceLoader;
import com.eldatro.schoolfox.data.loaders.InstantMessageGroupsLoader;
import com.eldatro.schoolfox.data.loaders.InstantMessagesLoader;
import com.eldatro.schoolfox.data.loaders.MessageDetailsLoader;
import com.eldatro.schoolfox.data.loaders.MessageSurveyOptionsLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.fragments.CheckSessionFragment;
import com.eldatro.schoolfox.ui.fragments.EventDetailsFragment;
import com.eldatro.schoolfox.ui.fragments.LoadingFragment;
import com.eldatro.schoolfox.ui.fragments.MessageAnswersChatsFragment;
import com.eldatro.schoolfox.ui.fragments.MessageAnswersFragment;
import com.eldatro.schoolfox.ui.fragments.MessageDetailsFragment;
import com.eldatro.schoolfox.ui.fragments.MessageEventFragment;
import com.eldatro.schoolfox.ui.fragments.MessageSurveyViewFragment;
import com.eldatro.schoolfox.ui.fragments.MessageSurveyVoteFragment;
import com.eldatro.schoolfox.ui.listeners.OnBackPressedListener;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_fragment_container)
public class MessageDetailsActivity extends ToolbarActivity implements MessageAnswersFragment.OnUpdateLastNonSendMessage {
    /**
     * When true, init runs the session check before showing anything. The current value is also
     * handed to MessageDetailsLoader each time a details load is created, and both the listener
     * and the ANSWERS branch clear it.
     */
    @Extra
    protected boolean withSync;
    /**
     * Passed unchanged into MessageDetailsFragment when that fragment is first created.
     */
    @Extra
    protected boolean needOpenAttendanceList;
    /**
     * Set after a successful login and consumed once by onResume, which then clears it.
     */
    @Extra
    protected boolean needShowMessage;
    @Extra
    protected String pupilId;
    /**
     * Key for every loader that reads message data and for marking the message read; onNewIntent
     * may replace it.
     */
    @Extra
    protected String messageId;
    /**
     * When non-empty, AUTO opens ANSWERS instead of the details, and with several chat groups it
     * picks the group whose messages are loaded; cleared when the chats fragment asks for a layout
     * change.
     */
    @Extra
    protected String instantMessageGroupId;
    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;
    @Bean
    protected RemoteFacade remoteFacade;
    @Bean
    protected SettingsFacade settingsFacade;
    /**
     * Filled by attendanceCallback and read by the event and event-details fragments.
     */
    protected AttendanceInfo attendanceInfo;
    /**
     * Filled by the details loader and set back to null by a reload event, which forces the next
     * MESSAGE_DETAILS request to load again.
     */
    protected MessagesInfo messagesInfo;
    /**
     * Replaced by a new object each time the chat groups load; the message fields are copied into
     * it just before the answers or chats fragments are shown.
     */
    protected AnswersInfo answersInfo;
    /**
     * Request code for the login screen; its result is handled in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 10;
    private CheckSessionFragment.CheckSessionListener checkSessionListener = new CheckSessionFragment.CheckSessionListener() {
        @Override
        public void onSuccess() {
            // A valid session lets AUTO choose between the details and the answers from
            // instantMessageGroupId.
            showLayoutByType(MessageDetailsLayoutType.AUTO);
        }

        @Override
        public void onFailure() {
            // SINGLE_TOP reuses a login activity already on top of the stack instead of stacking
            // another one.
            LoginActivity_.intent(MessageDetailsActivity.this)
                    .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .startForResult(REQUEST_CODE_LOGIN);
        }
    };
    /**
     * Shared with every fragment this activity creates; the type of the calling fragment decides
     * which layout is loaded next.
     */
    private MessageDetailsLayoutListener messageLayoutListener = new MessageDetailsLayoutListener() {
        @Override
        public void onLayoutChangeRequest(Fragment fragment) {
            // Reloads the details when messagesInfo is not loaded as the details fragment asks. Unknown message
            // types count as UNDEFINED and open the answers layout. Parents get EVENT and
            // SURVEY_VOTE, everyone else EVENT_DETAILS and SURVEY_VIEW.
            if (fragment instanceof MessageDetailsFragment) {
                if (messagesInfo == null || messagesInfo.getMessage() == null) {
                    showLayoutByType(MessageDetailsLayoutType.MESSAGE_DETAILS);
                    return;
                }
                MessageDetailsLayoutType type;
                MessageTemplate template = MessageTemplate.getMessageTemplateByName(MessageDetailsActivity.this, messagesInfo.getMessage().getMessageType());
                if (template == null) {
                    template = MessageTemplate.UNDEFINED;
                }
                if (template == MessageTemplate.EVENT) {
                    if (settingsFacade.isParent()) {
                        type = MessageDetailsLayoutType.EVENT;
                    } else {
                        type = MessageDetailsLayoutType.EVENT_DETAILS;
                    }
                } else if (template == MessageTemplate.SURVEY) {
                    if (settingsFacade.isParent()) {
                        type = MessageDetailsLayoutType.SURVEY_VOTE;
                    } else {
                        type = MessageDetailsLayoutType.SURVEY_VIEW;
                    }
                } else {
                    type = MessageDetailsLayoutType.ANSWERS;
                }

                // The loading fragment replaces the current screen before the loader starts, and
                // the loader callback swaps it out once the data arrives.
                showLoadingInUI();

                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_LAYOUT_TYPE, type.name());
                // Only messageDetailsCallback reads this flag; the attendance and survey callbacks
                // use just the layout type. For example, a SURVEY message opened by a parent gives
                // SURVEY_VOTE, which starts loader 5 through surveyOptionsCallback.
                bundle.putBoolean(BUNDLE_SWITCH_TO_ANSWERS_AUTOMATICALLY, true);
                startLoader(type, bundle);
            } else if (fragment instanceof MessageAnswersChatsFragment) {
                // Clearing the group id makes the next ANSWERS or AUTO pass stop targeting that
                // group.
                instantMessageGroupId = null;

                showLoadingInUI();
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_LAYOUT_TYPE, MessageDetailsLayoutType.MESSAGE_DETAILS.name());
                bundle.putBoolean(BUNDLE_SWITCH_TO_ANSWERS_AUTOMATICALLY, false);
                startLoader(MessageDetailsLayoutType.MESSAGE_DETAILS, bundle);

                // Cleared after startLoader, so loaders created from here on are built with
                // withSync false.
                withSync = false;
            } else {
                showLoadingInUI();
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_LAYOUT_TYPE, MessageDetailsLayoutType.MESSAGE_DETAILS.name());
                bundle.putBoolean(BUNDLE_SWITCH_TO_ANSWERS_AUTOMATICALLY, false);
                startLoader(MessageDetailsLayoutType.MESSAGE_DETAILS, bundle);

                withSync = false;
            }
        }
    };
    /**
     * Bundle keys that carry the requested layout from startLoader to the callbacks'
     * onCreateLoader.
     */
    private static final String BUNDLE_LAYOUT_TYPE = "BUNDLE_LAYOUT_TYPE";
    private static final String BUNDLE_SWITCH_TO_ANSWERS_AUTOMATICALLY = "BUNDLE_SWITCH_TO_ANSWERS_AUTOMATICALLY";
    private static final String TAG = MessageDetailsActivity.class.getSimpleName();
    public static final int MESSAGE_TAB_POSITION = 0;
    public static final int ANSWERS_TAB = 1;
    /**
     * Each layout type has its own loader id. Ids 1 and 2 both go through messageDetailsCallback
     * but carry different layout types. The groups and instant-message loaders use id 0, which
     * lies outside this range.
     */
    private static final int LOADER_ID_MESSAGE_DETAILS = 1;
    private static final int LOADER_ID_ANSWERS = 2;
    private static final int LOADER_ID_EVENT = 3;
    private static final int LOADER_ID_SURVEY_VIEW = 4;
    private static final int LOADER_ID_SURVEY_VOTE = 5;
    private static final int LOADER_ID_EVENT_DETAILS = 6;
    /**
     * Map key for the draft of the single-thread answers fragment; chat drafts returned in
     * onActivityResult are stored under their own group ids.
     */
    public static final String DEFAULT_GROUP_ID = "-1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records one screen-view event per activity creation, including each recreation.
        getTrackingClient().trackEvent(TrackingEvent.Screen.MESSAGE_DETAILS);

    }

    @AfterViews
    void init() {
        if (withSync) {
            // The tag check keeps a recreated activity from adding a second session fragment next
            // to the one the fragment manager restored.
            if (getSupportFragmentManager().findFragmentByTag(CheckSessionFragment.TAG) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, CheckSessionFragment.getInstance(false, checkSessionListener), CheckSessionFragment.TAG).commit();
            }
        } else {
            showLayoutByType(MessageDetailsLayoutType.AUTO);
        }
    }

    @UiThread
    protected void showMessageInUI() {
        showMessage();
    }

    private void showMessage() {
        try {
            // An existing details fragment is reused and given the new data instead of being
            // recreated, which keeps its state.
            if (getSupportFragmentManager().findFragmentByTag(MessageDetailsFragment.TAG) == null) {
                MessageDetailsFragment fragment = MessageDetailsFragment.getInstance(messagesInfo, pupilId, withSync, needOpenAttendanceList);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, fragment, MessageDetailsFragment.TAG).commit();
                fragment.setListener(messageLayoutListener);
                // Executes the commit right away, so the fragment is attached and can be found by
                // tag before this method goes on.
                getSupportFragmentManager().executePendingTransactions();
            } else {
                MessageDetailsFragment fragment = (MessageDetailsFragment) getSupportFragmentManager().findFragmentByTag(MessageDetailsFragment.TAG);
                if (fragment != null) {
                    fragment.setListener(messageLayoutListener);
                    fragment.setNewMessagesInfo(messagesInfo);
                }
            }
            // Without an action bar the fragment is still shown but no title is set.
            if (getSupportActionBar() == null) {
                return;
            }
            MessageTemplate template;
            template = MessageTemplate.getMessageTemplateByName(this, messagesInfo.getMessage().getMessageType());
            // Stays empty when the message type matches no template. EMERGENCY and ABSENCE use
            // fixed strings, and every other known template uses the message topic.
            String title = "";
            if (template != null) {
                switch (template) {
                    case EMERGENCY:
                        title = getString(R.string.emergency);
                        break;
                    case ABSENCE:
                        title = getString(R.string.absence);
                        break;
                    default:
                        title = messagesInfo.getMessage().getTopic();
                        break;
                }
            }
            getSupportActionBar().setTitle(title);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    @UiThread
    protected void showAnswersInUI() {
        showAnswers();
    }

    private void showAnswers() {
        // Copies the fields the answers fragment needs from the loaded message into answersInfo,
        // which at this point may hold only groups and instant messages.
        if (messagesInfo != null && messagesInfo.getMessage() != null) {
            Messages message = messagesInfo.getMessage();
            answersInfo.setMessageId(message.getId());
            answersInfo.setIsOwnedMessage(message.isOwned());
            answersInfo.setPupilId(message.getPupilId());
            answersInfo.setSchoolClassId(message.getSchoolClassId());
            answersInfo.setPupilFullName(message.getPupilName());
            answersInfo.setPupilFullNameForParent(message.getPupilNameForParent());
            answersInfo.setInstantMessagesAllowed(message.isInstantMessagesAllowed());
            answersInfo.setHasUnreadInstantMessages(message.isHasUnreadInstantMessages());
        }
        try {
            if (getSupportFragmentManager().findFragmentByTag(MessageAnswersFragment.TAG) == null) {
                // Passes the stored draft for DEFAULT_GROUP_ID, or null when none has been saved
                // yet.
                MessageAnswersFragment fragment = MessageAnswersFragment.getInstance(answersInfo, answersInfo.getLastNonSendMessages().get(DEFAULT_GROUP_ID));
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, fragment, MessageAnswersFragment.TAG).commit();
                fragment.setListener(messageLayoutListener);
                getSupportFragmentManager().executePendingTransactions();
            } else {
                MessageAnswersFragment fragment = (MessageAnswersFragment) getSupportFragmentManager().findFragmentByTag(MessageAnswersFragment.TAG);
                if (fragment != null) {
                    fragment.setListener(messageLayoutListener);
                    fragment.setNewInstantMessagesInfo(answersInfo, answersInfo.getLastNonSendMessages().get(DEFAULT_GROUP_ID));
                }
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    @UiThread
    protected void showEventInUI() {
        showEvent();
    }

    /**
     * Unlike the details and answers screens, the event, survey and event-details screens replace
     * the container each time with a new fragment instance.
     */
    private void showEvent() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, MessageEventFragment.getInstance(messageId, messagesInfo.getMessage().getSchoolClassId(), attendanceInfo, messageLayoutListener)
                            , MessageEventFragment.TAG).commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    @UiThread
    protected void showSurveyViewInUI() {
        showSurveyView();
    }

    @UiThread
    protected void showSurveyVoteInUI() {
        showSurveyVote();
    }

    @UiThread
    protected void showEventDetailsInUI() {
        showEventDetails();
    }

    /**
     * Uses messageSurveyOptions as surveyOptionsCallback last stored it.
     */
    private void showSurveyView() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, MessageSurveyViewFragment.getInstance(messageId, messageLayoutListener, messageSurveyOptions)
                            , MessageSurveyViewFragment.TAG).commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    /**
     * The vote fragment also gets the message's multiple-choice and instant-message flags, so
     * messagesInfo and its message must already be loaded.
     */
    private void showSurveyVote() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, MessageSurveyVoteFragment.getInstance(messageId, messagesInfo.getMessage().getSchoolClassId(),
                            messageLayoutListener, messageSurveyOptions, messagesInfo.getMessage().isAllowMultipleSurveyOptions(),
                            messagesInfo.getMessage().isInstantMessagesAllowed()), MessageSurveyVoteFragment.TAG).commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    private void showEventDetails() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, EventDetailsFragment.getInstance(attendanceInfo, messageLayoutListener)
                            , EventDetailsFragment.TAG).commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    @UiThread
    protected void showAnswerChatsInUI(String groupId) {
        showAnswersChats(groupId);
    }

    /**
     * Sets messageId from the activity field, while showAnswers takes it from the loaded message;
     * the group id goes to the chats fragment unchanged and may be null.
     */
    private void showAnswersChats(String id) {
        if (messagesInfo != null && messagesInfo.getMessage() != null) {
            answersInfo.setInstantMessagesAllowed(messagesInfo.getMessage().isInstantMessagesAllowed());
            answersInfo.setInstantMessagesCount(messagesInfo.getMessage().getInstantMessagesCount());
            answersInfo.setMessageId(messageId);
        }
        try {
            if (getSupportFragmentManager().findFragmentByTag(MessageAnswersChatsFragment.TAG) == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, MessageAnswersChatsFragment.getInstance(answersInfo, id, messageLayoutListener)
                                , MessageAnswersChatsFragment.TAG).commit();
                getSupportFragmentManager().executePendingTransactions();
            } else {
                MessageAnswersChatsFragment fragment;
                fragment = (MessageAnswersChatsFragment) getSupportFragmentManager().findFragmentByTag(MessageAnswersChatsFragment.TAG);
                // An existing chats fragment keeps its group id and only gets the refreshed
                // answersInfo.
                fragment.setNewInstantMessageGroupsInfo(answersInfo);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    @UiThread
    protected void showLoadingInUI() {
        showLoading();
    }

    private void showLoading() {
        try {
            // Skips the transaction when a loading fragment is already shown, so repeated loading
            // requests don't rebuild it.
            if (getSupportFragmentManager().findFragmentByTag(LoadingFragment.TAG) == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, LoadingFragment.getInstance(), LoadingFragment.TAG).commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't add fragment", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the details once after a successful login, because onActivityResult only sets the
        // flag.
        if (needShowMessage) {
            showLayoutByType(MessageDetailsLayoutType.MESSAGE_DETAILS);
            needShowMessage = false;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                switch (resultCode) {
                    // Showing the message is deferred to onResume through needShowMessage.
                    case RESULT_OK:
                        needShowMessage = true;
                        break;
                    case RESULT_CANCELED:
                        // Cancelling the login closes this screen as well.
                        finish();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            // For request code 100, RESULT_OK also closes this screen; any other result goes back
            // to the superclass.
            case 100:
                if (resultCode == RESULT_OK) {
                    finish();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            // For request code 235, a draft and its group id are read from the result and stored
            // in answersInfo under that group id; the draft is dropped when either value is empty.
            case 235:
                if (resultCode == RESULT_OK) {
                    String lastMessageText = data.getStringExtra("EXTRA_LAST_NON_SEND_MESSAGE");
                    String groupId = data.getStringExtra("EXTRA_LAST_NON_SEND_MESSAGE_GROUP_ID");
                    if (!TextUtils.isEmpty(lastMessageText) && !TextUtils.isEmpty(groupId)) {
                        answersInfo.getLastNonSendMessages().put(groupId, lastMessageText);
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent. Only the extras present overwrite
        // their fields, and the layout isn't rebuilt here.
        setIntent(intent);
        if (intent.hasExtra("messageId")) {
            messageId = intent.getStringExtra("messageId");
        }
        if (intent.hasExtra("withSync")) {
            withSync = intent.getBooleanExtra("withSync", false);
        }
        if (intent.hasExtra("instantMessageGroupId")) {
            instantMessageGroupId = intent.getStringExtra("instantMessageGroupId");
        }
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);
        // The title stays empty until a layout sets one from the message.
        setTitle("");
    }

    /**
     * Because the subscription is sticky, an event posted before this subscriber registered is
     * delivered once it registers. Removing the sticky event stops it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadMessageDetailsEvent(ReloadMessageDetailsEvent event) {
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        // The next details load syncs, and clearing messagesInfo makes MESSAGE_DETAILS load again
        // instead of reusing the old data.
        withSync = true;
        messagesInfo = null;
        if (event.isWithLayoutRebuild()) {
            showLayoutByType(MessageDetailsLayoutType.MESSAGE_DETAILS);
        }
    }

    /**
     * Maps a layout type to its loader id and callback. AUTO has no loader, so the method returns
     * without starting anything.
     */
    private void startLoader(final MessageDetailsLayoutType type, Bundle bundle) {
        LoaderManager.LoaderCallbacks callbacks = null;

        int loaderId = 0;

        switch (type) {
            case MESSAGE_DETAILS:
                loaderId = LOADER_ID_MESSAGE_DETAILS;
                callbacks = messageDetailsCallback;
                break;
            case ANSWERS:
                loaderId = LOADER_ID_ANSWERS;
                callbacks = messageDetailsCallback;
                break;
            case EVENT:
                loaderId = LOADER_ID_EVENT;
                callbacks = attendanceCallback;
                break;
            case EVENT_DETAILS:
                loaderId = LOADER_ID_EVENT_DETAILS;
                callbacks = attendanceCallback;
                break;
            case SURVEY_VOTE:
                loaderId = LOADER_ID_SURVEY_VOTE;
                callbacks = surveyOptionsCallback;
                break;
            case SURVEY_VIEW:
                loaderId = LOADER_ID_SURVEY_VIEW;
                callbacks = surveyOptionsCallback;
                break;
            default:
        }

        if (callbacks == null) {
            return;
        }

        // restartLoader drops any loader running under the same id and starts a new one with this
        // bundle.
        getSupportLoaderManager().restartLoader(loaderId, bundle, callbacks);
    }

    /**
     * onLoadFinished receives no bundle, so the layout type and switch flag read in onCreateLoader
     * are kept in fields. Loads with ids 1 and 2 share these fields, and the most recent creation
     * sets them.
     */
    private final LoaderManager.LoaderCallbacks<MessagesInfo> messageDetailsCallback = new LoaderManager.LoaderCallbacks<MessagesInfo>() {
        private MessageDetailsLayoutType type;
        private boolean isCanSwitch;

        @Override
        public Loader<MessagesInfo> onCreateLoader(int arg0, Bundle bundle) {
            type = MessageDetailsLayoutType.valueOf(bundle.getString(BUNDLE_LAYOUT_TYPE));
            // Defaults to true when the key is absent, as in the bundles built in
            // showLayoutByType.
            isCanSwitch = bundle.getBoolean(BUNDLE_SWITCH_TO_ANSWERS_AUTOMATICALLY, true);
            return new MessageDetailsLoader(MessageDetailsActivity.this, messageId, withSync);
        }

        @Override
        public void onLoadFinished(Loader<MessagesInfo> loader, MessagesInfo data) {
            // The loader is destroyed once it delivers, so it can't deliver the same result again;
            // later loads start a new one through restartLoader.
            getSupportLoaderManager().destroyLoader(loader.getId());
            if (data == null) {
                return;
            }
            final Messages message = data.getMessage();
            // Only messages that aren't owned and are still unread are marked read. Success posts
            // a sticky ReloadInventoryEvent, and failure is ignored.
            if (!message.isOwned() && !message.isRead()) {
                remoteFacade.markMessageAsRead(messageId, new FutureCallback<JsonElement>() {

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        SchoolFoxApplication.getEventBus().postSticky(new ReloadInventoryEvent());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
            }
            messagesInfo = data;
            // A sticky ReloadMessageEvent carrying the message id is posted after each successful
            // details load.
            SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(message.getId()));
            if (type != null) {
                // Example: a MESSAGE_DETAILS load with switching allowed, on a signed message that
                // has unread instant messages, goes to ANSWERS. An ANSWERS load with switching
                // allowed, on a message that is neither done nor owned, goes back to the details.
                // Any other case shows the requested type.
                if (type == MessageDetailsLayoutType.MESSAGE_DETAILS && isCanSwitch &&
                        message.isHasUnreadInstantMessages() && (message.isSigned() || message.isOwned())) {
                    showLayoutByType(MessageDetailsLayoutType.ANSWERS);
                } else if (type == MessageDetailsLayoutType.ANSWERS && isCanSwitch && !message.isDone() && !message.isOwned()) {
                    showLayoutByType(MessageDetailsLayoutType.MESSAGE_DETAILS);
                } else {
                    showLayoutByType(type);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<MessagesInfo> arg0) {
        }
    };

    private final LoaderManager.LoaderCallbacks<AttendanceInfo> attendanceCallback = new LoaderManager.LoaderCallbacks<AttendanceInfo>() {
        private MessageDetailsLayoutType type;

        @Override
        public Loader<AttendanceInfo> onCreateLoader(int arg0, Bundle bundle) {
            type = MessageDetailsLayoutType.valueOf(bundle.getString(BUNDLE_LAYOUT_TYPE));
            // Loads by messageId; the stored layout type is shown again once the data arrives.
            return new AttendanceLoader(MessageDetailsActivity.this, messageId, true);
        }

        @Override
        public void onLoadFinished(Loader<AttendanceInfo> loader, AttendanceInfo data) {
            getSupportLoaderManager().destroyLoader(loader.getId());
            // The result is stored even when null, and the layout is shown from it.
            attendanceInfo = data;
            showLayoutByType(type);
        }

        @Override
        public void onLoaderReset(Loader<AttendanceInfo> arg0) {
        }
    };

    /**
     * Filled by surveyOptionsCallback and passed to both survey fragments.
     */
    private List<MessageSurveyOptions> messageSurveyOptions;

    private final LoaderManager.LoaderCallbacks<List<MessageSurveyOptions>> surveyOptionsCallback = new LoaderManager.LoaderCallbacks<List<MessageSurveyOptions>>() {
        private MessageDetailsLayoutType type;

        @Override
        public Loader<List<MessageSurveyOptions>> onCreateLoader(int arg0, Bundle bundle) {
            type = MessageDetailsLayoutType.valueOf(bundle.getString(BUNDLE_LAYOUT_TYPE));
            return new MessageSurveyOptionsLoader(MessageDetailsActivity.this, messageId);
        }

        @Override
        public void onLoadFinished(Loader<List<MessageSurveyOptions>> loader, List<MessageSurveyOptions> data) {
            getSupportLoaderManager().destroyLoader(loader.getId());
            messageSurveyOptions = data;
            showLayoutByType(type);
        }

        @Override
        public void onLoaderReset(Loader<List<MessageSurveyOptions>> arg0) {
        }
    };

    /**
     * Uses loader id 0, the same id as startAnswersLoader, so starting one restarts whichever of
     * the two currently holds that id.
     */
    private void startAnswerChatsLoader(MessageDetailsLayoutType type) {
        final Context context = this;
        final MessageDetailsLayoutType layoutType = type;
        getSupportLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<List<InstantMessageGroups>>() {
            @Override
            public Loader<List<InstantMessageGroups>> onCreateLoader(int i, Bundle bundle) {
                return new InstantMessageGroupsLoader(context, messageId);
            }

            @Override
            public void onLoadFinished(Loader<List<InstantMessageGroups>> loader, List<InstantMessageGroups> data) {
                getSupportLoaderManager().destroyLoader(loader.getId());
                if (data != null) {
                    // Each successful load replaces answersInfo with a new object holding just the
                    // groups, so the instant messages and the last loaded group must be loaded
                    // again. A null result leaves answersInfo and the screen unchanged.
                    answersInfo = new AnswersInfo();
                    answersInfo.setInstantMessageGroups(data);
                    showLayoutByType(layoutType);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<InstantMessageGroups>> loader) {

            }
        });
    }

    /**
     * Loads the messages of answersInfo's last loaded group id, which every caller sets before
     * starting it; the given layout type is shown again when they arrive.
     */
    private void startAnswersLoader(final MessageDetailsLayoutType type) {
        final Context context = this;
        getSupportLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<List<InstantMessages>>() {
            @Override
            public Loader<List<InstantMessages>> onCreateLoader(int i, Bundle bundle) {
                return new InstantMessagesLoader(context, answersInfo.getLastLoadedGroupId());
            }

            @Override
            public void onLoadFinished(Loader<List<InstantMessages>> loader, List<InstantMessages> data) {
                getSupportLoaderManager().destroyLoader(loader.getId());
                if (data != null) {
                    answersInfo.setInstantMessages(data);
                    showLayoutByType(type);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<InstantMessages>> loader) {

            }
        });
    }

    /**
     * Each case checks for its data and, if something is missing, starts the matching load; the
     * loader callbacks call back in here with the same type, so the call repeats until the data is
     * present.
     */
    protected void showLayoutByType(MessageDetailsLayoutType type) {
        switch (type) {
            case ANSWERS:
                // ANSWERS needs the chat groups first and then the message; each missing piece is
                // loaded and this case runs again.
                if (answersInfo == null || answersInfo.getInstantMessageGroups() == null) {
                    showLoadingInUI();
                    startAnswerChatsLoader(type);
                    return;
                }
                if (messagesInfo == null || messagesInfo.getMessage() == null) {
                    // The loader reads withSync when it is created, so clearing it first makes
                    // this load skip the sync. The bundle has no switch flag, so isCanSwitch
                    // defaults to true.
                    withSync = false;
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_LAYOUT_TYPE, MessageDetailsLayoutType.ANSWERS.name());
                    startLoader(MessageDetailsLayoutType.ANSWERS, bundle);
                    return;
                }
                Messages message = messagesInfo.getMessage();
                String answersTopic = message.getTopic();
                MessageTemplate template = MessageTemplate.getMessageTemplateByName(this, message.getMessageType());

                if (template == MessageTemplate.ABSENCE) {
                    answersTopic = getString(R.string.absence);
                }
                setTitle(answersTopic);
                // With 0 groups an empty message list is shown in the answers fragment, with 1
                // group that group's messages are loaded and shown, and with more groups the chats
                // screen is used.
                int groupsCount = answersInfo.getInstantMessageGroups().size();
                switch (groupsCount) {
                    case 0:
                        answersInfo.setInstantMessages(new LinkedList<InstantMessages>());
                        showAnswersInUI();
                        break;
                    case 1:
                        InstantMessageGroups group = answersInfo.getInstantMessageGroups().get(0);
                        // Example: groups [g1] and no last loaded id. The loading view is shown,
                        // g1 is recorded and its messages are loaded. The next pass finds g1
                        // recorded with messages present and shows the answers.
                        if (answersInfo.getLastLoadedGroupId() == null ||
                                !answersInfo.getLastLoadedGroupId().equals(group.getId()) || answersInfo.getInstantMessages() == null) {
                            showLoadingInUI();
                            answersInfo.setLastLoadedGroupId(group.getId());
                            answersInfo.setLastLoadedGroup(group);
                            startAnswersLoader(type);
                        } else {
                            showAnswersInUI();
                        }
                        break;
                    default:
                        // With a target group and no messages yet, the matching group is recorded
                        // and its messages are loaded. When no group id matches, the method
                        // returns and the current fragment stays in place.
                        if (instantMessageGroupId != null) {
                            if (answersInfo.getInstantMessages() == null) {
                                for (InstantMessageGroups instantMessageGroups : answersInfo.getInstantMessageGroups()) {
                                    if (instantMessageGroups.getId().equals(instantMessageGroupId)) {
                                        answersInfo.setLastLoadedGroupId(instantMessageGroups.getId());
                                        answersInfo.setLastLoadedGroup(instantMessageGroups);
                                        startAnswersLoader(type);
                                        return;
                                    }
                                }
                            } else {
                                // Once the messages have loaded, the chats screen opens for the
                                // target group, provided it is the group that was last loaded.
                                if (answersInfo.getLastLoadedGroupId() != null &&
                                        answersInfo.getLastLoadedGroupId().equals(instantMessageGroupId)) {
                                    showAnswerChatsInUI(instantMessageGroupId);
                                }
                            }
                            return;
                        }
                        // Without a target group, the chats screen opens with a null group id.
                        showAnswerChatsInUI(null);
                }
                break;
            case MESSAGE_DETAILS:
                // Existing data is shown right away; otherwise the loading view covers the screen
                // while the details load.
                if (messagesInfo != null) {
                    showMessageInUI();
                    setTitle(messagesInfo.getMessage().getTopic());
                } else {
                    showLoadingInUI();
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_LAYOUT_TYPE, MessageDetailsLayoutType.MESSAGE_DETAILS.name());
                    startLoader(MessageDetailsLayoutType.MESSAGE_DETAILS, bundle);
                }
                break;
            case EVENT:
                // These cases read messagesInfo without a null check. They must only be reached
                // after the details load has set it, as happens through the layout listener.
                setTitle(messagesInfo.getMessage().getTopic());
                showEventInUI();
                break;
            case EVENT_DETAILS:
                setTitle(messagesInfo.getMessage().getTopic());
                showEventDetailsInUI();
                break;
            case SURVEY_VIEW:
                setTitle(messagesInfo.getMessage().getTopic());
                showSurveyViewInUI();
                break;
            case SURVEY_VOTE:
                setTitle(messagesInfo.getMessage().getTopic());
                showSurveyVoteInUI();
                break;
            case AUTO:
                // AUTO is not a screen; it resolves to the details or the answers from
                // instantMessageGroupId.
                if (TextUtils.isEmpty(instantMessageGroupId)) {
                    showLayoutByType(MessageDetailsLayoutType.MESSAGE_DETAILS);
                } else {
                    showLayoutByType(MessageDetailsLayoutType.ANSWERS);
                }
                break;
            default:
        }
    }

    @Override
    public void onLastNonSendMessage(String message) {
        // Drafts reported by the answers fragment are kept under DEFAULT_GROUP_ID and passed back
        // when that fragment is rebuilt.
        answersInfo.getLastNonSendMessages().put(DEFAULT_GROUP_ID, message);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // When the details fragment is present it handles back itself; otherwise the default back
        // behaviour applies.
        OnBackPressedListener fragment = (OnBackPressedListener) fm.findFragmentByTag(MessageDetailsFragment.TAG);
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Implemented by messageLayoutListener; fragments pass themselves so the activity can tell
     * which screen is asking for the change.
     */
    public interface MessageDetailsLayoutListener {
        void onLayoutChangeRequest(Fragment fragment);
    }

    /**
     * Names the screens showLayoutByType can produce; AUTO picks between MESSAGE_DETAILS and
     * ANSWERS.
     */
    protected enum MessageDetailsLayoutType {MESSAGE_DETAILS, ANSWERS, EVENT, EVENT_DETAILS, SURVEY_VOTE, SURVEY_VIEW, AUTO}

}
