/*
 * Subclass of AddNewMessageTemplateActivity that uses the AndroidAnnotations runtime to supply its
 * dependencies and views and to move the logout work onto other threads. onCreate installs this
 * activity's own view-change notifier, and while it is installed init_ registers the activity as a
 * listener, looks up the three facade singletons and restores the saved dialog flag. The previous
 * notifier is then put back and the layout is set. Each setContentView override then fires the
 * notifier, which calls onViewChanged to bind the topic and message fields. The static intent
 * methods return a builder that starts the activity from a Context or from either kind of
 * Fragment.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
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

public final class AddNewMessageTemplateActivity_
    extends AddNewMessageTemplateActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_, because registerOnViewChangedListener
        // attaches the listener to whichever notifier is current; without the swap this activity
        // would never get its onViewChanged call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps listeners that register later from attaching to
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so etTopic and etMessage stay null
        // during the parent's onCreate and are bound here through the overridden setContentView.
        setContentView(R.layout.activity_add_new_message_template);
    }

    @Override
    public <T extends View> T  internalFindViewById(int id) {
        // This is the lookup used by onViewChanged through the HasViews interface; it returns null
        // when the id is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        // The facades are assigned before the state is restored, so both are ready before
        // super.onCreate runs.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is inflated, so the lookups in onViewChanged can
        // find the views; every call rebinds the fields.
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

    public static AddNewMessageTemplateActivity_.IntentBuilder_ intent(Context context) {
        return new AddNewMessageTemplateActivity_.IntentBuilder_(context);
    }

    public static AddNewMessageTemplateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddNewMessageTemplateActivity_.IntentBuilder_(fragment);
    }

    public static AddNewMessageTemplateActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AddNewMessageTemplateActivity_.IntentBuilder_(fragment);
    }

    /**
     * Beans are stored per class; getBean returns null for a class that was never put, and the
     * cast is unchecked, so a wrong type fails only where the result is used.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public<T > T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        etTopic = (EditText) hasViews.internalFindViewById(R.id.etTopic);
        etMessage = (EditText) hasViews.internalFindViewById(R.id.etMessage);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in restoreSavedInstanceState_, or the flag is lost
        // across recreation.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean falls back to false when the key is absent.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean showMessage) {
        // The parent's logout request is posted to the main thread with no delay, so callers may
        // invoke this from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AddNewMessageTemplateActivity_.super.onLogoutRequest(showMessage);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean forced) {
        // The parent's logout runs on a background executor thread, and any Throwable is handed to
        // the default uncaught-exception handler so that failures are not lost silently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    AddNewMessageTemplateActivity_.super.logout(forced);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddNewMessageTemplateActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddNewMessageTemplateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddNewMessageTemplateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddNewMessageTemplateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The start path is chosen in this order: support fragment, then platform fragment, then
         * an Activity context; a plain Context cannot receive results, so requestCode is dropped
         * and the activity is only started.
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

    }

}
