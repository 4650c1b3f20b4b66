/*
 * Sets up the class settings screen at runtime on top of ClassSettingsActivity, using the
 * AndroidAnnotations runtime API. onCreate first fills the injected fields: the student order
 * string array, three facade instances, the intent extras and any saved state. It then runs the
 * base onCreate and sets the layout. Setting the layout fires the view-changed notifier, which
 * binds every view field, attaches the logo click handler and finally calls init(). The two save
 * operations run on BackgroundExecutor, and the nested IntentBuilder_ is how callers start the
 * screen with its class id and name extras.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClassSettingsActivity_
    extends ClassSettingsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Intent extra keys that IntentBuilder_ writes and injectExtras_ reads, so changing a string
     * changes both sides. CLASS_NAME_EXTRA fills the className_ field, not the className view
     * field.
     */
    public final static String CLASS_ID_EXTRA = "classId";
    public final static String CLASS_NAME_EXTRA = "className_";
    /**
     * Notifier that holds this activity's view-changed listeners; each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage behind the BeanHolder methods, keyed by class. A second putBean for the same key
     * replaces the first value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in while init_ and the base onCreate run, because
        // registerOnViewChangedListener in init_ registers with whichever notifier is current.
        // Putting the previous one back afterwards keeps later registrations off this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the facades, extras and restored state are already set
        // when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come last: setting the layout triggers onViewChanged, which binds views and calls
        // init(), so init() sees every injected field.
        setContentView(R.layout.activity_class_settings);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.orderOfStudentList = resources_.getStringArray(R.array.order_of_student_list);
        this.persistenceFacade = PersistenceFacade_.getInstance_(this);
        this.settingsFacade = SettingsFacade_.getInstance_(this);
        this.remoteFacade = RemoteFacade_.getInstance_(this);
        // Extras are applied before saved state. The saved bundle is only read when one exists,
        // which happens on re-creation.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so views are rebound and init() runs
        // again every time the content view is replaced.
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

    public static ClassSettingsActivity_.IntentBuilder_ intent(Context context) {
        return new ClassSettingsActivity_.IntentBuilder_(context);
    }

    public static ClassSettingsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClassSettingsActivity_.IntentBuilder_(fragment);
    }

    public static ClassSettingsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClassSettingsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Returns null for a key never stored; the unchecked cast relies on putBean having stored
        // a value of the key's type.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the current layout is bound as null, and these fields are reassigned
        // on every notification.
        ivLogo = hasViews.internalFindViewById(R.id.iv_logo);
        btnEditLogo = hasViews.internalFindViewById(R.id.btn_edit_logo);
        className = hasViews.internalFindViewById(R.id.et_class_name);
        classNameBox = hasViews.internalFindViewById(R.id.til_class_name);
        school = hasViews.internalFindViewById(R.id.tv_school);
        schoolYear = hasViews.internalFindViewById(R.id.tv_school_year);
        schoolYearLabel = hasViews.internalFindViewById(R.id.tv_school_year_label);
        schoolYearLine = hasViews.internalFindViewById(R.id.v_school_year_line);
        schoolYearEditLayout = hasViews.internalFindViewById(R.id.school_year_edit_layout);
        schoolYearEditSpinner = hasViews.internalFindViewById(R.id.school_year_edit_spinner);
        teacherSubject = hasViews.internalFindViewById(R.id.et_teacher_subject);
        teacherSubjectBox = hasViews.internalFindViewById(R.id.til_teacher_subject);
        teachersCard = hasViews.internalFindViewById(R.id.teachers_card);
        teachersList = hasViews.internalFindViewById(R.id.teachers_list);
        teachersLabel = hasViews.internalFindViewById(R.id.teachers_label);
        cvAdminTeachers = hasViews.internalFindViewById(R.id.cv_admin_teachers);
        lvAdminTeachersList = hasViews.internalFindViewById(R.id.lv_admin_teachers);
        rlAdminTeachersLabel = hasViews.internalFindViewById(R.id.rl_admin_teachers_label);
        rlTeachersLabel = hasViews.internalFindViewById(R.id.rl_teachers_label);
        blockCallerLabelLayout = hasViews.internalFindViewById(R.id.block_caller_label_layout);
        blockCallerCard = hasViews.internalFindViewById(R.id.block_caller_card);
        blockCallerSwitch = hasViews.internalFindViewById(R.id.block_caller_switch);
        swShareWithTeachers = hasViews.internalFindViewById(R.id.sw_share_with_teachers);
        tvPlan = hasViews.internalFindViewById(R.id.tv_class_plan_label_settings);
        classCurrentPlanLayout = hasViews.internalFindViewById(R.id.class_plan_layout);
        planUntilTextView = hasViews.internalFindViewById(R.id.current_plan_until);
        classArchiveTextView = hasViews.internalFindViewById(R.id.class_archive_text_view);
        orderOfStudentsSpinner = hasViews.internalFindViewById(R.id.class_order_of_students_spinner);
        toolbar = hasViews.internalFindViewById(R.id.tb_class_settings_toolbar);
        flProgress = hasViews.internalFindViewById(R.id.fl_progress_layout);
        frameLogo = hasViews.internalFindViewById(R.id.frame_logo);
        // The handler is attached only when the layout contains the logo frame; a tap anywhere on
        // the frame goes to onEditLogoClick.
        if (frameLogo!= null) {
            frameLogo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClassSettingsActivity_.this.onEditLogoClick();
                }

            }
            );
        }
        // Runs after every field above is bound, so init() can use any of the views.
        init();
    }

    private void injectExtras_() {
        // A missing key leaves the current field value untouched, so a new intent without classId
        // keeps the old id.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CLASS_ID_EXTRA)) {
                this.classId = ((String) extras_.getString(CLASS_ID_EXTRA));
            }
            if (extras_.containsKey(CLASS_NAME_EXTRA)) {
                this.className_ = ((String) extras_.getString(CLASS_NAME_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again, so a replacing intent updates classId and className_ without
        // recreating the activity.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        savedInstanceState.putString("lastFilename", lastFilename);
        savedInstanceState.putParcelable("teacherToClasses", teacherToClasses);
        savedInstanceState.putParcelable("schoolClass", schoolClass);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh start there is no bundle and the fields keep their existing values. On
        // re-creation they are overwritten, with null for any key absent from the bundle.
        if (savedInstanceState == null) {
            return ;
        }
        lastFilename = savedInstanceState.getString("lastFilename");
        teacherToClasses = savedInstanceState.getParcelable("teacherToClasses");
        schoolClass = savedInstanceState.getParcelable("schoolClass");
    }

    @Override
    protected void saveClassSettings() {
        // Returns at once: the base class's saveClassSettings runs on a BackgroundExecutor thread
        // with no delay, so its body runs off the UI thread. Any Throwable is handed to the
        // default uncaught exception handler, so it is not lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClassSettingsActivity_.super.saveClassSettings();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void saveTeacherToClass() {
        // Same pattern as saveClassSettings: the base implementation runs off the UI thread, and
        // failures go to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClassSettingsActivity_.super.saveTeacherToClass();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this activity. The three constructors record whether the caller
     * is a context, a platform fragment or a support fragment, and that decides how startForResult
     * launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClassSettingsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClassSettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // so the result goes back to it.
            super(fragment.getActivity(), ClassSettingsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClassSettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context, so
            // the result reaches the component that asked for it. A context that is not an
            // Activity cannot receive a result, so it falls back to a plain startActivity and
            // ignores requestCode.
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

        public ClassSettingsActivity_.IntentBuilder_ classId(String classId) {
            // Stores the value under the same key injectExtras_ reads and returns the builder for
            // chaining.
            return super.extra(CLASS_ID_EXTRA, classId);
        }

        public ClassSettingsActivity_.IntentBuilder_ className_(String className_) {
            return super.extra(CLASS_NAME_EXTRA, className_);
        }

    }

}
