/*
 * Backs the user profile edit screen. It loads the current user once into one LiveData holder per
 * field, and the screen's change callbacks overwrite those holders. On save it copies the holders
 * back onto the loaded Users object and sends it through updateUserUseCase. A successful update
 * that reports no duplicate email runs a token check and then navigates back. Logout and
 * clear-data both first publish the cached FCM token for push unregistration and then run their
 * use case. saveUserProfile does nothing until setUser has filled currentUserLiveData.
 */
package com.eldatro.schoolfox.presentation.screen.userprofile

import android.text.Editable
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.Users
import com.eldatro.schoolfox.data.enums.Languages
import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import com.eldatro.schoolfox.domain.auth.ClearDataUseCase
import com.eldatro.schoolfox.domain.auth.GetFcmTokenFlowUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserFlowUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.user.ClearUserInfoUseCase
import com.eldatro.schoolfox.domain.user.GetSupportLoginCodeUseCase
import com.eldatro.schoolfox.domain.user.ResetPasswordUseCase
import com.eldatro.schoolfox.domain.user.UpdateUserUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.utils.CommonUtils
import com.eldatro.schoolfox.utils.DateTimeUtils
import java.text.ParseException
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

/**
 * Uses context, isInternetAvailable, trackingClient, showProgressLiveData and the shared action
 * LiveData (error, logout, pop, keyboard, no-internet, unregistration) inherited from
 * BaseSchoolClassViewModel. Progress is switched on before each request and off in that request's
 * result callback.
 */
class UserProfileViewModel(
        private val getCurrentUserFlowUseCase: GetCurrentUserFlowUseCase,
        private val updateUserUseCase: UpdateUserUseCase,
        private val checkTokenUseCase: CheckTokenUseCase,
        private val resetPasswordUseCase: ResetPasswordUseCase,
        private val getSupportLoginCodeUseCase: GetSupportLoginCodeUseCase,
        private val getFcmTokenFlowUseCase: GetFcmTokenFlowUseCase,
        private val clearUserInfoUseCase: ClearUserInfoUseCase,
        private val clearDataUseCase: ClearDataUseCase
) : BaseSchoolClassViewModel() {

    /**
     * Written only after a save and the following token check both succeed. It receives the user's
     * two-letter app language code that saveUserProfile wrote.
     */
    private val appLanguageCodeLiveData = MutableLiveData<String?>()
    /**
     * Holds the Users instance read in setUser. saveUserProfile mutates this same instance in
     * place, so it carries the edited values as soon as a save starts, whatever the server later
     * answers.
     */
    private val currentUserLiveData = MutableLiveData<Users?>()
    /**
     * asLiveData collects the token flow only while the LiveData has an active observer, which is
     * why fcmTokenObserver is attached in init.
     */
    private val fcmToken = getFcmTokenFlowUseCase.execute(GetFcmTokenFlowUseCase.Params()).asLiveData()
    /**
     * Does nothing with the value. It only keeps fcmToken active so that fcmToken.value is up to
     * date when unRegistrationPushes reads it.
     */
    private val fcmTokenObserver = Observer<Any?> { }
    private val generateLoginCodeActionLiveData = ActionLiveData<String?>()
    private val activatePushNotificationsActionLiveData = ActionLiveData<Any?>()
    private val checkBatterySettingsActionLiveData = ActionLiveData<Any?>()
    private val emailContainerClickActionLiveData = ActionLiveData<Any?>()
    /**
     * Seeded from the notification channel state of the given channel id at construction.
     * Afterwards only checkPushEnabled changes it.
     */
    private val pushEnabledLiveData = MutableLiveData<Boolean>(CommonUtils.isNotificationChannelEnabled(context, "com.eldatro.schoolfox"))

    /**
     * These editable holders are seeded in setUser, overwritten by the change callbacks below, and
     * read back in saveUserProfile.
     */
    private val firstNameLiveData = MutableLiveData<String?>()
    private val lastNameLiveData = MutableLiveData<String?>()
    private val emailLiveData = MutableLiveData<String?>()
    private val titleLiveData = MutableLiveData<String?>()
    private val phoneNumber1LiveData = MutableLiveData<String?>()
    private val phoneNumber2LiveData = MutableLiveData<String?>()
    private val isEmailNotificationsEnabledLiveData = MutableLiveData<Boolean>()
    private val isQuietOnWeekendsLiveData = MutableLiveData<Boolean>()
    private val isQuietHoursEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * Both quiet-hour holders hold UTC strings from DateTimeUtils.fromLocalTimeToUtc. They are
     * null when quiet hours are off or a time could not be parsed.
     */
    private val quietHoursFromLiveData = MutableLiveData<String?>()
    private val quietHoursToUtcLiveData = MutableLiveData<String?>()
    /**
     * Holds a language title for display, not a code. saveUserProfile turns it back into a code
     * with Languages.getCodeByTitle.
     */
    private val appLanguageLiveData = MutableLiveData<String?>()
    private val translationLanguageLiveData = MutableLiveData<String?>()
    private val isDemoAccountLiveData = MutableLiveData<Boolean>()

    private val resetCacheActionLiveData = ActionLiveData<Any?>()

    // Saving is possible when no request is running and email and names are filled in
    val isSaveEnabled = CombinedLiveData<Boolean>(arrayOf<LiveData<*>>(emailLiveData, showProgressLiveData, firstNameLiveData, lastNameLiveData)) { values ->
        val isProgressShown = values[1] as? Boolean ?: false
        !isProgressShown &&
                !(values[0] as? String).isNullOrBlank() &&
                !(values[2] as? String).isNullOrBlank() &&
                !(values[3] as? String).isNullOrBlank()
    }

    init {
        // Loads the user as soon as the view model is created.
        onLoad()
        fcmToken.observeForever(fcmTokenObserver)
    }

    override fun onCleared() {
        // The observer was added with observeForever, so it must be removed by hand. Otherwise
        // fcmToken would keep collecting the flow after the view model is cleared.
        fcmToken.removeObserver(fcmTokenObserver)
        super.onCleared()
    }

    fun isDemoAccount(): LiveData<Boolean> = isDemoAccountLiveData

    fun getTitle(): LiveData<String?> = titleLiveData

    fun getFirstName(): LiveData<String?> = firstNameLiveData

    fun getLastName(): LiveData<String?> = lastNameLiveData

    fun getEmail(): LiveData<String?> = emailLiveData

    fun getPhoneNumber1(): LiveData<String?> = phoneNumber1LiveData

    fun getPhoneNumber2(): LiveData<String?> = phoneNumber2LiveData

    fun isEmailNotificationsEnabled(): LiveData<Boolean> = isEmailNotificationsEnabledLiveData

    fun isQuietOnWeekends(): LiveData<Boolean> = isQuietOnWeekendsLiveData

    fun isQuietHoursEnabled(): LiveData<Boolean> = isQuietHoursEnabledLiveData

    fun getQuietHoursFrom(): LiveData<String?> = quietHoursFromLiveData

    fun getQuietHoursTo(): LiveData<String?> = quietHoursToUtcLiveData

    fun getAppLanguageCode(): LiveData<String?> = appLanguageCodeLiveData

    fun getGenerateLoginCodeAction(): LiveData<String?> = generateLoginCodeActionLiveData

    fun getActivatePushNotificationsAction(): LiveData<Any?> = activatePushNotificationsActionLiveData

    fun getCheckBatterySettingsAction(): LiveData<Any?> = checkBatterySettingsActionLiveData

    fun getEmailContainerClickAction(): LiveData<Any?> = emailContainerClickActionLiveData

    fun getPushEnabled(): LiveData<Boolean> = pushEnabledLiveData

    fun isEmailValidate(): LiveData<Boolean> {
        // Each call returns a new mapped LiveData, so a caller should observe the result once. A
        // null or empty email maps to false before the pattern is checked.
        return emailLiveData.map { !it.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(it).matches() }
    }

    fun getAppLanguage(): LiveData<String?> {
        return appLanguageLiveData
    }

    fun getTranslationLanguage(): LiveData<String?> {
        return translationLanguageLiveData
    }

    fun isFirstNameValidate(): LiveData<Boolean> {
        // Uses the same blank rule as isSaveEnabled: "  " maps to false, just as it disables
        // saving.
        return firstNameLiveData.map { !it.isNullOrBlank() }
    }

    fun isLastNameValidate(): LiveData<Boolean> {
        return lastNameLiveData.map { !it.isNullOrBlank() }
    }

    fun getResetCache(): LiveData<Any?> = resetCacheActionLiveData

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        // Offline, the screen still loads: setUser skips the remote token check and reads the user
        // from the flow.
        if (!isInternetAvailable) showNoInternetConnectionActionLiveData.value = Any()
        setUser()
    }

    private fun setUser() {
        // Progress is cleared only inside the let below. If the flow yields no user, progress
        // stays on, so isSaveEnabled stays false.
        showProgressLiveData.value = true
        viewModelScope.launch {
            if (isInternetAvailable) {
                // Runs before the user is read, and its result is not inspected here.
                checkTokenUseCase.invoke(CheckTokenUseCase.Params())
            }
            // firstOrNull takes one emission only, so later changes on the user flow do not reach
            // these holders.
            getCurrentUserFlowUseCase.execute(GetCurrentUserFlowUseCase.Params()).firstOrNull()?.let { currentUser ->
                currentUserLiveData.value = currentUser
                firstNameLiveData.value = currentUser.firstName
                lastNameLiveData.value = currentUser.lastName
                emailLiveData.value = currentUser.email
                titleLiveData.value = currentUser.title
                phoneNumber1LiveData.value = currentUser.phoneNumber1
                phoneNumber2LiveData.value = currentUser.phoneNumber2
                isEmailNotificationsEnabledLiveData.value = currentUser.isEmailNotificationsEnabled
                isQuietOnWeekendsLiveData.value = currentUser.isQuietOnWeekends
                isQuietHoursEnabledLiveData.value = currentUser.isQuietHoursEnabled
                quietHoursFromLiveData.value = currentUser.quietHoursFromUtc
                quietHoursToUtcLiveData.value = currentUser.quietHoursToUtc
                isDemoAccountLiveData.value = currentUser.isDemoAccount
                // The stored value is a capitalized language title from getAppLanguage, not the
                // raw code.
                val appLanguageCode = getAppLanguage(currentUser.appLanguageCode)
                appLanguageLiveData.value = appLanguageCode
                translationLanguageLiveData.value = Languages.getTranslationLanguageByCode(context, currentUser.languageCode)
                showProgressLiveData.value = false
            }
        }
    }

    fun saveUserProfile() {
        // Without a loaded user nothing is saved and no request is sent.
        val currentUser = currentUserLiveData.value
        currentUser?.apply {
            title = titleLiveData.value

            firstName = firstNameLiveData.value

            lastName = lastNameLiveData.value

            email = emailLiveData.value

            val oldPhoneNumber1 = phoneNumber1

            // A null field becomes "", so after a save phoneNumber1 is never null.
            val newPhoneNumber1 = phoneNumber1LiveData.value ?: ""

            // Fires only when a number is entered into a field that was empty. A stored null
            // counts as empty.
            if (oldPhoneNumber1.isNullOrEmpty() && newPhoneNumber1.isNotEmpty()) {
                trackingClient.trackEvent(TrackingEvent.Action.USER_ADD_NUMBER)
            }
            phoneNumber1 = newPhoneNumber1

            val oldPhoneNumber2 = phoneNumber2

            val newPhoneNumber2 = phoneNumber2LiveData.value ?: ""

            // Each number is checked on its own. Filling two previously empty numbers in one save
            // tracks USER_ADD_NUMBER twice.
            if (oldPhoneNumber2.isNullOrEmpty() && newPhoneNumber2.isNotEmpty()) {
                trackingClient.trackEvent(TrackingEvent.Action.USER_ADD_NUMBER)
            }

            phoneNumber2 = newPhoneNumber2

            quietHoursFromUtc = quietHoursFromLiveData.value

            quietHoursToUtc = quietHoursToUtcLiveData.value

            isQuietOnWeekends = isQuietOnWeekendsLiveData.value ?: false

            // A null translation title is passed to getCodeByTitle as "".
            languageCode = Languages.getCodeByTitle(context, translationLanguageLiveData.value ?: "")

            val appLanguageTitle = appLanguageLiveData.value
            val appLanguageCode = Languages.getCodeByTitle(context, appLanguageTitle)
            // Keeps only the first two characters of the looked-up code. For example, a code
            // "en_US" would be stored as "en".
            this.appLanguageCode = appLanguageCode.substring(0, 2)

            // A holder that was never set saves as false.
            isEmailNotificationsEnabled = isEmailNotificationsEnabledLiveData.value ?: false

            // Passes the mutated instance itself, not a copy.
            updateUser(this)
        }
    }

    private fun updateUser(user: Users) {
        showProgressLiveData.value = true
        updateUserUseCase.invoke(viewModelScope, UpdateUserUseCase.Params(user)) { result ->
            when (result) {
                is Result.Success -> {
                    // The success value tells whether the email is already taken. A null value
                    // takes neither branch.
                    result.getValueOrNull()?.let { isEmailNotUnique ->
                        if (isEmailNotUnique) {
                            showProgressLiveData.value = false
                            showErrorActionLiveData.value = DialogInfo(messageResId = R.string.error_alert_email_already_in_use, title = R.string.save_dialog_error_title)
                        } else {
                            // Progress stays on here, because checkToken turns it off when it
                            // finishes.
                            checkToken()
                        }
                    }
                }
                is Result.Failure<*> -> {
                    showProgressLiveData.value = false
                    handleError(result)
                }
            }
        }
    }

    private fun checkToken() {
        // Read before the asynchronous call. Since the user object was mutated during save, this
        // is the newly saved language code.
        val appLanguageCodeCurrent = currentUserLiveData.value?.appLanguageCode
        checkTokenUseCase.invoke(viewModelScope, CheckTokenUseCase.Params()) {
            showProgressLiveData.value = false
            when (it) {
                is Result.Success -> {
                    // Only after the token check succeeds is the keyboard hidden, the language
                    // code published and the screen popped.
                    hideKeyboardActionLiveData.value = Any()
                    appLanguageCodeLiveData.value = appLanguageCodeCurrent
                    onBackPressed()
                }
                is Result.Failure<*> -> handleError(it)
            }
        }
    }

    private fun handleError(failure: Result.Failure<*>) {
        // Errors that are not MobileServiceError, and mobile service errors other than 401, show
        // the same save error dialog.
        if (failure is Result.Failure.MobileServiceError) {
            // Only a 401 from the mobile service logs out. Any other failure gets the save error
            // dialog.
            if (failure.errorCode == MobileServiceCodes.UNAUTHORIZED) {
                // Passes false here, whereas a successful logOut passes true.
                logOutActionLiveData.value = false
            } else {
                showErrorActionLiveData.value = DialogInfo(messageResId = R.string.save_dialog_error_message, title = R.string.save_dialog_error_title)
            }
        } else {
            showErrorActionLiveData.value = DialogInfo(messageResId = R.string.save_dialog_error_message, title = R.string.save_dialog_error_title)
        }
    }

    fun resetPassword() {
        // Offline, only the no-internet notice is shown, and no request or progress starts.
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
        } else {
            showProgressLiveData.value = true
            hideKeyboardActionLiveData.value = Any()
            resetPasswordUseCase.invoke(viewModelScope, ResetPasswordUseCase.Params()) {
                showProgressLiveData.value = false
                when (it) {
                    is Result.Success -> showErrorActionLiveData.value = DialogInfo(messageResId = R.string.sent_email_known, title = R.string.reset_password)
                    is Result.Failure<*> -> {
                        showErrorActionLiveData.value = DialogInfo(messageResId = R.string.reset_password_error_message)
                    }
                }
            }
        }
    }

    /**
     * Follows the same offline guard as resetPassword. A successful result forwards the code value
     * unchanged to the screen.
     */
    fun generateLoginCode() {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
        } else {
            showProgressLiveData.value = true
            getSupportLoginCodeUseCase.invoke(viewModelScope, GetSupportLoginCodeUseCase.Params()) {
                showProgressLiveData.value = false
                when (it) {
                    is Result.Success -> {
                        generateLoginCodeActionLiveData.value = it.value
                    }
                    is Result.Failure<*> -> {
                        showErrorActionLiveData.value = DialogInfo(messageResId = R.string.server_error_message)
                    }
                }
            }
        }
    }

    fun logOut() {
        // Publishes the unregistration token and turns progress on before clearing the user info.
        // The callback below turns progress off.
        unRegistrationPushes()
        clearUserInfoUseCase.invoke(viewModelScope, ClearUserInfoUseCase.Params()) {
            showProgressLiveData.value = false
            when (it) {
                is Result.Success -> {
                    logOutActionLiveData.value = true
                }
                is Result.Failure<*> -> {
                    showErrorActionLiveData.value = DialogInfo(messageResId = R.string.server_error_message)
                }
            }
        }
    }

    fun onClearDataClicked() {
        // Follows the same order as logOut. Only the use case and the success action differ.
        unRegistrationPushes()
        clearDataUseCase.invoke(viewModelScope, ClearDataUseCase.Params()) {
            showProgressLiveData.value = false
            when (it) {
                is Result.Success -> {
                    clearDataActionLiveData.value = Any()
                }
                is Result.Failure<*> -> {
                    showErrorActionLiveData.value = DialogInfo(messageResId = R.string.server_error_message)
                }
            }
        }
    }

    private fun unRegistrationPushes() {
        // This method never clears progress. The use-case callbacks of logOut and
        // onClearDataClicked do that.
        showProgressLiveData.value = true

        // fcmToken is observed for the life of the view model, so the flow is collected. Before
        // the first emission, the value is null and an empty token is sent.
        val token = fcmToken.value ?: ""
        unRegistrationPushesServiceActionLiveData.value = token
    }

    fun checkPushEnabled(pushEnabled: Boolean) {
        pushEnabledLiveData.value = pushEnabled
    }

    fun activatePushNotification() {
        activatePushNotificationsActionLiveData.value = Any()
    }

    fun checkBatterySettings() {
        checkBatterySettingsActionLiveData.value = Any()
    }

    fun onResetCacheClicked() {
        resetCacheActionLiveData.value = Any()
    }

    fun onEmailContainerClicked() {
        emailContainerClickActionLiveData.value = Any()
    }

    fun emailValidate(text: Editable) {
        // Only stores the text. isEmailValidate and isSaveEnabled derive their results from this
        // holder.
        emailLiveData.value = text.toString()
    }

    fun onBackPressed() {
        // Shared by the back button and the successful save path in checkToken.
        popActionLiveData.value = false
    }

    fun firstNameChanged(text: String) {
        firstNameLiveData.value = text
    }

    fun lastNameChanged(text: String) {
        lastNameLiveData.value = text
    }

    fun titleChanged(title: String) {
        titleLiveData.value = title
    }

    fun phoneNumber1Changed(text: String) {
        phoneNumber1LiveData.value = text
    }

    fun phoneNumber2Changed(text: String) {
        phoneNumber2LiveData.value = text
    }

    fun emailNotificationsChecked(isChecked: Boolean) {
        isEmailNotificationsEnabledLiveData.value = isChecked
    }

    fun quietOnWeekendsChecked(isChecked: Boolean) {
        isQuietOnWeekendsLiveData.value = isChecked
    }

    fun quietHoursChecked(isChecked: Boolean) {
        // Disabling clears both times before the flag is updated. Enabling sets a local 18:00 to
        // 06:00 window, which spans midnight, and stores it converted to UTC.
        if (!isChecked) {
            quietHoursToUtcLiveData.value = null
            quietHoursFromLiveData.value = null
        } else {
            // If conversion throws ParseException, transformToUtc yields null and the field is
            // left empty.
            quietHoursFromLiveData.value = transformToUtc("18:00")
            quietHoursToUtcLiveData.value = transformToUtc("06:00")
        }
        isQuietHoursEnabledLiveData.value = isChecked
    }

    /**
     * A null time clears the UTC holder. Any other value is converted first.
     */
    fun quietHoursToChanged(time: String?) {
        if (time != null) {
            quietHoursToUtcLiveData.value = transformToUtc(time)
        } else {
            quietHoursToUtcLiveData.value = null
        }
    }

    /**
     * Uses the same rule for the start time. An unparseable time stores null.
     */
    fun quietHoursFromChanged(time: String?) {
        if (time != null) {
            quietHoursFromLiveData.value = transformToUtc(time)
        } else {
            quietHoursFromLiveData.value = null
        }
    }

    // Falls back to the device language, then to English, and capitalizes the result
    private fun getAppLanguage(appLanguageCode: String?): String? {
        // Each lookup runs only if the previous one gave null or empty. If all three fail, null is
        // returned unchanged. The uppercasing uses Locale.getDefault, and the rest of the string
        // is kept as it is.
        var appLanguage = Languages.getAppLanguageByCode(context, appLanguageCode)
        if (appLanguage.isNullOrEmpty()) {
            appLanguage = Languages.getAppLanguageByCode(context, CommonUtils.getLocale().language)
        }
        if (appLanguage.isNullOrEmpty()) {
            appLanguage = Languages.getAppLanguageByCode(context, Locale.ENGLISH.language)
        }
        if (!appLanguage.isNullOrEmpty()) {
            appLanguage = appLanguage.substring(0, 1).uppercase(Locale.getDefault()) +
                    appLanguage.substring(1)
        }
        return appLanguage
    }

    /**
     * Only ParseException is caught, so any other exception from the conversion propagates to the
     * caller.
     */
    private fun transformToUtc(time: String): String? {
        return try {
            DateTimeUtils.fromLocalTimeToUtc(time)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Receives a title from the screen. The code is derived from it only when saving.
     */
    fun onAppLanguageChanged(language: String) {
        appLanguageLiveData.value = language
    }

    /**
     * Also stores a title, which saveUserProfile maps to languageCode.
     */
    fun onTranslationLanguageChanged(language: String) {
        translationLanguageLiveData.value = language
    }
}
