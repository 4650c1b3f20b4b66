/*
 * Adds intent-extra injection, saved-state and retained-state handling, view binding and thread
 * dispatch on top of FeatureOnlyForWebActivity, using the AndroidAnnotations runtime. On create,
 * init_ restores the feature value first from the retained holder and then from intent extras, so
 * an extra wins. It also restores the dialog flag before super.onCreate runs. Setting the layout
 * afterwards fires the notifier, whose onViewChanged binds the toolbar and log-in text and then
 * calls init(). IntentBuilder_ builds launch intents carrying the feature extra and starts them
 * from a context or either fragment type.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

public final class FeatureOnlyForWebActivity_ extends FeatureOnlyForWebActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Same key is written by IntentBuilder_.feature and read back in injectExtras_, so both sides
     * must keep using this constant.
     */
    public final static String FEATURE_EXTRA = "feature";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed globally so the registration inside init_ lands on
        // it; the previous one is put back afterwards so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, and the overridden setContentView then
        // notifies listeners, so view fields and init() are not available before this point.
        setContentView(R.layout.activity_feature_only_for_web);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This reads the raw holder from super, bypassing the unwrapping override below. A feature
        // value restored here is overwritten by injectExtras_ when the intent still carries the
        // key.
        Object onViewChangedNotifier_NonConfigurationInstance = super.getLastCustomNonConfigurationInstance();
        if (onViewChangedNotifier_NonConfigurationInstance!= null) {
            NonConfigurationInstancesHolder holder_ = ((NonConfigurationInstancesHolder) onViewChangedNotifier_NonConfigurationInstance);
            feature = holder_.feature;
        }
        injectExtras_();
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

    public static FeatureOnlyForWebActivity_ .IntentBuilder_ intent(Context context) {
        return new FeatureOnlyForWebActivity_ .IntentBuilder_(context);
    }

    public static FeatureOnlyForWebActivity_ .IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new FeatureOnlyForWebActivity_ .IntentBuilder_(supportFragment);
    }

    public static FeatureOnlyForWebActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new FeatureOnlyForWebActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Unchecked cast of the stored object; a class that was never put yields null.
     */
    public<T >T getBean(Class<T> name) {
        return((T) beans_.get(name));
    }

    public<T >void putBean(Class<T> name, T object) {
        beans_.put(name, object);
    }

    /**
     * Runs on each setContentView call, so init() can run more than once; ids missing from the
     * layout leave the fields null.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        tvLogIn = ((TextView) hasViews.internalFindViewById(R.id.tv_log_in));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder nonConfigurations = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurations == null) {
            return null;
        }
        return nonConfigurations.superNonConfigurationInstance;
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        final NonConfigurationInstancesHolder nonConfigurations = new NonConfigurationInstancesHolder();
        nonConfigurations.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        nonConfigurations.feature = feature;
        return nonConfigurations;
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FEATURE_EXTRA)) {
                feature = extras_.getInt(FEATURE_EXTRA);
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
        super.onSaveInstanceState(savedInstanceState);
        // Stored under the same literal key that restoreSavedInstanceState_ reads.
        savedInstanceState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean returns false if the key is absent.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean clear) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeatureOnlyForWebActivity_ .super.onLogoutRequest(clear);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean needShowSessionExpiredDialog) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FeatureOnlyForWebActivity_ .super.logout(needShowSessionExpiredDialog);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Carries state across a configuration change; created only in
     * onRetainCustomNonConfigurationInstance.
     */
    private static class NonConfigurationInstancesHolder {

        public int feature;
        public Object superNonConfigurationInstance;
    }

    /**
     * Fluent launcher: extras added via feature() go into the shared intent before startForResult
     * or start.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<FeatureOnlyForWebActivity_ .IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeatureOnlyForWebActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), FeatureOnlyForWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FeatureOnlyForWebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Stores feature as an int extra under FEATURE_EXTRA and returns this builder for
         * chaining.
         */
        public FeatureOnlyForWebActivity_ .IntentBuilder_ feature(int feature) {
            return super.extra(FEATURE_EXTRA, feature);
        }
    }
}
