/*
 * Provides a neutral-button listener for BaseViewBindingFragment error dialogs that does nothing
 * when clicked.
 */
package com.eldatro.schoolfox.presentation.base.fragment

import com.eldatro.schoolfox.utils.DialogUtils

internal object BaseViewBindingFragmentNeutralButtonListener : DialogUtils.NeutralButtonListener {
    override fun onNeutralButtonClicked() {
        // Do nothing
    }
}
