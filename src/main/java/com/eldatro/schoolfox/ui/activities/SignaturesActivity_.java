/*
 * Extends SignaturesActivity to fill its `messageId` field, keep its session-dialog flag across
 * recreation and move two logout calls onto the right threads. In `onCreate`, `init_` first
 * restores `messageId` from a retained holder, then overwrites it from the launch intent's extras,
 * and then reads the saved-state bundle. After `super.onCreate`, `setContentView` fires the
 * view-changed notifier, which calls back `onViewChanged` and then the parent's `init()`. Across
 * configuration changes, `messageId` travels in `NonConfigurationInstancesHolder` next to whatever
 * object the parent class retains. `IntentBuilder_` builds and sends the intent that starts this
 * activity.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;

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

public final class SignaturesActivity_
    extends SignaturesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by `injectExtras_` and `IntentBuilder_.messageId`, so the sender and the
     * receiver always agree on it.
     */
    public final static String MESSAGE_ID_EXTRA = "messageId";
    /**
     * Per-activity notifier; while `onCreate` runs it is installed as the current notifier so
     * listeners registered during `init_` attach to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class through `putBean`; lookups for a class never put return null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current before, so it can be put back once this activity's
        // setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before `setContentView`, because the view-changed call on the next line goes
        // straight to this activity's own notifier field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers `notifyViewChanged`, which reaches `onViewChanged` and so `init()` only after
        // the layout is in place.
        setContentView(R.layout.activity_container);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Calls the superclass directly, because this class's own override unwraps the holder and
        // would hide `messageId`.
        Object NonConfigurationInstances_chunk_ = super.getLastCustomNonConfigurationInstance();
        if (NonConfigurationInstances_chunk_!= null) {
            NonConfigurationInstancesHolder holder_ = ((NonConfigurationInstancesHolder) NonConfigurationInstances_chunk_);
            // The retained value comes first; `injectExtras_` below replaces it only when the
            // intent carries the extra.
            messageId = holder_.messageId;
        }
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public< T >T getBean(Class<T> beanClass) {
        // Unchecked cast; a bean stored under a different type for the same class key would fail
        // only at the caller.
        return (T) beans_.get(beanClass);
    }

    @Override
    public< T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        Object NonConfigurationInstances_chunk_ = super.getLastCustomNonConfigurationInstance();
        // Hands the superclass only the object it retained itself, so the holder wrapper stays
        // hidden from it; with nothing retained, the result is null.
        Object result_ = ((NonConfigurationInstancesHolder)NonConfigurationInstances_chunk_ == null)? null:((NonConfigurationInstancesHolder) NonConfigurationInstances_chunk_).superNonConfigurationInstance;
        return result_;
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder_ = new NonConfigurationInstancesHolder();
        // Wraps the parent's retained object so it survives beside `messageId`;
        // `getLastCustomNonConfigurationInstance` unwraps it again.
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.messageId = this.messageId;
        return holder_;
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // An absent key leaves `messageId` as it was, such as the retained value set in
            // `init_`.
            if (extras_.containsKey(MESSAGE_ID_EXTRA)) {
                messageId = extras_.getString(MESSAGE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras whenever a new intent is set, so `messageId` follows the latest intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that `restoreSavedInstanceState_` reads.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // `getBoolean` returns false when the key is missing.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after the layout is set; here no views are bound before handing over to `init()`.
        init();
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Posts the parent's logout-request handling to the UI thread with no delay, whatever
        // thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignaturesActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // Runs the parent's `logout` on a background executor task with an empty id and serial and
        // no delay.
        BackgroundExecutor .
        execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SignaturesActivity_.super.logout(manually);
                } catch (Throwable e) {
                    // Forwards any throwable to the thread's default uncaught-exception handler
                    // instead of letting it die inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Bundles this activity's retained data with the parent's retained object, so both survive one
     * configuration change together.
     */
    private static class NonConfigurationInstancesHolder {

        public String messageId;
        public Object superNonConfigurationInstance;
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignaturesActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SignaturesActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SignaturesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SignaturesActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in order: support fragment, then platform fragment, then an
            // Activity context, so any result returns to whoever built the intent.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context can only start the activity plainly, so
                        // `requestCode` is dropped and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SignaturesActivity_.IntentBuilder_ messageId(String messageId) {
            // Puts the value under `MESSAGE_ID_EXTRA` and returns this builder for chaining.
            return super.extra(MESSAGE_ID_EXTRA, messageId);
        }
    }
}
