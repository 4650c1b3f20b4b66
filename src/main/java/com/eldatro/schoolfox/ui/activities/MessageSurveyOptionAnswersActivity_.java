/*
 * Wires MessageSurveyOptionAnswersActivity to its dependencies and launch arguments before the
 * base class runs. onCreate first takes the settings and persistence facades. It then takes the
 * message id, option id and option text from a retained holder and from the intent extras. Only
 * after super.onCreate does it set the layout; that call fires the view notifier, which binds the
 * answers container and runs init(). The three values survive a configuration change in the holder
 * built by onRetainCustomNonConfigurationInstance, the session-dialog flag survives through the
 * saved-state bundle, and IntentBuilder_ writes the extras under the keys injectExtras_ reads.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.Constants;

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

/**
 * Subclass that injects the facades and the message id, option id and option text extras, binds
 * the answers container and then runs init(). Launch it through intent(...).
 */
public final class MessageSurveyOptionAnswersActivity_
    extends MessageSurveyOptionAnswersActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared by IntentBuilder_ and injectExtras_. Their values come from Constants, so an
     * intent built by hand for this screen must use the same constants.
     */
    public final static String MESSAGE_ID_EXTRA = Constants.PARAM_MESSAGE_ID;
    public final static String OPTION_ID_EXTRA = Constants.PARAM_OPTION_ID;
    public final static String OPTION_TEXT_EXTRA = Constants.PARAM_OPTION_TEXT;
    /**
     * Notifier owned by this activity. setContentView fires it, and it calls onViewChanged on the
     * listeners registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder, holding one instance per class key. A second putBean for the
     * same class replaces the first, and getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one, so the static registerOnViewChangedListener call
        // inside init_ attaches this activity to it rather than to the notifier that was current
        // before. The previous one is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that the facades, arguments and restored flag are already
        // in place while the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The extras are injected already, so onToolbarCreated shows optionText as the title.
        setContentView(R.layout.layout_survey_option_answers);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain lookup in the activity's content. It returns null for an id the layout lacks.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        // Calls the super version to get the raw holder, because this class's own
        // getLastCustomNonConfigurationInstance hands out only the wrapped base object.
        MessageSurveyOptionAnswersActivity_.NonConfigurationInstancesHolder lastNonConfigurationInstance = ((MessageSurveyOptionAnswersActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        // Null on a first start. After a configuration change it holds the three values kept by
        // onRetainCustomNonConfigurationInstance.
        if (lastNonConfigurationInstance!= null) {
            messageId = lastNonConfigurationInstance.messageId;
            optionId = lastNonConfigurationInstance.optionId;
            optionText = lastNonConfigurationInstance.optionText;
        }
        // Runs after the retained values, so any key present in the intent overwrites them. A key
        // missing from the intent leaves the retained value, or null on a first start.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the content is set, so each call rebinds
        // surveyOptionResult and runs init() once more.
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

    /**
     * Entry point for launching: chain messageId, optionId and optionText, then call start or
     * startForResult.
     */
    public static MessageSurveyOptionAnswersActivity_.IntentBuilder_ intent(Context context) {
        return new MessageSurveyOptionAnswersActivity_.IntentBuilder_(context);
    }

    public static MessageSurveyOptionAnswersActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MessageSurveyOptionAnswersActivity_.IntentBuilder_(fragment);
    }

    public static MessageSurveyOptionAnswersActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MessageSurveyOptionAnswersActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container is bound before init() so that init() can use it. The cast throws a
        // ClassCastException if the view with that id is not a ViewGroup.
        surveyOptionResult = ((ViewGroup) hasViews.internalFindViewById(R.id.survey_option_result));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Unwraps the holder, so the base class and other callers see only the object retained by
        // the superclass, not this class's fields.
        MessageSurveyOptionAnswersActivity_.NonConfigurationInstancesHolder nonConfigurationInstances = ((MessageSurveyOptionAnswersActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances == null) {
            return null;
        }
        return nonConfigurationInstances.superNonConfigurationInstance;
    }

    @Override
    public MessageSurveyOptionAnswersActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        MessageSurveyOptionAnswersActivity_.NonConfigurationInstancesHolder holder_ = new MessageSurveyOptionAnswersActivity_.NonConfigurationInstancesHolder();
        // The superclass's retained object is kept inside the holder, so adding these fields does
        // not drop what the base class retains.
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.messageId = this.messageId;
        holder_.optionId = this.optionId;
        holder_.optionText = this.optionText;
        return holder_;
    }

    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            // Each key is checked first, so an absent key keeps the current value instead of
            // setting null. A key present with a null value does set null.
            if (bundle.containsKey(MESSAGE_ID_EXTRA)) {
                this.messageId = bundle.getString(MESSAGE_ID_EXTRA);
            }
            if (bundle.containsKey(OPTION_ID_EXTRA)) {
                this.optionId = bundle.getString(OPTION_ID_EXTRA);
            }
            if (bundle.containsKey(OPTION_TEXT_EXTRA)) {
                this.optionText = bundle.getString(OPTION_TEXT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the new intent so the three fields follow it. Nothing here
        // rebinds the views or runs init() again.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this flag goes into the bundle. The three ids are not saved here; after the process
        // is recreated they come back from the intent extras.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean gives false when the key is absent.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Posts the base handling to the main thread, so this can be called from a worker thread
        // such as a network callback.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageSurveyOptionAnswersActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // The base logout runs on a background thread. Any Throwable from it is passed to the
        // default uncaught-exception handler rather than being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessageSurveyOptionAnswersActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * In-memory carrier that lasts across a configuration change only; it is never written to the
     * saved-state bundle.
     */
    private static class NonConfigurationInstancesHolder {

        public String messageId;
        public String optionId;
        public String optionText;
        public Object superNonConfigurationInstance;
    }

    /**
     * Builds the launch intent for this activity. The two fragment fields record which fragment,
     * if any, starts it, so a result goes back there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MessageSurveyOptionAnswersActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MessageSurveyOptionAnswersActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), MessageSurveyOptionAnswersActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MessageSurveyOptionAnswersActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path priority is support fragment, then platform fragment, then an Activity
            // context. Only the last fallback, a non-Activity context, starts without a request
            // code and so delivers no result. The support-fragment path passes no options bundle.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for follow-up calls on the context that started the activity.
            return new PostActivityStarter(context);
        }

        /**
         * Writes under MESSAGE_ID_EXTRA, the key injectExtras_ reads into messageId. optionId and
         * optionText below pair with their keys the same way.
         */
        public MessageSurveyOptionAnswersActivity_.IntentBuilder_ messageId(String messageId) {
            return super.extra(MESSAGE_ID_EXTRA, messageId);
        }

        public MessageSurveyOptionAnswersActivity_.IntentBuilder_ optionId(String optionId) {
            return super.extra(OPTION_ID_EXTRA, optionId);
        }

        public MessageSurveyOptionAnswersActivity_.IntentBuilder_ optionText(String optionText) {
            return super.extra(OPTION_TEXT_EXTRA, optionText);
        }

    }

}
