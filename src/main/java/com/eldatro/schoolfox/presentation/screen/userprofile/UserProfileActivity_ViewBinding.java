/*
 * Connects the profile screen's views to UserProfileActivity. It looks up 38 views by id into the
 * activity's fields and loads the gender string array. It also attaches listeners that forward
 * switch and checkbox toggles, spinner picks and text edits to the activity's handler methods.
 * This binding keeps its own private field for each view that gets a listener, and for each text
 * watcher. unbind() first nulls the activity's fields, then uses those private references to
 * detach exactly the listeners it attached. The activity receives callbacks only between
 * construction and unbind().
 */
package com.eldatro.schoolfox.presentation.screen.userprofile;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views and click handlers of UserProfileActivity; unbinding twice throws.
 */
public final class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * The same view as target.swQuietHours, kept here so unbind() can remove its listener after that
   * activity field has been nulled.
   */
  private View viewSwQuietHours;

  private View viewSwMuteOnWeekends;

  private View viewCbEmailNotificationEnabled;

  private View viewAcsProfileSalutationEdit;

  private View viewEtProfileEmail;

  /**
   * The exact watcher instance added to the email field. removeTextChangedListener needs this same
   * object, because a newly created watcher would not match.
   */
  private TextWatcher viewEtProfileEmailTextWatcher;

  private View viewEtProfileFirstName;

  private TextWatcher viewEtProfileFirstNameTextWatcher;

  private View viewEtProfileLastName;

  private TextWatcher viewEtProfileLastNameTextWatcher;

  private View viewEtProfileTeacherPhone;

  private TextWatcher viewEtProfileTeacherPhoneTextWatcher;

  /**
   * The teacher and parent phone fields each have their own view and watcher pair, even though
   * both watchers call the same handler.
   */
  private View viewEtProfileParentPhone;

  private TextWatcher viewEtProfileParentPhoneTextWatcher;

  private View viewEtAdditionalProfileParentPhone;

  private TextWatcher viewEtAdditionalProfileParentPhoneTextWatcher;

  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Binds against the window's decor view, so setContentView must have run first, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener: found once untyped, cast into the activity's
    // field, then kept in this binding's own field.
    View view;
    // The plain lookups without listeners come first. If any of these ids is missing from the
    // layout, construction aborts before a single listener is attached.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tilFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.til_profile_first_name, "field 'tilFirstNameLayout'", TextInputLayout.class);
    target.tilLastNameLayout = Utils.findRequiredViewAsType(source, R.id.til_profile_last_name, "field 'tilLastNameLayout'", TextInputLayout.class);
    target.tilEmailLayout = Utils.findRequiredViewAsType(source, R.id.til_profile_email, "field 'tilEmailLayout'", TextInputLayout.class);
    target.flProfileEmailBlock = Utils.findRequiredViewAsType(source, R.id.fl_profile_email_block, "field 'flProfileEmailBlock'", FrameLayout.class);
    target.tilTeacherPhoneLayout = Utils.findRequiredViewAsType(source, R.id.til_profile_teacher_phone, "field 'tilTeacherPhoneLayout'", TextInputLayout.class);
    target.tvTeacherPhoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_teacher_phone_label, "field 'tvTeacherPhoneLabel'", TextView.class);
    target.tilParentPhoneLayout = Utils.findRequiredViewAsType(source, R.id.til_profile_parent_phone, "field 'tilParentPhoneLayout'", TextInputLayout.class);
    target.tilAdditionalParentPhoneLayout = Utils.findRequiredViewAsType(source, R.id.til_additional_profile_parent_phone, "field 'tilAdditionalParentPhoneLayout'", TextInputLayout.class);
    target.tvTranslationLanguage = Utils.findRequiredViewAsType(source, R.id.tv_profile_translation_language, "field 'tvTranslationLanguage'", TextView.class);
    target.tvAppLanguage = Utils.findRequiredViewAsType(source, R.id.tv_profile_app_language, "field 'tvAppLanguage'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout_button, "field 'btnLogout'", Button.class);
    target.tvResetPassword = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'tvResetPassword'", TextView.class);
    target.tvActivatePushes = Utils.findRequiredViewAsType(source, R.id.tv_activate_push_notifications, "field 'tvActivatePushes'", TextView.class);
    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
    target.tvMuteOnWeekendsDescription = Utils.findRequiredViewAsType(source, R.id.tv_mute_on_weekends_description, "field 'tvMuteOnWeekendsDescription'", TextView.class);
    target.clQuietHoursLayout = Utils.findRequiredViewAsType(source, R.id.cl_quiet_hours_layout, "field 'clQuietHoursLayout'", ConstraintLayout.class);
    target.tvQuietHoursFrom = Utils.findRequiredViewAsType(source, R.id.tv_quiet_hours_from, "field 'tvQuietHoursFrom'", TextView.class);
    target.tvQuietHoursUntil = Utils.findRequiredViewAsType(source, R.id.tv_quiet_hours_until, "field 'tvQuietHoursUntil'", TextView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    target.cvParentContactsLayout = Utils.findRequiredViewAsType(source, R.id.cv_profile_emergency_contact_layout, "field 'cvParentContactsLayout'", CardView.class);
    target.rlParentContactsLabel = Utils.findRequiredViewAsType(source, R.id.rl_profile_emergency_contact_label_layout, "field 'rlParentContactsLabel'", RelativeLayout.class);
    target.tvCheckBatterySettings = Utils.findRequiredViewAsType(source, R.id.tv_check_battery_settings, "field 'tvCheckBatterySettings'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.vgResetPasswordLabel = Utils.findRequiredViewAsType(source, R.id.vg_reset_password_label, "field 'vgResetPasswordLabel'", ViewGroup.class);
    target.vgResetPassword = Utils.findRequiredViewAsType(source, R.id.vg_reset_password, "field 'vgResetPassword'", ViewGroup.class);
    target.tvGenerateLoginCode = Utils.findRequiredViewAsType(source, R.id.tv_generate_support_login_code, "field 'tvGenerateLoginCode'", TextView.class);
    target.vgResetCache = Utils.findRequiredViewAsType(source, R.id.vg_reset_cache, "field 'vgResetCache'", ViewGroup.class);
    // The description names both the field and the handler, so a lookup failure message shows
    // which method would have been wired.
    view = Utils.findRequiredView(source, R.id.sw_quiet_hours, "field 'swQuietHours' and method 'onSwitchQuietHoursCheckedChanged'");
    target.swQuietHours = Utils.castView(view, R.id.sw_quiet_hours, "field 'swQuietHours'", SwitchCompat.class);
    viewSwQuietHours = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // This calls the constructor's final target parameter, not the field. Nulling this.target
        // alone would therefore not stop callbacks; only removing the listener in unbind() does.
        target.onSwitchQuietHoursCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_mute_on_weekends, "field 'swMuteOnWeekends' and method 'onSwitchMuteOnWeekendsCheckedChanged'");
    target.swMuteOnWeekends = Utils.castView(view, R.id.sw_mute_on_weekends, "field 'swMuteOnWeekends'", SwitchCompat.class);
    viewSwMuteOnWeekends = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchMuteOnWeekendsCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_email_notification_enabled, "field 'cbEmailNotificationEnabled' and method 'emailNotificationsChecked'");
    target.cbEmailNotificationEnabled = Utils.castView(view, R.id.cb_email_notification_enabled, "field 'cbEmailNotificationEnabled'", AppCompatCheckBox.class);
    viewCbEmailNotificationEnabled = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.emailNotificationsChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.acs_profile_salutation_edit, "field 'salutationEdit' and method 'onTitleSelected'");
    target.salutationEdit = Utils.castView(view, R.id.acs_profile_salutation_edit, "field 'salutationEdit'", AppCompatSpinner.class);
    viewAcsProfileSalutationEdit = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the adapter position, for example 0 for the first entry of the spinner's adapter.
        // The row view p1 and the row id p3 are not passed on.
        target.onTitleSelected(Utils.castParam(p0, "onItemSelected", 0, "onTitleSelected", 0, AppCompatSpinner.class), p2);
      }

      // Clearing the selection is ignored, so onTitleSelected never learns that no item is chosen.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.et_profile_email, "field 'etEmail' and method 'afterTextChange'");
    // castView fails if the email id holds anything other than a TextInputEditText, even though
    // the listener below only needs a TextView.
    target.etEmail = Utils.castView(view, R.id.et_profile_email, "field 'etEmail'", TextInputEditText.class);
    viewEtProfileEmail = view;
    // Only afterTextChanged forwards. It hands the live Editable to the activity, so changing that
    // Editable there edits the field and fires this watcher again.
    viewEtProfileEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Runs for every edit, including setText from code. Filling the field while loading the
      // profile therefore also calls afterTextChange.
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtProfileEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_profile_first_name, "field 'etFirstName' and method 'firstNameChanged'");
    target.etFirstName = Utils.castView(view, R.id.et_profile_first_name, "field 'etFirstName'", TextInputEditText.class);
    viewEtProfileFirstName = view;
    viewEtProfileFirstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Each keystroke in the first-name field reaches firstNameChanged with the full current
        // text, not just the change.
        target.firstNameChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtProfileFirstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_profile_last_name, "field 'etLastName' and method 'lastNameChanged'");
    target.etLastName = Utils.castView(view, R.id.et_profile_last_name, "field 'etLastName'", TextInputEditText.class);
    viewEtProfileLastName = view;
    viewEtProfileLastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.lastNameChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtProfileLastNameTextWatcher);
    // The teacher phone and parent phone fields both end in phoneNumber1Changed. That handler gets
    // no indication of which field changed, beyond the Editable itself.
    view = Utils.findRequiredView(source, R.id.et_profile_teacher_phone, "field 'etTeacherPhone' and method 'phoneNumber1Changed'");
    target.etTeacherPhone = Utils.castView(view, R.id.et_profile_teacher_phone, "field 'etTeacherPhone'", TextInputEditText.class);
    viewEtProfileTeacherPhone = view;
    viewEtProfileTeacherPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneNumber1Changed(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtProfileTeacherPhoneTextWatcher);
    // Uses the same handler as the teacher phone field but a separate watcher. Removing one
    // watcher in unbind() therefore leaves the other attached until its own removal.
    view = Utils.findRequiredView(source, R.id.et_profile_parent_phone, "field 'etParentPhone' and method 'phoneNumber1Changed'");
    target.etParentPhone = Utils.castView(view, R.id.et_profile_parent_phone, "field 'etParentPhone'", TextInputEditText.class);
    viewEtProfileParentPhone = view;
    viewEtProfileParentPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneNumber1Changed(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtProfileParentPhoneTextWatcher);
    // The additional parent phone is the only field routed to phoneNumber2Changed.
    view = Utils.findRequiredView(source, R.id.et_additional_profile_parent_phone, "field 'etAdditionalParentPhone' and method 'phoneNumber2Changed'");
    target.etAdditionalParentPhone = Utils.castView(view, R.id.et_additional_profile_parent_phone, "field 'etAdditionalParentPhone'", TextInputEditText.class);
    viewEtAdditionalProfileParentPhone = view;
    viewEtAdditionalProfileParentPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneNumber2Changed(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtAdditionalProfileParentPhoneTextWatcher);

    // The resources come from the source view's context. arrayGender is filled once here, and
    // unbind() leaves it in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.arrayGender = res.getStringArray(R.array.gender);
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before anything else means a second call throws here, instead of
    // detaching the listeners twice.
    this.target = null;

    // The activity fields are cleared first. The listener removal below relies on this binding's
    // own view fields, which are still set at that point.
    target.toolbar = null;
    target.etFirstName = null;
    target.tilFirstNameLayout = null;
    target.etLastName = null;
    target.tilLastNameLayout = null;
    target.etEmail = null;
    target.tilEmailLayout = null;
    target.flProfileEmailBlock = null;
    target.etTeacherPhone = null;
    target.tilTeacherPhoneLayout = null;
    target.tvTeacherPhoneLabel = null;
    target.etParentPhone = null;
    target.tilParentPhoneLayout = null;
    target.etAdditionalParentPhone = null;
    target.tilAdditionalParentPhoneLayout = null;
    target.tvTranslationLanguage = null;
    target.tvAppLanguage = null;
    target.btnLogout = null;
    target.tvResetPassword = null;
    target.cbEmailNotificationEnabled = null;
    target.tvActivatePushes = null;
    target.vgRoot = null;
    target.swMuteOnWeekends = null;
    target.tvMuteOnWeekendsDescription = null;
    target.swQuietHours = null;
    target.clQuietHoursLayout = null;
    target.tvQuietHoursFrom = null;
    target.tvQuietHoursUntil = null;
    target.flProgress = null;
    target.cvParentContactsLayout = null;
    target.rlParentContactsLabel = null;
    target.salutationEdit = null;
    target.tvCheckBatterySettings = null;
    target.tvAppVersion = null;
    target.vgResetPasswordLabel = null;
    target.vgResetPassword = null;
    target.tvGenerateLoginCode = null;
    target.vgResetCache = null;

    ((CompoundButton) viewSwQuietHours).setOnCheckedChangeListener(null);
    viewSwQuietHours = null;

    ((CompoundButton) viewSwMuteOnWeekends).setOnCheckedChangeListener(null);
    viewSwMuteOnWeekends = null;

    ((CompoundButton) viewCbEmailNotificationEnabled).setOnCheckedChangeListener(null);
    viewCbEmailNotificationEnabled = null;

    ((AdapterView<?>) viewAcsProfileSalutationEdit).setOnItemSelectedListener(null);
    viewAcsProfileSalutationEdit = null;

    ((TextView) viewEtProfileEmail).removeTextChangedListener(viewEtProfileEmailTextWatcher);
    viewEtProfileEmailTextWatcher = null;
    viewEtProfileEmail = null;

    ((TextView) viewEtProfileFirstName).removeTextChangedListener(viewEtProfileFirstNameTextWatcher);
    viewEtProfileFirstNameTextWatcher = null;
    viewEtProfileFirstName = null;

    ((TextView) viewEtProfileLastName).removeTextChangedListener(viewEtProfileLastNameTextWatcher);
    viewEtProfileLastNameTextWatcher = null;
    viewEtProfileLastName = null;

    ((TextView) viewEtProfileTeacherPhone).removeTextChangedListener(viewEtProfileTeacherPhoneTextWatcher);
    viewEtProfileTeacherPhoneTextWatcher = null;
    viewEtProfileTeacherPhone = null;

    ((TextView) viewEtProfileParentPhone).removeTextChangedListener(viewEtProfileParentPhoneTextWatcher);
    viewEtProfileParentPhoneTextWatcher = null;
    viewEtProfileParentPhone = null;

    ((TextView) viewEtAdditionalProfileParentPhone).removeTextChangedListener(viewEtAdditionalProfileParentPhoneTextWatcher);
    viewEtAdditionalProfileParentPhoneTextWatcher = null;
    viewEtAdditionalProfileParentPhone = null;
  }
}
