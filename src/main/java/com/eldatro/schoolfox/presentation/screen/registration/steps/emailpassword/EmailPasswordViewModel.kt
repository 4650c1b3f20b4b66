/*
 * Holds the email, password and confirmation inputs of a registration step and derives their
 * validation states for observers. Text-change handlers write raw input into private LiveData;
 * passwordValidation maps the password, isPasswordConfirmed combines password with confirmation,
 * and email validity is pushed only when the field is unfocused or on continue. onContinueClicked
 * checks email, password and confirmation in that order and calls back only when all pass,
 * otherwise re-emitting the failing field so its error shows.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.emailpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.utils.Validator

class EmailPasswordViewModel : BaseViewModel() {

    private val emailLiveData = MutableLiveData<String>()
    private val passwordLiveData = MutableLiveData<String>()
    private val passwordConfirmationLiveData = MutableLiveData<String>()

    private val isEmailValidLiveData = MutableLiveData<Boolean>()

    val passwordValidation: LiveData<PasswordValidation> = passwordLiveData.map {
        getPasswordValidation(it)
    }

    val isPasswordConfirmed: LiveData<Boolean> = CombinedLiveData(
        arrayOf(
            passwordLiveData,
            passwordConfirmationLiveData
        )
    ) { passwordAndConfirmPublishers ->
        val password = passwordAndConfirmPublishers[0] as String
        val confirmPassword = passwordAndConfirmPublishers[1] as String

        isConfirmPasswordValid(password, confirmPassword)
    }

    val email: LiveData<String>
        get() = emailLiveData

    val password: LiveData<String>
        get() = passwordLiveData

    val passwordConfirmation: LiveData<String>
        get() = passwordConfirmationLiveData

    val isEmailValid: LiveData<Boolean>
        get() = isEmailValidLiveData

    fun onContinueClicked(callback: (email: String, password: String) -> Unit) {
        val email = emailLiveData.value.orEmpty()
        val emailValid = isEmailValid(email)

        if (!emailValid) {
            isEmailValidLiveData.value = false
            return
        }

        val password = passwordLiveData.value
        // Re-setting the current value makes passwordValidation emit again, so the error appears
        // even if nothing was typed; a null password becomes "", which maps to EMPTY.
        if (password == null || getPasswordValidation(password) != PasswordValidation.VALID) {
            passwordLiveData.value = password.orEmpty()
            return
        }

        val confirmPassword = passwordConfirmationLiveData.value
        if (confirmPassword == null || !isConfirmPasswordValid(
                password = password,
                passwordConfirmation = confirmPassword
            )
        ) {
            // Re-emitting the confirmation lets isPasswordConfirmed recompute against the current
            // password.
            passwordConfirmationLiveData.value = confirmPassword.orEmpty()
            return
        }

        callback(email, password)
    }

    fun onEmailFocusChanged(hasFocus: Boolean) {
        // Validates only when focus leaves a non-empty field, so no error shows while typing or
        // for an untouched field.
        if (hasFocus) return

        val email = emailLiveData.value.orEmpty()
        if (email.isEmpty()) return

        isEmailValidLiveData.value = isEmailValid(email)
    }

    private fun isEmailValid(email: String): Boolean {
        return Validator.validateEmail(email)
    }

    /**
     * The trimmed length is checked first: "  ab " trims to 2 and gives TOO_SHORT, whitespace-only
     * trims to 0 and gives EMPTY, and six or more characters such as "abcdef" give VALID.
     */
    fun getPasswordValidation(password: String): PasswordValidation {
        val length = password.trim().length

        return if (length in MIN_TOO_SHORT_PASSWORD_LENGTH..MAX_TOO_SHORT_PASSWORD_LENGTH) {
            PasswordValidation.TOO_SHORT
        } else if (password.isBlank()) {
            PasswordValidation.EMPTY
        } else {
            PasswordValidation.VALID
        }
    }

    fun isConfirmPasswordValid(password: String, passwordConfirmation: String): Boolean {
        // An empty password never counts as confirmed, even when the confirmation is also empty.
        return password.isNotEmpty() && (password == passwordConfirmation)
    }

    fun onEmailTextChanged(text: String, hasFocus: Boolean) {
        emailLiveData.value = text

        // Text set while the field is unfocused is validated at once; focused typing waits for
        // onEmailFocusChanged.
        if (hasFocus || text.isEmpty()) return

        isEmailValidLiveData.value = isEmailValid(text)
    }

    fun onPasswordTextChanged(text: String) {
        passwordLiveData.value = text
    }

    fun onPasswordConfirmationTextChanged(text: String) {
        passwordConfirmationLiveData.value = text
    }

    enum class PasswordValidation {
        TOO_SHORT,
        EMPTY,
        VALID
    }

    companion object {
        private const val MIN_TOO_SHORT_PASSWORD_LENGTH = 1
        private const val MAX_TOO_SHORT_PASSWORD_LENGTH = 5
    }
}
