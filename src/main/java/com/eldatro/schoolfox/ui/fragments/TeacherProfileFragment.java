/*
 * Shows and edits the signed-in user's profile and notification preferences, and starts account
 * actions such as password reset, support login codes and logout. Loading runs through
 * restartLoader, onCreateLoader (a UserLoader), onLoadFinished and updateUI, which fills the
 * inputs. Saving runs through saveProfile, which validates the inputs and copies them into the
 * loaded user, then updateProfileOnBackend, which checks a changed email first, then
 * remoteFacade.updateUser, then checkToken, whose callback stores the fresh user and tokens. The
 * isUpdateInProgress flag is shared by both paths so that loader results arriving during a save do
 * not overwrite what the user typed. Language choices return through onActivityResult, keyed by
 * request code.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.Languages;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.UserLoader;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.activities.ChooseLanguageActivity_;
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_;
import com.eldatro.schoolfox.ui.activities.LocalizationActivity;
import com.eldatro.schoolfox.ui.activities.TeacherProfileActivity;
import com.eldatro.schoolfox.ui.listeners.LogoutListener;
import com.eldatro.schoolfox.utils.CommonUtils;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.IntentUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Receives its Users data as LoaderManager callbacks. It expects its host activity to be a
 * LogoutListener and a LocalizationActivity, because it casts getActivity() to both.
 */
public class TeacherProfileFragment
        extends BaseNeedAuthorizationFragment
        implements LoaderManager.LoaderCallbacks<Users> {

    /**
     * Supplies the parent-token check, which selects the phone layout, and the stored user and
     * tokens that a successful save replaces.
     */
    protected SettingsFacade settingsFacade;
    /**
     * Carries every backend call made here: update user, check email, check token, reset password
     * and support login code.
     */
    protected RemoteFacade remoteFacade;
    protected PersistenceFacade persistenceFacade;

    /**
     * The two request codes tell onActivityResult which language row the chooser result belongs
     * to, translation or app language.
     */
    private static final int REQUEST_CODE_TRANSLATION_LANGUAGE = 10;
    private static final int REQUEST_CODE_APP_LANGUAGE = 11;

    protected AppCompatSpinner salutationEdit;
    /**
     * Entries for the salutation spinner. Position 0 is mapped to the "Mr" title string and any
     * other position to "Ms", in both saveProfile and updateUI.
     */
    protected String[] gender;
    protected TextInputEditText firstName;
    protected TextInputLayout firstNameBox;
    protected TextInputEditText lastName;
    protected TextInputLayout lastNameBox;
    protected TextInputEditText email;
    protected TextInputLayout emailBox;
    protected TextInputEditText parentPhone;
    protected TextInputLayout tilParentPhone;
    protected TextInputEditText additionalParentPhone;
    protected TextInputLayout tilAdditionalParentPhone;
    protected TextInputEditText teacherPhone;
    protected TextInputLayout tilTeacherPhone;
    protected AppCompatCheckBox cbEmailNotificationEnabled;
    protected TextView translationLanguage;
    protected TextView appLanguage;
    protected TextView appVersion;
    protected Button logoutButton;
    protected ViewGroup vgResetPassword;
    protected ViewGroup vgResetPasswordLabel;
    protected ViewGroup progressLayout;
    protected CardView parentContactsLayout;
    protected TextView teacherPhoneLabel;
    protected RelativeLayout parentContactsLabel;
    protected FrameLayout flProfileEmailBlock;
    protected SwitchCompat swMuteOnWeekends;
    protected TextView tvMuteOnWeekendsDescription;
    protected SwitchCompat swQuietHours;
    protected TextView tvQuietHoursFrom;
    protected TextView tvQuietHoursUntil;
    protected ConstraintLayout clQuietHoursLayout;
    protected View btnActivatePushNotifications;
    protected View btnCheckBatterySettings;
    protected AppCompatCheckBox cbMarketingEmailsAllowed;
    protected ViewGroup vgRoot;

    /**
     * Local-time defaults that updateUI shows when quiet hours are off, so turning the switch on
     * starts from a filled range.
     */
    private static final String DEFAULT_FROM = "18:00";
    private static final String DEFAULT_UNTIL = "06:00";
    /**
     * Format used by onQuietHoursEditClicked to parse the current text of a quiet-hours view
     * before seeding the time picker.
     */
    private static final String PATTERN_HH_MM = "HH:mm";

    /**
     * Bundle key read in onCreateLoader. If it is absent, the loader is created without sync.
     */
    private static final String BUNDLE_WITH_SYNC = "bundle_with_sync";
    /**
     * The last user delivered by the loader. saveProfile edits this object in place before sending
     * it, and it stays null until the first load finishes, so saving does nothing before then.
     */
    private Users user;

    /**
     * Exists only after onSendClicked, so hideProgressDialog has to tolerate null.
     */
    private ProgressDialog progressDialog;
    private TeacherProfileActivity.EmailValidatorListener emailValidatorListener;
    private TeacherProfileActivity.UserProfileListener userProfileListener;

    private boolean isEmailValidate;
    /**
     * Set to true when a save reaches the backend and cleared in onSaveFailed. While it is true,
     * onLoadFinished still stores the user but skips updateUI.
     */
    private boolean isUpdateInProgress = false;
    public static final String TAG = TeacherProfileFragment.class.getSimpleName();

    /**
     * Both listeners must be supplied here: afterTextChange, init, updateUI and checkTokenCallback
     * call them.
     */
    public static TeacherProfileFragment getInstance(TeacherProfileActivity.EmailValidatorListener emailValidatorListener, TeacherProfileActivity.UserProfileListener userProfileListener) {
        TeacherProfileFragment fragment = TeacherProfileFragment_.builder().build();
        fragment.setListeners(emailValidatorListener, userProfileListener);
        return fragment;
    }

    public void setListeners(TeacherProfileActivity.EmailValidatorListener emailValidatorListener, TeacherProfileActivity.UserProfileListener userProfileListener) {
        this.emailValidatorListener = emailValidatorListener;
        this.userProfileListener = userProfileListener;
    }

    private void hideProgressDialog() {
        if(progressDialog == null) return;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called from asynchronous network callbacks. Once the fragment is detached, getString would
     * throw, so the isAdded check returns early.
     */
    protected void showSaveErrorDialog() {
        if (!isAdded()) {
            return;
        }
        DialogUtils.createAndShowDialog(getActivity(), getString(R.string.save_dialog_error_message), getString(R.string.save_dialog_error_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNotificationsEnabled = CommonUtils.isNotificationChannelEnabled(getContext(), "com.eldatro.schoolfox");
        tvQuietHoursFrom.setEnabled(isNotificationsEnabled);
        tvQuietHoursUntil.setEnabled(isNotificationsEnabled);
        swMuteOnWeekends.setEnabled(isNotificationsEnabled);
        swQuietHours.setEnabled(isNotificationsEnabled);
        btnActivatePushNotifications.setVisibility(isNotificationsEnabled ? View.GONE : View.VISIBLE);
        btnCheckBatterySettings.setVisibility(CommonUtils.isBatteryOptimizationDisabled(getContext()) ? View.GONE : View.VISIBLE);
        addListenerInputEditText();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the progress dialog that the logout click opened through the same fragment
        // manager.
        DialogUtils.hideProgressDialog(getFragmentManager());
    }

    void init() {
        // A parent token shows the parent contact card with two phone inputs and hides the single
        // teacher phone. Otherwise the reverse happens. saveProfile and updateUI use the same
        // check to decide which input holds phone number 1.
        if (settingsFacade.hasParentToken()) {
            parentContactsLabel.setVisibility(View.VISIBLE);
            parentContactsLayout.setVisibility(View.VISIBLE);
            teacherPhone.setVisibility(View.GONE);
            teacherPhoneLabel.setVisibility(View.GONE);
        } else {
            parentContactsLabel.setVisibility(View.GONE);
            parentContactsLayout.setVisibility(View.GONE);
            teacherPhone.setVisibility(View.VISIBLE);
            teacherPhoneLabel.setVisibility(View.VISIBLE);
        }
        // Fallback shown only if the package lookup below throws NameNotFoundException.
        String versionName = "5.2.0";
        try {
            versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion.setText(getString(R.string.app_version, versionName));
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_navigation_chevron_right);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // square of validation_icon_size. The same drawable instance is then given to both
        // language rows.
        arrowDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.validation_icon_size), getResources().getDimensionPixelSize(R.dimen.validation_icon_size));
        translationLanguage.setCompoundDrawables(null, null, arrowDrawable, null);

        appLanguage.setCompoundDrawables(null, null, arrowDrawable, null);

        // The progress indicator stays visible until the first load reaches updateUI.
        progressLayout.setVisibility(View.VISIBLE);
        userProfileListener.onProgressStarted();
        logoutButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                // Casts the host activity to LogoutListener, so an activity that does not
                // implement it fails with ClassCastException on click.
                DialogUtils.showProgressDialog(getFragmentManager());
                ((LogoutListener) getActivity()).onLogoutRequest(true);
            }
        });

        // The first load asks UserLoader to sync.
        restartLoader(true);
    }

    /**
     * Calls restartLoader rather than initLoader, so any existing loader with id 0 is dropped and
     * onCreateLoader builds a new one with the new sync flag. The isAdded check is needed because
     * getLoaderManager requires an attached fragment.
     */
    protected void restartLoader(boolean withSync) {
        if (!isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_WITH_SYNC, withSync);
        getLoaderManager().restartLoader(0, bundle, this);
    }

    public void afterTextChange(Editable s) {
        String regexs = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@"
                + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
                + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+";
        if (s.toString().matches(regexs)) {
            isEmailValidate = true;
            emailBox.setError(null);
        } else {
            isEmailValidate = false;
            emailBox.setError(getString(R.string.email_is_not_valid));
        }
        // Reports the result on every change, not only when it flips.
        emailValidatorListener.onValidate(isEmailValidate);
    }

    private boolean validateField(TextInputEditText editText, TextInputLayout inputLayout) {
        // The value is trimmed first, so input made only of spaces is treated as empty.
        String value = editText.getText().toString().trim();

        if (TextUtils.isEmpty(value)) {
            inputLayout.setError(getString(R.string.empty_field_error));
            return false;
        }
        return true;
    }

    public void saveProfile() {
        // Both calls run before the && check, so when both names are empty, both boxes show their
        // error at once.
        boolean isFirstNameValid = validateField(firstName, firstNameBox);
        boolean isLastNameValid = validateField(lastName, lastNameBox);
        if (user != null && isFirstNameValid && isLastNameValid) {
            int selectedGender = salutationEdit.getSelectedItemPosition();
            // Position 0 becomes the "Mr" title and any other position "Ms", the reverse of the
            // mapping in updateUI.
            user.setTitle(selectedGender == 0?getString(R.string.enum_gender_mr):getString(R.string.enum_gender_ms));
            user.setFirstName(firstName.getText().toString());
            user.setLastName(lastName.getText().toString());
            user.setEmail(email.getText().toString());

            String p1 = user.getPhoneNumber1();
            String phoneNumber1 = "";
            if (settingsFacade.hasParentToken()) {
                phoneNumber1 = parentPhone.getText().toString();
            } else {
                phoneNumber1 = teacherPhone.getText().toString();
            }
            // Tracks an event only when the number really changed and at least one side is
            // non-empty. For example, null to "" sends nothing, null to "123" sends the event, and
            // "123" to "123" sends nothing. Because equals(null) is false, any non-empty new value
            // counts as a change from null.
            if ((!TextUtils.isEmpty(p1) || !TextUtils.isEmpty(phoneNumber1)) && !phoneNumber1.equals(p1)) {
                trackingClient.trackEvent(TrackingEvent.Action.USER_ADD_NUMBER);
            }
            user.setPhoneNumber1(phoneNumber1);

            String p2 = user.getPhoneNumber2();
            // Phone number 2 is always read from the additional parent input, whatever the token
            // state.
            String phoneNumber2 = additionalParentPhone.getText().toString();
            if ((!TextUtils.isEmpty(p2) || !TextUtils.isEmpty(phoneNumber2)) && !phoneNumber2.equals(p2)) {
                trackingClient.trackEvent(TrackingEvent.Action.USER_ADD_NUMBER);
            }
            user.setPhoneNumber2(phoneNumber2);

            // Maps the displayed title back to a code. When the lookup gives an empty code, for
            // example for the "please choose" text, the user keeps the previous code.
            String langugeCode = Languages.getCodeByTitle(getActivity(), translationLanguage.getText().toString());
            if (!TextUtils.isEmpty(langugeCode)) {
                user.setLanguageCode(langugeCode);
            }

            String appLanguageCode = Languages.getCodeByTitle(getActivity(), appLanguage.getText().toString());
            if (!TextUtils.isEmpty(appLanguageCode)) {
                // Only the first two characters are stored, for example "en_US" becomes "en".
                // checkTokenCallback compares this form with the activity's current Locale
                // language.
                user.setAppLanguageCode(appLanguageCode.substring(0, 2));
            }

            user.setEmailNotificationsEnabled(cbEmailNotificationEnabled.isChecked());
            user.setMarketingEmailsAllowed(cbMarketingEmailsAllowed.isChecked());
            user.setQuietOnWeekends(swMuteOnWeekends.isChecked());
            boolean isQuietHoursDefined = tvQuietHoursUntil.getText() != null && tvQuietHoursFrom.getText() != null;
            // The views hold local HH:mm times and are stored as UTC. If either one fails to
            // parse, both are cleared, so the range is never left half set. Turning the switch off
            // clears both as well.
            if (swQuietHours.isChecked() && isQuietHoursDefined) {
                String from = tvQuietHoursFrom.getText().toString(); // local time
                String until = tvQuietHoursUntil.getText().toString(); // local time
                try {
                    user.setQuietHoursFromUtc(DateTimeUtils.fromLocalTimeToUtc(from));
                    user.setQuietHoursToUtc(DateTimeUtils.fromLocalTimeToUtc(until));
                } catch (ParseException e) {
                    user.setQuietHoursFromUtc(null);
                    user.setQuietHoursToUtc(null);
                }
            } else {
                user.setQuietHoursFromUtc(null);
                user.setQuietHoursToUtc(null);
            }

            // On failure, onSaveFailed hides the progress indicator again. On success,
            // checkTokenCallback reports progress finished to the listener.
            progressLayout.setVisibility(View.VISIBLE);
            userProfileListener.onProgressStarted();
            updateProfileOnBackend();
        }

    }

    protected void updateProfileOnBackend() {
        // The stored user is the reference for whether the email changed. If there is none, the
        // session is gone and the activity is closed instead of saving.
        Users currentUser = settingsFacade.getUser();
        if (currentUser == null) {
            requireActivity().finish();
            return;
        }

        isUpdateInProgress = true;
        if (currentUser.getEmail().equals(user.getEmail())) {
            remoteFacade.updateUser(user, updateUserListener);
        } else {
            // A changed email is checked with the server first. A "true" answer, compared
            // case-insensitively, means the address is taken: the specific dialog is shown and
            // onSaveFailed(false) skips the generic save error. Any other answer goes on to
            // updateUser.
            remoteFacade.checkEmail(user.getEmail(), new FutureCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement result) {
                    if (result.toString().equalsIgnoreCase("true")) {
                        DialogUtils.createAndShowDialog(getActivity(), getString(R.string.error_alert_email_already_in_use), getString(R.string.save_dialog_error_message));
                        onSaveFailed(false);
                    } else {
                        remoteFacade.updateUser(user, updateUserListener);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    onSaveFailed(true);
                }
            });
        }
    }

    /**
     * A successful update is followed by checkToken, which fetches the fresh user and tokens that
     * checkTokenCallback stores. Either failure ends in onSaveFailed(true).
     */
    private final RemoteFacade.Listener<String> updateUserListener = new RemoteFacade.Listener<String>() {
        @Override
        public void onSuccess(String value) {
            remoteFacade.checkToken(checkTokenCallback);
        }

        @Override
        public void onFailed(Throwable t) {
            onSaveFailed(true);
        }
    };

    @Override
    public Loader<Users> onCreateLoader(int id, Bundle bundle) {
        // The loader id is ignored because only id 0 is used. A missing bundle means no sync.
        boolean withSync = false;
        if (bundle != null) {
            withSync = bundle.getBoolean(BUNDLE_WITH_SYNC);
        }
        return new UserLoader(getActivity(), withSync);
    }

    @Override
    public void onLoadFinished(Loader<Users> loader, Users data) {
        // The user is stored even during a save, so the next saveProfile edits the newest copy.
        // Only the refresh of the inputs is skipped.
        this.user = data;

        if (!isUpdateInProgress)
            updateUI(data);
    }

    protected void updateUI(Users user) {
        if (!isAdded()) {
            return;
        }
        // The progress indicator is hidden before the null check, so a failed load still ends the
        // spinner.
        progressLayout.setVisibility(View.GONE);
        userProfileListener.onProgressFinished();

        if (user == null) {
            return;
        }
        salutationEdit.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.support_simple_spinner_dropdown_item, gender));
        // Any title other than the "Mr" string, including null, selects position 1.
        salutationEdit.setSelection(getString(R.string.enum_gender_mr).equals(user.getTitle())?0:1);
        firstName.setText(user.getFirstName());
        lastName.setText(user.getLastName());
        email.setText(user.getEmail());
        cbEmailNotificationEnabled.setChecked(user.isEmailNotificationsEnabled());
        cbMarketingEmailsAllowed.setChecked(user.isMarketingEmailsAllowed());
        // Phone inputs are written only for non-empty values, so a missing number leaves the field
        // as it is.
        if (!TextUtils.isEmpty(user.getPhoneNumber1())) {
            if (settingsFacade.hasParentToken()) {
                parentPhone.setText(user.getPhoneNumber1());
            } else {
                teacherPhone.setText(user.getPhoneNumber1());
            }
        }
        if (!TextUtils.isEmpty(user.getPhoneNumber2())) {
            additionalParentPhone.setText(user.getPhoneNumber2());
        }
        // Filled only while empty. A choice returned through onActivityResult is therefore not
        // overwritten by later loads.
        if (TextUtils.isEmpty(translationLanguage.getText())) {
            String selectedLanguage = Languages.getTranslationLanguageByCode(getActivity(), user.getLanguageCode());

            translationLanguage.setText(!TextUtils.isEmpty(selectedLanguage) ? selectedLanguage : getString(R.string.please_choose));
        }
        if (TextUtils.isEmpty(appLanguage.getText())) {
            // Fallback order: the user's app language code, then the device locale's language,
            // then English. The first letter is then capitalized, for example "english" becomes
            // "English".
            String selectedLanguage = Languages.getAppLanguageByCode(getActivity(), user.getAppLanguageCode());

            if (TextUtils.isEmpty(selectedLanguage)) {
                selectedLanguage = Languages.getAppLanguageByCode(getActivity(), CommonUtils.getLocale().getLanguage());
            }

            if (TextUtils.isEmpty(selectedLanguage)) {
                selectedLanguage = Languages.getAppLanguageByCode(getActivity(), Locale.ENGLISH.getLanguage());
            }

            appLanguage.setText(!TextUtils.isEmpty(selectedLanguage)
                    ? selectedLanguage.substring(0, 1).toUpperCase() + selectedLanguage.substring(1)
                    : selectedLanguage);
        }
        swMuteOnWeekends.setChecked(user.isQuietOnWeekends());
        swQuietHours.setChecked(user.isQuietHoursEnabled());
        // Stored UTC times are shown converted to local time. If parsing fails, the views keep
        // their previous text.
        if (user.isQuietHoursEnabled()) {
            try {
                String from = DateTimeUtils.fromUtcToLocal(user.getQuietHoursFromUtc());
                String until = DateTimeUtils.fromUtcToLocal(user.getQuietHoursToUtc());
                tvQuietHoursFrom.setText(from);
                tvQuietHoursUntil.setText(until);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tvQuietHoursUntil.setText(DEFAULT_UNTIL);
            tvQuietHoursFrom.setText(DEFAULT_FROM);
        }
        // For demo accounts the email block is shown, password reset is hidden, and the email
        // input is disabled.
        flProfileEmailBlock.setVisibility(user.isDemoAccount() ? View.VISIBLE : View.GONE);
        vgResetPassword.setVisibility(user.isDemoAccount() ? View.GONE : View.VISIBLE);
        vgResetPasswordLabel.setVisibility(user.isDemoAccount() ? View.GONE : View.VISIBLE);
        email.setEnabled(!user.isDemoAccount());
    }

    @Override
    public void onLoaderReset(Loader<Users> loader) {
    }

    /**
     * Clearing isUpdateInProgress lets later loader results refresh the inputs again.
     * showErrorDialog is false when the caller has already shown a more specific dialog.
     */
    private void onSaveFailed(boolean showErrorDialog) {
        if (userProfileListener != null) {
            userProfileListener.onSaveFailed();
        }
        if (showErrorDialog) {
            showSaveErrorDialog();
        }
        isUpdateInProgress = false;
        progressLayout.setVisibility(View.GONE);
    }

    private final FutureCallback<LoginResponse> checkTokenCallback = new FutureCallback<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse result) {
            Users user = result.user;
            settingsFacade.setUser(user);
            settingsFacade.setTokens(result.tokens);
            hideKeyboard();
            String languageCode = user.getAppLanguageCode();
            LocalizationActivity activity = (LocalizationActivity) getActivity();
            if (activity != null && !activity.getCurrentLanguage().getLanguage().equals(languageCode)) {
                activity.runOnUiThread(() -> {
                    activity.setLanguage(languageCode);
                });
            }
            if (userProfileListener != null) {
                userProfileListener.onProgressFinished();
                userProfileListener.onSaveSuccess();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            onSaveFailed(true);
        }
    };

    private final FutureCallback<JsonElement> resetPasswordCallback = new FutureCallback<JsonElement>() {
        // Dismisses the dialog opened by onSendClicked. The getContext check skips everything once
        // the fragment is detached.
        @Override
        public void onSuccess(JsonElement result) {
            if (getContext() == null) return;
            hideProgressDialog();
            DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.sent_email_known), getString(R.string.reset_password));
        }

        @Override
        public void onFailure(Throwable t) {
            if (getContext() == null) return;
            hideProgressDialog();
            // onHandleError returning true means the error was already handled, so the generic
            // reset error is not shown.
            if (onHandleError(t)) return;
            String errorMessage = getString(R.string.reset_password_error_message);
            DialogUtils.createAndShowDialog(requireActivity(), errorMessage, getString(R.string.error));
        }
    };

    /**
     * Needs user to be loaded. It sends the user's email together with the device locale's
     * language.
     */
    protected void resetPassword() {
        remoteFacade.resetPassword(user.getEmail(), CommonUtils.getLocale().getLanguage(), resetPasswordCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, for example from backing out of the chooser, leaves both rows unchanged.
        // resultCode is not checked.
        if (data == null) {
            return;
        }

        String selectedLanguage = data.getStringExtra("EXTRA_PROFILE_LANGUAGE_TITLE");

        // An empty title falls back to "please choose". saveProfile only applies a language when
        // getCodeByTitle returns a non-empty code.
        if (TextUtils.isEmpty(selectedLanguage)) {
            selectedLanguage = getString(R.string.please_choose);
        }

        switch (requestCode) {
            case REQUEST_CODE_TRANSLATION_LANGUAGE:
                translationLanguage.setText(selectedLanguage);
                break;
            case REQUEST_CODE_APP_LANGUAGE:
                appLanguage.setText(selectedLanguage);
                break;
        }
    }

    protected void onSwitchQuietHoursCheckedChanged(boolean isChecked) {
        // beginDelayedTransition must be called before the visibility change so that the change is
        // captured and animated over 200 ms.
        TransitionManager.beginDelayedTransition(vgRoot, new AutoTransition().setDuration(200));
        clQuietHoursLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    protected void onSwitchMuteOnWeekendsCheckedChanged(boolean isChecked) {
        TransitionManager.beginDelayedTransition(vgRoot, new AutoTransition().setDuration(200));
        tvMuteOnWeekendsDescription.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }


    /**
     * The non-cancelable progress dialog stays up until resetPasswordCallback dismisses it.
     */
    protected void onSendClicked() {
        if (getActivity() == null || getContext() == null) {
            return;
        }

        if (!NetworkUtil.isInternetAvailable(getContext())) {
            DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title));
        } else {
            hideKeyboard();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle(R.string.reset_password);
            progressDialog.setMessage(getString(R.string.progress_dialog_wait_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
            resetPassword();
        }
    }

    protected void onGenerateSupportLoginCodeClicked() {
        if (!NetworkUtil.isInternetAvailable(requireContext())) {
            DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title));
            return;
        }

        // generateSupportCode's success and failure handlers hide the progress indicator again.
        progressLayout.setVisibility(View.VISIBLE);
        generateSupportCode();
    }

    protected void generateSupportCode() {
        remoteFacade.generateSupportLoginCode(new FutureCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onGenerateSupportCodeSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                onGenerateSupportCodeFailure(t);
            }
        });
    }

    protected void onGenerateSupportCodeSuccess(String code) {
        if (!isAdded()) {
            return;
        }

        progressLayout.setVisibility(View.GONE);
        // OK simply closes the dialog. The second button copies the code to the clipboard with an
        // empty clip label and confirms with a toast.
        DialogUtils.createAndShowDialog(requireContext(), getString(R.string.support_login_code) + ":\n" + code, getString(R.string.dialog_support_login_code_message), R.string.ok, R.string.copy_code, new DialogUtils.YesNoListener() {
            @Override
            public boolean onNegativeButtonClick() {
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", code);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(requireContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onPositiveButtonClick() {
                return false;
            }
        });
    }

    protected void onGenerateSupportCodeFailure(Throwable t) {
        if (!isAdded()) {
            return;
        }

        progressLayout.setVisibility(View.GONE);
        if (onHandleError(t)) {
            return;
        }

        DialogUtils.createAndShowDialog(requireContext(), getString(R.string.server_error_message), getString(R.string.error));
    }

    /**
     * Opens the system notification settings on confirmation. onResume re-reads the channel state
     * when the user comes back.
     */
    protected void onActivatePushNotificationsClicked() {
        if (getContext() == null) {
            return;
        }

        DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.activate_push_notifications), getString(R.string.activate_push_notifications_message), R.string.activate_push_notifications_dialog_yes_button, R.string.cancel, new DialogUtils.YesNoListener() {
            @Override
            public boolean onPositiveButtonClick() {
                startActivity(IntentUtils.getNotificationsSettings(getContext()));
                return false;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return false;
            }
        });
    }

    protected void onCheckBatterySettingsClicked() {
        // Returns early below API 23 (M), and also when detached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getContext() == null) return;
        DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.check_battery_settings), getString(R.string.check_battery_settings_message), R.string.check_battery_settings_dialog_yes_button, R.string.cancel, new DialogUtils.YesNoListener() {
            @Override
            public boolean onPositiveButtonClick() {
                startActivity(IntentUtils.getBatteryOptimizationSettings());
                return false;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return false;
            }
        });
    }

    /**
     * Seeds the picker with the view's current HH:mm text and opens it in 24-hour mode. The picked
     * time is written back to the same view as local time, and saveProfile later converts it to
     * UTC.
     */
    protected void onQuietHoursEditClicked(View view) {
        if (!(view instanceof TextView) || ((TextView) view).getText() == null) return;
        TextView textview = (TextView) view;
        String time = textview.getText().toString();
        Calendar c = Calendar.getInstance();
        Date date = DateTimeUtils.getDate(time, PATTERN_HH_MM);
        c.setTime(date);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (timePicker, hour, minute) -> {
            String time1 = DateTimeUtils.localFromHoursOfDayAndMinutes(hour, minute);
            ((TextView) view).setText(time1);
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    protected void onLanguageClicked(View view) {
        // The view id selects the language list, the request code and the appLanguage flag. The
        // currently shown title is mapped to a code so the chooser can preselect it.
        boolean isTranslationLanguage = view.getId() == R.id.tv_profile_translation_language;
        String selectedLanguage = "";
        if (view instanceof TextView) {
            TextView textview = (TextView) view;
            if (textview.getText() != null) {
                selectedLanguage = textview.getText().toString();
            }
        }

        Serializable languages = (Serializable) (isTranslationLanguage
                ? Languages.translation : Languages.app);

        ChooseLanguageActivity_
                .intent(this)
                .appLanguage(view.getId() == R.id.tv_profile_app_language)
                .selectedLangCode(Languages.getCodeByTitle(getActivity(), selectedLanguage))
                .extra("EXTRA_LANGUAGES", languages)
                .startForResult(isTranslationLanguage
                        ? REQUEST_CODE_TRANSLATION_LANGUAGE : REQUEST_CODE_APP_LANGUAGE);
    }

    protected void onEmailContainerClicked() {
        FeatureOnlyForWebActivity_.intent(getContext()).feature(7).start();
    }

    /**
     * Attaches a layout-change listener to each text input, so the end icon is re-evaluated
     * whenever the input lays out again.
     */
    private void addListenerInputEditText() {
        firstName.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setEndIconVisible(firstName, firstNameBox));
        lastName.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setEndIconVisible(lastName, lastNameBox));
        email.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setEndIconVisible(email, emailBox));
        teacherPhone.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setEndIconVisible(teacherPhone, tilTeacherPhone));
        parentPhone.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setEndIconVisible(parentPhone, tilParentPhone));
        additionalParentPhone.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setEndIconVisible(additionalParentPhone, tilAdditionalParentPhone));
    }

    private void setEndIconVisible(TextInputEditText etEditText, TextInputLayout tilEditText) {
        // The end icon shows only while the input is focused and not empty.
        tilEditText.setEndIconVisible(etEditText.isFocused() && !etEditText.getText().toString().isEmpty());
    }
}
