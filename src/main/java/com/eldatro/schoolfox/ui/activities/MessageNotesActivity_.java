/*
 * Concrete subclass of MessageNotesActivity that does the wiring its annotations declare. It
 * fetches the facade instances, reads sendMessageInfo from the launching intent, binds the views
 * and click handler once content is set, and then calls init. finishUpdate and onLogoutRequest are
 * posted to the main thread, while updateMessage and logout run on the background executor.
 * sendMessageInfo is also carried across configuration changes through the non-configuration
 * instance. IntentBuilder_ builds the launching intent with the same extra key that is read back
 * here.
 */
package com.eldatro.schoolfox.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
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

public final class MessageNotesActivity_ extends MessageNotesActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Key used both by IntentBuilder_.sendMessageInfo to write the extra and by injectExtras_ to
     * read it.
     */
    public static final String SEND_MESSAGE_INFO_EXTRA = "sendMessageInfo";

    /**
     * Unwraps the holder so callers, the parent classes included, get only the object the parent
     * retained and never the holder; null when nothing was retained.
     */
    @Nullable
    @SuppressLint("RestrictedApi")
    @Override
    public Object getLastCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = (NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance();
        return holder == null ? null : holder.superNonConfigurationInstance;
    }

    /**
     * Wraps whatever the parent retains together with the current sendMessageInfo, so a recreated
     * instance gets the same object back.
     */
    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.sendMessageInfo = sendMessageInfo;
        return holder;
    }

    /**
     * Leaves sendMessageInfo unchanged when the intent has no extras or no such key, so a value
     * taken from the retained holder survives.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(SEND_MESSAGE_INFO_EXTRA)) {
                sendMessageInfo = extras_.getParcelable(SEND_MESSAGE_INFO_EXTRA);
            }
        }
    }

    /**
     * A replacing intent re-reads the extra, so sendMessageInfo follows the latest intent whenever
     * it carries the key.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Order matters here. init_ registers this activity as a view listener and fills fields before
     * the parent onCreate runs, and then the previous notifier is restored. Only after that does
     * setContentView bind views and call init through onViewChanged, so init sees the injected
     * beans and extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_message_notes);
    }

    /**
     * Persists the inherited isSessionDialogDisplayed flag, which restoreSavedInstanceState_ reads
     * back on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    /**
     * The cast is unchecked, so a wrong target type surfaces as a ClassCastException at the
     * caller's assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * super.getLastCustomNonConfigurationInstance returns the holder itself, unlike this class's
     * override. A retained sendMessageInfo is applied first, then the intent extra overwrites it
     * when present, then the saved bundle restores the dialog flag.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        @SuppressLint("RestrictedApi")
        NonConfigurationInstancesHolder holder = (NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance();
        if (holder != null) {
            this.sendMessageInfo = holder.sendMessageInfo;
        }
        settingsFacade = SettingsFacade_.getInstance_(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * A null bundle means a fresh start, so the flag keeps its default.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    /**
     * Every setContentView variant notifies the listener, so views are bound again and init runs
     * again each time content is replaced.
     */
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

    /**
     * Launch entry points; each returns a builder whose sendMessageInfo method adds the extra.
     */
    public static MessageNotesActivity_.IntentBuilder_ intent(Context context) {
        return new MessageNotesActivity_.IntentBuilder_(context);
    }

    public static MessageNotesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MessageNotesActivity_.IntentBuilder_(supportFragment);
    }

    public static MessageNotesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MessageNotesActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Returns null for a class that was never put; the map holds one bean per class, and a later
     * put replaces the earlier one.
     */
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Looks up each view by id and attaches the button listener only if the button exists in the
     * current content. init is called last, after all fields are assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        notes = (EditText) hasViews.internalFindViewById(R.id.notes);
        cbSignatureAllowed = (CheckBox) hasViews.internalFindViewById(R.id.cb_signature_allowed);
        cbAnswersAllowed = (CheckBox) hasViews.internalFindViewById(R.id.cb_answers_allowed);
        cbPrivateMode = (CheckBox) hasViews.internalFindViewById(R.id.cb_private_mode);
        gpSignature = (Group) hasViews.internalFindViewById(R.id.group_signature);
        gpAnswers = (Group) hasViews.internalFindViewById(R.id.group_answers);
        gpPrivateMode = (Group) hasViews.internalFindViewById(R.id.group_private_mode);
        View view_notify_recipients_btn = hasViews.internalFindViewById(R.id.notify_recipients_btn);
        if (view_notify_recipients_btn != null) {
            view_notify_recipients_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyRecipientsBtnClicked();
                }
            });
        }
        init();
    }

    /**
     * Posts the parent's finishUpdate to the main thread with no delay, so the network callback
     * may call it from any thread.
     */
    @Override
    protected void finishUpdate() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageNotesActivity_.super.finishUpdate();
            }
        }, 0L);
    }

    /**
     * Runs the parent's logout on the background executor; any throwable goes to the default
     * uncaught exception handler rather than being swallowed by the executor.
     */
    @Override
    protected void logout(final boolean manually) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MessageNotesActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Forwards to the parent's handler on the main thread.
     */
    @Override
    public void onLogoutRequest(final boolean manually) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageNotesActivity_.super.onLogoutRequest(manually);
            }
        }, 0L);
    }

    /**
     * Moves the parent's network calls off the main thread, with the same error forwarding as
     * logout.
     */
    @Override
    protected void updateMessage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MessageNotesActivity_.super.updateMessage();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Pairs the parent's retained object with sendMessageInfo; only this class creates and unwraps
     * it.
     */
    private static class NonConfigurationInstancesHolder {
        public Object superNonConfigurationInstance;
        public SendMessageInfo sendMessageInfo;
    }
    /**
     * Targets this class, so the wiring above runs for every launch; the fragment fields record
     * which fragment should receive the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<MessageNotesActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MessageNotesActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MessageNotesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MessageNotesActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch priority is the androidx fragment, then the framework fragment, then an Activity
         * context. A plain Context falls back to startActivity, which delivers no result. The
         * androidx path passes no launch options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
         * Stores the object under SEND_MESSAGE_INFO_EXTRA; injectExtras_ reads it back with
         * getParcelable.
         */
        public MessageNotesActivity_.IntentBuilder_ sendMessageInfo(SendMessageInfo sendMessageInfo) {
            return super.extra(SEND_MESSAGE_INFO_EXTRA, sendMessageInfo);
        }

    }

}
