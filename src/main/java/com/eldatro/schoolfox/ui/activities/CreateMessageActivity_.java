/*
 * Wires the message-creation activity. onCreate makes its notifier current and sets
 * messageTemplate, first from the holder kept across a configuration change and then from the
 * intent, and restores the session flag. It then sets the container layout, whose onViewChanged
 * binds the toolbar and calls init(). NonConfigurationInstancesHolder retains messageTemplate
 * together with the superclass's own retained object, and the
 * getLastCustomNonConfigurationInstance override returns only that wrapped object. Logout calls
 * move to the UI thread and to a background task, and IntentBuilder_ fills the messageTemplate
 * extra and starts the activity.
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
import com.eldatro.schoolfox.data.enums.MessageTemplate;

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
 * Subclass of CreateMessageActivity that fills messageTemplate from the intent or the retained
 * state, binds the toolbar and then runs init(). Start it through intent(...).
 */
public final class CreateMessageActivity_
    extends CreateMessageActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * injectExtras_ reads this key. The builder's messageTemplate method writes the same string.
     */
    public final static String MESSAGE_TEMPLATE_EXTRA = "messageTemplate";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage for getBean and putBean. An unknown class yields null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current during init_ and super.onCreate, so this activity registers with
        // it. It is swapped back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // messageTemplate is already injected here, so onToolbarCreated can pick the title and
        // init() the fragment.
        setContentView(R.layout.activity_container);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the superclass method directly, because this class's override would strip the
        // holder. The value is null on a first launch.
        CreateMessageActivity_.NonConfigurationInstancesHolder lastNonConfigurationInstance = ((CreateMessageActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (lastNonConfigurationInstance!= null) {
            messageTemplate = lastNonConfigurationInstance.messageTemplate;
        }
        // Runs after the retained value, so a messageTemplate extra in the intent replaces the
        // retained one.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, which binds the toolbar again and re-runs init().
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

    public static CreateMessageActivity_.IntentBuilder_ intent(Context context) {
        return new CreateMessageActivity_.IntentBuilder_(context);
    }

    public static CreateMessageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreateMessageActivity_.IntentBuilder_(fragment);
    }

    public static CreateMessageActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CreateMessageActivity_.IntentBuilder_(supportFragment);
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
        // The cast gives null if activity_container has no nc_toolbar view. init() runs right
        // after the binding.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Unwraps the holder and returns the superclass's retained object, or null if none was
        // kept.
        CreateMessageActivity_.NonConfigurationInstancesHolder nonConfigurationInstances = ((CreateMessageActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances == null) {
            return null;
        }
        return nonConfigurationInstances.superNonConfigurationInstance;
    }

    @Override
    public CreateMessageActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        CreateMessageActivity_.NonConfigurationInstancesHolder holder_ = new CreateMessageActivity_.NonConfigurationInstancesHolder();
        // Stores the superclass's object so the unwrap above still works after recreation.
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.messageTemplate = this.messageTemplate;
        return holder_;
    }

    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            if (bundle.containsKey(MESSAGE_TEMPLATE_EXTRA)) {
                // A value of another type under this key throws a ClassCastException. A key stored
                // with null sets messageTemplate to null.
                this.messageTemplate = ((MessageTemplate) bundle.getSerializable(MESSAGE_TEMPLATE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-runs injection. If it lacks the key, messageTemplate keeps its previous
        // value.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the session flag goes into the bundle. messageTemplate survives through the
        // retained holder or the intent.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Reads false if the flag was never saved.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean isForced) {
        // Posts the superclass handling to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CreateMessageActivity_.super.onLogoutRequest(isForced);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean isForced) {
        // Runs the superclass logout on a background task with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CreateMessageActivity_.super.logout(isForced);
                } catch (Throwable e) {
                    // Any failure reaches the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Kept in memory across a configuration change only. It is not written to the saved bundle.
     */
    private static class NonConfigurationInstancesHolder {

        public MessageTemplate messageTemplate;
        public Object superNonConfigurationInstance;
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreateMessageActivity_.IntentBuilder_>
    {

        /**
         * Only one of these is set, chosen by the constructor. It decides the start path.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CreateMessageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateMessageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CreateMessageActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is used first, then the platform fragment, then an Activity
            // context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the activity is started
                        // without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Same key as MESSAGE_TEMPLATE_EXTRA, which injectExtras_ reads.
         */
        public CreateMessageActivity_.IntentBuilder_ messageTemplate(MessageTemplate messageTemplate) {
            // Passing null still stores the key, so injectExtras_ sets messageTemplate to null
            // instead of leaving it untouched.
            return super.extra("messageTemplate", messageTemplate);
        }

    }

}
