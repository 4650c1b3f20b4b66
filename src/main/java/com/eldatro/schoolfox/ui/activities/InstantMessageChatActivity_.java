/*
 * Subclass of the chat screen that fills the parent's fields before the parent's onCreate runs,
 * then wires up the view, lifecycle and threading hooks. onCreate makes its own
 * OnViewChangedNotifier the current one and runs init_, which restores the retained fields, gets
 * the two facades, copies the Intent extras and restores the saved Bundle. It then calls the
 * parent's onCreate, puts the previous notifier back and sets the layout, which fires
 * onViewChanged to find the toolbar and call init. Ten fields survive configuration changes
 * through NonConfigurationInstancesHolder, while three others go through the saved-instance
 * Bundle. IntentBuilder_ writes the same extras that injectExtras_ reads.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AnswersInfo;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstantMessageChatActivity_
        extends InstantMessageChatActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared with injectExtras_, and the IntentBuilder_ setters write the same
     * literal strings. If a constant changes without its setter, the activity stops receiving that
     * value.
     */
    public static final String INSTANT_MESSAGE_GROUP_ID_EXTRA = "instantMessageGroupId";
    public static final String INSTANT_MESSAGE_GROUP_EXTRA = "instantMessageGroup";
    public static final String INSTANT_MESSAGES_ALLOWED_EXTRA = "instantMessagesAllowed";
    public static final String MESSAGE_ID_EXTRA = "messageId";
    public static final String PUPIL_ID_EXTRA = "pupilId";
    public static final String SCHOOL_CLASS_ID_EXTRA = "schoolClassId";
    public static final String PUPIL_FULL_NAME_EXTRA = "pupilFullName";
    public static final String HAS_UNREAD_INSTANT_MESSAGES_EXTRA = "hasUnreadInstantMessages";
    public static final String IS_OWNED_MESSAGE_EXTRA = "isOwnedMessage";
    public static final String LAST_NON_SEND_MESSAGE_EXTRA = "lastNonSendMessage";
    /**
     * Collects the listeners registered while it is the current notifier during onCreate, and is
     * fired by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity store behind getBean and putBean, keyed by class. A class that was never put
     * returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one must be
        // swapped in before init_. The previous one is restored only after super.onCreate, so
        // registrations made during the parent's onCreate also land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so the toolbar lookup and
        // init run only after extras, retained state and facades are already in place.
        setContentView(R.layout.activity_container);
    }

    @Override
    public <T
            extends View>T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Calls super directly because this class's own getLastCustomNonConfigurationInstance
        // unwraps the holder and would return only the parent's retained object.
        InstantMessageChatActivity_.NonConfigurationInstancesHolder holder_ = ((InstantMessageChatActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        // Null on a first start, in which case the fields keep their defaults until the extras are
        // read.
        if (holder_ != null) {
            this.instantMessageGroupId = holder_.instantMessageGroupId;
            this.instantMessageGroup = holder_.instantMessageGroup;
            this.instantMessagesAllowed = holder_.instantMessagesAllowed;
            this.messageId = holder_.messageId;
            this.pupilId = holder_.pupilId;
            this.schoolClassId = holder_.schoolClassId;
            this.pupilFullName = holder_.pupilFullName;
            this.hasUnreadInstantMessages = holder_.hasUnreadInstantMessages;
            this.isOwnedMessage = holder_.isOwnedMessage;
            this.lastNonSendMessage = holder_.lastNonSendMessage;
        }
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        // Extras are read after the retained values, so any key present in the Intent overwrites
        // what the previous instance kept. The saved Bundle is applied last and only touches its
        // own three fields.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so internalFindViewById can resolve views in
        // onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InstantMessageChatActivity_.IntentBuilder_ intent(Context context) {
        return new InstantMessageChatActivity_.IntentBuilder_(context);
    }

    public static InstantMessageChatActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new InstantMessageChatActivity_.IntentBuilder_(supportFragment);
    }

    public static InstantMessageChatActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new InstantMessageChatActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks R.id.nc_toolbar, findViewById yields null and init runs with a null
        // toolbar.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Callers see only what the parent retained, never the holder itself. On a first start the
        // result is null.
        InstantMessageChatActivity_.NonConfigurationInstancesHolder holder = ((InstantMessageChatActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (holder == null) {
            return null;
        } else {
            return holder.superNonConfigurationInstance;
        }
    }

    @Override
    public InstantMessageChatActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        InstantMessageChatActivity_.NonConfigurationInstancesHolder currentHolder_ = new InstantMessageChatActivity_.NonConfigurationInstancesHolder();
        // Wraps the parent's retained object so getLastCustomNonConfigurationInstance can hand it
        // back unchanged after recreation.
        currentHolder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        currentHolder_.instantMessageGroupId = instantMessageGroupId;
        currentHolder_.instantMessageGroup = instantMessageGroup;
        currentHolder_.instantMessagesAllowed = instantMessagesAllowed;
        currentHolder_.messageId = messageId;
        currentHolder_.pupilId = pupilId;
        currentHolder_.schoolClassId = schoolClassId;
        currentHolder_.pupilFullName = pupilFullName;
        currentHolder_.hasUnreadInstantMessages = hasUnreadInstantMessages;
        currentHolder_.isOwnedMessage = isOwnedMessage;
        currentHolder_.lastNonSendMessage = lastNonSendMessage;
        return currentHolder_;
    }

    private void injectExtras_() {
        // An Intent without extras leaves every field untouched. Each key is checked separately,
        // so for example an Intent carrying only pupilId changes pupilId and nothing else.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INSTANT_MESSAGE_GROUP_ID_EXTRA)) {
                instantMessageGroupId = extras_.getString(INSTANT_MESSAGE_GROUP_ID_EXTRA);
            }
            if (extras_.containsKey(INSTANT_MESSAGE_GROUP_EXTRA)) {
                instantMessageGroup = ((InstantMessageGroups) extras_.getParcelable(INSTANT_MESSAGE_GROUP_EXTRA));
            }
            if (extras_.containsKey(INSTANT_MESSAGES_ALLOWED_EXTRA)) {
                instantMessagesAllowed = extras_.getBoolean(INSTANT_MESSAGES_ALLOWED_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_ID_EXTRA)) {
                messageId = extras_.getString(MESSAGE_ID_EXTRA);
            }
            if (extras_.containsKey(PUPIL_ID_EXTRA)) {
                pupilId = extras_.getString(PUPIL_ID_EXTRA);
            }
            if (extras_.containsKey(SCHOOL_CLASS_ID_EXTRA)) {
                schoolClassId = extras_.getString(SCHOOL_CLASS_ID_EXTRA);
            }
            if (extras_.containsKey(PUPIL_FULL_NAME_EXTRA)) {
                pupilFullName = extras_.getString(PUPIL_FULL_NAME_EXTRA);
            }
            if (extras_.containsKey(HAS_UNREAD_INSTANT_MESSAGES_EXTRA)) {
                hasUnreadInstantMessages = extras_.getBoolean(HAS_UNREAD_INSTANT_MESSAGES_EXTRA);
            }
            if (extras_.containsKey(IS_OWNED_MESSAGE_EXTRA)) {
                isOwnedMessage = extras_.getBoolean(IS_OWNED_MESSAGE_EXTRA);
            }
            if (extras_.containsKey(LAST_NON_SEND_MESSAGE_EXTRA)) {
                lastNonSendMessage = extras_.getString(LAST_NON_SEND_MESSAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new Intent: fields whose keys it carries are overwritten, and
        // all others keep their earlier values.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These string keys must match the ones read in restoreSavedInstanceState_.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        outState.putParcelable("answersInfo", answersInfo);
        outState.putBoolean("needShowMessage", needShowMessage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a fresh start, so the three fields keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        // A missing key gives false for the booleans and null for answersInfo.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        answersInfo = ((AnswersInfo) savedInstanceState.getParcelable("answersInfo"));
        needShowMessage = savedInstanceState.getBoolean("needShowMessage");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Hands the parent's logout handling to the UI thread executor with no delay, so this
        // method may be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstantMessageChatActivity_.super.onLogoutRequest(manually);
            }

        }, 0);
    }

    @Override
    protected void startInstantMessagesLoader() {
        // Routes the parent's loader start through the UI thread executor, with the same threading
        // as onLogoutRequest.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstantMessageChatActivity_.super.startInstantMessagesLoader();
            }

        }, 0);
    }

    @Override
    protected void showAnswersInUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstantMessageChatActivity_.super.showAnswersInUI();
            }

        }, 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // Runs the parent's logout on a background thread. Any Throwable is passed to the default
        // uncaught exception handler, so the failure is not swallowed by the executor task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InstantMessageChatActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Carries the ten extra-backed fields plus the parent's own retained object across a
     * configuration change. It is built in onRetainCustomNonConfigurationInstance and read back in
     * init_.
     */
    private static class NonConfigurationInstancesHolder {

        public String instantMessageGroupId;
        public InstantMessageGroups instantMessageGroup;
        public boolean instantMessagesAllowed;
        public String messageId;
        public String pupilId;
        public String schoolClassId;
        public String pupilFullName;
        public boolean hasUnreadInstantMessages;
        public boolean isOwnedMessage;
        public String lastNonSendMessage;
        public Object superNonConfigurationInstance;

    }

    /**
     * Fluent builder whose setters put values under the keys injectExtras_ reads, and whose
     * startForResult chooses how to launch based on what it was created from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<InstantMessageChatActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstantMessageChatActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), InstantMessageChatActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), InstantMessageChatActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context. A plain Context cannot receive a result, so it starts the activity normally
            // and requestCode has no effect.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter uses the literal key matching its constant above, such as
         * "instantMessageGroupId" for INSTANT_MESSAGE_GROUP_ID_EXTRA.
         */
        public InstantMessageChatActivity_.IntentBuilder_ instantMessageGroupId(String instantMessageGroupId) {
            return super.extra("instantMessageGroupId", instantMessageGroupId);
        }

        public InstantMessageChatActivity_.IntentBuilder_ instantMessageGroup(InstantMessageGroups instantMessageGroup) {
            return super.extra("instantMessageGroup", instantMessageGroup);
        }

        public InstantMessageChatActivity_.IntentBuilder_ instantMessagesAllowed(boolean instantMessagesAllowed) {
            return super.extra("instantMessagesAllowed", instantMessagesAllowed);
        }

        public InstantMessageChatActivity_.IntentBuilder_ messageId(String messageId) {
            return super.extra("messageId", messageId);
        }

        public InstantMessageChatActivity_.IntentBuilder_ pupilId(String pupilId) {
            return super.extra("pupilId", pupilId);
        }

        public InstantMessageChatActivity_.IntentBuilder_ schoolClassId(String schoolClassId) {
            return super.extra("schoolClassId", schoolClassId);
        }

        public InstantMessageChatActivity_.IntentBuilder_ pupilFullName(String pupilFullName) {
            return super.extra("pupilFullName", pupilFullName);
        }

        public InstantMessageChatActivity_.IntentBuilder_ hasUnreadInstantMessages(boolean hasUnreadInstantMessages) {
            return super.extra("hasUnreadInstantMessages", hasUnreadInstantMessages);
        }

        public InstantMessageChatActivity_.IntentBuilder_ isOwnedMessage(boolean isOwnedMessage) {
            return super.extra("isOwnedMessage", isOwnedMessage);
        }

        public InstantMessageChatActivity_.IntentBuilder_ lastNonSendMessage(String lastNonSendMessage) {
            return super.extra("lastNonSendMessage", lastNonSendMessage);
        }

    }

}
