/*
 * Sets up the confirmation email screen at runtime through the AndroidAnnotations API. onCreate
 * fills the remote facade, the email and the saved flag before the base onCreate runs, then sets
 * the layout. Setting the layout binds the two text views, hooks up the send and back-to-login
 * buttons and calls init(). The email survives configuration changes through a holder retained
 * across re-creation, and it can also come from the launching intent. Logout requests are moved to
 * the UI thread, while logout itself runs on a background thread.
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

public final class ConfirmationEmailActivity_
    extends ConfirmationEmailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder_.email and injectExtras_.
     */
    public final static String EMAIL_EXTRA = "email";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so the listener registration inside init_ goes to this activity's own
        // notifier; the old notifier is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last because it fires onViewChanged, which binds views and runs init() with the
        // email already in place.
        setContentView(R.layout.activity_confirmation_email);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Calls the base method on purpose: this class's own override unwraps the holder, so only
        // super returns the holder itself. The holder is null on a first launch.
        ConfirmationEmailActivity_.NonConfigurationInstancesHolder data = ((ConfirmationEmailActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (data!= null) {
            this.email = data.email;
        }
        this.remoteFacade = RemoteFacade_.getInstance_(this);
        // Extras are read after the retained email, so an email extra in the intent takes
        // precedence over the retained value.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are rebound and init() runs again each time any setContentView overload is used.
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

    public static ConfirmationEmailActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmationEmailActivity_.IntentBuilder_(context);
    }

    public static ConfirmationEmailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmationEmailActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmationEmailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ConfirmationEmailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Returns null for a key never stored.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvEmail = hasViews.internalFindViewById(R.id.tv_email);
        tvMessage = hasViews.internalFindViewById(R.id.tv_message);
        // The buttons are needed only for their click handlers, so they stay local; a button
        // missing from the layout simply gets no handler.
        View view_send = hasViews.internalFindViewById(R.id.btn_send);
        View view_to_login = hasViews.internalFindViewById(R.id.btn_to_login);
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmationEmailActivity_.this.onSendClick();
                }

            }
            );
        }
        if (view_to_login!= null) {
            view_to_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmationEmailActivity_.this.onCloseClick();
                }

            }
            );
        }
        // Runs once both text views are bound, since init() writes to tvEmail.
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Hides the holder from other callers: they get what the base class retained, or null when
        // nothing was retained.
        ConfirmationEmailActivity_.NonConfigurationInstancesHolder holder = ((ConfirmationEmailActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (holder == null) {
            return null;
        }
        return holder.superNonConfigurationInstance;
    }

    @Override
    public ConfirmationEmailActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        ConfirmationEmailActivity_.NonConfigurationInstancesHolder holder = new ConfirmationEmailActivity_.NonConfigurationInstancesHolder();
        // Wraps the base class's retained object together with email, so neither is lost when the
        // activity is recreated for a configuration change such as rotation.
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.email = email;
        return holder;
    }

    private void injectExtras_() {
        // Only an email extra that is present overwrites the field; otherwise the retained value
        // stays.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EMAIL_EXTRA)) {
                this.email = ((String) extras_.getString(EMAIL_EXTRA));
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
        // Only this flag goes into the bundle; the email travels in the retained holder and the
        // intent instead.
        savedInstanceState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean isInvalidSession) {
        // Posts the base handler to the UI thread with no delay, so a logout request can come from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConfirmationEmailActivity_.super.onLogoutRequest(isInvalidSession);
            }

        }
        , 0L);
    }

    @Override
    protected void logout(final boolean manually) {
        // The base logout runs on a background thread; any Throwable from it goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ConfirmationEmailActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds what onRetainCustomNonConfigurationInstance keeps across re-creation: the base class's
     * object and the email.
     */
    private static class NonConfigurationInstancesHolder {

        public Object superNonConfigurationInstance;
        public String email;

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmationEmailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmationEmailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmationEmailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmationEmailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, platform fragment, then Activity context. A context
            // that is not an Activity cannot get a result, so the screen is started normally and
            // requestCode goes unused.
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

        public ConfirmationEmailActivity_.IntentBuilder_ email(String email) {
            return super.extra(EMAIL_EXTRA, email);
        }

    }

}
