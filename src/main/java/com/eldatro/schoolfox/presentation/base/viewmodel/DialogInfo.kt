/*
 * Describes a dialog through string resource ids and flags; the defaults give an error title and
 * an OK button.
 */
package com.eldatro.schoolfox.presentation.base.viewmodel

import androidx.annotation.StringRes
import com.eldatro.schoolfox.R

data class DialogInfo(
    @StringRes val messageResId: Int,
    val isCancelable: Boolean = true,
    val setResultOk: Boolean = false,
    val formatArg: Any? = null,
    @StringRes val title: Int = R.string.error,
    @StringRes val positiveButtonResId: Int = R.string.ok
)
