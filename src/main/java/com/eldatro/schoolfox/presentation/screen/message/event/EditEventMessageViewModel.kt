/*
 * Drives a three-step form for creating or editing an event message. The steps are content (topic,
 * text, from/until dates), participation (invited groups, participant caps, registration
 * deadlines) and a last step that is the recipient list when creating or an edit note when
 * editing. Each form field is a private MutableLiveData exposed read-only, and derived LiveData
 * compute validity, the current screen and whether the clear buttons show. In new mode init loads
 * the class's pupils as selectable participants; in edit mode it loads the stored message and
 * copies its fields into the LiveData. onSendMessageClicked reads every field back, fills a
 * Messages object and sends or updates it, then pops on success or shows an error dialog on
 * failure.
 */
package com.eldatro.schoolfox.presentation.screen.message.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.MessageTemplates
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.enums.MessageTemplate
import com.eldatro.schoolfox.domain.messages.GetMessageUseCase
import com.eldatro.schoolfox.domain.messages.SendMessageUseCase
import com.eldatro.schoolfox.domain.messages.UpdateMessageUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.pupil.GetPupilsFromClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import com.eldatro.schoolfox.presentation.model.pupils.SortingOrder
import com.eldatro.schoolfox.presentation.screen.message.EditMessageViewModel
import com.eldatro.schoolfox.utils.DateTimeUtils

import java.util.Date

/**
 * The isVideoLesson argument is only a starting value; in edit mode it is replaced by the loaded
 * message's video conference flag. The edit branch of init forces id with !!, so edit mode needs a
 * non-null id.
 */
class EditEventMessageViewModel(
    id: String?,
    isVideoLesson: Boolean,
    getMessageUseCase: GetMessageUseCase,
    getPupilsFromClassUseCase: GetPupilsFromClassUseCase,
    getCurrentTeacherToClassUseCase: GetCurrentTeacherToClassUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val updateMessageUseCase: UpdateMessageUseCase
) : EditMessageViewModel(id) {

    private val topicLiveData = MutableLiveData<String>()
    val topic: LiveData<String> get() = topicLiveData

    private val messageContentLiveData = MutableLiveData<String>()
    val message: LiveData<String> get() = messageContentLiveData

    /**
     * The step the form is on; it starts at CONTENT, is moved forward by the navigate methods and
     * moves back one step at a time in onBackPressed.
     */
    private val currentStepLiveData = MutableLiveData(Step.CONTENT)

    private val fromDateLiveData = MutableLiveData<Date>()
    val fromDate: LiveData<Date> get() = fromDateLiveData

    private val untilDateLiveData = MutableLiveData<Date>()
    val untilDate: LiveData<Date> get() = untilDateLiveData

    private val pupilsRegistrationOpenUntilDateLiveData = MutableLiveData<Date>()
    val pupilsRegistrationOpenUntilDate: LiveData<Date> get() = pupilsRegistrationOpenUntilDateLiveData

    private val parentsRegistrationOpenUntilDateLiveData = MutableLiveData<Date>()
    val parentsRegistrationOpenUntilDate: LiveData<Date> get() = parentsRegistrationOpenUntilDateLiveData

    /**
     * Pupils start invited and parents not, so a new event passes isParticipationValid before the
     * user touches either checkbox.
     */
    private val arePupilsInvitedLiveData = MutableLiveData(true)
    val arePupilsInvited: LiveData<Boolean> get() = arePupilsInvitedLiveData

    private val areParentsInvitedLiveData = MutableLiveData(false)

    val areParentsInvited: LiveData<Boolean> get() = areParentsInvitedLiveData

    /**
     * Holds a wrapper rather than a bare Int so that clearing can store a wrapper with a null
     * value; showClearNumberOfPupilParticipants then reads the inner value.
     */
    private val numberOfPupilParticipantsLiveData = MutableLiveData<NumberOfParticipants.Pupils>()
    val numberOfPupilParticipants: LiveData<NumberOfParticipants.Pupils> get() = numberOfPupilParticipantsLiveData

    private val numberOfParentParticipantsLiveData = MutableLiveData<NumberOfParticipants.Parents>()
    val numberOfParentParticipants: LiveData<NumberOfParticipants.Parents> get() = numberOfParentParticipantsLiveData

    private val showPupilsRegistrationOpenUntilDatePickerActionLiveData =
        ActionLiveData<Date>()
    val showPupilsRegistrationOpenUntilDatePickerAction: LiveData<Date> get() = showPupilsRegistrationOpenUntilDatePickerActionLiveData

    private val showParentsRegistrationOpenUntilDatePickerActionLiveData =
        ActionLiveData<Date>()
    val showParentsRegistrationOpenUntilDatePickerAction: LiveData<Date> get() = showParentsRegistrationOpenUntilDatePickerActionLiveData

    private val showUntilDatePickerActionLiveData = ActionLiveData<Date>()
    val showUntilDatePickerAction: LiveData<Date> get() = showUntilDatePickerActionLiveData

    private val showFromDatePickerActionLiveData = ActionLiveData<Date>()
    val showFromDatePickerAction: LiveData<Date> get() = showFromDatePickerActionLiveData

    private val showParticipantsNumberPickerActionLiveData = ActionLiveData<NumberOfParticipants>()
    val showParticipantsNumberPickerAction: LiveData<NumberOfParticipants> get() = showParticipantsNumberPickerActionLiveData

    private val showTemplateScreenActionLiveData = ActionLiveData<Any>()
    val showTemplateScreenAction: LiveData<Any> get() = showTemplateScreenActionLiveData

    /**
     * Set from the constructor argument in init, before any edit-mode load can replace it.
     */
    private val isVideoLessonLiveData = MutableLiveData(false)
    val isVideoLesson: LiveData<Boolean> get() = isVideoLessonLiveData

    /**
     * The liveData builder runs the use case once this is observed, here through
     * pupilsSortingOrder and participants, and emits only when a value comes back; otherwise
     * nothing is emitted and the sorting order stays unset.
     */
    private val currentTeacherToClassLiveData: LiveData<TeacherToClasses> = liveData {
        getValueOrNull(
            getCurrentTeacherToClassUseCase(
                GetCurrentTeacherToClassUseCase.Params()
            )
        )?.let { emit(it) }
    }

    /**
     * Matches by substring on the teacher-class sort setting: if it contains the first-name value,
     * pupils sort by first name; a null or any other setting falls back to last name.
     */
    private val pupilsSortingOrder: LiveData<SortingOrder> = currentTeacherToClassLiveData.map {
        val sortOrder = it.pupilSortOrder
        if (sortOrder?.contains(SortingOrder.PUPIL_FIRST_NAME.value) == true) {
            SortingOrder.PUPIL_FIRST_NAME
        } else {
            SortingOrder.PUPIL_LAST_NAME
        }
    }

    /**
     * Re-sorts the base participant list whenever it or the sort order changes. Pupils are keyed
     * by first or last name depending on the order, other people by full name, and all keys share
     * one sort, e.g. a pupil keyed by a name starting with B sorts before a non-pupil whose full
     * name starts with C.
     */
    override val participants: LiveData<List<SelectableParticipant>> = CombinedLiveData(
        arrayOf(pupilsSortingOrder,
        participantsLiveData)
    ) { data ->
        val sortingOrder = data[0] as SortingOrder
        @Suppress("UNCHECKED_CAST")
        val participants = data[1] as List<SelectableParticipant>

        participants
            .sortedBy { item ->
                if (item.person is Pupils) {
                    if (sortingOrder == SortingOrder.PUPIL_FIRST_NAME) {
                        (item.person as Pupils).firstName
                    } else {
                        (item.person as Pupils).lastName
                    }
                } else {
                    item.person.fullName
                }
            }
    }

    /**
     * True when at least one participant is checked; an empty list gives false.
     */
    override val isSelectedParticipantsValid: LiveData<Boolean> = participants.map {
        it.any { participant -> participant.checked }
    }

    /**
     * Maps the step to a screen. Only the last step depends on edit mode: it shows the edit note
     * screen when editing and the recipients screen when creating.
     */
    val currentScreen: LiveData<Screen> = CombinedLiveData(
        arrayOf(currentStepLiveData,
        isEditMode)
    ) { data ->
        val step = data[0] as Step
        val isEditMode = data[1] as Boolean

        when (step) {
            Step.CONTENT -> {
                Screen.MESSAGE_CONTENT
            }
            Step.PARTICIPATION -> {
                Screen.PARTICIPATION
            }
            Step.RECIPIENTS_NOTE -> {
                if (isEditMode) Screen.EDIT_NOTE else Screen.RECIPIENTS
            }
        }
    }

    /**
     * True only when topic and text are not blank and both dates are set; it does not check the
     * date order, which onNavigateToParticipationClicked does.
     */
    val isContentValid: LiveData<Boolean> = CombinedLiveData(
        arrayOf(topicLiveData,
        messageContentLiveData,
        fromDateLiveData,
        untilDateLiveData)
    ) { data ->
        val topic = data[0] as String
        val content = data[1] as String
        val from = data[2] as Date?
        val until = data[3] as Date?

        topic.isNotBlank() && content.isNotBlank() && from != null && until != null
    }

    /**
     * At least one group must be invited; unticking both makes this false.
     */
    val isParticipationValid: LiveData<Boolean> = CombinedLiveData(
        arrayOf(arePupilsInvitedLiveData,
        areParentsInvitedLiveData)
    ) { data ->
        val pupilsInvited = data[0] as Boolean
        val parentsInvited = data[1] as Boolean

        parentsInvited || pupilsInvited
    }

    /**
     * These clear buttons look at the wrapped number, so a wrapper holding null hides them.
     */
    val showClearNumberOfPupilParticipants: LiveData<Boolean> = numberOfPupilParticipantsLiveData.map { it.value != null }
    val showClearNumberOfParentParticipants: LiveData<Boolean> = numberOfParentParticipantsLiveData.map { it.value != null }

    /**
     * Registration deadlines are cleared by storing null in the LiveData itself, so these test the
     * date directly.
     */
    val showClearPupilRegistrationOpenUntil: LiveData<Boolean> = pupilsRegistrationOpenUntilDateLiveData.map { it != null }
    val showClearParentRegistrationOpenUntil: LiveData<Boolean> = parentsRegistrationOpenUntilDateLiveData.map { it != null }

    init {
        isVideoLessonLiveData.value = isVideoLesson

        // New mode: no message exists yet, so participants come from the class's pupils and the
        // public flag from the teacher-class setting.
        if (!isEdit) {
            // Each pupil becomes an unchecked, enabled participant; if the use case yields no
            // value, participantsLiveData is left as it was.
            getPupilsFromClassUseCase(
                viewModelScope,
                GetPupilsFromClassUseCase.Params()
            ) { result ->
                getValueOrNull(result)?.let { pupils ->
                    participantsLiveData.value = pupils.map { item ->
                        SelectableParticipant(
                            person = item,
                            checked = false,
                            enabled = true
                        )
                    }
                }
            }

            // The teacher-class lookup asks for a sync only when the device is online at this
            // moment. Its share-with-colleagues setting becomes the initial public flag, or null
            // when no value comes back.
            val isConnected = isInternetAvailable
            getCurrentTeacherToClassUseCase(
                viewModelScope,
                GetCurrentTeacherToClassUseCase.Params(
                    withSync = isConnected
                )
            ) { result ->
                isMessagePublicLiveData.value = getValueOrNull(result)?.isShareMessageWithColleagues
            }

        } else {

            // Edit mode: loads the stored message; if none comes back, the screen is popped with
            // false and no field is filled.
            getMessageUseCase(
                viewModelScope,
                GetMessageUseCase.Params(id!!)
            ) { result ->
                val message = getValueOrNull(result)
                if (message == null) {
                    popActionLiveData.value = false
                    return@getMessageUseCase
                }

                // The loaded object is kept in messageLiveData as the baseline for eventHasChanges
                // and as the object that onSendMessageClicked later edits in place and sends.
                messageLiveData.value = message
                topicLiveData.value = message.topic
                messageContentLiveData.value = message.content
                fromDateLiveData.value = message.startDate
                untilDateLiveData.value = message.endDate
                isSignatureRequiredLiveData.value = message.isSignatureRequired
                // The stored flag means private and the form flag means public, so the value is
                // inverted here and inverted back when sending.
                isMessagePublicLiveData.value = !message.isPrivate
                areParentsInvitedLiveData.value = message.isAreParentsInvited
                arePupilsInvitedLiveData.value = message.isArePupilsInvited
                parentsRegistrationOpenUntilDateLiveData.value = message.parentRegistratioOpenUntil
                pupilsRegistrationOpenUntilDateLiveData.value = message.pupilRegistratioOpenUntil
                numberOfParentParticipantsLiveData.value =
                    NumberOfParticipants.Parents(message.maxParentParticipants)
                numberOfPupilParticipantsLiveData.value =
                    NumberOfParticipants.Pupils(message.maxPupilParticipants)
                // Overrides the isVideoLesson constructor argument set at the top of init.
                isVideoLessonLiveData.value = message.isVideoConference
            }
        }
    }

    fun onTopicChanged(text: String) {
        topicLiveData.value = text
    }

    fun onMessageChanged(text: String) {
        messageContentLiveData.value = text
    }

    /**
     * Picking a start always resets the end to two hours later, e.g. a start of 10:00 sets the end
     * to 12:00, replacing any end chosen before.
     */
    fun onFromDateChanged(date: Date) {
        fromDateLiveData.value = date
        untilDateLiveData.value = DateTimeUtils.addMinutesToDate(120, date)
    }

    fun onUntilDateChanged(date: Date) {
        untilDateLiveData.value = date
    }

    /**
     * Steps back one screen and asks for confirmation only when leaving the first step with
     * unsaved content.
     */
    override fun onBackPressed() {
        val step = currentStepLiveData.value ?: return
        // Any step after CONTENT goes to the enum entry before it by ordinal, e.g. RECIPIENTS_NOTE
        // to PARTICIPATION; CONTENT is handled in its own branch, so the index never drops below
        // zero.
        when (step) {
            Step.CONTENT -> {
                if (eventHasChanges()) {
                    // A null parent flag counts as not a parent, so a teacher creating a new event
                    // gets the teacher-specific wording and everyone else the general one.
                    val isParent = isParent.value ?: false
                    val description = if (isEdit || isParent) {
                        R.string.confirmation_dialog_changes
                    } else {
                        R.string.confirmation_dialog_changes_teacher
                    }
                    val positiveButton = if (isEdit) R.string.discard_changes else R.string.discard_message
                    showConfirmDiscardChangesDialogActionLiveData.value = DialogInfo(
                        messageResId = description,
                        positiveButtonResId = positiveButton
                    )
                } else {
                    popActionLiveData.value = false
                }
            }
            else -> currentStepLiveData.value = Step.values()[step.ordinal - 1]
        }
    }

    /**
     * Only topic, text and the two dates count as changes. When editing they are compared with the
     * loaded message, so typing a field back to its loaded value counts as no change. When
     * creating, any non-empty or set field counts.
     */
    private fun eventHasChanges(): Boolean {
        return if (isEdit) {
            val initialValues = messageLiveData.value
            val hasTopicChanged = topic.value != initialValues?.topic
            val hasContentChange = message.value != initialValues?.content
            val fromDateChange = fromDate.value != initialValues?.startDate
            val untilDateChange = untilDate.value != initialValues?.endDate
            hasTopicChanged || hasContentChange || fromDateChange || untilDateChange
        } else {
            val hasTopicChanged = !topic.value.isNullOrEmpty()
            val hasContentChange = !message.value.isNullOrEmpty()
            val hasFromDate = fromDate.value != null
            val hasUntilDate = untilDate.value != null
            hasTopicChanged ||
                    hasContentChange ||
                    hasFromDate ||
                    hasUntilDate
        }
    }

    override fun onSendMessageClicked() {
        // Without a connection nothing is sent and only the offline notice is shown.
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }

        // Any missing required value ends the method silently, with no progress or error shown.
        val messageTopic = topic.value ?: return
        val messageContent = message.value ?: return
        val fromDate = fromDate.value ?: return
        val untilDate = untilDate.value ?: return
        val private = isMessagePublic.value ?: return
        val signatureRequired = isSignatureRequired.value ?: return
        val pupilsInvited = arePupilsInvited.value ?: return
        val parentsInvited = areParentsInvited.value ?: return
        val videoLesson = isVideoLessonLiveData.value ?: return

        // Caps and registration deadlines are sent only for invited groups, e.g. a cap of 20
        // pupils with pupils not invited sends a null cap.
        val pupilParticipants = if (pupilsInvited) {
            numberOfPupilParticipants.value?.value
        } else null
        val parentParticipants = if (parentsInvited) {
            numberOfParentParticipants.value?.value
        } else null
        val pupilRegistrationOpenUntil = if (pupilsInvited) {
            pupilsRegistrationOpenUntilDate.value
        } else null
        val parentRegistrationOpenUntil = if (parentsInvited) {
            parentsRegistrationOpenUntilDate.value
        } else null

        // In edit mode, apply writes into the message object held by messageLiveData. If the
        // update fails, the loaded values that eventHasChanges compares against are put back.
        val restoreLoadedValues = messageLiveData.value?.let { loaded ->
            val loadedTopic = loaded.topic
            val loadedContent = loaded.content
            val loadedStartDate = loaded.startDate
            val loadedEndDate = loaded.endDate
            {
                loaded.topic = loadedTopic
                loaded.content = loadedContent
                loaded.startDate = loadedStartDate
                loaded.endDate = loadedEndDate
            }
        }
        // In edit mode this is the same loaded object, changed in place by apply; in new mode a
        // fresh Messages is filled.
        val message = if (isEdit) {
            messageLiveData.value ?: return
        } else {
            Messages()
        }.apply {
            topic = messageTopic
            content = messageContent
            startDate = fromDate
            endDate = untilDate
            isPrivate = !private
            isSignatureRequired = signatureRequired
            isArePupilsInvited = pupilsInvited
            isAreParentsInvited = parentsInvited
            maxPupilParticipants = pupilParticipants
            maxParentParticipants = parentParticipants
            pupilRegistratioOpenUntil = pupilRegistrationOpenUntil
            parentRegistratioOpenUntil = parentRegistrationOpenUntil
            // The type name comes from the EVENT template, resolved with the context.
            messageType = MessageTemplate.EVENT.getEnumName(context)
            isVideoConference = videoLesson
        }

        if (isEdit) {
            // An update needs an edit note; without one the method ends and nothing is sent.
            val editNote = editNote.value ?: return

            showProgressLiveData.value = true
            updateMessageUseCase(
                viewModelScope,
                UpdateMessageUseCase.Params(message, editNote)
            ) { result ->
                showProgressLiveData.value = false

                // Progress is hidden first in either case; success pops with true, and a failure
                // shows an error dialog through handleMessageError.
                if (result is Result.Success) {
                    popActionLiveData.value = true
                } else if (result is Result.Failure<*>) {
                    restoreLoadedValues?.invoke()
                    handleMessageError(result)
                }
            }
        } else {
            // The full sorted participant list is sent, checked and unchecked alike, each entry
            // carrying its own checked flag.
            val selectedParticipants = participants.value ?: return

            showProgressLiveData.value = true
            sendMessageUseCase(
                viewModelScope,
                SendMessageUseCase.Params(
                    message,
                    selectedParticipants
                )
            ) { result ->
                showProgressLiveData.value = false

                if (result is Result.Success) {
                    popActionLiveData.value = true
                } else if (result is Result.Failure<*>) {
                    handleMessageError(result)
                }
            }
        }
    }

    /**
     * Checks the service error text for known keys in a fixed order and takes the first match. The
     * not-found code is checked only after the three text matches, and any other failure kind gets
     * the generic server error dialog.
     */
    private fun handleMessageError(result: Result.Failure<*>) {
        if (result is Result.Failure.MobileServiceError) {
            showErrorActionLiveData.value = with(result) {
                when {
                    errorMsg.contains("userIds.required") -> DialogInfo(R.string.error_alert_no_array_pupils_ids)
                    errorMsg.contains("teacherIds.required") -> DialogInfo(R.string.error_alert_no_array_teachers_ids)
                    errorMsg.contains("get_message.failed") -> DialogInfo(R.string.error_alert_validation_error)
                    errorCode == MobileServiceCodes.NOT_FOUND -> DialogInfo(R.string.error_alert_not_found)
                    else -> DialogInfo(R.string.server_error_message)
                }
            }
        } else {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }

    fun onNavigateToParticipationClicked() {
        // Check if fromDate is after untilDate
        val fromDate = fromDateLiveData.value ?: return
        val untilDate = untilDateLiveData.value ?: return
        // Date.before is strict, so equal start and end dates pass; if either date is missing, the
        // method does nothing.
        if (untilDate.before(fromDate)) {
            showErrorActionLiveData.value = DialogInfo(R.string.until_date_should_be_after_from_date)
            return
        }

        hideKeyboardActionLiveData.value = Any()
        currentStepLiveData.value = Step.PARTICIPATION
    }

    /**
     * The picker opens at the chosen start, or at the current time when none is set.
     */
    fun onFromDateClicked() {
        showFromDatePickerActionLiveData.value = fromDateLiveData.value ?: Date()
    }

    fun onUntilDateClicked() {
        showUntilDatePickerActionLiveData.value = untilDateLiveData.value ?: Date()
    }

    /**
     * Moves to the last step without checking anything itself; the screen can read
     * isParticipationValid for that.
     */
    fun onNavigateToLastStepClicked() {
        currentStepLiveData.value = Step.RECIPIENTS_NOTE
    }

    /**
     * The picker gets a typed wrapper with the current number, which may be null, so its result
     * can be routed back to the pupil or parent handler.
     */
    fun onPickNumberOfPupilParticipantsClicked() {
        showParticipantsNumberPickerActionLiveData.value =
            NumberOfParticipants.Pupils(numberOfPupilParticipantsLiveData.value?.value)
    }

    fun onPickNumberOfParentParticipantsClicked() {
        showParticipantsNumberPickerActionLiveData.value =
            NumberOfParticipants.Parents(numberOfParentParticipantsLiveData.value?.value)
    }

    fun onNumberOfPupilParticipantsChanged(number: Int) {
        numberOfPupilParticipantsLiveData.value = NumberOfParticipants.Pupils(number)
    }

    fun onNumberOfParentParticipantsChanged(number: Int) {
        numberOfParentParticipantsLiveData.value = NumberOfParticipants.Parents(number)
    }

    /**
     * Clearing keeps a wrapper holding null, which hides the clear button.
     */
    fun onClearNumberOfPupilParticipantsClicked() {
        numberOfPupilParticipantsLiveData.value = NumberOfParticipants.Pupils(null)
    }

    fun onClearNumberOfParentParticipantsClicked() {
        numberOfParentParticipantsLiveData.value = NumberOfParticipants.Parents(null)
    }

    fun onInvitePupilsCheckChanged(checked: Boolean) {
        arePupilsInvitedLiveData.value = checked
    }

    fun onInviteParentsCheckChanged(checked: Boolean) {
        areParentsInvitedLiveData.value = checked
    }

    /**
     * Unlike the start and end pickers there is no fallback here, so this can emit null when no
     * deadline is set.
     */
    fun onPupilRegistrationOpenUntilClicked() {
        showPupilsRegistrationOpenUntilDatePickerActionLiveData.value = pupilsRegistrationOpenUntilDate.value
    }

    fun onPupilRegistrationOpenUntilDateChanged(date: Date) {
        pupilsRegistrationOpenUntilDateLiveData.value = date
    }

    fun onClearPupilRegistrationOpenUntilClicked() {
        pupilsRegistrationOpenUntilDateLiveData.value = null
    }

    fun onParentRegistrationOpenUntilClicked() {
        showParentsRegistrationOpenUntilDatePickerActionLiveData.value = parentsRegistrationOpenUntilDate.value
    }

    fun onParentRegistrationOpenUntilDateChanged(date: Date) {
        parentsRegistrationOpenUntilDateLiveData.value = date
    }

    fun onClearParentRegistrationOpenUntilClicked() {
        parentsRegistrationOpenUntilDateLiveData.value = null
    }

    fun onTemplateClicked() {
        showTemplateScreenActionLiveData.value = Any()
    }

    /**
     * A template replaces the topic and text but leaves the dates and participation as they are.
     */
    fun onTemplateChosen(template: MessageTemplates) {
        topicLiveData.value = template.topic
        messageContentLiveData.value = template.content
    }

    fun onVideoLessonCheckChanged(checked: Boolean) {
        isVideoLessonLiveData.value = checked
    }

    /**
     * A title is either the fixed new-event case or a topic carried as subject.
     */
    sealed class TitleData {
        object NewEvent : TitleData()
        data class MessageTopic(val subject: String) : TitleData()
    }

    /**
     * The subtype tells which group a number belongs to; a null value means no number has been
     * chosen.
     */
    sealed class NumberOfParticipants(open val value: Int?) {
        data class Pupils(override val value: Int?) : NumberOfParticipants(value)
        data class Parents(override val value: Int?) : NumberOfParticipants(value)
    }

    /**
     * Declaration order is the form's order, because onBackPressed moves to the previous ordinal.
     */
    enum class Step {
        CONTENT,
        PARTICIPATION,
        RECIPIENTS_NOTE
    }

    /**
     * There are four screens for three steps because the last step shows RECIPIENTS when creating
     * and EDIT_NOTE when editing.
     */
    enum class Screen {
        MESSAGE_CONTENT,
        PARTICIPATION,
        RECIPIENTS,
        EDIT_NOTE
    }
}
