/*
 * Gives SystemMessageActivity its RemoteFacade, the message it shows and its views before init()
 * runs. onCreate swaps in this activity's view notifier, injects the facade, and takes the message
 * first from a retained holder, then from the parcelable intent extra. It then restores the
 * session-dialog flag, runs the base onCreate and sets the layout. Setting the layout fires
 * onViewChanged, which binds the topic, content and link button, wires the link and OK clicks and
 * calls init(). The message crosses a configuration change inside NonConfigurationInstancesHolder,
 * and IntentBuilder_.message writes the extra that injectExtras_ reads.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.SystemMessages;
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

/**
 * Subclass that injects RemoteFacade and the message extra, binds the texts and buttons onto
 * SystemMessageActivity and then runs init(). Launch it through intent(...).
 */
public final class SystemMessageActivity_
    extends SystemMessageActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key of the parcelable SystemMessages extra; IntentBuilder_.message and injectExtras_ both
     * use it.
     */
    public final static String MESSAGE_EXTRA = "message";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the message and facade are set before the base onCreate
        // and before init() reads the message.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The intent must carry the message, or a retained one must exist. This call leads to
        // init(), which reads the message's topic, content and link at once.
        setContentView(R.layout.activity_system_message);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        // The super version returns the raw holder, since this class's override hands out only the
        // wrapped base object.
        SystemMessageActivity_.NonConfigurationInstancesHolder lastNonConfigurationInstance = ((SystemMessageActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        // Non-null only after a configuration change; it brings back the message retained with the
        // old instance.
        if (lastNonConfigurationInstance!= null) {
            message = lastNonConfigurationInstance.message;
        }
        // A message in the intent overwrites the retained one; without the key, the retained
        // message stays.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each variant notifies after setting content. Another setContentView would rebind the
        // views, set the click listeners anew and rerun init().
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

    public static SystemMessageActivity_.IntentBuilder_ intent(Context context) {
        return new SystemMessageActivity_.IntentBuilder_(context);
    }

    public static SystemMessageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SystemMessageActivity_.IntentBuilder_(fragment);
    }

    public static SystemMessageActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SystemMessageActivity_.IntentBuilder_(supportFragment);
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
        tvSystemMessageTopic = ((TextView) hasViews.internalFindViewById(R.id.tv_system_message_topic));
        tvSystemMessageContent = ((TextView) hasViews.internalFindViewById(R.id.tv_system_message_content));
        btnInformation = ((Button) hasViews.internalFindViewById(R.id.btn_information));
        // The link button is looked up twice, once as the typed field and once as a plain view for
        // its listener. Each click listener is set only when its view exists, so a layout without
        // that button just has no handler.
        View view_btn_information = hasViews.internalFindViewById(R.id.btn_information);
        if (view_btn_information!= null) {
            view_btn_information.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SystemMessageActivity_.this.onInformationClick();
                }
            }
            );
        }
        View view_btn_ok = hasViews.internalFindViewById(R.id.btn_ok);
        if (view_btn_ok!= null) {
            view_btn_ok.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SystemMessageActivity_.this.onOkClick();
                }
            }
            );
        }
        // Runs last, after every view is bound and both listeners are set, since init() fills the
        // views from the message.
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Unwraps the holder so callers see only the object retained by the superclass.
        SystemMessageActivity_.NonConfigurationInstancesHolder nonConfigurationInstances = ((SystemMessageActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances == null) {
            return null;
        }
        return nonConfigurationInstances.superNonConfigurationInstance;
    }

    @Override
    public SystemMessageActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        SystemMessageActivity_.NonConfigurationInstancesHolder holder_ = new SystemMessageActivity_.NonConfigurationInstancesHolder();
        // The superclass's retained object rides inside the holder, so it is not lost when the
        // message is added.
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.message = this.message;
        return holder_;
    }

    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            if (bundle.containsKey(MESSAGE_EXTRA)) {
                // getParcelable rebuilds the SystemMessages from the bundle. A key present with a
                // null value sets message to null.
                this.message = bundle.getParcelable(MESSAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces the message field but does not rerun init(), so the shown texts
        // stay until the views are rebound.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this flag goes into the saved state. The message is not saved here; after a process
        // restart it comes back from the intent.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Posts the base handling to the main thread, so it can be requested from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SystemMessageActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // The base logout runs on a background thread. A Throwable is sent to the default
        // uncaught-exception handler instead of vanishing in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SystemMessageActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * In-memory only, for a configuration change; it is not part of the saved-state bundle.
     */
    private static class NonConfigurationInstancesHolder {

        public SystemMessages message;
        public Object superNonConfigurationInstance;
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SystemMessageActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SystemMessageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), SystemMessageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SystemMessageActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path priority is support fragment, then platform fragment, then an Activity
            // context. Any other context starts without a request code, so no result returns.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
         * Stores the message as a parcelable extra under MESSAGE_EXTRA, the key injectExtras_
         * reads. A launch without it leaves message unset for init().
         */
        public SystemMessageActivity_.IntentBuilder_ message(SystemMessages message) {
            return super.extra(MESSAGE_EXTRA, message);
        }

    }

}
