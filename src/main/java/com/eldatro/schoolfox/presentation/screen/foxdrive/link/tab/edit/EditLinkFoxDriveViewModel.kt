/*
 * Holds the name and link typed into the edit form and turns them into a validity flag.
 * onNameChanged and onLinkChanged each write into their own LiveData, and CombinedLiveData is
 * given both sources plus the lambda that computes isValid.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.edit

import androidx.lifecycle.MutableLiveData
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class EditLinkFoxDriveViewModel : BaseViewModel() {

    private val nameLiveData = MutableLiveData<String>()
    private val linkLiveData = MutableLiveData<String>()

    // Valid only when both the name and the link are non-blank
    val isValid = CombinedLiveData<Boolean>(arrayOf(nameLiveData, linkLiveData)) { (name, link) ->
        !(name as String).isBlank() && !(link as String).isBlank()
    }

    /**
     * Setting value on a MutableLiveData must happen on the main thread, so call these from UI
     * callbacks.
     */
    fun onNameChanged(value: String) {
        nameLiveData.value = value
    }

    fun onLinkChanged(value: String) {
        linkLiveData.value = value
    }
}
