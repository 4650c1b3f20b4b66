/*
 * Adds lifecycle, state and threading wiring to MessageDetailsActivity. With this activity's
 * notifier current during onCreate, init_ registers for view changes and restores five launch
 * fields from the retained holder. It then obtains both facades, overlays intent extras, and
 * applies the saved-instance bundle. Setting the layout afterwards triggers onViewChanged, which
 * binds the toolbar and calls init(). Launch fields survive configuration changes through the
 * holder, while two flags and three info objects go through the saved-instance bundle. UI methods
 * are posted to the UI thread, and logout runs on a background executor.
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
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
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

public final class MessageDetailsActivity_
    extends MessageDetailsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only around init_ and super.onCreate, so the
        // registration in init_ lands on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged once super.onCreate is done. So the toolbar lookup and init()
        // always see the facades and all restored fields.
        setContentView(R.layout.activity_container);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The superclass version is used to get the raw holder, because the override below returns
        // only the wrapped superclass object.
        Object previousCustomNonConfigurationInstance = super.getLastCustomNonConfigurationInstance();
        NonConfigurationInstancesHolder customNonConfigurationInstance = ((NonConfigurationInstancesHolder) previousCustomNonConfigurationInstance);
        if (customNonConfigurationInstance!= null) {
            // The holder is non-null only after a configuration change. Any of these fields whose
            // key is in the intent is overwritten right after by injectExtras_.
            messageId = customNonConfigurationInstance.id_messageId;
            pupilId = customNonConfigurationInstance.id_pupilId;
            withSync = customNonConfigurationInstance.id_withSync;
            needOpenAttendanceList = customNonConfigurationInstance.id_needOpenAttendanceList;
            instantMessageGroupId = customNonConfigurationInstance.id_instantMessageGroupId;
        }
        // Both facades are obtained on every onCreate, before the layout is set. This makes them
        // available by the time init() runs.
        settingsFacade = SettingsFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        injectExtras_();
        // Runs last, but touches only the bundle-backed flags and info objects, never the launch
        // fields set above.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_(context);
    }

    public static com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_(fragment);
    }

    public static com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init() so init() can use it. It is null when the current layout has no view
        // with that id.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        Object retained = super.getLastCustomNonConfigurationInstance();
        if (retained == null) {
            return null;
        } else {
            return ((NonConfigurationInstancesHolder) retained).superNonConfigurationInstance;
        }
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.id_messageId = messageId;
        holder.id_pupilId = pupilId;
        holder.id_withSync = withSync;
        holder.id_needOpenAttendanceList = needOpenAttendanceList;
        holder.id_instantMessageGroupId = instantMessageGroupId;
        return holder;
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.MESSAGE_ID_EXTRA)) {
                messageId = ((String) extras_.getString(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.MESSAGE_ID_EXTRA));
            }
            if (extras_.containsKey(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.PUPIL_ID_EXTRA)) {
                pupilId = ((String) extras_.getString(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.PUPIL_ID_EXTRA));
            }
            if (extras_.containsKey(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.WITH_SYNC_EXTRA)) {
                // The containsKey check matters here: without it, getBoolean would reset withSync
                // to false whenever the key is absent, wiping a retained true value.
                withSync = ((boolean) extras_.getBoolean(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.WITH_SYNC_EXTRA));
            }
            if (extras_.containsKey(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.NEED_OPEN_ATTENDANCE_LIST_EXTRA)) {
                // Same guard as withSync, so a missing key keeps the retained or default value.
                needOpenAttendanceList = ((boolean) extras_.getBoolean(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.NEED_OPEN_ATTENDANCE_LIST_EXTRA));
            }
            if (extras_.containsKey(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.INSTANT_MESSAGE_GROUP_ID_EXTRA)) {
                instantMessageGroupId = ((String) extras_.getString(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.INSTANT_MESSAGE_GROUP_ID_EXTRA)) ;
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The superclass state is saved first. These five keys must match those read in
        // restoreSavedInstanceState_, or the values come back as false or null.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        savedInstanceState.putBoolean("needShowMessage", needShowMessage);
        // A null info object is stored as null and restored as null.
        savedInstanceState.putParcelable("messagesInfo", messagesInfo);
        savedInstanceState.putParcelable("attendanceInfo", attendanceInfo);
        savedInstanceState.putParcelable("answersInfo", answersInfo);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a fresh start, when the flags and info objects keep their defaults.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false for a missing key, so a bundle saved without it clears the flag.
        isSessionDialogDisplayed = ((boolean) savedInstanceState.getBoolean("isSessionDialogDisplayed"));
        needShowMessage = ((boolean) savedInstanceState.getBoolean("needShowMessage"));
        messagesInfo = ((MessagesInfo) savedInstanceState.getParcelable("messagesInfo"));
        attendanceInfo = ((AttendanceInfo) savedInstanceState.getParcelable("attendanceInfo"));
        answersInfo = ((AnswersInfo) savedInstanceState.getParcelable("answersInfo"));
    }

    @Override
    public void onLogoutRequest(final boolean needRequestLogout) {
        // The superclass body is posted to the UI thread with no delay, so this method can be
        // called from a background thread. Its effect is not guaranteed to have happened when the
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.onLogoutRequest(needRequestLogout);
            }

        }
        , 0);
    }

    @Override
    protected void showMessageInUI() {
        // Same posting as onLogoutRequest. The message is shown later on the UI thread, not within
        // this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showMessageInUI();
            }

        }
        , 0);
    }

    @Override
    protected void showAnswersInUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showAnswersInUI();
            }

        }
        , 0);
    }

    @Override
    protected void showAnswerChatsInUI(final String answerId) {
        // answerId is captured by the runnable, so the value passed at call time is what reaches
        // the superclass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showAnswerChatsInUI(answerId);
            }

        }
        , 0);
    }

    @Override
    protected void showEventInUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showEventInUI();
            }

        }
        , 0);
    }

    @Override
    protected void showSurveyViewInUI() {
        // Survey views are posted the same way. Calls made from different threads run in the order
        // they reach the UI thread's queue.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showSurveyViewInUI();
            }

        }
        , 0);
    }

    @Override
    protected void showSurveyVoteInUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showSurveyVoteInUI();
            }

        }
        , 0);
    }

    @Override
    protected void showEventDetailsInUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showEventDetailsInUI();
            }

        }
        , 0);
    }

    @Override
    protected void showLoadingInUI() {
        // The loading state is posted too, so a later show call made on the UI thread right after
        // this one may run before it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showLoadingInUI();
            }

        }
        , 0);
    }

    @Override
    protected void showLayoutByType(final com.eldatro.schoolfox.ui.activities.MessageDetailsActivity.MessageDetailsLayoutType layoutType) {
        // layoutType is captured at call time, and the superclass switches the layout only when
        // the posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageDetailsActivity_.super.showLayoutByType(layoutType);
            }

        }
        , 0);
    }

    @Override
    protected void logout(final boolean needRequestLogout) {
        // Runs the superclass logout on a background executor with empty id and serial and no
        // delay, so it does not block the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessageDetailsActivity_.super.logout(needRequestLogout);
                } catch (Throwable e) {
                    // Any Throwable from the superclass is handed to the default
                    // uncaught-exception handler instead of leaving execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Carries the five launch fields plus the superclass's retained object across a configuration
     * change.
     */
    private static class NonConfigurationInstancesHolder {

        public Object superNonConfigurationInstance;
        public String id_messageId;
        public String id_pupilId;
        public boolean id_withSync;
        public boolean id_needOpenAttendanceList;
        public String id_instantMessageGroupId;

    }

    /**
     * Each key is shared by injectExtras_ and the matching IntentBuilder_ method.
     */
    public final static String MESSAGE_ID_EXTRA = "messageId";
    public final static String PUPIL_ID_EXTRA = "pupilId";
    public final static String WITH_SYNC_EXTRA = "withSync";
    public final static String NEED_OPEN_ATTENDANCE_LIST_EXTRA = "needOpenAttendanceList";
    public final static String INSTANT_MESSAGE_GROUP_ID_EXTRA = "instantMessageGroupId";

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the platform fragment first, then the support fragment, then the context, so
            // the result returns to the builder's source. With a non-Activity context, the request
            // code is dropped.
            android.app.Fragment fragment = this.fragment;
            if (fragment == null) {
                androidx.fragment.app.Fragment supportFragment = this.supportFragment;
                if (supportFragment == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    supportFragment.startActivityForResult(intent, requestCode, lastOptions);
                }
            } else {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ messageId(String messageId) {
            return super.extra(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.MESSAGE_ID_EXTRA, messageId);
        }

        public com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ pupilId(String pupilId) {
            return super.extra(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.PUPIL_ID_EXTRA, pupilId);
        }

        public com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ withSync(boolean withSync) {
            // Stored as a boolean, so injectExtras_ reads it back with getBoolean.
            return super.extra(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.WITH_SYNC_EXTRA, withSync);
        }

        public com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ needOpenAttendanceList(boolean needOpenAttendanceList) {
            return super.extra(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.NEED_OPEN_ATTENDANCE_LIST_EXTRA, needOpenAttendanceList);
        }

        public com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.IntentBuilder_ instantMessageGroupId(String instantMessageGroupId) {
            // Returns this builder, so the five setters can be chained before starting.
            return super.extra(com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_.INSTANT_MESSAGE_GROUP_ID_EXTRA, instantMessageGroupId);
        }

    }

}
