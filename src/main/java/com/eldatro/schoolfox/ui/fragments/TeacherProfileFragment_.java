/*
 * Wires a teacher profile screen, built on TeacherProfileFragment, to its layout, its facades and
 * its view listeners, and moves chosen base methods onto the main thread or a background executor.
 * onCreate runs init_ while this fragment's notifier is installed, so the fragment registers
 * itself as a view-change listener. onCreateView keeps the root view in contentView_.
 * onViewCreated then fires the notifier, which calls onViewChanged to bind every view field,
 * attach listeners and finally call init(). onDestroyView clears the root and all bound view
 * fields, and new instances come from builder().
 */
package com.eldatro.schoolfox.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherProfileFragment_
    extends TeacherProfileFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate runs, which here is this fragment itself; it
     * is notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by their class, so a later putBean for the same class replaces the earlier
     * bean, and getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap<Class<?> , Object>());
    /**
     * Null before onCreateView and again after onDestroyView; in those windows
     * internalFindViewById returns null instead of searching.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current and returns the old one, so the
        // registerOnViewChangedListener call inside init_ lands on onViewChangedNotifier_; init_
        // runs before super.onCreate so facades and gender are set when the base onCreate runs,
        // and the old notifier is put back afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null rather than throwing lets onViewChanged look up ids safely before a view
        // exists; each listener setup there checks for null and skips absent views.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: if the id belongs to a different widget type, the ClassCastException
        // surfaces at the caller's assignment, not here.
        return ((T) contentView_.findViewById(id));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; only when it returns null is
        // fragment_teacher_profile inflated, with attachToRoot false because the fragment manager
        // adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_teacher_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Each field nulled here is one bound in onViewChanged, so after the view is destroyed the
        // fragment holds no reference into the old view tree; a new view rebinds them all.
        super.onDestroyView();
        contentView_ = null;
        firstName = null;
        firstNameBox = null;
        lastName = null;
        lastNameBox = null;
        email = null;
        emailBox = null;
        teacherPhone = null;
        tilTeacherPhone = null;
        teacherPhoneLabel = null;
        parentPhone = null;
        tilParentPhone = null;
        additionalParentPhone = null;
        tilAdditionalParentPhone = null;
        parentContactsLabel = null;
        parentContactsLayout = null;
        salutationEdit = null;
        logoutButton = null;
        progressLayout = null;
        translationLanguage = null;
        appLanguage = null;
        appVersion = null;
        cbEmailNotificationEnabled = null;
        cbMarketingEmailsAllowed = null;
        btnActivatePushNotifications = null;
        btnCheckBatterySettings = null;
        swQuietHours = null;
        swMuteOnWeekends = null;
        clQuietHoursLayout = null;
        tvQuietHoursFrom = null;
        tvQuietHoursUntil = null;
        tvMuteOnWeekendsDescription = null;
        vgRoot = null;
        flProfileEmailBlock = null;
        vgResetPasswordLabel = null;
        vgResetPassword = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the base onViewCreated, so the view fields and listeners are still null
        // while the base method runs; they are bound, and init() is called, only by this
        // notification.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use builder().build() rather than the constructor so the arguments set on the builder reach
     * the fragment.
     */
    public static TeacherProfileFragment_.FragmentBuilder_ builder() {
        return new TeacherProfileFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever was stored under the class; a bean put under a mismatching
        // class fails at the caller.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    private void init_(Bundle savedInstanceState) {
        // Uses getActivity(), so init_ needs the fragment attached, which holds when it is called
        // from onCreate.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // gender holds the R.array.gender strings, read once per onCreate.
        gender = resources_.getStringArray(R.array.gender);
        // Facades come from getInstance_ with the activity as context.
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound by id; a field whose id is missing from the layout stays null, and
        // the null checks below then skip its listener.
        firstName = hasViews.internalFindViewById(R.id.et_profile_first_name);
        firstNameBox = hasViews.internalFindViewById(R.id.til_profile_first_name);
        lastName = hasViews.internalFindViewById(R.id.et_profile_last_name);
        lastNameBox = hasViews.internalFindViewById(R.id.til_profile_last_name);
        email = hasViews.internalFindViewById(R.id.et_profile_email);
        emailBox = hasViews.internalFindViewById(R.id.til_profile_email);
        teacherPhone = hasViews.internalFindViewById(R.id.et_profile_teacher_phone);
        tilTeacherPhone = hasViews.internalFindViewById(R.id.til_profile_teacher_phone);
        teacherPhoneLabel = hasViews.internalFindViewById(R.id.tv_teacher_phone_label);
        parentPhone = hasViews.internalFindViewById(R.id.et_profile_parent_phone);
        tilParentPhone = hasViews.internalFindViewById(R.id.til_profile_parent_phone);
        additionalParentPhone = hasViews.internalFindViewById(R.id.et_additional_profile_parent_phone);
        tilAdditionalParentPhone = hasViews.internalFindViewById(R.id.til_additional_profile_parent_phone);
        parentContactsLabel = hasViews.internalFindViewById(R.id.profile_emergency_contact_label_layout);
        parentContactsLayout = hasViews.internalFindViewById(R.id.profile_emergency_contact_layout);
        salutationEdit = hasViews.internalFindViewById(R.id.profile_salutation_edit);
        logoutButton = hasViews.internalFindViewById(R.id.logout_button);
        progressLayout = hasViews.internalFindViewById(R.id.progress_layout);
        translationLanguage = hasViews.internalFindViewById(R.id.tv_profile_translation_language);
        appLanguage = hasViews.internalFindViewById(R.id.tv_profile_app_language);
        appVersion = hasViews.internalFindViewById(R.id.app_version);
        cbEmailNotificationEnabled = hasViews.internalFindViewById(R.id.cb_email_notification_enabled);
        cbMarketingEmailsAllowed = hasViews.internalFindViewById(R.id.cb_marketing_emails_allowed);
        btnActivatePushNotifications = hasViews.internalFindViewById(R.id.btn_activate_push_notifications);
        btnCheckBatterySettings = hasViews.internalFindViewById(R.id.btn_check_battery_settings);
        swQuietHours = hasViews.internalFindViewById(R.id.sw_quiet_hours);
        swMuteOnWeekends = hasViews.internalFindViewById(R.id.sw_mute_on_weekends);
        clQuietHoursLayout = hasViews.internalFindViewById(R.id.cl_quiet_hours_layout);
        tvQuietHoursFrom = hasViews.internalFindViewById(R.id.tv_quiet_hours_from);
        tvQuietHoursUntil = hasViews.internalFindViewById(R.id.tv_quiet_hours_until);
        tvMuteOnWeekendsDescription = hasViews.internalFindViewById(R.id.tv_mute_on_weekends_description);
        vgRoot = hasViews.internalFindViewById(R.id.vg_root);
        flProfileEmailBlock = hasViews.internalFindViewById(R.id.fl_profile_email_block);
        vgResetPasswordLabel = hasViews.internalFindViewById(R.id.vg_reset_password_label);
        vgResetPassword = hasViews.internalFindViewById(R.id.vg_reset_password);
        // These two buttons are not kept in fields; they are looked up only to attach click
        // handlers, and the reset password button calls onSendClicked.
        View view_btn_reset_password= hasViews.internalFindViewById(R.id.btn_reset_password);
        View view_btn_generate_support_login_code= hasViews.internalFindViewById(R.id.btn_generate_support_login_code);
        if (view_btn_reset_password!= null) {
            view_btn_reset_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSendClicked();
                }

            }
            );
        }
        if (view_btn_generate_support_login_code!= null) {
            view_btn_generate_support_login_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGenerateSupportLoginCodeClicked();
                }

            }
            );
        }
        if (btnActivatePushNotifications!= null) {
            btnActivatePushNotifications.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onActivatePushNotificationsClicked();
                }

            }
            );
        }
        if (btnCheckBatterySettings!= null) {
            btnCheckBatterySettings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCheckBatterySettingsClicked();
                }

            }
            );
        }
        // Both quiet hours text views call the same onQuietHoursEditClicked and pass the clicked
        // view, the only thing that differs between the two calls.
        if (tvQuietHoursFrom!= null) {
            tvQuietHoursFrom.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onQuietHoursEditClicked(view);
                }

            }
            );
        }
        if (tvQuietHoursUntil!= null) {
            tvQuietHoursUntil.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onQuietHoursEditClicked(view);
                }

            }
            );
        }
        // The translation and app language views share onLanguageClicked in the same way, handing
        // over the view that was clicked.
        if (translationLanguage!= null) {
            translationLanguage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onLanguageClicked(view);
                }

            }
            );
        }
        if (appLanguage!= null) {
            appLanguage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onLanguageClicked(view);
                }

            }
            );
        }
        // A click anywhere on the email block, not only on the email field, calls
        // onEmailContainerClicked.
        if (flProfileEmailBlock!= null) {
            flProfileEmailBlock.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onEmailContainerClicked();
                }

            }
            );
        }
        // Only the new checked state is passed on; Android also fires this listener when code
        // calls setChecked with a changed state, not only on a user tap.
        if (swQuietHours!= null) {
            swQuietHours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onSwitchQuietHoursCheckedChanged(b);
                }

            }
            );
        }
        if (swMuteOnWeekends!= null) {
            swMuteOnWeekends.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onSwitchMuteOnWeekendsCheckedChanged(b);
                }

            }
            );
        }
        // The email field is looked up again as a TextView just to attach a watcher; only
        // afterTextChanged forwards, handing the Editable to afterTextChange on every edit.
        TextView view_et_profile_email= hasViews.internalFindViewById(R.id.et_profile_email);
        if (view_et_profile_email!= null) {
            view_et_profile_email.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    afterTextChange(s);
                }

            }
            );
        }
        // Called last, after every field and listener is bound, so init() can use any view field
        // that exists in the layout.
        init();
    }

    @Override
    protected void showSaveErrorDialog() {
        // Hands the base call to the main thread with no delay and an empty id, so it can be
        // called from a background task such as the ones below; the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeacherProfileFragment_.super.showSaveErrorDialog();
            }

        }, 0L);
    }

    @Override
    protected void restartLoader(final boolean withSync) {
        // withSync is final so the runnable can capture it; the base restartLoader then runs on
        // the main thread with that same value.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeacherProfileFragment_.super.restartLoader(withSync);
            }

        }, 0L);
    }

    @Override
    protected void updateUI(final Users user) {
        // The same user reference is handed to the base updateUI on the main thread, so any change
        // made to it in between is seen there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeacherProfileFragment_.super.updateUI(user);
            }

        }, 0L);
    }

    @Override
    protected void onGenerateSupportCodeSuccess(final String code) {
        // Lets generateSupportCode, which runs in the background, deliver the code to a base
        // method that then runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeacherProfileFragment_.super.onGenerateSupportCodeSuccess(code);
            }

        }, 0L);
    }

    @Override
    protected void onGenerateSupportCodeFailure(final Throwable throwable) {
        // The failure path hops to the main thread the same way, passing the throwable unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeacherProfileFragment_.super.onGenerateSupportCodeFailure(throwable);
            }

        }, 0L);
    }

    @Override
    protected void updateProfileOnBackend() {
        // Runs the base updateProfileOnBackend on a background thread with empty id and serial and
        // zero delay; the caller returns at once, and any throwable is forwarded to the default
        // uncaught exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TeacherProfileFragment_.super.updateProfileOnBackend();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void resetPassword() {
        // resetPassword is moved off the calling thread in the same way, with errors going to the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TeacherProfileFragment_.super.resetPassword();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void generateSupportCode() {
        // generateSupportCode also runs in the background; its outcome can reach the UI through
        // the two callbacks above, which switch back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TeacherProfileFragment_.super.generateSupportCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The first type parameter makes the inherited builder methods return this builder for
     * chaining; the second types build() as the base fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<TeacherProfileFragment_.FragmentBuilder_, TeacherProfileFragment>
    {


        @Override
        public TeacherProfileFragment build() {
            // build() creates this subclass, so the wiring above applies, and hands it the
            // builder's args bundle before returning it as the base type.
            TeacherProfileFragment_ fragment_ = new TeacherProfileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
