/*
 * Completes CantLoginActivity using the AndroidAnnotations runtime. While onCreate runs, it
 * installs its own view-change notifier and pulls email, first from the retained configuration
 * holder and then from intent extras. It also restores isSessionDialogDisplayed from the saved
 * state. After the super call, setting the layout fires onViewChanged, which binds the four views
 * and calls init. The nested IntentBuilder_ builds launch intents carrying the "email" extra.
 * Logout work is sent to a background task, and logout requests are run through the UI-thread
 * executor.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;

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

public final class CantLoginActivity_
    extends CantLoginActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This is the same key that injectExtras_ reads and that IntentBuilder_.email writes, as the
     * literal "email".
     */
    public final static String EMAIL_EXTRA = "email";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds per-class beans for BeanHolder; getBean returns null for any class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registerOnViewChangedListener call inside init_ attach
        // this activity to its own notifier. The previous notifier is put back after
        // super.onCreate, so later registrations elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. This call triggers onViewChanged,
        // and through it init, so the views exist only from this point on.
        setContentView(R.layout.activity_cant_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Calls the superclass method directly, which bypasses this class's override that unwraps
        // the holder, so the holder itself comes back.
        Object onSavedInstanceStateCalled = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (onSavedInstanceStateCalled!= null) {
            // The retained value is set first, but injectExtras_ runs afterwards, so an "email"
            // extra present in the intent takes priority.
            email = ((String) ((NonConfigurationInstancesHolder) onSavedInstanceStateCalled).email);
        }
        remoteFacade = RemoteFacade_.getInstance_(this);
        injectExtras_();
        this.restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so the views are rebound and init runs
        // again whenever the layout is replaced.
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
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these layout ids hold views of these exact types; any other type throws
        // ClassCastException.
        tvHelpCenter = ((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_help_center));
        tvEmail = ((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_email));
        vgForgotPassword = ((LinearLayout) hasViews.internalFindViewById(R.id.vg_forgot_password));
        vgConfirmEmail = ((LinearLayout) hasViews.internalFindViewById(R.id.vg_confirm_email));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Unwraps the holder so that callers of the public method get only the superclass's
        // retained object, never the holder, and get null when nothing was retained.
        NonConfigurationInstancesHolder onSavedInstanceStateCalled = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (onSavedInstanceStateCalled == null) {
            return null;
        }
        return ((Object) onSavedInstanceStateCalled.superNonConfigurationInstance);
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        // Chaining the superclass's retained object into the holder keeps it alive across the
        // configuration change along with email.
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.email = email;
        return holder;
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey check leaves any retained email untouched when the extra is absent.
            // When the key is present but maps to null, email becomes null.
            if (extras_.containsKey("email")) {
                email = ((String) extras_.getString("email"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras whenever the intent is replaced, so email follows the newest intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the inherited dialog flag under a fixed key that restoreSavedInstanceState_ reads
        // back.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean yields false when the key is missing.
        isSessionDialogDisplayed = ((boolean) savedInstanceState.getBoolean("isSessionDialogDisplayed"));
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Task id "" and delay 0 mean the inherited handler runs on the UI thread as soon as it
        // can.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CantLoginActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0L);
    }

    @Override
    protected void logout(final boolean manually) {
        // The inherited logout runs off the main thread. Any Throwable is passed to the default
        // uncaught-exception handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CantLoginActivity_.super.logout(manually);
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Carries email across a configuration change, together with whatever the superclass retained.
     */
    private static class NonConfigurationInstancesHolder {

        public String email;
        public Object superNonConfigurationInstance;

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CantLoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CantLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CantLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CantLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch target is chosen in this order: support fragment, then platform fragment,
         * then an Activity context for a result. A non-Activity context falls back to a plain
         * startActivity that ignores requestCode.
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

        public CantLoginActivity_.IntentBuilder_ email(String email) {
            return ((CantLoginActivity_.IntentBuilder_) super.extra("email", email));
        }

    }

}
