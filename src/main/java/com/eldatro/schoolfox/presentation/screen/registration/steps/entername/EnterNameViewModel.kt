/*
 * Keeps the registration name step's first name, last name and title as LiveData fed by the view's
 * change callbacks, and derives blank-field flags and a continue-enabled flag from them. The title
 * starts at NONE, so the computed flag is false until another title is chosen.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.entername

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class EnterNameViewModel : BaseViewModel() {

    val firstName: LiveData<String>
        get() = firstNameLiveData
    val lastName: LiveData<String>
        get() = lastNameLiveData
    val selectedTitle: LiveData<Title>
        get() = selectedTitleLiveData

    private val firstNameLiveData = MutableLiveData<String>()
    private val lastNameLiveData = MutableLiveData<String>()
    private val selectedTitleLiveData = MutableLiveData(Title.NONE)

    /**
     * These mapped flags are declared after the backing fields because property initializers run
     * top to bottom. The name fields start with no value, so nothing is mapped until the first
     * text change.
     */
    val isFirstNameEmpty: LiveData<Boolean> = Transformations.map(firstNameLiveData) {
        it.isBlank()
    }

    val isLastNameEmpty: LiveData<Boolean> = Transformations.map(lastNameLiveData) {
        it.isBlank()
    }

    val isContinueButtonEnabled: LiveData<Boolean> = CombinedLiveData(
        arrayOf(isFirstNameEmpty,
        isLastNameEmpty,
        selectedTitle)
    ) { data: List<Any?> ->
        val isFirstNameEmpty = data[0] as Boolean
        val isLastNameEmpty = data[1] as Boolean
        val selectedTitle = data[2] as Title
        val result = !isFirstNameEmpty && !isLastNameEmpty && selectedTitle != Title.NONE
        result
    }

    fun onFirstNameTextChanged(text: String) {
        firstNameLiveData.value = text
    }

    fun onLastNameTextChanged(text: String) {
        lastNameLiveData.value = text
    }

    /**
     * Position indexes Title in declaration order: 0 is MR, 1 is MS and 2 is NONE. An out-of-range
     * position such as 3 gives null and leaves the current title unchanged.
     */
    fun onTitleItemSelected(position: Int) {
        val selectedTitle = Title.values().getOrNull(position)
        selectedTitle?.also { selectedTitleLiveData.value = it }
    }

    enum class Title(val value: String) {
        MR("Mr"),
        MS("Mrs"),
        NONE("")
    }
}
