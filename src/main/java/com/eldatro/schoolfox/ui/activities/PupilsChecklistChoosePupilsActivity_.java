/*
 * Supplies the pupil picker's inputs and view bindings. It injects settingsFacade and reads the
 * pupil ids and title from the launching intent. It saves both, plus the session dialog flag, for
 * recreation, and binds the toolbar, refresh layout and list once setContentView runs. onCreate
 * does the injection before super.onCreate so the fields are ready. The layout set afterwards
 * fires onViewChanged, which wires the select-all click and only then calls init(). Logout
 * handling is split between the UI thread and a background thread, and IntentBuilder_ fills the
 * extras that injectExtras_ reads.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.ArrayList;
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

public final class PupilsChecklistChoosePupilsActivity_
    extends PupilsChecklistChoosePupilsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys written by IntentBuilder_ and read by injectExtras_; onSaveInstanceState uses the same
     * strings in its own bundle.
     */
    public final static String PUPIL_IDS_EXTRA = "pupilIds";
    public final static String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers the activity as a view listener,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires this class's notifier, which runs onViewChanged and through it
        // init().
        setContentView(R.layout.activity_pupils_checklist_choose_pupils);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static PupilsChecklistChoosePupilsActivity_.IntentBuilder_ intent(Context context) {
        return new PupilsChecklistChoosePupilsActivity_.IntentBuilder_(context);
    }

    public static PupilsChecklistChoosePupilsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PupilsChecklistChoosePupilsActivity_.IntentBuilder_(supportFragment);
    }

    public static PupilsChecklistChoosePupilsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PupilsChecklistChoosePupilsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate, so settingsFacade is set before the loader callbacks
        // read the current class id.
        settingsFacade = SettingsFacade_.getInstance_(this);
        injectExtras_();
        // Runs after the extras, so on recreation the saved pupil ids and title replace the
        // intent's values.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init() dereferences toolbar, srlRefreshPupils and rvPupils, so the layout must contain
        // these ids; only the select-all view is checked for null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        srlRefreshPupils = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_refresh_pupils));
        rvPupils = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_pupils));
        View view_tv_select_all = hasViews.internalFindViewById(R.id.tv_select_all);
        if (view_tv_select_all!= null) {
            view_tv_select_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PupilsChecklistChoosePupilsActivity_.this.onSelectAllClicked();
                }

            }
            );
        }
        // Called after all bindings so init() sees the views; each later setContentView call would
        // bind them and run init() again.
        init();
    }

    /**
     * Every overload notifies after the layout is attached, which starts view binding.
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

    private void injectExtras_() {
        // With no extras bundle, or a missing key, pupilIds and title keep their current values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PUPIL_IDS_EXTRA)) {
                pupilIds = extras_.getStringArrayList(PUPIL_IDS_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent updates pupilIds and title on the live instance; the list reflects
        // new ids only on the next updateUI.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        // Both keys are written every time, so a restore always sets them, to null if the field
        // was null. pupilIds holds the ids passed in rather than the current selection, so a
        // recreated screen preselects the same pupils as the first start.
        bundle.putStringArrayList("pupilIds", pupilIds);
        bundle.putString("title", title);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean yields false when the key is absent.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        pupilIds = savedInstanceState.getStringArrayList("pupilIds");
        title = savedInstanceState.getString("title");
    }

    @Override
    public void onLogoutRequest(final boolean force) {
        // Runs the parent's logout request handling on the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistChoosePupilsActivity_.super.onLogoutRequest(force);
            }

        }
        , 0);
    }

    @Override
    protected void logout(final boolean force) {
        // Logout itself runs off the UI thread; a Throwable from it goes to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PupilsChecklistChoosePupilsActivity_.super.logout(force);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PupilsChecklistChoosePupilsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PupilsChecklistChoosePupilsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PupilsChecklistChoosePupilsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PupilsChecklistChoosePupilsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in order: androidx fragment, then platform fragment, then an
            // Activity context, so the result returns to whichever started it. A plain context
            // starts the activity without any result.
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

        /**
         * Stores the preselected ids; for example pupilIds([a, c]) preselects pupils a and c once
         * the class list loads.
         */
        public PupilsChecklistChoosePupilsActivity_.IntentBuilder_ pupilIds(ArrayList<String> pupilIds) {
            return super.extra(PUPIL_IDS_EXTRA, pupilIds);
        }

        public PupilsChecklistChoosePupilsActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
