/*
 * Starts the pupils checklist details screen by filling in its dependencies, intent extras, saved
 * state and views, then handing control to the parent activity. In onCreate, init_ registers this
 * activity for view callbacks, fetches the three facade singletons, reads the extras and then
 * restores any saved state, all before the parent's onCreate runs. Setting the layout afterwards
 * triggers onViewChanged, which binds every view field and then calls init(). Several parent
 * methods are overridden so that their bodies run on the main thread, and logout runs on a
 * background thread. IntentBuilder_ builds the launch intent with the two extras and starts it
 * from a context, a framework fragment or a support fragment.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsDetailsEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PupilsChecklistDetailsActivity_
    extends PupilsChecklistDetailsActivity
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Extra keys. injectExtras_ and the builder use the same string literals, so a change here
     * must be made there too.
     */
    public static final String CLASS_ID_EXTRA = "classId";
    public static final String PUPILS_LISTS_ID_EXTRA = "pupilsListsId";
    /**
     * Holds the listeners registered in init_; each setContentView overload fires it, which calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache keyed by class, filled only through putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current means the registration inside init_ lands on it; the
        // previous one is put back so registrations made elsewhere are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate so the facades, extras and restored fields already
        // hold values when the parent's code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent's onCreate, so init() runs only once the parent has finished
        // creating.
        setContentView(R.layout.activity_pupils_checklist_details);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller asking for the wrong view type gets a ClassCastException where
        // the result is used, not here.
        return ((T) findViewById(id));
    }

    /**
     * Saved state is restored after the extras, so on recreation it wins: extras classId "a" with
     * saved classId "b" leaves "b".
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class never passed to putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null rather than failing here.
        rvChecklistPupils = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_checklist_pupils));
        flProgressLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_progress_layout));
        clHeader = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_header));
        tbPupilsDetailsToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.tb_pupils_details_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.abl_pupils_checklist_details_app_bar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tvLastEdited = ((TextView) hasViews.internalFindViewById(R.id.tv_last_edited));
        tvSharedMode = ((TextView) hasViews.internalFindViewById(R.id.tv_shared_mode));
        tvMarkedNamesAreNotShown = ((TextView) hasViews.internalFindViewById(R.id.tv_marked_names_are_not_shown));
        // Called last so every view field above is already bound when init() runs.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // An intent without extras leaves both fields unchanged, and a key that is absent keeps
        // that field's current value.
        if (extras_ != null) {
            if (extras_.containsKey("pupilsListsId")) {
                this.pupilsListsId = extras_.getString("pupilsListsId");
            }
            if (extras_.containsKey("classId")) {
                this.classId = extras_.getString("classId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow a newly set intent; only keys present in it
        // overwrite.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Each key written here is read back in restoreSavedInstanceState_; the two lists must
        // stay in step.
        savedInstanceState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        savedInstanceState.putString("pupilsListsId", pupilsListsId);
        savedInstanceState.putString("classId", classId);
        savedInstanceState.putParcelable("pupilsLists", pupilsLists);
        savedInstanceState.putBoolean("isReadOnly", isReadOnly);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, where the fields keep the values taken from the extras.
        if (savedInstanceState == null) {
            return ;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        pupilsListsId = savedInstanceState.getString("pupilsListsId");
        classId = savedInstanceState.getString("classId");
        pupilsLists = savedInstanceState.getParcelable("pupilsLists");
        isReadOnly = savedInstanceState.getBoolean("isReadOnly");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Hands the parent's logout-request handling to the main thread so callers on any thread
        // can trigger it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistDetailsActivity_.super.onLogoutRequest(manually);
            }

        }
        , 0);
    }

    @Override
    protected void setInProgress(final boolean state) {
        // The parent's progress toggle touches views, so it is sent to the main thread here.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistDetailsActivity_.super.setInProgress(state);
            }

        }
        , 0);
    }

    @Override
    protected void handleError(final Throwable e) {
        // Errors from background work reach the parent handler on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistDetailsActivity_.super.handleError(e);
            }

        }
        , 0);
    }

    @Override
    protected void restartPupilsListItemsLoader(final boolean sync) {
        // The parent's loader restart is always started from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistDetailsActivity_.super.restartPupilsListItemsLoader(sync);
            }

        }
        , 0);
    }

    @Override
    protected void restartPupilsListsLoader(final boolean withSync, final boolean isRemindMissing) {
        // Both flags are captured as final and passed unchanged to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistDetailsActivity_.super.restartPupilsListsLoader(withSync, isRemindMissing);
            }

        }
        , 0);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshData(final ReloadPupilsListsDetailsEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistDetailsActivity_.super.onRefreshData(event);
            }

        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // The parent's logout runs off the main thread; an exception is passed to the default
        // uncaught-exception handler instead of being dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                 try {
                     PupilsChecklistDetailsActivity_.super.logout(manually);
                 } catch (Throwable e) {
                     Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                 }
            }

        } );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PupilsChecklistDetailsActivity_ .IntentBuilder_>
    {

        /**
         * Only one fragment field is set, chosen by the constructor used; it decides who starts
         * the activity.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PupilsChecklistDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's activity, so the fragment must already be
            // attached.
            super(fragment.getActivity(), PupilsChecklistDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PupilsChecklistDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, framework fragment, activity context, plain
            // context. The support fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the request code is
                        // ignored and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PupilsChecklistDetailsActivity_ .IntentBuilder_ pupilsListsId(String pupilsListsId) {
            // Stores the id under the key that injectExtras_ reads.
            return ((PupilsChecklistDetailsActivity_ .IntentBuilder_) super.extra("pupilsListsId", pupilsListsId));
        }

        public PupilsChecklistDetailsActivity_ .IntentBuilder_ classId(String classId) {
            return ((PupilsChecklistDetailsActivity_ .IntentBuilder_) super.extra("classId", classId));
        }

    }

}
