/*
 * Extends the message filter screen with AndroidAnnotations wiring. It reads the three filter
 * positions and the interview flag from the launching intent. It keeps them across configuration
 * changes in a holder that wraps the parent's own retained object, and restores the session dialog
 * flag from saved state. onCreate runs that injection before super.onCreate. setContentView then
 * notifies onViewChanged, which binds the lists, checkbox and toolbar, hooks their listeners to
 * the parent's handlers and finally calls init(). Logout requests go to the UI thread and the
 * logout itself to a background thread, and IntentBuilder_ writes the same extras keys that
 * injectExtras_ reads.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;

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

public final class MessagesFilterActivity_
    extends MessagesFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them;
     * renaming one side alone would drop the value without any error.
     */
    public final static String DATE_CHECKED_POSITION_EXTRA = "dateCheckedPosition";
    public final static String STATUS_CHECKED_POSITION_EXTRA = "statusCheckedPosition";
    public final static String TOPIC_CHECKED_POSITION_EXTRA = "topicCheckedPosition";
    public final static String SHOW_INTERVIEWS_EXTRA = "showInterviews";
    /**
     * Per-instance notifier; onCreate installs it as the static current notifier so that
     * registerOnViewChangedListener in init_ subscribes this activity to its own notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry behind BeanHolder, keyed by class, so putting a second bean of the same class
     * replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for the duration of init_ and super.onCreate, then
        // puts the previous one back so the static slot is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the setContentView overrides call notifyViewChanged on the instance field directly.
        setContentView(R.layout.activity_messages_filter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static MessagesFilterActivity_.IntentBuilder_ intent(Context context) {
        return new MessagesFilterActivity_.IntentBuilder_(context);
    }

    public static MessagesFilterActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MessagesFilterActivity_.IntentBuilder_(supportFragment);
    }

    public static MessagesFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MessagesFilterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast; returns null when no bean of that class was put.
        return((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Order decides precedence. Intent extras are read first, retained values overwrite them after
     * a configuration change, and saved state restores only isSessionDialogDisplayed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Reads through super to get the raw holder, because this class's own
        // getLastCustomNonConfigurationInstance override returns only the wrapped parent object.
        NonConfigurationInstancesHolder nonConfigurationInstances =
            ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances!= null) {
            dateCheckedPosition = nonConfigurationInstances.dateCheckedPosition;
            statusCheckedPosition = nonConfigurationInstances.statusCheckedPosition;
            topicCheckedPosition = nonConfigurationInstances.topicCheckedPosition;
            showInterviews = nonConfigurationInstances.showInterviews;
        }
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks the id; the listener wiring below is guarded
        // for that, while init() runs regardless.
        dateFiltersList = ((ExpandableHeightListView) hasViews.internalFindViewById(R.id.date_filters_list));
        statusFiltersList = ((ExpandableHeightListView) hasViews.internalFindViewById(R.id.status_filters_list));
        topicFiltersList = ((ExpandableHeightListView) hasViews.internalFindViewById(R.id.topic_filters_list));
        cbShowInterviews = ((CheckBox) hasViews.internalFindViewById(R.id.show_interviews));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        if (cbShowInterviews!= null) {
            // Checkbox changes are forwarded with both the button and the new state to
            // onShowInterviewsChecked.
            cbShowInterviews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MessagesFilterActivity_.this.onShowInterviewsChecked(buttonView, isChecked);
                }

            }
            );
        }
        if (dateFiltersList!= null) {
            // Only the clicked row position is passed on; the row view and id are dropped.
            dateFiltersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MessagesFilterActivity_.this.onDateFilterSelected(position);
                }

            }
            );
        }
        if (statusFiltersList!= null) {
            // The status list reports its clicks to onSentFilterSelected.
            statusFiltersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MessagesFilterActivity_.this.onSentFilterSelected(position);
                }

            }
            );
        }
        if (topicFiltersList!= null) {
            topicFiltersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MessagesFilterActivity_.this.onTopicFilterSelected(position);
                }

            }
            );
        }
        // Runs last, after every field and listener is set, so init() can rely on the bound views;
        // a second setContentView call would bind everything and call init() again.
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Unwraps the holder so the parent class only sees the object it retained itself; before
        // any configuration change it gets null.
        NonConfigurationInstancesHolder nonConfigurationInstances =
            ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances!= null) {
            return nonConfigurationInstances.superNonConfigurationInstance;
        }
        return null;
    }

    @Override
    public MessagesFilterActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        MessagesFilterActivity_.NonConfigurationInstancesHolder holder =
            new MessagesFilterActivity_.NonConfigurationInstancesHolder();
        // The parent's retained object travels alongside the filter state, so both survive a
        // rotation and are split apart again by getLastCustomNonConfigurationInstance and init_.
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.dateCheckedPosition = dateCheckedPosition;
        holder.statusCheckedPosition = statusCheckedPosition;
        holder.topicCheckedPosition = topicCheckedPosition;
        holder.showInterviews = showInterviews;
        return holder;
    }

    /**
     * Each setContentView overload notifies the listeners after the layout is attached, which is
     * what triggers view binding and init().
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A missing key leaves the field unchanged, keeping the value it holds.
     */
    private void injectExtras_() {
        // An intent without extras gives a null bundle here, and then all four fields keep their
        // current values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DATE_CHECKED_POSITION_EXTRA)) {
                dateCheckedPosition = extras_.getInt(DATE_CHECKED_POSITION_EXTRA);
            }
            if (extras_.containsKey(STATUS_CHECKED_POSITION_EXTRA)) {
                statusCheckedPosition = extras_.getInt(STATUS_CHECKED_POSITION_EXTRA);
            }
            if (extras_.containsKey(TOPIC_CHECKED_POSITION_EXTRA)) {
                topicCheckedPosition = extras_.getInt(TOPIC_CHECKED_POSITION_EXTRA);
            }
            if (extras_.containsKey(SHOW_INTERVIEWS_EXTRA)) {
                showInterviews = extras_.getBoolean(SHOW_INTERVIEWS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injects the extras so a replacement intent's filter values take effect on the running
        // instance.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the session dialog flag goes into the bundle. The filter fields survive
        // configuration changes through the retained holder, and after process death they come
        // from the intent extras again.
        bundle.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean yields false when the key is absent.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean force) {
        // Runs the parent's logout request handling on the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessagesFilterActivity_.super.onLogoutRequest(force);
            }

        }
        , 0);
    }

    @Override
    protected void logout(final boolean force) {
        // The parent's logout runs on a background thread; any Throwable it raises is handed to
        // the default uncaught exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessagesFilterActivity_.super.logout(force);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for starting this activity with the filter extras set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MessagesFilterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MessagesFilterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MessagesFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MessagesFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is an androidx fragment first, then a platform fragment, then an
            // Activity context, so the result goes back to whichever of them started the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the request
                        // code is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads back; for example
         * dateCheckedPosition(2) leaves the started activity's dateCheckedPosition at 2.
         */
        public MessagesFilterActivity_.IntentBuilder_ dateCheckedPosition(int dateCheckedPosition) {
            return super.extra(DATE_CHECKED_POSITION_EXTRA, dateCheckedPosition);
        }

        public MessagesFilterActivity_.IntentBuilder_ statusCheckedPosition(int statusCheckedPosition) {
            return super.extra(STATUS_CHECKED_POSITION_EXTRA, statusCheckedPosition);
        }

        public MessagesFilterActivity_.IntentBuilder_ topicCheckedPosition(int topicCheckedPosition) {
            return super.extra(TOPIC_CHECKED_POSITION_EXTRA, topicCheckedPosition);
        }

        public MessagesFilterActivity_.IntentBuilder_ showInterviews(boolean showInterviews) {
            return super.extra(SHOW_INTERVIEWS_EXTRA, showInterviews);
        }

    }

    /**
     * Retained across configuration changes in place of the parent's own object, carrying that
     * object in superNonConfigurationInstance plus the four filter values.
     */
    private static class NonConfigurationInstancesHolder {

        public int dateCheckedPosition;
        public Object superNonConfigurationInstance;
        public int statusCheckedPosition;
        public boolean showInterviews;
        public int topicCheckedPosition;

    }

}
