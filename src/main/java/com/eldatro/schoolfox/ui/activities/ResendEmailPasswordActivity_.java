/*
 * Subclasses ResendEmailPasswordActivity to wire it up at runtime. onCreate installs this
 * activity's view-change notifier and fills fields from the retained holder, a RemoteFacade_
 * instance, the intent extras and the saved bundle. It then sets the layout, which triggers
 * onViewChanged to bind the views, hook the send button and call init(). IntentBuilder_ stores the
 * type and email extras that injectExtras_ reads back under the same keys. send and logout are
 * pushed onto BackgroundExecutor threads, and onLogoutRequest is posted to the UI thread; each
 * then calls the parent's version.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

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

public final class ResendEmailPasswordActivity_ extends ResendEmailPasswordActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Extra keys; injectExtras_ and IntentBuilder_ use the same literal strings directly, so a
     * change here must be made there too.
     */
    public static final String EMAIL_EXTRA = "email";
    public static final String TYPE_EXTRA = "type";
    /**
     * Holds the listeners registered while it is the current notifier and calls them from every
     * setContentView override so view fields get rebound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean registry keyed by class; getBean returns null for a class that was never
     * put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only during init_ and super.onCreate, so listeners registered
        // there attach to this activity; the previous notifier is put back afterwards so nested
        // activities keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // init_ runs before super.onCreate, so type, email and remoteFacade are already set when
        // the parent's onCreate runs.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notifier has been restored by now, but the setContentView override notifies this
        // activity's own notifier directly, so onViewChanged still runs.
        this.setContentView(R.layout.activity_resend_email_password);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The raw holder is read through super because the override below unwraps it; its values
        // are applied first, and any extras present then overwrite them.
        NonConfigurationInstancesHolder holder = (NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance();
        if (holder != null) {
            this.type = holder.type;
            this.email = holder.email;
        }

        this.remoteFacade = RemoteFacade_.getInstance_(this);
        this.injectExtras_();
        this.restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Each setContentView variant notifies only after the content is set, so the lookups in
     * onViewChanged see the new hierarchy.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ResendEmailPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ResendEmailPasswordActivity_.IntentBuilder_(context);
    }

    public static ResendEmailPasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ResendEmailPasswordActivity_.IntentBuilder_(fragment);
    }

    public static ResendEmailPasswordActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ResendEmailPasswordActivity_.IntentBuilder_(supportFragment);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null; only btnSend is null-checked before use.
        this.tvHelpCenter = hasViews.internalFindViewById(R.id.tv_help_center);
        this.tvEmail = hasViews.internalFindViewById(R.id.tv_email);
        this.btnSend = hasViews.internalFindViewById(R.id.btn_send);
        this.ivReset = hasViews.internalFindViewById(R.id.iv_reset);
        this.etEmail = hasViews.internalFindViewById(R.id.et_email);
        this.tvMessage = hasViews.internalFindViewById(R.id.tv_message);
        if (btnSend != null) {
            btnSend.setOnClickListener(new View.OnClickListener() {
                public void onClick(View _view) {
                    ResendEmailPasswordActivity_.this.onSendClicked();
                }
            });
        }

        // init() runs last, so it sees every bound view field and the click listener.
        this.init();
    }

    /**
     * Unwraps the holder so callers get only the parent's retained object and never type or email;
     * returns null when nothing was retained.
     */
    public Object getLastCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = (NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance();
        return holder == null ? null : holder.superNonConfigurationInstance;
    }

    /**
     * Packs the parent's retained object with type and email, so they survive a configuration
     * change even without extras.
     */
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.type = this.type;
        holder.email = this.email;
        return holder;
    }

    private void injectExtras_() {
        // A key absent from the extras leaves the current field value untouched; getString returns
        // null if the key holds a non-string value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                this.type = extras_.getString("type");
            }

            if (extras_.containsKey("email")) {
                this.email = extras_.getString("email");
            }
        }

    }

    /**
     * Re-reads extras, so a replacement intent's type and email overwrite the current ones, while
     * keys it lacks keep their old values.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.injectExtras_();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the dialog flag goes into the bundle; type and email come back through the retained
        // holder and the extras.
        outState.putBoolean("isSessionDialogDisplayed", this.isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getBoolean gives false when the key is absent.
            this.isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        }
    }

    public void onLogoutRequest(final boolean manually) {
        // The parent's handler always runs on the main thread, whatever thread called this.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ResendEmailPasswordActivity_.super.onLogoutRequest(manually);
            }
        }, 0L);
    }

    protected void logout(final boolean manually) {
        // The parent's logout runs on a BackgroundExecutor thread; any Throwable is handed to the
        // default uncaught-exception handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ResendEmailPasswordActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    protected void send() {
        // Same dispatch as logout: the parent's send runs off the calling thread, and its errors
        // go to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ResendEmailPasswordActivity_.super.send();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    /**
     * Builds the launch intent for this class; the constructor used decides which launcher
     * startForResult picks.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ResendEmailPasswordActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ResendEmailPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its getActivity() supplies the context.
            super(fragment.getActivity(), ResendEmailPasswordActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ResendEmailPasswordActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context. A
         * non-Activity context starts the activity without a result, so requestCode is ignored
         * there, and the support-fragment path passes no options bundle.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        public ResendEmailPasswordActivity_.IntentBuilder_ type(String type) {
            return (ResendEmailPasswordActivity_.IntentBuilder_)super.extra("type", type);
        }

        public ResendEmailPasswordActivity_.IntentBuilder_ email(String email) {
            return (ResendEmailPasswordActivity_.IntentBuilder_)super.extra("email", email);
        }
    }

    /**
     * Carries the parent's retained object alongside type and email across a configuration change.
     */
    private static class NonConfigurationInstancesHolder {
        public Object superNonConfigurationInstance;
        public String type;
        public String email;

        private NonConfigurationInstancesHolder() {
        }
    }
}
