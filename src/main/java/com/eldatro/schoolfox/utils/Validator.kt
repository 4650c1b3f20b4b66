package com.eldatro.schoolfox.utils

import android.util.Patterns

object Validator {

    /**
     * The platform's e-mail pattern, as the other e-mail checks of the app use.
     */
    @JvmStatic
    fun validateEmail(email: String?): Boolean =
        email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
