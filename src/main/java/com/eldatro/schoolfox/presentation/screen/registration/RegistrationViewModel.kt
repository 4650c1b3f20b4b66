/*
 * Runs a registration wizard that moves a user through the steps in Step: invitation code,
 * organization info, relationship to the pupil (parent codes only), e-mail and password, e-mail
 * confirmation, then names. At the end it registers the user and logs them in. The length of the
 * invitation code picks the path everywhere: six or fewer characters is the parent path, longer is
 * the teacher path. When isFromAddCode is set, the account is connected to the code instead and
 * the screen is popped with true. Later steps read lateinit fields that earlier steps wrote, so
 * the public handlers must be called in step order.
 */
package com.eldatro.schoolfox.presentation.screen.registration

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microsoft.windowsazure.mobileservices.MobileServiceException
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.model.registration.OrganizationInfo
import com.eldatro.schoolfox.domain.auth.LoginUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.registration.ConnectParentUseCase
import com.eldatro.schoolfox.domain.registration.ConnectTeacherUseCase
import com.eldatro.schoolfox.domain.registration.GetPackageForInvitationCodeErrorUseCase
import com.eldatro.schoolfox.domain.registration.GetPupilByParentCodeUseCase
import com.eldatro.schoolfox.domain.registration.IsEmailAlreadyUsedUseCase
import com.eldatro.schoolfox.domain.registration.RegisterParentUseCase
import com.eldatro.schoolfox.domain.registration.RegisterTeacherUseCase
import com.eldatro.schoolfox.domain.registration.ValidateInvitationCodeUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel.Step.*
import com.eldatro.schoolfox.tracking.TrackingEvent
import kotlinx.coroutines.launch
import java.lang.reflect.Type

/**
 * isFromAddCode changes only where the flow ends: in add-code mode, a teacher code is connected
 * after organization info and a parent code after the relationship step, with no new account.
 */
class RegistrationViewModel(private val isFromAddCode: Boolean,
                            private val validateInvitationCodeUseCase: ValidateInvitationCodeUseCase,
                            private val getPupilByParentCodeUseCase: GetPupilByParentCodeUseCase,
                            private val connectParentUseCase: ConnectParentUseCase,
                            private val connectTeacherUseCase: ConnectTeacherUseCase,
                            private val isEmailAlreadyUsedUseCase: IsEmailAlreadyUsedUseCase,
                            private val registerParentUseCase: RegisterParentUseCase,
                            private val registerTeacherUseCase: RegisterTeacherUseCase,
                            private val loginUseCase: LoginUseCase,
                            private val getPackageForInvitationCodeErrorUseCase:
                                    GetPackageForInvitationCodeErrorUseCase,
                            private val gson: Gson) : BaseViewModel() {

    /**
     * onBackPressed also treats a null step as ENTER_CODE.
     */
    private val stepLiveData = MutableLiveData<Step>(ENTER_CODE)
    /**
     * Mirrors the constructor flag. Nothing in this class changes it later.
     */
    private val isAddCodeLiveData = MutableLiveData<Boolean>(isFromAddCode)
    private val invitationCodeLiveData = MutableLiveData<String>()
    private val organizationInfoLiveData = MutableLiveData<OrganizationInfo>()
    private val pupilLiveData = MutableLiveData<Pupils>()
    /**
     * These action LiveData carry no payload. Each assignment of a fresh Any() signals the view.
     */
    private val showRelationshipErrorActionLiveData = ActionLiveData<Any>()
    private val showConfirmationErrorActionLiveData = ActionLiveData<Any>()
    /**
     * Holds true for confirmation position 0 and false for position 1. It feeds the continue
     * button state and the SSO URL.
     */
    private val selectedConfirmationLiveData = MutableLiveData<Boolean>()
    private val selectedRelationshipLiveData = MutableLiveData<Relationship>()
    private val showLegalParentsAlertActionLiveData = ActionLiveData<Any>()
    private val emailLiveData = MutableLiveData<String>()
    private val loggedInActionLiveData = ActionLiveData<Any>()
    private val showLoginScreenActionLiveData = ActionLiveData<Any>()
    private val showEmailConfirmationActionLiveData = ActionLiveData<String>()
    private val showNoInvitationCodeScreenActionLiveData = ActionLiveData<Any>()
    /**
     * Set only by handleInvitationCodeBadRequestError, when a matching package name and both
     * string resources exist.
     */
    private val showInvitationCodeErrorActionLiveData =
        ActionLiveData<RegistrationViewModel.InvitationCodeError>()
    /**
     * Set by loginWithSso with a formatted URL and exposed as ssoUrl.
     */
    private val ssoUrlLiveData = ActionLiveData<String>()

    /**
     * onEmailPasswordEntered assigns the e-mail and password, and onNameEntered assigns the names
     * and title. onCompleteRegistration reads all five, so reaching it before both steps throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userEmail: String
    private lateinit var userPassword: String
    private lateinit var userFirstName: String
    private lateinit var userLastName: String
    private lateinit var userTitle: String
    val invitationCode: LiveData<String> = invitationCodeLiveData
    val organizationInfo: LiveData<OrganizationInfo> = organizationInfoLiveData
    val step: LiveData<Step> = stepLiveData
    val showRelationshipErrorAction: LiveData<Any> = showRelationshipErrorActionLiveData
    val showConfirmationErrorAction: LiveData<Any> = showConfirmationErrorActionLiveData
    val showLegalParentsAlertAction: LiveData<Any> = showLegalParentsAlertActionLiveData
    val isAddCode: LiveData<Boolean> = isAddCodeLiveData
    val email: LiveData<String> = emailLiveData
    /**
     * Assigned only in onRelationshipAddedClicked. The parent branches of onCompleteRegistration
     * and loginWithSso read it, so they need that step to have run first.
     */
    private lateinit var relationship: Relationship
    /**
     * Sent with the parent connect and register calls. It is always false for pupils whose
     * participants type is not parents.
     */
    private var relationshipConfirmed: Boolean = false
    val selectedRelationship: LiveData<Relationship> = selectedRelationshipLiveData
    val selectedConfirmation: LiveData<Boolean> = selectedConfirmationLiveData
    val showLoginScreenAction: LiveData<Any> = showLoginScreenActionLiveData
    val loggedInAction: LiveData<Any> = loggedInActionLiveData
    val showNoInvitationCodeScreenAction: LiveData<Any> = showNoInvitationCodeScreenActionLiveData
    val showEmailConfirmationAction: LiveData<String> = showEmailConfirmationActionLiveData
    val showInvitationCodeErrorAction: LiveData<RegistrationViewModel.InvitationCodeError>
            = showInvitationCodeErrorActionLiveData
    /**
     * onValidateInvitationCodeClicked writes "" to this source so that a blank code turns this
     * flag true instead of calling the server.
     */
    val showInvitationCodeEmptyError: LiveData<Boolean> = Transformations.map(invitationCodeLiveData) {
        it.isBlank()
    }
    // Parent codes have at most six characters, longer codes belong to teachers
    val isParentCode: LiveData<Boolean> =  Transformations.map(invitationCodeLiveData) {
        it.length <= 6
    }
    /**
     * Has no value until continueParentRegistration stores a pupil.
     */
    val isPupilParticipantsTypeIsParents: LiveData<Boolean> =  Transformations.map(pupilLiveData) {
        it.organizationParticipantsType.isParents()
    }
    /**
     * Enabled unless the pupil takes parents and "yes" is not selected. For example, parents type
     * true with confirmation false gives !true || false = false. The lambda casts both entries to
     * Boolean.
     */
    val isRelationshipContinueButtonEnabled: LiveData<Boolean> =
        CombinedLiveData(arrayOf(isPupilParticipantsTypeIsParents, selectedConfirmationLiveData)) {
        data ->  !(data[0] as Boolean) || (data[1] as Boolean)
    }
    val pupilFullName: LiveData<String> =  Transformations.map(pupilLiveData) {
        it.fullName
    }
    val pupilFirstName: LiveData<String> =  Transformations.map(pupilLiveData) {
        it.firstName
    }
    val ssoUrl: LiveData<String> = ssoUrlLiveData

    /**
     * A null or blank code never reaches validateCode.
     */
    fun onValidateInvitationCodeClicked() {
        if (invitationCode.value.isNullOrBlank()) {
            invitationCodeLiveData.value = ""
        } else {
            validateCode(invitationCode.value!!)
        }
    }

    fun onNoInvitationCodeClicked() {
        showNoInvitationCodeScreenActionLiveData.value = Any()
    }

    /**
     * Ignored while progress is shown. From the first step it tracks the quit event and posts
     * false to popActionLiveData. Otherwise it moves one entry back in the path array that the
     * code length picks. For example, a teacher at ENTER_EMAIL_PASSWORD (teacher index 2) goes to
     * ORGANIZATION_INFO (index 1), because the teacher path has no RELATIONS step.
     */
    fun onBackPressed() {
        if (showProgressLiveData.value == true) {
            return
        }
        val currentStep = stepLiveData.value ?: ENTER_CODE
        if (currentStep == ENTER_CODE) {
            trackingClient.trackEvent(TrackingEvent.Action.QUIT_REGISTRATION)
            popActionLiveData.value = false
        } else {
            // With no code, the path cannot be chosen, so the step stays as it is.
            if (invitationCode.value.isNullOrBlank()) {
                return
            }
            if (invitationCode.value!!.length > 6) {
                stepLiveData.value =
                    Step.teacherValues[Step.teacherValues.indexOf(currentStep) - 1]
            } else {
                stepLiveData.value =
                    Step.parentValues[Step.parentValues.indexOf(currentStep) - 1]
            }
        }
    }

    fun onInvitationCodeChanged(code: String?) {
        invitationCodeLiveData.value = code
    }

    /**
     * confirmationSelected 0 means confirmed. The relationship index is checked first and the
     * confirmation second, and each failure posts its own error action and stops.
     * relationshipConfirmed is written before these checks, so it keeps the new value even when an
     * error returns early. Pupils whose participants type is not parents skip both checks and get
     * OTHER, unconfirmed.
     */
    fun onRelationshipAddedClicked(confirmationSelected: Int, relationshipSelected: Int) {
        if (isPupilParticipantsTypeIsParents.value == true) {
            relationshipConfirmed = confirmationSelected == 0
            if (Relationship.values().getOrNull(relationshipSelected) == null) {
                showRelationshipErrorActionLiveData.value = Any()
                return
            }
            if (!relationshipConfirmed) {
                showConfirmationErrorActionLiveData.value = Any()
                return
            }

            relationship = Relationship.values()[relationshipSelected]
        } else {
            relationshipConfirmed = false
            relationship = Relationship.OTHER
        }
        if (isFromAddCode) {
            // A null code ends the handler here without feedback.
            connectParent(
                invitationCodeLiveData.value ?: return,
                relationship,
                relationshipConfirmed
            )
        } else {
            stepLiveData.value = ENTER_EMAIL_PASSWORD
        }
    }

    /**
     * Position 2 leaves the previous selection unchanged. Position 1 stores false and, for
     * parents-type pupils, also shows the legal-parents alert.
     */
    fun onConfirmationItemSelected(position: Int) {
        if (position != 2) {
            selectedConfirmationLiveData.value = position == 0
        }
        if (isPupilParticipantsTypeIsParents.value == true && position == 1) {
            showLegalParentsAlertActionLiveData.value = true
        }
    }

    fun onRelationshipItemSelected(position: Int) {
        // The position indexes Relationship.values() directly (0 MOTHER, 1 FATHER, 2 OTHER, 3
        // NONE). An index outside that range throws.
        selectedRelationshipLiveData.value = Relationship.values()[position]
    }

    /**
     * A teacher code is connected at once in add-code mode, or else goes to the credentials step.
     * A parent code always loads the pupil first; add-code handling for parents happens later, in
     * onRelationshipAddedClicked.
     */
    fun onOrganizationInfoContinueClicked() {
        if (invitationCode.value.isNullOrBlank()) {
            return
        }
        val code = invitationCode.value!!
        if (code.length > 6) {
            if (isFromAddCode) {
                connectTeacher(code)
            } else {
                stepLiveData.value = ENTER_EMAIL_PASSWORD
            }
        } else {
            continueParentRegistration(code)
        }
    }

    /**
     * Like the other network calls, it checks connectivity first, shows progress, and hides it in
     * the callback before branching. On success it pops the screen with true.
     */
    private fun connectTeacher(code: String) {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        showProgressLiveData.value = true
        connectTeacherUseCase.invoke(viewModelScope, ConnectTeacherUseCase.Params(code)) { result ->
            showProgressLiveData.value = false
            when (result) {
                is Result.Success -> popActionLiveData.value = true
                is Result.Failure.MobileServiceError -> {
                    if (!handleParentError(result)) {
                        handleError(result)
                    }
                }
                is Result.Failure<*> -> handleError(result)
            }
        }
    }

    /**
     * Blank input is ignored without feedback. A success value of true means the e-mail is taken:
     * an error dialog is shown and no state changes. Otherwise the credentials are kept for
     * onCompleteRegistration and the flow moves on to CONFIRM_EMAIL.
     */
    fun onEmailPasswordEntered(email: String, password: String) {
        if (email.isBlank() || password.isBlank()) {
            return
        }
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        showProgressLiveData.value = true
        isEmailAlreadyUsedUseCase.invoke(viewModelScope, IsEmailAlreadyUsedUseCase.Params(email)) {
            result ->
            showProgressLiveData.value = false
            when (result) {
                is Result.Success -> {
                    if (result.value) {
                        showErrorActionLiveData.value = DialogInfo(R.string.error_alert_email_already_in_use)
                    } else {
                        userEmail = email
                        userPassword = password
                        emailLiveData.value = email
                        stepLiveData.value = Step.CONFIRM_EMAIL
                    }
                }
                is Result.Failure.MobileServiceError -> {
                    // Known parent error messages get their own dialogs. Any other failure falls
                    // through to the generic code mapping.
                    if (!handleParentError(result)) {
                        handleError(result)
                    }
                }
                is Result.Failure<*> -> handleError(result)
            }
        }
    }

    /**
     * relationship.value is the string sent to the server, for example "Mother" for MOTHER.
     */
    private fun connectParent(code: String, relationship: Relationship, confirmation: Boolean) {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        showProgressLiveData.value = true
        connectParentUseCase.invoke(viewModelScope, ConnectParentUseCase.Params(code, relationship.value, confirmation)) {
            result ->
            showProgressLiveData.value = false
            showProgressLiveData.value = false
            when (result) {
                is Result.Success -> popActionLiveData.value = true
                is Result.Failure.MobileServiceError -> {
                    if (!handleParentError(result)) {
                        handleError(result)
                    }
                }
                is Result.Failure<*> -> handleError(result)
            }
        }
    }

    /**
     * Uses launch with the suspending invoke rather than the callback form, because the
     * BAD_REQUEST branch calls a suspend function. Progress is hidden only after every branch has
     * finished, including that lookup.
     */
    private fun validateCode(code: String) {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        showProgressLiveData.value = true
        viewModelScope.launch {
            val result = validateInvitationCodeUseCase.invoke(ValidateInvitationCodeUseCase.Params(code))
            when (result) {
                is Result.Success -> {
                    stepLiveData.value = ORGANIZATION_INFO
                    organizationInfoLiveData.value = result.value
                }
                is Result.Failure.MobileServiceError -> {
                    when (result.errorCode) {
                        // Both NOT_FOUND and INTERNAL_SERVER_ERROR are shown as an invalid code,
                        // not as a server error.
                        MobileServiceCodes.NOT_FOUND, MobileServiceCodes.INTERNAL_SERVER_ERROR -> showErrorActionLiveData.value = DialogInfo(R.string.this_code_is_invalid)
                        MobileServiceCodes.BAD_REQUEST -> handleInvitationCodeBadRequestError(result)
                        else -> handleError(result)
                    }
                }
                is Result.Failure<*> -> handleError(result)
            }
            showProgressLiveData.value = false
        }
    }

    /**
     * Reads the message of the cause MobileServiceException as a JSON string map and takes its
     * "message" entry as the organization name. Any exception, including a null message or a
     * missing key from getValue, leaves the name empty. The name, lowercased, builds resource
     * names: "Foo" looks up invalid_code_foo and button_open_foo. getIdentifier returns 0 when a
     * resource is absent.
     */
    private suspend fun handleInvitationCodeBadRequestError(result: Result.Failure.MobileServiceError) {
        val error = result.error
            ?.cause as? MobileServiceException
        val gsonError = error?.message
        val typeToken: Type? = object : TypeToken<Map<String, String>>() {}.type
        var mainOrgName = ""
        try {
            val map = gson.fromJson<Map<String, String>>(gsonError, typeToken)
            mainOrgName = map.getValue("message")
        } catch (e: Exception) {
            //ignore
        }
        val packageNameFlow =
            getPackageForInvitationCodeErrorUseCase.invoke(GetPackageForInvitationCodeErrorUseCase.Params(mainOrgName))
        val packageName = packageNameFlow.getValueOrNull()
        val resources = context.resources
        val errorTextResId = resources.getIdentifier("invalid_code_" + mainOrgName.lowercase(),
            "string", context.packageName)
        val openButtonTextResId =
            resources.getIdentifier("button_open_" + mainOrgName.lowercase(),
                "string", context.packageName)
        // If the package name or either resource is missing, the generic invalid-code dialog is
        // shown.
        if (packageName.isNullOrBlank() || errorTextResId == 0 || openButtonTextResId == 0) {
            showErrorActionLiveData.value = DialogInfo(R.string.this_code_is_invalid)
        } else {
            showInvitationCodeErrorActionLiveData.value =
                InvitationCodeError(errorTextResId, openButtonTextResId, packageName)
        }
    }

    /**
     * On success it moves to RELATIONS and stores the pupil, which drives the pupil name and
     * participants-type LiveData.
     */
    private fun continueParentRegistration(pupilCode: String) {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        showProgressLiveData.value = true
        getPupilByParentCodeUseCase.invoke(
            viewModelScope,
            GetPupilByParentCodeUseCase.Params(pupilCode)
        ) { result ->
            showProgressLiveData.value = false
            when (result) {
                is Result.Success -> {
                    stepLiveData.value = RELATIONS
                    pupilLiveData.value = result.value
                }
                is Result.Failure.MobileServiceError -> {
                    if (!handleParentError(result)) {
                        handleError(result)
                    }
                }
                is Result.Failure<*> -> handleError(result)
            }
        }
    }

    /**
     * Returns true only when errorMsg contains one of the known keys and its dialog has been
     * posted. Checks run in the order shown, so the first matching key wins. A false result tells
     * the caller to use handleError.
     */
    private fun handleParentError(result: Result.Failure.MobileServiceError): Boolean {
        when {
            result.errorMsg.contains("pupil.no_more_parents") -> {
                showErrorActionLiveData.value = DialogInfo(R.string.error_alert_all_parents_connected)
            }
            result.errorMsg.contains("pupil.parent_alredy_assigned") -> {
                showErrorActionLiveData.value = DialogInfo(R.string.error_alert_parent_already_assigned)
            }
            result.errorMsg.contains("get_pupil.failed") -> {
                showErrorActionLiveData.value = DialogInfo(R.string.error_alert_db_operation_failed)
            }
            else -> return false
        }
        return true
    }

    /**
     * Hides progress again, because some callers reach it without having done so. Failures that
     * are not MobileServiceError always show the generic server message.
     */
    private fun handleError(result: Result.Failure<*>) {
        showProgressLiveData.value = false
        if (result is Result.Failure.MobileServiceError) {
            when (result.errorCode) {
                MobileServiceCodes.UNAUTHORIZED -> {
                    showErrorActionLiveData.value = DialogInfo(R.string.error_alert_unauthorized)
                }
                MobileServiceCodes.UNKNOWN, MobileServiceCodes.INTERNAL_SERVER_ERROR, MobileServiceCodes.BAD_REQUEST -> {
                    showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
                }
                MobileServiceCodes.FORBIDDEN -> {
                    showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
                }
                MobileServiceCodes.NOT_FOUND -> {
                    showErrorActionLiveData.value = DialogInfo(R.string.error_alert_not_found)
                }
            }
        } else {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }

    fun onEmailConfirmed() {
        stepLiveData.value = ENTER_NAME_SURNAME
    }

    /**
     * Any blank field aborts without feedback. Otherwise the values are kept and registration
     * starts immediately.
     */
    fun onNameEntered(firstName: String, lastName: String, title: String) {
        if (firstName.isBlank() || lastName.isBlank() || title.isBlank()) {
            return
        }
        userFirstName = firstName
        userLastName = lastName
        userTitle = title
        onCompleteRegistration()
    }

    /**
     * The complete step's button. The registration request carries no e-mail notification
     * setting (new accounts have e-mail notifications on), so the choice is not sent.
     */
    fun onCompleteRegistration(@Suppress("UNUSED_PARAMETER") isEmailNotificationsEnabled: Boolean) =
        onCompleteRegistration()

    /**
     * The code length decides the call. A parent code also sends relationship and
     * relationshipConfirmed, so it needs the relationship step to have run. Progress stays visible
     * through the follow-up login.
     */
    private fun onCompleteRegistration() {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        if (invitationCode.value.isNullOrBlank()) {
            return
        }
        showProgressLiveData.value = true
        val code = invitationCode.value!!

        viewModelScope.launch {
            val result = if (code.length <= 6) {
                registerParentUseCase.invoke(RegisterParentUseCase.Params(
                    code,
                    relationship.value,
                    relationshipConfirmed,
                    userEmail,
                    userPassword,
                    userFirstName,
                    userLastName,
                    userTitle
                ))
            } else {
                registerTeacherUseCase.invoke(RegisterTeacherUseCase.Params(
                    code,
                    userEmail,
                    userPassword,
                    userFirstName,
                    userLastName,
                    userTitle
                ))
            }
            if (result is Result.Success) {
                // Logs in with the credentials that were just registered, so the user does not
                // have to type them again.
                val loginResult = loginUseCase.invoke(LoginUseCase.Params(userEmail, userPassword))
                showProgressLiveData.value = false
                handleLoginResult(loginResult)
            } else if (result is Result.Failure.MobileServiceError) {
                showProgressLiveData.value = false
                // NOT_FOUND restarts the flow at code entry before showing the dialog.
                if (result.errorCode == MobileServiceCodes.NOT_FOUND) {
                    stepLiveData.value = ENTER_CODE
                    showErrorActionLiveData.value = DialogInfo(R.string.error_alert_not_found)
                } else if (!handleParentError(result)) {
                    handleError(result)
                }
            } else if (result is Result.Failure<*>){
                showProgressLiveData.value = false
                handleError(result)
            }
        }
    }

    /**
     * A missing code becomes "" and an unknown code type falls back to the teacher template. The
     * parent template receives the code, the enum name (for example "MOTHER", not "Mother") and
     * the confirmation flag, which defaults to false.
     */
    fun loginWithSso() {
        val code = invitationCodeLiveData.value ?: ""
        val isParent = isParentCode.value ?: false
        val url = if (isParent) {
            String.format(context.getString(R.string.api_url_with_sso_parent), code,
                relationship.name,
                selectedConfirmationLiveData.value ?: false)
        } else {
            String.format(context.getString(R.string.api_url_with_sso_teacher), code)
        }
        ssoUrlLiveData.value = url
    }

    /**
     * Success signals logged-in. UNAUTHORIZED sends the user's e-mail to the e-mail confirmation
     * screen. Any other failure opens the login screen.
     */
    private fun handleLoginResult(loginResult: Result<*>) {
        when (loginResult) {
            is Result.Success -> {
                loggedInActionLiveData.value = Any()
            }
            is Result.Failure<*> -> {
                if (loginResult is Result.Failure.MobileServiceError
                    && loginResult.errorCode == MobileServiceCodes.UNAUTHORIZED) {
                    showEmailConfirmationActionLiveData.value = userEmail
                } else {
                    showLoginScreenActionLiveData.value = Any()
                }
            }
        }
    }

    /**
     * Declaration order is the full parent order. The companion arrays define the back navigation
     * for each path.
     */
    enum class Step {
        ENTER_CODE,
        ORGANIZATION_INFO,
        RELATIONS,
        ENTER_EMAIL_PASSWORD,
        CONFIRM_EMAIL,
        ENTER_NAME_SURNAME;

        companion object {
            /**
             * Only the parent path includes RELATIONS.
             */
            val parentValues =
                arrayOf(ENTER_CODE, ORGANIZATION_INFO, RELATIONS, ENTER_EMAIL_PASSWORD, CONFIRM_EMAIL,
                    ENTER_NAME_SURNAME)
            val teacherValues =
                arrayOf(ENTER_CODE, ORGANIZATION_INFO, ENTER_EMAIL_PASSWORD, CONFIRM_EMAIL,
                    ENTER_NAME_SURNAME)
        }
    }

    /**
     * value is what the connect and register calls send, while loginWithSso formats the enum name.
     */
    enum class Relationship(val value: String) {
        MOTHER("Mother"), FATHER("Father"), OTHER("Other"), NONE("");
    }

    /**
     * Both ids are non-zero and packageName is non-blank whenever this is built in
     * handleInvitationCodeBadRequestError.
     */
    data class InvitationCodeError(@StringRes val errorTextResId: Int,
                                   @StringRes val openButtonTextResId: Int,
                                   val packageName: String)
}
