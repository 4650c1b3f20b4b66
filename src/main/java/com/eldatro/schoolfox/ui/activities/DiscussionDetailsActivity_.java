/*
 * Performs the launch wiring for DiscussionDetailsActivity; the parent sets none of its injected
 * fields itself, so this subclass is the one to start. onCreate fills the facades and the four
 * extras before super.onCreate runs. Setting the layout afterwards triggers onViewChanged, which
 * binds the three views and calls init. Across a configuration change the extras travel in
 * NonConfigurationInstancesHolder next to the parent's own retained object, and intent extras
 * present on the new instance still override them.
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
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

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
 * Subclass that injects the facades and the class, pupil, discussion and new-file extras, binds
 * the toolbar, tabs and pager onto DiscussionDetailsActivity and then runs init(). Launch it
 * through intent(...).
 */
public final class DiscussionDetailsActivity_
    extends DiscussionDetailsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys for the launch extras. The builder methods and injectExtras_ both use these constants,
     * so the writer and the reader always agree.
     */
    public final static String SCHOOL_CLASS_ID_EXTRA = "schoolClassId";
    public final static String PUPIL_ID_EXTRA = "pupilId";
    public final static String DISCUSSION_ID_EXTRA = "discussionId";
    public final static String IS_NEW_FILE_EXTRA = "isNewFile";
    /**
     * Collects the listeners registered during init_ and notifies them when a content view is set;
     * here the only listener is this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * BeanHolder storage keyed by class, one object per class; putting a second bean of the same
     * class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and super.onCreate run, so
        // the registration lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the parent's onCreate already sees the ids
        // and facades.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged and therefore
        // init.
        setContentView(R.layout.activity_discussion_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        // Read from super directly to get the holder itself. After a configuration change it is
        // the holder this class returned, carrying the earlier ids.
        DiscussionDetailsActivity_.NonConfigurationInstancesHolder lastNonConfigurationInstance = ((DiscussionDetailsActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (lastNonConfigurationInstance!= null) {
            schoolClassId = lastNonConfigurationInstance.schoolClassId;
            pupilId = lastNonConfigurationInstance.pupilId;
            discussionId = lastNonConfigurationInstance.discussionId;
            isNewFile = lastNonConfigurationInstance.isNewFile;
        }
        // Extras are read after the retained values, so any key present in the intent wins over
        // the retained copy.
        injectExtras_();
        // Only the session dialog flag comes from saved state; the ids come from extras or from
        // the retained holder.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Every setContentView overload notifies, so the views get bound and init runs whichever
     * overload is used.
     */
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

    /**
     * Entry points for starting from a context, a framework fragment or a support fragment. The
     * fragment forms remember the fragment so that startForResult delivers the result to it.
     */
    public static DiscussionDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new DiscussionDetailsActivity_.IntentBuilder_(context);
    }

    public static DiscussionDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DiscussionDetailsActivity_.IntentBuilder_(fragment);
    }

    public static DiscussionDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DiscussionDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean of that class was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in the layout, since init uses all three fields right away.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tlDiscussionDetails = ((TabLayout) hasViews.internalFindViewById(R.id.tl_discussion_details));
        vpDiscussionDetails = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.vp_discussion_details));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        DiscussionDetailsActivity_.NonConfigurationInstancesHolder nonConfigurationInstances = ((DiscussionDetailsActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances == null) {
            return null;
        }
        return nonConfigurationInstances.superNonConfigurationInstance;
    }

    @Override
    public DiscussionDetailsActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        // Wraps the parent's retained object together with the current ids, so both survive a
        // configuration change.
        DiscussionDetailsActivity_.NonConfigurationInstancesHolder holder_ = new DiscussionDetailsActivity_.NonConfigurationInstancesHolder();
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.schoolClassId = this.schoolClassId;
        holder_.pupilId = this.pupilId;
        holder_.discussionId = this.discussionId;
        holder_.isNewFile = this.isNewFile;
        return holder_;
    }

    /**
     * Each field changes only when its key is present; absent keys keep the earlier value, and a
     * missing bundle changes nothing. Example: an intent holding only discussionId leaves
     * isNewFile at its retained value, or false.
     */
    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            if (bundle.containsKey(SCHOOL_CLASS_ID_EXTRA)) {
                this.schoolClassId = bundle.getString(SCHOOL_CLASS_ID_EXTRA);
            }
            if (bundle.containsKey(PUPIL_ID_EXTRA)) {
                this.pupilId = bundle.getString(PUPIL_ID_EXTRA);
            }
            if (bundle.containsKey(DISCUSSION_ID_EXTRA)) {
                this.discussionId = bundle.getString(DISCUSSION_ID_EXTRA);
            }
            if (bundle.containsKey(IS_NEW_FILE_EXTRA)) {
                this.isNewFile = bundle.getBoolean(IS_NEW_FILE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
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
        // Posts the parent's handling to the UI thread with no delay, so callers on any thread can
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionDetailsActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // Runs the parent's logout on a background thread; any throwable is handed to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DiscussionDetailsActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Holds the three ids and the flag across a configuration change, plus the parent's own
     * retained object so that it is kept as well.
     */
    private static class NonConfigurationInstancesHolder {

        public String schoolClassId;
        public String pupilId;
        public String discussionId;
        public boolean isNewFile;
        public Object superNonConfigurationInstance;
    }

    /**
     * Each setter adds one extra and returns the builder for chaining; start or startForResult
     * then launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DiscussionDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, DiscussionDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DiscussionDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DiscussionDetailsActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public DiscussionDetailsActivity_.IntentBuilder_ schoolClassId(String schoolClassId) {
            return super.extra(SCHOOL_CLASS_ID_EXTRA, schoolClassId);
        }

        public DiscussionDetailsActivity_.IntentBuilder_ pupilId(String pupilId) {
            return super.extra(PUPIL_ID_EXTRA, pupilId);
        }

        public DiscussionDetailsActivity_.IntentBuilder_ discussionId(String discussionId) {
            return super.extra(DISCUSSION_ID_EXTRA, discussionId);
        }

        public DiscussionDetailsActivity_.IntentBuilder_ isNewFile(boolean isNewFile) {
            return super.extra(IS_NEW_FILE_EXTRA, isNewFile);
        }

    }

}
