/*
 * Completes ChangedPurchasedFeatureActivity using the AndroidAnnotations runtime. While onCreate
 * runs, it obtains the remote and settings facades, then sets message from the retained holder and
 * afterwards from the parcelable intent extra, and restores the session-dialog flag. Once the
 * layout is set, onViewChanged binds the text views and the feature container, wires the OK button
 * to onOkClick and calls init. IntentBuilder_ builds launch intents that carry the message under
 * MESSAGE_EXTRA. The logout overrides move that work onto a background task, and logout requests
 * are posted to the UI thread.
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

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.SystemMessages;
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

public final class ChangedPurchasedFeatureActivity_
    extends ChangedPurchasedFeatureActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Used as the key both by injectExtras_ and by IntentBuilder_.message, so the launcher and the
     * receiver stay in agreement.
     */
    public final static String MESSAGE_EXTRA = "message";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the listener registration made in init_ binds this
        // activity to it. The original notifier returns once super.onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so init runs only after message and both
        // facades have been assigned.
        setContentView(R.layout.activity_changed_purchased_feature);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the raw holder through the superclass, avoiding this class's unwrapping override.
        Object onSavedInstanceStateCalled = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (onSavedInstanceStateCalled!= null) {
            message = ((SystemMessages) ((NonConfigurationInstancesHolder) onSavedInstanceStateCalled).message);
        }
        remoteFacade = RemoteFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        // Runs after the retained value is set, so a message extra in the intent wins over the
        // retained one.
        injectExtras_();
        this.restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change rebinds the fields and reruns init, which would
        // append a second set of feature rows.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored bean; returns null when no bean was put for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvLine1 = ((TextView) hasViews.internalFindViewById(R.id.tv_line1));
        tvLine2 = ((TextView) hasViews.internalFindViewById(R.id.tv_line2));
        tvClassname = ((TextView) hasViews.internalFindViewById(R.id.tv_class_name));
        tvPurchasedTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_purchased_feature_title));
        // init adds one inflated row per feature type to this container.
        vgFeatures = ((ViewGroup) hasViews.internalFindViewById(R.id.vg_features_list));
        View view_btn_ok = hasViews.internalFindViewById(R.id.btn_ok);
        // The click listener is attached only if the layout contains btn_ok; without it, the
        // screen has no exit, since Back is ignored.
        if (view_btn_ok!= null) {
            view_btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChangedPurchasedFeatureActivity_.this.onOkClick();
                }

            }
            );
        }
        // Called last, after every field it reads is bound.
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Hides the holder from callers, handing back only the superclass's retained object, or
        // null when nothing was retained.
        NonConfigurationInstancesHolder onSavedInstanceStateCalled = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (onSavedInstanceStateCalled == null) {
            return null;
        }
        return ((Object) onSavedInstanceStateCalled.superNonConfigurationInstance);
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        // Keeping the parcelable message in the holder spares re-reading it after a configuration
        // change.
        holder.message = message;
        return holder;
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Only a present key overwrites message, so a retained message survives an intent that
            // has no such extra.
            if (extras_.containsKey(MESSAGE_EXTRA)) {
                message = ((SystemMessages) extras_.getParcelable(MESSAGE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the message extra, so message reflects the new intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean returns false when the key was never saved.
        isSessionDialogDisplayed = ((boolean) savedInstanceState.getBoolean("isSessionDialogDisplayed"));
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // The inherited logout-request handling is run through the UI-thread executor with no
        // delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChangedPurchasedFeatureActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0L);
    }

    @Override
    protected void logout(final boolean manually) {
        // The inherited logout runs on a background executor instead of the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ChangedPurchasedFeatureActivity_.super.logout(manually);
                }
                catch (Throwable e) {
                    // Failures are handed to the default uncaught-exception handler rather than
                    // being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Carries message across a configuration change, along with the superclass's own retained
     * object.
     */
    private static class NonConfigurationInstancesHolder {

        public SystemMessages message;
        public Object superNonConfigurationInstance;

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangedPurchasedFeatureActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangedPurchasedFeatureActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangedPurchasedFeatureActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangedPurchasedFeatureActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * For a result, a support fragment is tried first, then a platform fragment, then an
         * Activity context. Any other context starts the activity without a result and ignores
         * requestCode.
         */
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
         * Stores the message as a parcelable extra, which injectExtras_ reads back with
         * getParcelable.
         */
        public ChangedPurchasedFeatureActivity_.IntentBuilder_ message(SystemMessages message) {
            return ((ChangedPurchasedFeatureActivity_.IntentBuilder_) super.extra(MESSAGE_EXTRA, message));
        }

    }

}
