/*
 * Drives the demo-class flow as a small state machine over Step, starting at GET_INVITATION_CODE.
 * A tap moves to ENTER_DEMO_EMAIL; sending validates the typed email, calls the create use case
 * and, on success, stores the returned id and moves to DEMO_SENT. Resending needs that stored id,
 * so it only works after a successful create. Each use case call raises the shared progress flag,
 * which also blocks back navigation until the callback lowers it, and failures are turned into
 * dialog messages by error code.
 */
package com.eldatro.schoolfox.presentation.screen.demo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.registration.CreateDemoClassUseCase
import com.eldatro.schoolfox.domain.registration.ResendDemoClassEmailUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.utils.Validator

class AccessDemoClassViewModel(
    private val createDemoClassUseCase: CreateDemoClassUseCase,
    private val resendDemoClassEmailUseCase: ResendDemoClassEmailUseCase
) : BaseViewModel() {

    /**
     * Null until a create call succeeds, which makes resend a no-op before then.
     */
    private var demoClassId: String? = null
    //Live Data
    private val stepLiveData = MutableLiveData<Step>(Step.GET_INVITATION_CODE)
    private val emailLiveData = MutableLiveData<String>()
    private val isAgreementAcceptedLiveData = MutableLiveData<Boolean>()
    private val showLoginScreenActionLiveData = ActionLiveData<Any>()
    private val showEmailSuccessfullySentLiveData = MutableLiveData<Boolean>()
    private val isEmailValidLiveData = MutableLiveData<Boolean>()

    //Public Live Data
    val step: LiveData<Step>
        get() = stepLiveData
    val email: LiveData<String>
        get() = emailLiveData
    val isAgreementAccepted: LiveData<Boolean>
        get() = isAgreementAcceptedLiveData
    /**
     * Shows the agreement once the email has non-whitespace text, e.g. "a" gives true and "  "
     * gives false; it has no value until the first text change.
     */
    val showAgreement: LiveData<Boolean> = Transformations.map(emailLiveData) {
        !it.isBlank()
    }
    val showLoginScreenAction: LiveData<Any>
        get() = showLoginScreenActionLiveData
    val showEmailSuccessfullySent: LiveData<Boolean>
        get() = showEmailSuccessfullySentLiveData
    val isEmailValid: LiveData<Boolean>
        get() = isEmailValidLiveData

    /**
     * Ignored while a request is in flight so the user cannot leave mid-call; a missing step is
     * treated as the first one. Each step steps back one level: first screen pops, email screen
     * returns to the code screen, sent screen goes to login.
     */
    fun onBackPressed() {
        if (showProgressLiveData.value == true) return
        when (stepLiveData.value ?: Step.GET_INVITATION_CODE) {
            Step.GET_INVITATION_CODE -> popActionLiveData.value = false
            Step.ENTER_DEMO_EMAIL -> stepLiveData.value = Step.GET_INVITATION_CODE
            Step.DEMO_SENT -> showLoginScreenActionLiveData.value = Any()
        }
    }

    fun onCreateDemoClassClicked() {
        stepLiveData.value = Step.ENTER_DEMO_EMAIL
    }

    fun onAgreementCheckChanged(checked: Boolean) {
        isAgreementAcceptedLiveData.value = checked
    }

    fun onEmailTextChanged(email: String) {
        emailLiveData.value = email
    }

    fun onSendDemoAccessClicked() {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        // With no email typed yet the click does nothing; the validity flag is published before
        // the early return so the screen can mark a bad address.
        this.emailLiveData.value?.let {email ->
            isEmailValidLiveData.value = Validator.validateEmail(email)
            if (!Validator.validateEmail(email)) return
            showProgressLiveData.value = true
            // Progress is lowered in the callback before branching, so both outcomes leave the
            // overlay hidden.
            createDemoClassUseCase.invoke(viewModelScope, CreateDemoClassUseCase.Params(email)) {
                showProgressLiveData.value = false
                when(it) {
                    is Result.Success -> {
                        // The id stored here is what onResendDemoEmailClicked later sends.
                        stepLiveData.value = Step.DEMO_SENT
                        this.demoClassId = it.value
                    }
                    is Result.Failure<*> -> handleError(it)
                }
            }
        }
    }

    fun onResendDemoEmailClicked() {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        this.demoClassId?.let { demoClassId ->
            showProgressLiveData.value = true
            // Reset before each attempt so a failed resend leaves the success flag false instead
            // of showing an earlier success.
            showEmailSuccessfullySentLiveData.value = false
            resendDemoClassEmailUseCase.invoke(viewModelScope, ResendDemoClassEmailUseCase.Params(demoClassId)) {
                showProgressLiveData.value = false
                when(it) {
                    is Result.Success -> showEmailSuccessfullySentLiveData.value = true
                    is Result.Failure<*> -> {
                        // On resend, NOT_FOUND gets its own message rather than the generic
                        // not-found text handleError would show.
                        if (it is Result.Failure.MobileServiceError && it.errorCode == MobileServiceCodes.NOT_FOUND) {
                            showErrorActionLiveData.value = DialogInfo(R.string.couldnt_resend_email)
                        } else {
                            handleError(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps failures to dialogs: UNKNOWN, INTERNAL_SERVER_ERROR, BAD_REQUEST and FORBIDDEN give the
     * server error text, UNAUTHORIZED and NOT_FOUND their own, and any non-service failure the
     * server error text; a service code not listed shows no dialog.
     */
    private fun handleError(failure: Result.Failure<*>) {
        showProgressLiveData.value = false
        when(failure) {
            is Result.Failure.MobileServiceError ->
                when(failure.errorCode) {
                    MobileServiceCodes.UNKNOWN,
                    MobileServiceCodes.INTERNAL_SERVER_ERROR,
                    MobileServiceCodes.BAD_REQUEST -> showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
                    MobileServiceCodes.UNAUTHORIZED -> showErrorActionLiveData.value = DialogInfo(R.string.error_alert_unauthorized)
                    MobileServiceCodes.FORBIDDEN ->  showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
                    MobileServiceCodes.NOT_FOUND ->   showErrorActionLiveData.value = DialogInfo(R.string.error_alert_not_found)
                }
            else -> showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }

    /**
     * Declared in forward screen order; the activity maps each value to its fragment and
     * onBackPressed walks them backwards.
     */
    enum class Step {
        GET_INVITATION_CODE,
        ENTER_DEMO_EMAIL,
        DEMO_SENT
    }
}
