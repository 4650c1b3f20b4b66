/*
 * Subclass of ChooseRecipientsActivity that fills in its fields, binds its views and moves its
 * logout work onto the right threads. onCreate points view-change listeners at this instance's
 * notifier. It then takes messageInfo from a retained holder, from intent extras, and the
 * session-dialog flag from saved state, all before the parent's onCreate runs. setContentView then
 * fires onViewChanged, which binds the toolbar and calls init. IntentBuilder_ builds the launching
 * intent with a messageInfo extra and starts it from a support fragment, a platform fragment or a
 * context.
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
import com.eldatro.schoolfox.data.entities.SendMessageInfo;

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

public final class ChooseRecipientsActivity_
    extends ChooseRecipientsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String MESSAGE_INFO_EXTRA = "messageInfo";
    /**
     * Collects the listeners registered in init_ and calls them whenever a setContentView overload
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class, so getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerOnViewChangedListener inside init_ lands
        // on this instance's notifier. The previous notifier is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so messageInfo and isSessionDialogDisplayed are already set
        // when the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, so onViewChanged and therefore init run
        // only after super.onCreate has finished.
        setContentView(R.layout.activity_container);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Calls the super method directly, because this class's override unwraps the holder and
        // hides messageInfo.
        ChooseRecipientsActivity_.NonConfigurationInstancesHolder lastNonConfigurationInstance = ((ChooseRecipientsActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (lastNonConfigurationInstance!= null) {
            // The retained value is set first; injectExtras_ runs next and overwrites it whenever
            // the intent carries the extra.
            messageInfo = lastNonConfigurationInstance.messageInfo;
        }
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each further setContentView call rebinds the toolbar and
        // runs init again.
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

    public static ChooseRecipientsActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseRecipientsActivity_.IntentBuilder_(context);
    }

    public static ChooseRecipientsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChooseRecipientsActivity_.IntentBuilder_(fragment);
    }

    public static ChooseRecipientsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChooseRecipientsActivity_.IntentBuilder_(supportFragment);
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
        // The lookup yields null if the current layout has no nc_toolbar; init runs only after the
        // field is assigned.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Returns only the parent's own retained object, or null when nothing was retained.
        ChooseRecipientsActivity_.NonConfigurationInstancesHolder nonConfigurationInstances = ((ChooseRecipientsActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances == null) {
            return null;
        }
        return nonConfigurationInstances.superNonConfigurationInstance;
    }

    @Override
    public ChooseRecipientsActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        ChooseRecipientsActivity_.NonConfigurationInstancesHolder holder_ = new ChooseRecipientsActivity_.NonConfigurationInstancesHolder();
        // The parent's retained object is wrapped inside the holder so
        // getLastCustomNonConfigurationInstance can hand it back unchanged.
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.messageInfo = this.messageInfo;
        return holder_;
    }

    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            if (bundle.containsKey(MESSAGE_INFO_EXTRA)) {
                // Assigns only when the key is present. Otherwise messageInfo keeps its earlier
                // value, from the retained holder or from a previous intent.
                this.messageInfo = ((SendMessageInfo) bundle.getParcelable(MESSAGE_INFO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so that a new intent replaces messageInfo whenever it contains the key.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this flag is written to the bundle; messageInfo is carried across configuration
        // changes by the holder instead.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean returns false when the key is absent.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean isForced) {
        // Posts the parent's logout request to the main thread with zero delay, so callers on any
        // thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChooseRecipientsActivity_.super.onLogoutRequest(isForced);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean isForced) {
        // Runs the parent's logout off the main thread; any Throwable is passed to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChooseRecipientsActivity_.super.logout(isForced);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    private static class NonConfigurationInstancesHolder {

        public SendMessageInfo messageInfo;
        public Object superNonConfigurationInstance;
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseRecipientsActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ChooseRecipientsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so the
            // result is delivered to it.
            super(fragment.getActivity(), ChooseRecipientsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChooseRecipientsActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, platform fragment, Activity context, then any
            // other context. In the last case the intent starts without a result, and requestCode
            // is not used.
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

        public ChooseRecipientsActivity_.IntentBuilder_ messageInfo(SendMessageInfo messageInfo) {
            // The key equals MESSAGE_INFO_EXTRA, which injectExtras_ reads on the receiving side.
            return super.extra("messageInfo", messageInfo);
        }

    }

}
