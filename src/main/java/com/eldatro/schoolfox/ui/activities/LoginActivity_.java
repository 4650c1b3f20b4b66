/*
 * Adds lifecycle wiring to LoginActivity. During onCreate it restores email from the instance kept
 * across a configuration change, overwrites it from the launching intent's "email" extra, and
 * registers for view-change callbacks. Once the layout is set, it calls init() through
 * onViewChanged. The retained state travels in a holder that also carries whatever the superclass
 * retains. The static intent methods and IntentBuilder_ build launch intents from a context, a
 * platform fragment or a support fragment.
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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration inside init_
        // attaches to it. The previous notifier is put back as soon as super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate and the notifier swap-back. The
        // setContentView override then fires onViewChanged, so init() always runs after the
        // superclass has finished creating.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast whose type comes from the caller. A wrong type fails with
        // ClassCastException where the result is used, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Calls the superclass directly because this class's own override unwraps the holder and
        // would return only the superclass's retained object.
        Object previousCustomNonConfigurationInstance = super.getLastCustomNonConfigurationInstance();
        NonConfigurationInstancesHolder customNonConfigurationInstance = ((NonConfigurationInstancesHolder) previousCustomNonConfigurationInstance);
        if (customNonConfigurationInstance!= null) {
            // The retained value is applied first. injectExtras_ then overwrites it whenever the
            // intent carries the extra, so after a rotation the intent's email wins over the
            // retained one.
            email = customNonConfigurationInstance.id_email;
        }
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change notifies listeners, so init() runs again whenever any setContentView
        // variant is called.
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

    public static com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_ intent(Context context) {
        return new com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_(context);
    }

    public static com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_(fragment);
    }

    public static com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put. A second putBean for the same class
        // replaces the first.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        Object retained = super.getLastCustomNonConfigurationInstance();
        // Null on a first launch, when nothing was retained.
        if (retained == null) {
            return null;
        } else {
            return ((NonConfigurationInstancesHolder) retained).superNonConfigurationInstance;
        }
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        // The superclass's retained object is kept inside the holder, so
        // getLastCustomNonConfigurationInstance can still hand it back after unwrapping.
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.id_email = email;
        return holder;
    }

    private void injectExtras_() {
        // Extras are null when the activity was started without any. In that case email keeps its
        // retained or default value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(com.eldatro.schoolfox.ui.activities.LoginActivity_.EMAIL_EXTRA)) {
                email = ((String) extras_.getString(com.eldatro.schoolfox.ui.activities.LoginActivity_.EMAIL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so email follows a replaced intent. A new intent without the key
        // leaves email unchanged.
        injectExtras_();
    }

    private static class NonConfigurationInstancesHolder {

        public String id_email;
        public Object superNonConfigurationInstance;

    }

    /**
     * Shared by injectExtras_ and IntentBuilder_.email, so sender and receiver always use the same
     * key.
     */
    public final static String EMAIL_EXTRA = "email";

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, com.eldatro.schoolfox.ui.activities.LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment needs to be
            // attached when the builder is created.
            super(fragment.getActivity(), com.eldatro.schoolfox.ui.activities.LoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), com.eldatro.schoolfox.ui.activities.LoginActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the platform fragment if one was given, otherwise from the support
            // fragment, otherwise from the context. That way the result returns to whichever
            // object built the intent. With a context that is not an Activity, the request code is
            // dropped and no result comes back.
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

        public com.eldatro.schoolfox.ui.activities.LoginActivity_.IntentBuilder_ email(String email) {
            // Stores the value under EMAIL_EXTRA and returns this builder, so calls can be
            // chained.
            return super.extra(com.eldatro.schoolfox.ui.activities.LoginActivity_.EMAIL_EXTRA, email);
        }

    }

}
