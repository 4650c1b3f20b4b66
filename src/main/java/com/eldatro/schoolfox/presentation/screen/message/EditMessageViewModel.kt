/*
 * Holds the state of a message edit form as LiveData: the message, an edit note, selectable
 * participants and three flags. Each mutable source is protected and exposed through a read-only
 * or overridable property. The user-action methods write to these sources, and derived values such
 * as the title, the placeholder and the resend flag update from them. Subclasses supply back
 * handling, sending and participant validation. Edit mode is fixed when the view model is built,
 * by whether an id was passed.
 */
package com.eldatro.schoolfox.presentation.screen.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import com.eldatro.schoolfox.presentation.screen.message.event.EditEventMessageViewModel

abstract class EditMessageViewModel(
    id: String?
) : BaseSchoolClassViewModel() {

    //region data
    protected val messageLiveData = MutableLiveData<Messages>()

    protected val editNoteLiveData = MutableLiveData("")

    protected val participantsLiveData = MutableLiveData<List<SelectableParticipant>>()

    protected val isMessagePublicLiveData = MutableLiveData(true)

    protected val isSignatureRequiredLiveData = MutableLiveData(false)

    protected val isAnswersEnabledLiveData = MutableLiveData(true)
    //endregion

    //region actions
    protected val showConfirmUpdateDialogActionLiveData = ActionLiveData<Any>()

    protected val showConfirmDiscardChangesDialogActionLiveData = ActionLiveData<DialogInfo>()
    //endregion

    //region properties
    val isEdit: Boolean = id != null

    /**
     * The note starts empty, so resend stays off until the user enters non-blank text.
     */
    val isResendMessageEnabled = editNoteLiveData.map { it.isNotBlank() }

    /**
     * This value never changes after construction, so the switchMap in titleData picks its branch
     * once.
     */
    val isEditMode: LiveData<Boolean> = MutableLiveData<Boolean>(isEdit)

    open val titleData: LiveData<EditEventMessageViewModel.TitleData> = isEditMode.switchMap { isEditMode ->
        if (isEditMode) {
            // In edit mode the title follows the loaded message's topic and emits nothing until
            // messageLiveData has a value.
            messageLiveData.map { EditEventMessageViewModel.TitleData.MessageTopic(it.topic) }
        } else {
            liveData { emit(EditEventMessageViewModel.TitleData.NewEvent) }
        }
    }

    /**
     * This has no value until participantsLiveData is first set; after that it is true only for an
     * empty list.
     */
    val showPlaceholder = participantsLiveData.map { it.isEmpty() }

    open val participants: LiveData<List<SelectableParticipant>> = participantsLiveData

    open val isMessagePublic: LiveData<Boolean> = isMessagePublicLiveData

    open val isSignatureRequired: LiveData<Boolean> = isSignatureRequiredLiveData

    open val isAnswersEnabled: LiveData<Boolean> = isAnswersEnabledLiveData

    open val editNote: LiveData<String> = editNoteLiveData

    abstract val isSelectedParticipantsValid: LiveData<Boolean>

    val showConfirmUpdateDialogAction: LiveData<Any> = showConfirmUpdateDialogActionLiveData

    val showConfirmDiscardChangesDialogAction: LiveData<DialogInfo> = showConfirmDiscardChangesDialogActionLiveData
    //endregion

    //region user actions
    abstract fun onBackPressed()

    open fun onParticipantSelectionChanged(participant: SelectableParticipant) {
        // The method does nothing while no participant list has been loaded.
        val updatedParticipantList = participantsLiveData.value?.toMutableList() ?: return

        // indexOf matches by equals, so a participant that equals no current entry is ignored.
        val participantListIndex = updatedParticipantList.indexOf(participant)
        if (participantListIndex == -1) return

        // The new state is the inverse of the passed participant's checked flag, not the inverse
        // of the list entry's flag.
        updatedParticipantList[participantListIndex] = participant.copy(checked = !participant.checked)

        // A new list is assigned, not the mutated one, so observers receive a fresh value.
        participantsLiveData.value = updatedParticipantList.toList()
    }

    open fun onPublicCheckChanged(checked: Boolean) {
        isMessagePublicLiveData.value = checked
    }

    open fun onSignatureCheckChanged(checked: Boolean) {
        isSignatureRequiredLiveData.value = checked
    }

    open fun onAnswersCheckChanged(checked: Boolean) {
        isAnswersEnabledLiveData.value = checked
    }

    abstract fun onSendMessageClicked()

    open fun onUpdateMessageClicked() {
        // Any() is only a payload-free trigger for the confirm dialog.
        showConfirmUpdateDialogActionLiveData.value = Any()
    }

    fun onEditNoteChanged(text: String) {
        editNoteLiveData.value = text
    }

    fun onSelectAllClicked() {
        val currentParticipants = participantsLiveData.value ?: return

        // This toggles every participant together. For example, [checked, unchecked] gives false
        // here, so both become checked; [checked, checked] clears both. An empty list counts as
        // all selected and still emits an empty list.
        val isAllParticipantsSelected = currentParticipants.all { it.checked }
        participantsLiveData.value = currentParticipants.map {
            it.copy(checked = !isAllParticipantsSelected)
        }
    }

    fun onDiscardChangesClicked() {
        // This sets the base class's pop action to false.
        popActionLiveData.value = false
    }
    //endregion
}
