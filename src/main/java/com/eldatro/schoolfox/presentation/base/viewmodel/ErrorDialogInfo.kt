/*
 * Holds an error dialog's message resource, format argument and dialog flags.
 */
package com.eldatro.schoolfox.presentation.base.viewmodel

import androidx.annotation.StringRes

data class ErrorDialogInfo(@StringRes val messageResId: Int, val isCancelable: Boolean = true, val setResultOk: Boolean = false, val formatArg: Any? = null)
