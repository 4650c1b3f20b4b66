/*
 * Wraps an inflated profile layout so that callers reach its views through typed final fields
 * instead of repeated lookups. Control enters through either inflate overload, which inflates
 * R.layout.activity_teacher_profile and passes the resulting root to bind. Callers that already
 * hold a view tree can call bind directly. bind resolves 54 child views by ID and stops at the
 * first one that is absent; only when all are present does it call the private constructor, which
 * stores each reference once. getRoot then returns that same tree root as a ConstraintLayout.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field has passed a
 * null check before it is assigned. The holder keeps no state beyond the references themselves.
 * Because all of them are final, a binding always points at the views that existed when bind ran.
 */
public final class ActivityTeacherProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * narrowed by a cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.acs_profile_salutation_edit. Like every public field here it is final, so
   * code holding the binding can read the view but cannot swap it for another.
   */
  @NonNull
  public final AppCompatSpinner acsProfileSalutationEdit;

  @NonNull
  public final MaterialButton btnLogoutButton;

  /**
   * Typed as AppCompatCheckBox, so its checked state is read and listened to through the usual
   * CompoundButton methods on this object.
   */
  @NonNull
  public final AppCompatCheckBox cbEmailNotificationEnabled;

  @NonNull
  public final ImageView classInfoIcon;

  @NonNull
  public final CardView cvProfileEmergencyContactLayout;

  /**
   * The five TextInputEditText fields and the five TextInputLayout fields further down are each
   * looked up independently by their own ID. bind never checks that an editor actually sits inside
   * the layout with the similar name.
   */
  @NonNull
  public final TextInputEditText etAdditionalProfileParentPhone;

  @NonNull
  public final TextInputEditText etProfileEmail;

  @NonNull
  public final TextInputEditText etProfileFirstName;

  @NonNull
  public final TextInputEditText etProfileLastName;

  @NonNull
  public final TextInputEditText etProfileParentPhone;

  @NonNull
  public final TextInputEditText etProfileTeacherPhone;

  /**
   * These three fields are typed only as FrameLayout, so anything specific to their children has
   * to be reached through further lookups on them.
   */
  @NonNull
  public final FrameLayout flProfileEmailBlock;

  @NonNull
  public final FrameLayout flProfileEmailContainer;

  @NonNull
  public final FrameLayout flProgressLayout;

  /**
   * Each ImageView field is matched by ID alone. bind does not check what image a view shows or
   * whether it is visible.
   */
  @NonNull
  public final ImageView ivPushNotificationsIcon;

  @NonNull
  public final ImageView ivSupportLoginCodeLabelIcon;

  @NonNull
  public final ImageView profileEmergencyContactIcon;

  @NonNull
  public final ImageView profileMainInfoIcon;

  @NonNull
  public final ImageView profileNotificationsIcon;

  @NonNull
  public final ImageView profilePasswordIcon;

  @NonNull
  public final LinearLayout profileSalutationEditLayout;

  @NonNull
  public final RelativeLayout rlProfileEmergencyContactLabelLayout;

  /**
   * Both SwitchCompat toggles keep their on/off state inside the view itself. The binding holds
   * only references and caches no values.
   */
  @NonNull
  public final SwitchCompat swMuteOnWeekends;

  @NonNull
  public final SwitchCompat swQuietHours;

  /**
   * Declared TextInputLayout, so findViewById's result for this ID is cast to that class when bind
   * assigns it.
   */
  @NonNull
  public final TextInputLayout tilAdditionalProfileParentPhone;

  @NonNull
  public final TextInputLayout tilProfileEmail;

  @NonNull
  public final TextInputLayout tilProfileFirstName;

  @NonNull
  public final TextInputLayout tilProfileLastName;

  @NonNull
  public final TextInputLayout tilProfileParentPhone;

  @NonNull
  public final TextInputLayout tilProfileTeacherPhone;

  /**
   * Bound from R.id.toolbar. If the view under that ID is not a MaterialToolbar, the assignment in
   * bind throws ClassCastException instead of reporting the view as missing.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * This field is the first of 15 TextView fields, which all share one type. That matters for the
   * argument order described at the constructor.
   */
  @NonNull
  public final TextView tvActivatePushNotifications;

  @NonNull
  public final TextView tvAdditionalParentPhoneLabel;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCheckBatterySettings;

  @NonNull
  public final TextView tvGenerateSupportLoginCode;

  @NonNull
  public final TextView tvMuteOnWeekendsDescription;

  @NonNull
  public final TextView tvParentPhoneLabel;

  @NonNull
  public final TextView tvProfileAppLanguage;

  @NonNull
  public final TextView tvProfileAppLanguageLabel;

  @NonNull
  public final TextView tvProfileTranslationLanguage;

  @NonNull
  public final TextView tvProfileTranslationLanguageLabel;

  @NonNull
  public final TextView tvResetCache;

  @NonNull
  public final TextView tvResetCacheLabel;

  @NonNull
  public final TextView tvResetPassword;

  @NonNull
  public final TextView tvTeacherPhoneLabel;

  /**
   * Cards and the RelativeLayout label rows are stored as separate fields, even where a label row
   * may sit inside a card. Each is located by its own ID.
   */
  @NonNull
  public final CardView vgPushNotifications;

  @NonNull
  public final RelativeLayout vgPushNotificationsLabel;

  @NonNull
  public final CardView vgResetCache;

  @NonNull
  public final CardView vgResetPassword;

  @NonNull
  public final RelativeLayout vgResetPasswordLabel;

  /**
   * A LinearLayout looked up by ID, and necessarily a different object from rootView. rootView
   * must be a ConstraintLayout while this view must be a LinearLayout, or one of the casts in bind
   * fails.
   */
  @NonNull
  public final LinearLayout vgRoot;

  @NonNull
  public final CardView vgSupportLoginCode;

  @NonNull
  public final RelativeLayout vgSupportLoginCodeLabel;

  /**
   * Takes every view that bind has already checked for null, in the same order as the field
   * declarations. Many parameters share a type, for example the 15 TextViews and the six
   * TextInputEditTexts. Swapping two same-typed arguments would therefore still compile but would
   * store views under the wrong names.
   */
  private ActivityTeacherProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner acsProfileSalutationEdit, @NonNull MaterialButton btnLogoutButton,
      @NonNull AppCompatCheckBox cbEmailNotificationEnabled, @NonNull ImageView classInfoIcon,
      @NonNull CardView cvProfileEmergencyContactLayout,
      @NonNull TextInputEditText etAdditionalProfileParentPhone,
      @NonNull TextInputEditText etProfileEmail, @NonNull TextInputEditText etProfileFirstName,
      @NonNull TextInputEditText etProfileLastName, @NonNull TextInputEditText etProfileParentPhone,
      @NonNull TextInputEditText etProfileTeacherPhone, @NonNull FrameLayout flProfileEmailBlock,
      @NonNull FrameLayout flProfileEmailContainer, @NonNull FrameLayout flProgressLayout,
      @NonNull ImageView ivPushNotificationsIcon,
      @NonNull ImageView ivSupportLoginCodeLabelIcon,
      @NonNull ImageView profileEmergencyContactIcon, @NonNull ImageView profileMainInfoIcon,
      @NonNull ImageView profileNotificationsIcon, @NonNull ImageView profilePasswordIcon,
      @NonNull LinearLayout profileSalutationEditLayout,
      @NonNull RelativeLayout rlProfileEmergencyContactLabelLayout,
      @NonNull SwitchCompat swMuteOnWeekends, @NonNull SwitchCompat swQuietHours,
      @NonNull TextInputLayout tilAdditionalProfileParentPhone,
      @NonNull TextInputLayout tilProfileEmail, @NonNull TextInputLayout tilProfileFirstName,
      @NonNull TextInputLayout tilProfileLastName,
      @NonNull TextInputLayout tilProfileParentPhone,
      @NonNull TextInputLayout tilProfileTeacherPhone, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvActivatePushNotifications,
      @NonNull TextView tvAdditionalParentPhoneLabel, @NonNull TextView tvAppVersion,
      @NonNull TextView tvCheckBatterySettings, @NonNull TextView tvGenerateSupportLoginCode,
      @NonNull TextView tvMuteOnWeekendsDescription, @NonNull TextView tvParentPhoneLabel,
      @NonNull TextView tvProfileAppLanguage, @NonNull TextView tvProfileAppLanguageLabel,
      @NonNull TextView tvProfileTranslationLanguage,
      @NonNull TextView tvProfileTranslationLanguageLabel, @NonNull TextView tvResetCache,
      @NonNull TextView tvResetCacheLabel, @NonNull TextView tvResetPassword,
      @NonNull TextView tvTeacherPhoneLabel, @NonNull CardView vgPushNotifications,
      @NonNull RelativeLayout vgPushNotificationsLabel, @NonNull CardView vgResetCache,
      @NonNull CardView vgResetPassword, @NonNull RelativeLayout vgResetPasswordLabel,
      @NonNull LinearLayout vgRoot, @NonNull CardView vgSupportLoginCode,
      @NonNull RelativeLayout vgSupportLoginCodeLabel) {
    // Only assignments happen here. No view is queried or changed, so building a binding has no
    // visible effect on the UI.
    this.rootView = rootView;
    this.acsProfileSalutationEdit = acsProfileSalutationEdit;
    this.btnLogoutButton = btnLogoutButton;
    this.cbEmailNotificationEnabled = cbEmailNotificationEnabled;
    this.classInfoIcon = classInfoIcon;
    this.cvProfileEmergencyContactLayout = cvProfileEmergencyContactLayout;
    this.etAdditionalProfileParentPhone = etAdditionalProfileParentPhone;
    this.etProfileEmail = etProfileEmail;
    this.etProfileFirstName = etProfileFirstName;
    this.etProfileLastName = etProfileLastName;
    this.etProfileParentPhone = etProfileParentPhone;
    this.etProfileTeacherPhone = etProfileTeacherPhone;
    this.flProfileEmailBlock = flProfileEmailBlock;
    this.flProfileEmailContainer = flProfileEmailContainer;
    this.flProgressLayout = flProgressLayout;
    this.ivPushNotificationsIcon = ivPushNotificationsIcon;
    this.ivSupportLoginCodeLabelIcon = ivSupportLoginCodeLabelIcon;
    this.profileEmergencyContactIcon = profileEmergencyContactIcon;
    this.profileMainInfoIcon = profileMainInfoIcon;
    this.profileNotificationsIcon = profileNotificationsIcon;
    this.profilePasswordIcon = profilePasswordIcon;
    this.profileSalutationEditLayout = profileSalutationEditLayout;
    this.rlProfileEmergencyContactLabelLayout = rlProfileEmergencyContactLabelLayout;
    this.swMuteOnWeekends = swMuteOnWeekends;
    this.swQuietHours = swQuietHours;
    this.tilAdditionalProfileParentPhone = tilAdditionalProfileParentPhone;
    this.tilProfileEmail = tilProfileEmail;
    this.tilProfileFirstName = tilProfileFirstName;
    this.tilProfileLastName = tilProfileLastName;
    this.tilProfileParentPhone = tilProfileParentPhone;
    this.tilProfileTeacherPhone = tilProfileTeacherPhone;
    this.toolbar = toolbar;
    this.tvActivatePushNotifications = tvActivatePushNotifications;
    this.tvAdditionalParentPhoneLabel = tvAdditionalParentPhoneLabel;
    this.tvAppVersion = tvAppVersion;
    this.tvCheckBatterySettings = tvCheckBatterySettings;
    this.tvGenerateSupportLoginCode = tvGenerateSupportLoginCode;
    this.tvMuteOnWeekendsDescription = tvMuteOnWeekendsDescription;
    this.tvParentPhoneLabel = tvParentPhoneLabel;
    this.tvProfileAppLanguage = tvProfileAppLanguage;
    this.tvProfileAppLanguageLabel = tvProfileAppLanguageLabel;
    this.tvProfileTranslationLanguage = tvProfileTranslationLanguage;
    this.tvProfileTranslationLanguageLabel = tvProfileTranslationLanguageLabel;
    this.tvResetCache = tvResetCache;
    this.tvResetCacheLabel = tvResetCacheLabel;
    this.tvResetPassword = tvResetPassword;
    this.tvTeacherPhoneLabel = tvTeacherPhoneLabel;
    this.vgPushNotifications = vgPushNotifications;
    this.vgPushNotificationsLabel = vgPushNotificationsLabel;
    this.vgResetCache = vgResetCache;
    this.vgResetPassword = vgResetPassword;
    this.vgResetPasswordLabel = vgResetPasswordLabel;
    this.vgRoot = vgRoot;
    this.vgSupportLoginCode = vgSupportLoginCode;
    this.vgSupportLoginCodeLabel = vgSupportLoginCodeLabel;
  }

  /**
   * Satisfies the ViewBinding contract by returning the exact view given to bind. Because the
   * return type is narrowed to ConstraintLayout, callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The inflated root gets no layout parameters
   * from a container and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityTeacherProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the given parent, then attaches the root manually only when attachToParent is
   * true. In that case parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityTeacherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams of the parent's type for the root.
    // Passing false keeps inflate returning the inflated root rather than the parent, which is the
    // view bind has to receive.
    View root = inflater.inflate(R.layout.activity_teacher_profile, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the LayoutParams the inflater
      // attached to it.
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated tree that lacks a required view fails at once
    // instead of returning a partial binding.
    return bind(root);
  }

  /**
   * Accepts any view tree, whether it came from inflate or is already on screen. rootView must
   * itself be a ConstraintLayout, because the final step casts it. For example, suppose every ID
   * resolves except R.id.tv_app_version. The lookups run in order through
   * tv_additional_parent_phone_label, the break at tv_app_version skips the constructor, and the
   * exception names that resource. Later IDs such as tv_check_battery_settings are never looked
   * up.
   */
  @NonNull
  public static ActivityTeacherProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts with its ID.
    int id;
    // The labeled block gives failure a single exit. Any break jumps past the return straight to
    // the error path, so the constructor runs only when all 54 lookups succeed.
    missingId: {
      id = R.id.acs_profile_salutation_edit;
      // findViewById searches rootView and all of its descendants. The result is cast to the
      // declared type at the assignment, so a view with this ID but the wrong class throws
      // ClassCastException here.
      AppCompatSpinner acsProfileSalutationEdit = rootView.findViewById(id);
      if (acsProfileSalutationEdit == null) {
        break missingId;
      }

      // Lookups follow the field order, which is alphabetical by name. That order only decides
      // which ID gets reported when several views are absent at once.
      id = R.id.btn_logout_button;
      MaterialButton btnLogoutButton = rootView.findViewById(id);
      if (btnLogoutButton == null) {
        break missingId;
      }

      id = R.id.cb_email_notification_enabled;
      AppCompatCheckBox cbEmailNotificationEnabled = rootView.findViewById(id);
      if (cbEmailNotificationEnabled == null) {
        break missingId;
      }

      id = R.id.class_info_icon;
      ImageView classInfoIcon = rootView.findViewById(id);
      if (classInfoIcon == null) {
        break missingId;
      }

      id = R.id.cv_profile_emergency_contact_layout;
      CardView cvProfileEmergencyContactLayout = rootView.findViewById(id);
      if (cvProfileEmergencyContactLayout == null) {
        break missingId;
      }

      id = R.id.et_additional_profile_parent_phone;
      TextInputEditText etAdditionalProfileParentPhone = rootView.findViewById(id);
      if (etAdditionalProfileParentPhone == null) {
        break missingId;
      }

      id = R.id.et_profile_email;
      TextInputEditText etProfileEmail = rootView.findViewById(id);
      if (etProfileEmail == null) {
        break missingId;
      }

      id = R.id.et_profile_first_name;
      TextInputEditText etProfileFirstName = rootView.findViewById(id);
      if (etProfileFirstName == null) {
        break missingId;
      }

      id = R.id.et_profile_last_name;
      TextInputEditText etProfileLastName = rootView.findViewById(id);
      if (etProfileLastName == null) {
        break missingId;
      }

      id = R.id.et_profile_parent_phone;
      TextInputEditText etProfileParentPhone = rootView.findViewById(id);
      if (etProfileParentPhone == null) {
        break missingId;
      }

      id = R.id.et_profile_teacher_phone;
      TextInputEditText etProfileTeacherPhone = rootView.findViewById(id);
      if (etProfileTeacherPhone == null) {
        break missingId;
      }

      id = R.id.fl_profile_email_block;
      FrameLayout flProfileEmailBlock = rootView.findViewById(id);
      if (flProfileEmailBlock == null) {
        break missingId;
      }

      id = R.id.fl_profile_email_container;
      FrameLayout flProfileEmailContainer = rootView.findViewById(id);
      if (flProfileEmailContainer == null) {
        break missingId;
      }

      id = R.id.fl_progress_layout;
      FrameLayout flProgressLayout = rootView.findViewById(id);
      if (flProgressLayout == null) {
        break missingId;
      }

      id = R.id.iv_push_notifications_icon;
      ImageView ivPushNotificationsIcon = rootView.findViewById(id);
      if (ivPushNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.iv_support_login_code_label_icon;
      ImageView ivSupportLoginCodeLabelIcon = rootView.findViewById(id);
      if (ivSupportLoginCodeLabelIcon == null) {
        break missingId;
      }

      id = R.id.profile_emergency_contact_icon;
      ImageView profileEmergencyContactIcon = rootView.findViewById(id);
      if (profileEmergencyContactIcon == null) {
        break missingId;
      }

      id = R.id.profile_main_info_icon;
      ImageView profileMainInfoIcon = rootView.findViewById(id);
      if (profileMainInfoIcon == null) {
        break missingId;
      }

      id = R.id.profile_notifications_icon;
      ImageView profileNotificationsIcon = rootView.findViewById(id);
      if (profileNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.profile_password_icon;
      ImageView profilePasswordIcon = rootView.findViewById(id);
      if (profilePasswordIcon == null) {
        break missingId;
      }

      id = R.id.profile_salutation_edit_layout;
      LinearLayout profileSalutationEditLayout = rootView.findViewById(id);
      if (profileSalutationEditLayout == null) {
        break missingId;
      }

      id = R.id.rl_profile_emergency_contact_label_layout;
      RelativeLayout rlProfileEmergencyContactLabelLayout = rootView.findViewById(id);
      if (rlProfileEmergencyContactLabelLayout == null) {
        break missingId;
      }

      id = R.id.sw_mute_on_weekends;
      SwitchCompat swMuteOnWeekends = rootView.findViewById(id);
      if (swMuteOnWeekends == null) {
        break missingId;
      }

      id = R.id.sw_quiet_hours;
      SwitchCompat swQuietHours = rootView.findViewById(id);
      if (swQuietHours == null) {
        break missingId;
      }

      id = R.id.til_additional_profile_parent_phone;
      TextInputLayout tilAdditionalProfileParentPhone = rootView.findViewById(id);
      if (tilAdditionalProfileParentPhone == null) {
        break missingId;
      }

      id = R.id.til_profile_email;
      TextInputLayout tilProfileEmail = rootView.findViewById(id);
      if (tilProfileEmail == null) {
        break missingId;
      }

      id = R.id.til_profile_first_name;
      TextInputLayout tilProfileFirstName = rootView.findViewById(id);
      if (tilProfileFirstName == null) {
        break missingId;
      }

      id = R.id.til_profile_last_name;
      TextInputLayout tilProfileLastName = rootView.findViewById(id);
      if (tilProfileLastName == null) {
        break missingId;
      }

      id = R.id.til_profile_parent_phone;
      TextInputLayout tilProfileParentPhone = rootView.findViewById(id);
      if (tilProfileParentPhone == null) {
        break missingId;
      }

      id = R.id.til_profile_teacher_phone;
      TextInputLayout tilProfileTeacherPhone = rootView.findViewById(id);
      if (tilProfileTeacherPhone == null) {
        break missingId;
      }

      // The ID name is generic, so if two views in the tree carry it, findViewById returns the
      // first match in its own search order.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_activate_push_notifications;
      TextView tvActivatePushNotifications = rootView.findViewById(id);
      if (tvActivatePushNotifications == null) {
        break missingId;
      }

      id = R.id.tv_additional_parent_phone_label;
      TextView tvAdditionalParentPhoneLabel = rootView.findViewById(id);
      if (tvAdditionalParentPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_check_battery_settings;
      TextView tvCheckBatterySettings = rootView.findViewById(id);
      if (tvCheckBatterySettings == null) {
        break missingId;
      }

      id = R.id.tv_generate_support_login_code;
      TextView tvGenerateSupportLoginCode = rootView.findViewById(id);
      if (tvGenerateSupportLoginCode == null) {
        break missingId;
      }

      id = R.id.tv_mute_on_weekends_description;
      TextView tvMuteOnWeekendsDescription = rootView.findViewById(id);
      if (tvMuteOnWeekendsDescription == null) {
        break missingId;
      }

      id = R.id.tv_parent_phone_label;
      TextView tvParentPhoneLabel = rootView.findViewById(id);
      if (tvParentPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_profile_app_language;
      TextView tvProfileAppLanguage = rootView.findViewById(id);
      if (tvProfileAppLanguage == null) {
        break missingId;
      }

      id = R.id.tv_profile_app_language_label;
      TextView tvProfileAppLanguageLabel = rootView.findViewById(id);
      if (tvProfileAppLanguageLabel == null) {
        break missingId;
      }

      id = R.id.tv_profile_translation_language;
      TextView tvProfileTranslationLanguage = rootView.findViewById(id);
      if (tvProfileTranslationLanguage == null) {
        break missingId;
      }

      id = R.id.tv_profile_translation_language_label;
      TextView tvProfileTranslationLanguageLabel = rootView.findViewById(id);
      if (tvProfileTranslationLanguageLabel == null) {
        break missingId;
      }

      id = R.id.tv_reset_cache;
      TextView tvResetCache = rootView.findViewById(id);
      if (tvResetCache == null) {
        break missingId;
      }

      id = R.id.tv_reset_cache_label;
      TextView tvResetCacheLabel = rootView.findViewById(id);
      if (tvResetCacheLabel == null) {
        break missingId;
      }

      id = R.id.tv_reset_password;
      TextView tvResetPassword = rootView.findViewById(id);
      if (tvResetPassword == null) {
        break missingId;
      }

      id = R.id.tv_teacher_phone_label;
      TextView tvTeacherPhoneLabel = rootView.findViewById(id);
      if (tvTeacherPhoneLabel == null) {
        break missingId;
      }

      id = R.id.vg_push_notifications;
      CardView vgPushNotifications = rootView.findViewById(id);
      if (vgPushNotifications == null) {
        break missingId;
      }

      id = R.id.vg_push_notifications_label;
      RelativeLayout vgPushNotificationsLabel = rootView.findViewById(id);
      if (vgPushNotificationsLabel == null) {
        break missingId;
      }

      id = R.id.vg_reset_cache;
      CardView vgResetCache = rootView.findViewById(id);
      if (vgResetCache == null) {
        break missingId;
      }

      id = R.id.vg_reset_password;
      CardView vgResetPassword = rootView.findViewById(id);
      if (vgResetPassword == null) {
        break missingId;
      }

      id = R.id.vg_reset_password_label;
      RelativeLayout vgResetPasswordLabel = rootView.findViewById(id);
      if (vgResetPasswordLabel == null) {
        break missingId;
      }

      // findViewById also matches rootView itself. If rootView carried R.id.vg_root, this lookup
      // would return it and the LinearLayout cast would fail.
      id = R.id.vg_root;
      LinearLayout vgRoot = rootView.findViewById(id);
      if (vgRoot == null) {
        break missingId;
      }

      id = R.id.vg_support_login_code;
      CardView vgSupportLoginCode = rootView.findViewById(id);
      if (vgSupportLoginCode == null) {
        break missingId;
      }

      id = R.id.vg_support_login_code_label;
      RelativeLayout vgSupportLoginCodeLabel = rootView.findViewById(id);
      if (vgSupportLoginCodeLabel == null) {
        break missingId;
      }

      // Reached only when no break has fired. The arguments follow the constructor's parameter
      // order exactly. The cast to ConstraintLayout throws ClassCastException if the root is some
      // other type, even though every lookup has already passed.
      return new ActivityTeacherProfileBinding((ConstraintLayout) rootView,
          acsProfileSalutationEdit, btnLogoutButton, cbEmailNotificationEnabled, classInfoIcon,
          cvProfileEmergencyContactLayout, etAdditionalProfileParentPhone, etProfileEmail,
          etProfileFirstName, etProfileLastName, etProfileParentPhone, etProfileTeacherPhone,
          flProfileEmailBlock, flProfileEmailContainer, flProgressLayout, ivPushNotificationsIcon,
          ivSupportLoginCodeLabelIcon, profileEmergencyContactIcon, profileMainInfoIcon,
          profileNotificationsIcon, profilePasswordIcon, profileSalutationEditLayout,
          rlProfileEmergencyContactLabelLayout, swMuteOnWeekends, swQuietHours,
          tilAdditionalProfileParentPhone, tilProfileEmail, tilProfileFirstName, tilProfileLastName,
          tilProfileParentPhone, tilProfileTeacherPhone, toolbar, tvActivatePushNotifications,
          tvAdditionalParentPhoneLabel, tvAppVersion, tvCheckBatterySettings,
          tvGenerateSupportLoginCode, tvMuteOnWeekendsDescription, tvParentPhoneLabel,
          tvProfileAppLanguage, tvProfileAppLanguageLabel, tvProfileTranslationLanguage,
          tvProfileTranslationLanguageLabel, tvResetCache, tvResetCacheLabel, tvResetPassword,
          tvTeacherPhoneLabel, vgPushNotifications, vgPushNotificationsLabel, vgResetCache,
          vgResetPassword, vgResetPasswordLabel, vgRoot, vgSupportLoginCode,
          vgSupportLoginCodeLabel);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view rather than showing a bare number. If the ID is not found in the root's resources,
    // it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull return contract. A broken layout
    // therefore surfaces at bind time, not later at the first access to a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
