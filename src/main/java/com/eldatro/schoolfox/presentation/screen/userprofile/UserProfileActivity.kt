/*
 * Shows and edits the user's profile, language choices and notification settings, binding views
 * with ButterKnife and sending every user action to UserProfileViewModel while it renders that
 * ViewModel's LiveData. onCreate runs three steps in order: it configures the views, attaches
 * click listeners, then registers observers. onResume runs again each time the screen returns and
 * re-reads the battery optimization and notification channel state. Edits to text, switches and
 * the spinner go back to the ViewModel through annotated ButterKnife callbacks. Action LiveData
 * from the ViewModel opens dialogs or other screens, and the language pickers return their result
 * through onActivityResult.
 */
package com.eldatro.schoolfox.presentation.screen.userprofile

import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import butterknife.BindArray
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnItemSelected
import butterknife.OnTextChanged
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.data.enums.Languages
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.ChooseLanguageActivity_
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_
import com.eldatro.schoolfox.presentation.base.activity.LocalizationActivity
import com.eldatro.schoolfox.utils.CommonUtils
import com.eldatro.schoolfox.utils.DateTimeUtils
import com.eldatro.schoolfox.utils.DialogUtils
import com.eldatro.schoolfox.utils.IntentUtils
import java.io.Serializable
import java.text.ParseException
import java.util.Calendar
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The lateinit view fields are filled by ButterKnife binding, and reading one before binding
 * throws UninitializedPropertyAccessException. Every use below comes after super.onCreate, so
 * binding has to be done by then.
 */
class UserProfileActivity : BaseNewActivity<UserProfileViewModel>() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar
    @BindView(R.id.et_profile_first_name)
    lateinit var etFirstName: TextInputEditText
    @BindView(R.id.til_profile_first_name)
    lateinit var tilFirstNameLayout: TextInputLayout
    @BindView(R.id.et_profile_last_name)
    lateinit var etLastName: TextInputEditText
    @BindView(R.id.til_profile_last_name)
    lateinit var tilLastNameLayout: TextInputLayout
    @BindView(R.id.et_profile_email)
    lateinit var etEmail: TextInputEditText
    @BindView(R.id.til_profile_email)
    lateinit var tilEmailLayout: TextInputLayout
    @BindView(R.id.fl_profile_email_block)
    lateinit var flProfileEmailBlock: FrameLayout
    @BindView(R.id.et_profile_teacher_phone)
    lateinit var etTeacherPhone: TextInputEditText
    @BindView(R.id.til_profile_teacher_phone)
    lateinit var tilTeacherPhoneLayout: TextInputLayout
    @BindView(R.id.tv_teacher_phone_label)
    lateinit var tvTeacherPhoneLabel: TextView
    @BindView(R.id.et_profile_parent_phone)
    lateinit var etParentPhone: TextInputEditText
    @BindView(R.id.til_profile_parent_phone)
    lateinit var tilParentPhoneLayout: TextInputLayout
    @BindView(R.id.et_additional_profile_parent_phone)
    lateinit var etAdditionalParentPhone: TextInputEditText
    @BindView(R.id.til_additional_profile_parent_phone)
    lateinit var tilAdditionalParentPhoneLayout: TextInputLayout
    @BindView(R.id.tv_profile_translation_language)
    lateinit var tvTranslationLanguage: TextView
    @BindView(R.id.tv_profile_app_language)
    lateinit var tvAppLanguage: TextView
    @BindView(R.id.btn_logout_button)
    lateinit var btnLogout: Button
    @BindView(R.id.tv_reset_password)
    lateinit var tvResetPassword: TextView
    @BindView(R.id.cb_email_notification_enabled)
    lateinit var cbEmailNotificationEnabled: AppCompatCheckBox
    @BindView(R.id.tv_activate_push_notifications)
    lateinit var tvActivatePushes: TextView
    @BindView(R.id.vg_root)
    lateinit var vgRoot: ViewGroup
    @BindView(R.id.sw_mute_on_weekends)
    lateinit var swMuteOnWeekends: SwitchCompat
    @BindView(R.id.tv_mute_on_weekends_description)
    lateinit var tvMuteOnWeekendsDescription: TextView
    @BindView(R.id.sw_quiet_hours)
    lateinit var swQuietHours: SwitchCompat
    @BindView(R.id.cl_quiet_hours_layout)
    lateinit var clQuietHoursLayout: ConstraintLayout
    @BindView(R.id.tv_quiet_hours_from)
    lateinit var tvQuietHoursFrom: TextView
    @BindView(R.id.tv_quiet_hours_until)
    lateinit var tvQuietHoursUntil: TextView
    @BindView(R.id.fl_progress_layout)
    lateinit var flProgress: FrameLayout
    @BindView(R.id.cv_profile_emergency_contact_layout)
    lateinit var cvParentContactsLayout: CardView
    @BindView(R.id.rl_profile_emergency_contact_label_layout)
    lateinit var rlParentContactsLabel: RelativeLayout
    /**
     * The order of this array matters: index 0 is treated as the "Mr" title both in the getTitle
     * observer and in onTitleSelected, and every other index counts as "Ms".
     */
    @BindArray(R.array.gender)
    lateinit var arrayGender: Array<String>
    @BindView(R.id.acs_profile_salutation_edit)
    lateinit var salutationEdit: AppCompatSpinner
    @BindView(R.id.tv_check_battery_settings)
    lateinit var tvCheckBatterySettings: TextView
    @BindView(R.id.tv_app_version)
    lateinit var tvAppVersion: TextView
    @BindView(R.id.vg_reset_password_label)
    lateinit var vgResetPasswordLabel: ViewGroup
    @BindView(R.id.vg_reset_password)
    lateinit var vgResetPassword: ViewGroup
    @BindView(R.id.tv_generate_support_login_code)
    lateinit var tvGenerateLoginCode: TextView
    @BindView(R.id.vg_reset_cache)
    lateinit var vgResetCache: ViewGroup

    /**
     * Koin resolves the ViewModel lazily on first access.
     */
    override val viewModel: UserProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen event is tracked in onCreate, not onResume, so it fires once per activity
        // creation, which includes recreation after a configuration change.
        trackingClient.trackEvent(TrackingEvent.Screen.USER_PROFILE)
        // Observers are registered last, so the views and listeners they touch are already set up
        // when LiveData delivers its current values.
        initViews()
        addViewsListener()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // This is re-checked on every resume because the user can change battery optimization in
        // system settings, which the battery dialog opens, and then come back.
        tvCheckBatterySettings.visibility =
            if (CommonUtils.isBatteryOptimizationDisabled(this)) View.GONE else View.VISIBLE
        // The ViewModel receives the channel's current enabled state, and the getPushEnabled
        // observer turns it into enabled or disabled quiet-hours controls.
        viewModel.checkPushEnabled(
            CommonUtils.isNotificationChannelEnabled(
                this,
                "com.eldatro.schoolfox"
            )
        )
    }

    private fun initViews() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        tvAppVersion.text = getString(R.string.app_version, "5.8.0")
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized
        // to validation_icon_size before both language rows share it. If the resource lookup
        // returns null, both rows show no icon.
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_right, null)
        drawable?.setBounds(
            0,
            0,
            resources.getDimensionPixelSize(R.dimen.validation_icon_size),
            resources.getDimensionPixelSize(R.dimen.validation_icon_size)
        )

        tvTranslationLanguage.setCompoundDrawables(null, null, drawable, null)
        tvAppLanguage.setCompoundDrawables(null, null, drawable, null)
        // The spinner lists arrayGender in its stored order, so positions match the 0 = Mr mapping
        // used below.
        val adapter = ArrayAdapter(
            this, R.layout.support_simple_spinner_dropdown_item, arrayGender
        )
        salutationEdit.adapter = adapter
    }

    private fun addViewsListener() {
        // Buttons do no work themselves: the ViewModel decides what follows and, where a dialog is
        // needed, signals back through an action LiveData observed in initViewModel.
        btnLogout.setOnSingleClickListener { viewModel.logOut() }

        tvResetPassword.setOnSingleClickListener { viewModel.resetPassword() }

        tvGenerateLoginCode.setOnSingleClickListener { viewModel.generateLoginCode() }

        tvActivatePushes.setOnSingleClickListener { viewModel.activatePushNotification() }

        tvCheckBatterySettings.setOnSingleClickListener { viewModel.checkBatterySettings() }

        // The displayed local "HH:mm" text is passed on so the time picker can open preset to the
        // current value.
        tvQuietHoursFrom.setOnSingleClickListener { editQuietHoursFrom(tvQuietHoursFrom.text) }

        tvQuietHoursUntil.setOnSingleClickListener { editQuietHoursTo(tvQuietHoursUntil.text) }

        // Both language rows share changeLanguage, which tells them apart by view id.
        tvTranslationLanguage.setOnSingleClickListener { changeLanguage(tvTranslationLanguage) }

        tvAppLanguage.setOnSingleClickListener { changeLanguage(tvAppLanguage) }

        flProfileEmailBlock.setOnSingleClickListener { viewModel.onEmailContainerClicked() }

        vgResetCache.setOnSingleClickListener { viewModel.onResetCacheClicked() }

        addListenerInputEditText()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // This inflates the save item that the isSaveEnabled observer later looks up through
        // toolbar.menu.
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Saving does not consume the event: it falls through to super, whose return value is
        // used, so other items such as home are still handled there.
        if (item.itemId == R.id.action_save) {
            viewModel.saveUserProfile()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this, Observer { show ->
            flProgress.visibility = if (show) View.VISIBLE else View.GONE
        })

        viewModel.getTitle().observe(this, Observer {
            // Only an exact match with the localized Mr string selects position 0. Any other
            // value, including a null title, selects position 1. For example, a title equal to
            // getString(enum_gender_mr) gives 0, and a title of "Ms" gives 1.
            val position = if (getString(R.string.enum_gender_mr) == it) 0 else 1
            salutationEdit.setSelection(position)
        })

        // Setting text here can fire the AFTER_TEXT_CHANGED callbacks further down, so loaded
        // values may be sent back into the ViewModel's change handlers.
        viewModel.getFirstName().observe(this, Observer { etFirstName.setTextSafely(it) })

        viewModel.getLastName().observe(this, Observer { etLastName.setTextSafely(it) })

        viewModel.getEmail().observe(this, Observer { etEmail.setTextSafely(it) })

        // One stored number feeds both the teacher and parent fields. isParent shows only one of
        // them, and both fields report edits through phoneNumber1Changed.
        viewModel.getPhoneNumber1().observe(this, Observer {
            etParentPhone.setTextSafely(it)
            etTeacherPhone.setTextSafely(it)
        })

        viewModel.getPhoneNumber2().observe(this, Observer { etAdditionalParentPhone.setTextSafely(it) })

        // The description under the weekend switch is shown only while weekend muting is on.
        viewModel.isQuietOnWeekends().observe(this, Observer { isQuietOnWeekends ->
            tvMuteOnWeekendsDescription.visibility =
                if (isQuietOnWeekends) View.VISIBLE else View.GONE
            swMuteOnWeekends.isChecked = isQuietOnWeekends
        })

        // The quiet-hours time block is hidden whenever the feature is off. Setting isChecked here
        // fires the switch callback only when the state actually changes.
        viewModel.isQuietHoursEnabled().observe(this, Observer { enabled ->
            swQuietHours.isChecked = enabled
            clQuietHoursLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        })

        // A missing start time shows "18:00". Otherwise the raw value is written first, so if the
        // UTC-to-local conversion throws ParseException the unconverted value stays visible.
        viewModel.getQuietHoursFrom().observe(this, Observer { fromHours ->
            if (fromHours.isNullOrEmpty()) {
                tvQuietHoursFrom.text = "18:00"
            } else {
                try {
                    tvQuietHoursFrom.text = fromHours
                    tvQuietHoursFrom.text = DateTimeUtils.fromUtcToLocal(fromHours)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })

        // A missing end time shows "06:00". On a ParseException the field keeps whatever text it
        // had before.
        viewModel.getQuietHoursTo().observe(this, Observer { toHours ->
            if (toHours.isNullOrEmpty()) {
                tvQuietHoursUntil.text = "06:00"
            } else {
                try {
                    tvQuietHoursUntil.text = DateTimeUtils.fromUtcToLocal(toHours)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })

        // Demo accounts show the email block, which is clickable, hide the password reset rows,
        // and disable direct email editing. Other accounts get the reverse.
        viewModel.isDemoAccount().observe(this, Observer { isDemoAccount ->
            flProfileEmailBlock.visibility = if (isDemoAccount) View.VISIBLE else View.GONE
            vgResetPassword.visibility = if (isDemoAccount) View.GONE else View.VISIBLE
            vgResetPasswordLabel.visibility = if (isDemoAccount) View.GONE else View.VISIBLE
            etEmail.isEnabled = !isDemoAccount
        })

        viewModel.isEmailNotificationsEnabled().observe(this, Observer { enabled ->
            cbEmailNotificationEnabled.isChecked = enabled
            // The checkbox label is bold only while email notifications are on.
            cbEmailNotificationEnabled.setTypeface(null, if (enabled) Typeface.BOLD else Typeface.NORMAL)
        })

        // findItem returns null before the menu is inflated, and the safe call then skips the
        // update.
        viewModel.isSaveEnabled.observe(this, Observer { enabled ->
            toolbar.menu.findItem(R.id.action_save)?.isEnabled  = enabled
        })

        // While push notifications are off, all quiet-hours and weekend controls are disabled and
        // the activation link is shown.
        viewModel.getPushEnabled().observe(this, Observer { isEnabled ->
            tvQuietHoursFrom.isEnabled = isEnabled
            tvQuietHoursUntil.isEnabled = isEnabled

            swMuteOnWeekends.isEnabled = isEnabled
            swQuietHours.isEnabled = isEnabled
            tvActivatePushes.visibility = if (isEnabled) View.GONE else View.VISIBLE
        })

        // Parents see the emergency contact card. Everyone else sees the teacher phone field
        // instead.
        viewModel.isParent.observe(this, Observer { isParent ->
            rlParentContactsLabel.visibility = if (isParent) View.VISIBLE else View.GONE
            cvParentContactsLayout.visibility = if (isParent) View.VISIBLE else View.GONE
            tvTeacherPhoneLabel.visibility = if (isParent) View.GONE else View.VISIBLE
            tilTeacherPhoneLayout.visibility = if (isParent) View.GONE else View.VISIBLE
        })

        // setLanguage runs only when the code differs from the current locale's language, so a
        // re-emitted identical code does nothing. Both casts throw ClassCastException unless this
        // activity descends from LocalizationActivity.
        viewModel.getAppLanguageCode().observe(this, Observer { code ->
            if ((this as LocalizationActivity).currentLanguage.language != code) {
                (this as LocalizationActivity).setLanguage(code)
            }
        })

        viewModel.getAppLanguage().observe(this, Observer { title ->
            tvAppLanguage.text = title
        })

        // An unset translation language shows the "please choose" prompt instead of a blank row.
        viewModel.getTranslationLanguage().observe(this, Observer { title ->
            tvTranslationLanguage.text = if (title.isNullOrEmpty()) getString(R.string.please_choose) else title
        })

        // The dialog shows the code in its title. The positive button is OK and does nothing more,
        // and the negative button copies the code to the clipboard and confirms with a toast.
        viewModel.getGenerateLoginCodeAction().observe(this, Observer { loginCode ->
            DialogUtils.createAndShowDialog(
                this,
                getString(R.string.support_login_code) + ":\n" + loginCode,
                getString(R.string.dialog_support_login_code_message), R.string.ok, R.string.copy_code,
                object : DialogUtils.YesNoListener {
                    override fun onPositiveButtonClick() = false
                    override fun onNegativeButtonClick(): Boolean {
                        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("", loginCode))
                        Toast.makeText(this@UserProfileActivity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
                        return false
                    }
                })
        })

        // Confirming opens the system notification settings for this app through IntentUtils. The
        // result is picked up again by the channel check in onResume.
        viewModel.getActivatePushNotificationsAction().observe(this, Observer { _ ->
            DialogUtils.createAndShowDialog(
                this, getString(R.string.activate_push_notifications),
                getString(R.string.activate_push_notifications_message),
                R.string.activate_push_notifications_dialog_yes_button, R.string.cancel,
                object : DialogUtils.YesNoListener {
                    override fun onPositiveButtonClick(): Boolean {
                        startActivity(IntentUtils.getNotificationsSettings(this@UserProfileActivity))
                        return false
                    }

                    override fun onNegativeButtonClick() = false
                }
            )
        })

        // Battery optimization settings only exist from API 23 (M), so on older versions the
        // action is ignored and no dialog opens.
        viewModel.getCheckBatterySettingsAction().observe(this, Observer { _ ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return@Observer
            DialogUtils.createAndShowDialog(
                this, getString(R.string.check_battery_settings),
                getString(R.string.check_battery_settings_message),
                R.string.check_battery_settings_dialog_yes_button, R.string.cancel,
                object : DialogUtils.YesNoListener {
                    override fun onPositiveButtonClick(): Boolean {
                        startActivity(IntentUtils.getBatteryOptimizationSettings())
                        return false
                    }

                    override fun onNegativeButtonClick() = false
                }
            )
        })

        // Tapping the email block of a demo account opens the screen for features that are only
        // available on the web, passing a fixed feature value.
        viewModel.getEmailContainerClickAction().observe(this, Observer { _ ->
            FeatureOnlyForWebActivity_.intent(this)
                .feature(7)
                .start()
        })
        // A null error clears the message under the field, so a valid value removes an earlier
        // error.
        viewModel.isEmailValidate().observe(this, Observer { valid ->
            tilEmailLayout.error = if (valid) null else getString(R.string.email_is_not_valid)
        })
        viewModel.isFirstNameValidate().observe(this, Observer { valid ->
            tilFirstNameLayout.error =
                if (valid) null else getString(R.string.empty_field_error)
        })
        viewModel.isLastNameValidate().observe(this, Observer { valid ->
            tilLastNameLayout.error =
                if (valid) null else getString(R.string.empty_field_error)
        })
        // Clearing data happens only after the user confirms with "yes". "no" just closes the
        // dialog.
        viewModel.getResetCache().observe(this, Observer { _ ->
            DialogUtils.createAndShowDialog(
                this, "", getString(R.string.reset_cache_dialog),
                R.string.yes, R.string.no,
                object : DialogUtils.YesNoListener {
                    override fun onPositiveButtonClick(): Boolean {
                        viewModel.onClearDataClicked()
                        return false
                    }

                    override fun onNegativeButtonClick() = false
                }
            )
        })
    }

    /**
     * beginDelayedTransition must run before the visibility change that follows from the
     * ViewModel, so that clQuietHoursLayout appearing or disappearing is animated over 200 ms.
     */
    @OnCheckedChanged(R.id.sw_quiet_hours)
    fun onSwitchQuietHoursCheckedChanged(isChecked: Boolean) {
        val transition = AutoTransition()
        transition.duration = 200
        TransitionManager.beginDelayedTransition(vgRoot, transition)
        viewModel.quietHoursChecked(isChecked)
    }

    /**
     * Same as the quiet-hours switch, this animates the description's visibility change triggered
     * through the ViewModel.
     */
    @OnCheckedChanged(R.id.sw_mute_on_weekends)
    fun onSwitchMuteOnWeekendsCheckedChanged(isChecked: Boolean) {
        val transition = AutoTransition()
        transition.duration = 200
        TransitionManager.beginDelayedTransition(vgRoot, transition)
        viewModel.quietOnWeekendsChecked(isChecked)
    }

    /**
     * The Editable is passed unchanged, and the ViewModel's answer comes back through
     * isEmailValidate.
     */
    @OnTextChanged(value = [R.id.et_profile_email], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun afterTextChange(text: Editable) {
        viewModel.emailValidate(text)
    }

    @OnTextChanged(value = [R.id.et_profile_first_name], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun firstNameChanged(text: Editable) {
        viewModel.firstNameChanged(text.toString())
    }

    @OnTextChanged(value = [R.id.et_profile_last_name], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun lastNameChanged(text: Editable) {
        viewModel.lastNameChanged(text.toString())
    }

    /**
     * One callback serves both the teacher and parent fields, so whichever one is visible and
     * edited updates the same phone number 1.
     */
    @OnTextChanged(
        value = [R.id.et_profile_teacher_phone, R.id.et_profile_parent_phone],
        callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    fun phoneNumber1Changed(text: Editable) {
        viewModel.phoneNumber1Changed(text.toString())
    }

    @OnTextChanged(
        value = [R.id.et_additional_profile_parent_phone],
        callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    fun phoneNumber2Changed(text: Editable) {
        viewModel.phoneNumber2Changed(text.toString())
    }

    /**
     * This is the inverse of the getTitle observer: position 0 maps to the Mr string and any other
     * position to Ms. The localized string itself, not the index, goes to the ViewModel.
     */
    @OnItemSelected(R.id.acs_profile_salutation_edit)
    fun onTitleSelected(spinner: AppCompatSpinner, selection: Int) {
        viewModel.titleChanged(
            getString(if (selection == 0) R.string.enum_gender_mr else R.string.enum_gender_ms)
        )
    }

    /**
     * The observer setting isChecked also fires this callback when the state changes.
     */
    @OnCheckedChanged(R.id.cb_email_notification_enabled)
    fun emailNotificationsChecked(isChecked: Boolean) {
        viewModel.emailNotificationsChecked(isChecked)
    }

    /**
     * The row's id selects the mode. Tapping tvAppLanguage, for example, gives changeTranslation
     * false, so the picker gets appLanguage(true), the Languages.app list and request code 11. The
     * row's current text is turned back into a code so the picker can preselect it, and an empty
     * text is used when no text is present.
     */
    private fun changeLanguage(view: View) {
        val changeTranslation = view.id == R.id.tv_profile_translation_language
        val selectedLangTitle = if (view is TextView && view.text != null) view.text.toString() else ""
        ChooseLanguageActivity_.intent(this)
            .appLanguage(!changeTranslation)
            .selectedLangCode(Languages.getCodeByTitle(this, selectedLangTitle))
            .extra(
                "EXTRA_LANGUAGES",
                (if (changeTranslation) Languages.translation else Languages.app) as Serializable
            )
            .startForResult(if (changeTranslation) REQUEST_CODE_TRANSLATION_LANGUAGE else REQUEST_CODE_APP_LANGUAGE)
    }

    /**
     * Returns without opening a picker when no text is shown. For a shown "18:00", the HH:mm parse
     * presets the 24-hour picker to hour 18, minute 0. The chosen time is turned into a value by
     * DateTimeUtils.localFromHoursOfDayAndMinutes before the ViewModel stores it.
     */
    private fun editQuietHoursFrom(timeFrom: CharSequence?) {
        if (timeFrom == null) return

        val hoursAndMinutesFrom = timeFrom.toString()
        val fixTimeFrom = Calendar.getInstance()
        fixTimeFrom.time = DateTimeUtils.getDate(hoursAndMinutesFrom, PATTERN_HH_MM)
        TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            val quietFrom = DateTimeUtils.localFromHoursOfDayAndMinutes(hour, minute)
            viewModel.quietHoursFromChanged(quietFrom)
        }, fixTimeFrom[Calendar.HOUR_OF_DAY], fixTimeFrom[Calendar.MINUTE], true).show()
    }

    /**
     * Mirrors editQuietHoursFrom for the end time. The parsed hour and minute preset the 24-hour
     * picker, and the chosen time goes to quietHoursToChanged.
     */
    private fun editQuietHoursTo(timeTo: CharSequence?) {
        if (timeTo == null) return

        val hoursAndMinutesTo = timeTo.toString()
        val hoursMinute = Calendar.getInstance()
        hoursMinute.time = DateTimeUtils.getDate(hoursAndMinutesTo, PATTERN_HH_MM)
        val hour = hoursMinute[Calendar.HOUR_OF_DAY]
        val minute = hoursMinute[Calendar.MINUTE]
        TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hoursOfDay, minutes ->
            val quietTo = DateTimeUtils.localFromHoursOfDayAndMinutes(hoursOfDay, minutes)
            viewModel.quietHoursToChanged(quietTo)
        }, hour, minute, true).show()
    }

    /**
     * The end icon is re-evaluated on every layout change of each field, which keeps its
     * visibility in step with focus and content without a separate focus or text listener.
     */
    private fun addListenerInputEditText() {
        etFirstName.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            setEndIconVisible(view as TextInputEditText, tilFirstNameLayout)
        }
        etLastName.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            setEndIconVisible(view as TextInputEditText, tilLastNameLayout)
        }
        etEmail.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            setEndIconVisible(view as TextInputEditText, tilEmailLayout)
        }
        etTeacherPhone.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            setEndIconVisible(view as TextInputEditText, tilTeacherPhoneLayout)
        }
        etParentPhone.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            setEndIconVisible(view as TextInputEditText, tilParentPhoneLayout)
        }
        etAdditionalParentPhone.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            setEndIconVisible(view as TextInputEditText, tilAdditionalParentPhoneLayout)
        }
    }
    
    private fun setEndIconVisible(editText: TextInputEditText, layout: TextInputLayout) {
        // The icon shows only while the field is focused and non-empty. A focused field holding
        // "Anna" shows it, while an unfocused one, or a focused empty one, hides it.
        layout.isEndIconVisible = editText.isFocused && editText.text.toString().isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a result intent nothing is updated.
        if (data == null) return

        var languageTitle = data.getStringExtra("EXTRA_PROFILE_LANGUAGE_TITLE")
        // A missing or empty title falls back to the "please choose" prompt before being passed
        // on.
        if (languageTitle.isNullOrEmpty()) {
            languageTitle = getString(R.string.please_choose)
        }
        // The request code tells which picker returned. Codes other than the two below are
        // ignored.
        when (requestCode) {
            REQUEST_CODE_TRANSLATION_LANGUAGE -> viewModel.onTranslationLanguageChanged(languageTitle)
            REQUEST_CODE_APP_LANGUAGE -> viewModel.onAppLanguageChanged(languageTitle)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_teacher_profile


    /**
     * The pattern is used to parse the displayed quiet-hours text. The two request codes must stay
     * distinct so onActivityResult can tell the translation picker's result from the app language
     * picker's.
     */
    companion object {
        private const val PATTERN_HH_MM = "HH:mm"
        private const val REQUEST_CODE_TRANSLATION_LANGUAGE = 10
        private const val REQUEST_CODE_APP_LANGUAGE = 11

        /**
         * Builds an explicit intent for this screen, and the caller is responsible for starting
         * it.
         */
        fun getInstance(context: Context) = Intent(context, UserProfileActivity::class.java)
    }
}
