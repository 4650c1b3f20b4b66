/*
 * Extends MainActivity with the wiring its fields need. onCreate restores values kept across a
 * configuration change, looks up the settings and persistence singletons, copies intent extras
 * onto the fields and restores the session-dialog flag. setContentView then fires the view
 * notifier, so onViewChanged binds the drawer, navigation container and toolbar and calls init.
 * Retained state travels in NonConfigurationInstancesHolder, and IntentBuilder_ writes the same
 * extra keys that injectExtras_ reads. onLogoutRequest is posted to the UI thread, while logout
 * runs on a background executor.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.DiscussionParams;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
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

public final class MainActivity_
    extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_, which writes them, and injectExtras_, which reads
     * them. If only one side is renamed, containsKey fails and the field keeps its earlier value.
     */
    public final static String CLASS_ID_EXTRA = "classId";
    public final static String CLASS_NAME_EXTRA = "className";
    public final static String CHECK_LOGIN_EXTRA = "checkLogin";
    public final static String MESSAGE_ID_EXTRA = "messageId";
    public final static String NEED_OPEN_ATTENDANCE_LIST_EXTRA = "needOpenAttendanceList";
    public final static String SELECTED_TAB_EXTRA = "selectedTab";
    public final static String INSTANT_MESSAGE_GROUP_ID_EXTRA = "instantMessageGroupId";
    public final static String CHILD_ID_EXTRA = "childId";
    public final static String CHILD_NAME_EXTRA = "childName";
    public final static String DISCUSSION_PARAMS_EXTRA = "discussionParams";
    /**
     * Belongs to this instance. onCreate makes it the static current notifier only while init_
     * runs, so the listener registration in init_ attaches this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs the BeanHolder methods. It keeps one bean per class, so a second putBean for the same
     * class replaces the first. getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration inside init_ lands on it. The
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected facades and the restored fields are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and that triggers onViewChanged. View fields are therefore
        // bound, and init called, only after super.onCreate has finished.
        setContentView(R.layout.activity_main);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T at the call site fails with ClassCastException only
        // where the result is assigned.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Calls super directly because this class's own override unwraps the holder. The order
        // matters: retained values go in first, then any key present in the intent overwrites
        // them, then the saved bundle restores the dialog flag.
        NonConfigurationInstancesHolder lastNonConfigurationInstances1 = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (lastNonConfigurationInstances1 != null) {
            this.classId = lastNonConfigurationInstances1.classId;
            this.className = lastNonConfigurationInstances1.className;
            this.checkLogin = lastNonConfigurationInstances1.checkLogin;
            this.messageId = lastNonConfigurationInstances1.messageId;
            this.needOpenAttendanceList = lastNonConfigurationInstances1.needOpenAttendanceList;
            this.selectedTab = lastNonConfigurationInstances1.selectedTab;
            this.instantMessageGroupId = lastNonConfigurationInstances1.instantMessageGroupId;
            this.childId = lastNonConfigurationInstances1.childId;
            this.childName = lastNonConfigurationInstances1.childName;
            this.discussionParams = lastNonConfigurationInstances1.discussionParams;
        }
        settingsFacade = SettingsFacade_.getInstance_(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify the listener, so setting content again rebinds
        // the view fields and runs init again.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these ids hold these widget types. An id missing from the layout leaves
        // its field null.
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((FrameLayout) hasViews.internalFindViewById(R.id.navigation_container));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Callers get only the object the superclass retained, and this class's holder stays
        // hidden. Returns null when nothing was retained.
        NonConfigurationInstancesHolder config = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (config == null) {
            return null;
        }
        return config.superNonConfigurationInstance;
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        // Wraps the superclass's retained object together with the current field values, so init_
        // can restore them after a configuration change.
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.classId = this.classId;
        holder.className = this.className;
        holder.checkLogin = this.checkLogin;
        holder.messageId = this.messageId;
        holder.needOpenAttendanceList = this.needOpenAttendanceList;
        holder.selectedTab = this.selectedTab;
        holder.instantMessageGroupId = this.instantMessageGroupId;
        holder.childId = this.childId;
        holder.childName = this.childName;
        holder.discussionParams = this.discussionParams;
        return holder;
    }

    private void injectExtras_() {
        // Only keys present in the extras overwrite fields; missing keys keep the retained or
        // default value. For example, an intent carrying only selectedTab=2 sets selectedTab and
        // leaves classId as it was restored.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CLASS_ID_EXTRA)) {
                this.classId = extras_.getString(CLASS_ID_EXTRA);
            }
            if (extras_.containsKey(CLASS_NAME_EXTRA)) {
                this.className = extras_.getString(CLASS_NAME_EXTRA);
            }
            if (extras_.containsKey(CHECK_LOGIN_EXTRA)) {
                this.checkLogin = extras_.getBoolean(CHECK_LOGIN_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_ID_EXTRA)) {
                this.messageId = extras_.getString(MESSAGE_ID_EXTRA);
            }
            if (extras_.containsKey(NEED_OPEN_ATTENDANCE_LIST_EXTRA)) {
                this.needOpenAttendanceList = extras_.getBoolean(NEED_OPEN_ATTENDANCE_LIST_EXTRA);
            }
            if (extras_.containsKey(SELECTED_TAB_EXTRA)) {
                this.selectedTab = extras_.getInt(SELECTED_TAB_EXTRA);
            }
            if (extras_.containsKey(INSTANT_MESSAGE_GROUP_ID_EXTRA)) {
                this.instantMessageGroupId = extras_.getString(INSTANT_MESSAGE_GROUP_ID_EXTRA);
            }
            if (extras_.containsKey(CHILD_ID_EXTRA)) {
                this.childId = extras_.getString(CHILD_ID_EXTRA);
            }
            if (extras_.containsKey(CHILD_NAME_EXTRA)) {
                this.childName = extras_.getString(CHILD_NAME_EXTRA);
            }
            if (extras_.containsKey(DISCUSSION_PARAMS_EXTRA)) {
                this.discussionParams = ((DiscussionParams) extras_.getParcelable(DISCUSSION_PARAMS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent runs injection again. Extras in the new intent overwrite fields,
        // and keys absent from it keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This override adds only the dialog flag. The other fields come back through the retained
        // holder or the intent extras.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a fresh start, so the flag keeps its default.
        if (savedInstanceState == null) {
            return ;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Posts the parent's handler to the main thread with zero delay, so it runs on the UI
        // thread whichever thread calls it. The call returns without waiting for it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.onLogoutRequest(manually);
            }

        }
        , 0L);
    }

    @Override
    protected void logout(final boolean manually) {
        // Runs the parent's logout on a background thread. Any Throwable is passed to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    MainActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents that start MainActivity_. Each setter stores one extra under its key and
     * returns the builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        /**
         * The constructor sets at most one of these fields. startForResult starts through that
         * fragment so the result is delivered to it.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses how to start in this order: support fragment, platform fragment, then the
            // context. The support-fragment call passes no options. A context that is not an
            // Activity cannot receive a result, so it falls back to startActivity and requestCode
            // is not used.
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

        public MainActivity_.IntentBuilder_ classId(String classId) {
            return ((MainActivity_.IntentBuilder_) super.extra(CLASS_ID_EXTRA, classId));
        }

        public MainActivity_.IntentBuilder_ className(String className) {
            return ((MainActivity_.IntentBuilder_) super.extra(CLASS_NAME_EXTRA, className));
        }

        public MainActivity_.IntentBuilder_ checkLogin(boolean checkLogin) {
            return ((MainActivity_.IntentBuilder_) super.extra(CHECK_LOGIN_EXTRA, checkLogin));
        }

        public MainActivity_.IntentBuilder_ messageId(String messageId) {
            return ((MainActivity_.IntentBuilder_) super.extra(MESSAGE_ID_EXTRA, messageId));
        }

        public MainActivity_.IntentBuilder_ needOpenAttendanceList(boolean needOpenAttendanceList) {
            return ((MainActivity_.IntentBuilder_) super.extra(NEED_OPEN_ATTENDANCE_LIST_EXTRA, needOpenAttendanceList));
        }

        public MainActivity_.IntentBuilder_ selectedTab(int selectedTab) {
            return ((MainActivity_.IntentBuilder_) super.extra(SELECTED_TAB_EXTRA, selectedTab));
        }

        public MainActivity_.IntentBuilder_ instantMessageGroupId(String instantMessageGroupId) {
            return ((MainActivity_.IntentBuilder_) super.extra(INSTANT_MESSAGE_GROUP_ID_EXTRA, instantMessageGroupId));
        }

        public MainActivity_.IntentBuilder_ childId(String childId) {
            return ((MainActivity_.IntentBuilder_) super.extra(CHILD_ID_EXTRA, childId));
        }

        public MainActivity_.IntentBuilder_ childName(String childName) {
            return ((MainActivity_.IntentBuilder_) super.extra(CHILD_NAME_EXTRA, childName));
        }

        public MainActivity_.IntentBuilder_ discussionParams(DiscussionParams discussionParams) {
            return ((MainActivity_.IntentBuilder_) super.extra(DISCUSSION_PARAMS_EXTRA, discussionParams));
        }

    }

    /**
     * Carries the fields across a configuration change together with the superclass's own retained
     * object. onRetainCustomNonConfigurationInstance fills in every field.
     */
    private static class NonConfigurationInstancesHolder {

        public String classId;
        public String className;
        /**
         * Whatever super.onRetainCustomNonConfigurationInstance returned;
         * getLastCustomNonConfigurationInstance hands back only this.
         */
        public Object superNonConfigurationInstance;
        public boolean checkLogin;
        public String messageId;
        public boolean needOpenAttendanceList;
        public int selectedTab;
        public String instantMessageGroupId;
        public String childId;
        public String childName;
        public DiscussionParams discussionParams;
    }

}
