/*
 * Subclasses SignaturePadActivity to wire it up at runtime. onCreate registers this activity as a
 * view listener and restores messageId from the retained holder, then from the intent extras. It
 * also reads the saved dialog flag, then sets the layout so onViewChanged binds the pad and the
 * prompt and calls init(). IntentBuilder_.messageId stores the extra that injectExtras_ reads back
 * under the same key. saveSignatureAndFinish and logout are dispatched to BackgroundExecutor, and
 * onLogoutRequest to the UI thread.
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

import com.github.gcacace.signaturepad.views.SignaturePad;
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

public final class SignaturePadActivity_ extends SignaturePadActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * This key must match the literal used in injectExtras_ and IntentBuilder_.messageId.
     */
    public static final String MESSAGE_ID_EXTRA = "messageId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ and super.onCreate attach to this activity's notifier;
        // the previous notifier is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override notifies this activity's own notifier, so onViewChanged runs
        // after the layout is set.
        this.setContentView(R.layout.activity_signature_pad);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read through super, since the override below strips messageId from what it returns.
        NonConfigurationInstancesHolder holder = (NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance();
        if (holder != null) {
            this.messageId = holder.messageId;
        }

        this.injectExtras_();
        this.restoreSavedInstanceState_(savedInstanceState);
    }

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

    public static SignaturePadActivity_.IntentBuilder_ intent(Context context) {
        return new SignaturePadActivity_.IntentBuilder_(context);
    }

    public static SignaturePadActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SignaturePadActivity_.IntentBuilder_(fragment);
    }

    public static SignaturePadActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SignaturePadActivity_.IntentBuilder_(supportFragment);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        this.signaturePad = hasViews.internalFindViewById(R.id.signature_pad);
        this.tvSignMessage = hasViews.internalFindViewById(R.id.sign_message);
        // init() needs both views bound, because it sets the pad listener and toggles the prompt.
        this.init();
    }

    /**
     * Callers get only the parent's retained object, or null when nothing was retained.
     */
    public Object getLastCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = (NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance();
        return holder == null ? null : holder.superNonConfigurationInstance;
    }

    /**
     * Keeps messageId across a configuration change together with whatever the parent retains.
     */
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.messageId = this.messageId;
        return holder;
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Only a present messageId key overwrites the field, so a value from the holder survives
        // an intent without it.
        if (extras_ != null && extras_.containsKey("messageId")) {
            this.messageId = extras_.getString("messageId");
        }

    }

    /**
     * A replacement intent's messageId, when present, replaces the current one.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.injectExtras_();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the dialog flag is saved here; messageId comes back through the holder and the
        // extras.
        outState.putBoolean("isSessionDialogDisplayed", this.isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        }
    }

    public void onLogoutRequest(final boolean manually) {
        // Whatever thread calls this, the parent's handler runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                SignaturePadActivity_.super.onLogoutRequest(manually);
            }
        }, 0L);
    }

    protected void logout(final boolean manually) {
        // The parent's logout runs on a background thread; a Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SignaturePadActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    protected void saveSignatureAndFinish() {
        // The parent's save runs on a BackgroundExecutor thread, not the calling one. That save
        // shows and hides progress, writes the file, sets the result and finishes. A Throwable
        // goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SignaturePadActivity_.super.saveSignatureAndFinish();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SignaturePadActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignaturePadActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SignaturePadActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SignaturePadActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        /**
         * Launch order is support fragment, platform fragment, then Activity context; a plain
         * context starts without a result, so requestCode is ignored there.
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

        public SignaturePadActivity_.IntentBuilder_ messageId(String messageId) {
            return (SignaturePadActivity_.IntentBuilder_)super.extra("messageId", messageId);
        }
    }

    /**
     * Pairs the parent's retained object with messageId for a configuration change.
     */
    private static class NonConfigurationInstancesHolder {
        public Object superNonConfigurationInstance;
        public String messageId;

        private NonConfigurationInstancesHolder() {
        }
    }
}
