/*
 * Holds the name and content typed into a note editor and derives one flag from them. Each change
 * handler writes its own LiveData, and CombinedLiveData recombines both into isValid.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.edit

import androidx.lifecycle.MutableLiveData

import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class EditNoteFoxDriveViewModel : BaseViewModel() {

    private val nameLiveData = MutableLiveData<String>()
    private val contentLiveData = MutableLiveData<String>()

    /**
     * True only when both fields have non-whitespace text. For example, name "Math" with content "
     * " gives false.
     */
    val isValid = CombinedLiveData(arrayOf(nameLiveData, contentLiveData)) { data ->
        val name = data[0] as String
        val content = data[1] as String

        return@CombinedLiveData name.isNotBlank() && content.isNotBlank()
    }

    fun onNameChanged(value: String) {
        nameLiveData.value = value
    }

    fun onContentChanged(value: String) {
        contentLiveData.value = value
    }

}
