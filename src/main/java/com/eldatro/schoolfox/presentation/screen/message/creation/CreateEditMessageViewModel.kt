/*
 * Tracks which step of creating or editing a message is current and maps it to the screen to show.
 * onNextClicked and onBackPressed write a step into a state flow. That flow is combined with the
 * edit flag into a Screen, and the init block copies each result into currentScreenSurvey for
 * survey messages only.
 */
package com.eldatro.schoolfox.presentation.screen.message.creation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.data.enums.MessageType
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class CreateEditMessageViewModel(private val id: String?, private val messageType: MessageType) :
    BaseViewModel() {

    private val messageTypeLiveData = MutableLiveData<MessageType>()

    /**
     * Edit mode is fixed at construction: true whenever an id is passed.
     */
    private val isEdit = id != null

    /**
     * Seeded once and exposed read-only, so it never changes after construction.
     */
    val isEditMode: LiveData<Boolean> = MutableLiveData(isEdit)

    /**
     * Starting at CONTENT makes MESSAGE_CONTENT the first screen emitted.
     */
    private val currentStepLiveData = MutableStateFlow(Step.CONTENT)

    private val currentScreenSurveyLiveData = MutableLiveData<Screen>()

    val currentScreenSurvey: LiveData<Screen> get() = currentScreenSurveyLiveData

    /**
     * Emits whenever either input changes, for example RECIPIENTS_NOTE with an id gives EDIT_NOTE,
     * and without one gives RECIPIENTS.
     */
    private val currentScreen: Flow<Screen> = currentStepLiveData.combine(isEditMode.asFlow()) { step, isEditing ->
        when (step) {
            Step.CONTENT -> {
                Screen.MESSAGE_CONTENT
            }
            Step.PARTICIPATION_OPTIONS -> {
                // Surveys use OPTIONS; any other type gets PARTICIPATION.
                if (messageType == MessageType.SURVEY) Screen.OPTIONS else Screen.PARTICIPATION
            }
            Step.RECIPIENTS_NOTE -> {
                if (isEditing)
                    Screen.EDIT_NOTE
                else Screen.RECIPIENTS
            }
        }
    }

    init {
        messageTypeLiveData.value = messageType
        // Only surveys are driven through the screen LiveData
        viewModelScope.launch {
            // The collection runs until the view model is cleared.
            currentScreen.collect {
                if (messageType == MessageType.SURVEY) {
                    currentScreenSurveyLiveData.value = it
                }
            }
        }
    }


    fun onNextClicked(nextStep: Step) {
        // MutableStateFlow drops a value equal to the current one, so asking for the same step
        // again emits no new screen.
        currentStepLiveData.value = nextStep
    }

    fun onBackPressed() {
        // Moves one ordinal back, for example RECIPIENTS_NOTE (2) to PARTICIPATION_OPTIONS (1).
        // Called on CONTENT, the index would be -1 and the array access throws.
        currentStepLiveData.value = Step.values()[currentStepLiveData.value.ordinal - 1]
    }

    /**
     * Declaration order matters because onBackPressed steps back by ordinal.
     */
    enum class Step {
        CONTENT, PARTICIPATION_OPTIONS, RECIPIENTS_NOTE
    }

    enum class Screen {
        MESSAGE_CONTENT, OPTIONS, PARTICIPATION, RECIPIENTS, EDIT_NOTE
    }
}
