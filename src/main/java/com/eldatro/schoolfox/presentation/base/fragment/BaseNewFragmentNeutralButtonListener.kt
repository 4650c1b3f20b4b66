/*
 * Provides a neutral-button listener for BaseNewFragment error dialogs that takes no action.
 */
package com.eldatro.schoolfox.presentation.base.fragment

import com.eldatro.schoolfox.utils.DialogUtils

internal object BaseNewFragmentNeutralButtonListener : DialogUtils.NeutralButtonListener {
    override fun onNeutralButtonClicked() {
        // Do nothing
    }
}
