/*
 * Wraps PupilsChecklistSettingsActivity with the wiring it relies on. During onCreate it fetches
 * the facade singletons, reads the id extras and restores saved fields. Once a content view is
 * set, it binds every view field, attaches the click, switch and text listeners, and then calls
 * init(). It also saves the screen's state fields across recreation, runs setInProgress and
 * onLogoutRequest on the UI thread and logout on a background thread, and offers IntentBuilder_
 * for launching the screen with pupilsListsId and classId.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.PupilsLists;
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

public final class PupilsChecklistSettingsActivity_ extends PupilsChecklistSettingsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys for the launch extras; IntentBuilder_ writes the same literal strings, and
     * onSaveInstanceState reuses them as bundle keys, so renaming one side breaks the other.
     */
    public final static String PUPILS_LISTS_ID_EXTRA = "pupilsListsId";
    public final static String CLASS_ID_EXTRA = "classId";
    /**
     * Holds the listeners registered while this notifier is current and fires onViewChanged on
     * them each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration in init_ attaches
        // here; the previous notifier is put back right after super.onCreate so other components
        // keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the facades, extras and restored fields are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which leads to onViewChanged and then
        // init(), so init() always runs after super.onCreate and after all views are bound.
        setContentView(R.layout.activity_pupils_checklist_settings);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; returns null when the layout has no view with that id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        // Extras are read before saved state, so on recreation the saved pupilsListsId and classId
        // replace the intent's values.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting content again rebinds the view fields
        // and calls init() again.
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

    public static PupilsChecklistSettingsActivity_.IntentBuilder_ intent(Context context) {
        return new PupilsChecklistSettingsActivity_.IntentBuilder_(context);
    }

    public static PupilsChecklistSettingsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PupilsChecklistSettingsActivity_.IntentBuilder_(fragment);
    }

    public static PupilsChecklistSettingsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PupilsChecklistSettingsActivity_.IntentBuilder_(supportFragment);
    }

    public <T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Plain field binding; a missing id leaves the field null, and only the listener setup
        // below guards against null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
        clRoot = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_root));
        flProgressLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_progress_layout));
        etChecklistName = ((TextInputEditText) hasViews.internalFindViewById(R.id.et_checklist_name));
        etChecklistNameBox = ((TextInputLayout) hasViews.internalFindViewById(R.id.til_checklist_name));
        tvStudentsLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_students_label));
        tvStudentsHint = ((TextView) hasViews.internalFindViewById(R.id.tv_students_hint));
        tvStudentsCount = ((TextView) hasViews.internalFindViewById(R.id.tv_students_count));
        tvShareSwitchState = ((TextView) hasViews.internalFindViewById(R.id.tv_share_switch_state));
        swShare = ((SwitchCompat) hasViews.internalFindViewById(R.id.sw_share));
        rgSharedAccess = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_shared_access));
        rbSharedAccessRead = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.rb_shared_access_read));
        rbSharedAccessReadEdit = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.rb_shared_access_read_edit));
        gpResetDeleteButtons = ((Group) hasViews.internalFindViewById(R.id.gp_reset_delete_buttons));
        btnResetChecklist = ((Button) hasViews.internalFindViewById(R.id.btn_reset_checklist));
        {
            // These two buttons are not kept as fields; they are looked up only to attach click
            // handlers.
            View view = hasViews.internalFindViewById(R.id.btn_students_edit);
            View view1 = hasViews.internalFindViewById(R.id.btn_delete_checklist);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PupilsChecklistSettingsActivity_.this.onEditStudentsListClicked();
                    }
                });
            }
            if (view1 !=  null) {
                view1.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PupilsChecklistSettingsActivity_.this.onChecklistDeleteClicked();
                    }
                });
            }
            if (btnResetChecklist !=  null) {
                btnResetChecklist.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PupilsChecklistSettingsActivity_.this.onChecklistResetClicked();
                    }
                });
            }
            if (swShare !=  null) {
                swShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Forwards the new checked state; Android fires this for any change of
                        // checked state, including setChecked calls made in code.
                        PupilsChecklistSettingsActivity_.this.onSwitchShareCheckedChanged(b);
                    }
                });
            }
            // Same view as etChecklistName, fetched again as a TextView to add the watcher; only
            // afterTextChanged is forwarded, the other two callbacks do nothing.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.et_checklist_name));
            if (textView !=  null) {
                textView.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable editable) {
                        PupilsChecklistSettingsActivity_.this.afterTextChange(editable);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                });
            }
        }
        // Called last so every view field and listener is in place before the screen's own setup
        // runs.
        init();
    }

    private void injectExtras_() {
        // getExtras is null when the intent carries no extras, in which case both id fields keep
        // their current values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The key check leaves the field untouched when the extra is absent, but a present key
            // holding null does set the field to null.
            if (extras_.containsKey(PUPILS_LISTS_ID_EXTRA)) {
                pupilsListsId = ((String) extras_.getString(PUPILS_LISTS_ID_EXTRA));
            }
            if (extras_.containsKey(CLASS_ID_EXTRA)) {
                classId = ((String) extras_.getString(CLASS_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so the id fields follow the newly set intent instead of the one
        // the activity was created with.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys match the field names and must match the reads in restoreSavedInstanceState_;
        // pupilsLists is stored as a Parcelable.
        savedInstanceState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        savedInstanceState.putBoolean("isNewChecklist", isNewChecklist);
        savedInstanceState.putString("pupilsListsId", pupilsListsId);
        savedInstanceState.putString("classId", classId);
        savedInstanceState.putStringArrayList("pupilIds", pupilIds);
        savedInstanceState.putParcelable("pupilsLists", pupilsLists);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no saved bundle, so the fields keep the values taken from the extras.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false and getString yields null for a missing key.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        isNewChecklist = savedInstanceState.getBoolean("isNewChecklist");
        pupilsListsId = savedInstanceState.getString("pupilsListsId");
        classId = savedInstanceState.getString("classId");
        pupilIds = savedInstanceState.getStringArrayList("pupilIds");
        pupilsLists = savedInstanceState.getParcelable("pupilsLists");
    }

    public void onLogoutRequest(final boolean manually) {
        // Hands the parent call to the UI thread through UiThreadExecutor with no delay, so
        // callers on any thread can request a logout prompt.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistSettingsActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0L);
    }

    protected void setInProgress(final boolean inProgress) {
        // Same UI-thread hand-off as onLogoutRequest, since progress views may only be touched on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistSettingsActivity_.super.setInProgress(inProgress);
            }
        }
        , 0L);
    }

    protected void logout(final boolean manually) {
        // Runs the parent logout on a BackgroundExecutor thread so that work stays off the UI
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PupilsChecklistSettingsActivity_.super.logout(manually);
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler rather
                    // than being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for the launch intent; the constructor chosen decides which object starts the
     * activity in startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PupilsChecklistSettingsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PupilsChecklistSettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), PupilsChecklistSettingsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PupilsChecklistSettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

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

        public PupilsChecklistSettingsActivity_.IntentBuilder_ pupilsListsId(String pupilsListsId) {
            // The literal must stay equal to PUPILS_LISTS_ID_EXTRA for injectExtras_ to find the
            // value.
            return ((PupilsChecklistSettingsActivity_.IntentBuilder_) super.extra("pupilsListsId", pupilsListsId));
        }

        public PupilsChecklistSettingsActivity_.IntentBuilder_ classId(String classId) {
            return ((PupilsChecklistSettingsActivity_.IntentBuilder_) super.extra("classId", classId));
        }

    }

}
