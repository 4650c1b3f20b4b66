/*
 * Backs the screen for creating or editing a survey message. It holds topic, content, due date,
 * attachments, options and reply flags as observable state and turns them into a saved message. In
 * create mode the constructor loads the class pupils as unchecked participants and the teacher's
 * sharing default; in edit mode it loads the stored message, its attachments and its options.
 * Sending is a chain in which each step starts from the previous step's success callback: save
 * (create only), upload options, then either dispatch to recipients or update the message with the
 * edit note. A failure at any step goes to handleMessageError, which clears progress and picks an
 * error dialog.
 */
package com.eldatro.schoolfox.presentation.screen.message.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.data.entities.MessageTemplates
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.enums.MessageTemplate
import com.eldatro.schoolfox.data.events.ReloadMessageEvent
import com.eldatro.schoolfox.domain.messages.GetMessageUseCase
import com.eldatro.schoolfox.domain.messages.GetSurveyOptionsUseCase
import com.eldatro.schoolfox.domain.messages.LoadMessageAttachmentsUseCase
import com.eldatro.schoolfox.domain.messages.SaveMessageUseCase
import com.eldatro.schoolfox.domain.messages.SendMessageAfterSaveUseCase
import com.eldatro.schoolfox.domain.messages.SendSurveyOptionsUseCase
import com.eldatro.schoolfox.domain.messages.UpdateMessageUseCase
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.pupil.GetPupilsFromClassUseCase
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import com.eldatro.schoolfox.presentation.model.pupils.SortingOrder
import com.eldatro.schoolfox.presentation.screen.message.EditMessageViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import java.util.Date

/**
 * The edit branch of init unwraps id with !!, so whenever the base class reports isEdit as true,
 * id must be non-null.
 */
class EditSurveyViewModel(
    val id: String?,
    private val checkIsFeatureEnabledForClassUseCase: CheckIsFeatureEnabledForClassUseCase,
    private val saveMessageUseCase: SaveMessageUseCase,
    private val sendSurveyOptionsUseCase: SendSurveyOptionsUseCase,
    getCurrentTeacherToClassUseCase: GetCurrentTeacherToClassUseCase,
    getMessageUseCase: GetMessageUseCase,
    getPupilsFromClassUseCase: GetPupilsFromClassUseCase,
    private val getSurveyOptionsUseCase: GetSurveyOptionsUseCase,
    private val sendMessageAfterSaveUseCase: SendMessageAfterSaveUseCase,
    private val updateMessageUseCase: UpdateMessageUseCase,
    private val loadMessageAttachmentsUseCase: LoadMessageAttachmentsUseCase
) : EditMessageViewModel(id)  {

    private val onFeatureDisabledActionLiveData = ActionLiveData<FeatureForClassData.Disabled>()
    private val onDateClickedActionLiveData = ActionLiveData<Date>()
    private val dateLiveData = MutableLiveData<Date>()
    private val onAttachmentsClickedActionLiveData = ActionLiveData<ArrayList<AttachmentFile>>()
    private val attachmentsLiveData = MutableLiveData<ArrayList<AttachmentFile>>()
    private val onTemplateClickedActionLiveData = ActionLiveData<Any>()
    private val messageTemplateLiveData = MutableLiveData<MessageTemplates>()
    /**
     * Starts as an empty list rather than null, so addOptions takes its non-empty-list path and
     * seeds two blank options on its first call.
     */
    private val surveyOptionsLiveData = MutableLiveData<List<MessageSurveyOptions>>(emptyList())
    private val allowMultipleRepliesLiveData = MutableLiveData<Boolean>(false)
    /**
     * Topic and content are StateFlows so they can be combined for validation and the toolbar
     * title. Their value is never null, which surveyHasChanges relies on when it calls isNotEmpty
     * without a null check.
     */
    private val messageTopicLiveData = MutableStateFlow("")
    private val messageContentLiveData = MutableStateFlow("")
    private val openRecipientsNoteScreenActionLiveData = ActionLiveData<Any>()
    /**
     * Set to true while an edited survey loads, and cleared only once its options arrive
     * successfully.
     */
    private val showEmptyStateLiveData = MutableLiveData<Boolean>()
    /**
     * Filled by getLocalSurveyOptions with a read made with the connectivity flag forced to false;
     * a failed read stores null.
     */
    private val localOptionsLiveData = MutableLiveData<List<MessageSurveyOptions>>()

    val onFeatureDisabledAction: LiveData<FeatureForClassData.Disabled> = onFeatureDisabledActionLiveData
    val onDateClickedAction: LiveData<Date> = onDateClickedActionLiveData
    val onAttachmentsClickedAction: LiveData<ArrayList<AttachmentFile>> = onAttachmentsClickedActionLiveData
    val date: LiveData<Date> = dateLiveData
    val attachments: LiveData<ArrayList<AttachmentFile>> = attachmentsLiveData
    val onTemplateClickedAction: LiveData<Any> = onTemplateClickedActionLiveData
    val messageTemplate: LiveData<MessageTemplates> = messageTemplateLiveData
    val surveyOptions: LiveData<List<MessageSurveyOptions>> = surveyOptionsLiveData
    val allowMultipleReplies: LiveData<Boolean> = allowMultipleRepliesLiveData
    val openRecipientsNoteScreen: LiveData<Any> = openRecipientsNoteScreenActionLiveData
    /**
     * Each read of this getter builds a new LiveData from the flow, so an observer should keep the
     * instance it received.
     */
    val messageTopic: LiveData<String>
        get() = messageTopicLiveData.asLiveData()
    val messageContent: LiveData<String>
        get() = messageContentLiveData.asLiveData()
    val showEmptyState: LiveData<Boolean> = showEmptyStateLiveData

    /**
     * True only when both content and topic are non-empty. Both flows start at "", so the first
     * emission is false.
     */
    private val isMessageValid: LiveData<Boolean> = messageContentLiveData.combine(messageTopicLiveData) { message, topic ->
        message.isNotEmpty() && topic.isNotEmpty()
    }.asLiveData()

    /**
     * A new survey keeps an empty title, while an edited one mirrors the topic as it is typed.
     */
    private val toolbarTitle: LiveData<String> = messageTopicLiveData.map {
        if (isEdit) it else ""
    }.asLiveData()

    fun isMessageValid() = isMessageValid
    fun getToolbarTitle() = toolbarTitle

    /**
     * Counts entries whether filled or blank. The two initial blanks give false; two filled
     * options plus the trailing blank that addOptions appends (size 3) give true.
     */
    private val isOptionsValid: LiveData<Boolean> = surveyOptionsLiveData.map {
        it.size > 2
    }

    fun isOptionsValid() = isOptionsValid

    /**
     * Templates are offered only to non-parents creating a new survey; isParent comes from the
     * base class.
     */
    val templateEnabled: LiveData<Boolean> = isParent.map { isParent ->
        !isParent && !isEdit
    }

    /**
     * Emits only when the lookup succeeds. On failure nothing is emitted, so pupilsSortingOrder
     * never gets a value. As a liveData builder, it runs only once something observes it.
     */
    private val currentTeacherToClassLiveData = liveData {
        getValueOrNull(getCurrentTeacherToClassUseCase(GetCurrentTeacherToClassUseCase.Params()))?.let {
            emit(it)
        }
    }

    /**
     * Picks first-name order when the teacher's pupilSortOrder contains the PUPIL_FIRST_NAME
     * value; a null or any other string falls back to last name.
     */
    private val pupilsSortingOrder = currentTeacherToClassLiveData.map {
        if (it.pupilSortOrder != null && it.pupilSortOrder.contains(SortingOrder.PUPIL_FIRST_NAME.value)) {
            SortingOrder.PUPIL_FIRST_NAME
        } else {
            SortingOrder.PUPIL_LAST_NAME
        }
    }

    /**
     * Sorts the base participant list in one ascending sequence: pupils by first or last name,
     * everyone else by fullName, so pupils and others interleave alphabetically. The casts rely on
     * the order of the liveDatas array. A null key sorts before any non-null one.
     */
    override val participants: LiveData<List<SelectableParticipant>> = CombinedLiveData(
        liveDatas = arrayOf(
            pupilsSortingOrder,
            participantsLiveData
        ),
        combine = { data ->
            val order = data[0] as SortingOrder
            (data[1] as List<SelectableParticipant>).sortedWith(
                compareBy { participant ->
                    if (participant.person is Pupils) {
                        if (order == SortingOrder.PUPIL_FIRST_NAME) {
                            (participant.person as Pupils).firstName
                        } else {
                            (participant.person as Pupils).lastName
                        }
                    } else {
                        participant.person.fullName
                    }
                }
            )
        }
    )

    /**
     * True as soon as any participant is checked; an empty or all-unchecked list gives false.
     */
    override val isSelectedParticipantsValid = participants.map {
        it.firstOrNull { participant ->
            participant.checked
        } != null
    }

    /**
     * The loads are started one after another without waiting, and each reports through its own
     * callback on viewModelScope.
     */
    init {
        if (!isEdit) {
            getPupilsFromClassUseCase(
                params = GetPupilsFromClassUseCase.Params(),
                scope = viewModelScope
            ) {
                // Every pupil starts unchecked. In create mode, this is where the constructor
                // seeds the two blank options, so they appear only after the pupil load succeeds.
                getValueOrNull(it)?.let { list ->
                    participantsLiveData.value = list.map{
                        SelectableParticipant(it, false, true)
                    }
                    addOptions()
                }
            }

            // The teacher's share-with-colleagues setting becomes the default public flag. On
            // failure the flag becomes null, which getMessage treats as public through its "?:
            // true".
            getCurrentTeacherToClassUseCase(
                params = GetCurrentTeacherToClassUseCase.Params(isInternetAvailable),
                scope = viewModelScope
            ) {
                isMessagePublicLiveData.value = getValueOrNull(it)?.isShareMessageWithColleagues
            }
        } else {
            showEmptyStateLiveData.value = true
            getMessageUseCase(
                params = GetMessageUseCase.Params(id!!, true),
                scope = viewModelScope
            ) {
                // The loaded message also becomes the baseline that surveyHasChanges compares
                // against. If loading fails, popActionLiveData gets false, the same signal
                // onBackPressed sends when there is nothing to discard.
                getValueOrNull(it)?.let { message ->
                    messageLiveData.value = message
                    messageTopicLiveData.value = message.topic
                    messageContentLiveData.value = message.content
                    dateLiveData.value = message.dueDate
                    isSignatureRequiredLiveData.value = message.isSignatureRequired
                    isMessagePublicLiveData.value = !message.isPrivate
                    allowMultipleRepliesLiveData.value = message.isAllowMultipleSurveyOptions
                    isSignatureRequiredLiveData.value = message.isSignatureRequired
                    isMessagePublicLiveData.value = !message.isPrivate
                    isAnswersEnabledLiveData.value = message.isInstantMessagesAllowed
                } ?: popActionLiveData.apply {
                    value = false
                }
            }
            loadMessageAttachmentsUseCase(
                viewModelScope,
                LoadMessageAttachmentsUseCase.Params(id)
            ) {
                getValueOrNull(it)?.let { attachments -> attachmentsLiveData.value = attachments }
            }

            // After the stored options arrive, addOptions appends one blank entry, but only if
            // every option has text and there are fewer than 10.
            getSurveyOptionsUseCase(
                params = GetSurveyOptionsUseCase.Params(id, isInternetAvailable),
                scope = viewModelScope
            ) {
                getValueOrNull(it)?.let { list ->
                    surveyOptionsLiveData.value = list
                    addOptions()
                    showEmptyStateLiveData.value = false
                }
            }

            getLocalSurveyOptions(id)
        }
    }


    /**
     * After the base refresh runs, the progress indicator is always switched off here.
     */
    override fun onRefresh() {
        super.onRefresh()
        showProgressLiveData.value = false
    }

    /**
     * With unsaved changes, shows a confirm dialog. The teacher-specific text is used only for a
     * non-parent creating a survey. The button reads "discard changes" when editing and "discard
     * message" when creating. Without changes, pops with false.
     */
    override fun onBackPressed() {
        if (surveyHasChanges()) {
            val isParent = isParent.value ?: false
            val message = when {
                !isEdit && !isParent -> R.string.confirmation_dialog_changes_teacher
                else -> R.string.confirmation_dialog_changes
            }

            val okButton = if (isEdit) R.string.discard_changes else R.string.discard_message
            showConfirmDiscardChangesDialogActionLiveData.value =
                DialogInfo(
                    messageResId = message,
                    positiveButtonResId = okButton
                )
        } else {
            popActionLiveData.value = false
        }
    }

    /**
     * Compares only topic, content and due date; options, attachments, flags and recipients do not
     * count. In edit mode, a message that hasn't loaded yet reports no changes. In create mode,
     * any non-empty text or any chosen date counts as a change.
     */
    private fun surveyHasChanges(): Boolean {
        if (isEdit) {
            val message = messageLiveData.value ?: return false
            val isDateModified = message.dueDate != dateLiveData.value
            val isTopicModified = message.topic != messageTopicLiveData.value
            val isMessageModified = message.content != messageContentLiveData.value

            if (isTopicModified || isMessageModified || isDateModified) return true
            return false
        } else {
            val isTopicModified = messageTopicLiveData.value.isNotEmpty()
            val isMessageModified = messageContentLiveData.value.isNotEmpty()
            val isDateModified = dateLiveData.value != null

            if (isTopicModified || isMessageModified || isDateModified) return true
            return false
        }
    }

    private fun getLocalSurveyOptions(messageId: String) {
        getSurveyOptionsUseCase(
            params = GetSurveyOptionsUseCase.Params(messageId, false),
            scope = viewModelScope
        ) {
            localOptionsLiveData.value = getValueOrNull(it)
        }
    }

    /**
     * Connectivity is checked first. Edit mode writes the form values into the loaded message
     * object in place and goes straight to uploading options. Create mode builds a new message,
     * saves it with its attachments and recipients, then uploads options for the saved result.
     */
    override fun onSendMessageClicked() {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }

        if (isEdit) {
            messageLiveData.value?.let {
                showProgressLiveData.value = true
                // The event date follows the due date only when one is set; clearing the date
                // leaves the previous eventDate on the object.
                it.dueDate = dateLiveData.value
                if (it.dueDate != null) {
                    it.eventDate = it.dueDate
                }
                it.topic = messageTopicLiveData.value
                it.content = messageContentLiveData.value
                it.isAllowMultipleSurveyOptions = allowMultipleRepliesLiveData.value ?: false
                sendSurveyOptions(it)
            } ?: return
        } else {
            showProgressLiveData.value = true
            val message = getMessage()
            val attachments = attachmentsLiveData.value ?: emptyList()

            participants.value?.let { recipients ->
                viewModelScope.launch {
                    // A null save result stops progress and shows the generic server error. On
                    // success, the returned message replaces messageLiveData, and its id is what
                    // the option upload uses.
                    getValueOrNull(
                        saveMessageUseCase(
                            SaveMessageUseCase.Params(
                                message,
                                attachments,
                                recipients
                            )
                        )
                    )?.let {
                        messageLiveData.value = it
                        sendSurveyOptions(it)
                    } ?: run {
                        showProgressLiveData.value = false
                        showErrorActionLiveData.value =
                            DialogInfo(R.string.server_error_message)
                    }
                }
            } ?: return
        }
    }

    /**
     * Final step of creating: progress is switched off whatever the result. Success posts a sticky
     * reload event for the message id and pops with true.
     */
    private fun sendRecipients(message: Messages) {
        val recipients = participants.value ?: return
        val messageId = message.id
        sendMessageAfterSaveUseCase(
            viewModelScope,
            SendMessageAfterSaveUseCase.Params(
                messageId,
                recipients
            )
        ) {
            showProgressLiveData.value = false
            when (it) {
                is Result.Success -> {
                    SchoolFoxApplication.getEventBus().postSticky(ReloadMessageEvent(message.id))
                    popActionLiveData.value = true
                }
                is Result.Failure<*> -> handleMessageError(it)
            }
        }
    }

    /**
     * Sends the whole current option list, including any trailing blank entry, under the message
     * id. On success it continues to updateMessage in edit mode or sendRecipients in create mode.
     */
    private fun sendSurveyOptions(message: Messages) {
        val options = surveyOptionsLiveData.value ?: emptyList()
        val messageId = message.id
        sendSurveyOptionsUseCase(
            viewModelScope,
            SendSurveyOptionsUseCase.Params(
                options,
                messageId
            )
        ) {
            when (it) {
                is Result.Success -> {
                    if (isEdit) {
                        updateMessage(message)
                    } else {
                        sendRecipients(message)
                    }
                }
                is Result.Failure<*> -> handleMessageError(it)
            }
        }
    }

    /**
     * Final step of editing: requires the base class's editNote to have a value, otherwise nothing
     * is sent. Success posts the same sticky reload event and pops with true.
     */
    private fun updateMessage(message: Messages) {
        val editNote = editNote.value ?: return
        val attachments = attachmentsLiveData.value ?: emptyList()
        updateMessageUseCase(
            params = UpdateMessageUseCase.Params(
                message = message,
                notes = editNote,
                attachments = attachments
            ),
            scope = viewModelScope
        ) {
            showProgressLiveData.value = false
            when (it) {
                is Result.Success -> {
                    SchoolFoxApplication.getEventBus().postSticky(ReloadMessageEvent(message.id))
                    popActionLiveData.value = true
                }
                is Result.Failure<*> -> handleMessageError(it)
            }
        }
    }

    // Starts with two empty options; otherwise appends one empty option (up to 10) unless a blank one exists.
    fun addOptions() {
        val optionsList = surveyOptionsLiveData.value?.toMutableList()

        // Examples: ["Yes", "No"] gains a third blank entry; ["Yes", ""] is left as is; ten filled
        // options stay at ten.
        optionsList?.let {
            if (it.isNotEmpty()) {
                val emptyOption = it.find { option -> option.optionText.isNullOrEmpty() }
                if (emptyOption != null) return
                else if (it.size < 10) {
                    val option = MessageSurveyOptions()
                    it.add(option)
                }
            } else {
                val option1 = MessageSurveyOptions()
                val option2 = MessageSurveyOptions()
                it.add(option1)
                it.add(option2)
            }
        } ?: run {
            // A null list is replaced by two fresh blanks and published directly, skipping the
            // shared publish at the end.
            val list = mutableListOf<MessageSurveyOptions>()
            val option1 = MessageSurveyOptions()
            val option2 = MessageSurveyOptions()
            list.add(option1)
            list.add(option2)
            surveyOptionsLiveData.value = list
            return
        }

        surveyOptionsLiveData.value = optionsList
    }

    fun onDateClicked() {
        // Falls back to the current time when no date is chosen, so the picker always receives a
        // value.
        onDateClickedActionLiveData.value = dateLiveData.value ?: Date()
    }

    fun onDateChanged(date: Date?) {
        dateLiveData.value = date
    }

    fun onAttachmentsClicked() {
        onAttachmentsClickedActionLiveData.value = attachmentsLiveData.value ?: arrayListOf()
    }

    fun onAttachmentsChanged(attachments: ArrayList<AttachmentFile>) {
        attachmentsLiveData.value = attachments
    }

    /**
     * Checks the class feature before opening templates. A Disabled result sends its details to
     * the disabled action, any other result opens templates, and a failed lookup does nothing.
     */
    fun onTemplateClicked() {
        viewModelScope.launch {
            getValueOrNull(checkIsFeatureEnabledForClassUseCase(CheckIsFeatureEnabledForClassUseCase.Params()))?.let {
                if (it is FeatureForClassData.Disabled) {
                    onFeatureDisabledActionLiveData.value = it
                } else {
                    onTemplateClickedActionLiveData.value = Any()
                }
            }
        }
    }

    fun onMessageTemplateChanged(template: MessageTemplates?) {
        messageTemplateLiveData.value = template
    }

    fun onAllowRepliesClicked(isChecked: Boolean) {
        allowMultipleRepliesLiveData.value = isChecked
    }

    fun onTopicChanged(text: String) {
        messageTopicLiveData.value = text
    }

    fun onMessageChanged(text: String) {
        messageContentLiveData.value = text
    }

    /**
     * Empty text is ignored, so clearing an option keeps its previous text in the model. The order
     * becomes 1-based from the position, e.g. position 0 gives optionOrder 1. The option object is
     * changed in place, and the copied list is re-posted so observers fire.
     */
    fun onOptionChanged(text: String, position: Int) {
        val options = surveyOptionsLiveData.value?.toMutableList() ?: return
        if (options.size <= position) return
        if (text.isEmpty()) return
        val option = options[position]
        option.optionText = text
        option.optionOrder = position + 1
        surveyOptionsLiveData.value = options
    }

    /**
     * Removes every option whose optionOrder equals position + 1, so it depends on orders matching
     * positions. Example: orders [1, 2, 3], delete position 1: the order-2 entry goes, the rest
     * are renumbered to [1, 2], and addOptions may then append a blank.
     */
    fun onDeleteOptionClicked(position: Int) {
        val options = surveyOptionsLiveData.value ?: return
        if (options.size <= position) return
        val newOptions = options.filter {
            it.optionOrder != position + 1
        }.toMutableList()

        newOptions.forEach {
            it.optionOrder = newOptions.indexOf(it) + 1
        }

        surveyOptionsLiveData.value = newOptions
        addOptions()
    }

    fun onNextClicked() {
        openRecipientsNoteScreenActionLiveData.value = Any()
    }

    /**
     * Builds a fresh survey message from the form. Missing flags default to false, except the
     * public flag, which defaults to true, so a null public flag gives isPrivate false.
     */
    private fun getMessage(): Messages {
        val message = Messages()
        message.topic = messageTopicLiveData.value
        message.content = messageContentLiveData.value
        message.messageType = MessageTemplate.SURVEY.getEnumName(context)
        message.dueDate = dateLiveData.value
        if (message.dueDate != null) {
            message.eventDate = message.dueDate
        }
        message.isAllowMultipleSurveyOptions = allowMultipleRepliesLiveData.value ?: false
        message.isSignatureRequired = isSignatureRequiredLiveData.value ?: false
        message.isInstantMessagesAllowed = isAnswersEnabledLiveData.value ?: false
        message.isPrivate = !(isMessagePublicLiveData.value ?: true)
        return message
    }

    /**
     * Matches service error text by substring in the order shown, so text containing both
     * userIds.required and teacherIds.required gets the pupils dialog. The NOT_FOUND code is
     * checked only when no substring matches. Any other failure type gets the generic server
     * error.
     */
    private fun handleMessageError(result: Result.Failure<*>) {
        showProgressLiveData.value = false
        when (result) {
            is Result.Failure.MobileServiceError -> {
                val errorMessage = result.errorMsg
                showErrorActionLiveData.value = when {
                    errorMessage.contains("userIds.required") -> DialogInfo(R.string.error_alert_no_array_pupils_ids)
                    errorMessage.contains("teacherIds.required") -> DialogInfo(R.string.error_alert_no_array_teachers_ids)
                    errorMessage.contains("get_message.failed") -> DialogInfo(R.string.error_alert_validation_error)
                    result.errorCode == MobileServiceCodes.NOT_FOUND -> DialogInfo(R.string.error_alert_not_found)
                    else -> DialogInfo(R.string.server_error_message)
                }
            }
            else -> showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }
}
